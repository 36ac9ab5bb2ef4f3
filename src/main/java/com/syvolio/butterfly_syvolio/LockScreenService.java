package com.syvolio.butterfly_syvolio;

import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.text.SimpleDateFormat;

public class LockScreenService extends Service {

	LockScreenReceiver lSR;
	KeyguardLock mKL;
	public static String currentTime;
	public static SimpleDateFormat stf1;

	private SimpleDateFormat sdf;
	public String currentDateandTime;
	public static SimpleDateFormat stf;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		// Disabling the keyguard here lets the app's own lock view stand in for the system lock
		// screen while this service runs.
		KeyguardManager mKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mKL = mKM.newKeyguardLock("IN");
		mKL.disableKeyguard();

		// Register for screen-off events
		IntentFilter intentfilter = new IntentFilter();
		// Only screen-off is watched, so the receiver can put up the lock view before the user
		// next turns the screen on.
		intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
		lSR = new LockScreenReceiver();
		registerReceiver(lSR, intentfilter);
	}

	@Override
	public void onDestroy() {
		// The receiver registered in onCreate must be unregistered here, or the registration
		// outlives the service; the system lock screen comes back with it.
		unregisterReceiver(lSR);
		mKL.reenableKeyguard();

	}

}
