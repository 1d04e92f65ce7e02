/*
 * Builds a type catalogue from the JDBC driver's own type list. init runs from the base
 * constructor, clears the collections, then turns each row of DatabaseMetaData.getTypeInfo into a
 * registered DataType, in row order. Subclasses override getTypeInfo to add extra SQL-type routes
 * and override the create-parameter methods to read their driver's wording.
 */
package com.zalsanix.mapping;

import com.zalsanix.datasource.JDBCDataSource;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

/**
 * Mapping of the DataTypes
 */
public class JDBCDataTypes extends DataSourceDataTypes
{
	
	public JDBCDataTypes(JDBCDataSource ds) throws Exception
	{
		super(ds);
	}
	
	protected void init() throws Exception
	{
		super.init();
		getTypeInfo();
	}

	protected void getTypeInfo() throws Exception
	{
		DatabaseMetaData dbmd = ((JDBCDataSource)dataSource).getDatabaseMetaData();
		ResultSet rSet = dbmd.getTypeInfo();
		DataType dataType = null;
		while(rSet.next()) {
			dataType = new DataType();
			// Column positions follow the JDBC getTypeInfo layout: 1 TYPE_NAME, 2 DATA_TYPE, 3
			// PRECISION, 4 and 5 the literal prefix and suffix, 6 CREATE_PARAMS, 15 MAXIMUM_SCALE.
			dataType.setTypeName(rSet.getString(1)); 
			dataType.setSQLType(rSet.getInt(2));
			dataType.setMaxPrecision(rSet.getInt(3));
			dataType.setLiteralPrefix(rSet.getString(4));
			dataType.setLiteralSuffix(rSet.getString(5));
			String createParams = rSet.getString(6);
			dataType.setCreateParams(createParams);
			dataType.setCreateParamTypes(getCreateParamTypes(createParams));
			dataType.setMaxScale(rSet.getInt(15));
			// Types are registered in row order, so getDataType(int) later returns the first row
			// listed for an SQL type.
			registerDataType(dataType);
		}
		rSet.close();
	}

	protected int[] getCreateParamTypes(String createParam)
	{
		// Five slots hold the at most three kinds found, and the result is trimmed to the count
		// found. For example, "precision,scale" gives [TYPE_PRECISION, TYPE_SCALE], and null or
		// empty text gives null.
		int[] paramTypes = new int[5];
		int pos = 0;	
		if(createParam != null && !createParam.equals("")) {
			createParam = createParam.toLowerCase();
			if(createParam.indexOf("length") != -1) {
				paramTypes[pos++] = DataType.TYPE_COLUMN_SIZE;
			}
			if(createParam.indexOf("precision") != -1) {
				paramTypes[pos++] = DataType.TYPE_PRECISION;
			}
			if(createParam.indexOf("scale") != -1) {
				paramTypes[pos++] = DataType.TYPE_SCALE;
			}
		}
		
		int[] ret = null;
		if(pos > 0) {
			ret = new int[pos];
			System.arraycopy(paramTypes, 0, ret, 0, pos);
		}
		
		return ret;
	}
	
	/**
	 * Parse the create parameters and check for a given parameter type.
	 * 
	 * @param dataType			data type containing the create param types
	 * @param paramType			the parameter type to look for
	 * @returns	true id the parameter is needed
	 */
	public boolean isCreateParamNeeded(DataType dataType, int paramType)
	{
		return isCreateParamNeeded(dataType.getCreateParams(), paramType);
	}
	
	public boolean isCreateParamNeeded(String createParams, int paramType)
	{
		// The base catalogue never asks for a parameter; FrontBase and MySQL override this.
		return false;
	}	
	
	public int getDefaultValue(DataType dataType, int paramType)
	{
		int val = 0;
		// A size defaults to 256, precision and scale come from the type's maxima, and an unknown
		// kind gives 0.
		switch(paramType) {
			case DataType.TYPE_COLUMN_SIZE:
				val = 256;
				break;
			case DataType.TYPE_PRECISION:
				val = dataType.getMaxPrecision();
				break;
			case DataType.TYPE_SCALE:
				val = dataType.getMaxScale();
				break;
		}

		return val;
	}
	
}
