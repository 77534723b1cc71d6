package org.andengine.opengl.texture.region;

/** Stand-in for AndEngine's ITiledTextureRegion. */
public interface ITiledTextureRegion {
	public int getTileCount();
	public float getWidth();
	public float getHeight();
}
