package com.L2.photopuzzle;

/**
 * App constants for StartApp SDK configuration.
 */
public class AppConstants {
	/**
	 * Developer ID you can get on www.startapp.com  
	 */
	public static final String DEVELOPER_ID = "YOUR_DEVELOPER_ID";
	
	/**
	 * App ID for the application created on StartApp website 
	 */
	public static final String APP_ID = "YOUR_APP_ID";
}
