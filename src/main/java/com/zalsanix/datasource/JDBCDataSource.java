package com.zalsanix.datasource;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.mapping.DataType;
import com.zalsanix.mapping.JDBCDataTypes;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.JDBCTableManager;
import com.zalsanix.model.schema.manager.TableManager;
import com.zalsanix.module.engine.Engine;
import com.zalsanix.module.login.JDBCLoginPanel;
import com.zalsanix.module.login.LoginPanel;
import com.zalsanix.view.view.ColumnView;
import com.zalsanix.view.view.JDBCColumnView;
import com.zalsanix.view.view.JDBCTableView;
import com.zalsanix.view.view.TableView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract JDBC data source.
 */
public abstract class JDBCDataSource extends DataSource {
	/**
	 * Holds the data source names whose driver class has been loaded through this list.
	 * connectToDataSource checks it before calling Class.forName.
	 */
	private static Vector listOfRegisterDrivers;

	/** JDBC type info container */
	protected Hashtable dictOfTypeInfo;

	/** JDBC type names container */
	protected Vector listOfTypeNames;
	
	/** JDBC distinct SQL type names container */
	protected Vector listOfDistinctSQLTypeNames;

	/** buffer used for SQL statements */
	protected StringBuffer buffer;

	/** JDBC connection */
	protected Connection connection;

	/** statement is used for update and select */
	protected Statement statement;

	/** database metada-data */
	protected DatabaseMetaData databaseMetaData;

	/** database login */
	protected String login;

	/** character to use around a name */
	protected String identifierQuote;

	/** list of characters that are special to the data source (ex: *, ... ) */
	protected String extraNameCharacters;

	/** writer used for update/insert/create output */
	protected Writer outputWriter;

	/** <code>true</code> if identifiers are quoted */
	protected boolean isIdentifierQuoteSupported;

	/** <code>true</code> if Schema is supported in 'Table' definitions */
	protected boolean supportsSchemasInTableDefinitions;

	/** <code>true</code> if NOT NULL columns are supported */
	protected boolean supportsNonNullableColumns;

	/** <code>true</code> if the data source has been initialized */
	protected boolean initIsDone;

	/** <code>true</code> if we need to write changes in DB */
	protected boolean needToOutputToDataSource;

	/** <code>true</code> if we need to write changes to console */
	protected boolean needToOutputToConsole;

	/** <code>true</code> if we need to write changes in a file */
	protected boolean needToOutputToFile;

	public JDBCDataSource() {
		listOfRegisterDrivers = new Vector();
		buffer = new StringBuffer(512);
	}

	/**
	 * Initialize data source
	 */
	protected void init() throws Exception {

		// Metadata is re-read on every call, so it always belongs to the current connection. The
		// connection must already be open, because refreshMetaData reads from it.
		refreshMetaData();

		// The quote, schema, NOT NULL and extra-character settings are read only on the first
		// successful init. A later reconnect keeps those first values.
		if (!initIsDone) {
			// init qualify character
			identifierQuote = getIdentifierQuoteString();
			// A space means quoting is unsupported: JDBC metadata returns a space in that case,
			// and getIdentifierQuoteString also returns one on error. Any other string turns
			// quoting on.
			isIdentifierQuoteSupported = !identifierQuote.equals(" ");
			supportsSchemasInTableDefinitions = supportsSchemasInTableDefinitions();
			supportsNonNullableColumns = supportsNonNullableColumns();

			extraNameCharacters = getExtraNameCharacters();

			initIsDone = true;
		}
	}

	/**
	 * @see DataSource#saveParameters(BufferedWriter)
	 */
	public void saveParameters(BufferedWriter writer) throws IOException {
		// Host, database name and login are written after the superclass fields, each followed by
		// FILE_DELIMITER. The password is not saved, and loadParameters must read the fields back
		// in this same order.
		super.saveParameters(writer);

		writer.write(getHost());
		writer.write(FILE_DELIMITER);
		writer.write(getDatabaseName());
		writer.write(FILE_DELIMITER);
		writer.write(getLogin());
		writer.write(FILE_DELIMITER);
	}

	/**
	 * @see DataSource#loadParameters(java.io.BufferedReader)
	 */
	public void loadParameters(BufferedReader reader) throws IOException {
		super.loadParameters(reader);

		// The read order must match saveParameters: host, then database name, then login.
		setHost(nextToken(reader));
		setDatabaseName(nextToken(reader));
		setLogin(nextToken(reader));
	}

	/**
	 * Sets if output in source database.
	 * 
	 * @param mode
	 *            <code>true</code> if output in source database
	 */
	public void setNeedToOutputToDataSource(boolean mode) {
		this.needToOutputToDataSource = mode;
	}

	/**
	 * Sets if output in a file.
	 * 
	 * @param mode
	 *            <code>true</code> if output in a file
	 */
	public void setNeedToOutputToFile(boolean mode) {
		this.needToOutputToFile = mode;
	}

	/**
	 * Sets if output in console.
	 * 
	 * @param mode
	 *            <code>true</code> if output in console
	 */
	public void setNeedToOutputToConsole(boolean mode) {
		this.needToOutputToConsole = mode;
	}

	/**
	 * Sets outputWriter.
	 * 
	 * @param outputWriter
	 *            output writer for update/insert/create
	 */
	public void setOutputWriter(Writer outputWriter) {
		this.outputWriter = outputWriter;
	}

	/**
	 * Sets if transaction mode is used.
	 * 
	 * @param transaction
	 *            <code>true</code> if auto commit is disabled
	 */
	public void setUseTransaction(boolean transaction) {
		try {
			// Passing true turns auto-commit off, so changes wait for commitTransaction or
			// rollbackTransaction. Passing false turns auto-commit back on.
			connection.setAutoCommit(!transaction);
			System.out.println("Start Transaction");
		} catch (SQLException e) {
			System.out
					.println("JDBCDataSource does not support transaction");
		}
	}

	/**
	 * Commit changes into the data source
	 */
	public void commitTransaction() throws SQLException {
		try {
			connection.commit();
			System.out.println("Connection is committed");
		} catch (SQLException e) {
			System.out.println("Error while calling commitTransaction()");
			// The exception is rethrown so the caller sees a failed commit. A failed rollback is
			// only printed.
			throw e;
		}
	}

	/**
	 * Cancel changes into the data source
	 */
	public void rollbackTransaction() {
		try {
			connection.rollback();
			System.out.println("Connection is rollback");
		} catch (SQLException e) {
			System.out.println("Error while calling rollbackTransaction()");
		}
	}

	/**
	 * Retrieves the String used to quote SQL identifiers.
	 * 
	 * @return quote string or a space if quoting is not supported
	 */
	protected String getIdentifierQuoteString() {
		String identifierQuote = null;
		try {
			identifierQuote = databaseMetaData
					.getIdentifierQuoteString();
		} catch (SQLException e) {
			identifierQuote = " ";
		}
		return identifierQuote;
	}

	/**
	 * Intialize to find out weither we can use Schema in Create definitions.
	 * 
	 * @return true if option is supported <br>
	 *         false if error or not supported
	 */
	protected boolean supportsSchemasInTableDefinitions() {
		boolean rc;
		try {
			rc = databaseMetaData.supportsSchemasInTableDefinitions();
		} catch (SQLException e) {
			rc = false;
		}
		return rc;
	}

	/**
	 * Intialize to find out weither we can use Not NULL in Create definitions.
	 * 
	 * @return true if option is supported <br>
	 *         false if error or not supported
	 */
	protected boolean supportsNonNullableColumns() {
		boolean rc;
		try {
			rc = databaseMetaData.supportsNonNullableColumns();
		} catch (SQLException e) {
			rc = false;
		}
		return rc;
	}

	/**
	 * Gets the list of characters that are special to the datasource (ex: * ,
	 * ... )
	 * 
	 * @return string containing list of extra characters
	 */
	public String getExtraNameCharacters() throws SQLException {
		String str = null;

		try {
			str = databaseMetaData.getExtraNameCharacters();
		} catch (SQLException e) {
			str = "";
		}

		return str;
	}

	/**
	 * Gets JDBC driver class name.
	 * 
	 * @return JDBC driver class name
	 */
	abstract public String getDriverClassName();

	/**
	 * Gets URL (uniform resource locator).
	 * Jdbc and a subprotocol have to be used.
	 * 
	 * @return URL
	 */
	abstract protected String getURL();

	/**
	 * Get host.
	 * 
	 * @return host
	 */
	protected String getHost() {
		// The login panel must be a JDBCLoginPanel. Any subclass that overrides getLoginPanel has
		// to return one.
		return ((JDBCLoginPanel) getLoginPanel()).getHost();
	}

	/**
	 * Set host.
	 * 
	 * @param host
	 *            String that represents host
	 */
	protected void setHost(String host) {
		((JDBCLoginPanel) getLoginPanel()).setHost(host);
	}

	/**
	 * Get database name.
	 * 
	 * @return database name
	 */
	protected String getDatabaseName() {
		return ((JDBCLoginPanel) getLoginPanel()).getDatabaseName();
	}

	/**
	 * Set database name.
	 * 
	 * @param databaseName
	 *            String that represents database name
	 */
	protected void setDatabaseName(String databaseName) {
		((JDBCLoginPanel) getLoginPanel()).setDatabaseName(databaseName);
	}

	/**
	 * Get login.
	 * 
	 * @return login
	 */
	protected String getLogin() {
		// The login is also stored in the login field, which appendTableName uses as the schema
		// prefix. getLogin must therefore run before names are built; connectToDataSource calls
		// it.
		login = ((JDBCLoginPanel) getLoginPanel()).getLogin();
		return login;
	}

	/**
	 * Set login.
	 * 
	 * @param login
	 *            String that represents login
	 */
	protected void setLogin(String login) {
		((JDBCLoginPanel) getLoginPanel()).setLogin(login);
	}

	/**
	 * Get password.
	 * 
	 * @return password
	 */
	protected String getPassword() {
		return ((JDBCLoginPanel) getLoginPanel()).getPassword();
	}

	/**
	 * Gets table view.
	 * 
	 * @return table view (indexes, primary key tables ...)
	 */
	public TableView getTableView() {
		if (tableView == null)
			tableView = new JDBCTableView(this);
		return tableView;
	}

	/**
	 * Gets column view.
	 * 
	 * @return column view (text width, null state, ...)
	 */
	public ColumnView getColumnView() {
		if (columnView == null)
			columnView = new JDBCColumnView(this);
		return columnView;
	}

	/**
	 * Gets database metadata.
	 * 
	 * @return databaseMetadata
	 */
	public DatabaseMetaData getDatabaseMetaData() throws Exception {
		// The metadata is loaded lazily, which requires an open connection.
		if (databaseMetaData == null) {
			refreshMetaData();
		}
		return databaseMetaData;
	}

	/**
	 * Gets data types.
	 * 
	 * @return data types
	 */
	public DataSourceDataTypes getDataTypes() throws Exception {
		if (dataTypes == null)
			dataTypes = new JDBCDataTypes(this);
		return dataTypes;
	}

	/**
	 * Gets login panel.
	 * 
	 * @return login panel
	 */
	public LoginPanel getLoginPanel() {
		if (loginPanel == null)
			loginPanel = new JDBCLoginPanel();
		return loginPanel;
	}

	/**
	 * Gets table manager.
	 * 
	 * @return table manager
	 */
	public TableManager getTableManager() throws Exception {
		if (tableManager == null)
			tableManager = new JDBCTableManager(this);
		return tableManager;
	}

	/**
	 * Refresh metadata.
	 */
	protected void refreshMetaData() throws Exception {
		databaseMetaData = connection.getMetaData();
	}

	/**
	 * Connect to the datasource using JDBC
	 */
	public void connectToDataSource() throws Exception {

		// The driver class is loaded only on the first connect, when its name is not yet listed.
		// On a reconnect the old connection is closed and the shared statement is dropped, because
		// that statement belongs to the old connection.
		if (connection == null) {

			if (!listOfRegisterDrivers.contains(getDataSourceName())) {
				// Loading the class lets the driver register itself with DriverManager.
				Class.forName(getDriverClassName()).newInstance();
				listOfRegisterDrivers.addElement(getDataSourceName());
			}
		} else {
			connection.close();
			connection = null;
			statement = null;
		}

		// Login and password are read from the login panel on every connect.
		connection = DriverManager.getConnection(getURL(), getLogin(),
				getPassword());

		DatabaseMetaData databaseMetaData = connection.getMetaData();
		int vendorMajorVersion = databaseMetaData
				.getDriverMajorVersion();
		int vendorMinorVersion = databaseMetaData
				.getDriverMinorVersion();

		ZalsaNix.addToMessagesLog("Connection created with "
				+ getDataSourceName() + " (JDBC vendor version: "
				+ vendorMajorVersion + "." + vendorMinorVersion + ")");

		// init runs after the new connection exists, so the metadata it reads comes from that
		// connection.
		init();
	}

	/**
	 * Return source table name associated to a table.
	 * 
	 * @param table
	 * 
	 * @return table name
	 */
	public String getSourceTableName(Table table) {
		// The original name addresses the table on the source side (count and select).
		// getTableName uses the current name for the target.
		return table.getOriginalName();
	}

	/**
	 * Return table name associated to a table.
	 * Table name format is valid for data source
	 * 
	 * @param table
	 * 
	 * @return table name
	 */
	public String getTableName(Table table) {
		return getTableName(table.getName());
	}

	/**
	 * Return table name associated to a table.
	 * 
	 * @param tableName
	 * 
	 * @return tableName
	 */
	public String getTableName(String tableName) {
		return formatIdentifierName(tableName);
	}

	/**
	 * Return column name associated to a column.
	 * Column name format is valid for data source
	 * 
	 * @param column
	 * 
	 * @return column name
	 */
	protected String getColumnName(Column column) {
		return getColumnName(column.getName());
	}

	/**
	 * Return column name associated to a column.
	 * 
	 * @param columnName
	 * 
	 * @return columnName
	 */
	protected String getColumnName(String columnName) {
		return formatIdentifierName(columnName);
	}

	/**
	 * Checks the data source contains a table
	 * 
	 * @param zalsaNixTable
	 *            table to look for
	 * 
	 * @return <code>true</code> if zalsaNixTable exists
	 */
	public boolean containsTable(Table zalsaNixTable) throws Exception {
		boolean containsTable = false;
		ResultSet rsTables;

		String tableName = getTableName(zalsaNixTable);
		// The login is the schema pattern. The table name is a JDBC metadata pattern, so '_' and
		// '%' in it act as wildcards. One matching row is enough for true.
		rsTables = databaseMetaData.getTables(null, getLogin(),
				tableName, JDBCTableManager.tableType);

		if (rsTables != null) {
			if (rsTables.next()) {
				containsTable = true;
			}
			rsTables.close();
		}
		return containsTable;
	}

	/**
	 * Executes SQL query
	 */
	protected void executeSQL(String SQL) throws SQLException {

		// A single statement is created and reused. Under JDBC, executing it again closes any
		// ResultSet it returned earlier.
		if (statement == null) {
			statement = connection.createStatement();
		}

		statement.execute(SQL);
	}

	/**
	 * Outputs SQL query
	 */
	protected void outputSQL(String SQL) throws Exception {

		// The targets are exclusive and checked in order: data source, then console, then file. If
		// none is set, the SQL is not output anywhere.
		if (needToOutputToDataSource) {

			if (statement == null) {
				statement = connection.createStatement();
			}

			statement.execute(SQL);

		} else if (needToOutputToConsole) {
			System.out.println(SQL);
			System.out.println();

		} else if (needToOutputToFile) {
			// Each statement is followed by two FILE_DELIMITERs and flushed at once. The file is
			// complete up to the last statement written.
			outputWriter.write(SQL);
			outputWriter.write(FILE_DELIMITER);
			outputWriter.write(FILE_DELIMITER);
			outputWriter.flush();
		}
	}

	/**
	 * Appends table name to a StringBuffer
	 */
	protected StringBuffer appendTableName(StringBuffer sb, String tableName) {
		// The schema prefix comes from the stored login field. For example, login app, quote " and
		// table items give "app"."items".
		if (supportsSchemasInTableDefinitions) {

			if (isIdentifierQuoteSupported) {
				sb.append(identifierQuote);
				sb.append(login);
				sb.append(identifierQuote).append(".");
			} else
				sb.append(login);
		}

		if (isIdentifierQuoteSupported) {

			sb.append(identifierQuote);
			// With quoting, the name is kept as given. Characters are stripped only when quoting
			// is unsupported.
			sb.append(getTableName(tableName));
			sb.append(identifierQuote);

		} else
			sb.append(getTableName(tableName));

		return sb;
	}

	/**
	 * Appends table name to a StringBuffer
	 */
	protected StringBuffer appendTableName(StringBuffer sb, Table table) {
		return appendTableName(sb, table.getName());
	}

	/**
	 * Appends column name to a StringBuffer
	 */
	protected StringBuffer appendColumnName(StringBuffer sb, String columnName) {

		if (isIdentifierQuoteSupported) {

			sb.append(identifierQuote);
			sb.append(getColumnName(columnName));
			sb.append(identifierQuote);

		} else
			sb.append(getColumnName(columnName));

		return sb;
	}

	/**
	 * Appends column name to a StringBuffer
	 */
	protected StringBuffer appendColumnName(StringBuffer sb, Column column) {
		return appendColumnName(sb, column.getName());
	}

	/**
	 * Adapt the name to the data source when the quote is not supported.
	 */
	protected String formatIdentifierName(String name) {

		String formatName = name;

		// Without quoting, every character except ASCII letters, digits and '_' is dropped. For
		// example, "order-items 2" becomes "orderitems2". Distinct names can collapse to the same
		// result, and a name with no kept characters becomes empty.
		if (!isIdentifierQuoteSupported) {

			StringBuffer sb = new StringBuffer(128);
			int len = name.length();
			char ch;

			for (int i = 0; i < len; ++i) {
				ch = name.charAt(i);
				// keep letters, digits and underscores only
				if ((ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')
						|| (ch >= '0' && ch <= '9')
						|| ch == '_') {
					sb.append(ch);
				}
			}

			formatName = sb.toString();
		}
		return formatName;
	}

	/**
	 * Escape data to be inserted
	 */
	protected String escapeValue(String value) {

		// Each single quote is doubled, so it's becomes it''s. All other characters pass
		// unchanged, and value must not be null.
		StringBuffer sb = new StringBuffer(256);

		int len = value.length();

		for (int i = 0; i < len; ++i) {
			char ch = value.charAt(i);

			if (ch == '\'')
				sb.append('\'');

			sb.append(ch);
		}

		return sb.toString();
	}

	/**
	 * Deletes table.
	 * 
	 * @param table
	 */
	public void deleteTable(Table table) throws Exception {

		// create SQL query
		deleteTable(buffer, table);

		try {
			outputSQL(buffer.toString());
		} catch (SQLException e) {
		}

	}

	/**
	 * Deletes table.
	 * 
	 * @param strBuff
	 * @param table
	 */
	protected void deleteTable(StringBuffer strBuff, Table table) {
		// The shared instance buffer is reused here and in createTable, so each call overwrites
		// the previous SQL.
		strBuff.setLength(0); // clear
		strBuff.append("DROP TABLE ");

		appendTableName(strBuff, table);
	}

	public void createTable(Table table) throws Exception {
		// createTable builds into the same shared buffer that deleteTable uses.
		buffer.setLength(0); // clear

		createTableName(buffer, table);
		buffer.append(" (");

		Vector selectedColumns = table.getSelectedColumns();
		Column column;

		// columns
		int len = selectedColumns.size();
		for (int i = 0; i < len; ++i) {
			column = (Column) selectedColumns.elementAt(i);

			if (i > 0)
				buffer.append(", ");

			createColumDataType(buffer, table, column);
		}

		// By default the PRIMARY KEY clause goes inside the parentheses, after the last column.
		createColumConstraints(buffer, table);

		buffer.append(")");
		// The terminator comes from getEndOfSQLValue, which is ";" by default.
		buffer.append(getEndOfSQLValue());

		// create table
		outputSQL(buffer.toString());

		if (!isPKCreatedInCreateTable()) {
			String primaryKeys = createPrimaryKeys(table);

			if (primaryKeys != null) {
				// create primary key
				buffer.setLength(0);
				buffer.append(primaryKeys);
				outputSQL(buffer.toString());
			}
		}
	}

	/**
	 * Is PK created as a column constraint.
	 */
	protected boolean isPKCreatedInCreateTable() {
		// The default is true, so the key is emitted by createColumConstraints inside CREATE
		// TABLE. When a subclass returns false, createTable emits the key as a separate output
		// after the table.
		return true;
	}

	/**
	 * Create primary keys
	 */
	protected String createPrimaryKeys(Table table) throws Exception {
		// Returns null when the key column list is null or empty, so callers skip the clause. For
		// example, key columns id and code with quote " give PRIMARY KEY ("id", "code").
		String strPrimaryKeys = null;

		Vector v = table.getPrimaryKeyColumns();
		if (v != null) {
			int len = v.size();
			if (len > 0) {
				StringBuffer strBuff = new StringBuffer();
				strBuff.append("PRIMARY KEY ");
				strBuff.append("(");
				for (int i = 0; i < len; i++) {
					if (i > 0)
						strBuff.append(", ");
					appendColumnName(strBuff, (Column) v.elementAt(i));
				}
				strBuff.append(")");
				strPrimaryKeys = strBuff.toString();
			}
		}

		return strPrimaryKeys;
	}

	/**
	 * Create table name.
	 */
	protected void createTableName(StringBuffer strBuff, Table table)
			throws Exception {
		strBuff.append("CREATE TABLE ");
		appendTableName(strBuff, table);
	}

	/**
	 * Create column constraints.
	 */
	protected void createColumConstraints(StringBuffer strBuff, Table table)
			throws Exception {
		// id fields
		if (isPKCreatedInCreateTable()) {
			String primaryKeys = createPrimaryKeys(table);

			if (primaryKeys != null) {
				strBuff.append(", ");
				strBuff.append(primaryKeys);
			}
		}
	}

	/**
	 * Create column data type.
	 */
	protected void createColumDataType(StringBuffer strBuff, Table table,
			Column column) throws Exception {
		appendColumnName(strBuff, column).append(" ");

		DataType dataType = column.getDataType();
		strBuff.append(dataType.getTypeName());

		createColumnCreateParams(strBuff, column);

		// Subclasses choose the clause order. With the default it looks like "qty" INTEGER DEFAULT
		// 0 NOT NULL.
		if (isDefaultBeforeNull()) {
			createColumnDefault(strBuff, column);
			createColumnNotNULL(strBuff, column);
		} else {
			createColumnNotNULL(strBuff, column);
			createColumnDefault(strBuff, column);
		}
	}

	/**
	 * Return true if column default should be defined before NOT NULL.
	 */
	protected boolean isDefaultBeforeNull() {
		return true;
	}

	/**
	 * Create column create params.
	 */
	protected void createColumnCreateParams(StringBuffer strBuff, Column column)
			throws Exception {

		DataType dataType = column.getDataType();

		// start create params
		int[] createParamTypes = dataType.getCreateParamTypes();

		if (createParamTypes != null) {

			int len = createParamTypes.length;

			boolean firstParam = true;

			JDBCDataTypes dataTypes = (JDBCDataTypes) getDataTypes();

			// value carries over between parameters. A parameter type the switch does not match
			// reuses the previous value, or -1 if none came before.
			int value = -1;

			if (len > 0) {

				for (int i = 0; i < len; ++i) {
					// column size and precision take the column size, scale takes the scale;
					// other types keep the previous value
					switch (createParamTypes[i]) {
					case DataType.TYPE_COLUMN_SIZE:
					case DataType.TYPE_PRECISION:
						value = column.getColumnSize();
						break;
					case DataType.TYPE_SCALE:
						value = column.getScale();
						break;
					}

					// check if a create parameter is optional
					if ((dataTypes.isCreateParamNeeded(dataType,
							createParamTypes[i]))
							&& (value <= 0))
						value = dataTypes.getDefaultValue(dataType,
								createParamTypes[i]);

					// A needed parameter with no positive value is replaced by the type's default
					// value. After that, non-positive values are left out. Examples: size 40 gives
					// "(40)", precision 10 with scale 2 gives "(10, 2)", and an unneeded scale of
					// 0 gives "(10)". Parentheses appear only if at least one value was written.
					if (value > 0) {
						if (firstParam) {
							// add first create param
							strBuff.append("(");
							firstParam = false;
						} else
							strBuff.append(", ");

						strBuff.append(value);
					}
				}

				if (!firstParam) // if one param
					strBuff.append(")");
			}
		}
	}

	/**
	 * Create column NOT NULL.
	 */
	protected void createColumnNotNULL(StringBuffer strBuff, Column column) {
		// NOT NULL is written only when the driver reports support for it. Otherwise the column is
		// created without it.
		if (supportsNonNullableColumns) {
			// use NOT NULL at the end
			if (!column.isNULLAllowed())
				strBuff.append(" ").append(getNotNULLKeyword());

		} 
	}

	/**
	 * Create column default.
	 */
	protected void createColumnDefault(StringBuffer strBuff, Column column) {
		String value = column.getDefaultValue();

		// no default value for primary key columns
		if (!column.isPrimaryKey() && isDefaultValueValid(column)) {

			// Primary key columns, and columns whose default is null or empty, get no DEFAULT. The
			// value is escaped and then wrapped in the type's literal prefix and suffix; for
			// example, prefix and suffix ' give DEFAULT 'it''s'.
			value = escapeValue(value);
			String prefix;
			String suffix;
			DataType dataType = column.getDataType();

			prefix = dataType.getLiteralPrefix();
			suffix = dataType.getLiteralSuffix();

			strBuff.append(" ").append(getDefaultKeyword()).append(" ");

			if (prefix != null)
				strBuff.append(prefix);

			strBuff.append(value);

			if (suffix != null)
				strBuff.append(suffix);
		}
	}

	/**
	 * Returns true if default field value is valid.
	 */
	protected boolean isDefaultValueValid(Column column) {
		boolean res = false;

		String value = column.getDefaultValue();

		// An empty string counts as no default, so an empty-string default is never written.
		if ((value != null) && (!value.equals("")))
			res = true;

		return res;
	}

	/**
	 * Returns NOT NULL keyword.
	 * @return not null keyword
	 */
	protected String getNotNULLKeyword() {
		return "NOT NULL";
	}

	/**
	 * Returns DEFAULT keyword.
	 * @return default keyword
	 */
	protected String getDefaultKeyword() {
		return "DEFAULT";
	}

	/**
	 * Returns the end SQL value.
	 */
	protected String getEndOfSQLValue() {
		return ";";
	}

	/**
	 * Returns the number of rows in a database table.
	 */
	public int getRowNumber(Table table) {
		// The result stays ROW_COUNT_UNKNOWN if any exception occurs or no row comes back. A
		// separate statement is used, so the shared statement's ResultSet is not closed by this
		// count.
		int rowNumber = ROW_COUNT_UNKNOWN;

		ResultSet resultSet;

		try {

			Statement countStatement = connection.createStatement();

			resultSet = countStatement.executeQuery(appendTableName(new StringBuffer("SELECT count(*) FROM "), getSourceTableName(table)).toString());

			if (resultSet != null) {
				if (resultSet.next()) {
					rowNumber = resultSet.getInt(1);
				}
				resultSet.close();
			}
			countStatement.close();

		} catch (Exception e) { }

		return rowNumber;
	}

	/**
	 * Import database table.
	 */
	public ResultSet importData(Table table) throws Exception {

		ResultSet resultSet;

		// The ResultSet comes from the shared statement. Any later executeSQL, or outputSQL to the
		// data source, on this object closes it, and the caller must close it when finished.
		executeSQL(createSelectQuery(table));

		resultSet = statement.getResultSet();

		return resultSet;
	}

	/**
	 * Export database table.
	 */
	public void exportData(Table table, ResultSet resultSet, int recordsNumber, 
					Engine transferTool) throws Exception {
		
		String queryInsert;
		PreparedStatement preparedStatement;
		Vector selectedColumns;
		Column column;

		int columnCount;
		int i;
		int rowIndex = 1;

		queryInsert = createInsertQuery(table);

		if (queryInsert != null) {
			preparedStatement = connection.prepareStatement(queryInsert);

			try {
				selectedColumns = table.getSelectedColumns();

				// columns
				columnCount = selectedColumns.size();

				// next() runs before the stop flag is checked, so the cursor advances one row even
				// when the transfer has been stopped.
				while (resultSet.next() && transferTool.isNotStopped) {
					// JDBC indexes start at 1. Select and insert columns share the order of
					// getSelectedColumns, so index i means the same column on both sides.
					for (i = 1; i <= columnCount; ++i) {
						column = (Column) selectedColumns.elementAt(i - 1);
						importExport(i, column, resultSet, preparedStatement);
					}

					preparedStatement.executeUpdate();
					transferTool.incrementAction();

					// recordsNumber caps the rows: with 100, the loop stops after the 100th
					// insert. Zero or a negative value never equals rowIndex, so it sets no cap.
					if (rowIndex++ == recordsNumber)
						break;
				}
			} finally {
				// The prepared statement is closed even when an insert fails. The ResultSet is
				// left to the caller.
				preparedStatement.close();
			}
		}
	}

	/**
	 * Import and export value.
	 */
	protected void importExport(int i, Column column, ResultSet resultSet,
			PreparedStatement preparedStatement) throws Exception {
		// The source value at index i is bound to the same index, with the column's SQL type as
		// the target type.
		preparedStatement.setObject(i, resultSet.getObject(i), column
				.getSQLType());
	}

	/**
	 * Create select query.
	 */
	protected String createSelectQuery(Table table) throws Exception {
		StringBuffer buffer = new StringBuffer(512);

		buffer.append("SELECT ");

		Vector selectedColumns = table.getSelectedColumns();
		Column column;

		int len = selectedColumns.size();

		for (int i = 0; i < len; ++i) {
			column = (Column) selectedColumns.elementAt(i);

			if (i > 0)
				buffer.append(", ");

			// Select uses the original names on the source side, while insert uses the current
			// names on the target.
			appendColumnName(buffer, column.getOriginalName());
		}

		buffer.append(" FROM ");
		appendTableName(buffer, table.getOriginalName());

		return buffer.toString();
	}

	/**
	 * Create insert query.
	 */
	protected String createInsertQuery(Table table) throws Exception {
		// Returns null when no columns are selected, and exportData then writes nothing.
		String queryInsert = null;

		Vector selectedColumns = table.getSelectedColumns();
		Column column;
		int columnCount = selectedColumns.size();

		if (columnCount > 0) {
			StringBuffer buffer = new StringBuffer(512);

			buffer.append("INSERT INTO ");

			appendTableName(buffer, table);

			buffer.append(" (");

			for (int i = 0; i < columnCount; ++i) {
				column = (Column) selectedColumns.elementAt(i);

				if (i > 0)
					buffer.append(", ");

				appendColumnName(buffer, column);
			}

			buffer.append(") VALUES (");

			for (int i = 0; i < columnCount; ++i) {
				if (i > 0)
					buffer.append(", ");

				// One placeholder is added per column; for example, three columns give (?, ?, ?).
				buffer.append("?");
			}

			buffer.append(")");

			queryInsert = buffer.toString();
		}

		return queryInsert;
	}

}
