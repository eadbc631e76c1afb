/*
 * Stand-in for the LoadMoreListView widget (com.costum.android.widget), which no registry
 * serves. A small working replacement, not the library: a ListView that calls its
 * OnLoadMoreListener once when the last row comes into view, and not again until
 * onLoadMoreComplete() (or a new adapter). A scroll listener set by the caller is kept and
 * still gets every scroll event.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class LoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;

	private OnScrollListener callerScrollListener;

	private boolean loadingMore;

	private boolean lastRowVisible;

	private int lastTotal = -1;

	private final OnScrollListener scrollWatcher = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (callerScrollListener != null) {
				callerScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (callerScrollListener != null) {
				callerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			checkLastRow(firstVisibleItem, visibleItemCount, totalItemCount);
		}
	};

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(scrollWatcher);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/** The caller's listener is kept and gets each scroll event before the load-more check. */
	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		callerScrollListener = listener;
	}

	/** A new adapter (or null) means a new list: nothing is loading for it yet. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		loadingMore = false;
		lastRowVisible = false;
		lastTotal = -1;
		super.setAdapter(adapter);
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	/**
	 * Asks for more when the last row has just come into view, or is in view of a list that has
	 * grown. A load that brings no rows therefore does not start another one until the user
	 * scrolls away from the end and back.
	 */
	private void checkLastRow(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean visible = totalItemCount > 0 && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount;
		boolean newlyVisible = visible && (!lastRowVisible || totalItemCount != lastTotal);
		lastRowVisible = visible;
		lastTotal = totalItemCount;
		if (newlyVisible && !loadingMore && onLoadMoreListener != null) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
