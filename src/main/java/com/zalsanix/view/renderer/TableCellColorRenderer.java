/*
 * Renderer that stripes rows: white for even row indexes and a pale tint, RGB (230, 230, 255), for
 * odd ones. For example, row 0 is white and row 1 is tinted.
 */
package com.zalsanix.view.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellColorRenderer extends DefaultTableCellRenderer
{
    protected Color                                color;
    
    public                                         TableCellColorRenderer()
        {
            super                                  ();

            color                                  = new Color(230, 230, 255);
            // Opaque so the stripe colour is actually painted.
            setOpaque                              (true);
        }
    
    public Component                               getTableCellRendererComponent
        (JTable table, Object value, boolean isSelected, 
         boolean hasFocus, int row, int column)
    {
        // Setting the background on this renderer records the unselected colour, which the super
        // call applies. A selected cell gets the table's selection background instead.
        if ((row & 1) == 0)
        {
            setBackground                          (Color.white);
        }
        else
        {
            setBackground                          (color);
        }
        
        return
            super.getTableCellRendererComponent    (table, value, isSelected,
                hasFocus, row, column);
    }
}
