/*
 * Drives the Inspector window for a PostgreSQL-to-MySQL connection and checks that edits made
 * there reach both the main window's models and what export creates in MySQL. Each test first
 * selects a table or a column, because the Inspector shows whatever is selected when it opens. The
 * test then edits the third cell of the Inspector's property rows. Renames are checked against the
 * table model, column edits against the columns table, and the final MySQL schema is read back
 * after export.
 */
package com.zalsanix.transfer;

import static com.zalsanix.Databases.*;
import static com.zalsanix.ProgramDriver.*;
import static com.zalsanix.SwingTestSupport.*;
import static org.junit.Assert.*;

import com.zalsanix.model.tablemodel.ColumnsDataModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.Window;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InspectorTest extends ServersTestBase
{
	private ZalsaNixMain main;

	@Before
	public void setUp() throws Exception
	{
		// Both tables exist before connecting, so the main window lists them: the tests find items
		// at table row 0 and parts at row 1.
		items("items", 3);
		items("parts", 3);
		main = connectToMySQL();
	}


	/** Clicks the toolbar's Inspector and gives the Inspector window. */
	private Window inspect() throws Exception
	{
		click(button(main, "Inspector"));
		return window("Inspector");
	}

	/**
	 * Reads only the first three cells of each row, the label and the two values beside it; every
	 * edit in these tests goes to the third.
	 */
	private static List<List<Object>> values(JTable table)
	{
		List<List<Object>> values = new ArrayList<List<Object>>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add(Arrays.asList(table.getValueAt(row, 0), table.getValueAt(row, 1), table.getValueAt(row, 2)));
		return values;
	}

	@Test
	public void aTableRenamedOrLeftOutInTheInspectorIsExportedSo() throws Exception
	{
		selectTable(main, 0);
		Window inspector = inspect();
		JTable table = find(inspector, JTable.class).get(0);
		assertEquals(Arrays.asList(Arrays.asList("Name", "items", "items")), values(table));
		assertTrue(button(inspector, "Include for export").isSelected());
		// Renaming to parts, a name another table already holds, is refused, so the cell keeps
		// items.
		table.setValueAt("parts", 0, 2);
		assertEquals("items", table.getValueAt(0, 2));
		table.setValueAt("goods", 0, 2);
		// Column 1 of the table model holds the destination name, so export creates goods rather
		// than items.
		assertEquals("goods", main.getTableDataModel().getValueAt(0, 1));

		selectTable(main, 1);
		// Only goods remains included, so MySQL ends up with that one table.
		click(button(inspect(), "Include for export"));
		assertEquals(false, main.getTableDataModel().getValueAt(1, 0));
		export(main);
		assertNoErrors();
		assertEquals(Arrays.asList(Arrays.asList("goods")), rows(my, "SHOW TABLES"));
	}

	@Test
	public void aColumnEditedOrLeftOutInTheInspectorReachesTheCreatedTable() throws Exception
	{
		// Leaves parts out directly in the table model, so export creates items alone.
		main.getTableDataModel().setValueAt(false, 1, 0);
		selectTable(main, 0);
		JTable columns = table(main, ColumnsDataModel.class);
		// Row 1 is the name column; the selection is made on the event thread and waited for,
		// since the Inspector reads it when it opens.
		SwingUtilities.invokeAndWait(() -> columns.setRowSelectionInterval(1, 1));
		Window inspector = inspect();
		JTable table = find(inspector, JTable.class).get(0);
		assertEquals(Arrays.asList(Arrays.asList("Name", "name", "name"), Arrays.asList("SQL Type", null, "VARCHAR"),
			Arrays.asList("Length", null, "40"), Arrays.asList("Scale", null, "0")), values(table));
		table.setValueAt("label", 0, 2);
		table.setValueAt("TEXT", 1, 2);
		// TEXT is then replaced by CHAR; only the last value must reach the columns table.
		table.setValueAt("CHAR", 1, 2);
		table.setValueAt("60", 2, 2);
		// The Inspector took the string 60, but the columns table holds it as the Integer 60.
		assertEquals(Arrays.asList("label", "CHAR", 60), Arrays.asList(columns.getValueAt(1, 2), columns.getValueAt(1, 3), columns.getValueAt(1, 4)));

		// Row 3 is born, the fourth column of items; leaving it out makes the created table three
		// columns wide.
		SwingUtilities.invokeAndWait(() -> columns.setRowSelectionInterval(3, 3));
		click(button(inspect(), "Include for export"));
		assertEquals(false, columns.getValueAt(3, 0));
		export(main);
		assertNoErrors();
		assertEquals(Arrays.asList(Arrays.asList("id", "int"), Arrays.asList("label", "char"), Arrays.asList("price", "decimal")),
			rows(my, "SELECT column_name, data_type FROM information_schema.columns WHERE table_schema = 'zalsanix'"
				+ " AND table_name = 'items' ORDER BY ordinal_position"));
		assertEquals("[[60]]", rows(my, "SELECT character_maximum_length FROM information_schema.columns"
			+ " WHERE table_schema = 'zalsanix' AND table_name = 'items' AND column_name = 'label'").toString());
	}
}
