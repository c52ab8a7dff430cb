/*
 * Holds chip views and arranges them in wrapping rows. addChipsView inflates a chip, gives it a
 * fresh id, wires its remove button to removeView plus the listener, then appends it and requests
 * a new layout pass. onMeasure and onLayout walk the children in the same order with the same wrap
 * test, so the rows measured are the rows laid out; GONE children take no space. Both passes cast
 * each child's params to MarginLayoutParams.
 */
package ru.lorrenia.resume.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;

/**
 * Lays its chips out in rows, left to right, starting a new row when the next chip does not fit.
 */
public class ChipsLayout extends ViewGroup {

    /**
     * Told when the user removes a chip, with the removed chip's view id.
     */
    public interface OnChipRemoveListener {
        void onChipRemoved(int viewId);
    }

    public ChipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a chip (layout view_chip_text) showing the title; its remove button takes the chip away
     * and tells the listener.
     */
    public void addChipsView(String title, final OnChipRemoveListener listener) {
        final View chip = LayoutInflater.from(getContext()).inflate(R.layout.view_chip_text, this, false);
        // A generated id lets onChipRemoved tell chips apart even when titles repeat.
        chip.setId(View.generateViewId());
        ((TextView) chip.findViewById(R.id.tvName)).setText(title);
        chip.findViewById(R.id.ivRemove).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chip is removed before the listener runs, so getListChildViews called from
                // the callback no longer contains it.
                removeView(chip);
                if (listener != null) {
                    listener.onChipRemoved(chip.getId());
                }
            }
        });
        addingMultipleView(chip);
        invalidateView();
    }

    /**
     * Adds one more chip after the others.
     */
    public void addingMultipleView(View view) {
        addView(view);
    }

    /**
     * Lays the chips out again, after chips were added or removed.
     */
    public void invalidateView() {
        requestLayout();
        invalidate();
    }

    /**
     * The chips shown now, in order.
     */
    public List<View> getListChildViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit a row never wraps, so all chips go in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Used width is passed as zero, so each chip is measured against the full available
            // width, not the width left in its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // rowWidth > 0 keeps a chip wider than maxWidth on an empty row instead of wrapping
            // again. Example: maxWidth 300, chips 120 wide: 120, then 240, then 360 > 300, so the
            // third starts row two and height gains row one.
            if (rowWidth > 0 && rowWidth + childWidth > maxWidth) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Adds the last row, which the loop never closes; with no visible chips height stays 0.
        height += rowHeight;

        // The width is the widest row plus padding, so under AT_MOST the layout shrinks to fit its
        // chips.
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as in onMeasure, with x starting at the left padding instead of zero.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // The child's box excludes its margins; x then advances by the full width including
            // both margins.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
