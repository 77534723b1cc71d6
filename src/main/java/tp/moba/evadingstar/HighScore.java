/*
 * Stores one best score under a single key in the app's shared preferences. setHighScore edits the
 * preferences object loaded by getHighScore, so getHighScore must have been called at least once
 * first.
 */
package tp.moba.evadingstar;

import android.content.SharedPreferences;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.ui.activity.BaseGameActivity;

public class HighScore {
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private BaseGameActivity activity;
	private Engine engine;
	private Camera camera;
	
	private static final String  PREFS_NAME = "GAME_USERDATA";
	private static final String HIGHSCORE = "HIGHSCORE";
	
	
	// Constructor.
	public HighScore(BaseGameActivity activity, Engine engine, Camera camera) {
		this.activity = activity;
		this.engine = engine;
		this.camera = camera;
	}
	
	public int getHighScore(){
		// Mode 0 is Context.MODE_PRIVATE; a missing key reads as 0.
		pref = activity.getSharedPreferences(PREFS_NAME, 0);
		return pref.getInt(HIGHSCORE, 0);
	}
	
	public void setHighScore(int newHigh){
		editor = pref.edit();
		editor.putInt(HIGHSCORE, newHigh);
		// commit writes synchronously on the calling thread before returning.
		editor.commit();
	}	
}
