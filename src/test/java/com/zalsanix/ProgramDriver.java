package com.zalsanix;

import static com.zalsanix.SwingTestSupport.*;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** Drives the program as a user does: chooser, main window, export. */
public class ProgramDriver
{
	/** Starts the product, fills both login panels (login zalsanix) and connects. */
	public static ZalsaNixMain connect(String product, String source, String sourceDatabase,
		String destination, String destinationDatabase) throws Exception
	{
		// The argument picks which product's chooser opens.
		ZalsaNix.main(new String[] {product});
		Window chooser = window("Data Sources Chooser");
		login(chooser, "sourcePanel", source, "localhost", sourceDatabase, "zalsanix", "zalsanix");
		login(chooser, "destinationPanel", destination, "localhost", destinationDatabase, "zalsanix", "zalsanix");
		click(button(chooser, "Connect"));
		// Fails at once if the connect put anything in the Errors Log.
		assertNoErrors();
		// The main window is titled with the application's name.
		return (ZalsaNixMain) window(ZalsaNix._applicationDefinition.getApplicationName());
	}

	/** Opens the Setup window from the toolbar's Export. */
	public static Window setup(ZalsaNixMain main) throws Exception
	{
		click(button(main, "Export"));
		return window("Setup");
	}

	/** Clicks Start in the Setup window and waits for the transfer to end. */
	public static void start(Window setup) throws Exception
	{
		// Snapshots the threads first so that only those started by Start are waited for.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		click(button(setup, "Start"));
		// Unnamed threads are called "Thread-N", so only those are joined, each for up to 60 s. A
		// run that outlasts this is not waited for any longer.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread) && thread.getName().startsWith("Thread-"))
				thread.join(60000);
	}

	/** A default export: drop, create, data, output to the data source. */
	public static void export(ZalsaNixMain main) throws Exception
	{
		start(setup(main));
	}

	/** The main window's table whose model is of this class. */
	public static JTable table(ZalsaNixMain main, Class modelClass)
	{
		// Takes the first table in component order; a model of a subclass also matches.
		for (JTable table : find(main, JTable.class))
			if (modelClass.isInstance(table.getModel()))
				return table;
		throw new AssertionError("no table of " + modelClass);
	}

	/** Selects a row of the source's tables: the Columns tab shows its columns. */
	public static void selectTable(ZalsaNixMain main, int row) throws Exception
	{
		JTable tables = table(main, DataSourceTableModel.class);
		// Selection changes run on the event thread. invokeAndWait means the listeners have run
		// when this returns.
		SwingUtilities.invokeAndWait(() -> tables.setRowSelectionInterval(row, row));
	}

	/**
	 * Opens Preferences from the toolbar, picks a schema rule (its label) and
	 * the transactions box, and closes with the button named.
	 */
	public static void preferences(ZalsaNixMain main, String rule, boolean transactions, String closeWith) throws Exception
	{
		click(button(main, "Preferences"));
		Window preferences = window("Preferences");
		// Rules are picked only by setting them on; the one already selected stays as it is.
		setSelected(preferences, rule, true);
		setSelected(preferences, "Put data export inside Transaction (Safer but slower)", transactions);
		click(button(preferences, closeWith));
	}

	/**
	 * Clicks only when the state differs, so the button's action runs only on a real change.
	 */
	public static void setSelected(Window window, String text, boolean selected) throws Exception
	{
		AbstractButton b = button(window, text);
		if (b.isSelected() != selected)
			click(b);
	}
}
