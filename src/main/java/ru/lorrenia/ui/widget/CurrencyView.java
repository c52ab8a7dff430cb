/*
 * Spinner whose items are the "payment_per_month" dictionary, requested from DictionariesManager
 * during construction with this view as the callback. success installs an adapter over the list
 * and applies any selection that setSelectedItem stored earlier. failure starts a thread that
 * waits five seconds and requests the data again, and this repeats until a load succeeds. The
 * adapter shows each item's value, parsed as HTML, in the standard spinner row layouts.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.manager.Callbacks;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.manager.ManagerDialogInterface;

public class CurrencyView extends AppCompatSpinner implements Callbacks<DialogData> {
    private Context mContext;
    /**
     * Stays null until the first successful load; setSelected does nothing while it is null.
     */
    private ArrayList<DialogData> mDialogDatas;
    /**
     * The requested selection is kept so it can be applied when the data arrives later.
     */
    private DialogData mSelectedItem;

    public CurrencyView(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(11)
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

    @TargetApi(11)
    public CurrencyView(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        loadCurrency();
    }

    /**
     * Called when the data is loaded successfully.
     *
     * @param result the loaded items.
     */
    @Override
    public void success(ArrayList<DialogData> result) {
        // The list is kept because setSelected searches it by identifier.
        mDialogDatas = result;
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(mContext, result);
        setAdapter(spinnerAdapter);
        // Applies a selection requested before the data arrived; without this call it would be
        // lost.
        setSelected();
    }

    /**
     * Called when loading the data fails; retries after a delay.
     */
    @Override
    public void failure() {
        // Each failure starts a new thread, so retries continue indefinitely until success is
        // called.
        new SleepLoadCurrency().start();
    }

    @Override
    public Dictionary getSelectedItem() {
        // Returns null until success has installed an adapter.
        Adapter adapter = getAdapter();
        return adapter == null ? null : (Dictionary) adapter.getItem(getSelectedItemPosition());
    }

    public void setSelectedItem(DialogData item) {
        mSelectedItem = item;
        setSelected();
    }

    private void setSelected() {
        if (mSelectedItem == null || mDialogDatas == null) return;
        for (int i = 0; i < mDialogDatas.size(); i++) {
            DialogData item = mDialogDatas.get(i);
            // Items are matched by identifier, not by reference. The first match wins, and if
            // nothing matches the current selection stays unchanged.
            if (item.getIdentifier() == mSelectedItem.getIdentifier()) {
                setSelection(i);
                break;
            }
        }
    }

    private void loadCurrency() {
        ManagerDialogInterface dictionariesManager = DictionariesManager.getInstance();
        dictionariesManager.getData("payment_per_month", this);
    }

    private class SleepLoadCurrency extends Thread {
        @Override
        public void run() {
            try {
                // Waits 5000 ms before retrying. If the wait is interrupted, the trace is printed
                // and the reload still runs at once.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            loadCurrency();
        }
    }

    private class SpinnerAdapter extends ArrayAdapter<DialogData> {

        public SpinnerAdapter(Context context, ArrayList<DialogData> dictionaries) {
            // Resource id 0 is passed because getView and getDropDownView inflate their own
            // layouts through getCustomView.
            super(context, 0, dictionaries);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(android.R.layout.simple_spinner_item, position, convertView, parent);
        }

        /**
         * Reuses convertView when one is given. Otherwise it inflates through the Activity's
         * inflater, so the context must be an Activity or the cast fails.
         */
        private View getCustomView(int resources, int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                view = layoutInflater.inflate(resources, parent, false);
                assert view != null;
            }
            DialogData dialogData = getItem(position);
            TextView textViewName = (TextView) view.findViewById(android.R.id.text1);
            // Values are parsed as HTML, so markup in dictionary values is rendered rather than
            // shown as text.
            textViewName.setText(Html.fromHtml(dialogData.getValue()));

            return view;
        }
    }
}
