package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class DefaultsAndQuotingTest
{
	@After
	public void tearDown()
	{
		closeAll();
	}

	@Test
	public void mySQLDefaultsAndAQuotedMixedCaseNameReachPostgreSQL() throws Exception
	{
		freshHome();
		Connection my = mySQL("zalsanix");
		Connection pg = postgreSQL("zalsanix2");
		clear(my);
		clear(pg);
		exec(my, "CREATE TABLE `Mixed Case` (id int PRIMARY KEY, `Order` int NOT NULL DEFAULT 5, label varchar(10) DEFAULT 'x')",
			"INSERT INTO `Mixed Case` VALUES (1, 7, 'y')");
		export(connect("zalsanix", "MySQL", "zalsanix", "PostgreSQL", "zalsanix2"));
		assertNoErrors();
		exec(pg, "INSERT INTO zalsanix.\"Mixed Case\" (id) VALUES (2)");
		assertEquals(Arrays.asList(Arrays.asList(1, 7, "y"), Arrays.asList(2, 5, "x")),
			rows(pg, "SELECT id, \"Order\", label::text FROM zalsanix.\"Mixed Case\" ORDER BY id"));
		my.close();
		pg.close();
	}
}
