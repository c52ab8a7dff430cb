/*
 * Builds a two-option toggle from an inflated layout: two text views act as left and right
 * buttons, and a third shows a hint. Tapping either button calls setCheckedLeft or
 * setCheckedRight, which paint the chosen side dark with white text and the other side white with
 * gray text. No selection flag is stored; isLeftChecked and isRightChecked read the current text
 * colors back, so those colors are the only record of the state.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrenia.R;

public class ButtonGroup extends LinearLayout {

    private TextView leftButtonText;
    private TextView rightButtonText;
    private TextView hintText;

    public ButtonGroup(Context context) {
        super(context);
        init(context);
    }

    public ButtonGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ButtonGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(11)
    public ButtonGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor ends here. The layout is inflated with attachToRoot true, so its children
     * become children of this LinearLayout and findViewById can locate them. The three fields are
     * non-null afterwards only if the layout has these ids.
     */
    private void init(final Context context) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_button_group, this, true);
        leftButtonText = (TextView) findViewById(R.id.left_button_text);
        rightButtonText = (TextView) findViewById(R.id.right_button_text);
        hintText = (TextView) findViewById(R.id.hint);
        initButtons();
    }

    private void initButtons() {
        // Clicks only switch the visual state; no external listener is notified.
        leftButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedLeft();
            }
        });

        rightButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedRight();
            }
        });
    }

    public void setLeftButtonText(final String text) {
        leftButtonText.setText(text);
    }

    public void setRightButtonText(final String text) {
        rightButtonText.setText(text);
    }

    public void setHintText(final String text) {
        hintText.setText(text);
    }

    /**
     * True only when the left text color equals the white that setCheckedLeft assigns. Any other
     * code that recolors the text changes what this method reports.
     */
    public boolean isLeftChecked() {
        return leftButtonText.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.white);
    }

    /**
     * Both views are repainted on each call, so repeated calls are harmless and any earlier right
     * selection is overwritten.
     */
    public void setCheckedLeft() {
        leftButtonText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.middle_black));
        rightButtonText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        leftButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        rightButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.button_gray_text));
    }

    public void setCheckedRight() {
        rightButtonText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.middle_black));
        leftButtonText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        rightButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        leftButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.button_gray_text));
    }

    public boolean isRightChecked() {
        return rightButtonText.getCurrentTextColor() == ContextCompat.getColor(getContext(), R.color.white);
    }
}
