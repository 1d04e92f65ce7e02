/*
 * Starts each product with a fresh home and records the data source names that every combo box of
 * the chooser offers, in the order the boxes are found. This checks which databases each product
 * pairs, including the default product used for no argument or an unknown one.
 */
package com.zalsanix.application;

import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.datasource.DataSource;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Test;

public class StartTest
{
	@After
	public void tearDown()
	{
		closeAll();
	}

	/**
	 * Returns one name list per combo box; closing all windows before returning lets the next
	 * start find a new chooser.
	 */
	private List<List<String>> start(String... args) throws Exception
	{
		freshHome();
		ZalsaNix.main(args);
		Window chooser = window("Data Sources Chooser");
		// A fresh home holds no licence yet, so Registration is expected on every start.
		assertTrue("demo licence opens Registration", isShowing("Registration"));
		List<List<String>> names = new ArrayList<List<String>>();
		for (JComboBox box : find(chooser, JComboBox.class))
		{
			List<String> panel = new ArrayList<String>();
			for (int i = 0; i < box.getItemCount(); i++)
				panel.add(((DataSource) box.getItemAt(i)).getDataSourceName());
			names.add(panel);
		}
		closeAll();
		return names;
	}

	@Test
	public void eachProductOpensItsChooserAndRegistration() throws Exception
	{
		List<String> sql = Arrays.asList("OpenBase", "FrontBase", "MySQL", "PostgreSQL");
		assertEquals(Arrays.asList(sql, sql), start());
		// a name that is no product's starts the default one
		assertEquals(Arrays.asList(sql, sql), start("sqltoob"));
		assertEquals(Arrays.asList(Arrays.asList("FileMaker"), Arrays.asList("OpenBase")), start("fm2ob"));
		assertEquals(Arrays.asList(sql, Arrays.asList("OpenBase")), start("sql2ob"));
		assertEquals(Arrays.asList(Arrays.asList("OpenBase"), Arrays.asList("FileMaker")), start("sql2fm"));
	}
}
