/*
 * Turns the log into an exception list with a read-only text area below it that shows the stack
 * trace of the selected exception. createGUI adds the area and registers this window as the list's
 * selection listener once the base list exists.
 */
package com.zalsanix.module.log;

import java.awt.BorderLayout;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the exceptions the program reports and shows the stack trace of the
 * selected one.
 */
public class ErrorsLog extends AbstractLog implements ListSelectionListener
{
	protected JTextArea stackTraceTA;

	public ErrorsLog()
	{
		super("Errors Log");
	}

	public void valueChanged(ListSelectionEvent e)
	{
		StringWriter stackTrace = new StringWriter();
		// The cast expects only exceptions in the list; with nothing selected the writer stays
		// empty, so the area is cleared.
		Exception exception = (Exception) list.getSelectedValue();
		if (exception != null)
			exception.printStackTrace(new PrintWriter(stackTrace));
		stackTraceTA.setText(stackTrace.toString());
		stackTraceTA.setCaretPosition(0);
	}

	protected void createGUI()
	{
		super.createGUI();
		list.addListSelectionListener(this);
		stackTraceTA = new JTextArea(15, 60);
		stackTraceTA.setEditable(false);
		getContentPane().add(new JScrollPane(stackTraceTA), BorderLayout.SOUTH);
	}
}
