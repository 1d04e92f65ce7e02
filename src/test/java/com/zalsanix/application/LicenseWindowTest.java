/*
 * Starts the sql2ob product with a fresh home and checks the Registration window's features table
 * for a demo licence. It then checks that registering a rejected key clears the key field and
 * leaves the licence object and the empty licence file unchanged.
 */
package com.zalsanix.application;

import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.license.License;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

public class LicenseWindowTest
{
	@After
	public void tearDown()
	{
		closeAll();
	}

	/**
	 * The first JTable in the window; column 1 holds the values: row 0 the kind, row 1 the expiry,
	 * rows 2 and 3 the limits.
	 */
	static JTable featuresTable(Window registration)
	{
		return find(registration, JTable.class).get(0);
	}

	@Test
	public void demoFeaturesAndAWrongKeyChangeNothing() throws Exception
	{
		File home = freshHome();
		ZalsaNix.main(new String[] {"sql2ob"});
		Window registration = window("Registration");
		ZalsaNix app = (ZalsaNix) field(registration, "application");
		License demo = app.getLicense();
		JTable features = featuresTable(registration);
		assertEquals("DEMO", features.getValueAt(0, 1));
		assertEquals(demo.getExpirationDateFormat(), features.getValueAt(1, 1));
		assertEquals("Limited to 5 tables", features.getValueAt(2, 1));
		assertEquals("Limited to 50 rows/table", features.getValueAt(3, 1));

		JTextField key = find(registration, JTextField.class).get(0);
		key.setText("1K0123456789AB");
		click(button(registration, "Register"));
		assertEquals("", key.getText());
		assertSame(demo, app.getLicense());
		// The licence file named after the product is still empty, so nothing was written to it.
		assertEquals(0, new File(home, ".sql2ob").length());
	}
}
