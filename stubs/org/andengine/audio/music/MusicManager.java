package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

/** Stand-in for AndEngine's MusicManager. */
public class MusicManager extends BaseAudioManager {
}
