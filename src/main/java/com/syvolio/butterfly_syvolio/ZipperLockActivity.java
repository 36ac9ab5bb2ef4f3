/*
 * Zipper-style lock screen that onCreate adds as a separate window through the window manager. A
 * touch listener turns a drag down the middle of the image into frames s1 to s10, and a background
 * clock updates the date and time. The touch listener and setImage share frameNumber: setImage
 * stores one more than the frame shown, and a touch that finds 8 or more finishes the activity. A
 * call-state listener also finishes the activity when a call goes off-hook. onDestroy removes the
 * overlay, stops the clock loop through run and detaches the listener.
 */
package com.syvolio.butterfly_syvolio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZipperLockActivity extends Activity {

	public WindowManager winManager;
	public RelativeLayout wrapperView;
	private ImageView zipImageView;
	private int mEndWidthRange;
	private int mStartWidthRange;
	private int mScreenHeight;
	private int mScreenWidth;
	private String currentDateandTime;
	SimpleDateFormat stf;
	SimpleDateFormat sdf;
	private String currentTime;

	TextView txdate, txtime;

	/**
	 * Ten frames indexed 0 to 9; setImage shows entry i for position i.
	 */
	private final int[] IMAGE_UNZIP = { R.drawable.s1, R.drawable.s2,
			R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6,
			R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10 };

	private Calendar calendar;
	boolean run = true;
	/**
	 * Created on the main thread when the activity is built, so runnables posted from the clock
	 * thread run where the text views may be changed.
	 */
	Handler mHandler = new Handler();
	SimpleDateFormat stf1;
	TextView tv;
	private View mDecorView;
	private boolean isDownFromStart;
	private PhoneStateListener phoneStateListener;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is registered before any view exists, so an off-hook call closes the lock
		// screen at any point; onDestroy detaches it with LISTEN_NONE.
		phoneStateListener = new StateListener();
		((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		// From API 17 the overlay is a toast-type window that takes no focus and lets touches
		// outside it pass; earlier versions use a full-screen system alert window that shows over
		// the keyguard and dismisses it. Both branches apply the same parameters to the activity
		// window and add the inflated layout as its own window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

			WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);

			this.winManager = ((WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE));
			this.wrapperView = new RelativeLayout(getBaseContext());

			getWindow().setAttributes(localLayoutParams);
			View.inflate(this, R.layout.activity_zipper_lock,
					this.wrapperView);
			this.zipImageView = this.wrapperView
					.findViewById(R.id.zipImageView);

			this.winManager.addView(this.wrapperView, localLayoutParams);
		}

		else {

			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
					WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_FULLSCREEN
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
					PixelFormat.TRANSLUCENT);

			this.winManager = ((WindowManager) getApplicationContext()
					.getSystemService(Context.WINDOW_SERVICE));
			this.wrapperView = new RelativeLayout(getBaseContext());

			getWindow().setAttributes(params);
			View.inflate(this, R.layout.activity_zipper_lock,
					this.wrapperView);
			this.zipImageView = this.wrapperView
					.findViewById(R.id.zipImageView);

			this.winManager.addView(this.wrapperView, params);

		}

		txdate = this.wrapperView.findViewById(R.id.txtdate);
		txtime = this.wrapperView.findViewById(R.id.txttime);

		Log.d("value: " + IMAGE_UNZIP[0], "value: " + IMAGE_UNZIP[0]);
		zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);

		@SuppressWarnings("unused")
		Handler scrollHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				zipImageView.setBackgroundResource(IMAGE_UNZIP[msg.arg1]);
				frameNumber = msg.arg1;

				return false;
			}
		});

		zipImageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent event) {

				mScreenHeight = zipImageView.getHeight();
				mScreenWidth = zipImageView.getWidth();

				// Only the middle fifth of the width counts as the zipper track; for a view 500 px
				// wide, x must be strictly between 200 and 300.
				mStartWidthRange = (mScreenWidth / 5) * 2;
				mEndWidthRange = (mScreenWidth / 5) * 3;

				switch (event.getAction()) {
				}

				// frameNumber reaches 8 only after an earlier event drew position 7 or higher, so
				// the next touch event of any kind unlocks.
				if (frameNumber >= 8) {
					frameNumber = 0;
					isDownFromStart = true;
					finish();
				} else {
					// Every other event first snaps back to frame 0, which leaves frameNumber at 1
					// unless this event draws a later frame.
					frameNumber = 0;
					setImage(frameNumber);
					// A drag counts only if it begins in the top sixth of the view inside the
					// track; with a height of 1000 that means y below 166.
					if (event.getY() < mScreenHeight / 6
							&& event.getX() > mStartWidthRange
							&& event.getX() < mEndWidthRange) {
						isDownFromStart = true;
					} else if (isDownFromStart) {
						if (event.getX() > mStartWidthRange
								&& event.getX() < mEndWidthRange) {
							if (isDownFromStart) {
								// Maps y to one of ten bands: with a height of 1000 each band is
								// 100 px, so y = 750 gives position 7, frameNumber becomes 8, and
								// the next event unlocks.
								int position = (int) (event.getY() / (mScreenHeight / 10));
								setImage(position);
							}
						} else {
							// Leaving the track sideways cancels the drag, so the user must start
							// again from the top.
							isDownFromStart = false;
						}
					}
				}
				return true;
			}
		});

		updateclock();

	}

	private int frameNumber = 0;

	/**
	 * Positions outside 0 to 9 reach the default case and change neither the image nor
	 * frameNumber.
	 */
	private void setImage(int position) {
		switch (position) {
		case 0:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[0]);
			frameNumber = 1;
			break;
		case 1:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[1]);
			frameNumber = 2;
			break;
		case 2:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[2]);
			frameNumber = 3;
			break;
		case 3:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[3]);
			frameNumber = 4;
			break;
		case 4:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[4]);
			frameNumber = 5;
			break;
		case 5:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[5]);
			frameNumber = 6;
			break;
		case 6:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[6]);
			frameNumber = 7;
			break;
		case 7:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[7]);
			frameNumber = 8;
			break;

		case 8:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[8]);
			frameNumber = 9;
			break;
		case 9:
			zipImageView.setBackgroundResource(IMAGE_UNZIP[9]);
			frameNumber = 10;
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean r = false;
		// Returning true consumes Menu, Home and Back so they cannot leave the lock screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			r = true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.d("HOME", "ok");
			r = true;

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("BACK", "ok");
			r = true;

		}

		return r;
	}

	@Override
	protected void onPause() {
		Log.d("value is:pause ", "value is:pause  ");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.d("value reume ", "value is:Resume  ");
		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.d("value stop ", "value is stop  ");
		super.onStop();
	}

	@Override
	public void onDestroy() {

		// The overlay was added to the window manager directly, so it must be removed here or it
		// stays on screen after the activity is gone; the clock and the call listener end with it.
		this.winManager.removeView(this.wrapperView);
		this.wrapperView.removeAllViews();
		run = false;
		((TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE)).listen(
				phoneStateListener, PhoneStateListener.LISTEN_NONE);
		Log.d("value distroyed ", "value is value distroyed  ");

		super.onDestroy();
	}

	/**
	 * Sleeps one second, then posts the update to mHandler, and repeats until onDestroy clears
	 * run. The time uses the 12-hour hh:mm pattern, and any exception in the loop is swallowed.
	 */
	public void updateclock() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (run) {
					try {
						Thread.sleep(1000);
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								sdf = new SimpleDateFormat("dd-MMM-yyyy");
								stf = new SimpleDateFormat("hh:mm");
								stf1 = new SimpleDateFormat("HH:mm");

								currentDateandTime = sdf.format(new Date());
								currentTime = stf.format(new Date());

								if (currentDateandTime != null) {
									txdate.setText(currentDateandTime);
									if (currentTime != null) {
										txtime.setText(currentTime);
									} else {
										txdate.setText("");
									}
								} else {
									txdate.setText("not display");
								}
							}
						});
					} catch (Exception e) {
					}
				}

			}

		}).start();

	}

	/**
	 * Off-hook means a call was answered or dialled, so the lock screen closes and leaves the call
	 * reachable; all other states are ignored.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK:
				finish();
				break;

			default:
				break;
			}
		}
	}
}
