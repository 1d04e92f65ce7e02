/*
 * Table renderer that shows no text. It displays a centred icon, loaded from the classpath under
 * images/, when a cell's value is true, and nothing when it is false.
 */
package com.zalsanix.view.renderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class BooleanTableCellRenderer extends DefaultTableCellRenderer 
{
    protected ImageIcon                      selectedIcon;

    public BooleanTableCellRenderer
        (String icon)
    {
        super();
        
        ClassLoader                          cl =
            getClass().getClassLoader();
        // If the image is missing, getResource returns null and building the icon fails here.
        selectedIcon                         =
            new ImageIcon(cl.getResource("images/" + icon));
        
        setHorizontalAlignment               (DefaultTableCellRenderer.CENTER);
    }
    
    public Component getTableCellRendererComponent
        (JTable table, Object value, boolean isSelected,
         boolean hasFocus, int row, int column) 
    {
        // The super call applies the selection state and border first. The text is cleared
        // afterwards so the Boolean's string is never shown.
        super.getTableCellRendererComponent  (table,value,
            isSelected,hasFocus,row,column);
            
        setText                              (null);
        // With the renderer non-opaque, its background is not painted, so selected cells show no
        // highlight colour.
        setOpaque                            (false);
        
        // The value must be a non-null Boolean; anything else fails on the cast or the unboxing.
        if (((Boolean)value).booleanValue() == true)
        {
            setIcon                          (selectedIcon);
        }
        else
        {
            setIcon                          (null);
        }
        
        return this;
    }
}
