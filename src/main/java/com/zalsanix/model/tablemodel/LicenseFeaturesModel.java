/*
 * Shows a fixed four-row, two-column summary of the application's license: feature labels on the
 * left and, on the right, what the current License allows. The right column is recomputed on every
 * read from application.getLicense().
 */
package com.zalsanix.model.tablemodel;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.license.License;

import javax.swing.table.AbstractTableModel;

public class LicenseFeaturesModel extends AbstractTableModel {

	/**
	 * Quoted in the demo texts; a value of 5 reads as "Limited to 5 tables".
	 */
	public static int DEMO_TABLE_LIMIT = 5;
	public static int DEMO_ROWS_LIMIT = 50;

	protected String[] cNames = {
		"Features",
		"License"
	};

	protected final int FEATURES_INDEX = 0;
	protected final int LICENSE_INDEX = 1;

	private ZalsaNix application;



	public LicenseFeaturesModel(ZalsaNix app) {
		super();
		application = app;
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public int getRowCount() {
		// Fixed to match the four labels produced in getValueAt.
		return 4;
	}

	public String getColumnName(int col) {
		return cNames[col];
	}

	public Object getValueAt(int rowIndex, int colIndex) {
		String res = null;

		switch (colIndex) {
			case FEATURES_INDEX:
				switch (rowIndex) {
					case 0 :
						res = "License";
						break;
					case 1 :
						res = "Expiring date";
						break;
					case 2 :
						res = "Delete/Create tables";
						break;
					case 3 :
						res = "Import/Export data";
						break;
				}
				break;
			// Any column other than the first is treated as the license column.
			default :
				License lic = application.getLicense();
				if (lic.isDemo()) {
					switch (rowIndex) {
						case 0 :
							res = "DEMO";
							break;
						case 2 :
							res = "Limited to "+DEMO_TABLE_LIMIT+" tables";
							break;
						case 3 :
							res = "Limited to "+DEMO_ROWS_LIMIT+" rows/table";
							break;
					}
				} else {
					switch (rowIndex) {
						case 0 :
							res = "REGISTERED";
							break;
						case 2 :
							res = "Unlimited";
							break;
						case 3 :
							res = "Unlimited";
							break;
					}
				}
				// Row 1 is filled here for both demo and registered licenses: "Not Expiring",
				// "EXPIRED", or the formatted expiry date.
				if (rowIndex == 1) {
					if (lic.isExpiring()) {
						if (lic.hasExpired()) {
							res = "EXPIRED";
						} else {
							res = lic.getExpirationDateFormat();
						}
					} else {
						res = "Not Expiring";
					}
				}
		}

		return res;
	}

}
