/*
 * A row of three radio buttons from an inflated layout, kept mutually exclusive by one listener
 * shared among them. Each button's text has its own setter, and setting the third title also makes
 * that button visible. Click listeners are forwarded to the container layout.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.rey.material.widget.RadioButton;

import ru.lorrenia.R;

public class TwoRadioView extends LinearLayout{

    public TwoRadioView(Context context) {
        super(context);
        init(context);
    }

    public TwoRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TwoRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private LinearLayout mContainer;
    private RadioButton mFirst;
    private RadioButton mSecond;
    private RadioButton mThird;

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_two_radio, this, true);

        mContainer = (LinearLayout)findViewById(R.id.radio_layout);
        mFirst = (RadioButton)findViewById(R.id.first_radio);
        mSecond = (RadioButton)findViewById(R.id.second_radio);
        mThird = (RadioButton)findViewById(R.id.third_radio);

        // Keep only one of the three buttons checked
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sets each button to whether it is the one just checked, so checking mSecond sets
                // mFirst false, mSecond true and mThird false. Any re-entry from these calls with
                // isChecked false stops at this guard. Unchecking the checked button leaves none
                // checked.
                if (isChecked) {
                    mFirst.setChecked(mFirst == buttonView);
                    mSecond.setChecked(mSecond == buttonView);
                    mThird.setChecked(mThird == buttonView);
                }
            }
        };

        mFirst.setOnCheckedChangeListener(checkedChangeListener);
        mSecond.setOnCheckedChangeListener(checkedChangeListener);
        mThird.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mContainer.setOnClickListener(l);
    }

    public void setFirstTitle(String title){
        mFirst.setText(title);
    }

    public void setSecondTitle(String title){
        mSecond.setText(title);
    }

    /**
     * The only setter that changes visibility; the first two leave their buttons as the layout
     * shows them.
     */
    public void setThirdTitle(String title){
        mThird.setVisibility(View.VISIBLE);
        mThird.setText(title);
    }
}
