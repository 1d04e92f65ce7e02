/*
 * Adapts the generic JDBC data source to OpenBase. It supplies the driver class and builds the
 * connection URL, keeps the port in an OpenBase login panel created on first use, and saves that
 * port after the fields the parent writes. When generating schema SQL it keeps primary keys out of
 * the column definitions, builds them as a separate CREATE PRIMARY KEY statement, and marks key
 * columns as indexes. It also rejects a default that equals the type's null value on a column that
 * disallows NULL.
 */
package com.zalsanix.datasource;

import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.mapping.OpenBaseDataTypes;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.module.login.LoginPanel;
import com.zalsanix.module.login.OpenBaseLoginPanel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * OpenBase implementation of JDBCDataSource.
 */

public class OpenBaseDataSource extends JDBCDataSource
{
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.DataSource#getDataSourceName()
	 */
	public String getDataSourceName()
	{
		return "OpenBase";
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getDriverClassName()
	 */
	public String getDriverClassName()
	{
		return "com.openbase.jdbc.ObDriver";
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getDatabasePort()
	 */
	protected String getDatabasePort()
	{
		// The cast needs getLoginPanel to hand back an OpenBaseLoginPanel, which getLoginPanel
		// below creates when none is set.
		return ((OpenBaseLoginPanel) getLoginPanel()).getDatabasePort();
	}
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#setDatabasePort(java.lang.String)
	 */
	protected void setDatabasePort(String databasePort)
	{
		((OpenBaseLoginPanel) getLoginPanel()).setDatabasePort(databasePort);
	}
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.JDBCDataSource#getURL()
	 */
	protected String getURL()
	{
		String database = getDatabaseName();
		if (database == null || database.equals(""))
		{
			String databasePort = getDatabasePort();
			if (databasePort != null && !databasePort.equals(""))
			{
				database = "#" + databasePort;
			} else
			{
				database = "";
			}
		}
		return "jdbc:openbase://" + getHost() + "/" + database;
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.DataSource#saveParameters(java.io.BufferedWriter)
	 */
	public void saveParameters(BufferedWriter writer) throws IOException
	{
		// The port is written after the parent's fields, so loadParameters must read it last, in
		// the same order.
		super.saveParameters(writer);
		writer.write(getDatabasePort());
		writer.write(FILE_DELIMITER);
		writer.flush();
	}
	/* (non-Javadoc)
	 * @see com.zalsanix.datasource.DataSource#loadParameters(java.io.BufferedReader)
	 */
	public void loadParameters(BufferedReader reader) throws IOException
	{
		super.loadParameters(reader);
		// Reads the token from the same position that saveParameters wrote it to.
		setDatabasePort(nextToken(reader));
	}

	public DataSourceDataTypes getDataTypes() throws Exception
	{
		// Created on first call and cached in the inherited field, so later calls share one
		// instance.
		if (dataTypes == null)
		{
			dataTypes = new OpenBaseDataTypes(this);
		}
		return this.dataTypes;
	}

	/**
	 * Returning false keeps keys out of the table definition, and createPrimaryKeys supplies them
	 * as a statement of their own.
	 */
	protected boolean isPKCreatedInCreateTable()
	{
		return false;
	}

	protected String createPrimaryKeys(Table table) throws Exception
	{
		// Stays null when the key vector is null or empty, so no statement is produced. Key
		// columns id and code on ORDERS give "CREATE PRIMARY KEY ORDERS (id, code)", formatted by
		// appendTableName and appendColumnName.
		String primaryKeys = null;
		Vector primaryKeyColumns = table.getPrimaryKeyColumns();
		if (primaryKeyColumns != null)
		{
			int size = primaryKeyColumns.size();
			if (size > 0)
			{
				StringBuffer sql = new StringBuffer();
				sql.append("CREATE PRIMARY KEY ");
				appendTableName(sql, table);
				sql.append(" (");

				for (int c = 0; c < size; ++c)
				{
					// A separator goes before every column except the first.
					if (c > 0)
					{
						sql.append(", ");
					}
					Column column = (Column) primaryKeyColumns.elementAt(c);
					appendColumnName(sql, column);
				}
				sql.append(")");
				primaryKeys = sql.toString();
			}
		}
		return primaryKeys;
	}

	protected void createColumDataType(StringBuffer sql, Table table, Column column) throws Exception
	{
		super.createColumDataType(sql, table, column);
		// Each key column gets " INDEX" after its type. " UNIQUE" is added only when the table has
		// a single key column, because in a composite key one column's values may repeat.
		if (column.isPrimaryKey())
		{
			if (!table.hasMultiplePrimaryKeys())
			{
			  sql.append(" UNIQUE");
			}
			sql.append(" INDEX");
		}

	}

	public LoginPanel getLoginPanel()
	{
		// Created once; getDatabasePort and setDatabasePort cast this instance.
		if(loginPanel == null)
		{
			loginPanel = new OpenBaseLoginPanel();
		}
		return loginPanel;
	}

	protected boolean isDefaultValueValid(Column column)
	{
		// Only a default the parent already accepts is checked further.
		boolean isValid = super.isDefaultValueValid(column);
		if(isValid)
		{
			String defaultValue = column.getDefaultValue();
			if(!column.isNULLAllowed())
			{
				Object nullValue = column.getDataType().getNullValue();
				// For a NOT NULL column, a default whose text equals the type's null value is
				// refused. defaultValue is compared directly, so it must be non-null at this
				// point.
				if(nullValue != null && defaultValue.equals(nullValue.toString()))
				{
					isValid = false;
				}
			}
		}
		return isValid;
	}

	protected boolean isDefaultBeforeNull()
	{
		return false;
	}

}
