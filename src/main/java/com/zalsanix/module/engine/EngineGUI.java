/*
 * Progress dialog, owned by the setup window, that Engine drives from its worker thread. It holds
 * three ProgressTaskPanel bars: one for schema steps, one for table-level data steps and one for
 * the rows of the current table. For each bar Engine first sets a total (init*), then updates the
 * task text and increments it, and finish* resets it and shows "Done". The Cancel button only
 * forwards to Engine.cancel.
 */
package com.zalsanix.module.engine;

import com.zalsanix.view.MyJDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class EngineGUI extends MyJDialog implements ActionListener
{
	protected Engine engine;
	/**
	 * Sized by initSchema to the drop and create steps of all tables.
	 */
	private   ProgressTaskPanel schemaTaskPanel;
	/**
	 * Counts two steps per table (import, then export).
	 */
	private   ProgressTaskPanel tableProgressPanel;
	/**
	 * Re-initialized for each table with that table's source row count.
	 */
	private   ProgressTaskPanel actionProgressPanel;
	private   JButton  cancelButton;
	
	public EngineGUI(Engine engine)
	{
		super(engine.engineSetUp,"Processing");
		this.engine = engine;
		createGUI();
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		Object anObject = ae.getSource();
		if (anObject == cancelButton)
			engine.cancel();
	}
	
	public void initSchema(int numberOfSteps)
	{
		schemaTaskPanel.initProgressBar(numberOfSteps);
	}
	
	public void initData(int numberOfSteps)
	{
		tableProgressPanel.initProgressBar(numberOfSteps);
	}

	public void initAction(int numberOfSteps)
	{
		actionProgressPanel.initProgressBar(numberOfSteps);
	}

	public void deleteTableName(String tableName)
	{
		schemaTaskPanel.setTaskName("Delete Table: " + tableName);
	}

	public void createTableName(String tableName)
	{
		schemaTaskPanel.setTaskName("Create Table: " + tableName);
	}

	/**
	 * The data bar names the source while the action bar names the table; exportData then swaps in
	 * the destination name.
	 */
	public void importData(String tableName, String dataSourceName)
	{
		tableProgressPanel.setTaskName("Importing data from " + dataSourceName);
		actionProgressPanel.setTaskName(tableName);
	}

	public void exportData(String tableName, String dataSourceName)
	{
		tableProgressPanel.setTaskName("Exporting data to " + dataSourceName);
		actionProgressPanel.setTaskName(tableName);
	}

	public void incrementSchema()
	{
		schemaTaskPanel.incrementProgressBar();
	}

	public void incrementTable()
	{
		tableProgressPanel.incrementProgressBar();
	}

	public void incrementAction()
	{
		actionProgressPanel.incrementProgressBar();
	}
	
	/**
	 * Called at the start of each run, so a reused dialog starts from empty bars.
	 */
	public void clearGUI()
	{
		clearSchema();
		clearData();
	}
	
	/**
	 * Clearing first resets the bar, then the "Done" text replaces any task name left from the
	 * last table.
	 */
	public void finishSchema()
	{
		clearSchema();
		schemaTaskPanel.setTaskName("Done");
	}

	public void finishData()
	{
		clearData();
		tableProgressPanel.setTaskName("Done");
	}

	public void clearSchema()
	{
		schemaTaskPanel.clearTask();
	}

	public void clearData()
	{
		tableProgressPanel.clearTask();
		actionProgressPanel.clearTask();
	}

	/**
	 * Builds the schema section above the data section, with a 20-pixel gap, and a Cancel button
	 * pushed to the right by horizontal glue.
	 */
	private void createGUI()
	{
		setResizable(false);
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

		JPanel descPanel = new JPanel();
		descPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		descPanel.setLayout(new BoxLayout(descPanel, BoxLayout.Y_AXIS));
		
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BoxLayout(tablePanel, BoxLayout.Y_AXIS));
		TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), "Schema Creation");
		titledBorder.setTitleColor(Color.black);
		tablePanel.setBorder(titledBorder);
		schemaTaskPanel = new ProgressTaskPanel();
		
		tablePanel.add(schemaTaskPanel);

		JPanel dataPanel = new JPanel();
		dataPanel.setLayout(new BoxLayout(dataPanel, BoxLayout.Y_AXIS));
		titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), "Data Import/Export");
		titledBorder.setTitleColor(Color.black);
		dataPanel.setBorder(titledBorder);
		tableProgressPanel = new ProgressTaskPanel();
		dataPanel.add(tableProgressPanel);
		actionProgressPanel = new ProgressTaskPanel();
		dataPanel.add(actionProgressPanel);
		
		descPanel.add(tablePanel);
		descPanel.add(Box.createRigidArea(new Dimension(0,20)));		
		descPanel.add(dataPanel);
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		buttonsPanel.add(Box.createHorizontalGlue());
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		mainPanel.add(descPanel);
		mainPanel.add(buttonsPanel);
		
		getContentPane().add(mainPanel);
		
		centerAndDisplay();
	}
}
