/*
 * Data-source view base for column displays whose subclasses must accept a parent table.
 */
package com.zalsanix.view.view;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.Table;

public abstract class ColumnView extends DSView {

	public ColumnView(DataSource ds) {
		super(ds);
	}
	
	public abstract void setParentTable(Table t) throws Exception;

}
