/*
 * Single-select counterpart of MultiChoiceDialogFragment. onStart fetches rows by data name
 * through the manager. success optionally prepends a default entry, shows the rows as single
 * choices and checks the preset item or the first row. Pressing OK hands the DialogData at the
 * checked position to the listener. failure turns the error view into a retry, and the dialog is
 * dismissed on pause.
 */
package ru.lorrenia.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.Callbacks;
import ru.lorrenia.manager.ManagerDialogInterface;

/**
 * Диалоговое окно с выбором одного из вариантов.
 */
public class SingleChoiceDialogFragment extends DialogFragment implements Callbacks<DialogData> {
    private ManagerDialogInterface mManager;
    /**
     * The adapter's own list, default entry included, so a checked position indexes it directly.
     * Null until the first success, which the OK handler checks for.
     */
    private ArrayList<DialogData> mDialogData;
    private String mDialogDataName;
    /**
     * Preset choice, matched by identifier once rows load.
     */
    private DialogData mSelectedItem;
    private String mTitle;
    private DialogListener mListener;
    /**
     * When set, a DialogData carrying only this value is put first in the list.
     */
    private String mDefaultValue;

    public interface DialogListener {
        void onDialogPositiveClick(DialogData data);
    }

    public void setManager(ManagerDialogInterface manager) {
        mManager = manager;
    }

    public void setDialogListener(DialogListener dialogListener) {
        mListener = dialogListener;
    }

    public void setDialogData(DialogData dialogData) {
        mSelectedItem = dialogData;
    }

    public void setDialogData(String nameDialogData) {
        mDialogDataName = nameDialogData;
    }

    public void setDefaultValue(String defaultValue) {
        mDefaultValue = defaultValue;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title_text_view);

        title.setText(mTitle);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int selectedItem = getListView().getCheckedItemPosition();
                // ничего не выбрано, если позиция отрицательна
                if (mListener != null && mDialogData != null && selectedItem >= 0) {
                    // With a default value set, position 0 yields that synthesized entry rather
                    // than a loaded row.
                    mListener.onDialogPositiveClick(mDialogData.get(selectedItem));
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog, because loadingDialogData reads its
        // views straight from getDialog().
        loadingDialogData();
    }

    @Override
    public void success(ArrayList<DialogData> dialogDatas) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            dialog.findViewById(R.id.failure_download).setVisibility(View.GONE);
            ListView listView = getListView();

            // The default entry is added before the adapter is built so that adapter positions and
            // mDialogData stay aligned.
            dialogDatas = addDefaultValue(dialogDatas);

            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_single_choice, dialogDatas));

            // Has to be assigned before setSelectItem, which reads it.
            mDialogData = dialogDatas;
            setSelectItem(mSelectedItem);
        }
    }

    @Override
    public void failure() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            dialog.findViewById(R.id.failure_download).setVisibility(View.VISIBLE);
            // The error view becomes a retry button that reruns loadingDialogData.
            dialog.findViewById(R.id.failure_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialogData();
                }
            });
        }
    }

    private void loadingDialogData() {
        getDialog().findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        getDialog().findViewById(R.id.failure_download).setVisibility(View.GONE);

        if (mManager != null) {
            // Uses the two-argument getData, without the parent identifier that the multi-choice
            // dialog passes.
            mManager.getData(mDialogDataName, this);
        }
    }

    private ListView getListView() {
        return (ListView) getDialog().findViewById(android.R.id.list);
    }

    private void setSelectItem(DialogData selectItem) {
        ListView listview = getListView();
        // With no preset item row 0 is checked; that is the default entry when one is set. An
        // empty list leaves nothing checked.
        if (mSelectedItem != null) {
            for (int i = 0; i < mDialogData.size(); i++) {
                DialogData item = mDialogData.get(i);
                // Stops at the first row whose identifier equals the preset's; a preset with no
                // match leaves nothing checked.
                if (selectItem.getIdentifier() == item.getIdentifier()) {
                    listview.setItemChecked(i, true);
                    break;
                }
            }
        } else if (!mDialogData.isEmpty()) {
            listview.setItemChecked(0, true);
        }
    }

    private ArrayList<DialogData> addDefaultValue(ArrayList<DialogData> dialogDatas) {
        if (mDefaultValue != null) {
            // Builds a new list instead of changing the received one. For example, loaded rows [A,
            // B] with default "Any" become ["Any", A, B].
            ArrayList<DialogData> data = new ArrayList<>();
            DialogData dialogData = new DialogData();
            dialogData.setValue(mDefaultValue);
            data.add(dialogData);
            data.addAll(dialogDatas);
            dialogDatas = data;
        }
        return dialogDatas;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dismiss listener is cleared first so that tearing down the
        // view does not dismiss the retained fragment.
        if (getDialog() != null
                && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }
}
