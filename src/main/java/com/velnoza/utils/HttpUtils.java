/*
 * Performs blocking HTTP GET requests and returns the response body as a String or as bytes. Each
 * call makes a fresh client that honours the JVM's default proxy selector. Any non-200 status or
 * failure yields null rather than an exception. The body is buffered into memory before the client
 * shuts down, so the returned value stays readable after the connection is gone.
 */
package com.velnoza.utils;

import java.io.IOException;
import java.net.ProxySelector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    
    /**
     * Returns null when the status is not 200 or any request or read step fails. Otherwise the
     * body is decoded by EntityUtils using the charset the response declares.
     */
    public static String getHttpEntity2String(String url) {

	String entityStr = null;
	
	try {
	    HttpEntity httpEntityRet = getHttpEntity(url);
	    if(httpEntityRet == null)
	        entityStr = null;
	    else
	        entityStr = EntityUtils.toString(httpEntityRet); 
	} catch (ParseException e) {
	    System.out.println("enter the ParseException");
	    e.printStackTrace();
	} catch (IOException e) {
	    System.out.println("enter the IOException");
	    e.printStackTrace();
	}
	
	return entityStr;
    }
    
    /**
     * Returns null on a non-200 status or any failure. Otherwise it returns the whole body, which
     * can be large for images since nothing is streamed.
     */
    public static byte[] getHttpEntity2ByteArray(String url) {
        byte[] byteArray = null;
        try {
            HttpEntity httpEntityRet = getHttpEntity(url);
            if(httpEntityRet == null)
                byteArray = null;
            else
                byteArray = EntityUtils.toByteArray(httpEntityRet); 
        } catch (IOException e) {
            System.out.println("enter the IOException");
            e.printStackTrace();
        }
        
        return byteArray;
    }
            
    // Returns the response entity for HTTP 200 (read into memory), otherwise null; the client's
    // connections are released before returning.
    private static HttpEntity getHttpEntity(String url) {
	
	HttpEntity httpEntity = null;

        // Nothing is pooled across calls, so every request opens its own connection, which is
        // closed in the finally block.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // 走系统代理设置（http.proxyHost/http.proxyPort）
        httpClient.setRoutePlanner(new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        try {
	    HttpGet get = new HttpGet(url);
	    
	    HttpResponse response = httpClient.execute(get);
	    int statusCode = response.getStatusLine().getStatusCode();
	    if(statusCode == HttpStatus.SC_OK) {
	        // The body must be copied into memory here, because the connection manager is shut
	        // down in finally before the caller reads the entity.
	        httpEntity = new BufferedHttpEntity(response.getEntity());
	    }
	} catch (ClientProtocolException e) {
	    System.out.println("enter the ClientProtocolException");
	    e.printStackTrace();
	} catch (Exception e) {
	    System.out.println("enter the Exception");
	    e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    
	return httpEntity ;
    }

}
