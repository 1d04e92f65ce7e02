/*
 * Lists the tables held by a TableManager as Swing table rows with a selection check box, an
 * editable name and a read-only row count. Every cell read and write goes to the manager by row
 * index, and the selection helpers work through getValueAt and setValueAt, either finding a row by
 * table name or walking all rows. setValueAt fires no change event itself; selectAll and
 * selectNone fire one after their loops.
 */
package com.zalsanix.model.tablemodel;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.SchemaManager;
import com.zalsanix.model.schema.manager.TableManager;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DataSourceTableModel extends AbstractTableModel {

	protected static String[] cNames = {
		" ",
		"Table Name",
		"Row Count"
	};

    protected static Class[] cTypes = {
    	Boolean.class,
    	String.class,
    	Integer.class
    };

	public static final int SELECTED_INDEX = 0;
	public static final int TABLENAME_INDEX = 1;
	public static final int ROW_COUNT_INDEX = 2;


    ///////////////////////
    //
    // Instance variables
    //
    ///////////////////////
    protected TableManager tableManager;

	public DataSourceTableModel(TableManager manager) {
		tableManager = manager;
	}

	//////////////// TABLE SELECTION ////////////////

	public Vector getSelectedTables() {
		// Collects the names of checked rows in row order; an empty manager gives an empty Vector.
		int nbTables = getRowCount();
		Vector selectedTables = new Vector(nbTables);
		Boolean selected;

		for (int i = 0; i < nbTables; i++) {
			selected = (Boolean) getValueAt(i, SELECTED_INDEX);
			if (selected.booleanValue()) {
				selectedTables.addElement(getValueAt(i, TABLENAME_INDEX));
			}
		}
		return selectedTables;
	}

	public void selectTable(String name) {
		setTableSelection(name, new Boolean(true));
	}

	public void deselectTable(String name) {
		setTableSelection(name, new Boolean(false));
	}

	public void deselectTable(Table table) {
		deselectTable(table.getName());
	}

	/**
	 * Only the first row with an equal name is changed; a name with no matching row changes
	 * nothing.
	 */
	private void setTableSelection(String name, Boolean flag) {
		int nbTables = getRowCount();
		String tname;

		for (int i = 0; i < nbTables; i++) {
			tname = (String) getValueAt(i, TABLENAME_INDEX);
			if (tname.equals(name)) {
				setValueAt(flag, i, SELECTED_INDEX);
				break;
			}
		}
	}

	public void selectAll() {
		int nb = getRowCount();
		for (int i = 0; i < nb; i++) {
			// Each row goes through setValueAt, and a single fireTableDataChanged after the loop
			// refreshes the whole view.
			setValueAt(SchemaManager._isSelected, i, SELECTED_INDEX);
		}
		fireTableDataChanged();
	}

	public void selectNone() {
		int nb = getRowCount();
		for (int i = 0; i < nb; i++) {
			setValueAt(SchemaManager._isNotSelected, i, SELECTED_INDEX);
		}
		fireTableDataChanged();
	}

	///////////////// MODEL / TABLE /////////////////

	public boolean containsTable(String tname) {
		return tableManager.containsTable(tname);
	}

	public String getTableName(int rowIndex) {
		return tableManager.getTableName(rowIndex);
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public int getRowCount() {
		int size = 0;
		// A null manager yields zero rows.
		if (tableManager != null) {
			size = tableManager.getTableCount();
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

		switch (col) {
			case SELECTED_INDEX :
				aValue = tableManager.getTableSelected(row);
				break;
			case TABLENAME_INDEX :
				aValue = tableManager.getTableName(row);
				break;
			case ROW_COUNT_INDEX:
				int rc = tableManager.getRowCount(row);
				// An unknown count becomes null, so the cell is shown empty rather than as a
				// number.
				if (rc != DataSource.ROW_COUNT_UNKNOWN) {
					aValue = new Integer(rc);
				} else {
					aValue = null;
				}
				break;
		}
		return aValue;
	}

    public boolean isCellEditable(int row, int col) {
    	// Row counts come from the data source and cannot be typed in.
    	if (col == ROW_COUNT_INDEX) {
    		return false;
    	} else {
	        return true;
	    }
    }

	public void setValueAt(Object value, int row, int col) {
		switch (col) {
			case SELECTED_INDEX :
				tableManager.setSelectedTable(((Boolean) value).booleanValue(), row);
				break;
			case TABLENAME_INDEX :
				// A null, empty or already used name keeps the current one, so names stay unique;
				// renaming a row to another table's name leaves it as it was.
				String oldName = (String) getValueAt(row, col);
				if (value == null || ((String) value).equals("") || containsTable((String) value)) {
					value = oldName;
				}
				tableManager.setTableName((String) value, row);
				break;
		}
	}
}
