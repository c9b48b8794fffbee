package com.evvatro.terminal;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

/** SoundManager
 * Soundfiles are inserted with loadSounds() method.
 * For each sound, a unique integer has to be declared, which
 * will be used as an ID of the sound when playing it.
 */
public class SoundManager {
    /**
     * All state is static, so the instance from getInstance carries none. initSounds must run
     * before addSound, loadSounds or playSound, or the static fields are still null.
     */
    private static Context mContext;
    private static SoundPool mSoundPool;
    private static AudioManager  mAudioManager;
    private static HashMap<Integer, Integer> mSoundPoolMap;
    // Stream ID of the latest play of each index, which is what SoundPool.stop takes.
    private static HashMap<Integer, Integer> mStreamMap;

    // Singleton stuff
    private static SoundManager _instance;
 
    public static synchronized SoundManager getInstance() {
        if (_instance == null) { _instance = new SoundManager(); }
        return _instance;
    }
 
    //call this method to init the sound manager to play.
    public static void initSounds(Context theContext) {
        mContext = theContext;
        // At most 4 sounds can play at once. Further play calls take over lower-priority streams.
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mStreamMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }
 
    // Add sound for playing with playSound
    public static void addSound(int Index,int SoundID) {
        // The map stores the SoundPool sound ID returned by load, keyed by the caller's index.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }
    public static void loadSounds() {
        // Indices 1 to 3 are the fixed keys callers pass to playSound.
        mSoundPoolMap.put(1, mSoundPool.load(mContext, R.raw.beep, 1));
        mSoundPoolMap.put(2, mSoundPool.load(mContext, R.raw.buzz, 1));
        mSoundPoolMap.put(3, mSoundPool.load(mContext, R.raw.scanalarm, 1));
    }

    public static void playSound(int index,float speed) {
        try {
            float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Plays at the device's media volume as a 0–1 ratio, e.g. 6 of 15 gives 0.4.
            streamVolume = streamVolume / maxVolume;
            // An unknown index yields null, and unboxing it throws; this is swallowed by the
            // catch.
            mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed));
        } catch (Exception error) {
            //Ignore playback errors
        }
    }
    public static void stopSound(int index) {
        // An index that has not been played has no stream to stop.
        Integer streamId = mStreamMap.get(index);
        if (streamId != null) mSoundPool.stop(streamId);
    }
 
    public static void cleanup() {
        // Cleanup
        if(mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if(mSoundPoolMap != null) {
            mSoundPoolMap.clear();
        }
        if(mAudioManager != null) {
            mAudioManager.unloadSoundEffects();
        }
        // After cleanup, initSounds must be called again before any sound can play.
        _instance = null;
    }

    public static void playVibator(Context context, long duration){
        try{
            Vibrator vibs = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
            vibs.vibrate(duration);
        } catch (Exception error) {
            //Ignore vibration errors
        }
    }
}
