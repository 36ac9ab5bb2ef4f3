/*
 * Robolectric tests of the lock screen service's life cycle. Switching the preference starts or
 * stops LockScreenService, and while the service lives it listens for screen-off broadcasts and
 * the keyguard lock reports itself disabled. A screen-off broadcast sent while the service runs
 * must start ZipperLockActivity in a task of its own.
 */
package com.syvolio.butterfly_syvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);

	@Test
	public void thePreferenceTurnsTheLockScreenOnAndOff() {
		ListView preferences = Robolectric.buildActivity(LockScreenPreference.class).setup().get()
				.getListView();

		// The first click turns the preference on, so a start of the service is recorded.
		shadowOf(preferences).performItemClick(0);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), started.getComponent().getClassName());
		// Robolectric only records the startService call, so the service is built by hand from the
		// recorded intent to run its onCreate.
		ServiceController<LockScreenService> service = Robolectric
				.buildService(LockScreenService.class, started).create();
		assertTrue(shadowOf(app).hasReceiverForIntent(screenOff));
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());

		// The second click turns the preference off. stopService is only recorded too, so destroy
		// is called by hand before the teardown is checked.
		shadowOf(preferences).performItemClick(0);
		assertEquals(LockScreenService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(screenOff));
		assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
	}

	@Test
	public void screenOffPutsUpTheLockScreen() {
		Robolectric.buildService(LockScreenService.class).create();
		app.sendBroadcast(screenOff);
		// The broadcast waits on the main looper; idling delivers it to the receiver the service
		// registered.
		shadowOf(Looper.getMainLooper()).idle();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(ZipperLockActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
