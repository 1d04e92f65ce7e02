/*
 * Shows and edits the type mapping as a Swing table, one row per source data type: its source
 * name, its java.sql.Types name, and the destination type it maps to now. The mapping and both
 * data sources are taken from the main module once, at construction. The table model reads them on
 * every cell request instead of caching values. Picking a destination name in the third column
 * writes it back through TypeInfoMapping, which notifies its listeners when the mapping changes.
 */
package com.zalsanix.mapping;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.view.renderer.TableCellColorRenderer;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class TypeInfoMappingPreference extends JPanel
{
	protected JTable table;
	protected TypeInfoMapping typeInfoMapping;
	protected DataSource sourceDS;
	protected DataSource destinationDS;
	
	public TypeInfoMappingPreference(ZalsaNixMain zalsaNixMain)
	{
		 this.typeInfoMapping = zalsaNixMain.getTypeInfoMapping();
		 sourceDS = zalsaNixMain.getSourceDS();
		 destinationDS = zalsaNixMain.getDestinationDS();
		 createGUI();
	}
	
	protected void createGUI()
	{
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		setLayout(layout);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		table = new JTable();
		table.setModel(new TypeInfoDataModel(this));
		table.setDefaultRenderer(Object.class, new TableCellColorRenderer());
		
		table.setPreferredScrollableViewportSize(new Dimension(500, 400));
		//Create the scroll pane and add the table to it. 
		JScrollPane scrollPane = new JScrollPane(table);
		
		// JComboBox column
		Vector destinationTypes = typeInfoMapping.getDestinationDataTypes().getDistinctTypeNames();
		JComboBox cb = new JComboBox(destinationTypes);
		// Column index 2 must stay in step with the editable column in TypeInfoDataModel. Its
		// combo lists the destination type names, and setValueAt receives the chosen String.
		TableColumn tblColumn = table.getColumnModel().getColumn(2);
		tblColumn.setCellEditor(new DefaultCellEditor(cb));		
		
		add(scrollPane);
	}
	
	public static class TypeInfoDataModel extends AbstractTableModel
	{
		private final TypeInfoMappingPreference typeInfoMappingPreference;
		
		public TypeInfoDataModel(TypeInfoMappingPreference typeInfoMappingPreference)
		{
			this.typeInfoMappingPreference =  typeInfoMappingPreference;
		}	
		
		public int getColumnCount() 
		{
			return 3;
		}			

		public int getRowCount()
		{ 
			int r = 0;
			// Without a mapping the table shows no rows instead of failing.
			if(typeInfoMappingPreference.typeInfoMapping != null)
				r = typeInfoMappingPreference.typeInfoMapping.getNumberOfSourceTypes();
			return  r;
		}

		public String getColumnName(int col) 
		{
			String colName = null;
			switch(col) {
				case 0:
					colName = typeInfoMappingPreference.sourceDS.getDataSourceName() + " Types";					
					break;
				case 1:
					colName = "Java SQL Types";					
					break;
				case 2:
					colName = typeInfoMappingPreference.destinationDS.getDataSourceName() + " Types";					
					break;
			}
			
			return  colName;
		}

		public Object getValueAt(int row, int col) 
		{
			String val = null;
			// The row index is the source type's position in registration order, so rows follow
			// the order the types were registered.
			DataType sourceDataType = typeInfoMappingPreference.typeInfoMapping.getSourceDataType(row);
			DataType destinationDataType = typeInfoMappingPreference.typeInfoMapping.getMappingDataType(sourceDataType);
			switch(col) {
				case 0:
					val = sourceDataType.getTypeName();
					break;
				case 1:
					// toSQLTypeName returns null for a code missing from its name table.
					val = TypeInfoMapping.toSQLTypeName(sourceDataType.getSQLType());
					break;
				case 2:
					val = destinationDataType.getTypeName();
					break;
			}
			
			return  val;
		}
			 	
		public boolean isCellEditable(int row, int col)
		{ 
			boolean ret = false;
			// only the destination type column can be edited
			if (col == 2) {
				ret = true;
			}
			return ret;
		}

		public void setValueAt(Object value, int row, int col) 
		{
			switch(col) {
 				case 2:
					DataType sourceDataType = typeInfoMappingPreference.typeInfoMapping.getSourceDataType(row);
					// A name with no destination match resolves to the destination's default type.
					// Listeners fire only when the mapped type actually changes.
					typeInfoMappingPreference.typeInfoMapping.setMappingDataType(sourceDataType, (String)value);
					break;
			}
		}
	}
	
}
