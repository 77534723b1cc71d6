package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

/** Stand-in for AndEngine's SoundManager. */
public class SoundManager extends BaseAudioManager {
}
