package com.BraroTor;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Loads short sound effects into a SoundPool under the game's own index and plays them by that
 * index.
 */
public class SoundManager {
	private SoundPool mSoundPool;
	private SparseIntArray mSoundPoolMap;
	private Context mContext;

	/**
	 * Must run before addSound and playSound, which use the pool and map made here.
	 */
	public void initSounds(Context theContext) {
		mContext = theContext;
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new SparseIntArray();
	}

	public void addSound(int index, int soundID) {
		mSoundPoolMap.put(index, mSoundPool.load(mContext, soundID, 1));
	}

	public void playSound(int index) {
		// An index never added reads as 0 from the map, which is no loaded sound.
		mSoundPool.play(mSoundPoolMap.get(index), 1.0f, 1.0f, 1, 0, 1.0f);
	}
}
