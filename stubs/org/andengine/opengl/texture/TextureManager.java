package org.andengine.opengl.texture;

/** Stand-in for AndEngine's TextureManager: a holder, with no GL to load textures into. */
public class TextureManager {
}
