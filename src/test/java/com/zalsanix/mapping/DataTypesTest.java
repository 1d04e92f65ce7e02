/*
 * Unit checks of the type lists that need no server. A list holding only INTEGER finds no type for
 * an unknown name, and a JDBC list whose type lookup is disabled gives the type's largest scale,
 * 30, as the default scale.
 */
package com.zalsanix.mapping;

import static org.junit.Assert.*;

import com.zalsanix.datasource.MySQLDataSource;

import java.sql.Types;

import org.junit.Test;

/** The type list's rules that no export of the test servers reaches. */
public class DataTypesTest
{
	private static DataType type(String name, int sqlType)
	{
		DataType type = new DataType();
		type.setTypeName(name);
		type.setSQLType(sqlType);
		type.setMaxPrecision(65);
		type.setMaxScale(30);
		return type;
	}

	@Test
	public void withoutACharTypeAnUnknownTypeHasNoDefault() throws Exception
	{
		DataSourceDataTypes types = new DataSourceDataTypes(new MySQLDataSource()) {};
		types.registerDataType(type("INTEGER", Types.INTEGER));
		assertNull(types.getDataType("nothing"));
	}

	@Test
	public void theDefaultScaleIsTheLargestScale() throws Exception
	{
		// getTypeInfo is overridden to do nothing, so no connection is queried.
		JDBCDataTypes types = new JDBCDataTypes(new MySQLDataSource()) {
			protected void getTypeInfo() {}
		};
		assertEquals(30, types.getDefaultValue(type("DECIMAL", Types.DECIMAL), DataType.TYPE_SCALE));
	}
}
