/*
 * A spinner that fills itself from a dictionary presenter and shows each entry's value text. Every
 * constructor creates and attaches the view's own MvpDelegate, which binds
 * mResumeDictionaryPresenter, and then asks it for payment-period data. Results arrive through the
 * ResumeDictionaryView callbacks. successDictionary installs an adapter, and failDictionary starts
 * a thread that waits five seconds and asks again. A selection may be set before or after the list
 * arrives; it takes effect once both are present.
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

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.resume.mvp.presenter.ResumeDictionaryPresenter;
import ru.lorrenia.resume.mvp.view.ResumeDictionaryView;

public class CurrencyView extends AppCompatSpinner implements ResumeDictionaryView {
    /**
     * Created lazily by getMvpDelegate(), which is first reached from init() during construction.
     */
    private MvpDelegate<? extends CurrencyView> mMvpDelegate;

    @InjectPresenter
    ResumeDictionaryPresenter mResumeDictionaryPresenter;
    private Context mContext;
    /**
     * Null until successDictionary runs. It is kept so that setSelected can search it.
     */
    private List<DialogData> mDialogDatas;
    /**
     * The requested selection, held so it can be applied when the list arrives later.
     */
    private DialogData mSelectedItem;


    public CurrencyView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CurrencyView(Context context, int mode) {
        super(context, mode);
        init(context);
    }

    public CurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CurrencyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CurrencyView(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        init(context);
    }

    /**
     * All constructors end here. onCreate must come before the last line because it is what fills
     * mResumeDictionaryPresenter; without it that field would still be null when used.
     */
    private void init(Context context) {
        getMvpDelegate().onCreate();
        // Attaches this view to the presenter so results can be delivered. onAttachedToWindow
        // calls onAttach again later.
        getMvpDelegate().onAttach();

        mContext = context;
        mResumeDictionaryPresenter.getPaymentPerData();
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

    @Override
    public Dictionary getSelectedItem() {
        // Returns null before the first successful load, because an adapter is set only in
        // successDictionary.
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
     * Selects the first position whose identifier matches the stored item. For example, with
     * identifiers 3, 7, 7 and a stored 7, position 1 is chosen. If nothing matches, the current
     * selection stays as it is.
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
            // The layout resource is 0 because getView and getDropDownView each pass their own
            // layout to getCustomView.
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

            int resource = android.R.layout.simple_spinner_item;

            view = getCustomView(resource, position, cachedView, parent);

            return view;
        }


        /**
         * Reuses cachedView when one is given and otherwise inflates the layout. Inflation casts
         * the adapter's context to Activity, so the spinner needs an Activity context. The layout
         * must contain a TextView with id android.R.id.text1.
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
        (new SleepLoadCurrency()).start();
    }

    @Override
    public void successDictionary(List<DialogData> items) {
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

    private class SleepLoadCurrency extends Thread {
        @Override
        public void run() {
            try
            {
                // Runs on the new thread. Each failure starts one such thread, so repeated
                // failures keep retrying every five seconds.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The retry calls getData with the key payment_per_month, not getPaymentPerData as
            // init() does. An interrupted sleep only prints the trace, and this request still
            // runs.
            mResumeDictionaryPresenter.getData("payment_per_month");
        }
    }
}
