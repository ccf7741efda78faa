package com.gallavel.jujutsu.wallpaper.view.support;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the last items of a staggered grid come into view. Page 0 is the
 * caller's own first load, so the first call asks for page 1; the next call waits until the
 * previous load has added items.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 4;
    private final StaggeredGridLayoutManager mLayoutManager;
    private int mCurrentPage = 0;
    private int mPreviousTotal = 0;
    private boolean mLoading = true;

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int total = mLayoutManager.getItemCount();
        int lastVisible = 0;
        for (int position : mLayoutManager.findLastVisibleItemPositions(null)) {
            lastVisible = Math.max(lastVisible, position);
        }
        if (mLoading && total > mPreviousTotal) {
            mLoading = false;
            mPreviousTotal = total;
        }
        if (!mLoading && lastVisible + VISIBLE_THRESHOLD >= total) {
            mLoading = true;
            mCurrentPage++;
            onLoadMore(mCurrentPage, total);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
