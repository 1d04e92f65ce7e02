package com.zalsanix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Direct connections to the test servers that scripts/servers.sh starts. */
public class Databases
{
	public static Connection postgreSQL(String database) throws Exception
	{
		// Fixed login zalsanix/zalsanix on the default local port.
		return DriverManager.getConnection("jdbc:postgresql://localhost/" + database, "zalsanix", "zalsanix");
	}

	public static Connection mySQL(String database) throws Exception
	{
		return DriverManager.getConnection("jdbc:mysql://localhost/" + database + "?useSSL=false", "zalsanix", "zalsanix");
	}

	/** A stand-in database (stubs/), through the product's own driver class. */
	public static Connection standIn(String driver, String url) throws Exception
	{
		// Loads the driver class so DriverManager can find it by URL.
		Class.forName(driver);
		return DriverManager.getConnection(url, "zalsanix", "zalsanix");
	}

	/** Drops every table of the test login's schema (PostgreSQL) or of the database (MySQL). */
	public static void clear(Connection connection) throws Exception
	{
		// Any product other than PostgreSQL is treated as MySQL.
		boolean pg = connection.getMetaData().getDatabaseProductName().equals("PostgreSQL");
		// Names come back already quoted, so mixed-case or spaced names such as Mixed Case drop
		// too. PostgreSQL only lists schema zalsanix.
		for (List<Object> table : rows(connection, pg
			? "SELECT 'zalsanix.\"' || tablename || '\"' FROM pg_tables WHERE schemaname = 'zalsanix'"
			: "SELECT concat('`', table_name, '`') FROM information_schema.tables WHERE table_schema = database()"))
			exec(connection, "DROP TABLE " + table.get(0));
	}

	/**
	 * All statements share one Statement and run in order. The first failure throws and the rest
	 * do not run.
	 */
	public static void exec(Connection connection, String... statements) throws Exception
	{
		Statement statement = connection.createStatement();
		for (String sql : statements)
			statement.execute(sql);
		statement.close();
	}

	/**
	 * Each row is the list of its column values in select order; JDBC columns count from 1.
	 */
	public static List<List<Object>> rows(Connection connection, String query) throws Exception
	{
		List<List<Object>> rows = new ArrayList<List<Object>>();
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery(query);
		while (rs.next())
		{
			List<Object> row = new ArrayList<Object>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				row.add(rs.getObject(i));
			rows.add(row);
		}
		statement.close();
		return rows;
	}

	/** Fills a table (id, name, price, born) with rows 1..count; row 2 has NULLs, row 1 a quote. */
	public static void fill(Connection connection, String table, int count) throws Exception
	{
		Statement statement = connection.createStatement();
		// Row 3, for example, is (3, 'name 3', 3.25, day 4 of the month). The day is 1 + i % 28,
		// so it stays in 1..28. Row 1 is (1, 'O''Brien', 1.25, day 2).
		for (int i = 1; i <= count; i++)
			statement.execute("INSERT INTO " + table + " VALUES (" + i + ", "
				+ (i == 1 ? "'O''Brien'" : "'name " + i + "'") + ", "
				+ (i == 2 ? "NULL, NULL" : i + ".25, '2024-01-" + (1 + i % 28) + "'") + ")");
		statement.close();
	}
}
