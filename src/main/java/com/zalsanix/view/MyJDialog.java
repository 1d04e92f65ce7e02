/*
 * Dialog with a helper that sizes it to its contents, centers it on screen and shows it.
 */
package com.zalsanix.view;

import java.awt.Frame;

import javax.swing.JDialog;

public class MyJDialog extends JDialog
{
    public MyJDialog(Frame owner, String title)
    {
	super(owner, title);
    }

    public void centerAndDisplay()
    {
	pack();
	setLocationRelativeTo(null);
	setVisible(true);
    }

}
