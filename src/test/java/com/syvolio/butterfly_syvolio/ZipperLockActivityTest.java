/*
 * Robolectric tests of the zipper lock screen, whose views live in wrapperView, an overlay that is
 * attached to a window and detached on destroy. Touches are sent to the zipper image at fractions
 * of its size. The drawable resource behind its background shows how far the zipper has opened,
 * and releasing after a full drag down from the top finishes the activity. Other tests cover the
 * date and time labels that update each second, closing on an answered call, the menu, home and
 * back keys being swallowed, and teardown.
 */
package com.syvolio.butterfly_syvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ZipperLockActivityTest {

	private final ActivityController<ZipperLockActivity> controller = Robolectric
			.buildActivity(ZipperLockActivity.class).setup();
	private final ZipperLockActivity activity = controller.get();
	/**
	 * Fields initialise in order, so the zipper is looked up inside the overlay of the activity
	 * that was just set up.
	 */
	private final View zipper = activity.wrapperView.findViewById(R.id.zipImageView);

	/** Touches the zipper at fractions of its width and height. */
	private void touch(int action, double x, double y) {
		// Idling first runs pending main-looper work, such as layout, before the zipper's size is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		zipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
				(float) (x * zipper.getWidth()), (float) (y * zipper.getHeight()), 0));
	}

	private int frame() {
		// Robolectric records which resource each drawable was created from, and that id
		// identifies the current frame.
		return shadowOf(zipper.getBackground()).getCreatedFromResId();
	}

	@Test
	public void unzippingUnlocks() {
		assertEquals(R.drawable.s1, frame());
		touch(MotionEvent.ACTION_DOWN, 0.5, 0.05);
		// A straight drag from the top sixth to 45 % of the height shows s5, and 75 % shows s8;
		// the lock only opens on release.
		touch(MotionEvent.ACTION_MOVE, 0.5, 0.45);
		assertEquals(R.drawable.s5, frame());
		touch(MotionEvent.ACTION_MOVE, 0.5, 0.75);
		assertEquals(R.drawable.s8, frame());
		assertFalse(activity.isFinishing());
		touch(MotionEvent.ACTION_UP, 0.5, 0.75);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void dragsThatDoNotUnlock() {
		// starts below the top sixth
		touch(MotionEvent.ACTION_DOWN, 0.5, 0.3);
		// A drag that starts too low leaves the zipper on its first frame.
		touch(MotionEvent.ACTION_MOVE, 0.5, 0.75);
		assertEquals(R.drawable.s1, frame());
		// leaves the middle band on the way down
		touch(MotionEvent.ACTION_DOWN, 0.5, 0.05);
		// Moving out to a fifth of the width leaves the middle band. The zipper falls back to s1
		// even though the drag returns to the centre.
		touch(MotionEvent.ACTION_MOVE, 0.2, 0.45);
		touch(MotionEvent.ACTION_MOVE, 0.5, 0.75);
		assertEquals(R.drawable.s1, frame());
		// stops short of the seventh tenth
		touch(MotionEvent.ACTION_DOWN, 0.5, 0.05);
		touch(MotionEvent.ACTION_MOVE, 0.5, 0.65);
		touch(MotionEvent.ACTION_UP, 0.5, 0.65);
		// Released at 65 % the zipper stays on s7 and the lock stays up, so the unlock point lies
		// between 0.65 and 0.75 of the height.
		assertEquals(R.drawable.s7, frame());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void showsTheDateAndTimeEachSecond() throws Exception {
		// The clock posts from its own thread once a second, so real time must pass before idling
		// delivers an update.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		TextView date = activity.wrapperView.findViewById(R.id.txtdate);
		TextView time = activity.wrapperView.findViewById(R.id.txttime);
		// The date is a two-digit day, a three-letter month that starts with a capital, and a
		// four-digit year, separated by dashes.
		assertTrue(date.getText().toString().matches("\\d\\d-[A-Z][a-z]{2}-\\d{4}"));
		// The time uses a 12-hour clock, hours 01 to 12, with no seconds and no AM/PM marker.
		assertTrue(time.getText().toString().matches("(0[1-9]|1[0-2]):[0-5]\\d"));
	}

	@Test
	public void anOffHookCallClosesTheLockScreen() {
		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing alone leaves the lock up; only the off-hook state, once the call is answered,
		// finishes the activity.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(activity.isFinishing());
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuHomeAndBackAreConsumed() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		// Keys other than these are reported as not handled.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
	}

	@Test
	public void closingRemovesTheOverlayAndStopsTheClockAndTheCallWatch() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.wrapperView.isAttachedToWindow());
		TextView time = activity.wrapperView.findViewById(R.id.txttime);
		// Destroying the activity must detach the overlay, end the clock thread and drop the call
		// listener.
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.wrapperView.isAttachedToWindow());
		// the clock thread ends after the tick it was sleeping through
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		time.setText("");
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", time.getText().toString());
		TelephonyManager telephony = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With the listener gone, an answered call no longer finishes the activity.
		shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(activity.isFinishing());
	}
}
