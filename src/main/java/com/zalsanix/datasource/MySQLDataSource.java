package com.zalsanix.datasource;

import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.mapping.MySQLDataTypes;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.module.login.LoginPanel;
import com.zalsanix.module.login.MySQLLoginPanel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Class to define a MySQL data source.
 */
public class MySQLDataSource extends JDBCDataSource {

	public String getDataSourceName() {
		return "MySQL";
	}

	public String getDriverClassName() {
    return "org.gjt.mm.mysql.Driver";
	}

	/**
	 * Get database port.
	 *
	 * @return datbase port
	 */
	protected String getDatabasePort() {
		// The cast relies on getLoginPanel in this class, which creates a MySQLLoginPanel.
		return ((MySQLLoginPanel) getLoginPanel()).getDatabasePort();
	}

	/**
	 * Set database port.
	 *
	 * @param port String that represents database port
	 */
	protected void setDatabasePort(String port) {
		((MySQLLoginPanel) getLoginPanel()).setDatabasePort(port);
	}

	/**
	 * Gets URL.
	 *
	 * @return URL
	 */
	protected String getURL() {
		String host = getHost();
		String url = "jdbc:mysql://";
		String databaseName = getDatabaseName();

		String databasePort = getDatabasePort();
		if (databasePort != null && !databasePort.equals("")) {
			// add database port
			host = host + ":" + databasePort;
		}
		if (databaseName == null) {
			databaseName = "";
		}

		url = url + host + "/" + databaseName;

	return url;
	}

	/**
	 * Gets data types.
	 *
	 * @return data type
	 */
	public DataSourceDataTypes getDataTypes() throws Exception {

		if (dataTypes == null)
			dataTypes = new MySQLDataTypes(this);

		return dataTypes;
	}

	/**
	 * Gets login panel.
	 *
	 *
	 * @return login panel
	 */
	public LoginPanel getLoginPanel() {

		if (loginPanel == null)
			loginPanel = new MySQLLoginPanel();

		return loginPanel;

	}

	/**
	 * Deletes table.
	 *
	 * @param table
	 */
	protected void deleteTable(StringBuffer strBuff, Table table) {
		super.deleteTable(strBuff, table);

		// RESTRICT is appended after the table name, for example DROP TABLE `t` RESTRICT.
		strBuff.append(" RESTRICT");
	}

	/**
	 * Import and export value.
	 */
	protected void importExport(int i, Column column, ResultSet resultSet,
		PreparedStatement preparedStatement) throws Exception {

		resultSet.getObject(i);

		switch (column.getSQLType()) {
			// long binary values are set without an explicit SQL type
			case java.sql.Types.LONGVARBINARY:
				// Long binary values are bound without a target SQL type. All other types go
				// through the base method, which passes getSQLType.
				preparedStatement.setObject(i, resultSet.getObject(i));
    		break;

		default: 	super.importExport(i, column, resultSet, preparedStatement);
		}
  }
}
