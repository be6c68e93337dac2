/*
 * Holds one static string that the program shares as a marker value.
 */
package com.velnoza.entity;

public class PreferenUtil 
{
	
	//收藏标识
	public static String Sc = "shoucang";   
}
