/*
 * Stand-in for the SequeLink JDBC driver (com.ddtek.jdbc.sequelink.SequeLinkDriver)
 * through which the program reaches FileMaker, whose server cannot be had here:
 * an H2 database file per host and port of its URLs, jdbc:sequelink://host:2399
 * (see standin.H2StandInDriver).
 */
package com.ddtek.jdbc.sequelink;

import standin.H2StandInDriver;

public class SequeLinkDriver extends H2StandInDriver
{
	static
	{
		register(new SequeLinkDriver());
	}

	public SequeLinkDriver()
	{
		super("jdbc:sequelink://", "filemaker");
	}
}
