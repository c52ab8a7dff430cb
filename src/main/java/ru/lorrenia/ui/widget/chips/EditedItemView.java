/*
 * A list row with a header, a subheader and a remove button, filled in once through initData after
 * the constructor has inflated the layout.
 */
package ru.lorrenia.ui.widget.chips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.lorrenia.R;

public class EditedItemView extends LinearLayout {

    private TextView mSubHeader, mHeader;
    private View mRemoveButton;

    public EditedItemView(Context context) {
        super(context);
        initContext(context);
    }

    public EditedItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public EditedItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_edited_item, this, true);
        mSubHeader = (TextView) findViewById(R.id.subheader);
        mHeader = (TextView) findViewById(R.id.header);
        mRemoveButton = findViewById(R.id.remove_button);
    }

    public void initData(String subHeader, String header, View.OnClickListener listener) {
        // A null listener leaves any listener set earlier on the remove button in place; it does
        // not clear it.
        if (listener != null) {
            mRemoveButton.setOnClickListener(listener);
        }
        // Null or empty text is skipped rather than written, so a reused view keeps its previous
        // subheader or header, or the layout's default.
        if (!TextUtils.isEmpty(subHeader)) {
            mSubHeader.setText(subHeader);
        }
        if (!TextUtils.isEmpty(header)) {
            mHeader.setText(header);
        }
    }

}
