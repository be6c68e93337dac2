/*
 * Holds one global flag, DEBUG, set to true and changeable at runtime.
 */
package com.velvelor.android.widget;

public class Constans {
	
	public static boolean DEBUG = true;
	
}
