package com.zalsanix.application;

import com.zalsanix.datasource.FileMakerDataSource;
import com.zalsanix.datasource.OpenBaseDataSource;
import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;

public class SQL2FMApplicationDefinition extends AbstractApplicationDefinition implements ApplicationDefinition {

	/**
	 * This is the name of the application as it should appear on the menu.
	 */
	public String getApplicationName(){
		return "SQL2FileMaker";
	}

	/**
	 * Specifies the type of application we are creating.
	 */
	public char getApplicationType(){
		// This is passed to the license checker as the application type, so it should differ from
		// the types of the other definitions.
		return '3';
	}

	/** License file name. */
	public String getLicenseFileName(){
		// LicenseCheckerFile reads the license from a file with this name.
		return ".sql2fm";
	}

	/**
	 * Specifies the name of the icon as it appears in the resources/images directory.
	 */
	public String getIconName(){
		return "sql2fm_icon.jpg";
	}

	/**
	 * Register the different data sources that can be used either in the source or in
	 * the destination database.
	 */
	public void registerDataSources(RegisteredDataSourceModel dataSourceModel){
		// OpenBase is the only source and FileMaker the only destination.
		dataSourceModel.addToSource(new OpenBaseDataSource());
		dataSourceModel.addToDestination(new FileMakerDataSource());
	}

}
