/*
 * Copies selected source tables to a destination data source in two optional phases: schema work
 * (drop and/or create each table), then data transfer (read rows from the source, write them to
 * the destination). run() is the Runnable started from EngineSetUp on its own thread; it reads the
 * options chosen in EngineSetUp, prepares the data sources in initEngine, and reports each step to
 * EngineGUI. The volatile isNotStopped flag is cleared by cancel() on the GUI side and checked
 * before each table. A demo license caps both the table count and the rows passed to the export.
 */
package com.zalsanix.module.engine;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.datasource.JDBCDataSource;
import com.zalsanix.model.schema.item.Table;
import com.zalsanix.model.schema.manager.TableManager;
import com.zalsanix.model.tablemodel.LicenseFeaturesModel;
import com.zalsanix.module.model.ZalsaNixMain;

import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class Engine implements Runnable
{
	protected EngineSetUp        engineSetUp;
	protected EngineGUI          engineGUI;
	protected ZalsaNixMain      zalsaNixMain;
	protected TableManager       tableManager;
	protected DataSource         sourceDataSource;
	protected DataSource         destDataSource;
	protected SchemaRules        tableSchemaRules;
	/**
	 * Written by cancel() from the GUI thread and read by the worker loops, hence volatile.
	 */
	public volatile boolean isNotStopped;

	/**
	 * Set by the "Always Apply" box; while true, createTable reuses rulesStatus instead of
	 * deciding again.
	 */
	private boolean isApplyAlways;
	private boolean needToUseTransaction;
	private int     rulesStatus;
	/**
	 * Demo row cap, or -1 outside demo mode; handed unchanged to exportData.
	 */
	private int     maxRowNumber;

	public Engine(ZalsaNixMain zalsaNixMain) throws Exception
	{
		this.zalsaNixMain = zalsaNixMain;
	}

	/**
	 * Needs engineSetUp to exist, because every option is read from it; the casts require both
	 * data sources to be JDBCDataSource instances. isApplyAlways is reset so an earlier run's
	 * "Always Apply" does not carry over.
	 */
	protected void initEngine() throws Exception
	{
		isApplyAlways = false;
		isNotStopped = true;
		needToUseTransaction = zalsaNixMain.getTransactionRules().needToUseTransaction();
		sourceDataSource = zalsaNixMain.getSourceDS();
		destDataSource = zalsaNixMain.getDestinationDS();
		((JDBCDataSource)destDataSource).setNeedToOutputToFile(engineSetUp.needToOutputToFile());
		((JDBCDataSource)destDataSource).setNeedToOutputToConsole(engineSetUp.needToOutputToConsole());
		((JDBCDataSource)destDataSource).setNeedToOutputToDataSource(engineSetUp.needToOutputToDataSource());
		// The output writer is opened only when file output is chosen, so no file is touched
		// otherwise.
		if(engineSetUp.needToOutputToFile())
			((JDBCDataSource)destDataSource).setOutputWriter(engineSetUp.getOutputWriter());
		tableManager = sourceDataSource.getTableManager();
		tableSchemaRules = zalsaNixMain.getTableSchemaRules();
		maxRowNumber = getMaxRowNumberToProcess();
		createAndDisplayEngineGUI();
	}

	public void finishEngine()
	{
		engineGUI.setVisible(false);
	}

	public void createAndDisplayEngineSetUp()
	{
		if (engineSetUp == null)
			engineSetUp = new EngineSetUp(this);
		else
		{
			engineSetUp.setVisible(true);
			engineSetUp.toFront();
		}
	}

	/**
	 * Reuses one dialog across runs; clearGUI resets all bars left from the previous run.
	 */
	public void createAndDisplayEngineGUI()
	{
		if (engineGUI == null)
			engineGUI = new EngineGUI(this);
		else
		{
			engineGUI.setVisible(true);
			engineGUI.toFront();
		}
		engineGUI.clearGUI();
	}

	/**
	 * Two steps per table when both drop and create are checked: with 4 tables that gives 2 * 4 =
	 * 8, matching the two incrementSchema calls per table in processTables.
	 */
	private int getSchemaSteps()
	{
		int numberOfSteps = 0;
		if (engineSetUp.isTableCreationEnabled())
		{
			if (engineSetUp.needToDropTables())
				numberOfSteps += 1;
			if (engineSetUp.needToCreateTables())
				numberOfSteps += 1;
		}

		return numberOfSteps * getNumberOfTableToProcess();
	}

	/**
	 * Two steps per table match the two incrementTable calls in processImportExport(Table): 3
	 * tables give 6.
	 */
	private int getDataSteps()
	{
		int numberOfSteps = 0;
		if (engineSetUp.isImportExportEnabled())
			numberOfSteps += 1;

		return numberOfSteps * 2 * getNumberOfTableToProcess();
	}

	/**
	 * In demo mode the count is cut to DEMO_TABLE_LIMIT, and the loops then handle only the first
	 * that many selected tables.
	 */
	protected int getNumberOfTableToProcess()
	{
		int selectedNumber = tableManager.getSelectedTableCount();
		if(zalsaNixMain.getApplication().getLicense().isDemo() && selectedNumber > LicenseFeaturesModel.DEMO_TABLE_LIMIT)
			selectedNumber = LicenseFeaturesModel.DEMO_TABLE_LIMIT;  
		return selectedNumber;
	}

	protected int getMaxRowNumberToProcess()
	{
		int rowNumber = -1;
		if(zalsaNixMain.getApplication().getLicense().isDemo())
			rowNumber = LicenseFeaturesModel.DEMO_ROWS_LIMIT;
		return rowNumber;
	}
	
	/**
	 * Schema work always runs before data transfer. On any exception the error is logged and shown
	 * and finishEngine is not reached, so the progress dialog stays open.
	 */
	public void run()
	{
		try
		{
			initEngine();

			if (engineSetUp.isTableCreationEnabled())
			{
				engineGUI.initSchema(getSchemaSteps());
				processTables();
			}

			if (engineSetUp.isImportExportEnabled())
			{
				engineGUI.initData(getDataSteps());
				processImportExport();
			}

			finishEngine();
		} catch (Exception exc)
		{
			ZalsaNix.addToErrorsLogAndShow(exc);
		}
	}

	/**
	 * Stops the loops before their next table; work on the current table is not interrupted here.
	 */
	public void cancel()
	{
		isNotStopped = false;
		engineGUI.setVisible(false);
	}

	protected void processTables() throws Exception
	{
		int numberOfTables = getNumberOfTableToProcess();
		Vector selectedTables = tableManager.getSelectedTables();

		// Drop comes before create, so when both are checked the table is created afresh;
		// createTable still checks for an existing table.
		for (int i = 0; i < numberOfTables && isNotStopped; i++)
		{
			if (engineSetUp.needToDropTables())
			{
				deleteTable((Table) selectedTables.elementAt(i));
				engineGUI.incrementSchema();
			}
			if (engineSetUp.needToCreateTables())
			{
				createTable((Table) selectedTables.elementAt(i));
				engineGUI.incrementSchema();
			}
		}
		engineGUI.finishSchema();
	}

	protected void processImportExport() throws Exception
	{
		try
		{
			((JDBCDataSource)destDataSource).setUseTransaction(needToUseTransaction);
			
			Vector selectedTables = tableManager.getSelectedTables();
			
			int numberOfTables = getNumberOfTableToProcess();
			for (int i = 0; i < numberOfTables && isNotStopped; i++)
			{
				processImportExport((Table) selectedTables.elementAt(i));
			}
			
			// A cancel ends the loop early, and the tables written so far are still committed.
			if(needToUseTransaction)
				((JDBCDataSource)destDataSource).commitTransaction();
		
			engineGUI.finishData();
		} catch (Exception exc)
		{
			// Rolls back all tables written in this phase, then rethrows so run() reports the
			// error.
			if(needToUseTransaction)
				((JDBCDataSource)destDataSource).rollbackTransaction();
			throw exc;
		}
	}

	/**
	 * The action bar is sized to the source row count and advances through incrementAction, which
	 * exportData can call because it receives this engine. The result set is closed in finally
	 * even when the export fails; if importData itself throws, there is nothing to close.
	 */
	protected void processImportExport(Table table) throws Exception
	{
		engineGUI.initAction(sourceDataSource.getRowNumber(table));
		
		String tableName = destDataSource.getTableName(table);
		engineGUI.importData(tableName, sourceDataSource.getDataSourceName());
		ResultSet rs = ((JDBCDataSource)sourceDataSource).importData(table);
		try
		{
			engineGUI.incrementTable();

			engineGUI.exportData(tableName, destDataSource.getDataSourceName());
			((JDBCDataSource)destDataSource).exportData(table, rs, maxRowNumber, this);
			engineGUI.incrementTable();
		}
		finally
		{
			rs.close();
		}
	}

	public void incrementAction()
	{
		engineGUI.incrementAction();
	}
	
	private void deleteTable(Table table) throws Exception
	{
		engineGUI.deleteTableName(destDataSource.getTableName(table));
		destDataSource.deleteTable(table);
	}

	/**
	 * When the destination already has the table, a rule picks the outcome: REMOVE variants
	 * deselect it, DROP_CREATE variants drop and re-create it, and any other status, such as
	 * NO_RULES from a closed dialog, leaves the existing table as it is. A table not yet present
	 * is simply created.
	 */
	protected void createTable(Table table) throws Exception
	{
		String tableName = destDataSource.getTableName(table);
		engineGUI.createTableName(tableName);
		
		if (containsTable(table))
		{
			// With "Always Apply" set, the previous rulesStatus is reused and neither the rule nor
			// the user is consulted.
			if (!isApplyAlways)
			{
				if (tableSchemaRules.needsToAskUser())
					rulesStatus = getUserChoice(tableName);
				else
					rulesStatus = tableSchemaRules.getRuleType();
			}

			if (rulesStatus == SchemaRules.ALWAYS_REMOVE || rulesStatus == SchemaRules.REMOVE)
				removeTableFromSelection(table);
			else
			if (rulesStatus == SchemaRules.ALWAYS_DROP_CREATE || rulesStatus == SchemaRules.DROP_CREATE)
			{
				deleteTable(table);
				destDataSource.createTable(table);
			}
		} else
			destDataSource.createTable(table);
	}

	/**
	 * Option indexes map as 1 = "Delete Table" to DROP_CREATE and 2 = "Skip Table" to REMOVE;
	 * index 0 is the checkbox, and a closed dialog keeps NO_RULES. "Skip Table" is the default
	 * button.
	 */
	private int getUserChoice(String tableName)
	{
		int choice = SchemaRules.NO_RULES;

		JCheckBox alwaysApplyCB = new JCheckBox("Always Apply");
		Object[] options =
			{
				alwaysApplyCB,
				"Delete Table",
				"Skip Table" };
		
		String question = "The Table \"" + tableName + "\" Already exists.\nWhat would you like to do?";
		int value = JOptionPane.showOptionDialog(engineGUI, question, "Question", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
			options, options[2]);
		// The checkbox is read whichever button was pressed, so even a closed dialog can make
		// NO_RULES apply to all later conflicts.
		isApplyAlways = alwaysApplyCB.isSelected();
		switch (value)
		{
			case 1 :
				choice = SchemaRules.DROP_CREATE;
				break;
			case 2 :
				choice = SchemaRules.REMOVE;
				break;
		}
		return choice;
	}

	private boolean containsTable(Table table) throws Exception
	{
		return destDataSource.containsTable(table);
	}

	private void removeTableFromSelection(Table table)
	{
		zalsaNixMain.getTableDataModel().deselectTable(table);
	}
}
