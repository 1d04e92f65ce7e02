package com.zalsanix.mapping;

import java.sql.Types;

/**
 * Mapping a schema type to a standard class type
 */
public class DataType
{
	/**
	 * No equals or hashCode is defined, so a hashtable keyed by DataType matches the same instance
	 * only. The field comments name the getTypeInfo columns each value is read from.
	 */
	private String typeName; // TYPE_NAME
	private int sqlType; // DATA_TYPE
	private String createParams; // CREATE_PARAMS
	/**
	 * Which of TYPE_COLUMN_SIZE, TYPE_PRECISION and TYPE_SCALE the createParams call for, in
	 * order. It is null when there are none.
	 */
	private int[] createParamTypes;
	private String literalPrefix; // LITERAL_PREFIX
	private String literalSuffix; // LITERAL_SUFFIX
	private int maxPrecision; // PRECISION
	private int maxScale; // MAXIMUM_SCALE
	
	/**
	 * Kinds of create parameter, stored in createParamTypes and passed as paramType to the
	 * JDBCDataTypes methods.
	 */
	public static final int TYPE_COLUMN_SIZE = 0;
	public static final int TYPE_PRECISION = 1;
	public static final int TYPE_SCALE = 2;
	
	/**
	 * @return	the type
	 */
	public String getTypeName()
	{
		return this.typeName;
	}
	
	/**
	 * @param typeName	set the type
	 */
	public void setTypeName(String typeName)
	{
		this.typeName = typeName;
	}
	
	/**
	 * @return	the SQL type, one of java.sql.Type
	 */
	public int getSQLType()
	{
		return this.sqlType;
	}
	
	/**
	 * @param sqlType	set the SQL type, one of java.sql.Type
	 */
	public void setSQLType(int sqlType)
	{
		this.sqlType = sqlType;
	}
	
	/**
	 * @returns	the createParams (ie. "(length)", "(precision,scale)", etc.)
	 */
	public String getCreateParams()
	{
		return createParams;
	}
	
	/**
	 * @param createParams	set the createParams (ie. "(length)", "(precision,scale)", etc.)
	 */
	public void setCreateParams(String createParams)
	{
		this.createParams = createParams;
	}	
	
	/**
	 * @param prefix	the prefix to be used with literals
	 */
	public void setLiteralPrefix(String prefix)
	{
		literalPrefix = prefix;
	}

	/**
	 * @returns	the prefix to be used with literals
	 */
	public String getLiteralPrefix()
	{
		return literalPrefix;
	}

	/**
	 * @param	the suffix to be used with literals
	 */
	public void setLiteralSuffix(String suffix)
	{
		literalSuffix = suffix;
	}
	
	/**
	 * @returns	the suffix to be used with literals
	 */
	public String getLiteralSuffix()
	{
		return literalSuffix;
	}
	
	public void setCreateParamTypes(int[] createParamTypes)
	{
		this.createParamTypes = createParamTypes;
	}
	
	
	public int[] getCreateParamTypes()
	{
		return this.createParamTypes;
	}	
	
	/**
	 * @param maxPrecision
	 */
	public void setMaxPrecision(int maxPrecision)
	{
		this.maxPrecision = maxPrecision;
	}

	/**
	 * @returns	the maximum precision value
	 */
	public int getMaxPrecision()
	{
		return this.maxPrecision;
	}
	
	/**
	 * @param	set the maximum scale
	 */
	public void setMaxScale(int maxScale)
	{
		this.maxScale = maxScale;
	}
	
	/**
	 * @returns	the maximum scale
	 */
	public int getMaxScale()
	{
		return maxScale;
	}
	
	/**
	 * Every numeric SQL type, including the floating and decimal ones, gets an Integer 0. All
	 * other types get null.
	 */
	public Object getNullValue()
	{
		Object obj = null;
		
		//TODO: This is to be improved
		switch(sqlType) {
			case Types.BIT:
			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
			case Types.NUMERIC:
			case Types.DECIMAL:
					obj = new Integer(0);
				break;
		}	
		
		return obj;
	}
	
	/**
	 * Multi-line dump with one tab-indented line per field. createParamTypes is left out.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("DataType").append('\n');
		buf.append('\t').append("Type Name: " + getTypeName()).append('\n');
		buf.append('\t').append("SQL Type: " + getSQLType()).append('\n');
		buf.append('\t').append("createParams: " + getCreateParams()).append('\n');
		buf.append('\t').append("Literal Prefix: " + getLiteralPrefix()).append('\n');
		buf.append('\t').append("Literal Suffix: " + getLiteralSuffix()).append('\n');
		buf.append('\t').append("Max Precision: " + getMaxPrecision()).append('\n');
		buf.append('\t').append("Max Scale: " + getMaxScale()).append('\n');
		
		return buf.toString();
	}
}
