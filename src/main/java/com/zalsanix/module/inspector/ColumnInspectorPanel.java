/*
 * Shows and edits one Column as a three-column table: a row label, a read-only Source value and an
 * editable Destination value. The Source column holds only the original name, while the
 * Destination rows are name, SQL type, length and scale. Ticking the inherited checkbox marks the
 * column as selected in its ColumnManager, located by the column's index there. Table edits write
 * straight into the Column, and the main window is then repainted. A Column must be set through
 * setSchemaItem before the table asks for values, because every access casts the current item.
 */
package com.zalsanix.module.inspector;

import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.schema.manager.ColumnManager;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

import javax.swing.table.AbstractTableModel;

public class ColumnInspectorPanel extends InspectorPanel {

    /**
     * Kept here because InspectorPanel takes zalsaNixMain but does not store it; the table model
     * reaches it through this field.
     */
    protected ZalsaNixMain zalsaNixMain;

    public ColumnInspectorPanel(ZalsaNixMain zalsaNixMain) {
        super(zalsaNixMain);
        this.zalsaNixMain = zalsaNixMain;
    }

    public void actionPerformed(ActionEvent e) {
        // Passes the checkbox state together with the column's position in its own manager, so the
        // manager updates its selection for that index.
        getColumnManager().setSelectedColumn(isIncluded(), getColumnManager().getColumnIndex(getColumn()));
        zalsaNixMain.repaint();
    }

    public Column getColumn() {
        return (Column) getSchemaItem();
    }

    protected ColumnManager getColumnManager() {
        // The column's parent manager has to be a ColumnManager, or this cast fails.
        return (ColumnManager) getColumn().getParentManager();
    }

    @Override
    protected AbstractTableModel createTableModel() {
        return new ColumnInspectorTableModel(this);
    }

    @Override
    public void setSchemaItem(SchemaItem schemaItem) {
        super.setSchemaItem(schemaItem);
    }

    @Override
    protected String getTitle() {
        return "Column Inspector";
    }

    @Override
    protected void updateGUI() {
        super.updateGUI();
    }

    /**
     * Fixed grid of four rows by three columns; row order follows rNames and is the same order the
     * switches below use.
     */
    protected static class ColumnInspectorTableModel extends AbstractTableModel {

        private final ColumnInspectorPanel columnInspectorPanel;
        public final int NAME_INDEX;
        public final int SOURCE_INDEX;
        public final int DESTINATION_INDEX;
        protected String[] cNames;
        /**
         * Row labels in the order name, type, length, scale, matching the case numbers in
         * getValueAt and setValueAt.
         */
        protected String[] rNames = {"Name", "SQL Type", "Length", "Scale"};
        protected Class[] cTypes;

        protected ColumnInspectorTableModel(ColumnInspectorPanel columnInspectorPanel) {
            this.columnInspectorPanel = columnInspectorPanel;

            NAME_INDEX = 0;
            SOURCE_INDEX = 1;
            DESTINATION_INDEX = 2;

            cNames = new String[]{" ", "Source", "Destination"};
            cTypes = new Class[]{
                        String.class,
                        String.class,
                        String.class
                    };
        }

        public int getColumnCount() {
            return cNames.length;
        }

        public int getRowCount() {
            return 4;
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
            Object o = null;
            Column column = columnInspectorPanel.getColumn();
            if (columnIndex == NAME_INDEX) {
                o = rNames[rowIndex];
            } else if (columnIndex == SOURCE_INDEX) {
                // Only the name row has a source value; the other rows return null and show as
                // blank cells.
                if (rowIndex == 0) {
                    o = column.getOriginalName();
                }
            } else {
                // Any column other than the label and source columns is treated as Destination.
                switch (rowIndex) {
                    case 0:
                        o = column.getName();
                        break;
                    case 1:
                        o = column.getDataType().getTypeName();
                        break;
                    case 2:
                        // Converted to text because every column is declared as String; for
                        // example, a size of 20 is shown as "20".
                        o = String.valueOf(column.getColumnSize());
                        break;
                    case 3:
                        o = String.valueOf(column.getScale());
                        break;
                }
            }
            return o;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            boolean b = false;
            // Only Destination cells are editable, so setValueAt is reached only for that column.
            if (columnIndex == DESTINATION_INDEX) {
                b = true;
            }
            return b;
        }

        /** Writes back the way the main window's ColumnsDataModel does. */
        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            Column column = columnInspectorPanel.getColumn();
            // The cast holds because String-typed columns get a text editor.
            String value = (String) aValue;
            try {
                switch (rowIndex) {
                    case 0:
                        // The name changes only when the new text is non-empty and containsColumn
                        // reports false for it; otherwise the edit is silently dropped.
                        if (value != null && !value.equals("") && !columnInspectorPanel.getColumnManager().containsColumn(value)) {
                            column.setName(value);
                        }
                        break;
                    case 1:
                        // The typed name is mapped through the main window's type mapping to a
                        // destination data type before it is stored.
                        column.setDataType(columnInspectorPanel.zalsaNixMain.getTypeInfoMapping().getDestinationDataType(value));
                        break;
                    case 2:
                        // Surrounding spaces are trimmed, so " 12 " gives 12; text such as "abc"
                        // throws and is caught below.
                        column.setColumnSize(Integer.parseInt(value.trim()));
                        break;
                    case 3:
                        column.setScale(Integer.parseInt(value.trim()));
                        break;
                }
            } catch (NumberFormatException e) {
                // not a number: the length or scale stays as it was
            }
            // Repaints even when the edit was rejected, which keeps the main window in step with
            // the Column.
            columnInspectorPanel.zalsaNixMain.repaint();
        }
    }
}
