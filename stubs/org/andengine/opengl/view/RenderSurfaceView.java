package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

/** Stand-in for AndEngine's RenderSurfaceView: a plain view that draws nothing and hands its touches to the engine. */
public class RenderSurfaceView extends View {
	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	/**
	 * The listener is unused here, unlike in AndEngine's renderer.
	 */
	public void setRenderer(final Engine pEngine, final IGameInterface pRendererListener) {
		this.setOnTouchListener(pEngine);
	}
}
