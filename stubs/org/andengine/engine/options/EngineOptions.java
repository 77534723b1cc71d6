package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

/** Stand-in for AndEngine's EngineOptions: holds the camera and the audio options. */
public class EngineOptions {
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public Camera getCamera() { return this.mCamera; }
	public AudioOptions getAudioOptions() { return this.mAudioOptions; }

	/** Stand-in for AndEngine's AudioOptions: sound and music are always on here. */
	public static class AudioOptions {
		public AudioOptions setNeedsSound(final boolean pNeedsSound) { return this; }
		public AudioOptions setNeedsMusic(final boolean pNeedsMusic) { return this; }
	}
}
