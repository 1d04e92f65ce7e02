/*
 * Copies a 60-row PostgreSQL items table to MySQL and a small MySQL table into a second PostgreSQL
 * database. The tests check the row limit, reconnection, cursor handling while counting, and a
 * user-chosen type mapping. setUp runs after the base class has emptied the servers. It then adds
 * a table in the public schema that must not be listed.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.datasource.JDBCDataSource;
import com.zalsanix.mapping.TypeInfoMappingPreference;
import com.zalsanix.model.tablemodel.ColumnsDataModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TransferTest extends ServersTestBase
{

	@Before
	public void setUp() throws Exception
	{
		// mySQLToPostgreSQL creates zalsanix.items in zalsanix2, which the base class does not
		// empty.
		exec(postgreSQL("zalsanix2"), "DROP TABLE IF EXISTS zalsanix.items");
		// stray lives in public, so the single table row asserted below shows that only the
		// zalsanix schema is listed.
		exec(pg, "DROP TABLE IF EXISTS public.stray", "CREATE TABLE public.stray (a integer)");
		items("items", 60);
	}


	@Test
	public void postgreSQLToMySQLCopiesTheTableAndTheDemoLimitOfRows() throws Exception
	{
		ZalsaNixMain main = connectToMySQL();
		assertEquals(1, main.getTableDataModel().getRowCount());
		export(main);
		assertNoErrors();
		// Sixty source rows exist, but only fifty are copied.
		assertEquals(Arrays.asList(Arrays.asList(50L, new BigDecimal("1285.25"))),
			rows(my, "SELECT count(*), sum(price) FROM items"));
		assertEquals(Arrays.asList(Arrays.asList(1, "O'Brien", new BigDecimal("1.25"), java.sql.Date.valueOf("2024-01-02")),
			Arrays.asList(2, "name 2", null, null)), rows(my, "SELECT * FROM items WHERE id < 3 ORDER BY id"));

		// connecting again replaces the connection its SQL goes through
		exec(pg, "UPDATE zalsanix.items SET name = 'again'");
		((JDBCDataSource) main.getSourceDS()).connectToDataSource();
		((JDBCDataSource) main.getDestinationDS()).connectToDataSource();
		export(main);
		assertNoErrors();
		// The count staying at 50 shows the second export replaced the table rather than appending
		// to it; again shows that the rows came through the new source connection.
		assertEquals(Arrays.asList(Arrays.asList(50L, "again")), rows(my, "SELECT count(*), max(name) FROM items"));
	}

	@Test
	public void countingATablesRowsLeavesTheRowsBeingCopiedOpen() throws Exception
	{
		items("parts", 3);
		JDBCDataSource source = (JDBCDataSource) connectToMySQL().getSourceDS();
		// importData hands back an open ResultSet. Counting parts on the same source in between
		// must not close it, or fewer than 60 rows would be read.
		ResultSet copied = source.importData(source.getTableManager().getTable("items"));
		assertTrue(copied.next());
		assertEquals(3, source.getRowNumber(source.getTableManager().getTable("parts")));
		// Starts at 1 for the row already taken by the first next call.
		int read = 1;
		while (copied.next())
			read++;
		assertEquals(60, read);
	}

	@Test
	public void mySQLToPostgreSQL() throws Exception
	{
		exec(my, "CREATE TABLE items (id int PRIMARY KEY, name varchar(40) NOT NULL, price decimal(8,2), born date)");
		fill(my, "items", 3);
		ZalsaNixMain main = connect("zalsanix", "MySQL", "zalsanix", "PostgreSQL", "zalsanix2");
		// PostgreSQL has no DECIMAL in its type list: the user maps it to numeric
		selectTable(main, 0);
		JTable mapping = table(main, TypeInfoMappingPreference.TypeInfoDataModel.class);
		// Finds the DECIMAL row in the selected table's type mapping and sets its third cell; the
		// price column, row 2 of the columns table, then shows numeric.
		for (int row = 0; row < mapping.getRowCount(); row++)
			if (mapping.getValueAt(row, 0).equals("DECIMAL"))
				mapping.setValueAt("numeric", row, 2);
		assertEquals("numeric", table(main, ColumnsDataModel.class).getValueAt(2, ColumnsDataModel.SQLTYPES_INDEX));
		export(main);
		assertNoErrors();
		Connection pg2 = postgreSQL("zalsanix2");
		assertEquals(Arrays.asList(Arrays.asList(1, "O'Brien", new BigDecimal("1.25"), java.sql.Date.valueOf("2024-01-02")),
			Arrays.asList(2, "name 2", null, null), Arrays.asList(3, "name 3", new BigDecimal("3.25"), java.sql.Date.valueOf("2024-01-04"))),
			rows(pg2, "SELECT * FROM zalsanix.items ORDER BY id"));
		// The key column is read from pg_index, whose indkey array lists the attribute numbers the
		// primary-key index covers.
		assertEquals(Arrays.asList(Arrays.asList("id")), rows(pg2, "SELECT a.attname FROM pg_index i JOIN pg_attribute a"
			+ " ON a.attrelid = i.indrelid AND a.attnum = ANY(i.indkey) WHERE i.indrelid = 'zalsanix.items'::regclass AND i.indisprimary"));
		pg2.close();
	}
}
