/*
 * Declares one no-argument callback, onLoadMore, signalling that more data should load.
 */
package ru.lorrenia.ui.adapter.listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
