package com.rabbit.gbd.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's audio device. It plays nothing, but keeps what would be heard: the
 * music track per channel and the sounds played.
 */
public class CCAudio {
	private String[] m_Music = new String[1];
	private boolean m_MusicEnable = true;
	private boolean m_SoundEnable = true;
	private final List<Integer> m_SoundsPlayed = new ArrayList<Integer>();

	public void init(int musicChannels, int soundChannels, int soundMax) {
		m_Music = new String[musicChannels];
	}

	/**
	 * Nothing is played, so the sound list the engine would load is not read.
	 */
	public void loadSound(String cfgPath, int count) {
	}

	public void playSound(int channel, int soundId, boolean loop, float rate, float volume) {
		if (m_SoundEnable) {
			m_SoundsPlayed.add(soundId);
		}
	}

	public void playMusic(int channel, String path, boolean loop) {
		m_Music[channel] = path;
	}

	public void stopMusic(int channel) {
		m_Music[channel] = null;
	}

	public void setSoundEnable(boolean enable) {
		m_SoundEnable = enable;
	}

	/**
	 * Disabling silences the track; enabling again resumes it.
	 */
	public void setMusicEnable(boolean enable) {
		m_MusicEnable = enable;
	}

	/**
	 * The track heard on the channel, or null when none plays or music is disabled.
	 */
	public String getMusic(int channel) {
		return m_MusicEnable ? m_Music[channel] : null;
	}

	public List<Integer> getSoundsPlayed() {
		return m_SoundsPlayed;
	}
}
