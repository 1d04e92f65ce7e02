package com.zalsanix.application;

import com.zalsanix.datasource.FrontBaseDataSource;
import com.zalsanix.datasource.MySQLDataSource;
import com.zalsanix.datasource.OpenBaseDataSource;
import com.zalsanix.datasource.PostgreSQLDataSource;
import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;

public class ZalsaNixApplicationDefinition extends AbstractApplicationDefinition implements ApplicationDefinition {

	/**
	 * This is the name of the application as it should appear on the menu.
	 */
	public String getApplicationName(){
		return "ZalsaNix";
	}

	/**
	 * Specifies the type of application we are creating.
	 */
	public char getApplicationType(){
		// This is passed to the license checker as the application type, so it should differ from
		// the types of the other definitions.
		return '2';
	}

	/** License file name. */
	public String getLicenseFileName(){
		return ".zalsanix";
	}

	/**
	 * Specifies the name of the icon as it appears in the resources/images directory.
	 */
	public String getIconName(){
		return "zalsanix_icon.jpg";
	}

	/**
	 * Register the different data sources that can be used either in the source or in
	 * the destination database.
	 */
	public void registerDataSources(RegisteredDataSourceModel dataSourceModel){

		// All four kinds are registered as sources and again as destinations. Each side gets its
		// own new instance.
		dataSourceModel.addToSource(new OpenBaseDataSource());
		dataSourceModel.addToSource(new FrontBaseDataSource());
		dataSourceModel.addToSource(new MySQLDataSource());
		dataSourceModel.addToSource(new PostgreSQLDataSource());

		dataSourceModel.addToDestination(new OpenBaseDataSource());
		dataSourceModel.addToDestination(new FrontBaseDataSource());
		dataSourceModel.addToDestination(new MySQLDataSource());
		dataSourceModel.addToDestination(new PostgreSQLDataSource());
	}

}
