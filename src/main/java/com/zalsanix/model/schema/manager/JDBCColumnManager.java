package com.zalsanix.model.schema.manager;

import com.zalsanix.listener.TypeInfoMappingListener;
import com.zalsanix.mapping.DataType;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.JDBCTable;
import com.zalsanix.model.schema.item.Table;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCColumnManager extends ColumnManager implements
		TypeInfoMappingListener {

	/**
	 * the parent table of this column manager
	 */
	protected Table parent;

	/**
	 * the database meta data of the parent manager
	 */
	protected DatabaseMetaData databaseMetaData;

	/**
	 * constructor
	 * 
	 * @param parent
	 *          the parent of this manager
	 * 
	 * @throws Exception
	 */
	public JDBCColumnManager(JDBCTable parent) throws Exception {
		super();

		// All three fields must be set before init, which reads them.
		this.parent = parent;
		this.dataSource = parent.getDataSource();
		this.databaseMetaData = parent.getDatabaseMetaData();

		init();
	}

	/**
	 * gets the schema pattern: the user name when the database supports
	 * schemas in table definitions, otherwise null
	 */
	protected String getSchemaPattern() {
		String schemaPattern = null;

		// Any exception is swallowed and leaves the pattern null; a null schema pattern means the
		// metadata calls do not narrow the search by schema.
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
	 * @see com.zalsanix.listener.TypeInfoMappingListener#mappingChanged(com.zalsanix.mapping.DataType,
	 *      com.zalsanix.mapping.DataType)
	 */
	public void mappingChanged(DataType oldDataType, DataType newDataType) {
		// update all columns' data types
		int count = getItemCount();

		for (int index = 0; index < count; index++) {
			Column column = (Column) getItem(index);
			// Compared by identity, so only columns holding that exact DataType instance are
			// switched.
			if (oldDataType == column.getDataType()) {
				column.setDataType(newDataType);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.zalsanix.model.schema.manager.SchemaManager#init()
	 */
	protected void init() throws Exception {
		super.init();

		// The "%" pattern matches every column name of the table.
		ResultSet resultSet = databaseMetaData.getColumns(null, getSchemaPattern(), parent
				.getName(), "%");

		while (resultSet.next()) {
			// Result set positions follow DatabaseMetaData.getColumns: 4 name, 6 type name, 7
			// size, 9 decimal digits, 11 nullability, 13 default value. getInt returns 0 for SQL
			// NULL, so types without a scale get scale 0.
			Column column = new Column(this);

			// set the column properties
			column.setOriginalName(resultSet.getString(4));

			String dataType = resultSet.getString(6);
			DataType dt = dataSource.getDataTypes().getDataType(dataType);
			// get the mapped equivalent data type
			dt = dataSource.getTypeInfoMapping().getMappingDataType(dt);
			column.setDataType(dt);

			column.setColumnSize(resultSet.getInt(7));
			column.setScale(resultSet.getInt(9));
			column.setNullable(resultSet.getInt(11));
			column.setDefaultValue(resultSet.getString(13));

			// register this manager as a listener to learn from the changes in
			// the mapping
			dataSource.getTypeInfoMapping().addTypeInfoMappingListeners(this);

			// add the column
			addItem(column);
		}
		resultSet.close();

		// Keys are resolved by column name, so they must be read after all columns are added. A
		// key name missing from the columns throws out of init, since setPrimaryKeys catches only
		// SQLException.
		setPrimaryKeys();
		setIndexes();
	}

	/**
	 * caches the table keys
	 */
	protected void setPrimaryKeys() {
		try {
			// If the key query fails, the error is logged and the table keeps no primary key
			// columns.
			ResultSet keys = databaseMetaData.getPrimaryKeys(null, getSchemaPattern(),
					parent.getName());

			while (keys.next()) {
				addPrimaryKeyColumn(keys.getString(4));
			}
			keys.close();
		} catch (SQLException e) {
			// table primary keys not found
			getLogger().error("Failed to get primary keys from DatabaseMetaData", e);
		}
	}

	/**
	 * sets the table indexes
	 */
	protected void setIndexes() throws Exception {
	}

}
