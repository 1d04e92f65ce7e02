package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;

import com.zalsanix.module.model.ZalsaNixMain;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;

/** A fresh home, and the test login's PostgreSQL schema and MySQL database emptied. */
public abstract class ServersTestBase
{
	protected Connection pg;
	protected Connection my;

	@Before
	public void setUpServers() throws Exception
	{
		// JUnit 4 runs this before a subclass's @Before, so setUp can create tables in the emptied
		// schema.
		freshHome();
		pg = postgreSQL("zalsanix");
		my = mySQL("zalsanix");
		clear(pg);
		clear(my);
	}

	@After
	public void tearDownServers() throws Exception
	{
		closeAll();
		pg.close();
		my.close();
	}

	/** Starts ZalsaNix and connects the PostgreSQL database zalsanix to the MySQL one. */
	protected ZalsaNixMain connectToMySQL() throws Exception
	{
		return connect("zalsanix", "PostgreSQL", "zalsanix", "MySQL", "zalsanix");
	}

	/** Creates zalsanix.<table> (id, name, price, born) in PostgreSQL with rows 1..count. */
	protected void items(String table, int count) throws Exception
	{
		// Qualified with the schema zalsanix, which setUpServers empties, so each test can create
		// the same names again.
		exec(pg, "CREATE TABLE zalsanix." + table + " (id integer PRIMARY KEY, name varchar(40), price numeric(8,2), born date)");
		fill(pg, "zalsanix." + table, count);
	}
}
