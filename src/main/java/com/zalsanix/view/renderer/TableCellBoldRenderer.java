/*
 * Renderer that applies a bold font, one point smaller than the table's font, to one column index
 * chosen at construction. All other columns keep the default rendering.
 */
package com.zalsanix.view.renderer;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellBoldRenderer extends DefaultTableCellRenderer 
{
   /**
    * Static, so it is built from the first table rendered and then shared by every instance and
    * every table. For example, a 13-point table font yields 12-point bold everywhere afterwards.
    */
   protected static Font                          font;
   protected int                                  boldIndex;
   
   public TableCellBoldRenderer(int boldIndex)
   {
       super();
       this.boldIndex                             = boldIndex;
   }
   
   public Component getTableCellRendererComponent
       (JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) 
   {
       Component                                  c;
       
       c                                          = super.
           getTableCellRendererComponent          (table,value,isSelected,
               hasFocus,row,column);

       // The super call resets the font to the table's on every call, so cells outside the bold
       // column are never left bold. The column argument is the view index, so moving columns
       // changes which one is bold.
       if (column == boldIndex)
       {
       	if (font == null)
       	{
	        font                                  = table.getFont();
	        font                                  = new Font
		       (font.getName(), Font.BOLD, font.getSize()-1);
       	}

           c.setFont                              (font);
       }

       return                                     c;
   }
}
