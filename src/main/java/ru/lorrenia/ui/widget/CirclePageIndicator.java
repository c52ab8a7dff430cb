/*
 * Draws a centred row of circles for the pages of a bound ViewPager, filling the circle of the
 * current page and outlining every circle. setViewPager makes the view the pager's page change
 * listener; onPageSelected and setCurrentItem update mCurrentPage and redraw, and all three pager
 * callbacks are passed on to the extra listener. Both measuring and drawing read the adapter's
 * page count on each call, so notifyDataSetChanged only has to request a new layout and a redraw.
 */
package ru.lorrenia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of circles, one per page of the bound ViewPager; the current page's circle is filled, the
 * others are outlined. It listens to the pager itself and forwards the pager's events to the
 * listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final int COLOR_FILL = 0xFF5A5A5A;
    private static final int COLOR_STROKE = 0xFFB4B4B4;
    /**
     * Sizes in dp, turned into pixels with the display density in the constructor; the stroke
     * width is kept only inside its paint.
     */
    private static final float RADIUS_DP = 4f;
    private static final float GAP_DP = 8f;
    private static final float STROKE_DP = 1f;

    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mRadius;
    private final float mGap;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * Page whose circle is filled. It may exceed the page count, and onDraw clamps it.
     */
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = RADIUS_DP * density;
        mGap = GAP_DP * density;

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(COLOR_FILL);

        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(STROKE_DP * density);
        mPaintStroke.setColor(COLOR_STROKE);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again returns early, so the listener is not added twice; a
        // previous pager is unhooked before the new one is bound.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page, since onPageSelected reports only later changes.
        mCurrentPage = mViewPager.getCurrentItem();
        // A new layout is needed because the width depends on the new pager's page count.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // Set directly as well, so the indicator follows even with no pager bound.
        mCurrentPage = item;
        invalidate();
    }

    /**
     * The page shown by the bound pager, or the last page set here when no pager is bound.
     */
    public int getCurrentItem() {
        return mViewPager != null ? mViewPager.getCurrentItem() : mCurrentPage;
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        float stroke = mPaintStroke.getStrokeWidth();
        // Each circle takes its diameter plus one stroke width, with gaps only between circles.
        // Example at density 2: radius 8, stroke 2 and gap 16; three pages give 3 × 18 + 2 × 16 =
        // 86 px wide and 18 px high, plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * (2 * mRadius + stroke) + Math.max(0, count - 1) * mGap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius + stroke);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }

        float stroke = mPaintStroke.getStrokeWidth();
        float step = 2 * mRadius + stroke + mGap;
        float rowWidth = count * (2 * mRadius + stroke) + (count - 1) * mGap;
        // The row is centred in the space left inside the padding.
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centre of the first circle. In the 86 px example with no padding it sits at 9, and the
        // step of 34 puts the others at 43 and 77.
        float left = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mRadius + stroke / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;

        // Clamped in case the adapter shrank below the selected page; count is at least 1 here.
        int current = Math.min(mCurrentPage, count - 1);
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            if (i == current) {
                // The filled disc is drawn before the outline, so the outline stays on top.
                canvas.drawCircle(cx, cy, mRadius, mPaintFill);
            }
            canvas.drawCircle(cx, cy, mRadius, mPaintStroke);
        }
    }
}
