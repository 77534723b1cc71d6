package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's MoveXModifier: moves an entity's X from one value to another over its
 * duration, then is finished. As in AndEngine, one modifier keeps one elapsed time, shared by every
 * entity it is registered on.
 */
public class MoveXModifier {
	private final float mDuration, mFromX, mToX;
	private float mSecondsElapsed;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	/** @return true once the modifier is finished; a finished one moves no entity. */
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		if (this.mSecondsElapsed >= this.mDuration) {
			return true;
		}
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * this.mSecondsElapsed / this.mDuration, pEntity.getY());
		return this.mSecondsElapsed >= this.mDuration;
	}
}
