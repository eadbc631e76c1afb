/*
 * Stand-in for the android-flipview widget (se.emilsjolander FlipView), which no registry
 * serves. A small working replacement, not the library: it shows one adapter page at a time
 * (the adapter's view for the current page is its only child), goes to the next page on an
 * upward swipe and to the previous one on a downward swipe, without a flip animation. A swipe
 * past either end goes to the over-flip listener. It follows the adapter's data changes: the
 * current page stays (clamped when the adapter shrinks) and is bound again.
 */
package se.emilsjolander.flipview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class FlipView extends FrameLayout {

	public interface OnFlipListener {
		void onFlippedToPage(FlipView v, int position, long id);
	}

	public interface OnOverFlipListener {
		void onOverFlip(FlipView v, OverFlipMode mode, boolean overFlippingPrevious,
				float overFlipDistance, float flipDistancePerPage);
	}

	private ListAdapter adapter;

	private int currentPage;

	private View pageView;

	private int pageViewType;

	private OnFlipListener onFlipListener;

	private OnOverFlipListener onOverFlipListener;

	private OverFlipMode overFlipMode = OverFlipMode.GLOW;

	private boolean peakNext;

	private final int touchSlop;

	private float downX;

	private float downY;

	private final DataSetObserver dataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataSetChanged();
		}

		@Override
		public void onInvalidated() {
			dataSetChanged();
		}
	};

	public FlipView(Context context, AttributeSet attrs) {
		// XML attributes such as orientation and overFlipMode are ignored here, so the view is
		// always vertical, while the library reads them.
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** A new adapter (or null) starts again at page 0. */
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		currentPage = 0;
		clearPage();
		if (adapter != null) {
			adapter.registerDataSetObserver(dataSetObserver);
			if (adapter.getCount() > 0) {
				showPage(0);
			}
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Only one page is shown here, so no edge of the next page is ever shown. */
	public void peakNext(boolean peakNext) {
		this.peakNext = peakNext;
	}

	public void setOnFlipListener(OnFlipListener listener) {
		onFlipListener = listener;
	}

	public void setOverFlipMode(OverFlipMode overFlipMode) {
		this.overFlipMode = overFlipMode;
	}

	public void setOnOverFlipListener(OnOverFlipListener listener) {
		onOverFlipListener = listener;
	}

	/**
	 * Shows the page and tells the flip listener, also when it is the current page. A page out of
	 * range is ignored.
	 */
	public void smoothFlipTo(int page) {
		if (page < 0 || page >= getPageCount()) {
			return;
		}
		flipTo(page);
	}

	private void flipTo(int page) {
		currentPage = page;
		showPage(page);
		if (onFlipListener != null) {
			onFlipListener.onFlippedToPage(this, page, adapter.getItemId(page));
		}
	}

	private void dataSetChanged() {
		int count = getPageCount();
		if (count == 0) {
			currentPage = 0;
			clearPage();
			return;
		}
		if (currentPage >= count) {
			currentPage = count - 1;
		}
		showPage(currentPage);
	}

	private void showPage(int page) {
		int type = adapter.getItemViewType(page);
		View convertView = pageView != null && type == pageViewType ? pageView : null;
		View view = adapter.getView(page, convertView, this);
		if (view != pageView) {
			removeAllViews();
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			pageView = view;
		}
		pageViewType = type;
	}

	private void clearPage() {
		removeAllViews();
		pageView = null;
	}

	/** Takes the gesture from the page once it is a vertical drag. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			return isVerticalSwipe(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
			// Any vertical drag past the touch slop turns exactly one page, while the library
			// follows drag distance and fling velocity with an animation.
			if (isVerticalSwipe(ev)) {
				swiped(ev.getY() - downY);
			}
			return true;
		default:
			return true;
		}
	}

	private boolean isVerticalSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		return dy > touchSlop && dy > dx;
	}

	/** Up (dy < 0) is the next page, down the previous one. */
	private void swiped(float dy) {
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		boolean previous = dy > 0;
		int page = previous ? currentPage - 1 : currentPage + 1;
		if (page < 0 || page >= count) {
			if (onOverFlipListener != null) {
				// Called once, on release, with pixel distances, while the library reports during
				// the drag in its own flip-distance units.
				onOverFlipListener.onOverFlip(this, overFlipMode, previous, Math.abs(dy), getHeight());
			}
			return;
		}
		flipTo(page);
	}
}
