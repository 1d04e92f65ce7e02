/*
 * Copies an items table between the OpenBase, FileMaker and FrontBase drivers under stubs, which
 * keep each URL's database in its own H2 file, and PostgreSQL. A shared check verifies the rows,
 * the primary key and the price type after exporting twice. Some tests connect through the connect
 * helper. Others start ZalsaNix.main and fill the Data Sources Chooser by hand, so they can set a
 * port that the login panel keeps apart from its other fields. The last test also restarts the
 * program to see that the OpenBase port chosen there comes back.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.module.login.DataSourcePanel;
import com.zalsanix.module.login.FileMakerLoginPanel;
import com.zalsanix.module.login.OpenBaseLoginPanel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.Window;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The products whose data sources are the OpenBase, FrontBase and FileMaker stand-ins. */
public class StandInsTest extends ServersTestBase
{
	private static final String OPENBASE = "com.openbase.jdbc.ObDriver";
	private static final String FILEMAKER = "com.ddtek.jdbc.sequelink.SequeLinkDriver";
	private static final String FRONTBASE = "jdbc.FrontBase.FBJDriver";
	/**
	 * Table definition for the sources that are not PostgreSQL; fileMaker2OpenBase swaps float for
	 * decimal(8,2).
	 */
	private static final String ITEMS = "CREATE TABLE items (id int PRIMARY KEY, name varchar(40), price float, born date)";

	/** Exports twice (the second run drops and recreates) and reads the destination's items. */
	private static void exportTwiceAndCheck(ZalsaNixMain main, Connection destination) throws Exception
	{
		export(main);
		// The second run meets the table the first created; the three expected rows show nothing
		// was doubled.
		export(main);
		assertNoErrors();
		// Casting price makes a float, numeric or decimal column all compare as the Doubles 1.25
		// and 3.25; row 2 expects nulls in both price and born.
		assertEquals(Arrays.asList(Arrays.asList(1, "O'Brien", 1.25, java.sql.Date.valueOf("2024-01-02")),
			Arrays.asList(2, "name 2", null, null), Arrays.asList(3, "name 3", 3.25, java.sql.Date.valueOf("2024-01-04"))),
			rows(destination, "SELECT id, name, CAST(price AS DOUBLE PRECISION), born FROM items ORDER BY id"));
		// The query filters by table name alone, with no schema, as the stub drivers show one
		// schema per database.
		assertEquals(Arrays.asList(Arrays.asList("id")), rows(destination, "SELECT k.column_name FROM information_schema.table_constraints t"
			+ " JOIN information_schema.key_column_usage k ON k.constraint_name = t.constraint_name"
			+ " WHERE t.table_name = 'items' AND t.constraint_type = 'PRIMARY KEY'"));
		String priceType = (String) rows(destination, "SELECT data_type FROM information_schema.columns"
			+ " WHERE table_name = 'items' AND column_name = 'price'").get(0).get(0);
		// The created price type depends on the source type and the destination's type list, so
		// any of three names passes, and a failure message shows the one found.
		assertTrue(priceType, Arrays.asList("double precision", "numeric", "decimal").contains(priceType));
		// The destination is closed here, so a caller that queries it again must open a new
		// connection, as sql2OpenBaseFromPostgreSQL does.
		destination.close();
	}

	@Test
	public void sql2OpenBaseFromPostgreSQL() throws Exception
	{
		items("items", 3);
		ZalsaNixMain main = connect("sql2ob", "PostgreSQL", "zalsanix", "OpenBase", "ob");
		Connection ob = standIn(OPENBASE, "jdbc:openbase://localhost/ob");
		exportTwiceAndCheck(main, ob);
		ob = standIn(OPENBASE, "jdbc:openbase://localhost/ob");
		// PostgreSQL's varchar(40) arrives as character varying of length 40 and numeric as double
		// precision; the names are lowercase because the H2 URL sets DATABASE_TO_LOWER.
		assertEquals(Arrays.asList(Arrays.asList("name", "character varying", 40L), Arrays.asList("price", "double precision", null)),
			rows(ob, "SELECT column_name, data_type, character_maximum_length FROM information_schema.columns"
				+ " WHERE table_name = 'items' AND column_name IN ('name', 'price') ORDER BY column_name"));
	}

	@Test
	public void sql2FileMakerFromOpenBase() throws Exception
	{
		Connection ob = standIn(OPENBASE, "jdbc:openbase://localhost/ob");
		exec(ob, ITEMS);
		fill(ob, "items", 3);
		// The FileMaker destination gets an empty database name, its URLs carrying only host and
		// port, such as localhost:2399.
		ZalsaNixMain main = connect("sql2fm", "OpenBase", "ob", "FileMaker", "");
		exportTwiceAndCheck(main, standIn(FILEMAKER, "jdbc:sequelink://localhost:2399"));
	}

	@Test
	public void fileMaker2OpenBase() throws Exception
	{
		// The source sits on port 2400, not the 2399 the FileMaker destination uses above, so its
		// panel's port is set by hand before Connect.
		Connection fm = standIn(FILEMAKER, "jdbc:sequelink://localhost:2400");
		exec(fm, ITEMS.replace("float", "decimal(8,2)"));
		fill(fm, "items", 3);
		ZalsaNix.main(new String[] {"fm2ob"});
		Window chooser = window("Data Sources Chooser");
		((FileMakerLoginPanel) login(chooser, "sourcePanel", "FileMaker", "localhost", "", "zalsanix", "zalsanix")
			.getLoginPanel()).setServerPort("2400");
		login(chooser, "destinationPanel", "OpenBase", "localhost", "ob", "zalsanix", "zalsanix");
		click(button(chooser, "Connect"));
		// The main window is found by its title, FileMaker2OpenBase, and cast, as no connect
		// helper returned it.
		exportTwiceAndCheck((ZalsaNixMain) window("FileMaker2OpenBase"), standIn(OPENBASE, "jdbc:openbase://localhost/ob"));
	}

	@Test
	public void frontBaseToFrontBase() throws Exception
	{
		Connection fb = standIn(FRONTBASE, "jdbc:FrontBase://localhost/one");
		exec(fb, "CREATE TABLE items (id int PRIMARY KEY, name varchar(40), price decimal(8,2), born date)");
		fill(fb, "items", 3);
		ZalsaNixMain main = connect("zalsanix", "FrontBase", "one", "FrontBase", "two");
		exportTwiceAndCheck(main, standIn(FRONTBASE, "jdbc:FrontBase://localhost/two"));
	}

	@Test
	public void openBasePortOnlyURLAndItsSavedPort() throws Exception
	{
		items("items", 3);
		ZalsaNix.main(new String[] {"sql2ob"});
		Window chooser = window("Data Sources Chooser");
		login(chooser, "sourcePanel", "PostgreSQL", "localhost", "zalsanix", "zalsanix", "zalsanix");
		login(chooser, "destinationPanel", "OpenBase", "localhost", "", "zalsanix", "zalsanix");
		OpenBaseLoginPanel port = (OpenBaseLoginPanel) ((DataSourcePanel) field(chooser, "destinationPanel")).getDataSource().getLoginPanel();
		port.setDatabasePort("20000");
		click(button(chooser, "Connect"));
		export((ZalsaNixMain) window("SQL2OpenBase"));
		assertNoErrors();
		List<List<Object>> copied = rows(standIn(OPENBASE, "jdbc:openbase://localhost/#20000"), "SELECT count(*) FROM items");
		assertEquals(Arrays.asList(Arrays.asList(3L)), copied);
		// Closing everything ends the session, so the next start has to load the saved login.
		closeAll();

		ZalsaNix.main(new String[] {"sql2ob"});
		chooser = window("Data Sources Chooser");
		port = (OpenBaseLoginPanel) ((DataSourcePanel) field(chooser, "destinationPanel")).getDataSource().getLoginPanel();
		// Host, empty database name, login and port reappear; the password is not checked.
		assertEquals(Arrays.asList("localhost", "", "zalsanix", "20000"),
			Arrays.asList(port.getHost(), port.getDatabaseName(), port.getLogin(), port.getDatabasePort()));
	}
}
