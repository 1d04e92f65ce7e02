/*
 * Presents the columns of one JDBCTable as Swing table rows, one row per column held by the
 * table's JDBCColumnManager, with eight fixed cells for selection, primary key, name, SQL type,
 * length, scale, not-null and default. setParentTable must be called first: it fetches the column
 * manager and fires a data-change event so the view re-reads the row count, and until then the
 * model reports zero rows. Reads go straight to the manager and its Column objects, and edits
 * write back to them, turning a typed SQL type name into a destination DataType through the
 * TypeInfoMapping given at construction.
 */
package com.zalsanix.model.tablemodel;

import com.zalsanix.mapping.DataType;
import com.zalsanix.mapping.TypeInfoMapping;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.JDBCTable;
import com.zalsanix.model.schema.manager.JDBCColumnManager;

import java.sql.DatabaseMetaData;

import javax.swing.table.AbstractTableModel;

public class ColumnsDataModel extends AbstractTableModel {

	/**
	 * Column positions in the view; each constant indexes both cNames and cTypes, so the three
	 * must stay in the same order.
	 */
	public static final int SELECTED_INDEX = 0;
	public static final int PK_INDEX = 1;
	public static final int COLUMNNAME_INDEX = 2;
	public static final int SQLTYPES_INDEX = 3;
	public static final int LENGTH_INDEX = 4;
	public static final int SCALE_INDEX = 5;
	public static final int NOTNULL_INDEX = 6;
	public static final int DEFAULT_INDEX = 7;

	protected static String[] cNames = {
		" ",
		"PK",
		"Columns",
			"SQL Types",
		"Length",
			"Scale",
		"Not NULL",
			"Default"
	};

    /**
     * Classes returned by getColumnClass; a JTable draws Boolean cells as check boxes and Integer
     * cells as numbers.
     */
    protected static Class[] cTypes = {
    	Boolean.class,
    	Boolean.class,
    	String.class,
    	String.class,
    	Integer.class,
    	Integer.class,
    	Boolean.class,
    	String.class,
    };

    /**
     * Resolves the names typed in the SQL Types cell into DataType objects.
     */
    protected TypeInfoMapping typeInfoMapping;

	public ColumnsDataModel(TypeInfoMapping tim) {
		typeInfoMapping = tim;
	}


    ///////////////////////
    //
    // Instance variables
    //
    ///////////////////////
	protected JDBCTable parentTable;
	protected JDBCColumnManager columnManager;

	///////////////// MODEL / COLUMN /////////////////

	protected boolean containsColumn(String colName) {
		return columnManager.containsColumn(colName);
	}

	public void setParentTable(JDBCTable table) throws Exception {
		parentTable = table;
		// The cast requires the table's manager to be a JDBCColumnManager, and the event makes the
		// view drop rows it read from the previous table.
		columnManager = (JDBCColumnManager)table.getColumnManager();
		fireTableDataChanged();
	}

	public JDBCTable getParentTable() {
		return parentTable;
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public int getRowCount() {
		int size = 0;
		// Zero rows until setParentTable has supplied a manager.
		if (columnManager != null) {
			size = columnManager.getColumnCount();
		}
		return size;
	}

	public String getColumnName(int column) {
		return cNames[column];
	}

    public Class getColumnClass(int column) {
    	return cTypes[column];
    }

	public Object getValueAt(int row, int col) {
		Object aValue = null;
		Column currColumn = columnManager.getColumn(row);
		switch (col) {
			case SCALE_INDEX:
				aValue = new Integer (currColumn.getScale());
				break;
			case LENGTH_INDEX:
				aValue = new Integer(currColumn.getColumnSize());
				break;
			case SQLTYPES_INDEX :
				aValue = currColumn.getDataType().getTypeName();
				break;
			case COLUMNNAME_INDEX :
				aValue = currColumn.getName();
				break;
			case SELECTED_INDEX :
				// Selection is kept by the manager per row index, not on the Column itself.
				aValue = columnManager.getColumnSelected(row);
				break;
			case PK_INDEX :
				aValue = new Boolean (currColumn.isPrimaryKey());
				break;
			case NOTNULL_INDEX :
				// The cell shows the inverse of isNULLAllowed, so a checked box means NULL is
				// refused.
				aValue = new Boolean(!currColumn.isNULLAllowed());
				break;
			case DEFAULT_INDEX :
				aValue = currColumn.getDefaultValue();
				break;
		}
		return aValue;
	}

    public boolean isCellEditable(int row, int col) {
        return true;
    }

	public void setValueAt(Object value, int row, int col) {
		Column currColumn = columnManager.getColumn(row);
		switch (col) {
			case SELECTED_INDEX :
				columnManager.setSelectedColumn(((Boolean) value).booleanValue(), row);
				break;
			case PK_INDEX :
				if (((Boolean) value).booleanValue()) {
					columnManager.addPrimaryKeyColumn(currColumn);
				} else {
					columnManager.removePrimaryKeyColumn(currColumn);
				}
				break;
			case COLUMNNAME_INDEX :
				// A null, empty or already used name is replaced by the current one, so a row
				// never ends up unnamed or sharing a name; for example, renaming a row to another
				// column's name leaves it unchanged, and typing the row's own name also hits
				// containsColumn and simply writes it back.
				String oldName = (String) getValueAt(row, col);
				if (value == null || ((String) value).equals("") || containsColumn((String) value)) {
					value = oldName;
				}
				currColumn.setName(((String) value));
				break;
			case SQLTYPES_INDEX :
				// The typed name is looked up as a destination type rather than stored as text.
				DataType destType = typeInfoMapping.getDestinationDataType((String) value);
				currColumn.setDataType(destType);
				break;
			case LENGTH_INDEX :
				int intLenValue = ((Integer) value).intValue();
				currColumn.setColumnSize(intLenValue);
				break;
			case SCALE_INDEX :
				int intScaleValue = ((Integer) value).intValue();
				currColumn.setScale(intScaleValue);
				break;
			case NOTNULL_INDEX :
				// Checked maps to DatabaseMetaData.columnNoNulls and unchecked to columnNullable,
				// mirroring the inversion on the read side.
				if (((Boolean) value).booleanValue()) {
					currColumn.setNullable(DatabaseMetaData.columnNoNulls);
				} else {
					currColumn.setNullable(DatabaseMetaData.columnNullable);
				}
				break;
			case DEFAULT_INDEX :
				currColumn.setDefaultValue((String) value);
				break;
		}
	}

}
