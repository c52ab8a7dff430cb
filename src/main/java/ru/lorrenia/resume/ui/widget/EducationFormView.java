/*
 * A spinner listing education forms loaded through a dictionary presenter. Each constructor
 * creates and attaches a private MvpDelegate, which fills mResumeDictionaryPresenter, and then
 * requests the education_form dictionary. successDictionary installs an adapter that shows each
 * entry's value. failDictionary starts a thread that waits five seconds and makes the same request
 * again. setSelectedItem may be called before or after the data arrives, because the stored choice
 * is applied whenever both it and the list exist.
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

public class EducationFormView extends AppCompatSpinner implements ResumeDictionaryView {
    /**
     * Built on first use by getMvpDelegate(), which init() reaches during construction.
     */
    private MvpDelegate<? extends EducationFormView> mMvpDelegate;

    @InjectPresenter
    ResumeDictionaryPresenter mResumeDictionaryPresenter;
    private Context mContext;
    /**
     * Stays null until the dictionary loads, and is searched by setSelected.
     */
    private List<DialogData> mDialogDatas;
    /**
     * The choice to apply, kept so it survives until the list is available.
     */
    private DialogData mSelectedItem;


    public EducationFormView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EducationFormView(Context context, int mode) {
        super(context, mode);
        init(context);
    }

    public EducationFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EducationFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EducationFormView(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        init(context);
    }

    /**
     * The shared end of all constructors. onCreate binds the presenter field, so it must run
     * before the request on the last line or that field is still null.
     */
    private void init(Context context) {
        getMvpDelegate().onCreate();
        // Attaches the view so the presenter can deliver its result. onAttachedToWindow attaches
        // it again when the spinner joins a window.
        getMvpDelegate().onAttach();

        mContext = context;
        mResumeDictionaryPresenter.getData("education_form");
    }

    @Override
    public Dictionary getSelectedItem() {
        // Without an adapter, which only exists after a successful load, this returns null.
        Adapter adapter = getAdapter();
        return (adapter == null)
                ? null
                : (Dictionary) adapter.getItem(getSelectedItemPosition());
    }

    public void setSelectedItem(DialogData selectedItem) {
        mSelectedItem = selectedItem;
        setSelected();
    }

    /**
     * Walks the list and selects the first entry whose identifier matches the stored one. For
     * example, identifiers 2, 5 and a stored 5 give position 1. If there is no match, the
     * selection is left as it was.
     */
    private void setSelected() {
        if (mSelectedItem == null || mDialogDatas == null) {
            return;
        }
        for (int i=0; i<mDialogDatas.size(); i++) {
            DialogData aDialogData = mDialogDatas.get(i);
            if(aDialogData.getIdentifier() == mSelectedItem.getIdentifier()){
                setSelection(i);
                break;
            }
        }
    }

    private class SpinnerAdapter extends ArrayAdapter<DialogData> {

        SpinnerAdapter(Context context,
                       List<DialogData> collection) {
            // Passes 0 as the layout resource because each view method supplies its own layout.
            super(context, 0, collection);
        }

        @Override
        public View getDropDownView(int position, View cachedView,
                                    @NonNull ViewGroup parent) {
            View view;

            int resource = android.R.layout.simple_spinner_dropdown_item;

            view = getCustomView(resource, position, cachedView, parent);

            return view;
        }

        @Override
        @NonNull
        public View getView(int position, View cachedView, @NonNull ViewGroup parent) {
            View view;

            // The closed spinner uses the app's own simple_spinner_item layout, while the
            // drop-down uses the platform layout. Both layouts must hold a TextView with id
            // android.R.id.text1.
            int resource = R.layout.simple_spinner_item;

            view = getCustomView(resource, position, cachedView, parent);

            return view;
        }


        /**
         * Reuses cachedView or inflates a new view. Inflating casts the adapter's context to
         * Activity, so this spinner requires an Activity context.
         */
        private View getCustomView(int resources, int position, View cachedView, ViewGroup parent) {
            View view = cachedView;

            if (view == null) {
                Activity activity = (Activity) getContext();
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(resources, parent, false);
            }

            DialogData item = getItem(position);
            if (item != null) {
                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                textView.setText(item.getValue());

            }

            return view;
        }
    }

    @Override
    public void failDictionary() {
        (new SleepLoadWorkingTypes()).start();
    }

    @Override
    public void successDictionary(List<DialogData> items)
    {
        // Each success replaces the adapter and reapplies any selection stored earlier.
        mDialogDatas = items;
        SpinnerAdapter adapter = new SpinnerAdapter(mContext, items);
        this.setAdapter(adapter);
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
        getMvpDelegate().onDetach();
        super.onDetachedFromWindow();
    }

    // Retries loading the education form dictionary after a delay
    private class SleepLoadWorkingTypes extends Thread {
        /**
         * Executes on the retry thread. Interrupting the sleep only prints the trace, and the
         * request below is still made.
         */
        @Override
        public void run() {
            try
            {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mResumeDictionaryPresenter.getData("education_form");
        }
    }

}
