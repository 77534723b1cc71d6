package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Stand-in for AndEngine's Font: measures text with its typeface and size; with no GL, no glyphs are rendered. */
public class Font {
	private final Paint mPaint = new Paint();

	public Font(final Typeface pTypeface, final float pSize, final int pColor) {
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setColor(pColor);
	}

	public float measureText(final CharSequence pText) { return this.mPaint.measureText(pText, 0, pText.length()); }
	public float getLineHeight() { return this.mPaint.getFontSpacing(); }

	public void prepareLetters(final char... pCharacters) {
	}

	public void load() {
	}
}
