package org.andengine.engine.options;

import android.content.pm.ActivityInfo;

/** Stand-in for AndEngine's ScreenOrientation: the orientation that BaseGameActivity requests for the activity. */
public enum ScreenOrientation {
	/**
	 * AndEngine also has LANDSCAPE_FIXED, PORTRAIT_FIXED and PORTRAIT_SENSOR.
	 */
	LANDSCAPE_SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

	private final int mActivityInfoScreenOrientation;

	ScreenOrientation(final int pActivityInfoScreenOrientation) {
		this.mActivityInfoScreenOrientation = pActivityInfoScreenOrientation;
	}

	public int getActivityInfoScreenOrientation() { return this.mActivityInfoScreenOrientation; }
}
