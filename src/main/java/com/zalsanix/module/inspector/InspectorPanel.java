/*
 * Base class for inspector panels, providing a tab titled by the subclass that holds an "Include
 * for export" checkbox above a JTable. The constructor calls createGUI and then createTableModel.
 * Both reach subclass code before the subclass constructor body runs, so subclass fields are still
 * null at that point. Subclasses react to the checkbox through actionPerformed, because the panel
 * registers itself as the listener.
 */
package com.zalsanix.module.inspector;

import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class InspectorPanel extends JPanel implements ActionListener {

	private SchemaItem schemaItem;
	protected JTable table;
	protected JCheckBox includeCB;

	public InspectorPanel(ZalsaNixMain zalsaNixMain) {
		createGUI();
		setTableModel(createTableModel());
	}

	protected abstract AbstractTableModel createTableModel();

	public void setSchemaItem(SchemaItem schemaItem) {
		this.schemaItem = schemaItem;
		// The checkbox is loaded from the manager's selection; setSelected fires no ActionEvent,
		// so loading an item does not write the state back.
		setIncluded(schemaItem.getParentManager().isItemSelected(schemaItem));
	}

	public SchemaItem getSchemaItem() {
		return schemaItem;
	}

	protected abstract String getTitle();

	protected void setTableModel(AbstractTableModel tableModel) {
		table.setModel(tableModel);
	}

	protected void setIncluded(boolean b) {
		includeCB.setSelected(b);
	}

	protected boolean isIncluded() {
		return includeCB.isSelected();
	}

	protected void updateGUI() {
	}

	protected void createGUI() {
		JTabbedPane jtp = new JTabbedPane();
		JPanel jp = new JPanel();
		jp.setLayout(new BoxLayout(jp, BoxLayout.Y_AXIS));

		/*
		 * include checkbox
		 */
		JPanel tp = new JPanel();
		tp.setLayout(new FlowLayout(FlowLayout.LEFT));
		includeCB = new JCheckBox("Include for export");
		// The panel listens to its own checkbox, so each subclass's actionPerformed handles the
		// click.
		includeCB.addActionListener(this);
		tp.add(includeCB);

		/*
		 * table
		 */
		table = new JTable();
		jp.add(tp);
		jp.add(new JScrollPane(table));

		/*
		 * add to the View
		 */
		jtp.addTab(getTitle(), jp);
		add(jtp);
	}
}
