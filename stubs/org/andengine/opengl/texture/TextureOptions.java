package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureOptions: a holder, with no GL to filter textures. */
public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
