/*
 * Loads the lock screen settings from an XML preference resource and starts or stops
 * LockScreenService whenever the "lock_screen" preference is switched.
 */
package com.syvolio.butterfly_syvolio;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;

public class LockScreenPreference extends PreferenceActivity implements
		OnPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.lock_screen_preference);
		// Only the "lock_screen" preference reports to this listener, which is why
		// onPreferenceChange can cast every new value to Boolean.
		findPreference("lock_screen").setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// The lock screen is on while LockScreenService runs.
		Intent service = new Intent(this, LockScreenService.class);
		if ((Boolean) newValue) {
			startService(service);
		} else {
			stopService(service);
		}
		// Returning true lets the preference store the new value; false would keep the old value
		// even though the service had already been started or stopped.
		return true;
	}
}
