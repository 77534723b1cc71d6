package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler: called on each engine tick. */
public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);
	public void reset();
}
