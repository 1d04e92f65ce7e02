/*
 * Shows the columns of one JDBC table in an editable Swing table whose model maps types through
 * the data source's type-info mapping. createGUI, run from the base constructor, builds the table,
 * fixes column widths and installs editors: a combo box of destination type names, a digits-only
 * number field for Integer cells, and an icon checkbox for the primary-key column. setParentTable
 * feeds a table into the model, and selection lookups then index into that table's column manager.
 */
package com.zalsanix.view.view;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.model.schema.item.Column;
import com.zalsanix.model.schema.item.JDBCTable;
import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.tablemodel.ColumnsDataModel;
import com.zalsanix.view.renderer.BooleanTableCellRenderer;
import com.zalsanix.view.renderer.TableCellBoldRenderer;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JDBCColumnView extends ColumnView {

	protected JTable table;
	
	protected ColumnsDataModel columnsDataModel;

	public JDBCColumnView(DataSource ds) {
		super(ds);
	}
	
	/**
	 * Returns the Column at the single selected row, or null when no row or several rows are
	 * selected or the lookup throws; the view row index is used directly as the column manager
	 * index.
	 */
	public SchemaItem getSelectedSchemaItem() {
		Column col = null;
		if (table.getSelectedRowCount() == 1) {
			int row = table.getSelectedRow();
			try {
				col = getParentTable().getColumnManager().getColumn(row);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return col;
	}

	protected ColumnsDataModel getColumnsDataModel() {
		// Lazy creation lets createGUI obtain the model while the base constructor is still
		// running; the field has no initializer, so the value assigned here survives.
		if (columnsDataModel == null)
			columnsDataModel = new ColumnsDataModel(
					getDataSource().getTypeInfoMapping());
		return columnsDataModel;
	}
	
	public void setParentTable(Table t) throws Exception {
		// t must be a JDBCTable, otherwise the cast throws ClassCastException.
		columnsDataModel.setParentTable((JDBCTable) t);
	}	
	
	public Table getParentTable() {
		return columnsDataModel.getParentTable();
	}

	protected void createGUI() {
		table = new JTable();
		table.setModel(getColumnsDataModel());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setDefaultRenderer( // for drawing bold text
				String.class,
					new TableCellBoldRenderer(ColumnsDataModel.COLUMNNAME_INDEX));
		
		table.setPreferredScrollableViewportSize(new Dimension(500, 400));

		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JScrollPane scrollPane = new JScrollPane(table);
		add(scrollPane);
		
		// column editor for Destination Type edit
		TableColumn columnForDestType = table.getColumnModel().getColumn(ColumnsDataModel.SQLTYPES_INDEX);
		// column editor for Length edit
		TableColumn columnForLength = table.getColumnModel().getColumn(
				ColumnsDataModel.LENGTH_INDEX);
		// column editor for Scale edit
		TableColumn columnForScale = table.getColumnModel().getColumn(ColumnsDataModel.SCALE_INDEX);
		// column editor for PK edit
		TableColumn columnForPrimaryKey = table.getColumnModel().getColumn(ColumnsDataModel.PK_INDEX);
		// column editor for Not NULL edit
		TableColumn columnForNotNull = table.getColumnModel().getColumn(ColumnsDataModel.NOTNULL_INDEX);
		// column editor for Include edit
		TableColumn columnForInclude = table.getColumnModel().getColumn(ColumnsDataModel.SELECTED_INDEX);
		// Equal minimum and maximum widths lock the checkbox column at 20 pixels; the key column
		// below is locked the same way at 25.
		columnForInclude.setResizable(false);
		columnForInclude.setMinWidth(20);
		columnForInclude.setMaxWidth(20);
		
		columnForPrimaryKey.setResizable(false);
		columnForPrimaryKey.setMinWidth(25);
		columnForPrimaryKey.setMaxWidth(25);
		
		columnForLength.setMaxWidth(80);
		columnForScale.setMaxWidth(40);
		columnForNotNull.setMaxWidth(70);
		
		// If the type names cannot be read, the error is logged and shown, and the column keeps
		// the table's default editor.
		try {
			// getting the distinct type names
			JComboBox typesComboBox = new JComboBox(getDataSource().
					getTypeInfoMapping().getDestinationDataTypes().
					getDistinctTypeNames());
			columnForDestType.setCellEditor(new DefaultCellEditor(typesComboBox));
		} catch (Exception e) {
			ZalsaNix.addToErrorsLogAndShow(e);
		}
		
		// getting int value for Length and Scale
		final WholeNumberField numberEditor = new WholeNumberField(this, 0,5);
		numberEditor.setHorizontalAlignment(WholeNumberField.RIGHT);
		// Overriding getCellEditorValue hands the model an Integer instead of the field's text,
		// for any column the model reports as Integer.class.
		DefaultCellEditor editor = new DefaultCellEditor(numberEditor) {
			// overriding method getCellEditorValue
			public Object getCellEditorValue() {
				return new Integer(numberEditor.getValue());
			}
		};
		table.setDefaultEditor(
				Integer.class,
				editor);
		
		// PK checkbox column editor
		JCheckBox primaryKeyCheckBox = new JCheckBox();
		primaryKeyCheckBox.setBorder(BorderFactory.createEmptyBorder());
		primaryKeyCheckBox.setBorderPainted(false);
		primaryKeyCheckBox.setFocusPainted(false);
		primaryKeyCheckBox.setContentAreaFilled(false);
		// The key icon is loaded from the classpath at images/key.gif, the same image name the
		// renderer below is given.
		ClassLoader loader = getClass().getClassLoader();
		primaryKeyCheckBox.setIcon(
				new ImageIcon(loader.getResource("images/key.gif")));
		primaryKeyCheckBox.setPressedIcon(null);
		primaryKeyCheckBox.setHorizontalAlignment(JLabel.CENTER);
		columnForPrimaryKey.setCellEditor(new DefaultCellEditor(
		primaryKeyCheckBox));
		columnForPrimaryKey.setCellRenderer(new BooleanTableCellRenderer("key.gif"));
	}
	
	/** Field which accepts only digits */
	public static class WholeNumberField extends JTextField {
		/**
		 * US-locale parser restricted to whole numbers, so "42" yields 42 while empty text fails
		 * to parse.
		 */
		private NumberFormat integerFormatter;
		private Toolkit toolkit;
		final private JDBCColumnView parentView;

		public WholeNumberField(JDBCColumnView parent,int value, int cols) {
			super(cols);
			this.parentView = parent;
			toolkit = Toolkit.getDefaultToolkit();
			integerFormatter = NumberFormat.getNumberInstance(Locale.US);
			integerFormatter.setParseIntegerOnly(true);
			setValue(value);
		}

		/**
		 * do the conversion to Integer from String
		 */
		public int getValue() {
			int retVal = 0;
			try {
				// Empty or unparsable text beeps and yields 0, so clearing a cell stores 0.
				retVal = integerFormatter.parse(getText()).intValue();
			} catch (ParseException e) {
				toolkit.beep();
			}
			return retVal;
		}

		public void setValue(int value) {
			// Formatting uses US grouping, so 1234 becomes "1,234", but the document filter then
			// strips the comma, leaving "1234".
			setText(integerFormatter.format(value));
		}

		/**
		 * Called from the JTextField constructor to install the digit-filtering document before
		 * any text is set.
		 */
		protected Document createDefaultModel() {
			return new WholeNumberDocument(this);
		}

		protected static class WholeNumberDocument extends PlainDocument {
			private final WholeNumberField numberField;

			protected WholeNumberDocument(WholeNumberField field) {
				this.numberField = field;
			}

			public void insertString(int offs, String str, AttributeSet a)
					throws BadLocationException {
				// Keeps only digit characters in their original order and beeps once per rejected
				// one; for example inserting "1a2" stores "12" with one beep.
				char[] source = str.toCharArray();
				char[] result = new char[source.length];
				int j = 0;
				for (int i = 0; i < result.length; i++) {
					if (Character.isDigit(source[i]))
						result[j++] = source[i];
					else {
						numberField.toolkit.beep();
					}
				}
				// Only the first j filtered characters are inserted, so an input with no digits
				// inserts an empty string.
				super.insertString(offs, new String(result, 0, j), a);
			}
		}

	};	
	
}
