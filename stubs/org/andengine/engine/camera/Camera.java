package org.andengine.engine.camera;

/** Stand-in for AndEngine's Camera: the size of the game's world on screen. */
public class Camera {
	private final float mWidth, mHeight;

	/**
	 * pX and pY are dropped here; AndEngine's Camera keeps them as its origin.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
}
