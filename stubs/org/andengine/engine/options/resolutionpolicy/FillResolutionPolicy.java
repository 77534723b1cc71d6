package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine's FillResolutionPolicy: the render view fills its parent, and the camera fills the view. */
public class FillResolutionPolicy {
}
