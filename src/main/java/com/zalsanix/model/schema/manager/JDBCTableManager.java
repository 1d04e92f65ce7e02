package com.zalsanix.model.schema.manager;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.datasource.JDBCDataSource;
import com.zalsanix.model.schema.item.JDBCTable;
import com.zalsanix.model.schema.item.Table;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCTableManager extends TableManager {
    /**
     * Limits getTables to plain tables, so views and system tables are not listed.
     */
    public static final String[] tableType = { "TABLE" };

    /**
     * a jdbc representation to the link that will be used to get more
     * information about the database
     */
    protected DatabaseMetaData databaseMetaData;

    /**
     * constructor
     * 
     * @param dataSource
     *                the data source of the schime
     * 
     * @throws Exception
     *                 if a database error occurs
     */
    public JDBCTableManager(DataSource dataSource) throws Exception {
        super(dataSource);

        // Must be set before init, because getTables reads it. A DataSource that is not a
        // JDBCDataSource fails here with ClassCastException.
        setDatabaseMetaData(((JDBCDataSource) dataSource).getDatabaseMetaData());

        init();
    }

    /**
     * sets the database meta data representation
     * 
     * @param databaseMetaData
     */
    public void setDatabaseMetaData(DatabaseMetaData databaseMetaData) {
        this.databaseMetaData = databaseMetaData;
    }

    /**
     * gets the schema pattern: the user name when the database supports
     * schemas in table definitions, otherwise null
     */
    protected String getSchemaPattern() {
        String schemaPattern = null;

        // Any exception is swallowed and gives null, and a null schema pattern means the search is
        // not narrowed by schema.
        try {
            if (databaseMetaData.supportsSchemasInTableDefinitions()) {
                schemaPattern = databaseMetaData.getUserName();
            }
        } catch (Exception e) {
        }

        return schemaPattern;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.zalsanix.model.schema.manager.SchemaManager#init()
     */
    protected void init() throws Exception {
        super.init();

        ResultSet resultSet = getTables(null);
        while (resultSet.next()) {
            // Position 3 of getTables is TABLE_NAME. Each JDBCTable is created without its
            // columns, which load on its first getColumnManager call.
            String name = resultSet.getString(3);
            addItem(new JDBCTable(this, name, dataSource));
        }

        resultSet.close();
    }

    /**
     * obtains the tables meta data from the database. This method does not
     * narrow the search by catalog or schema.
     * 
     * @param tableName
     *                the name of the table
     * 
     * @throws SQLException
     *                 if a database error occurs
     */
    public ResultSet getTables(String tableName) throws SQLException {
        return getTables(null, tableName);
    }

    /**
     * obtains the tables meta data from the database. This method returns the
     * tables from the given catalog.
     * 
     * @param catalog
     *                a catalog name or NULL.
     * @param tableName
     *                the name of the table
     * 
     * @throws SQLException
     *                 if a database error occurs
     */
    public ResultSet getTables(String catalog, String tableName)
            throws SQLException {
        // A null catalog means the catalog does not narrow the search.
        return databaseMetaData.getTables(catalog, getSchemaPattern(), tableName, tableType);
    }

    /**
     * gets the number of rows for a table at the specified index
     * 
     * @param index
     *                of the table on the schema
     * 
     * @return the number of rows for that table
     */
    public int getRowCount(int index) {
        // The index must be between 0 and getTableCount() - 1; the count itself comes from the
        // data source.
        Table table = (Table) getItem(index);
        return dataSource.getRowNumber(table);
    }
}
