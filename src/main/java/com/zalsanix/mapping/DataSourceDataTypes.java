package com.zalsanix.mapping;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.datasource.JDBCDataSource;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registry of the data types one data source offers, each with the SQL type codes it accepts.
 * Subclasses fill it from init, which runs inside this constructor, so subclass field initializers
 * have not run yet at that point.
 */
public abstract class DataSourceDataTypes
{
	/**
	 * Keyed by DataType instance; each value is a Vector of Integer SQL codes with no duplicates.
	 */
	protected Hashtable dictOfDataTypes;
	protected Vector listOfDataTypes;
	protected Vector listOfTypeNames;
	protected DataSource dataSource;
	protected boolean isDestination;
	
	public DataSourceDataTypes(JDBCDataSource ds) throws Exception
	{
		dataSource = ds;
		// Set before init so that a subclass getTypeInfo can branch on it.
		isDestination = ds.isDestination();
		init();
	}
	
	///////////////////////////////////////////
	// Data Types
	///////////////////////////////////////////
	
	protected void init() throws Exception
	{
		dictOfDataTypes = new Hashtable();
		listOfDataTypes  = new Vector();
		listOfTypeNames  = new Vector();
	}
	
	/**
	 * @returns	the number of types
	 */
	public int getNumberOfTypes()
	{
		return listOfDataTypes.size();
	}
	
	public void registerDataType(DataType dataType)
	{
		String typeName =  dataType.getTypeName();
		
		// The two lists stay index-aligned: entry i of listOfTypeNames is the name of entry i of
		// listOfDataTypes.
		listOfDataTypes.addElement(dataType);
		listOfTypeNames.addElement(typeName);
		// Must come after the addElement calls, because the lookup by name only finds the type
		// once it is listed.
		addSQLTypeForDataType(dataType);
	}
	
	protected void addSQLTypeForDataType(DataType dataType)
	{
		addSQLTypeForDataType(dataType.getTypeName(), dataType.getSQLType());
	}
	
	protected void addSQLTypeForDataType(String typeName, int sqlTypeValue)
	{
		// Resolves the name case-insensitively to the first registered type of that name. An
		// unknown name falls back to the default type, so the code is attached to that type
		// instead.
		DataType dataType = getDataType(typeName);
		Vector sqlTypeList = (Vector)dictOfDataTypes.get(dataType);
		if(sqlTypeList == null) {
			sqlTypeList = new Vector();
			dictOfDataTypes.put(dataType, sqlTypeList);
		}
		
		Integer sqlType = new Integer(sqlTypeValue);
		if(!sqlTypeList.contains(sqlType)) {
			sqlTypeList.addElement(sqlType);
		}
	}
	/**
	 * @returns	a vector of types
	 */
	public Vector getDataTypes()
	{
		return listOfDataTypes;
	}
	
	/**
	 * @returns	a vector of type names
	 */
	public Vector getTypeNames()
	{
		return listOfTypeNames;
	}
	
	public Vector getDistinctTypeNames()
	{
		// TODO: Find all names that don't duplicate
		return listOfTypeNames;
	}
	
	/**
	 * @param index the position of the type in the collection
	 * @returns the data type mathcing to the index
	 */
	public DataType getDataTypeAtIndex(int index)
	{
		return (DataType)listOfDataTypes.elementAt(index);
	}
	/**
	 * @param sqlType		the SQL Type
	 * @returns				the first data type registered for the SQL type
	 */
	public DataType getDataType(int sqlType)
	{
		DataType ret = null;
		DataType dataType = null;
		Vector sqlTypeList = null;
		// Types are scanned in registration order, so when several accept the same code the first
		// registered one wins.
		search:
		for(int i=0, l=listOfDataTypes.size(); i < l; i++) {
			dataType = (DataType)listOfDataTypes.elementAt(i);
			sqlTypeList = (Vector)dictOfDataTypes.get(dataType);
			if(sqlTypeList != null) {
				int c = sqlTypeList.size();
				for(int j=0; j < c; j++) {
					if(((Integer)sqlTypeList.elementAt(j)).intValue() == sqlType) {
						ret = dataType;
						break search;
					}
				}
			}
		}
		
		// the default type is CHAR: no fallback when CHAR itself is missing
		if(ret == null && sqlType != java.sql.Types.CHAR)
			ret = getDefaultType();
		
		return ret;
	}

	/**
	 * @param typeName		the name of the type
	 * @returns				data type
	 */
	public DataType getDataType(String typeName)
	{
		DataType dataType = null;
		DataType tmpDataType = null;
		for(int i=0, l=listOfDataTypes.size(); i < l; i++) {
			tmpDataType = (DataType)listOfDataTypes.elementAt(i);
			// The name match ignores case. A null typeName never matches, so it gets the default
			// type.
			if(tmpDataType.getTypeName().equalsIgnoreCase(typeName)) {
				dataType = tmpDataType;
				break;
			}
		}
		
		if(dataType == null)
			dataType = getDefaultType();
		
		return dataType;
	}	
	
	protected DataType getDefaultType()
	{
		// getDataType(CHAR) does not fall back again, so this returns null when no registered type
		// accepts CHAR.
		return getDataType(java.sql.Types.CHAR);
	}
	/**
	 * Return the name for a specific data type. 
	 * @param sqlType		the type
	 * @returns the corresponding name
	 */
	public String getTypeName(int sqlType) 
	{
		return getDataType(sqlType).getTypeName();
	}
	
	/**
	 * Return the SQL type for the specific type name. 
	 * @param typeName		the name of the type
	 * @returns the corresponding SQL Type 
	 */
	public int getSQLType(String typeName) 
	{
		return getDataType(typeName).getSQLType();
	}
}
