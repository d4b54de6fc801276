/*
 * Wraps a GestureDetector that sends its callbacks back to this object. The owning activity must
 * forward its touch events through onTouchEvent. A fling that is mostly horizontal, long enough
 * and fast enough is reported as a left or right swipe, and each double tap is passed straight on
 * to the listener.
 */
package com.bravalia.webguru.utills;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Detects horizontal swipes and double taps on an activity and reports them to its listener.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {

	/**
	 * The listener receives these values.
	 */
	public final static int SWIPE_LEFT = 3;
	public final static int SWIPE_RIGHT = 4;

	/**
	 * The distance is measured in pixels and the speed in pixels per second, and a swipe must go
	 * past both.
	 */
	private static final int SWIPE_MIN_DISTANCE = 100;
	private static final int SWIPE_MIN_VELOCITY = 100;

	private GestureDetector detector;
	private SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener sgl) {
		this.detector = new GestureDetector(context, this);
		this.listener = sgl;
	}

	/**
	 * Nothing is detected unless the owner calls this for every touch event.
	 */
	public void onTouchEvent(MotionEvent event) {
		this.detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling may arrive without its starting event, and then it is ignored.
		if (e1 == null) {
			return false;
		}
		float xDistance = e2.getX() - e1.getX();
		float yDistance = e2.getY() - e1.getY();
		// For example, moving 150 px left and 40 px down at 300 px/s counts as a swipe: horizontal
		// travel beats vertical and both limits are passed, so xDistance < 0 gives SWIPE_LEFT.
		if (Math.abs(xDistance) > Math.abs(yDistance) && Math.abs(xDistance) > SWIPE_MIN_DISTANCE
				&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
			this.listener.onSwipe(xDistance < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
			return true;
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent arg) {
		this.listener.onDoubleTap();
		// Returning true marks the double tap as handled.
		return true;
	}

	public static interface SimpleGestureListener {
		void onSwipe(int direction);

		void onDoubleTap();
	}
}
