package com.beldefen.android.widget;

/**
 * Told when the user pulls a PullRefreshLayout down far enough and lets go.
 */
public interface PullRefreshListener {
    public void onRefresh();
}
