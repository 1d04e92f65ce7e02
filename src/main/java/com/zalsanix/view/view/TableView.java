/*
 * Table-list view base that lazily builds one DataSourceTableModel over the source's table
 * manager; if construction fails, the error is logged and shown and null is returned until a later
 * call succeeds.
 */
package com.zalsanix.view.view;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.tablemodel.DataSourceTableModel;

public abstract class TableView extends DSView  {

	protected DataSourceTableModel tableDataModel;

	public TableView(DataSource ds) {
		super(ds);
	}
	
	public DataSourceTableModel getTableDataModel() {
		if (tableDataModel == null) {
			try {
				tableDataModel = new DataSourceTableModel(
						getDataSource().getTableManager());
			} catch (Exception e) {
				ZalsaNix.addToErrorsLogAndShow(e);
			}
		}
		return tableDataModel;
	}

}
