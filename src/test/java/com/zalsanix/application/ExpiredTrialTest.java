/*
 * Checks that a licence file older than the trial makes the program open Registration showing
 * EXPIRED, and that Connect then shows that window again instead of opening the main window or
 * logging an error.
 */
package com.zalsanix.application;

import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

/** Its own class: the program keeps one Registration window per run. */
public class ExpiredTrialTest
{
	@After
	public void tearDown()
	{
		closeAll();
	}

	@Test
	public void anExpiredTrialOpensRegistrationInsteadOfConnecting() throws Exception
	{
		File home = freshHome();
		File licenseFile = new File(home, ".zalsanix");
		new FileWriter(licenseFile).close();
		// Back-dates the empty file by 40 days, past the month-long trial.
		licenseFile.setLastModified(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
		ZalsaNix.main(new String[0]);
		Window registration = window("Registration");
		assertEquals("EXPIRED", LicenseWindowTest.featuresTable(registration).getValueAt(1, 1));

		// Hidden first, so the assertion below proves that Connect shows it again.
		registration.setVisible(false);
		click(button(window("Data Sources Chooser"), "Connect"));
		assertTrue(registration.isShowing());
		assertTrue(isShowing("Data Sources Chooser"));
		assertFalse(isShowing("ZalsaNix"));
		assertFalse(isShowing("Errors Log"));
	}
}
