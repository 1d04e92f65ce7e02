package com.zalsanix.application;

import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

public class MenusAndLogsTest
{
	@After
	public void tearDown()
	{
		closeAll();
	}

	/**
	 * Returns the first menu with that text, then its first item with that text. It assumes no
	 * separators, since getItem gives null for them.
	 */
	public static JMenuItem item(JMenuBar bar, String menu, String text)
	{
		for (int m = 0; m < bar.getMenuCount(); m++)
			if (bar.getMenu(m).getText().equals(menu))
				for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
					if (bar.getMenu(m).getItem(i).getText().equals(text))
						return bar.getMenu(m).getItem(i);
		throw new AssertionError("no menu item " + menu + " > " + text);
	}

	/**
	 * Item texts in menu order; the same no-separator rule applies.
	 */
	public static List<String> items(JMenu menu)
	{
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++)
			texts.add(menu.getItem(i).getText());
		return texts;
	}

	@Test
	public void commandsAndLogsMenusOpenTheirWindows() throws Exception
	{
		freshHome();
		ZalsaNix.main(new String[] {"fm2ob"});
		JMenuBar bar = ((JFrame) window("Data Sources Chooser")).getJMenuBar();
		// Menu 0 is Commands and menu 1 is Logs.
		assertEquals(Arrays.asList("Quit", "About", "Register"), items(bar.getMenu(0)));
		assertEquals(Arrays.asList("Messages Log", "Errors Log"), items(bar.getMenu(1)));

		// A fresh home gives a demo licence, which opens Registration at start. It is hidden here
		// so that the menu item must reopen it.
		window("Registration").setVisible(false);
		click(item(bar, "Commands", "Register"));
		assertTrue(isShowing("Registration"));

		click(item(bar, "Commands", "About"));
		List<String> labels = new ArrayList<String>();
		// With fm2ob the About window carries the product's long name.
		for (JLabel label : find(window("About FileMaker2OpenBase"), JLabel.class))
			labels.add(label.getText());
		assertTrue(labels.toString(), labels.containsAll(Arrays.asList("FileMaker2OpenBase", "version: 1.1.5", "info@vendor.example")));

		// Added before the log is shown; it must be the log's first entry in this run.
		ZalsaNix.addToMessagesLog("a message");
		click(item(bar, "Logs", "Messages Log"));
		assertEquals("a message", find(window("Messages Log"), JList.class).get(0).getModel().getElementAt(0));
	}

	@Test
	public void aReportedExceptionShowsNewestWithItsStackTrace() throws Exception
	{
		freshHome();
		ZalsaNix.main(new String[] {"sql2ob"});
		Window chooser = window("Data Sources Chooser");
		// Added first, so the connect failure becomes entry 1.
		ZalsaNix.addToErrorsLog(new IllegalStateException("older"));
		// PostgreSQL is the last source; nothing listens on port 1
		login(chooser, "sourcePanel", "PostgreSQL", "localhost:1", "zalsanix", "zalsanix", "zalsanix");
		click(button(chooser, "Connect"));

		Window errors = window("Errors Log");
		JList list = find(errors, JList.class).get(0);
		// The older error plus the connect failure make two entries.
		assertEquals(2, list.getModel().getSize());
		// The newest entry is selected, so the text area shows its trace.
		assertEquals(1, list.getSelectedIndex());
		String trace = find(errors, JTextArea.class).get(0).getText();
		assertTrue(trace, trace.contains("Connection to localhost:1 refused"));
		assertTrue(trace, trace.contains("at com.zalsanix.datasource.JDBCDataSource.connectToDataSource"));
		// A failed connect leaves the chooser open.
		assertTrue(isShowing("Data Sources Chooser"));
	}
}
