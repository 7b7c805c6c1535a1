/*
 * Bridges the GL render thread to native game code. On the first surface size it finds the APK
 * path, then calls nativeResize and nativeInit in that order. From then on each frame calls
 * nativeRender. Touch and accelerometer calls go on to native functions unchanged.
 */
package com.brinolor.RealFishing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class DemoRenderer implements GLSurfaceView.Renderer
{
	/**
	 * Set on the first onSurfaceChanged, so that later size changes skip resize and init.
	 */
	private boolean mInitState;
	private Context context;
	
    public DemoRenderer(Context ctx)
    {
    	context = ctx;
    	mInitState = false;
    }
	
	public void TouchDown(float x, float y)
    {
    	nativeTouchDown(x, y);
    }
	
	public void TouchMove(float x, float y)
    {
    	nativeTouchMove(x, y);
    }
	
	public void TouchUp()
    {
    	nativeTouchUp();
    }
	
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Do nothing.
    }
	
    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h)
    {
    	// Only the first surface change is handled, so a later rotation or resize never reaches
    	// nativeResize.
    	if (!mInitState)
    	{
    		// Setup completed
    		mInitState = true;
    		
    		// Need that to give the path to the APK file
    		PackageManager packageManager = context.getPackageManager();
    		ApplicationInfo applicationInfo;
    		try
    		{
    			// The package name is written out here, so it must match the app's own package.
    			applicationInfo = packageManager.getApplicationInfo("com.brinolor.RealFishing", 0);
    		}
    		catch (PackageManager.NameNotFoundException e)
    		{
    			e.printStackTrace();
    			// Without the APK path native init can't run, so this failure stops the app.
    			throw new RuntimeException("Unable to locate assets, aborting...");
    		}

    		// sourceDir is the path of the installed APK file, which is handed to nativeInit.
    		String apkFilePath = applicationInfo.sourceDir;
    		
    		// Set the size
    		nativeResize(w, h);
    		
    		// Send the path to the APK
    		nativeInit(apkFilePath);
    	}
    }
	
    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Update and render the scene
		nativeRender();
    }
    
    public void AccelerometerChange(float x, float y, float z)
    {
    	nativeAccelerometerChange(x, y, z);
    }

    private static native void nativeInit(String apkFilePath);
    private static native void nativeResize(int w, int h);
    private static native void nativeRender();
    private static native void nativeTouchDown(float x, float y);
    private static native void nativeTouchUp();
    private static native void nativeTouchMove(float x, float y);
    private static native void nativeAccelerometerChange(float x, float y, float z);
    private static native void nativeDone();
}
