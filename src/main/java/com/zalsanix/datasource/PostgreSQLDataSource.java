/*
 * Adapts the generic JDBC data source to PostgreSQL. It supplies the driver class, builds the URL
 * from host, an optional port and the database, and keeps the port in a PostgreSQL login panel
 * created on first use. containsTable looks the table up through database metadata in the login's
 * schema and matches names regardless of case.
 */
package com.zalsanix.datasource;

import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.JDBCTableManager;
import com.zalsanix.module.login.LoginPanel;
import com.zalsanix.module.login.PostgreSQLLoginPanel;

import java.sql.ResultSet;

/**
 * PostgreSQL implementation of JDBCDataSource.
 */
public class PostgreSQLDataSource extends JDBCDataSource
{

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.DataSource#getDataSourceName()
	 */
	public String getDataSourceName()
	{
		return "PostgreSQL";
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getDriverClassName()
	 */
	public String getDriverClassName()
	{
		return "org.postgresql.Driver";
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getDatabasePort()
	 */
	protected String getDatabasePort()
	{
		return ((PostgreSQLLoginPanel) getLoginPanel()).getDatabasePort();
	}
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#setDatabasePort(java.lang.String)
	 */
	protected void setDatabasePort(String databasePort)
	{
		((PostgreSQLLoginPanel) getLoginPanel()).setDatabasePort(databasePort);
	}
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getURL()
	 */
	protected String getURL()
	{
		String host = getHost();
		String database = getDatabaseName();
		String databasePort = getDatabasePort();
		if (databasePort != null && !databasePort.equals(""))
		{
			host += ":" + databasePort;
		}
		if (database == null)
		{
			database = "";
		}
		return "jdbc:postgresql://" + host + "/" + database;
	}

	public LoginPanel getLoginPanel()
	{
		if(loginPanel == null)
		{
			loginPanel = new PostgreSQLLoginPanel();
		}
		return loginPanel;
	}

	/* (non-Javadoc)
	 * Table names are compared case-insensitively.
	 */
	public boolean containsTable(Table table) throws Exception
	{
		boolean result = false;
		String name = getTableName(table);
		// The name and login are passed as metadata patterns, so rows are rechecked. Column 3 is
		// the JDBC TABLE_NAME, compared to the name ignoring case.
		ResultSet tables = databaseMetaData.getTables(null, getLogin(), name, JDBCTableManager.tableType);
		while (tables.next())
		{
			if (tables.getString(3).equalsIgnoreCase(name))
			{
				result = true;
				// Stops at the first match.
				break;
			}
		}
		tables.close();
		return result;
	}

}
