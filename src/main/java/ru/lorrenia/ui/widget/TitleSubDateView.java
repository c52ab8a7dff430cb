/*
 * A relative layout holding a container with two title lines and a date, inflated from one layout.
 * Setters fill each text view, click listeners attach to the container, and the first title can be
 * read back. Setting either title also makes it visible, so a title hidden by the layout or
 * elsewhere shows once it is set.
 */
package ru.lorrenia.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.lorrenia.R;

public class TitleSubDateView extends RelativeLayout {

    public TitleSubDateView(Context context) {
        super(context);
        init(context);
    }

    public TitleSubDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TitleSubDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private LinearLayout mContainer;
    private TextView mTitle;
    private TextView mSecondTitle;
    private TextView mDate;

    /**
     * Inflating with attachToRoot true adds the views as children of this layout, so findViewById
     * can find them. Runs in every constructor before any setter is used.
     */
    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_two_text_date, this, true);
        mContainer = (LinearLayout)findViewById(R.id.container_linear_layout);
        mTitle = (TextView)findViewById(R.id.title_text_view);
        mSecondTitle = (TextView)findViewById(R.id.second_title_text_view);
        mDate = (TextView)findViewById(R.id.date);
    }

    /**
     * The listener goes to the inner container, not to this layout itself.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mContainer.setOnClickListener(l);
    }

    public void setFirstTitle(String title){
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setSecondTitle(String title){
        mSecondTitle.setText(title);
        mSecondTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the title's current text, which is empty rather than null when it was never set.
     */
    public String getFirstTitle(){
        String output = mTitle.getText().toString();

        return output;
    }

    /**
     * Unlike the title setters, this leaves visibility as it is.
     */
    public void setDate(String date){
        mDate.setText(date);
    }
}
