/*
 * Decodes an image asset into ARGB_8888 pixels, reports its size to native code, then fills the
 * caller's buffer.
 */
package com.brinolor.RealFishing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

class MyClass 
{

	public MyClass()
	{
	}
	
	public void LoadTextureFromFile(String filename, ByteBuffer buff)
	{
		try
		{
			InputStream is = ClassGlobale.mngr.open(filename);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// The copy forces 4 bytes per pixel, so buff needs width*height*4 bytes, for example
			// 262144 for 256x256.
			Bitmap RgbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
			setTextureSize(bitmap.getWidth(), bitmap.getHeight(), true); 
			RgbBitmap.copyPixelsToBuffer(buff);
		} 
		catch (IOException e) 
		{
			// An I/O error is only printed: setTextureSize is not called and buff stays unfilled.
			e.printStackTrace();
		}
	}
	
	private static native void setTextureSize(int w, int h, boolean isRGBA);
}
