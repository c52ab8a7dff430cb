/*
 * A card widget with two chip variants, gray (not liked) and yellow (liked), that show the same
 * title and count. The initSelf* and initContactSkillsData methods each choose which parts are
 * visible and where clicks go for one use of the card. The liked state is not stored in a field:
 * it is read back from which chip is visible. onClickLike flips that visibility first and then
 * moves the shown count up or down by one. The count is written to both chips' number views and
 * read back from the gray one.
 */
package ru.lorrenia.ui.widget.chips;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.lorrenia.R;

public class ChipsCardView extends CardView {

    private Context mContext;
    private CardView mContainer;
    private TextView mTitleGray, mTitleGrayNull, mTitleYellow, mNumberGray, mNumberYellow;
    private View mRemoveButton, mLikeGrayButton, mLikeYellowButton, mGrayChips, mYellowChips,
            mViewTextNull, mViewNull, mViewText, mViewTextLike;

    public ChipsCardView(Context context) {
        super(context);
        initContext(context);
    }

    public ChipsCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public ChipsCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        mContext = context;
        // Inflating with attachToRoot true adds the layout as children of this card, so every
        // findViewById below searches that inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_chips_chips, this, true);
        mGrayChips = findViewById(R.id.chips_gray);
        mYellowChips = findViewById(R.id.chips_yellow);
        mContainer = (android.support.v7.widget.CardView) findViewById(R.id.container_card_view);
        mTitleGray = (TextView) findViewById(R.id.title_text_view);
        mTitleGrayNull = (TextView) findViewById(R.id.title_text_null_view);
        mTitleYellow = (TextView) findViewById(R.id.title_text_view_2);
        mNumberGray = (TextView) findViewById(R.id.number_text_view);
        mNumberYellow = (TextView) findViewById(R.id.number_text_view_2);
        mRemoveButton = findViewById(R.id.remove_button);
        mLikeGrayButton = findViewById(R.id.like);
        mLikeYellowButton = findViewById(R.id.like_2);
        mViewTextNull = findViewById(R.id.view_text_null);
        mViewNull = findViewById(R.id.view_null);
        mViewText = findViewById(R.id.view_text);
        mViewTextLike = findViewById(R.id.view_text_like);
    }

    public void initSelfSkillsData(String title, String number, View.OnClickListener listener) {
        // A switch on a String throws NullPointerException when number is null. Only the exact
        // text "0" selects the empty-state views; any other text, even "00" or "", shows the text
        // and like views.
        switch (number) {
            case "0":
                mViewTextNull.setVisibility(View.VISIBLE);
                mViewNull.setVisibility(View.VISIBLE);
                mViewText.setVisibility(View.GONE);
                mViewTextLike.setVisibility(View.GONE);
                break;
            default:
                mViewTextNull.setVisibility(View.GONE);
                mViewNull.setVisibility(View.GONE);
                mViewText.setVisibility(View.VISIBLE);
                mViewTextLike.setVisibility(View.VISIBLE);
        }
        mLikeGrayButton.setVisibility(GONE);
        // With a listener the remove button is shown, and the empty-state view is hidden even when
        // number is "0", so the button takes its place.
        if (listener == null) {
            mRemoveButton.setVisibility(GONE);
        } else {
            mViewNull.setVisibility(View.GONE);
            mRemoveButton.setVisibility(VISIBLE);
            mRemoveButton.setOnClickListener(listener);
        }
        setTitle(title);
        setNumber(number);
    }

    public void initSelfSkillsViewData(String title, String number, View.OnClickListener listener) {
        switch (number) {
            case "0":
                mViewTextNull.setVisibility(View.VISIBLE);
                mViewNull.setVisibility(View.VISIBLE);
                mViewText.setVisibility(View.GONE);
                mViewTextLike.setVisibility(View.GONE);
                break;
            default:
                mViewTextNull.setVisibility(View.GONE);
                mViewNull.setVisibility(View.GONE);
                mViewText.setVisibility(View.VISIBLE);
                mViewTextLike.setVisibility(View.VISIBLE);
        }
        mLikeGrayButton.setVisibility(GONE);
        mRemoveButton.setVisibility(GONE);
        // Here the listener is attached to the whole inner card rather than to a button, and the
        // remove and like buttons stay hidden.
        mContainer.setOnClickListener(listener);
        setTitle(title);
        setNumber(number);
    }

    // ContactSkills
    public void initContactSkillsData(String title, String number, View.OnClickListener listener) {
        // The empty-state and text views are not touched here, so they keep whatever visibility
        // the layout or an earlier init call gave them.
        mRemoveButton.setVisibility(GONE);
        if (listener == null) {
            mLikeGrayButton.setVisibility(GONE);
        } else {
            mLikeGrayButton.setVisibility(VISIBLE);
            mLikeGrayButton.setOnClickListener(listener);
            // Both like buttons get the same listener so a tap reaches the caller whichever chip
            // is showing. The yellow button's visibility is left as it was.
            mLikeYellowButton.setOnClickListener(listener);
        }
        setTitle(title);
        setNumber(number);
    }

    public void setNumber(String number) {
        mNumberGray.setText(number);
        mNumberYellow.setText(number);
    }

    public int getNumber() {
        final String numStr = mNumberGray.getText().toString();
        // Empty text counts as 0. Text that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        return !TextUtils.isEmpty(numStr) ? Integer.valueOf(numStr) : 0;
    }

    public void setTitle(String title) {
        mTitleGray.setText(title);
        mTitleGrayNull.setText(title);
        mTitleYellow.setText(title);
    }

    public void onClickLike() {
        // The order matters, because updateNumber reads isLiked after the flip. For example, with
        // a count of "5" and the gray chip showing, the yellow chip appears and the count becomes
        // 6. A second tap shows gray and returns it to 5.
        setColorView(!isLiked());
        updateNumber();
    }

    public void setColorView(boolean liked) {
        if (liked) {
            mGrayChips.setVisibility(GONE);
            mYellowChips.setVisibility(VISIBLE);
        } else {
            mGrayChips.setVisibility(VISIBLE);
            mYellowChips.setVisibility(GONE);
        }
    }

    private void updateNumber() {
        final int newNumber;
        if (isLiked()) {
            newNumber = getNumber() + 1;
        } else {
            newNumber = getNumber() - 1;
        }
        // Both number views are rewritten so that the gray view, which getNumber reads, stays
        // equal to the yellow one.
        mNumberGray.setText(String.valueOf(newNumber));
        mNumberYellow.setText(String.valueOf(newNumber));
    }

    public boolean isLiked() {
        // setColorView called on its own changes this result without changing the count. Only
        // onClickLike adjusts both.
        return mYellowChips.getVisibility() == VISIBLE;
    }

}
