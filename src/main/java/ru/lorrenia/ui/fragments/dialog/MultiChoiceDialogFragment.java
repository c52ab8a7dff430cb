/*
 * Multi-select dialog whose rows are fetched through a ManagerDialogInterface when it starts. The
 * caller sets the manager, data name, parent identifier, title, preset items and listener before
 * showing it. onStart calls loadingMenuData, which shows the progress bar and asks the manager for
 * data with this fragment as callback. success fills the list, checks rows matching the presets
 * and arms a check-all/clear-all toggle; failure turns the error view into a retry. Pressing OK
 * reports the checked rows to the listener.
 */
package ru.lorrenia.ui.fragments.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.Callbacks;
import ru.lorrenia.manager.ManagerDialogInterface;

/**
 * Диалоговое окно с множественным выбором
 */
public class MultiChoiceDialogFragment extends DialogFragment implements Callbacks<DialogData>, DialogInterface.OnClickListener {

    /**
     * Интерфейс взаимодействия диалогового окна вызывающим его фрагментом.
     */
    public interface DialogListener {
        void onDialogPositiveClick(List<DialogData> data);
    }

    private ManagerDialogInterface mManager;
    private String mTitle;
    private DialogListener mListener;
    private String mDialogDataName;
    /**
     * The same list instance the adapter shows, so a checked list position is also an index here.
     * Null until the first success.
     */
    private List<DialogData> mDialogData;
    /**
     * Items to pre-check, matched to loaded rows by identifier rather than by position or
     * equals().
     */
    private List<DialogData> mChoiceItem;
    private int mParentIdentifier;


    public void setDialogListener(DialogListener listener) {
        mListener = listener;
    }

    public void setManager(ManagerDialogInterface<? extends DialogData> manager) {
        mManager = manager;
    }

    public void setDialogData(String dialogDataName) {
        mDialogDataName = dialogDataName;
    }

    public void setCheckedItems(List<DialogData> choiceItems) {
        mChoiceItem = choiceItems;
    }

    public void setParentIdentifier(int parentIdentifier) {
        mParentIdentifier = parentIdentifier;
    }

    /**
     * @param title заголовок диалогового окна.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), which shows the dialog, so the views that loadingMenuData
        // looks up are in place.
        loadingMenuData();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(mTitle);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mListener != null) {
            ArrayList<DialogData> list = getCheckedItems();
            mListener.onDialogPositiveClick(list);
        }
    }

    /**
     * Метод, вызывающийся если процесс загрузки данных с сервера прошел корректно.
     *
     * @param dialogDatas полученные данные с сервера.
     */
    @Override
    public void success(ArrayList<DialogData> dialogDatas) {
        // When the fragment no longer has a dialog, for example after onPause dismissed it, a late
        // response is dropped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            mDialogData = dialogDatas;
            dialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            dialog.findViewById(R.id.failure_download).setVisibility(View.GONE);
            dialog.findViewById(R.id.failure_search).setVisibility(View.GONE);
            ListView list = getListView(dialog);
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

            list.setAdapter(new ArrayAdapter(getActivity(),
                    android.R.layout.simple_list_item_multiple_choice, dialogDatas));

            // Presets are checked before initAllCheckedButton runs, because that method reads the
            // checked positions to choose the toggle's first action.
            loadListChecked();
            initAllCheckedButton();
            // An empty result shows failure_search on a white background in place of an empty
            // list, while the toggle stays visible.
            if (list.getCount() == 0) {
                dialog.findViewById(R.id.failure_search).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.failure_search).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            }
        }
    }

    /**
     * В случае не удачного получения данных с сервера.
     */
    @Override
    public void failure() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            dialog.findViewById(R.id.failure_download).setVisibility(View.VISIBLE);
            // The error view itself becomes the retry button; each tap reruns loadingMenuData,
            // which hides it again.
            dialog.findViewById(R.id.failure_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingMenuData();
                }
            });
        }
    }

    /**
     * Функция для нахождения списка выбраных элементов списка.
     *
     * @return список выбранных значений.
     */
    private ArrayList<DialogData> getCheckedItems() {
        ArrayList<DialogData> data = null;
        Dialog view = getDialog();
        if (view != null) {
            ListView list = (ListView) view.findViewById(android.R.id.list);
            // Only entries with value true count. For recorded positions {1: true, 3: false, 4:
            // true}, the result is mDialogData items 1 and 4. Returns null when there is no dialog
            // or no checked-positions array.
            SparseBooleanArray booleanArray = list.getCheckedItemPositions();
            if (booleanArray != null) {
                data = new ArrayList<>();
                for (int i = 0; i < booleanArray.size(); i++) {
                    if (booleanArray.valueAt(i)) {
                        int index = booleanArray.keyAt(i);
                        DialogData item = mDialogData.get(index);
                        data.add(item);
                    }
                }
            }
        }
        return data;
    }

    /**
     * Возвращает список.
     *
     * @param view диалоговое окно.
     * @return список.
     */
    private ListView getListView(Dialog view) {
        return (ListView) view.findViewById(android.R.id.list);
    }

    /**
     * Метод для выбора элементов списка, отмечает элементы,
     * которые были переданы вызывающей стороной.
     */
    private void loadListChecked() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            ListView list = getListView(dialog);
            if (mChoiceItem != null) {
                // Compares every loaded row with every preset by getIdentifier() using ==, so each
                // row sharing a preset's identifier gets checked. Presets with no loaded
                // counterpart are ignored.
                for (int i = 0; i < mDialogData.size(); i++) {
                    DialogData loadCheckedItem = mDialogData.get(i);

                    for (DialogData item : mChoiceItem) {
                        if (item.getIdentifier() == loadCheckedItem.getIdentifier()) {
                            list.setItemChecked(i, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Инициализация кнопки выбора всех элементов списка.
     */
    private void initAllCheckedButton() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            View allCheckedButton = dialog.findViewById(R.id.all_checked_text_view);
            ListView list = (ListView) dialog.findViewById(android.R.id.list);
            SparseBooleanArray booleanArray = list.getCheckedItemPositions();
            // With five rows and two presets checked the array has entries, so checked is false
            // and the first tap clears all. With no presets the array is empty and the first tap
            // checks all.
            boolean checked = booleanArray.size() == 0;
            allCheckedButton.setVisibility(View.VISIBLE);
            allCheckedButton.setOnClickListener(new ClickAllCheckedListener(checked));
        }
    }

    /**
     * Метод который проверяет все элементы списка или снимает выбор со всех.
     *
     * @param checked состояние выбора элементов списка.
     */
    private void setListChecked(boolean checked) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            ListView list = getListView(dialog);
            int size = list.getAdapter().getCount();
            for (int i = 0; i < size; i++) {
                list.setItemChecked(i, checked);
            }
        }
    }

    /**
     * Метод для загрузки данных с сервера для работы со списком.
     */
    private void loadingMenuData() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.failure_download).setVisibility(View.GONE);

            // Without a manager nothing is requested and the progress bar stays shown.
            if (mManager != null) {
                mManager.getData(mDialogDataName, mParentIdentifier, this);
            }
        }

    }

    private Dialog createDialog(String title) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated without a parent because the AlertDialog supplies the container. This layout
        // has to hold the title, android.R.id.list, the progress bar, the failure views and the
        // toggle that other methods look up.
        View view = inflater.inflate(R.layout.fragment_dialog, null, false);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title_text_view);
        titleTextView.setText(title);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        builder.setPositiveButton(R.string.ok, this);
        builder.setNegativeButton(R.string.cancel, null);

        Dialog dialog = builder.create();
        return dialog;
    }

    /**
     * Класс для обработки нажатия у all_checked_text_view.
     */
    private class ClickAllCheckedListener implements View.OnClickListener {

        /**
         * true means the next tap checks every row, false that it clears them; the button title
         * names that next action.
         */
        private boolean mChecked;

        public ClickAllCheckedListener(boolean checked) {
            mChecked = checked;
            setTitleButton();
        }

        @Override
        public void onClick(View v) {
            // Applies the current action, then flips it and retitles, so taps alternate between
            // check-all and clear-all even if rows were toggled by hand in between.
            MultiChoiceDialogFragment.this.setListChecked(mChecked);
            mChecked = !mChecked;
            setTitleButton();
        }

        /**
         * Установка заголовка кнопки.
         */
        private void setTitleButton() {
            int title = mChecked ? R.string.checked_all : R.string.clear_all;
            ((TextView) MultiChoiceDialogFragment.this.getDialog().findViewById(R.id.all_checked_text_view)).setText(title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on every pause means the dialog never survives a pause or configuration
        // change; a new one has to be configured and shown.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // With a retained instance, the dismiss listener is cleared first so that tearing down the
        // view does not dismiss the retained fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }
}
