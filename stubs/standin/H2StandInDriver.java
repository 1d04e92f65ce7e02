/*
 * Shared base of the stand-ins for the OpenBase, FrontBase and FileMaker
 * (SequeLink) JDBC drivers, whose servers and drivers cannot be had here.
 * Written from the program's callers (JDBCDataSource and the OpenBase,
 * FrontBase and FileMaker classes); the real work is handed on to H2.
 *
 * Each host/database of a URL is its own H2 database file, in a folder under
 * the user's home (~/.zalsanix-standins/<product>/), or under the folder that
 * the system property zalsanix.standins names. Login and password are the H2
 * database's. The database is shown the way the program expects of these
 * products: one schema per database, names compared regardless of case, and
 * the product's own type names ahead of H2's in the type list.
 */
package standin;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.h2.tools.SimpleResultSet;

public abstract class H2StandInDriver implements Driver
{
	/** The URL prefix the product's driver accepts, e.g. "jdbc:openbase://". */
	private final String urlPrefix;

	/** The product's folder under the stand-ins' folder. */
	private final String productFolder;

	protected H2StandInDriver(String urlPrefix, String productFolder)
	{
		this.urlPrefix = urlPrefix;
		this.productFolder = productFolder;
	}

	/**
	 * The product's own types, put ahead of H2's: rows of type name, SQL type
	 * code, the SQL type code of the H2 type whose row they copy, create params.
	 */
	protected Object[][] getOwnTypes()
	{
		return new Object[0][];
	}

	/** Turns the product's own SQL into H2's. */
	protected String translate(String sql)
	{
		return sql;
	}

	protected static void register(Driver driver)
	{
		try
		{
			DriverManager.registerDriver(driver);
		}
		catch (SQLException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith(urlPrefix);
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String folder = System.getProperty("zalsanix.standins",
			new File(System.getProperty("user.home"), ".zalsanix-standins").getPath());
		String address = url.substring(urlPrefix.length()).replaceAll("[^A-Za-z0-9]", "_");
		File database = new File(new File(folder, productFolder), address);
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:" + database.getAbsolutePath()
			+ ";DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", info);
		return (Connection) wrap(h2, Connection.class);
	}

	private Object wrap(Object target, Class type)
	{
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler()
		{
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
			{
				return call(target, method, args);
			}
		});
	}

	private Object call(Object target, Method method, Object[] args) throws Throwable
	{
		String name = method.getName();
		if (target instanceof DatabaseMetaData)
		{
			DatabaseMetaData metaData = (DatabaseMetaData) target;
			if (name.equals("supportsSchemasInTableDefinitions"))
				return Boolean.FALSE;
			if (name.equals("getTypeInfo"))
				return getTypeInfo(metaData);
			if (name.equals("getTables") || name.equals("getColumns") || name.equals("getPrimaryKeys"))
				args[1] = metaData.getConnection().getSchema(); // the database's one schema
		}
		else if (target instanceof Statement && name.startsWith("execute") && args != null && args[0] instanceof String)
			args[0] = translate((String) args[0]);
		try
		{
			Object result = method.invoke(target, args);
			if (name.equals("getMetaData") && target instanceof Connection)
				return wrap(result, DatabaseMetaData.class);
			if (name.equals("createStatement"))
				return wrap(result, Statement.class);
			return result;
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	private ResultSet getTypeInfo(DatabaseMetaData metaData) throws SQLException
	{
		ResultSet h2Types = metaData.getTypeInfo();
		ResultSetMetaData columns = h2Types.getMetaData();
		int count = columns.getColumnCount();
		SimpleResultSet types = new SimpleResultSet();
		for (int i = 1; i <= count; i++)
			types.addColumn(columns.getColumnLabel(i), columns.getColumnType(i), columns.getPrecision(i), columns.getScale(i));
		List<Object[]> rows = new ArrayList<Object[]>();
		while (h2Types.next())
		{
			Object[] row = new Object[count];
			for (int i = 0; i < count; i++)
				row[i] = h2Types.getObject(i + 1);
			rows.add(row);
		}
		h2Types.close();
		// H2 names a DECIMAL column DECIMAL but leaves that name out of its type list
		for (Object[] row : rows)
			if (((Number) row[1]).intValue() == Types.NUMERIC)
			{
				Object[] decimal = row.clone();
				decimal[0] = decimal[12] = "DECIMAL";
				decimal[1] = Types.DECIMAL;
				rows.add(decimal);
				break;
			}
		for (Object[] own : getOwnTypes())
			for (Object[] row : rows)
				if (((Number) row[1]).intValue() == ((Integer) own[2]).intValue())
				{
					Object[] ownRow = row.clone();
					ownRow[0] = own[0];
					ownRow[1] = own[1];
					ownRow[5] = own[3];
					ownRow[12] = own[0];
					types.addRow(ownRow);
					break;
				}
		for (Object[] row : rows)
			types.addRow(row);
		return types;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 1;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}
