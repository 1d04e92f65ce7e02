/*
 * Tailors the JDBC type catalogue to MySQL: a destination source also maps BLOB to LONGBLOB and
 * CLOB to LONGTEXT. Create parameters written as "(M)", "(M,D)" or "(M[,D])" decide whether a type
 * takes a size or a precision and scale.
 */
package com.zalsanix.mapping;

import com.zalsanix.datasource.JDBCDataSource;

import java.sql.Types;

/**
 * Mapping of the DataTypes
 */
public class MySQLDataTypes extends JDBCDataTypes
{
	
	public MySQLDataTypes(JDBCDataSource ds) throws Exception
	{
		super(ds);
	}

	protected void getTypeInfo() throws Exception
	{
		super.getTypeInfo();
		
		if(isDestination){
			addSQLTypeForDataType("LONGBLOB", Types.BLOB);
			addSQLTypeForDataType("LONGTEXT", Types.CLOB);
		}
		
	}
	
	protected int[] getCreateParamTypes(String createParam)
	{
		int[] createParamTypes = null;		
		if(createParam != null && !createParam.equals("")) {
			if(createParam.indexOf("(M,D)") != -1) {
				createParamTypes = new int[2];
				createParamTypes[0] = DataType.TYPE_PRECISION;
				createParamTypes[1] = DataType.TYPE_SCALE;
			} 
			
			// This test can replace the result of the one above. "(M)" is checked only when
			// "(M[,D])" is absent, and every match is case-sensitive.
			if(createParam.indexOf("(M[,D])") != -1) {
				createParamTypes = new int[2];
				createParamTypes[0] = DataType.TYPE_PRECISION;
				createParamTypes[1] = DataType.TYPE_SCALE;
			} else if(createParam.indexOf("(M)") != -1) {
				createParamTypes = new int[1];
				createParamTypes[0] = DataType.TYPE_COLUMN_SIZE;
			}
		}
		
		return createParamTypes;
	}
	
	public boolean isCreateParamNeeded(String createParams, int paramType)
	{
		boolean ret = false;
		if(createParams != null) {
			// Lowercasing lets "(M)" match "(m)"; only that exact text asks for a size.
			createParams = createParams.toLowerCase();
			switch(paramType) {
				case DataType.TYPE_COLUMN_SIZE:
					if(createParams.equals("(m)"))
						ret = true;
					break;
			}
		}
		
		return ret;
	}	
	
}
