/*
 * End-to-end tests against the local PostgreSQL and MySQL servers. Connecting logs one message per
 * connection and keeps the login settings for the next start. The main window's table and column
 * grids are checked, edited and exported into MySQL. Wrong ports give errors before a correct one
 * connects. setUp fills the source with a 60-row items table and a 3-row parts table.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.application.MenusAndLogsTest;
import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.tablemodel.ColumnsDataModel;
import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.module.login.DataSourcePanel;
import com.zalsanix.module.login.JDBCLoginPanel;
import com.zalsanix.module.login.MySQLLoginPanel;
import com.zalsanix.module.login.PostgreSQLLoginPanel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ChooserAndMainWindowTest extends ServersTestBase
{

	@Before
	public void setUp() throws Exception
	{
		items("items", 60);
		items("parts", 3);
	}


	/**
	 * Joins a panel's selected data source name, host, database and login with spaces, the form
	 * the restart assertions compare.
	 */
	private static String loginOf(Window chooser, String panel) throws Exception
	{
		DataSource ds = ((DataSourcePanel) field(chooser, panel)).getDataSource();
		JDBCLoginPanel login = (JDBCLoginPanel) ds.getLoginPanel();
		return ds.getDataSourceName() + " " + login.getHost() + " " + login.getDatabaseName() + " " + login.getLogin();
	}

	@Test
	public void connectOpensTheMainWindowAndTheSettingsComeBackAtTheNextStart() throws Exception
	{
		connect("zalsanix", "PostgreSQL", "zalsanix", "MySQL", "zalsanix2");
		assertFalse(isShowing("Data Sources Chooser"));
		ZalsaNix.showMessagesLog();
		JList messages = find(window("Messages Log"), JList.class).get(0);
		// The two connections are the newest messages: the source's is second to last and the
		// destination's is last.
		int last = messages.getModel().getSize() - 1;
		assertTrue(messages.getModel().getElementAt(last - 1).toString().startsWith("Connection created with PostgreSQL"));
		assertTrue(messages.getModel().getElementAt(last).toString().startsWith("Connection created with MySQL"));
		closeAll();

		// A second start must show both panels with the settings used by the connect above.
		ZalsaNix.main(new String[0]);
		Window chooser = window("Data Sources Chooser");
		assertEquals("PostgreSQL localhost zalsanix zalsanix", loginOf(chooser, "sourcePanel"));
		assertEquals("MySQL localhost zalsanix2 zalsanix", loginOf(chooser, "destinationPanel"));
	}

	@Test
	public void tablesColumnsSelectionAndRenamesReachTheExport() throws Exception
	{
		ZalsaNixMain main = connectToMySQL();
		assertTrue(MenusAndLogsTest.items(main.getJMenuBar().getMenu(0)).containsAll(
			Arrays.asList("About", "Register", "Quit", "Preferences", "Inspector")));
		JTable tables = table(main, DataSourceTableModel.class);
		// Column 1 holds the table name and column 2 its row count, so the setUp counts 60 and 3
		// must show.
		assertEquals(Arrays.asList("items", 60, "parts", 3), Arrays.asList(tables.getValueAt(0, 1),
			tables.getValueAt(0, 2), tables.getValueAt(1, 1), tables.getValueAt(1, 2)));

		selectTable(main, 0);
		JTable columns = table(main, ColumnsDataModel.class);
		assertEquals(4, columns.getRowCount());
		// Expected cells of the id and price rows, column by column; price is row 2 of the four
		// columns id, name, price, born.
		List<Object> id = Arrays.asList(true, true, "id", "INTEGER", 10, 0, true, null);
		List<Object> price = Arrays.asList(true, false, "price", "NUMERIC", 8, 2, false, null);
		for (int col = 0; col < id.size(); col++)
		{
			assertEquals(id.get(col), columns.getValueAt(0, col));
			assertEquals(price.get(col), columns.getValueAt(2, col));
		}

		click(button(main, "Select None"));
		assertEquals(false, tables.getValueAt(0, 0));
		assertEquals(false, tables.getValueAt(1, 0));
		click(button(main, "Select All"));
		assertEquals(true, tables.getValueAt(1, 0));

		// Unselects parts, renames items to goods, renames column 1 to label and leaves column 3
		// (born) out of the export.
		tables.setValueAt(false, 1, 0);
		tables.setValueAt("goods", 0, 1);
		columns.setValueAt("label", 1, ColumnsDataModel.COLUMNNAME_INDEX);
		columns.setValueAt(false, 3, ColumnsDataModel.SELECTED_INDEX);
		// a VARCHAR needs a length in MySQL: without one it gets the default
		columns.setValueAt(0, 1, ColumnsDataModel.LENGTH_INDEX);
		export(main);
		assertNoErrors();
		// Only goods appears, with three columns: parts was unselected and items went out under
		// its new name.
		assertEquals(Arrays.asList(Arrays.asList("goods", "id"), Arrays.asList("goods", "label"), Arrays.asList("goods", "price")),
			rows(my, "SELECT table_name, column_name FROM information_schema.columns WHERE table_schema = 'zalsanix'"
				+ " AND table_name IN ('goods', 'items', 'parts') ORDER BY table_name, ordinal_position"));
		// Row 1 holds the quote, so the name must arrive with it intact.
		assertEquals(Arrays.asList(Arrays.asList("O'Brien")), rows(my, "SELECT label FROM goods WHERE id = 1"));
		// The default length given is 256.
		assertEquals("256", rows(my, "SELECT character_maximum_length FROM information_schema.columns"
			+ " WHERE table_schema = 'zalsanix' AND table_name = 'goods' AND column_name = 'label'").get(0).get(0).toString());
	}

	/** How many descriptors of this process are open on history.txt. */
	private static int openHistoryFiles() throws Exception
	{
		int open = 0;
		// Linux only: each entry of /proc/self/fd links to the file that descriptor has open.
		for (File descriptor : new File("/proc/self/fd").listFiles())
			if (descriptor.getCanonicalPath().endsWith("history.txt"))
				open++;
		return open;
	}

	@Test
	public void aPortGivenWithTheDatabaseNameIsTheOneConnectedTo() throws Exception
	{
		ZalsaNix.main(new String[0]);
		Window chooser = window("Data Sources Chooser");
		PostgreSQLLoginPanel source = (PostgreSQLLoginPanel) login(chooser, "sourcePanel", "PostgreSQL", "localhost", "zalsanix",
			"zalsanix", "zalsanix").getLoginPanel();
		MySQLLoginPanel destination = (MySQLLoginPanel) login(chooser, "destinationPanel", "MySQL", "localhost", "zalsanix",
			"zalsanix", "zalsanix").getLoginPanel();
		// Port 1 on localhost is expected to refuse; the error text must name the host and port.
		source.setDatabasePort("1");
		// Counted before the failing connect, so a history.txt handle left open would show as a
		// difference.
		int openFiles = openHistoryFiles();
		click(button(chooser, "Connect"));
		assertTrue(newestError().contains("localhost:1 refused"));
		assertEquals("a failed connect leaves no history file open", openFiles, openHistoryFiles());
		source.setDatabasePort("5432");
		// The same check for the destination, with the source port set back to 5432.
		destination.setDatabasePort("1");
		click(button(chooser, "Connect"));
		assertTrue(newestError().contains("Connection refused"));
		destination.setDatabasePort("3306");
		click(button(chooser, "Connect"));
		// With both ports right, the main window titled with the application name must appear.
		window(ZalsaNix._applicationDefinition.getApplicationName());
	}
}
