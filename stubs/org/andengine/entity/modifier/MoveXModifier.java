package org.andengine.entity.modifier;

import java.util.HashMap;

import org.andengine.entity.Entity;

/**
 * Stand-in for AndEngine's MoveXModifier: moves an entity's X from one value to another over its
 * duration, then is finished. Time is kept for each entity it is registered on.
 */
public class MoveXModifier {
	private final float mDuration, mFromX, mToX;
	private final HashMap<Entity, Float> mSecondsElapsed = new HashMap<Entity, Float>();

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	/** @return true once the modifier is finished for this entity. */
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		final Float before = this.mSecondsElapsed.get(pEntity);
		if (before != null && before >= this.mDuration) {
			return true;
		}
		final float seconds = Math.min(this.mDuration, (before == null ? 0 : before) + pSecondsElapsed);
		this.mSecondsElapsed.put(pEntity, seconds);
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * seconds / this.mDuration, pEntity.getY());
		return seconds >= this.mDuration;
	}
}
