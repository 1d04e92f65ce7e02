/*
 * Contract for one application variant: its names, license type and file, icon, and which data
 * sources it offers as source and destination.
 */
package com.zalsanix.application;

import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;

public interface ApplicationDefinition {

	public String getVersion();
	public String getEmail();
	public String getApplicationName();
	public char getApplicationType();
	public String getLicenseFileName();
	public String getIconName();
	public void registerDataSources(RegisteredDataSourceModel dataSourceModel);

	}
