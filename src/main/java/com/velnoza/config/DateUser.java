/*
 * Static, mutable session state: a global login flag and the stored user, which LoginDome reads
 * under the key Configs.userLogin.
 */
package com.velnoza.config;

import com.velnoza.entity.User;

import java.util.HashMap;

public class DateUser {
	public static Boolean login = false;
	public static  HashMap<String,User> user=new HashMap<String,User>();
     public static Boolean share=false;;
     public static int course_Id=0;
     public static int Video_Id=0;
    
	
}
