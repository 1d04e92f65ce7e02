package com.zalsanix.listener;

import com.zalsanix.mapping.DataType;

/**
 * Callback fired by TypeInfoMapping when a source type's destination type changes.
 */
public interface TypeInfoMappingListener
{
	/**
	 * Notify a type mappping has changed 
	 * @param oldType	the previous data type {@link com.zalsanix.mapping.DataType}
	 * @param newType	the new data type {@link com.zalsanix.mapping.DataType}
	 */
	public void mappingChanged(DataType oldType, DataType newType);
}
