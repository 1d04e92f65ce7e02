/*
 * Base Swing panel for views over one data source: it keeps the source, builds its widgets through
 * the subclass's createGUI during construction, and relays schema-item selections to registered
 * listeners in the order they were added.
 */
package com.zalsanix.view.view;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.listener.DSSelectionListener;
import com.zalsanix.model.schema.item.SchemaItem;

import java.util.Vector;

import javax.swing.JPanel;

public abstract class DSView extends JPanel {

	// notify listeners
	protected Vector listOfSelectionListeners;
	
	private DataSource dataSource;
	
	public DSView(DataSource ds) {
		dataSource = ds;
		// Runs before subclass constructors and field initializers, so a subclass field set inside
		// createGUI must have no initializer or it is reset afterwards.
		createGUI();
	}
	
	public void addDSSelectionListener(DSSelectionListener l) {
		if (listOfSelectionListeners == null)
			listOfSelectionListeners = new Vector();
		listOfSelectionListeners.add(l);
	}
	
	public void notifyDSSelectionListeners(SchemaItem item) {
		if (listOfSelectionListeners != null) { // no listener has been added yet
			int size = listOfSelectionListeners.size();
			for (int i = 0; i < size; i++)
				((DSSelectionListener) listOfSelectionListeners.elementAt(i)).valueChanged(item);
		}
	}
	
	public DataSource getDataSource() {
		return dataSource;
	}
	
	public abstract SchemaItem getSelectedSchemaItem();
	
	protected abstract void createGUI();
	
}
