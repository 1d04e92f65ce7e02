/*
 * Keeps the data sources registered as sources and as destinations and shows them in a
 * three-column table: the name, and whether it is among the sources and among the destinations.
 * Each add goes into its role list and, unless a source of the same name is already present, into
 * a combined list whose order gives the rows. Role membership is tested by data source name, so
 * one name registered in both roles shows as a single row with both boxes checked.
 */
package com.zalsanix.model.tablemodel;

import com.zalsanix.application.ApplicationDefinition;
import com.zalsanix.datasource.DataSource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class RegisteredDataSourceModel extends AbstractTableModel {


    protected String[] cNames = {
    	"Data Sources",
    	"Source",
    	"Destination"
    };

    final protected int DATASOURCE_INDEX = 0;
    final protected int SOURCE_INDEX = 1;
    final protected int DESTINATION_INDEX = 2;

    protected Class[] cTypes = {
    	String.class,
    	Boolean.class,
    	Boolean.class
    };

	////////////////////////
	//
	// Instance variables
	//
	////////////////////////
    private Vector _listOfSourceDS;
    private Vector _listOfDestinationDS;
    /**
     * Combined list behind the rows; names are unique in it, unlike in the two role lists.
     */
    private Vector _listOfDataSources;

	//////////////
    //
    // Accessors
    //
	//////////////
	public Vector getSourceDataSources() {
		// Created on first use, so callers never receive null.
		if (_listOfSourceDS == null) {
			_listOfSourceDS = new Vector();
		}
		return _listOfSourceDS;
	}

	public Vector getDestinationDataSources() {
		if (_listOfDestinationDS == null) {
			_listOfDestinationDS = new Vector();
		}
		return _listOfDestinationDS;
	}

	/**
     * List of all the kinds of datasources
     */
	private Vector getListOfDataSources() {
		if (_listOfDataSources == null) {
			_listOfDataSources = new Vector();
		}
		return _listOfDataSources;
	}

	/////////////
	//
	// Methods
	//
	/////////////
	public RegisteredDataSourceModel(ApplicationDefinition appDef) {
		super();
		// The application definition receives this model while it is being built, before any row
		// is read.
		appDef.registerDataSources(this);
	}

	public void addToSource(DataSource ds) {
		getSourceDataSources().add(ds);
		// The role flag is written on the DataSource itself, so adding one object to both roles
		// leaves it flagged by the later call.
		ds.setIsDestination(false);
		addDataSource(ds);
	}

	public void addToDestination(DataSource ds) {
		getDestinationDataSources().add(ds);
		ds.setIsDestination(true);
		addDataSource(ds);
	}

	private void addDataSource(DataSource ds) {
		// A second source with an already listed name adds no row, though it stays in its role
		// list.
		if (!containsDataSource(ds, getListOfDataSources())) {
			getListOfDataSources().add(ds);
		}
	}

	private DataSource getDataSource(int index) {
		return (DataSource) getListOfDataSources().elementAt(index);
	}

	private int getDataSourcesNumber() {
		return getListOfDataSources().size();
	}

	/**
	 * Compares by getDataSourceName rather than object identity and stops at the first match.
	 */
	private boolean containsDataSource(DataSource ds, Vector v) {
		boolean found = false;
		String name = ds.getDataSourceName();
		int s = v.size();
		for (int k=0; k<s; k++) {
			if (((DataSource) v.elementAt(k)).getDataSourceName().equals(name)) {
				found = true;
				break;
			}
		}
		return found;
	}

	private boolean isSourceDS(DataSource ds) {
		return containsDataSource(ds, getSourceDataSources());
	}

	private boolean isDestinationDS(DataSource ds) {
		return containsDataSource(ds, getDestinationDataSources());
	}


	////////////////////////
    //
    // TableModel methods
    //
	////////////////////////
	public int getColumnCount() {
		return cNames.length;
	}

	public int getRowCount() {
		return getDataSourcesNumber();
	}

	public String getColumnName(int col) {
		return cNames[col];
	}

	/**
	 * With no isCellEditable or setValueAt override here, AbstractTableModel keeps every cell
	 * read-only.
	 */
	public Class getColumnClass(int index) {
		return cTypes[index];
	}

	public Object getValueAt(int rowIndex, int colIndex) {
		Object res = null;
		DataSource ds = getDataSource(rowIndex);

		switch (colIndex) {
			case DATASOURCE_INDEX:
				res = ds.getDataSourceName();
				break;
			case SOURCE_INDEX :
				// Both role cells are recomputed by name lookup on each read; a name added only
				// through addToSource reads as true, false.
				res = new Boolean(isSourceDS(ds));
		    break;
			case DESTINATION_INDEX :
				res = new Boolean(isDestinationDS(ds));
				break;
		}

		return res;
	}



}
