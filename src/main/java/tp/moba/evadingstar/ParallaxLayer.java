package tp.moba.evadingstar;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;

/**
 * Holds the background's parallax entities. Each tick moves the parallax value by its change per
 * second and places every entity at that value times its factor, repeated over the layer's width,
 * so the background scrolls while the level does and stands while the change is 0.
 */
public class ParallaxLayer extends Entity {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	private final boolean mIsScrollable;
	private final boolean mIsRepeating;
	private float mParallaxValue;
	private float mParallaxChangePerSecond;

	public ParallaxLayer(Camera camera, boolean isScrollable, int width, boolean isRepeating) {
		super(0, 0, width, camera.getHeight());
		this.mIsScrollable = isScrollable;
		this.mIsRepeating = isRepeating;
	}

	public void attachParallaxEntity(ParallaxEntity parallaxEntity) {
		mParallaxEntities.add(parallaxEntity);
		attachChild(parallaxEntity.mEntity);
	}

	public void setParallaxChangePerSecond(float parallaxChangePerSecond) {
		mParallaxChangePerSecond = parallaxChangePerSecond;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A layer that isn't scrollable leaves its entities where they were attached, whatever the
		// change per second.
		if (mIsScrollable) {
			// The value grows without bound; only the per-entity position wraps, and only on a
			// repeating layer.
			mParallaxValue += mParallaxChangePerSecond * pSecondsElapsed;
			for (ParallaxEntity parallaxEntity : mParallaxEntities) {
				float x = mParallaxValue * parallaxEntity.mParallaxFactor;
				// Java's % keeps the sign. With width 5000 and x -5200 this gives -200, so a
				// leftward scroll stays in (-5000, 0].
				parallaxEntity.mEntity.setPosition(mIsRepeating ? x % mWidth : x, parallaxEntity.mEntity.getY());
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public static class ParallaxEntity {
		final float mParallaxFactor;
		final Entity mEntity;

		public ParallaxEntity(float parallaxFactor, Entity entity) {
			mParallaxFactor = parallaxFactor;
			mEntity = entity;
		}
	}
}
