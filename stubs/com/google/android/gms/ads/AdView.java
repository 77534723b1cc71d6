package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's AdView: an empty view that loads no ad. */
public class AdView extends FrameLayout {
	public AdView(final Context context) {
		super(context);
	}

	public void setAdSize(final AdSize adSize) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	/**
	 * Requests no ad, unlike the SDK's AdView.
	 */
	public void loadAd(final AdRequest adRequest) {
	}
}
