/*
 * Holds the shared AssetManager that sound and texture loading read through.
 */
package com.brinolor.RealFishing;

import android.content.res.AssetManager;

class ClassGlobale 
{
	public static AssetManager mngr;
}
