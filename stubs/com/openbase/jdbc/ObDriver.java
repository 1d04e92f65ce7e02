/*
 * Stand-in for OpenBase's JDBC driver (com.openbase.jdbc.ObDriver), whose
 * server cannot be had here: an H2 database file per host/database of its URLs,
 * jdbc:openbase://host/database or jdbc:openbase://host/#port (see
 * standin.H2StandInDriver). It carries out the OpenBase SQL the program writes:
 * CREATE PRIMARY KEY <table> (<columns>), and UNIQUE INDEX / INDEX after a key
 * column's definition.
 */
package com.openbase.jdbc;

import java.sql.Types;

import standin.H2StandInDriver;

public class ObDriver extends H2StandInDriver
{
	static
	{
		register(new ObDriver());
	}

	public ObDriver()
	{
		super("jdbc:openbase://", "openbase");
	}

	protected Object[][] getOwnTypes()
	{
		return new Object[][] {
			{"char", Types.CHAR, Types.CHAR, "max length"},
			{"varchar", Types.VARCHAR, Types.VARCHAR, "max length"},
			{"int", Types.INTEGER, Types.INTEGER, null},
			{"float", Types.DOUBLE, Types.DOUBLE, null},
			{"text", Types.LONGVARCHAR, Types.CLOB, null},
			{"object", Types.LONGVARBINARY, Types.BLOB, null}};
	}

	protected String translate(String sql)
	{
		if (sql.matches("(?is)\\s*CREATE\\s+PRIMARY\\s+KEY\\s.*"))
			return sql.replaceFirst("(?is)\\s*CREATE\\s+PRIMARY\\s+KEY\\s+(.*?)\\s*\\(", "ALTER TABLE $1 ADD PRIMARY KEY (");
		if (sql.matches("(?is)\\s*CREATE\\s+TABLE\\s.*"))
			return sql.replaceAll("(?i)\\s+UNIQUE\\s+INDEX(?=\\s*[,)])", " UNIQUE").replaceAll("(?i)\\s+INDEX(?=\\s*[,)])", "");
		return sql;
	}
}
