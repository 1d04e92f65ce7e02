package com.zalsanix.application;

import com.zalsanix.datasource.FileMakerDataSource;
import com.zalsanix.datasource.OpenBaseDataSource;
import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;

public class FM2OBApplicationDefinition extends AbstractApplicationDefinition implements ApplicationDefinition {

	/**
	 * This is the name of the application as it should appear on the menu.
	 */
	public String getApplicationName(){
		return "FileMaker2OpenBase";
	}

	/**
	 * Specifies the type of application we are creating.
	 */
	public char getApplicationType(){
		// This is passed to the license checker as the application type, so it should differ from
		// the types of the other definitions.
		return '0';
	}

	/** License file name. */
	public String getLicenseFileName(){
		// LicenseCheckerFile reads the license from a file with this name.
		return ".fm2ob";
	}

	/**
	 * Specifies the name of the icon as it appears in the resources/images directory.
	 */
	public String getIconName(){
		return "fm2ob_icon.jpg";
	}

	/**
	 * Register the different data sources that can be used either in the source or in
	 * the destination database.
	 */
	public void registerDataSources(RegisteredDataSourceModel dataSourceModel){
		// FileMaker is the only source and OpenBase the only destination.
		dataSourceModel.addToSource(new FileMakerDataSource());
		dataSourceModel.addToDestination(new OpenBaseDataSource());
	}

}
