/*
 * Holds a photo's base64String and fileName, both empty at first, beside an Android Bitmap that
 * starts null.
 */
package com.evvatro.terminal.data;

import android.graphics.Bitmap;

public class DamagePhoto {
	public String base64String = "";
	public String fileName = "";
	public Bitmap bitmap = null;
	
	public DamagePhoto() {}
}
