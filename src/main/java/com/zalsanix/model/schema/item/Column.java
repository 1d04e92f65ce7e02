package com.zalsanix.model.schema.item;

import com.zalsanix.mapping.DataType;
import com.zalsanix.model.schema.manager.ColumnManager;

import java.sql.DatabaseMetaData;

/**
 * A column in a table that belongs to a JDBC table
 */

public class Column extends SchemaItem {
    /**
     * Stores the column data type.
     * 
     * @see com.zalsanix.mapping.DataType
     */
    protected DataType dataType;

    /**
     * stores the column's SQL type according to java.sql.Types
     */
    protected int sqlType;

    /**
     * Stores the column size like varchar(12)
     */
    protected int columnSize;

    /**
     * Stores the column scale like double(4,2)
     */
    protected int scale;

    /**
     * stores information that this column allows null values or not
     */
    protected int nullableStatus;

    /**
     * stores the external name of the type of this column
     */
    protected String externalTypeName;

    /**
     * stores the default value of the column
     */
    protected String defaultValue;

    /**
     * store information if this column can be NULL or not
     */
    protected boolean canBeNULL;

    /**
     * a flag indicating if this column is a primary key in the table
     */
    protected boolean isPrimaryKey;

    /**
     * constructor
     */
    public Column(ColumnManager parentManager) {
        // Both names stay null until setOriginalName is called, which the JDBC column loader does
        // right after constructing.
        super(parentManager);
    }

    /**
     * constructor
     * 
     * @param parentManager
     * @param originalName
     */
    public Column(ColumnManager parentManager, String originalName) {
        super(parentManager, originalName);
    }

    /**
     * free memory
     */
    public void freeMemory() {
    }

    /**
     * gets column SQL type
     * 
     * @return the SQL type according to the java.sql.Types
     */
    public int getSQLType() {
        // The value comes from dataType, so setDataType must have run first; with no data type set
        // this throws NullPointerException.
        return dataType.getSQLType();
    }

    /**
     * gets the type of column
     * 
     * @return the external type name
     */
    public String getExternalTypeName() {
        // Like getSQLType, this needs a data type set, otherwise it throws NullPointerException.
        return dataType.getTypeName();
    }

    /**
     * @param dataType
     *            for setting the data type
     */
    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * @return the data type
     */
    public DataType getDataType() {
        return dataType;
    }

    /**
     * check if this column is in primary key in the table
     * 
     * @return true if this column is a value of composed primary keys
     */
    public boolean isPrimaryKey() {
        return isPrimaryKey;
    }

    /**
     * set this column as a value of composed primary keys in the table
     */
    public void setIsPrimaryKey(boolean isPrimaryKey) {
        // ColumnManager sets this flag whenever a column enters or leaves its key list, so setting
        // it directly can leave the flag and that list out of step.
        this.isPrimaryKey = isPrimaryKey;
    }

    /**
     * @return column size of this coulmn
     */
    public int getColumnSize() {
        return columnSize;
    }

    /**
     * sets the column size of this column
     * 
     * @param columnSize
     */
    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    /**
     * @return the scale
     */
    public int getScale() {
        return scale;
    }

    /**
     * @param scale
     *            the scale to set
     */
    public void setScale(int scale) {
        this.scale = scale;
    }

    /**
     * @return true if this column allow null values
     */
    public boolean isNULLAllowed() {
        boolean allowed = true;

        // Only columnNoNulls counts as not nullable; columnNullableUnknown counts as allowed.
        // Since columnNoNulls is 0, a column whose setNullable was never called reports false.
        if (nullableStatus == DatabaseMetaData.columnNoNulls) {
            allowed = false;
        }

        return allowed;
    }

    /**
     * sets if this column allows null values
     * 
     * @param nullableStatus
     */
    public void setNullable(int nullableStatus) {
        // Expects one of the DatabaseMetaData nullability constants, as read from the NULLABLE
        // column of getColumns.
        this.nullableStatus = nullableStatus;
    }

    /**
     * @return the default value
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * @param defaultValue
     *            the defaultValue to set
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

}
