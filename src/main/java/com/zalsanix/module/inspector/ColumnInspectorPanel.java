package com.zalsanix.module.inspector;

import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

import javax.swing.table.AbstractTableModel;

public class ColumnInspectorPanel extends InspectorPanel {

    protected ZalsaNixMain zalsaNixMain;

    public ColumnInspectorPanel(ZalsaNixMain zalsaNixMain) {
        super(zalsaNixMain);
    }

    public void actionPerformed(ActionEvent e) {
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

    protected static class ColumnInspectorTableModel extends AbstractTableModel {

        private final ColumnInspectorPanel columnInspectorPanel;
        public final int NAME_INDEX;
        public final int SOURCE_INDEX;
        public final int DESTINATION_INDEX;
        protected String[] cNames;
        protected Class[] cTypes;

        protected ColumnInspectorTableModel(ColumnInspectorPanel columnInspectorPanel) {
            this.columnInspectorPanel = columnInspectorPanel;

            NAME_INDEX = 0;
            SOURCE_INDEX = 1;
            DESTINATION_INDEX = 2;

            cNames = new String[]{" ", "Source", "Destination"};
            cTypes = new Class[]{
                        (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass,
                        (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass,
                        (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass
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

            return o;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            boolean b = false;
            if (columnIndex == DESTINATION_INDEX) {
                b = true;
            }
            return b;
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }
    }
    static Class stringClass;
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
