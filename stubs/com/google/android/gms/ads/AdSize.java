package com.google.android.gms.ads;

/** Stand-in for the ad SDK's AdSize: a holder. */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
