package org.andengine.audio;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for AndEngine's BaseAudioEntity, with no audio device: opens its asset (an IOException
 * when it is missing) and keeps its state: playing, paused, looping, released.
 */
public class BaseAudioEntity {
	private boolean mPlaying, mLooping, mReleased;

	public BaseAudioEntity(final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
	}

	public boolean isPlaying() { return this.mPlaying; }
	public boolean isLooping() { return this.mLooping; }
	public boolean isReleased() { return this.mReleased; }
	/**
	 * Ignored after release; AndEngine throws.
	 */
	public void play() { this.mPlaying = !this.mReleased; }
	public void pause() { this.mPlaying = false; }
	public void setLooping(final boolean pLooping) { this.mLooping = pLooping; }

	public void release() {
		this.mPlaying = false;
		this.mReleased = true;
	}
}
