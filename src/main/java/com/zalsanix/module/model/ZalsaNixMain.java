/*
 * Builds the main window, which shows the source data source's tables beside a tabbed area holding
 * the columns and the type mapping. It also owns the shared settings objects that the preference
 * and engine windows use. The constructor stores both data sources, puts the type mapping into
 * them in init, then builds the layout in createGUI; createGUI sets tableView, columnView and
 * tabbedPane, so selection handling works only after it has run. Table selections arrive through
 * valueChanged and refill the column view. The mapping, rules, frames, inspector action and engine
 * are each created on first request and reused after that, so every caller shares one instance.
 */
package com.zalsanix.module.model;

import com.zalsanix.action.InspectorAction;
import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.listener.DSSelectionListener;
import com.zalsanix.mapping.TypeInfoMapping;
import com.zalsanix.mapping.TypeInfoMappingPreference;
import com.zalsanix.model.schema.item.SchemaItem;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.tablemodel.DataSourceTableModel;
import com.zalsanix.module.engine.Engine;
import com.zalsanix.module.engine.SchemaRules;
import com.zalsanix.module.engine.TransactionRules;
import com.zalsanix.module.inspector.InspectorFrame;
import com.zalsanix.module.preference.PreferencesFrame;
import com.zalsanix.view.MyJFrame;
import com.zalsanix.view.menu.MainMenuBar;
import com.zalsanix.view.toolbar.MyToolBar;
import com.zalsanix.view.view.ColumnView;
import com.zalsanix.view.view.TableView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class ZalsaNixMain extends MyJFrame implements DSSelectionListener
{
	private ZalsaNix application;
	protected DataSource sourceDS;
	protected DataSource destinationDS;
	protected TypeInfoMapping typeInfoMapping;	
	protected SchemaRules tableSchemaRules;
	protected TransactionRules transactionRules;
	protected Engine engine;
	
	
	protected JTabbedPane tabbedPane;
	protected TableView tableView;
	protected ColumnView columnView;

	protected PreferencesFrame preferenceFrame;

	protected InspectorFrame inspectorFrame;
	
	protected InspectorAction inspectorAction;
	
	
	public ZalsaNixMain(ZalsaNix application, DataSource source, DataSource destination)
	{
		super(ZalsaNix._applicationDefinition.getApplicationName());
		
		this.application = application;
		
		this.sourceDS = source;
		this.destinationDS = destination;
		
		//Listen to the closing even
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window quits the whole application rather than just hiding this
				// frame.
				ZalsaNix.quit();
			}
		});
		
		//Create it.
		try
		{
			// A failure while setting the type mapping is reported but does not stop construction;
			// the window is still built below.
			init();
		}
		catch (Exception exception)
		{
			ZalsaNix.addToErrorsLogAndShow(exception);
		}
		createGUI();
	}
	

	
	public void freeMemory()
	{
		dispose();
	}
	
	
	
	protected void init() throws Exception
	{
		//mapping between DS's
		this.sourceDS.setTypeInfoMapping(this.getTypeInfoMapping());
		// Both sources receive the same mapping instance; if creating it failed,
		// getTypeInfoMapping returns null and null is what gets set.
		this.destinationDS.setTypeInfoMapping(this.getTypeInfoMapping());
	}

	
	public void valueChanged(SchemaItem evt) 
	{
		//When a table change
		try
		{
			// Only Table items are expected; any other SchemaItem makes the cast throw, and that
			// exception is logged and shown instead of propagating.
			columnView.setParentTable((Table)evt);
		}
		catch (Exception exception)
		{
			ZalsaNix.addToErrorsLogAndShow(exception);
		}
	}


	public void inspectSelection()
	{
		SchemaItem item = null;
		
		// Index 0 is the Columns tab because createGUI adds it first; -1 means no tab is selected.
		int tabIndex=tabbedPane.getSelectedIndex();
		
		//If column is selected.
		if ((tabIndex != -1) && (tabIndex == 0))
		{
			item = columnView.getSelectedSchemaItem();
		}

		//else we check item selected in table.
		if (item == null)
		{
			item = tableView.getSelectedSchemaItem();
		}
				
		// If nothing is selected in either view, the inspector is not opened.
		if (item != null)
		{
			this.getInspectorWindow().setSchemaItem(item);
			this.getInspectorWindow().centerAndDisplay();
		}
			
	}
	
	
	
	public ZalsaNix getApplication()
	{
		return application;
	}
	

	public void importExport() throws Exception
	{
		// The engine is created once and reused by later calls, so its set-up state carries over.
		if (engine == null)
			engine = new Engine(this);

		engine.createAndDisplayEngineSetUp();
	}

	public void displayPreferences() throws Exception
	{
		getPreferencesFrame().centerAndDisplay();
	}
	
	
	//getter / setter

	public DataSource getSourceDS()
	{
		return sourceDS;
	}
	
	public DataSource getDestinationDS()
	{
		return destinationDS;
	}

	public TypeInfoMapping getTypeInfoMapping()
	{
		//Create at first call.
		if (typeInfoMapping == null)
		{
			try
			{
				// If this throws, the field stays null and the next call tries again.
				typeInfoMapping = new TypeInfoMapping(sourceDS.getDataTypes(), destinationDS.getDataTypes());
			}
			catch(Exception exception)
			{
				ZalsaNix.addToErrorsLogAndShow(exception);
			}
		}
		
		return typeInfoMapping;
	}
	

	public SchemaRules getTableSchemaRules()
	{
		//Create at first call.
		if (tableSchemaRules == null)
			tableSchemaRules = new SchemaRules();

		return tableSchemaRules;	
	}



	public TransactionRules getTransactionRules()
	{
		//Create at first call.
		if (transactionRules == null)
			transactionRules = new TransactionRules();

		return transactionRules;
	}
	
	
	public PreferencesFrame getPreferencesFrame()
	{
		//Create it.
		if (preferenceFrame == null)
			preferenceFrame = new PreferencesFrame(this);
			
		return preferenceFrame;
	}
	
	public InspectorFrame getInspectorWindow()
	{
		//Create if at first call.
		if (inspectorFrame == null)
		{
			inspectorFrame = new InspectorFrame(this);
		}
		
		return inspectorFrame;
	}
	 
	public DataSourceTableModel getTableDataModel()
	{
		// Works only after createGUI has set tableView.
		return tableView.getTableDataModel();
	}
	
	
	public InspectorAction getInspectorAction()
	{
		//Create at first call.
		if (inspectorAction == null)
			inspectorAction = new InspectorAction(this);
		
			
		return inspectorAction;
	}
	
	
	//--------------------------------------------------------------------
	//
	//	GUI related funct
	//
	//--------------------------------------------------------------------
	
	private void createGUI()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		//The menu bar
		this.setJMenuBar(new MainMenuBar(this));

		//The toolbar
		panel.add(new MyToolBar(this), BorderLayout.NORTH);

		// Both views come from the source data source; registering here is what makes table
		// selections reach valueChanged.
		tableView = sourceDS.getTableView();
		tableView.addDSSelectionListener(this);
		
		//Create Column View
		//--------------------
		columnView = sourceDS.getColumnView();
	
		tabbedPane = new JTabbedPane();
		tabbedPane.setPreferredSize(new Dimension(400,450));
		tabbedPane.addTab("Columns",columnView);
		tabbedPane.addTab("Data Types Mapping", new TypeInfoMappingPreference(this));
		

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableView, tabbedPane);
		splitPane.setOneTouchExpandable(true);
		// The divider starts 250 pixels from the left edge, which gives the table view that width
		// at first.
		splitPane.setDividerLocation(250);
				
		//Window (Container)
		//-------------------
		panel.add(splitPane,BorderLayout.CENTER);
		this.getContentPane().add(panel);
				
		this.centerAndDisplay();
	}
}
