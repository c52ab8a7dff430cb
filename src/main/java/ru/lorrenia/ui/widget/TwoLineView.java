/*
 * A vertical two-line widget: it inflates a layout with a container and two text views, forwards
 * click listeners to the container, and sets each line's text. SingleChoiceView extends it and
 * writes its title and selected value through setFirstTitle and setSecondTitle. Watchers can be
 * attached to the second line.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrenia.R;

public class TwoLineView extends LinearLayout{

    public TwoLineView(Context context) {
        super(context);
        init(context);
    }

    public TwoLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TwoLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private LinearLayout mContainer;
    private TextView mTitle;
    private TextView mSecondTitle;

    /**
     * Runs in the constructor, before any subclass constructor body, so subclasses can call
     * setOnClickListener from their own init.
     */
    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_two_text_vertical, this, true);
        mContainer = (LinearLayout)findViewById(R.id.container_linear_layout);
        mTitle = (TextView)findViewById(R.id.title_text_view);
        mSecondTitle = (TextView)findViewById(R.id.second_title_text_view);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mContainer.setOnClickListener(l);
    }

    /**
     * Adds rather than replaces, so each call stacks another watcher. They also fire when
     * setSecondTitle changes the text.
     */
    public void setChangeTextListener(TextWatcher textListener){
        mSecondTitle.addTextChangedListener(textListener);
    }

    public void setFirstTitle(String title){
        mTitle.setText(title);
    }

    /**
     * Leaves visibility alone, unlike TitleSubDateView's setters.
     */
    public void setSecondTitle(String title){
        mSecondTitle.setText(title);
    }
}
