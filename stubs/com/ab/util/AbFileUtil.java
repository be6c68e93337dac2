package com.ab.util;

// Stand-in for the AndBase library (not served): reads a picture file.

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbFileUtil {

	public static Bitmap getBitmapFromSD(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}
}
