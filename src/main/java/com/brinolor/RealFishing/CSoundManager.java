/*
 * Keeps a static table of game sounds on one SoundPool. Create must run first. LoadSoundFile gives
 * each asset the next index (0, 1, 2 and so on). PlaySound, SetVolume and StopSound look sounds up
 * by that index, and the last two act on the stream that the latest PlaySound started.
 */
package com.brinolor.RealFishing;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Process;

import java.io.IOException;
import java.util.HashMap;

class CSoundManager 
{
	private static SoundPool m_SoundPool;
	private static HashMap<Integer, Integer> m_SoundPoolMap;
	private static HashMap<Integer, Integer> m_StreamMap;
	private static HashMap<Integer, Float> m_VolumeMap;
	/**
	 * Next index to hand out, which is also the number of sounds loaded so far.
	 */
	private static int m_NbSound;
	
	public static void Create()
	{
		// Create the sound pool
		m_SoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Resetting the counter means sounds loaded after a second Create start again at index 0.
		m_NbSound = 0;
		
		m_SoundPoolMap = new HashMap<Integer, Integer>();
		m_StreamMap = new HashMap<Integer, Integer>();
		m_VolumeMap = new HashMap<Integer, Float>();
	}
	
	public static void Destroy()
	{
		 m_SoundPool.release();
	}
	
	public static void LoadSoundFile(String filename, float volume) throws IOException
	{
		// Sound files are read from the APK assets under this folder through ClassGlobale.mngr,
		// which must be set beforehand.
		String NFileName = "GameResources/Audio/";
		
		NFileName += filename;
		
		AssetFileDescriptor afd = ClassGlobale.mngr.openFd(NFileName);
		
		int id = m_SoundPool.load(afd, 1);
		afd.close();
		
		m_SoundPoolMap.put(m_NbSound, id);
		m_VolumeMap.put(m_NbSound, volume);
		// Stream 0 marks a sound not played yet, and StopSound skips it.
		m_StreamMap.put(m_NbSound, 0);
        
		 m_NbSound++;
	}
	
	public static void PlaySound(int id, int loop)
	{
		int NbLoop = 0;
		
		// Only 1 means loop: SoundPool repeats a -1 loop count until stopped and plays a 0 count
		// once.
		if (loop == 1)
			NbLoop = -1;
		
		int StreamId = m_SoundPool.play(m_SoundPoolMap.get(id), m_VolumeMap.get(id), m_VolumeMap.get(id), 1, NbLoop, 1.f);
		// Only the newest stream per sound is kept, so SetVolume and StopSound reach just that
		// one.
		m_StreamMap.put(id, StreamId);
	}
	
	public static void SetVolume(int id, float volume)
	{
		m_SoundPool.setVolume(m_StreamMap.get(id), volume, volume);
	}
	
	public static void StopSound(int id)
	{
		if (m_StreamMap.get(id) != 0)
			m_SoundPool.stop(m_StreamMap.get(id));
	}
	
	public static void DestroyApp()
	{
		// Close the sound manager
		Destroy();
		// Ends the whole process after the pool is released.
		Process.killProcess(Process.myPid());
	}
	
}
