/*
 * Stand-in for FrontBase's JDBC driver (jdbc.FrontBase.FBJDriver), whose server
 * cannot be had here: an H2 database file per host/database of its URLs,
 * jdbc:FrontBase://host/database (see standin.H2StandInDriver). Its type list
 * starts with the types whose create params FrontBaseDataTypes reads
 * (length, precision, scale), and BLOB.
 */
package jdbc.FrontBase;

import java.sql.Types;

import standin.H2StandInDriver;

public class FBJDriver extends H2StandInDriver
{
	static
	{
		register(new FBJDriver());
	}

	public FBJDriver()
	{
		super("jdbc:FrontBase://", "frontbase");
	}

	protected Object[][] getOwnTypes()
	{
		return new Object[][] {
			{"CHARACTER", Types.CHAR, Types.CHAR, "length"},
			{"VARCHAR", Types.VARCHAR, Types.VARCHAR, "length"},
			{"NUMERIC", Types.NUMERIC, Types.NUMERIC, "precision, scale"},
			{"DECIMAL", Types.DECIMAL, Types.NUMERIC, "precision, scale"},
			{"BLOB", Types.BLOB, Types.BLOB, null}};
	}
}
