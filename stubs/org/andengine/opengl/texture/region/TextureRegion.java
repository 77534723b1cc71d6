package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's TextureRegion: the image it was made from and its size. */
public class TextureRegion {
	private final String mAssetPath;
	private final float mWidth, mHeight;

	public TextureRegion(final String pAssetPath, final float pWidth, final float pHeight) {
		this.mAssetPath = pAssetPath;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public String getAssetPath() { return this.mAssetPath; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
}
