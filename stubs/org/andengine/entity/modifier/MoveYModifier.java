package org.andengine.entity.modifier;

/** Stand-in for AndEngine's MoveYModifier: the game only declares a field of this type. */
public class MoveYModifier {
}
