/*
 * Launches DemoActivity through Robolectric's lifecycle, then drives the renderer, touch, sensor,
 * sound and texture paths by hand. Each test compares what reached the engine log and the
 * recording SoundPool shadow with the calls it expects. launch() empties both before every test,
 * so assertions see only that test's calls. Renderer callbacks are called directly with a null GL
 * object, and no GL thread runs.
 */
package com.brinolor.RealFishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Process;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts the game as Android does, then plays the GL thread's and the engine's parts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTest.RecordingSoundPool.class)
public class GameTest
{
	/** Robolectric's SoundPool, which also records what reaches the pool's native side. */
	@Implements(SoundPool.class)
	public static class RecordingSoundPool extends ShadowSoundPool
	{
		/**
		 * Static, so it outlives shadow instances and tests; launch() clears it before each test.
		 */
		static final List<String> calls = new ArrayList<String>();
		
		@Implementation
		@Override
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate)
		{
			// Loop -1 repeats forever and 0 plays once, so the loop field tells looped sounds from
			// single ones.
			calls.add("play " + leftVolume + " " + rightVolume + " " + loop);
			// The super call keeps Robolectric's own play bookkeeping and returns its stream id.
			return super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
		}
		
		@Implementation
		protected void setVolume(int streamID, float leftVolume, float rightVolume)
		{
			calls.add("setVolume " + streamID + " " + leftVolume + " " + rightVolume);
		}
		
		@Implementation
		protected void stop(int streamID)
		{
			calls.add("stop " + streamID);
		}
		
		@Implementation
		protected void release()
		{
			calls.add("release");
		}
	}
	
	private ActivityController<DemoActivity> controller;
	private DemoGLSurfaceView view;
	/**
	 * Robolectric has no accelerometer by default, so the test makes one and registers it with the
	 * sensor manager.
	 */
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private SensorManager sensors;
	
	@Before
	public void launch()
	{
		controller = Robolectric.buildActivity(DemoActivity.class).create();
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		// The sensor must be added after create but before resume, because onResume looks up the
		// default accelerometer, and a later add would leave the listener unregistered.
		shadowOf(sensors).addSensor(accelerometer);
		controller.start().resume().visible();
		// The content frame's first child is the view passed to setContentView.
		view = (DemoGLSurfaceView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		// Drops whatever launching logged, so each test starts from an empty log.
		EngineLog.take();
		RecordingSoundPool.calls.clear();
	}
	
	@Test
	public void launchShowsTheGameViewOverTheAssets()
	{
		assertSame(controller.get().getAssets(), ClassGlobale.mngr);
		assertTrue(view.isShown());
	}
	
	@Test
	public void engineStartsOnceWithSizeAndApkPath()
	{
		view.mRenderer.onSurfaceChanged(null, 800, 480);
		// The second change, with swapped size, adds nothing to the log, so only the first surface
		// change resizes and starts the engine, resize before init.
		view.mRenderer.onSurfaceChanged(null, 480, 800);
		assertEquals("nativeResize 800 480\nnativeInit " + controller.get().getApplicationInfo().sourceDir + "\n", EngineLog.take());
	}
	
	@Test
	public void engineStartAbortsWithoutThePackage()
	{
		// Without the package the APK path cannot be found, and the renderer throws before any
		// engine call, even the resize.
		shadowOf(controller.get().getPackageManager()).removePackage("com.brinolor.RealFishing");
		RuntimeException e = assertThrows(RuntimeException.class, () -> view.mRenderer.onSurfaceChanged(null, 800, 480));
		assertEquals("Unable to locate assets, aborting...", e.getMessage());
		assertEquals("", EngineLog.take());
	}
	
	@Test
	public void frameRendersInTheEngine()
	{
		view.mRenderer.onDrawFrame(null);
		assertEquals("nativeRender\n", EngineLog.take());
	}
	
	@Test
	public void touchesReachTheEngine()
	{
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0)));
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0)));
		// Cancel is sent to the engine as a touch-up, and every event is reported as handled.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 30, 40, 0)));
		assertEquals("nativeTouchDown 10 20\nnativeTouchMove 30 40\nnativeTouchUp\nnativeTouchUp\n", EngineLog.take());
	}
	
	@Test
	public void tiltReachesTheEngineOnlyWhileResumed()
	{
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 3}).build());
		controller.pause();
		// This event comes after pause, when the listener is gone, so only the first reading is
		// logged.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {4, 5, 6}).build());
		assertEquals("nativeAccelerometerChange 1 2 3\n", EngineLog.take());
	}
	
	@Test
	public void soundsPlayLoopedOrOnceAndStopOnlyOncePlayed() throws IOException
	{
		CSoundManager.LoadSoundFile("splash.wav", 0.5f);
		CSoundManager.LoadSoundFile("splash.wav", 0.25f);
		CSoundManager.LoadSoundFile("splash.wav", 1f);
		// Traced from the expected calls: second argument 1 plays looped (-1), 2 plays once (0),
		// each at the volume given when that sound was loaded.
		CSoundManager.PlaySound(0, 1);
		CSoundManager.PlaySound(1, 2);
		CSoundManager.SetVolume(1, 0.75f);
		CSoundManager.StopSound(1);
		// Sound 2 was loaded but never played, so stopping it reaches no pool call.
		CSoundManager.StopSound(2);
		assertEquals(List.of("play 0.5 0.5 -1", "play 0.25 0.25 0", "setVolume 1 0.75 0.75", "stop 1"), RecordingSoundPool.calls);
	}
	
	@Test
	public void missingSoundThrows()
	{
		assertThrows(IOException.class, () -> CSoundManager.LoadSoundFile("missing.wav", 1f));
	}
	
	@Test
	public void destroyAppReleasesThePoolAndEndsTheProcess()
	{
		CSoundManager.DestroyApp();
		assertEquals(List.of("release"), RecordingSoundPool.calls);
		// The pool is released first, and then the app's own process is killed.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
	
	@Test
	public void textureSizeReachesTheEngineAndPixelsFillTheBuffer()
	{
		// 64 bytes is more than the 24 that a 3 by 2 image at four bytes per pixel needs.
		ByteBuffer buffer = ByteBuffer.allocateDirect(64);
		new MyClass().LoadTextureFromFile("fish.png", buffer);
		assertEquals("setTextureSize 3 2 true\n", EngineLog.take());
		// The buffer position moves forward by exactly the pixel bytes written: 3 × 2 × 4 = 24.
		assertEquals(3 * 2 * 4, buffer.position());
	}
	
	@Test
	public void missingTextureSendsNoSize()
	{
		// A missing image throws nothing here and sends no size to the engine.
		new MyClass().LoadTextureFromFile("missing.png", ByteBuffer.allocateDirect(64));
		assertEquals("", EngineLog.take());
	}
}
