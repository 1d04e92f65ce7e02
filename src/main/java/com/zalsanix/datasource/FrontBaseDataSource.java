package com.zalsanix.datasource;

import com.zalsanix.mapping.DataSourceDataTypes;
import com.zalsanix.mapping.FrontBaseDataTypes;
import com.zalsanix.model.schema.item.Table;

/**
 * FrontBase database
 *
 */
public class FrontBaseDataSource extends JDBCDataSource {

    /**
     * Returns the data sources' name
     *
     * @return String
     */
    public String getDataSourceName() {
        return "FrontBase";
    }

    /**
     * Returns the class name of the FrontBase JDBC driver
     *
     * @return String
     */
    public String getDriverClassName() {

        return "jdbc.FrontBase.FBJDriver";
    }

    /**
     * Returns the JDBC URL
     *
     * @return String
     */
    protected String getURL() {

        return "jdbc:FrontBase://" + getHost() + "/" + getDatabaseName();

    }

    /**
     * Retrieves the data types
     *
     * @throws Exception
     * @return DataSourceDataTypes
     */
    public DataSourceDataTypes getDataTypes() throws Exception {

        // Built on the first call and cached, so later calls return the same instance.
        if (dataTypes == null) {
            dataTypes = new FrontBaseDataTypes(this);
        }

        return dataTypes;

    }

    /**
     * Generates delete table statement
     *
     * @param statement
     * @param table
     */
    protected void deleteTable(StringBuffer statement, Table table) {

        super.deleteTable(statement, table);
        // Must come after the superclass has built the statement. RESTRICT makes the drop fail
        // when other objects depend on the table.
        statement.append(" RESTRICT");
    }

}
