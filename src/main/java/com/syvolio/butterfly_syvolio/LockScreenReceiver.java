package com.syvolio.butterfly_syvolio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LockScreenReceiver extends BroadcastReceiver {

	/**
	 * The intent's action is never checked, so any broadcast that reaches this receiver puts up
	 * the lock screen.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The screen went off: put up the lock screen, in a task of its own since a receiver has
		// none.
		Intent lockIntent = new Intent(context, ZipperLockActivity.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(lockIntent);
	}
}
