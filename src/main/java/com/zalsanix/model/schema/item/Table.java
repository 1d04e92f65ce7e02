package com.zalsanix.model.schema.item;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.manager.ColumnManager;
import com.zalsanix.model.schema.manager.SchemaManager;

import java.util.Vector;

/**
 * Represents a data source item.
 */
public abstract class Table extends SchemaItem {
    /**
     * the manager of the columns of this table
     */
    protected ColumnManager columnManager;

    /**
     * reference to the parent data source
     */
    protected DataSource dataSource;

    /**
     * @param parentManager
     * @param name
     * @param dataSource
     */
    public Table(SchemaManager parentManager, String name, DataSource dataSource) {
        super(parentManager, name);

        this.dataSource = dataSource;
    }

    /**
     * gets an reference to the parent data source
     * 
     * @return the parent data source
     */
    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * gets a reference to the column manager of this data source item (table)
     * 
     * @return the column manager
     */
    public abstract ColumnManager getColumnManager() throws Exception;

    /**
     * checks if the table has multiple primary keys
     * 
     * @return true if table has multiple primary keys
     */
    public boolean hasMultiplePrimaryKeys() throws Exception {
        // Each helper here goes through getColumnManager, so whichever is called first may run the
        // database queries that load the columns.
        return getColumnManager().hasMultiplePrimaryKeys();
    }

    /**
     * gets a cloned list of selected columns
     * 
     * @return the vector of selected columns
     */
    public Vector getSelectedColumns() throws Exception {
        // A new vector is built on each call, but the columns in it are the same instances the
        // manager holds.
        return getColumnManager().getSelectedColumns();
    }

    /**
     * gets the list of primary key columns
     * 
     * @return the vector of primary key columns
     */
    public Vector getPrimaryKeyColumns() throws Exception {
        // Null when no primary key column has ever been added.
        return getColumnManager().getPrimaryKeyColumns();
    }

}
