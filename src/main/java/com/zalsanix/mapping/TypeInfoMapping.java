package com.zalsanix.mapping;

import com.zalsanix.listener.TypeInfoMappingListener;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds, for each source type, the destination type it maps to, and tells listeners when a mapping
 * changes. Keys are DataType instances, so a lookup needs the instance the source registry holds.
 */
public class TypeInfoMapping
{
	protected Vector typeInfoMappingListeners;
	/**
	 * The initial mapping computed in init. Later edits change only dictOfMappingType.
	 */
	protected Hashtable dictOfTmpMappingType;
	protected Hashtable dictOfMappingType;
	protected DataSourceDataTypes sourceDataTypes;
	protected DataSourceDataTypes destinationDataTypes;
	/**
	 * Built on first use and shared by all instances: JDBC type name to Integer code.
	 */
	protected static Hashtable dictOfSQLTypes;
	
	public TypeInfoMapping(DataSourceDataTypes sourceDataTypes, DataSourceDataTypes destinationDataTypes) throws Exception
	{
		this.sourceDataTypes = sourceDataTypes;
		this.destinationDataTypes = destinationDataTypes;
		init();
	}
			
	protected void init()
	{
		dictOfMappingType = new Hashtable();
		dictOfTmpMappingType = new Hashtable();
		typeInfoMappingListeners = new Vector();
		
		// Each source type starts mapped to the first destination type that accepts its SQL code,
		// or else to the destination default.
		Vector dataTypes = getListOfSourceDataTypes();
		DataType sourceDataType = null;
		DataType destinationDataType = null;
		int l = dataTypes.size();
		for(int i=0; i < l; i++) {
			sourceDataType = (DataType)dataTypes.elementAt(i);
			destinationDataType = getMappingDataType(sourceDataType);
			dictOfTmpMappingType.put(sourceDataType, destinationDataType);
			// The map has no entry for this type yet, so the inner lookup yields the same instance
			// and no event fires.
			setMappingDataType(sourceDataType, destinationDataType);
		}
	}
	
	private static Hashtable getDictOfSQLTypes()
	{
		if(dictOfSQLTypes == null) {
			dictOfSQLTypes = new Hashtable();
			dictOfSQLTypes.put("ARRAY", new Integer(Types.ARRAY));
			dictOfSQLTypes.put("BIGINT", new Integer(Types.BIGINT));
			dictOfSQLTypes.put("BINARY", new Integer(Types.BINARY));
			dictOfSQLTypes.put("BIT", new Integer(Types.BIT));
			dictOfSQLTypes.put("BLOB", new Integer(Types.BLOB));
			dictOfSQLTypes.put("CHAR", new Integer(Types.CHAR));
			dictOfSQLTypes.put("CLOB", new Integer(Types.CLOB));
			dictOfSQLTypes.put("DATE", new Integer(Types.DATE));
			dictOfSQLTypes.put("DECIMAL", new Integer(Types.DECIMAL));
			dictOfSQLTypes.put("DISTINCT", new Integer(Types.DISTINCT));
			dictOfSQLTypes.put("DOUBLE", new Integer(Types.DOUBLE));
			dictOfSQLTypes.put("FLOAT", new Integer(Types.FLOAT));
			dictOfSQLTypes.put("INTEGER", new Integer(Types.INTEGER));
			dictOfSQLTypes.put("JAVA_OBJECT", new Integer(Types.JAVA_OBJECT));
			dictOfSQLTypes.put("LONGVARBINARY", new Integer(Types.LONGVARBINARY));
			dictOfSQLTypes.put("LONGVARCHAR", new Integer(Types.LONGVARCHAR));
			dictOfSQLTypes.put("NULL", new Integer(Types.NULL));
			dictOfSQLTypes.put("NUMERIC", new Integer(Types.NUMERIC));
			dictOfSQLTypes.put("OTHER", new Integer(Types.OTHER));
			dictOfSQLTypes.put("REAL", new Integer(Types.REAL));
			dictOfSQLTypes.put("REF", new Integer(Types.REF));
			dictOfSQLTypes.put("SMALLINT", new Integer(Types.SMALLINT));
			dictOfSQLTypes.put("STRUCT", new Integer(Types.STRUCT));
			dictOfSQLTypes.put("TIME", new Integer(Types.TIME));
			dictOfSQLTypes.put("TIMESTAMP", new Integer(Types.TIMESTAMP));
			dictOfSQLTypes.put("TINYINT", new Integer(Types.TINYINT));
			dictOfSQLTypes.put("VARBINARY", new Integer(Types.VARBINARY));
			dictOfSQLTypes.put("VARCHAR", new Integer(Types.VARCHAR));
		}
		
		return dictOfSQLTypes;
	}
	
	/**
	 * Reverse lookup by scanning the values. It returns null for a code that has no name in the
	 * table.
	 */
	public static String toSQLTypeName(int sqlType)
	{
		Enumeration dictEnum = getDictOfSQLTypes().keys();
		Object objKey = null;
		String ret = null;
		while(dictEnum.hasMoreElements()) {
			objKey = dictEnum.nextElement();
			// Reads the field directly, because the getDictOfSQLTypes call above has already built
			// it.
			if(((Integer)dictOfSQLTypes.get(objKey)).intValue() == sqlType) {
				ret = (String)objKey;
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * Add a listeners to listen when the mapping changes
	 * @param listener a TypeInfoListener object
	 * @see com.zalsanix.listener.TypeInfoMappingListener
	 */
	public void addTypeInfoMappingListeners(TypeInfoMappingListener listener)
	{
		// A listener is registered at most once, compared by equals.
		if(!typeInfoMappingListeners.contains(listener))
			 typeInfoMappingListeners.addElement(listener);
	}
	
	/**
	 * Remove a listeners to listen when the mapping changes
	 * @param listener a TypeInfoListener object
	 * @see com.zalsanix.listener.TypeInfoMappingListener
	 */
	public void removeTypeInfoMappingListeners(TypeInfoMappingListener listener)
	{
		typeInfoMappingListeners.removeElement(listener);
	}	
	
	/** 
	 * Notify all listeners that the mapping has changed.  
	 */
	protected void notifyTypeInfoMappingListeners(DataType oldType, DataType newType)
	{
		TypeInfoMappingListener listener = null;
		// Listeners are called synchronously, in registration order.
		for(int i=0, l = typeInfoMappingListeners.size(); i < l; i++) {
			listener = (TypeInfoMappingListener)typeInfoMappingListeners.elementAt(i);
			listener.mappingChanged(oldType, newType);
		}	
	}	
	
	///////////////////////
	// Mapping
	///////////////////////
	
	public DataType getMappingDataType(DataType dataType)
	{
		// An explicit mapping wins. Otherwise it is the destination type for the same SQL code, or
		// the destination default.
		DataType type = (DataType)dictOfMappingType.get(dataType);
		if(type == null) {
			int sqlType = dataType.getSQLType();
			type = destinationDataTypes.getDataType(sqlType);
		}
		
		return type;
	}
	
	public DataType getMappingDataType(String typeName)
	{
		// An unknown source name resolves to the source default type before mapping.
		return getMappingDataType(getSourceDataType(typeName));
	}
	
	public void setMappingDataType(DataType sourceDType, DataType destinationDType)
	{
		// Compared by identity against the current mapping. Listeners hear only a real change, and
		// before the put, so getMappingDataType still returns the old type to them. A null current
		// mapping sends no event.
		DataType type = getMappingDataType(sourceDType);
		
		if(type != null && type != destinationDType) { 
			notifyTypeInfoMappingListeners(type, destinationDType);
		}
		dictOfMappingType.put(sourceDType, destinationDType);
	}
	
	public void setMappingDataType(DataType sourceDType, String destinationDType)
	{
		// The name lookup ignores case, and an unknown name maps to the destination default type.
		setMappingDataType(sourceDType, getDestinationDataType(destinationDType));
	}
	
	///////////////////////////////////////////
	// Source Data Types
	///////////////////////////////////////////
	
	public DataSourceDataTypes getSourceDataTypes()
	{
		return sourceDataTypes;
	}
	
	/**
	 * @returns	the number of sources types
	 */
	public int getNumberOfSourceTypes()
	{
		return sourceDataTypes.getNumberOfTypes();
	}
	
	/**
	 * @returns	a vector with the source types
	 */
	public Vector getListOfSourceTypeNames()
	{
		return sourceDataTypes.getTypeNames();
	}
	
	/**
	 * @returns	a vector with the source type data
	 */
	public Vector getListOfSourceDataTypes()
	{
		return sourceDataTypes.getDataTypes();
	}	
	
	/**
	 * Return the source data type at a given position. 
	 * @param index		the position of the type
	 * @returns the corresponding data type
	 */
	public DataType getSourceDataType(int index) 
	{
		return sourceDataTypes.getDataTypeAtIndex(index);
	}	
	
	/**
	 * Return the source data type for a type name. 
	 * @param sourceType		the name of the type
	 * @returns the corresponding data type
	 */
	public DataType getSourceDataType(String sourceType)
	{
		return sourceDataTypes.getDataType(sourceType);
	}	
	
	public String getSourceSQLTypeName(String sourceType)
	{
		// Null when the source's code has no name in the table.
		return toSQLTypeName(sourceDataTypes.getSQLType(sourceType));
	}	
	
	///////////////////////////////////////////
	// Destination Data Types
	///////////////////////////////////////////
	
	/**
	 * @returns	the destination data types
	 */
	public DataSourceDataTypes getDestinationDataTypes()
	{
		return destinationDataTypes;
	}
	
	/**
	 * @returns	the destination data type at the given position
	 */
	public DataType getDestinationDataType(int index)
	{
		return destinationDataTypes.getDataTypeAtIndex(index);
	}
	
	/**
	 * @returns	the destination data type for the given type name
	 */
	public DataType getDestinationDataType(String destinationType)
	{
		return destinationDataTypes.getDataType(destinationType);
	}	
}
