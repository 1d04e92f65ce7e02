/*
 * Runs exports from the MySQL-destination main window that setUp opens, with 3-row items and parts
 * tables in the source. The tests cover SQL written to the console and to a file, and the three
 * fixed rules and the Question dialog for a table that already exists. They also cover a second
 * Start while a question is open, rollback and commit under transactions, and Preferences Ok
 * versus Cancel. Helper threads answer the dialogs because start blocks until the export thread
 * ends.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.application.MenusAndLogsTest;
import com.zalsanix.module.engine.SchemaRules;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Output to Console and File, the schema rules for a table that exists, transactions. */
public class ExportOptionsTest extends ServersTestBase
{
	/**
	 * Same columns as the source tables, so a destination table made from it accepts the copied
	 * rows.
	 */
	private static final String ITEMS = "(id int PRIMARY KEY, name varchar(40), price decimal(8,2), born date)";
	private ZalsaNixMain main;

	@Before
	public void setUp() throws Exception
	{
		items("items", 3);
		items("parts", 3);
		main = connectToMySQL();
	}


	private long count(String table) throws Exception
	{
		// The MySQL driver returns count(*) as a Long, hence the cast.
		return (Long) rows(my, "SELECT count(*) FROM " + table).get(0).get(0);
	}

	/**
	 * The exact statement the export writes for items into MySQL; types, lengths and backquotes
	 * must match character for character.
	 */
	private static final String CREATE_ITEMS = "CREATE TABLE `items` (`id` INTEGER(10) NOT NULL, `name` VARCHAR(40),"
		+ " `price` NUMERIC(8, 2), `born` DATE, PRIMARY KEY (`id`));";

	@Test
	public void consoleAndFileOutputWriteTheTableSqlAndTheDataGoesToTheDestination() throws Exception
	{
		Window setup = setup(main);
		setSelected(setup, "Console", true);
		// With data off, only the table SQL is produced, so items must not exist in MySQL
		// afterwards.
		setSelected(setup, "Enable Data Import/Export", false);
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Captures standard output during the run; the finally block restores it even when start
		// throws.
		System.setOut(new PrintStream(console, true));
		try
		{
			start(setup);
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(console.toString(), console.toString().contains("DROP TABLE `items` RESTRICT"));
		assertTrue(console.toString(), console.toString().contains(CREATE_ITEMS));
		assertTrue(rows(my, "SHOW TABLES LIKE 'items'").isEmpty());

		// the tables exist, so the rule decides: their DROP and CREATE go to the file
		exec(my, "CREATE TABLE items " + ITEMS, "CREATE TABLE parts " + ITEMS);
		preferences(main, "Always delete the table first.", false, "Ok");
		File file = File.createTempFile("zalsanix", ".sql");
		find(setup, JTextField.class).get(0).setText(file.getPath());
		setSelected(setup, "File: ", true);
		setSelected(setup, "Enable Data Import/Export", true);
		start(setup);
		assertNoErrors();
		String sql = new String(Files.readAllBytes(file.toPath()));
		assertTrue(sql, sql.contains(CREATE_ITEMS));
		assertEquals(3, count("items"));
	}

	/** Answers the export's next questions, each by clicking these buttons, in a thread of its own. */
	private static Thread answer(int questions, String... buttons)
	{
		Thread answer = new Thread(() -> {
			try
			{
				for (int i = 0; i < questions; i++)
				{
					Window question = window("Question");
					// the option pane clears its value when its shown event comes: answer after it
					Thread.sleep(200);
					// An empty task run through invokeAndWait returns only after the events
					// already queued, such as the shown event, have run.
					SwingUtilities.invokeAndWait(() -> {});
					// Buttons are clicked in order, e.g. Always Apply and then Delete Table, so
					// the choice also covers the later tables.
					for (String text : buttons)
						click(button(question, text));
					// Waits for the dialog to close, so the next round does not find the same
					// question again.
					while (question.isShowing())
						Thread.sleep(50);
				}
			}
			catch (Exception e)
			{
				// Wrapped as unchecked because the lambda cannot throw checked exceptions; it ends
				// only this thread.
				throw new RuntimeException(e);
			}
		});
		answer.start();
		return answer;
	}

	/** parts exists in the destination with one row of its own, items does not. */
	private void exportWithExistingParts(String rule) throws Exception
	{
		// Row 100 belongs to the destination; the rules differ in whether it survives and whether
		// the copied rows join it.
		exec(my, "CREATE TABLE parts " + ITEMS, "INSERT INTO parts VALUES (100, 'own', NULL, NULL)");
		if (rule != null)
			preferences(main, rule, false, "Ok");
		Window setup = setup(main);
		// Without dropping tables, the existing parts reaches the schema rule instead of being
		// removed first.
		setSelected(setup, "Drop Tables", false);
		start(setup);
	}

	@Test
	public void removeFromSelection() throws Exception
	{
		exportWithExistingParts("Always remove the table from selection (safer).");
		// Row 1 of the main table is parts; its selection box is cleared, and parts keeps only its
		// own row.
		assertEquals(false, main.getTableDataModel().getValueAt(1, 0));
		assertEquals(Arrays.asList(3L, 1L), Arrays.asList(count("items"), count("parts")));
	}

	@Test
	public void skipTableCreation() throws Exception
	{
		exportWithExistingParts("Always skip table creation.");
		// Skipping creation keeps the own row and adds the three copied rows: 1 + 3 = 4.
		assertEquals(Arrays.asList(3L, 4L), Arrays.asList(count("items"), count("parts")));
	}

	@Test
	public void deleteFirst() throws Exception
	{
		exportWithExistingParts("Always delete the table first.");
		// Deleting first leaves only the copied ids 1 to 3; row 100 is gone.
		assertEquals(Arrays.asList(Arrays.asList(1), Arrays.asList(2), Arrays.asList(3)), rows(my, "SELECT id FROM parts ORDER BY id"));
	}

	@Test
	public void askDeleteTableAlwaysApplyThenSkipTable() throws Exception
	{
		// items also exists with its own row, so both tables meet the question; one answer with
		// Always Apply covers both.
		exec(my, "CREATE TABLE items " + ITEMS, "INSERT INTO items VALUES (100, 'own', NULL, NULL)");
		Thread answer = answer(1, "Always Apply", "Delete Table");
		exportWithExistingParts(null);
		answer.join();
		assertEquals(Arrays.asList(3L, 3L), Arrays.asList(count("items"), count("parts")));

		closeAll();
		// Second round: parts gets its own row back and items is emptied, so both exist again and
		// need two Skip Table answers.
		exec(my, "INSERT INTO parts VALUES (100, 'own', NULL, NULL)", "DELETE FROM items");
		main = connectToMySQL();
		Window setup = setup(main);
		setSelected(setup, "Drop Tables", false);
		answer = answer(2, "Skip Table");
		start(setup);
		answer.join();
		// Skipped tables get no data: items stays at 0 and parts at 3 + 1, and both are
		// unselected.
		assertEquals(Arrays.asList(0L, 4L), Arrays.asList(count("items"), count("parts")));
		assertEquals(Arrays.asList(false, false), Arrays.asList(main.getTableDataModel().getValueAt(0, 0), main.getTableDataModel().getValueAt(1, 0)));
	}

	@Test
	public void startPressedAgainWhileTheRunAsksStartsNoSecondRun() throws Exception
	{
		exec(my, "CREATE TABLE parts " + ITEMS);
		Window setup = setup(main);
		setSelected(setup, "Drop Tables", false);
		// Threads alive before the first Start, so the run threads started afterwards can be
		// singled out.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		click(button(setup, "Start"));
		window("Question");
		// Pressed while the Question is open; any thread this starts is collected in runs along
		// with the first run.
		click(button(setup, "Start"));
		Set<Thread> runs = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		runs.removeAll(before);
		answer(1, "Skip Table").join();
		for (Thread thread : runs)
			thread.join(60000);
		assertFalse(isShowing("Question"));
		assertNoErrors();
		// One run only: items is copied, parts is skipped and left empty, and no Question is left
		// open.
		assertEquals(Arrays.asList(3L, 0L), Arrays.asList(count("items"), count("parts")));
	}

	@Test
	public void withTransactionsAFailurePartWayRollsBackTheRowsCopiedBeforeAndWithoutThemRowsAreCommitted() throws Exception
	{
		// Source row 3 of parts gets a 15-character name, longer than the varchar(6) of the
		// destination's parts.
		exec(pg, "UPDATE zalsanix.parts SET name = 'a name too long' WHERE id = 3");
		exec(my, "CREATE TABLE parts (id int PRIMARY KEY, name varchar(6), price decimal(8,2), born date)");
		String trace = exportInOneTransactionOverExistingTables();
		assertTrue(trace, trace.contains("Data too long"));
		// Both counts are 0, so the rows inserted before the failing row were rolled back.
		assertEquals(Arrays.asList(0L, 0L), Arrays.asList(count("items"), count("parts")));

		closeAll();
		// The shortened name fits, so the second transactional export commits all 3 rows of each
		// table.
		exec(pg, "UPDATE zalsanix.parts SET name = 'short' WHERE id = 3");
		main = connectToMySQL();
		preferences(main, "Always skip table creation.", true, "Ok");
		start(setup(main));
		assertNoErrors();
		assertEquals(Arrays.asList(3L, 3L), Arrays.asList(count("items"), count("parts")));

		// a later export without transactions is committed row by row
		preferences(main, "Always skip table creation.", false, "Ok");
		exec(pg, "UPDATE zalsanix.parts SET name = 'later' WHERE id = 3");
		start(setup(main));
		assertNoErrors();
		assertEquals("later", rows(my, "SELECT name FROM parts WHERE id = 3").get(0).get(0));
	}

	@Test
	public void aCommitThatFailsIsReportedAsAnError() throws Exception
	{
		closeAll();
		Connection pg2 = postgreSQL("zalsanix2");
		// Run before and after the test, so the second database holds none of these tables outside
		// it.
		String drop = "DROP TABLE IF EXISTS zalsanix.items, zalsanix.parts, zalsanix.refs";
		exec(pg2, drop);
		// the key refers to a table left empty: the check waits for the commit
		exec(pg2, "CREATE TABLE zalsanix.refs (id int PRIMARY KEY)", "CREATE TABLE zalsanix.items (id int PRIMARY KEY"
			+ " REFERENCES zalsanix.refs DEFERRABLE INITIALLY DEFERRED, name varchar(40), price numeric(8,2), born date)",
			"CREATE TABLE zalsanix.parts " + ITEMS);
		// PostgreSQL on both sides: source zalsanix, destination zalsanix2 with the tables made
		// above.
		main = connect("zalsanix", "PostgreSQL", "zalsanix", "PostgreSQL", "zalsanix2");
		String trace = exportInOneTransactionOverExistingTables();
		assertTrue(trace, trace.contains("violates foreign key constraint"));
		assertEquals(Arrays.asList(Arrays.asList(0L, 0L)), rows(pg2, "SELECT (SELECT count(*) FROM zalsanix.items), (SELECT count(*) FROM zalsanix.parts)"));
		exec(pg2, drop);
		pg2.close();
	}

	/** Exports inside a transaction into the existing tables (creation skipped) and returns the error it reports. */
	private String exportInOneTransactionOverExistingTables() throws Exception
	{
		preferences(main, "Always skip table creation.", true, "Ok");
		Window setup = setup(main);
		setSelected(setup, "Drop Tables", false);
		start(setup);
		// The Errors Log's text area holds the trace that the assertions search.
		return newestError();
	}

	@Test
	public void preferencesOkKeepsTheChangesAndCancelRestoresThem() throws Exception
	{
		preferences(main, "Always skip table creation.", true, "Ok");
		// Ok applied both the skip rule and transactions to the main window's rules.
		assertEquals(SchemaRules.ALWAYS_SKIP, main.getTableSchemaRules().getRuleType());
		assertTrue(main.getTransactionRules().needToUseTransaction());

		click(MenusAndLogsTest.item(main.getJMenuBar(), "Commands", "Preferences"));
		Window preferences = window("Preferences");
		setSelected(preferences, "Always delete the table first.", true);
		setSelected(preferences, "Put data export inside Transaction (Safer but slower)", false);
		// Cancel must keep the earlier rules and also reset the dialog's controls to them.
		click(button(preferences, "Cancel"));
		assertEquals(SchemaRules.ALWAYS_SKIP, main.getTableSchemaRules().getRuleType());
		assertTrue(main.getTransactionRules().needToUseTransaction());
		assertTrue(button(preferences, "Always skip table creation.").isSelected());
		assertTrue(button(preferences, "Put data export inside Transaction (Safer but slower)").isSelected());
	}
}
