/*
 * Maps a command-line key to one of four application definitions.
 */
package com.zalsanix.application;

public class ApplicationFactory {

	public static final String ZALSANIX = "zalsanix";
	public static final String FM2OB = "fm2ob";
	public static final String SQL2OB = "sql2ob";
	public static final String SQL2FM = "sql2fm";

	/**
	 * The comparison ignores case, so "SQL2OB" yields SQL2OBApplicationDefinition; a null or
	 * unknown key matches nothing and returns null, leaving the fallback to the caller.
	 */
	public static ApplicationDefinition getApplicationDefinition(String appName){
		ApplicationDefinition appDef = null;
		if (ZALSANIX.equalsIgnoreCase(appName)){
			appDef = new ZalsaNixApplicationDefinition();
		} else if (FM2OB.equalsIgnoreCase(appName)){
			appDef = new FM2OBApplicationDefinition();
		} else if (SQL2OB.equalsIgnoreCase(appName)){
			appDef = new SQL2OBApplicationDefinition();
		} else if (SQL2FM.equalsIgnoreCase(appName)){
			appDef = new SQL2FMApplicationDefinition();
		}
		return appDef;
	}

}
