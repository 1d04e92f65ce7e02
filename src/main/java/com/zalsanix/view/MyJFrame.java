/*
 * Frame subclass with a static helper that builds a gapless, left-flowing row: a fixed-size,
 * right-aligned label followed by any component. It also has a method that sizes the window and
 * shows it centred on the screen.
 */
package com.zalsanix.view;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MyJFrame extends JFrame
{
    public MyJFrame()
    {
	super();
    }

    public MyJFrame(String title)
    {
	super(title);
    }

    /**
     * Builds a row made of a right-aligned label of the given size
     * followed by the given component.
     */
    public static JPanel createSubPanel(String            name,
	                                JComponent        c,
                                        int               labelWidth,
                                        int               labelHeight)
    {
	JPanel subPanel = new JPanel();
	FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
	// Zero gaps let stacked rows built this way sit flush. Giving every row the same label width
	// makes the components of successive rows start at the same x position.
	layout.setVgap(0);
	layout.setHgap(0);
	subPanel.setLayout(layout);
	
	JLabel      nameLabel    = new JLabel(name);
	
	nameLabel.setPreferredSize(new Dimension(labelWidth, labelHeight));
	nameLabel.setHorizontalAlignment(JLabel.RIGHT);
	
	subPanel.add(nameLabel);
	subPanel.add(c);
	
	return(subPanel);
    }
    
    public void centerAndDisplay()
    {
	// pack() must run before the preferred size is read so the size reflects the laid-out content.
	// For example, a 400x300 frame on a 1920x1080 screen lands at (760, 390). A frame larger than
	// the screen gets negative coordinates.
	pack();
	Dimension winSize = getToolkit().getScreenSize();
	Dimension size = getPreferredSize();

	setLocation((winSize.width-size.width)/2, 
		(winSize.height-size.height)/2);
	setVisible(true);
    }

}
