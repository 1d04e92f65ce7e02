/*
 * Checks the file-based licence checker. With no file it creates one and gives a demo trial that
 * ends one calendar month after the file's modification time. A file 40 days old holding a
 * rejected key stays a demo and counts as expired.
 */
package com.zalsanix.license;

import static org.junit.Assert.*;

import com.zalsanix.SwingTestSupport;

import java.io.File;
import java.io.FileWriter;
import java.util.Calendar;

import org.junit.Test;

public class LicenseCheckerFileTest
{
	/**
	 * Adds one calendar month in the default time zone, e.g. 31 January becomes the last day of
	 * February.
	 */
	private static long monthAfter(long time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTimeInMillis();
	}

	@Test
	public void withoutAValidKeyTheTrialEndsAMonthAfterTheFileWasMade() throws Exception
	{
		File home = SwingTestSupport.freshHome();
		License fresh = new LicenseCheckerFile(".fm2ob").getLicense('0');
		File file = new File(home, ".fm2ob");
		assertTrue(file.exists());
		assertTrue(fresh.isDemo());
		assertFalse(fresh.isValid());
		assertEquals(monthAfter(file.lastModified()), fresh.getExpirationDate().getTime());
		assertFalse(fresh.hasExpired());

		FileWriter writer = new FileWriter(file);
		writer.write("1K0123456789AB");
		writer.close();
		file.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		License stale = new LicenseCheckerFile(".fm2ob").getLicense('0');
		assertTrue(stale.isDemo());
		assertFalse(stale.isValid());
		assertTrue(stale.hasExpired());
	}
}
