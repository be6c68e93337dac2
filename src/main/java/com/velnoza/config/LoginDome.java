/*
 * Answers login questions from the static state in DateUser.
 */
package com.velnoza.config;

import android.util.Log;

public class LoginDome {
	private static Boolean userLogin = false;
   public static Boolean isLogin(){
	   // Reset on each call so a removed user no longer counts as logged in.
	   userLogin = false;
	   if(DateUser.user.containsKey(Configs.userLogin)){
		   userLogin = DateUser.user.get(Configs.userLogin).getLogin();
	   }
	   
	   Log.i("name", DateUser.login+"---"+userLogin);
	  // True when either the global flag or the stored user's own flag is true.
	  return (!(DateUser.login || userLogin) ? false : true);
	   
   }
   //注册用户
	public static Boolean  isUser() {
		return DateUser.user.containsKey(Configs.userLogin);
	}
	//注册用户
	public static int  getUserId() {
		// Call only after isUser() is true; with no stored user, get returns null and getId fails.
		return DateUser.user.get(Configs.userLogin).getId();

}
}
