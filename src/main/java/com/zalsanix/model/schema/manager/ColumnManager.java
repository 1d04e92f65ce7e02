package com.zalsanix.model.schema.manager;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.Column;

import java.util.Vector;

/**
 * Columns of a single table, plus the subset forming its primary key. The add and remove methods
 * below keep each column's isPrimaryKey flag matching its membership in primaryKeyColumns.
 */
public abstract class ColumnManager extends SchemaManager {
    /**
     * A vector of primary keys columns
     */
    protected Vector primaryKeyColumns;

    /**
     * the data source the columns belong to
     */
    protected DataSource dataSource;

    /**
     * constructor
     * 
     * @throws Exception
     */
    public ColumnManager() throws Exception {
        super();
    }

    /**
     * Add a new Primary Key Column.
     * 
     * @param column
     *                is the column that is included in the primary key.
     */
    public void addPrimaryKeyColumn(Column column) {
        // safe check
        if (primaryKeyColumns == null) {
            // Created only for the first key, so the vector stays null for a table with no key
            // columns.
            primaryKeyColumns = new Vector();
        }

        // contains uses equals, which is identity for Column, so adding the same column twice
        // keeps a single entry.
        if (!primaryKeyColumns.contains(column)) {
            primaryKeyColumns.addElement(column);
            column.setIsPrimaryKey(true);
        }
    }

    /**
     * Add a new Primary Key Column.
     * 
     * @param name
     *                is the name for the column that is included in the primary
     *                key.
     */
    public void addPrimaryKeyColumn(String name) {
        // The name must exist in this manager (matched ignoring case). An unknown name gives index
        // -1, and getItem throws ArrayIndexOutOfBoundsException.
        addPrimaryKeyColumn((Column) getItem(name));
    }

    /**
     * Removes a column from primary keys.
     * 
     * @param column
     *                is the column that is included in the primary key.
     */
    public void removePrimaryKeyColumn(Column column) {
        if (primaryKeyColumns != null) {
            // The flag is cleared only if the column really was in the list.
            if (primaryKeyColumns.removeElement(column)) {
                column.setIsPrimaryKey(false);
            }
        }
    }

    /**
     * Removes a column from primary keys.
     * 
     * @param name
     *                is the column that is included in the primary key.
     */
    public void removePrimaryKeyColumn(String name) {
        // Same precondition as addPrimaryKeyColumn(String): the name must exist.
        removePrimaryKeyColumn((Column) getItem(name));
    }

    /**
     * Returns the primary key columns of this table.
     * 
     * @return Vector
     */
    public Vector getPrimaryKeyColumns() {
        // Returns the internal vector itself, or null before any key was added. Changes made
        // through it skip the isPrimaryKey flags.
        return primaryKeyColumns;
    }

    /**
     * check if this column is in primary key in the table
     * 
     * @return true if this column is in the primary key
     */
    public boolean isPrimaryKey(int i) {
        // Reads the column's own flag instead of searching primaryKeyColumns.
        return ((Column) getItem(i)).isPrimaryKey();
    }

    /**
     * checks whether this table has multi primary key columns.
     * 
     * @return true, when multiple primary keys are defined.
     */
    public boolean hasMultiplePrimaryKeys() {
        boolean result = false;

        // Example: one key column gives false, two give true, and a table with no keys added gives
        // false.
        if (primaryKeyColumns != null) {
            // when there are 2 keys or more, it has multiple primary keys
            result = (primaryKeyColumns.size() > 1);
        }

        return result;
    }

    /**
     * Retuns all columns that have been selected.
     * 
     * @return gets the list of selected columns
     */
    public Vector getSelectedColumns() {
        return getSelectedItems();
    }

    /**
     * checks if the given column is included in the table's columnd
     * 
     * @param column
     *                the column
     * 
     * @return true if this colum is in the table colums
     */
    public boolean containsColumn(Column column) {
        // Matches by name, ignoring case, not by identity, so a different Column object with an
        // equal name counts as contained.
        return containsItem(column);
    }

    /**
     * checks if the given column is included in the table's columnd
     * 
     * @param columnName
     *                the column name
     * 
     * @return true if this colum is in the table colums
     */
    public boolean containsColumn(String columnName) {
        return containsItem(columnName);
    }

    /**
     * gets the index of the given column assuming that the columnName argument
     * is valid
     * 
     * @param columnName
     *                the column name to look for
     * 
     * @return the index of the column
     */
    public int getColumnIndex(String columnName) {
        // Returns -1 when the name is not found.
        return getItemIndex(columnName);
    }

    /**
     * gets the index of the given column assuming that the column argumet is
     * valid
     * 
     * @param column
     * 
     * @return the index of the column
     */
    public int getColumnIndex(Column column) {
        return getItemIndex(column);
    }

    /**
     * gets the number of columns
     * 
     * @return the number of columns that the table holds
     */
    public int getColumnCount() {
        return getItemCount();
    }

    /**
     * gets the column at the specified index
     * 
     * @param index
     *                of the column
     * 
     * @return the Column
     */
    public Column getColumn(int index) {
        return (Column) getItem(index);
    }

    /**
     * gets the Column with the given column name
     * 
     * @param columnName
     * 
     * @return the Column
     */
    public Column getColumn(String columnName) {
        return (Column) getItem(columnName);
    }

    /**
     * gets the selected statuts of the column at the givcen index
     * 
     * @param index
     *                of the column
     * 
     * @return true is the column is selected
     */
    public Boolean getColumnSelected(int index) {
        return getItemSelected(index);
    }

    /**
     * sets the selected status of the column with the given name
     * 
     * @param columnName
     * @param status
     *                selected status of the column
     */
    public void setSelectedColumn(String columnName, boolean status) {
        setSelectedItem(columnName, status);
    }

    /**
     * sets the selected status of the column at the given index
     * 
     * @param index
     *                of the column
     * @param status
     *                selected status of the selected column at the given index
     */
    public void setSelectedColumn(int index, boolean status) {
        setSelectedItem(index, status);
    }

    /**
     * sets the selected status of the column at the given index
     * 
     * @param index
     *                of the column
     * @param status
     *                selected status of the selected column at the given index
     */
    public void setSelectedColumn(boolean status, int index) {
        setSelectedItem(status, index);
    }

    /**
     * sets the selected status of the column at the given index
     * 
     * @param index
     *                of the column
     * @param status
     *                selected status of the selected column at the given index
     */
    public void setSelectedColumn(Boolean status, int index) {
        // The Boolean is stored as given; a null here later makes isItemSelected throw
        // NullPointerException.
        setSelectedItem(status, index);
    }

}
