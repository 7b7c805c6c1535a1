/*
 * GL surface that hands rendering to a DemoRenderer and forwards input to it. Touches arrive as
 * screen-absolute coordinates, and accelerometer readings pass straight through. Every touch event
 * is reported as consumed.
 */
package com.brinolor.RealFishing;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class DemoGLSurfaceView extends GLSurfaceView
{
    public DemoGLSurfaceView(Context context)
    {
        super(context);
        
        // Choose an RGBA8888 config with a 16-bit depth buffer
        setEGLConfigChooser(8,8,8,8,16,0);
        
        // This is the actual renderer of the 3D space
        mRenderer = new DemoRenderer(context);
        setRenderer(mRenderer);
		// A translucent surface format lets the view show through where the rendered alpha is
		// below one.
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }
    
    public void AccelerometerChange(float x, float y, float z)
    {
    	mRenderer.AccelerometerChange(x, y, z);
    }
	
    @Override 
    public boolean onTouchEvent(MotionEvent event) 
    {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
    	{
    		// Tap down
    		float x = event.getRawX();
    		// Raw coordinates are relative to the whole screen, not to this view.
    		float y = event.getRawY();
    		mRenderer.TouchDown(x, y);
    	}
    	else if (event.getAction() == MotionEvent.ACTION_MOVE)
    	{
    		// Touch Move
    		float x = event.getRawX();
    		float y = event.getRawY();
    		mRenderer.TouchMove(x, y);
    	}
    	else  if (event.getAction() == MotionEvent.ACTION_UP)
    	{
    		// Tap up
    		mRenderer.TouchUp();
    	}
    	else if (event.getAction() ==MotionEvent.ACTION_CANCEL)
    	{
    		// Tap cancel
    		mRenderer.TouchUp();
    	}
        // Returning true keeps the later move and up events of the same gesture coming to this
        // view.
        return true;
    }
    
    private static native void nativePause();
    DemoRenderer mRenderer;
}
