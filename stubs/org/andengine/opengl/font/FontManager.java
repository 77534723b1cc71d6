package org.andengine.opengl.font;

/** Stand-in for AndEngine's FontManager: a holder, with no GL to render glyphs into. */
public class FontManager {
}
