// Stand-in for Google Mobile Ads' AdView, which no registry here serves: it inflates from a layout,
// and loadAd loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here. The library's AdView loads and shows an ad.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
