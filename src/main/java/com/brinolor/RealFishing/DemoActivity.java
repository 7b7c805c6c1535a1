/*
 * Hosts the game: on create it hands the app's assets to ClassGlobale, sets up CSoundManager,
 * loads the native library and makes a DemoGLSurfaceView the whole content. Accelerometer readings
 * go to that view, but only between onResume and onPause, since the listener is registered on
 * resume and dropped on pause.
 */
package com.brinolor.RealFishing;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

public class DemoActivity extends Activity implements SensorEventListener
{
	private DemoGLSurfaceView mGLView;
	private SensorManager mSensorManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Sounds and textures open their assets through it
		ClassGlobale.mngr = getAssets();
		CSoundManager.Create();
		
		// The native engine
		System.loadLibrary("RealFishing");
		
		mGLView = new DemoGLSurfaceView(this);
		setContentView(mGLView);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		mSensorManager.unregisterListener(this);
		mGLView.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mGLView.onResume();
		// Registration is redone on every resume because onPause removes it; SENSOR_DELAY_GAME
		// asks for the faster rate meant for games.
		mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void onSensorChanged(SensorEvent event)
	{
		// Passes x, y and z as the sensor reports them, with no filtering or axis remapping.
		mGLView.AccelerometerChange(event.values[0], event.values[1], event.values[2]);
	}
	
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
