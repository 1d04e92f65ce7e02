package com.zalsanix.listener;

import com.zalsanix.model.schema.item.SchemaItem;

/**
 * Callback fired when the data source selection moves to another schema item.
 */
public interface DSSelectionListener
{
	/**
	 * Notify the dataSource selection has changed 
	 * @param obj	the chosen object {@link com.zalsanix.model.schema.item.SchemaItem}, a schema item
	 */
	public void valueChanged(SchemaItem obj);
}
