/*
 * A log window that appends objects to a single-selection list in a scroll pane and can select the
 * newest one. The constructor builds the list through the overridable createGUI, so listModel and
 * list exist before any subclass constructor body runs.
 */
package com.zalsanix.module.log;

import com.zalsanix.view.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * A window that lists the objects the program adds to it, the newest last.
 */
public abstract class AbstractLog extends MyJFrame
{
	protected DefaultListModel listModel;
	protected JList list;

	public AbstractLog(String title)
	{
		super(title);
		createGUI();
	}

	public void addObject(Object object)
	{
		listModel.addElement(object);
	}

	public void showLog()
	{
		// Only a hidden window is placed again through centerAndDisplay; a visible one keeps its
		// place and is only brought to the front.
		if (!isVisible())
			centerAndDisplay();
		toFront();
	}

	public void selectLastObject()
	{
		// Index of the newest entry, since addObject always appends at the end.
		int lastIndex = listModel.getSize() - 1;
		list.setSelectedIndex(lastIndex);
		list.ensureIndexIsVisible(lastIndex);
	}

	protected void createGUI()
	{
		listModel = new DefaultListModel();
		list = new JList(listModel);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(list);
		scrollPane.setPreferredSize(new Dimension(600, 200));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
	}
}
