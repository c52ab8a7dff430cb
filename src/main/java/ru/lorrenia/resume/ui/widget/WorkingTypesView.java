/*
 * Drop-down of working-type entries loaded through a ResumeDictionaryPresenter under the key
 * "workingTypes". Every constructor runs init, which starts the MVP delegate and asks for the
 * data. The presenter responds via successDictionary, which puts an adapter over the DialogData
 * list, or via failDictionary, which requests again after five seconds on a new thread. A
 * selection given to setSelectedItem is kept and applied whenever the list is present, so it may
 * be set before or after loading. Window attach and detach are forwarded to the delegate.
 */
package ru.lorrenia.resume.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;
import ru.lorrenia.resume.mvp.view.ResumeDictionaryView;

public class WorkingTypesView extends AppCompatSpinner implements ResumeDictionaryView{

    /**
     * Not private so the binder class in this package can set it; init uses it right after the
     * delegate calls that fill it.
     */
    @InjectPresenter
    ResumeDictionaryPresenter mResumeDictionaryPresenter;

    private Context mContext;
    private MvpDelegate<? extends WorkingTypesView> mMvpDelegate;
    /**
     * Latest list from successDictionary; while null, setSelected returns without searching.
     */
    private List<DialogData> mDialogDatas;
    /**
     * Pending selection, remembered until a list is available to match it against.
     */
    private DialogData mSelectedItem;

    public WorkingTypesView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WorkingTypesView(Context context, int mode) {
        super(context, mode);
        init(context);
    }

    public WorkingTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkingTypesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WorkingTypesView(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
        init(context);
    }

    /**
     * Delegate setup comes before getData, because the request goes through the injected presenter
     * field.
     */
    private void init(Context context) {
        getMvpDelegate().onCreate();
        getMvpDelegate().onAttach();
        this.mContext = context;
        mResumeDictionaryPresenter.getData("workingTypes");
    }

    /**
     * Casts the adapter item at the selected position to Dictionary; gives null while no adapter
     * exists, before the first successful load.
     */
    @Override
    public Dictionary getSelectedItem() {
        Dictionary selectedData = null;
        Adapter adapter = this.getAdapter();
        if (adapter != null) {
            int i = this.getSelectedItemPosition();
            selectedData = (Dictionary) this.getAdapter().getItem(i);
        }
        return selectedData;
    }

    public void setSelectedItem(DialogData item) {
        mSelectedItem = item;
        setSelected();
    }


    /**
     * Finds the first entry whose identifier equals the pending one (compared with ==), selects it
     * and stops. With identifiers 10, 20 and a pending 10 it calls setSelection(0). If none match,
     * the selection is not touched.
     */
    private void setSelected() {
        if (mSelectedItem == null || mDialogDatas == null) {
            return;
        }
        for (int i = 0; i < mDialogDatas .size(); i++) {
            DialogData dialogData = mDialogDatas .get(i);
            if (dialogData.getIdentifier() == mSelectedItem.getIdentifier()) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Every failure spawns one new thread, so the request is retried every five seconds until it
     * succeeds.
     */
    @Override
    public void failDictionary() {
        new SleepLoadWorkingTypes().start();
    }

    @Override
    public void successDictionary(List<DialogData> dialogData) {
        // The list is kept before the adapter is set so a selection requested earlier can be
        // matched by setSelected.
        mDialogDatas = dialogData;
        final SpinnerAdapter spinnerAdapter = new SpinnerAdapter(mContext, dialogData);
        setAdapter(spinnerAdapter);
        setSelected();
    }

    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) {
            mMvpDelegate = new MvpDelegate<>(this);
        }
        return mMvpDelegate;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMvpDelegate().onAttach();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detach goes to the delegate before the view's own teardown, mirroring attach after
        // super.
        getMvpDelegate().onDetach();
        super.onDetachedFromWindow();
    }

    // Retries loading the dictionary after a delay
    private class SleepLoadWorkingTypes extends Thread {
        @Override
        public void run() {
            // getData is called on this background thread; being interrupted only shortens the
            // wait and does not cancel the request.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mResumeDictionaryPresenter.getData("workingTypes");
        }
    }


    private class SpinnerAdapter extends ArrayAdapter<DialogData> {

        SpinnerAdapter(Context context, List<DialogData> dialogData) {
            // Zero stands in for the layout because getView and getDropDownView inflate their own
            // layouts.
            super(context, 0, dialogData);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
        }

        @Override
        public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getCustomView(R.layout.simple_spinner_item, position, convertView, parent);
        }

        /**
         * Reuses a recycled row when one is supplied, otherwise inflates one via the adapter's
         * context cast to Activity. It then sets text1 to the item's value unless the item is
         * null.
         */
        private View getCustomView(int resources, int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
                convertView = inflater.inflate(resources, parent, false);
            }

            DialogData item = getItem(position);
            if (item != null) {
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getValue());
            }

            return convertView;
        }

    }

}
