package com.zalsanix.application;

import com.zalsanix.datasource.FrontBaseDataSource;
import com.zalsanix.datasource.MySQLDataSource;
import com.zalsanix.datasource.OpenBaseDataSource;
import com.zalsanix.datasource.PostgreSQLDataSource;
import com.zalsanix.model.tablemodel.RegisteredDataSourceModel;

public class SQL2OBApplicationDefinition extends AbstractApplicationDefinition implements ApplicationDefinition {

	/**
	 * This is the name of the application as it should appear on the menu.
	 */
	public String getApplicationName(){
		return "SQL2OpenBase";
	}

	/**
	 * Specifies the type of application we are creating.
	 */
	public char getApplicationType(){
		// This is passed to the license checker as the application type, so it should differ from
		// the types of the other definitions.
		return '1';
	}

	/** License file name. */
	public String getLicenseFileName(){
		return ".sql2ob";
	}

	/**
	 * Specifies the name of the icon as it appears in the resources/images directory.
	 */
	public String getIconName(){
		return "sql2ob_icon.gif";
	}

	/**
	 * Register the different data sources that can be used either in the source or in
	 * the destination database.
	 */
	public void registerDataSources(RegisteredDataSourceModel dataSourceModel){
		// Four kinds of source can be chosen, but OpenBase is the only destination.
		dataSourceModel.addToSource(new OpenBaseDataSource());
		dataSourceModel.addToSource(new FrontBaseDataSource());
		dataSourceModel.addToSource(new MySQLDataSource());
		dataSourceModel.addToSource(new PostgreSQLDataSource());

		dataSourceModel.addToDestination(new OpenBaseDataSource());
	}

}
