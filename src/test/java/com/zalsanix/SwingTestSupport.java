/*
 * Static helpers shared by the UI tests. They point user.home at a fresh folder, poll for windows
 * by title, walk component trees to find buttons and tables, click on the event thread, read
 * private fields by reflection and fill the chooser's login panels. A window matches only while it
 * is showing, and only JFrame and JDialog titles are read. closeAll disposes every window so the
 * next test starts with none on screen.
 */
package com.zalsanix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.module.login.DataSourcePanel;
import com.zalsanix.module.login.JDBCLoginPanel;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Finds the program's windows and components, and reads its private fields. */
public class SwingTestSupport
{
	/** Points user.home at a new empty folder: a fresh demo licence. */
	public static File freshHome() throws Exception
	{
		// Each call makes a new temporary directory, so a licence file looked up in the home
		// folder is not there yet.
		File home = Files.createTempDirectory("zalsanix-home").toFile();
		System.setProperty("user.home", home.getPath());
		return home;
	}

	public static Object field(Object o, String name) throws Exception
	{
		Class c = o.getClass();
		// Walks up from the runtime class, so a private field declared in a superclass is found
		// too; past Object the last NoSuchFieldException is rethrown.
		while (true)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
				if (c == null)
					throw e;
			}
		}
	}

	/** The showing window with this title, waited for up to ten seconds. */
	public static Window window(String title) throws Exception
	{
		// 100 tries, 100 ms apart, give the ten seconds; windows that exist but are hidden are
		// skipped.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(titleOf(w)))
					return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	public static boolean isShowing(String title)
	{
		for (Window w : Window.getWindows())
			if (w.isShowing() && title.equals(titleOf(w)))
				return true;
		return false;
	}

	private static String titleOf(Window w)
	{
		// Other window kinds get null, and title.equals(null) is false, so they never match.
		return w instanceof JFrame ? ((JFrame) w).getTitle()
			: w instanceof JDialog ? ((JDialog) w).getTitle() : null;
	}

	/** Fails with the newest stack trace when the Errors Log has opened. */
	public static void assertNoErrors() throws Exception
	{
		if (isShowing("Errors Log"))
		{
			javax.swing.JList list = find(window("Errors Log"), javax.swing.JList.class).get(0);
			for (int i = 0; i < list.getModel().getSize(); i++)
				((Exception) list.getModel().getElementAt(i)).printStackTrace();
			// Every logged trace is printed to standard error first; the failure message carries
			// element 0, the first exception that was added.
			throw new AssertionError(list.getModel().getElementAt(0));
		}
	}

	/** The stack trace the Errors Log shows: the newest error's. */
	public static String newestError() throws Exception
	{
		// ErrorsLog has a single text area, the stack-trace area, which shows the selected entry.
		return find(window("Errors Log"), JTextArea.class).get(0).getText();
	}

	public static <T> List<T> find(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		// A JFrame is entered through its root pane; every container is searched depth first, so
		// matches come in component order.
		for (Component child : c instanceof JFrame ? new Component[] {((JFrame) c).getRootPane()} : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	public static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	public static void click(AbstractButton b) throws Exception
	{
		// invokeAndWait runs the click on the event thread and returns only after it has run, so
		// the caller can assert right after.
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/**
	 * Selects a data source in the chooser's source or destination panel
	 * ("sourcePanel" or "destinationPanel") and fills its login panel.
	 */
	public static DataSource login(Window chooser, String panel, String name, String host, String database,
		String login, String password) throws Exception
	{
		// The chooser's panels and each panel's data source list are private, so they are read by
		// field name.
		DataSourcePanel dsPanel = (DataSourcePanel) field(chooser, panel);
		for (Object ds : (Vector) field(dsPanel, "listOfDataSources"))
			if (((DataSource) ds).getDataSourceName().equals(name))
			{
				// The selection change goes through the event thread; the login fields are then
				// set on the test thread.
				SwingUtilities.invokeAndWait(() -> dsPanel.setSelectedDataSource((DataSource) ds));
				JDBCLoginPanel loginPanel = (JDBCLoginPanel) ((DataSource) ds).getLoginPanel();
				loginPanel.setHost(host);
				loginPanel.setDatabaseName(database);
				loginPanel.setLogin(login);
				((JTextField) field(loginPanel, "passwordTF")).setText(password);
				return (DataSource) ds;
			}
		throw new AssertionError("no data source " + name);
	}

	public static void closeAll()
	{
		// Disposes every window the JVM still tracks, hidden ones included, so the next test's
		// title searches start clean.
		for (Window w : Window.getWindows())
			w.dispose();
	}
}
