package com.zalsanix.model.schema.item;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.datasource.JDBCDataSource;
import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.model.schema.manager.ColumnManager;
import com.zalsanix.model.schema.manager.JDBCColumnManager;
import com.zalsanix.model.schema.manager.JDBCTableManager;

import java.sql.DatabaseMetaData;

/**
 * Defines what a table must have as a component of relational database. It
 * extends a SchemaItem
 */

public class JDBCTable extends Table {
    /**
     * A jdbc reprsentation to be used to get more information about this table
     */
    protected DatabaseMetaData databaseMetaData;

    /**
     * holds information and mapping of data types
     */
    protected DataSourceDataTypes dataSourceDataTypes;

    /**
     * constructor
     * 
     * @param parentManager
     *                the parent who holds this table
     * @param name
     *                the table name
     * @param dataSource
     *                the data source that represents the database
     * 
     * @throws Exception
     */
    public JDBCTable(JDBCTableManager parentManager, String name, DataSource dataSource)
            throws Exception {
        super(parentManager, name, dataSource);

        // Only a JDBCDataSource is accepted here; any other DataSource fails with
        // ClassCastException.
        this.databaseMetaData = ((JDBCDataSource) dataSource).getDatabaseMetaData();
        this.dataSourceDataTypes = dataSource.getDataTypes();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalsanix.model.schema.item.Table#getColumnManager()
     */
    public ColumnManager getColumnManager() throws Exception {
        // Columns load lazily, so the first call runs the metadata queries. If the
        // JDBCColumnManager constructor throws, the field stays null and the next call tries
        // again.
        if (columnManager == null) {
            columnManager = new JDBCColumnManager(this);
        }

        return columnManager;
    }

    /**
     * gets an access to the data source data types used for handling SQL data
     * type
     * 
     * @return the dataSourceDataTypes
     */
    public DataSourceDataTypes getDataSourceDataTypes() {
        return dataSourceDataTypes;
    }

    /**
     * gets an access to the database meta data representation of this database
     * 
     * @return the databaseMetaData
     */
    public DatabaseMetaData getDatabaseMetaData() {
        return databaseMetaData;
    }
}
