/*
 * Lists a data source's tables in a single-selection Swing table with a select column and Select
 * All and Select None buttons. The base constructor runs createGUI first, building the widgets
 * without a model; this constructor then attaches the shared DataSourceTableModel, sizes columns,
 * and turns row selections into table lookups that are passed to DSSelectionListeners.
 */
package com.zalsanix.view.view;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.JDBCTable;
import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.view.renderer.TableCellBoldRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

/**
 * View for a JDBC Table
 */
public class JDBCTableView extends TableView implements ActionListener {

	protected DataSourceTableModel dataSourceTableModel;
	
	protected JTable table;

	protected JButton selectAllButton;
	
	protected JButton selectNoneButton;

	public JDBCTableView(DataSource ds) {
		super(ds);
		
		// Done after super returns because createGUI ran earlier; getTableDataModel returns the
		// same object kept in tableDataModel, which the selection listener reads.
		dataSourceTableModel = getTableDataModel();
		table.setModel(dataSourceTableModel);

		// set columns properties
		TableColumn columnForSelect = table.getColumnModel().getColumn(DataSourceTableModel.SELECTED_INDEX);
		columnForSelect.setResizable(false);
		columnForSelect.setMinWidth(20);
		columnForSelect.setMaxWidth(20);
		TableColumn columnForRowCount = table.getColumnModel().getColumn(DataSourceTableModel.ROW_COUNT_INDEX);
		columnForRowCount.setPreferredWidth(50);

		// Listen for table selection events to notify listeners that the user has
		// selected a table from the data source.
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Skips intermediate events while a selection is still changing, so
						// listeners hear only the settled row.
						if (e.getValueIsAdjusting()) return;
						ListSelectionModel lsm = (ListSelectionModel) e.getSource();
						if (!lsm.isSelectionEmpty()) {
							// With single selection the minimum index is the only selected row; it
							// is resolved to a table by name through the data source, and a
							// failure is logged and shown instead of notified.
							int selectedRow = lsm.getMinSelectionIndex();
							
							try {
								String tableName = tableDataModel.getTableName(selectedRow);
								JDBCTable table = (JDBCTable) ds.getTable(tableName);
								notifyDSSelectionListeners(table);
							} catch (Exception ex) {
								ZalsaNix.addToErrorsLogAndShow(ex);
							}
						}
					}
				}
		);
		
	}
	
	public void actionPerformed(ActionEvent e) {
		Object eventSrc = e.getSource();
		// The two buttons created in createGUI are told apart by reference.
		if (eventSrc == selectAllButton)
			dataSourceTableModel.selectAll();
		else if (eventSrc == selectNoneButton)
			dataSourceTableModel.selectNone();
	}

	public SchemaItem getSelectedSchemaItem() {
		JDBCTable t = null;
		if (table.getSelectedRowCount() == 1) {
			int row = table.getSelectedRow();
			try {
				// Unlike the selection listener, this looks the table up by row position in the
				// table manager; null is returned unless exactly one row is selected, and also if
				// the lookup throws.
				t = (JDBCTable) getDataSource().getTableManager().getTable(row);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	protected void createGUI() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		table = new JTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDefaultRenderer( // for drawing bold text
				String.class,
					new TableCellBoldRenderer(DataSourceTableModel.TABLENAME_INDEX));
		
		JPanel buttonsPanel = new JPanel();
		selectAllButton = new JButton("Select All");
		selectAllButton.addActionListener(this);
		selectNoneButton = new JButton("Select None");
		selectNoneButton.addActionListener(this);
		buttonsPanel.add(selectAllButton);
		buttonsPanel.add(selectNoneButton);
		
		add(new JScrollPane(table));
		add( buttonsPanel);
	}

}
