package org.andengine.entity.modifier;

/** Stand-in for AndEngine's PathModifier: the game only declares fields of this type. */
public class PathModifier {
}
