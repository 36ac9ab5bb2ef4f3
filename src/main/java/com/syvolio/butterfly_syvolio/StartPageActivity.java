/*
 * Home screen that loads a banner ad and offers two buttons: settings opens the lock screen
 * preferences, and more opens a store developer page. The settings click also shows a progress
 * dialog that cannot be cancelled, and the nested Loading runnable dismisses it from a background
 * thread after 2000 ms. The preference activity starts at once and does not wait for that dialog.
 * Back does not leave directly but shows an exit dialog whose two images either finish the
 * activity or close the dialog.
 */
package com.syvolio.butterfly_syvolio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartPageActivity extends Activity {

	Button settings, more, photo;
	private ScaleAnimation localScaleAnimation1;
	private ScaleAnimation localScaleAnimation2;
	private ScaleAnimation localScaleAnimation3;
	private ScaleAnimation localScaleAnimation4;
	private ScaleAnimation localScaleAnimation5;
	private ScaleAnimation localScaleAnimation6;
	private ScaleAnimation localScaleAnimation7;
	private ScaleAnimation localScaleAnimation8;
	private ImageView imageExit;
	private ImageView imageCancel;

	ImageView ad1, ad2, ad3, ad4;

	AdView adView;
	AdRequest adr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		settings = findViewById(R.id.setting);

		more = findViewById(R.id.more);

		// Look up the AdView as a resource and load a request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// This works only because setContentView has already run; before it, findViewById would
		// return null.
		AdView mAdView = findViewById(R.id.adView);
		mAdView.loadAd(adRequest);

		settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog shows for about two seconds, until the Loading thread dismisses it.
				ProgressDialog progressDialog = new ProgressDialog(
						StartPageActivity.this);
				progressDialog.setCancelable(false); // Disable cancel progress
				progressDialog.setCanceledOnTouchOutside(false); // Disable
																	// touch
																	// outside
																	// the box
																	// of the
																	// progress
																	// dialog
				progressDialog.show();
				// Creates and start a new thread
				new Thread(new Loading(progressDialog)).start();

				// The preference screen starts in the same click, without waiting for Loading, so
				// the two-second dialog does not delay it.
				Intent intent = new Intent(StartPageActivity.this,
						LockScreenPreference.class);
				startActivity(intent);
			}

		});

		more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_VIEW with an https URI lets the system choose an app to show the page;
				// startActivity throws if no app can handle it.
				Intent myWebLink = new Intent(Intent.ACTION_VIEW);
			myWebLink.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example%20Apps&hl=en"));
			startActivity(myWebLink);
			}
		});

	}

	/**
	 * super.onBackPressed is never called, so Back only opens this confirmation dialog, and a new
	 * dialog is built on each press.
	 */
	@Override
	@SuppressLint("InlinedApi")
	@TargetApi(11)
	public void onBackPressed() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // must precede setContentView
		dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(R.layout.activity_exit_page, null,
				false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.show();

		// These views are looked up on the dialog after its setContentView, because they belong to
		// the inflated exit layout and not to the activity layout.
		imageExit = dialog.findViewById(R.id.imageExit);
		imageCancel = dialog.findViewById(R.id.imageCancel);

		imageExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				dialog.dismiss();
			}
		});
	}

	/**
	 * Holds the dialog shown by the settings click and closes it after a fixed two-second sleep;
	 * if the sleep is interrupted, the stack trace is printed and this thread does not dismiss the
	 * dialog.
	 */
	class Loading implements Runnable {

		private final ProgressDialog progressDialog;

		Loading(ProgressDialog progressDialog) {
			this.progressDialog = progressDialog;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(2000);
				progressDialog.dismiss(); 
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
