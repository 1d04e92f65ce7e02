/*
 * Supplies the version and contact strings that the application definitions inherit.
 */
package com.zalsanix.application;

public abstract class AbstractApplicationDefinition  {

	public String getVersion(){
		return "1.1.5";
	}

	public String getEmail(){
		return "info@vendor.example";
	}
}
