/*
 * Copies a MySQL table into a cleared PostgreSQL database and checks that rows and defaults arrive
 * intact. The table has a space and mixed case in its name, a column named like a keyword, and
 * string defaults with quotes.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

public class DefaultsAndQuotingTest extends ServersTestBase
{
	@Test
	public void mySQLDefaultsAndAQuotedMixedCaseNameReachPostgreSQL() throws Exception
	{
		Connection pg2 = postgreSQL("zalsanix2");
		clear(pg2);
		exec(my, "CREATE TABLE `Mixed Case` (id int PRIMARY KEY, `Order` int NOT NULL DEFAULT 5, label varchar(10) DEFAULT 'x',"
			+ " note varchar(10) DEFAULT 'it''s \"a\"')", "INSERT INTO `Mixed Case` (id, `Order`, label) VALUES (1, 7, 'y')");
		ZalsaNixMain main = connect("zalsanix", "MySQL", "zalsanix", "PostgreSQL", "zalsanix2");
		assertEquals(1, table(main, DataSourceTableModel.class).getValueAt(0, DataSourceTableModel.ROW_COUNT_INDEX));
		export(main);
		assertNoErrors();
		// Inserting only id makes PostgreSQL fill Order and the two text columns from the defaults
		// the export must have carried over.
		exec(pg2, "INSERT INTO zalsanix.\"Mixed Case\" (id) VALUES (2)");
		assertEquals(Arrays.asList(Arrays.asList(1, 7, "y", "it's \"a\""), Arrays.asList(2, 5, "x", "it's \"a\"")),
			rows(pg2, "SELECT id, \"Order\", label::text, note::text FROM zalsanix.\"Mixed Case\" ORDER BY id"));
		pg2.close();
	}
}
