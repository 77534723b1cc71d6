package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity (no GL): keeps position, size, scale about its centre, rotation
 * about its rotation centre (in its own pixels), visibility, alpha, colour, z-index and children,
 * and updates its modifiers, update handlers and children on each engine tick.
 */
public class Entity {
	protected float mX, mY, mWidth, mHeight;
	protected float mScaleX = 1, mScaleY = 1, mRotation, mRotationCenterX, mRotationCenterY;
	protected float mAlpha = 1;
	protected Color mColor;
	protected boolean mVisible = true;
	protected int mZIndex;
	protected Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<MoveXModifier> mEntityModifiers = new ArrayList<MoveXModifier>();

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.setRotationCenter(pWidth / 2, pHeight / 2);
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getWidthScaled() { return this.mWidth * this.mScaleX; }
	public float getHeightScaled() { return this.mHeight * this.mScaleY; }
	public float getRotation() { return this.mRotation; }
	public boolean isVisible() { return this.mVisible; }
	public Entity getParent() { return this.mParent; }
	public int getChildCount() { return this.mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setSize(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public void setScale(final float pScale) { this.setScale(pScale, pScale); }
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}
	public void setScaleX(final float pScaleX) { this.mScaleX = pScaleX; }
	public void setScaleY(final float pScaleY) { this.mScaleY = pScaleY; }
	public void setRotation(final float pRotation) { this.mRotation = pRotation; }
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}
	public void setVisible(final boolean pVisible) { this.mVisible = pVisible; }
	public void setAlpha(final float pAlpha) { this.mAlpha = pAlpha; }
	public void setColor(final Color pColor) { this.mColor = pColor; }
	public void setZIndex(final int pZIndex) { this.mZIndex = pZIndex; }

	/**
	 * AndEngine throws IllegalStateException when the entity already has a parent, but this stub
	 * just re-parents it and leaves it in the old parent's children, so both parents then update
	 * it.
	 */
	public void attachChild(final Entity pEntity) {
		pEntity.mParent = this;
		this.mChildren.add(pEntity);
	}

	/** @return false when the entity had no parent. */
	public boolean detachSelf() {
		if (this.mParent == null) {
			return false;
		}
		this.mParent.mChildren.remove(this);
		this.mParent = null;
		return true;
	}

	/** Stable sort by z-index: equal ones keep their attach order. */
	public void sortChildren() {
		Collections.sort(this.mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return this.mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { this.mUpdateHandlers.clear(); }
	/**
	 * Takes only MoveXModifier, where AndEngine takes any IEntityModifier.
	 */
	public void registerEntityModifier(final MoveXModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { this.mEntityModifiers.clear(); }

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Modifiers, then update handlers, then children; each over a copy, so any of them may change the lists. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final MoveXModifier modifier : new ArrayList<MoveXModifier>(this.mEntityModifiers)) {
			if (modifier.onUpdate(pSecondsElapsed, this)) {
				this.mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Scales about the centre, rotates about the rotation centre, then moves by the position, up through the parents. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float x = this.mWidth / 2 + (pX - this.mWidth / 2) * this.mScaleX - this.mRotationCenterX;
		final float y = this.mHeight / 2 + (pY - this.mHeight / 2) * this.mScaleY - this.mRotationCenterY;
		final double angle = Math.toRadians(this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float sceneX = this.mX + this.mRotationCenterX + x * cos - y * sin;
		final float sceneY = this.mY + this.mRotationCenterY + x * sin + y * cos;
		return this.mParent == null ? new float[] { sceneX, sceneY } : this.mParent.convertLocalToSceneCoordinates(sceneX, sceneY);
	}

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = this.mParent == null ? new float[] { pX, pY } : this.mParent.convertSceneToLocalCoordinates(pX, pY);
		final float x = parent[0] - this.mX - this.mRotationCenterX, y = parent[1] - this.mY - this.mRotationCenterY;
		final double angle = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		final float rotatedX = this.mRotationCenterX + x * cos - y * sin, rotatedY = this.mRotationCenterY + x * sin + y * cos;
		return new float[] { this.mWidth / 2 + (rotatedX - this.mWidth / 2) / this.mScaleX, this.mHeight / 2 + (rotatedY - this.mHeight / 2) / this.mScaleY };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** The box the entity covers on screen, after scale and rotation: { left, top, right, bottom }. */
	public float[] getSceneBounds() {
		final float[] bounds = { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			final float[] point = this.convertLocalToSceneCoordinates(corner % 2 * this.mWidth, corner / 2 * this.mHeight);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}

	/**
	 * Compares the axis-aligned boxes around both entities, so rotated entities can collide at
	 * empty corners, while AndEngine's RectangularShape checks the rotated rectangles themselves.
	 */
	public boolean collidesWith(final Entity pOther) {
		final float[] a = this.getSceneBounds(), b = pOther.getSceneBounds();
		return a[0] < b[2] && b[0] < a[2] && a[1] < b[3] && b[1] < a[3];
	}
}
