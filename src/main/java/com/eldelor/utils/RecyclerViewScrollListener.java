package com.eldelor.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll listener that tells the direction of each scroll, and when the list can scroll no
 * further down.
 */
public abstract class RecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
        // Runs on every onScrolled call, even one with dy of 0 after a layout, so onLoadMore
        // repeats while the bottom is reached.
        if (!recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
