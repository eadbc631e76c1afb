/*
 * Every touch the Activity forwards goes into onTouchEvent and then to a GestureDetector that
 * calls back into this object. The detector calls onFling, onDoubleTap or onSingleTapConfirmed
 * here, and each of them reports to the listener given at construction.
 */
package india.com.constants;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches an Activity passes in (from dispatchTouchEvent) into swipes, double taps and
 * confirmed single taps for its listener. It never consumes an event.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	// In pixels and pixels per second.
	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		// Passing this as the callback is what routes the detector's gestures to the overridden
		// methods below.
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	public void onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
	}

	/**
	 * The longer axis decides the direction, given to onSwipe as 1 up, 2 down, 3 left or 4 right;
	 * the move must be long and fast enough on that axis.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling can arrive without its down event, and with no start point no distance can be
		// measured.
		if (e1 == null || e2 == null) {
			return false;
		}
		float xDistance = e2.getX() - e1.getX();
		float yDistance = e2.getY() - e1.getY();

		// Example: dx -150 and dy 40 take the horizontal branch, and with |velocityX| of at least
		// 100 this reports 3 (left). When the two distances are equal, the horizontal branch wins.
		if (Math.abs(xDistance) >= Math.abs(yDistance)) {
			// Only the winning axis is checked against the minimums, so the other axis may be of
			// any size.
			if (Math.abs(xDistance) < SWIPE_MIN_DISTANCE || Math.abs(velocityX) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			listener.onSwipe(xDistance < 0 ? 3 : 4);
		} else {
			if (Math.abs(yDistance) < SWIPE_MIN_DISTANCE || Math.abs(velocityY) < SWIPE_MIN_VELOCITY) {
				return false;
			}
			listener.onSwipe(yDistance < 0 ? 1 : 2);
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.onDoubleTap();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		listener.onSingleTapConfirmed();
		return true;
	}

	public static interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();

		void onSingleTapConfirmed();
	}
}
