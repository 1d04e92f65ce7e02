package com.zalsanix.model.schema.manager;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.Table;

import java.util.Vector;

/**
 * The table list of one data source. JDBCTableManager fills it in its init, and subclasses supply
 * getRowCount.
 */
public abstract class TableManager extends SchemaManager {
    /**
     * the data source this table manager belongs to
     */
    protected DataSource dataSource;

    /**
     * constructor
     * 
     * @param dataSource
     * 
     * @throws Exception
     */
    public TableManager(DataSource dataSource) throws Exception {
        super();

        this.dataSource = dataSource;
    }

    /**
     * gets the number of rows for a table at the specified index
     * 
     * @param index
     *                of the table on the schema
     * 
     * @return the number of rows for that table
     */
    public abstract int getRowCount(int index);

    /**
     * Returns the a table that has this index
     * 
     * @param index
     *                of the table schema
     * 
     * @return a table at the given index
     */
    public Table getTable(int index) {
        return (Table) getItem(index);
    }

    /**
     * Returns the a table with the given name.
     * 
     * @param tableName
     * 
     * @return Table with the given name.
     */
    public Table getTable(String tableName) {
        // An unknown name gives -1 and throws ArrayIndexOutOfBoundsException, so check
        // containsTable first.
        return (Table) getItem(getItemIndex(tableName));
    }

    /**
     * Returns the index of the given table name
     * 
     * @param tableName
     *                the table name to get its index
     * 
     * @return the index of the given table name or -1 if not found
     */
    public int getTableIndex(String tableName) {
        // The name match ignores case.
        return getItemIndex(tableName);
    }

    /**
     * Returns the index of the given table
     * 
     * @param table
     *                the table to get its index
     * 
     * @return the index of the given table or -1 if not found
     */
    public int getTableIndex(Table table) {
        // Matches the same instance, while containsTable(Table) matches by name. For a different
        // Table with an equal name, containsTable is true but this returns -1.
        return getItemIndex(table);
    }

    /**
     * checks if this data source contains the given table
     * 
     * @param table
     * 
     * @return true if the table exists in this data source
     */
    public boolean containsTable(Table table) {
        return containsItem(table);
    }

    /**
     * checks if this data source contains the given table
     * 
     * @param tableName
     *                the name of the table to look for
     * 
     * @return true if the table exists in this data source
     */
    public boolean containsTable(String tableName) {
        return containsItem(tableName);
    }

    /**
     * gets the name of the specified table
     * 
     * @param table
     *                the table for which its name will be obtained
     * 
     * @return the table name
     */
    public String getTableName(Table table) {
        return getItemName(table);
    }

    /**
     * gets the name of the specified table
     * 
     * @param index
     *                the index of the table
     * 
     * @return the table name
     */
    public String getTableName(int index) {
        return getItemName(index);
    }

    /**
     * sets the name of the specified table
     * 
     * @param tableName
     *                the new table name
     * @param index
     *                the index of the table
     */
    public void setTableName(String tableName, int index) {
        // Only the display name changes, and the original name is kept. Later name lookups must
        // use the new name.
        setItemName(tableName, index);
    }

    /**
     * returns the number of tables included in this schema
     * 
     * @return the number of tables
     */
    public int getTableCount() {
        return getItemCount();
    }

    /**
     * returns the number of selected tables
     * 
     * @return the number of selected tables
     */
    public int getSelectedTableCount() {
        // Throws NullPointerException if called before init has created the status list.
        return getSelectedItemCount();
    }

    /**
     * gets the selected statuts of the table at the givcen index
     * 
     * @param index
     *                of the table
     * 
     * @return true is the table is selected
     */
    public Boolean getTableSelected(int index) {
        return getItemSelected(index);
    }

    /**
     * sets the selected status of the table with the given name
     * 
     * @param tableName
     *                of the selected table
     * @param status
     *                selected status of the table
     */
    public void setSelectedTable(String tableName, boolean status) {
        // The name must exist; an unknown name throws ArrayIndexOutOfBoundsException.
        setSelectedItem(tableName, status);
    }

    /**
     * sets the selected status of table at the given index
     * 
     * @param index
     *                of the table
     * @param status
     *                selected status of the selected table at the given index
     */
    public void setSelectedTable(int index, boolean status) {
        setSelectedItem(index, status);
    }

    /**
     * sets the selected status of table at the given index
     * 
     * @param status
     *                selected status of the selected table at the given index
     * @param index
     *                of the table
     */
    public void setSelectedTable(boolean status, int index) {
        setSelectedItem(status, index);
    }

    /**
     * sets the selected status of table at the given index
     * 
     * @param status
     *                selected status of the selected table at the given index
     * @param index
     *                of the table
     */
    public void setSelectedTable(Boolean status, int index) {
        // Null is stored as given and later makes isItemSelected throw.
        setSelectedItem(status, index);
    }

    /**
     * gets a new vector holding only the selected tables
     * 
     * @return the selected tables
     */
    public Vector getSelectedTables() {
        // A new vector is returned on each call, so changing it does not change the selection.
        return getSelectedItems();
    }

}
