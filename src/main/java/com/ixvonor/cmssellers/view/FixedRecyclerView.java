/*
 * Turns scrolling to the end of a linear or grid list into a single next-page request. A scroll
 * listener added in the constructor calls checkLoadNext on each downward scroll. checkLoadNext
 * sets the loading flag before it calls the listener, so later scroll events are ignored until the
 * owner clears the flag with setLoading(false). loadingEnable switches the whole mechanism on or
 * off.
 */
package com.ixvonor.cmssellers.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks for the next page when the user scrolls to its last row: while loading
 * is enabled and no page is loading, reaching the end marks it loading and calls
 * OnLoadNextListener.onLoadNext(). The owner calls setLoading(false) when the page has arrived and
 * setLoadingEnable(false) after the last page.
 */
public class FixedRecyclerView extends RecyclerView {

    public interface OnLoadNextListener {
        void onLoadNext();
    }

    private boolean loadingEnable = false;
    private boolean loading = false;
    private OnLoadNextListener loadNextListener;

    public FixedRecyclerView(Context context) {
        this(context, null);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check. Upward scrolls, and the dy of 0 that RecyclerView
                // reports after a layout, never start a load.
                if (dy > 0) {
                    checkLoadNext();
                }
            }
        });
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        this.loadNextListener = listener;
    }

    public void setLoadingEnable(boolean loadingEnable) {
        this.loadingEnable = loadingEnable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void checkLoadNext() {
        if (!loadingEnable || loading || loadNextListener == null || getAdapter() == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            // Other layout managers, such as a staggered grid, never trigger loading.
            return;
        }
        int count = getAdapter().getItemCount();
        // Example: with 20 items the check passes once row 19 is visible. An empty adapter, or a
        // position of -1 when nothing is laid out, never passes.
        if (count > 0 && lastVisible >= count - 1) {
            // Set before the callback, so the many onScrolled calls of one fling request the page
            // only once.
            loading = true;
            loadNextListener.onLoadNext();
        }
    }
}
