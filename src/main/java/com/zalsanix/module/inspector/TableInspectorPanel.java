/*
 * Inspects one Table through a single "Name" row, which shows the original name as Source and the
 * current name as Destination. Neither the checkbox nor a name edit touches the Table directly.
 * Both go through the main window's DataSourceTableModel at the table's row, using that model's
 * selected and table-name columns. Each write then fires a row update so the main table list
 * redraws. The same path is used whether a change comes from here or from the main list.
 */
package com.zalsanix.module.inspector;

import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.TableManager;
import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

import javax.swing.table.AbstractTableModel;

public class TableInspectorPanel extends InspectorPanel {

	protected ZalsaNixMain zalsaNixMain;

	public TableInspectorPanel(ZalsaNixMain zalsaNixMain) {
		super(zalsaNixMain);
		this.zalsaNixMain = zalsaNixMain;
	}

	public void actionPerformed(ActionEvent e) {
		// Boxed to a Boolean because the shared setter takes an Object; the value goes into the
		// main model's selected column.
		setTableValue(Boolean.valueOf(isIncluded()), DataSourceTableModel.SELECTED_INDEX);
	}

	/** Sets a value of the table the way the main window's table list does. */
	protected void setTableValue(Object value, int column) {
		DataSourceTableModel tableModel = zalsaNixMain.getTableDataModel();
		// The table's index in its TableManager is used as its row in the main model.
		int row = ((TableManager) getTable().getParentManager()).getTableIndex(getTable());
		tableModel.setValueAt(value, row, column);
		// Tells the main table's views that this one row changed, so they redraw it.
		tableModel.fireTableRowsUpdated(row, row);
	}

	protected AbstractTableModel createTableModel() {
		return new TableInspectorTableModel(this);
	}

	@Override
	public void setSchemaItem(SchemaItem schemaItem) {
		super.setSchemaItem(schemaItem);
	}

	public Table getTable() {
		return (Table) getSchemaItem();
	}

	@Override
	protected String getTitle() {
		return "Table Inspector";
	}

	@Override
	protected void updateGUI() {
		super.updateGUI();
	}

	protected static class TableInspectorTableModel extends AbstractTableModel {

		private final TableInspectorPanel tableInspectorPanel;

		/**
		 * Column and row positions used by getValueAt, isCellEditable and setValueAt.
		 */
		public final int COLUMN_NAME_INDEX;
		public final int COLUMN_SOURCE_INDEX;
		public final int COLUMN_DESTINATION_INDEX;
		public final int ROW_NAME_INDEX;
		protected String[] cNames;
		protected String[] rNames;
		protected Class[] cTypes;

		protected TableInspectorTableModel(TableInspectorPanel tableInspectorPanel) {
			this.tableInspectorPanel = tableInspectorPanel;
			COLUMN_NAME_INDEX = 0;
			COLUMN_SOURCE_INDEX = 1;
			COLUMN_DESTINATION_INDEX = 2;
			ROW_NAME_INDEX = 0;
			cNames = new String[] {" ", "Source", "Destination"};
			rNames = new String[] {"Name"};
			cTypes = new Class[] {
				String.class,
				String.class,
				String.class
			};
		}

		public int getColumnCount() {
			return cNames.length;
		}

		public int getRowCount() {
			return rNames.length;
		}

		@Override
		public String getColumnName(int column) {
			return cNames[column];
		}

		@Override
		public Class getColumnClass(int columnIndex) {
			return cTypes[columnIndex];
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			String o = null;
			// Only row 0 exists; any other row index would give null in every column.
			if (columnIndex == COLUMN_NAME_INDEX) {
				switch (rowIndex) {
					case 0:
						o = rNames[ROW_NAME_INDEX];
						break;
				}
			} else {
				if (columnIndex == COLUMN_SOURCE_INDEX) {
					switch (rowIndex) {
						case 0:
							o = tableInspectorPanel.getTable().getOriginalName();
							break;
					}
				} else {
					if (columnIndex == COLUMN_DESTINATION_INDEX) {
						switch (rowIndex) {
							case 0:
								o = tableInspectorPanel.getTable().getName();
								break;
						}
					}
				}
			}
			return o;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			boolean b = false;
			// Only the Destination name can be edited; the label and original name are read-only.
			if (columnIndex == COLUMN_DESTINATION_INDEX) {
				b = true;
			}
			return b;
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			// Only the name row is written, and the value goes to the main model's table-name
			// column, so any rules that model applies to renames also apply here.
			if (rowIndex == ROW_NAME_INDEX) {
				tableInspectorPanel.setTableValue(aValue, DataSourceTableModel.TABLENAME_INDEX);
			}
		}
	}
}
