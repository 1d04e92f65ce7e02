/*
 * A window that shows one inspector panel at a time, chosen by the kind of SchemaItem passed in.
 * Table items get the table panel and Column items get the column panel, each created on first use
 * and then reused for later items. setSchemaItem first chooses the panel, then rebuilds the
 * content pane around it and resizes the window, and finally hands the item to the panel so its
 * checkbox and table reflect that item.
 */
package com.zalsanix.module.inspector;

import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.view.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class InspectorFrame extends MyJFrame implements ActionListener {

    protected ZalsaNixMain zalsaNixMain;
    private JPanel contentPane;
    private InspectorPanel inspectorPanel;
    private TableInspectorPanel tableInspectorPanel;
    private ColumnInspectorPanel columnInspectorPanel;

    public InspectorFrame(ZalsaNixMain zalsaNixMain) {
        super("Inspector");
        this.zalsaNixMain = zalsaNixMain;
        createGUI();
    }

    public void actionPerformed(ActionEvent e) {
    }

    public void setSchemaItem(SchemaItem schemaItem) {
        InspectorPanel previousPanel = null;
        // Table is tested before Column, so an item of either type picks its own panel.
        if (schemaItem instanceof Table) {
            setInspectorPanel(getTableInspectorPanel());
        } else {
            if (schemaItem instanceof Column) {
                setInspectorPanel(getColumnInspectorPanel());
            }
        }
        if (previousPanel != getInspectorPanel()) {
            updateGUI();
        }
        // Runs after the panel is placed in the window, so the panel reads the new item while it
        // is already showing.
        getInspectorPanel().setSchemaItem(schemaItem);
    }

    public void setInspectorPanel(InspectorPanel inspectorPanel) {
        this.inspectorPanel = inspectorPanel;
    }

    protected InspectorPanel getInspectorPanel() {
        return inspectorPanel;
    }

    protected TableInspectorPanel getTableInspectorPanel() {
        // Created lazily and kept afterwards, so switching between tables and columns reuses the
        // same two panels.
        if (tableInspectorPanel == null) {
            tableInspectorPanel = new TableInspectorPanel(zalsaNixMain);
        }
        return tableInspectorPanel;
    }

    protected ColumnInspectorPanel getColumnInspectorPanel() {
        if (columnInspectorPanel == null) {
            columnInspectorPanel = new ColumnInspectorPanel(zalsaNixMain);
        }
        return columnInspectorPanel;
    }

    protected void updateGUI() {
        contentPane.removeAll();
        contentPane.add(getInspectorPanel());
        // pack sizes the window to the preferred size of the panel just added.
        pack();
    }

    protected void createGUI() {
        contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        // Five pixels of empty space on every side of the panel.
        contentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setContentPane(contentPane);
    }
}
