package com.velnoza.config;

import android.util.Log;

public class LoginDome {
	private static Boolean user = false;
   public static Boolean isLogin(){
	   user = false;
	   if(DateUser.user.containsKey(Configs.userLogin)){
		   user = DateUser.user.get(Configs.userLogin).getLogin();
	   }
	   
	   Log.i("name", DateUser.login+"---"+user);
	  return (!(DateUser.login || user) ? false : true);
	   
   }
   //注册用户
	public static Boolean  isUser() {
		return DateUser.user.containsKey(Configs.userLogin);
	}
	//注册用户
	public static int  isUserId() {
		return DateUser.user.get(Configs.userLogin).getId();

}
}
