/*
 * Tailors the JDBC type catalogue to OpenBase: a destination source routes long binary and long
 * text to the types named object and text. It routes several numeric SQL types to float, and
 * TINYINT and SMALLINT to int.
 */
package com.zalsanix.mapping;

import com.zalsanix.datasource.JDBCDataSource;

import java.sql.Types;

/**
 * Mapping of the DataTypes
 */
public class OpenBaseDataTypes extends JDBCDataTypes
{
	
	public OpenBaseDataTypes(JDBCDataSource ds) throws Exception
	{
		super(ds);
	}
	
	protected void getTypeInfo() throws Exception
	{
		super.getTypeInfo();
		
		if(isDestination){
			// Each call attaches an SQL type to a name the driver already registered, so
			// getDataType(int) can map these codes. A name the driver does not list resolves to
			// the CHAR-based default type instead.
			addSQLTypeForDataType("object", Types.LONGVARBINARY);
			addSQLTypeForDataType("text", Types.LONGVARCHAR);
			addSQLTypeForDataType("float", Types.NUMERIC);
			addSQLTypeForDataType("float", Types.DECIMAL);
			addSQLTypeForDataType("float", Types.FLOAT);
			addSQLTypeForDataType("float", Types.REAL);
			addSQLTypeForDataType("int", Types.TINYINT);
			addSQLTypeForDataType("int", Types.SMALLINT);
		}
	}
	
	protected int[] getCreateParamTypes(String createParam)
	{
		int[] createParamTypes = null;		
		if(createParam != null && !createParam.equals("")) {
			// Only the whole phrase "max length", in any case, is recognised, and it gives a
			// single TYPE_COLUMN_SIZE slot.
			if(createParam.equalsIgnoreCase("max length")) {
				createParamTypes = new int[1];
				createParamTypes[0] = DataType.TYPE_COLUMN_SIZE;
			} 
		}
		
		return createParamTypes;
	}
}
