package com.zalsanix.datasource;

import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.mapping.TypeInfoMapping;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.TableManager;
import com.zalsanix.module.login.LoginPanel;
import com.zalsanix.view.view.ColumnView;
import com.zalsanix.view.view.TableView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Wraps the connection to the underlying database and gives access to its
 * tables and columns.
 *
 */
public abstract class DataSource {

    /**
     * Shared by every instance and null until the first DataSource is constructed; saveParameters
     * depends on it being set.
     */
    protected static String FILE_DELIMITER;

    // Row count of a table that could not be determined
    public static final int ROW_COUNT_UNKNOWN = -1;

    // Views for this DataSource.
    protected TableView tableView;

    protected ColumnView columnView;

    protected TypeInfoMapping typeInfoMapping;

    protected DataSourceDataTypes dataTypes;

    protected TableManager tableManager;

    // LoginPanel for this DataSource.
    protected LoginPanel loginPanel;

    // Is this DataSource a destination? (as opposed to source)
    protected boolean _isDestination;

    /**
     * Each construction overwrites the shared delimiter with the platform line separator, so every
     * saved parameter takes exactly one line that nextToken can read back.
     */
    public DataSource() {
        FILE_DELIMITER = System.getProperty("line.separator");
    }

    /**
     * gets the data source name
     *
     * @return String
     */
    abstract public String getDataSourceName();

    /**
     * Each DataSource needs its own special JDBC driver class name. That is
     * provided by this method.
     *
     * @return String
     */
    abstract public String getDriverClassName();

    /**
     * Returns the view for table description
     *
     * @return TableView
     */
    abstract public TableView getTableView();

    /**
     * Returns the view for column description
     *
     * @return ColumnView
     */
    abstract public ColumnView getColumnView();

    /**
     * Connects to the DataSource.
     */
    abstract public void connectToDataSource() throws Exception;

    /**
     * saves the parameters
     *
     * @param writer
     *            BufferedWriter
     */
    public void saveParameters(BufferedWriter writer) throws IOException {
        // The data source name is always written first, followed by the delimiter, so subclasses
        // that call super before writing their own values keep the name as the first line.
        writer.write(getDataSourceName());
        writer.write(FILE_DELIMITER);
    }

    /**
     * Reads nothing by default and leaves the reader where it was.
     */
    public void loadParameters(BufferedReader reader) throws IOException {
        // Nothing to load by default.
    }

    /**
     * Returns the table name
     *
     * @param table
     *            DataTable
     * @return String
     */
    public abstract String getTableName(Table table);

    /**
     * Check if a given table exists
     *
     * @param table
     *            The searched table
     * @throws Exception
     *             SQLException
     * @return boolean
     */
    public abstract boolean containsTable(Table table) throws Exception;

    /**
     * Create a table
     *
     * @param table
     *            The table to create
     * @throws Exception
     */
    public abstract void createTable(Table table) throws Exception;

    /**
     * Delete a table
     *
     * @param table
     *            The table to delete
     * @throws Exception
     */
    public abstract void deleteTable(Table table) throws Exception;

    /**
     * Retrieves DataSource data types
     *
     * @return DataSourceDataTypes
     * @throws Exception
     */
    public abstract DataSourceDataTypes getDataTypes() throws Exception;

    /**
     * retrieves the typeInfoMapping
     *
     * @return TypeInfoMapping
     */
    public TypeInfoMapping getTypeInfoMapping() {
        return typeInfoMapping;
    }

    /**
     * sets the typeInfoMapping
     *
     * @param value
     *            TypeInfoMapping
     */
    public void setTypeInfoMapping(TypeInfoMapping value) {
        typeInfoMapping = value;
    }

    /**
     * retrieves the loginPanel
     *
     * @return LoginPanel
     */
    public abstract LoginPanel getLoginPanel();

    /**
     * Allows to read one line form a file
     *
     * @param reader
     *            BufferedReader
     * @throws IOException
     * @return String
     */
    public String nextToken(BufferedReader reader) throws IOException {
        // readLine strips the line terminator written as FILE_DELIMITER and returns null at end of
        // stream, so callers must handle a null token.
        return reader.readLine();
    }

    /**
     * Returns the tableManager of the corresponding source or destination
     * datasource
     *
     * @return TableManager
     * @throws Exception
     */
    public abstract TableManager getTableManager() throws Exception;

    /**
     * Returns the row count of a source table
     *
     * @param sourceTable
     * @return int
     */
    public abstract int getRowNumber(Table sourceTable);

    /**
     * Returns the table for a given table index
     *
     * @param selectedIndex
     * @return Table
     * @throws Exception
     */
    public Table getTable(int selectedIndex) throws Exception {
        // Goes through getTableManager on every call, so any exception it throws propagates from
        // here.
        return this.getTableManager().getTable(selectedIndex);
    }

    /**
     * Returns the table for a given table name
     *
     * @param tableName
     * @return Table
     * @throws Exception
     */
    public Table getTable(String tableName) throws Exception {
        return this.getTableManager().getTable(tableName);
    }

    /**
     * The flag defaults to false, so a DataSource counts as a source until this is called with
     * true.
     */
    public void setIsDestination(boolean _isDestination) {
        this._isDestination = _isDestination;
    }

    public boolean isDestination() {
        return _isDestination;
    }

}
