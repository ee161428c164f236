/*
 * Loads the game's click, slice, laugh, win, record and secret sounds into one SoundPool and plays
 * them by the byte IDs declared here, only while the selected sound mode is 0. initializeSounds
 * must run before playASound, because playback uses the pool and the sound IDs it fills.
 */
package com.jg36.avoidthem.managers;

import android.media.AudioManager;
import android.media.SoundPool;

import com.jg36.avoidthem.R;
import com.jg36.avoidthem.Utils;

public class SoundsManager {
	private static SoundPool soundPool;
	/**
	 * buttonsSounds is indexed directly by IDs 0 to 3. IDs 4 to 8 are mapped to generalSounds
	 * slots by the branches in playASound.
	 */
	private static final int[] buttonsSounds = new int[4], generalSounds = new int[8];
	public static final byte O_BUTTON_SOUND = 0, X_BUTTON_SOUND = 1,
			CROSS_BUTTONS_SOUND = 2, PAUSE_BUTTON_SOUND = 3, SLICE_SOUND = 4,
			A_LOSE_SOUND = 5, WIN_SOUND = 6, NEW_RECORD_SOUND = 7, SECRET_MODE_SOUND = 8;
	
	public static void initializeSounds() {
		// The pool allows one stream at a time, so a new sound competes by play priority with the
		// one already playing.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 1);
		buttonsSounds[0] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.click1, 1);
		buttonsSounds[1] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.click2, 1);
		buttonsSounds[2] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.click3, 1);
		buttonsSounds[3] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.click4, 1);
		generalSounds[0] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.slice, 2);
		generalSounds[1] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.laugh1, 3);
		generalSounds[2] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.laugh2, 3);
		generalSounds[3] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.laugh3, 3);
		generalSounds[4] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.laugh4, 3);
		generalSounds[5] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.jt_you_win, 3);
		generalSounds[6] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.jt_new_record, 3);
		generalSounds[7] = soundPool.load(Utils.getMainActivity().getBaseContext(), R.raw.s_cl, 4);
	}
	
	public static void playASound(byte soundToPlay) {
		int actualLaughMode;
		float laughVolume;
		// Any sound mode other than 0 silences every sound.
		if (Utils.getSelectedSoundMode() == 0) {
			// A negative ID would fail here with ArrayIndexOutOfBoundsException, so callers must
			// pass 0 or higher. IDs above 8 match no branch and play nothing.
			if (soundToPlay < 4) {
				final float volume = getButtonSoundVolume(soundToPlay);
				soundPool.play(buttonsSounds[soundToPlay], volume, volume, 1, 0, 1);
			} else {
				if (soundToPlay == SoundsManager.SLICE_SOUND) {
					soundPool.play(generalSounds[0], 1, 1, 2, 0, 1);
				} else if (soundToPlay == SoundsManager.A_LOSE_SOUND) {
					// Math.random()*4 lies in [0,4), so adding 1 and truncating picks slot 1 to 4.
					// For example 0.9*4+1 = 4.6 gives 4, the fourth laugh, played at 0.8.
					actualLaughMode = (int) ((Math.random() * 4) + 1);
					if (actualLaughMode == 4) {
						laughVolume = 0.8f;
					} else {
						laughVolume = 1;
					}
					soundPool.play(generalSounds[actualLaughMode], laughVolume, laughVolume, 3, 0, 1);
				} else if (soundToPlay == SoundsManager.WIN_SOUND) {
					soundPool.play(generalSounds[5], 1, 1, 3, 0, 1);
				} else if (soundToPlay == SoundsManager.NEW_RECORD_SOUND) {
					soundPool.play(generalSounds[6], 1, 1, 3, 0, 1);
				} else if (soundToPlay == SoundsManager.SECRET_MODE_SOUND) {
					soundPool.play(generalSounds[7], 1, 1, 4, 0, 1);
				}
			}
		}
	}

	private static float getButtonSoundVolume(byte soundID) {
		float volume;
		switch (soundID) {
			case O_BUTTON_SOUND:
				volume = 0.75f;
				break;
			case X_BUTTON_SOUND:
				volume = 0.6f;
				break;
			case CROSS_BUTTONS_SOUND:
				volume = 0.65f;
				break;
			// PAUSE_BUTTON_SOUND reaches this default and plays at full volume.
			default:
				volume = 1;
				break;
		}
		return volume;
	}
	
}
