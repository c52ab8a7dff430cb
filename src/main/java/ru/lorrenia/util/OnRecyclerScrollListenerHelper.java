package ru.lorrenia.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for the paged lists: onDataLoadRequest() when the user scrolls down near the
 * bottom of the list, onScrollUp() when the user scrolls up near its top. Top and bottom are as
 * seen on screen, so in a reversed list (the chat) the top is the end of the adapter, where the
 * older messages are. The callers guard against repeated requests themselves.
 */
public abstract class OnRecyclerScrollListenerHelper extends RecyclerView.OnScrollListener {

    /**
     * How many rows before the edge a request is made, so the next page arrives before the edge
     * is reached.
     */
    private static final int VISIBLE_THRESHOLD = 5;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // dy 0 covers horizontal scrolls and the onScrolled(0, 0) a layout pass sends.
        if (!(manager instanceof LinearLayoutManager) || dy == 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // NO_POSITION is -1 and would otherwise count as near the start.
        boolean nearStart = first != RecyclerView.NO_POSITION && first <= VISIBLE_THRESHOLD;
        // Example: with 30 rows and a threshold of 5, nearEnd holds once row 24 is visible.
        boolean nearEnd = last != RecyclerView.NO_POSITION && last >= itemCount - 1 - VISIBLE_THRESHOLD;
        boolean reversed = layoutManager.getReverseLayout();
        boolean nearTop = reversed ? nearEnd : nearStart;
        boolean nearBottom = reversed ? nearStart : nearEnd;

        // This fires on every scroll step while the list is near the edge, so one gesture can
        // request more than once.
        if (dy > 0 && nearBottom) {
            onDataLoadRequest();
        } else if (dy < 0 && nearTop) {
            onScrollUp();
        }
    }

    /**
     * Scrolled down close to the bottom: time to load the next page.
     */
    public void onDataLoadRequest() {
    }

    /**
     * Scrolled up close to the top.
     */
    public void onScrollUp() {
    }
}
