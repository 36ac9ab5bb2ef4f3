/*
 * Robolectric tests of the start page: its Settings and More buttons and its ad view, the store
 * page behind More, the exit question asked on back, and the progress dialog shown while Settings
 * opens the preference screen.
 */
package com.syvolio.butterfly_syvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {

	/**
	 * JUnit makes a new instance of the class for each test, so each test gets its own activity
	 * that has been set up through resume.
	 */
	private final StartPageActivity activity = Robolectric.buildActivity(StartPageActivity.class)
			.setup().get();

	@Test
	public void showsSettingsMoreAndTheAdPlace() {
		Button settings = activity.findViewById(R.id.setting);
		Button more = activity.findViewById(R.id.more);
		assertEquals("Settings", settings.getText().toString());
		assertEquals("More", more.getText().toString());
		// isShown is true only if the view and all of its ancestors are visible and attached.
		assertTrue(settings.isShown() && more.isShown());
		// Only the type of the inflated view is checked here, not any ad loading.
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void moreOpensTheStorePage() {
		activity.findViewById(R.id.more).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Uri equality compares the whole string, so the encoded space and the query must match
		// exactly.
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en"),
				intent.getData());
	}

	@Test
	public void backAsksBeforeExit() {
		activity.onBackPressed();
		// getLatestDialog returns the most recently shown dialog, which here is the exit question.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.imageCancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Each press of back shows a new dialog, so the latest dialog is fetched again instead of
		// reusing the first one.
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageExit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsOpensThePreferenceScreenBehindATwoSecondProgressDialog() throws Exception {
		activity.findViewById(R.id.setting).performClick();
		assertEquals(LockScreenPreference.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);

		// Real time has to pass before idling runs the dismissal. The dialog is still up at 1.5 s
		// and gone at 2.5 s, which places the delay between those two points.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(progress.isShowing());
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
	}
}
