/*
 * Setup window where the user picks which phases Engine runs and where schema output goes; Engine
 * reads every choice through the getters when a run starts. The nested TableSetUp and DataSetUp
 * panels create the outer window's controls and assign them through their owner reference, so
 * createGUI must build them before any getter is called. Start runs the engine on a new thread.
 * Defaults are both phases on, drop and create on, and output to the data source.
 */
package com.zalsanix.module.engine;

import com.zalsanix.view.MyJFrame;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class EngineSetUp extends MyJFrame implements ActionListener
{
	protected Engine engine;

	private JRadioButton fileRB;
	private JRadioButton consoleRB;
	private JRadioButton dataSourceRB;
	private JCheckBox enableTableCB;
	private JCheckBox enableDataCB;
	private JCheckBox dropTableCB;
	private JCheckBox createTableCB;
	private JButton startButton;
	private TableSetUp tableSetUp;
	private JTextField filePath;
	/**
	 * The worker thread of the current or last run, kept so that start can tell whether a run is
	 * still going.
	 */
	private Thread thread;
	
	public EngineSetUp(Engine engine)
	{
		super("Setup");
		this.engine = engine;
		createGUI();
	}

	public void actionPerformed(ActionEvent ae)
	{
		Object anObject = ae.getSource();
		if ( anObject == startButton )
			start();
	}

	/**
	 * Only one run at a time: a click while the previous thread is alive is ignored.
	 */
	public void start()
	{
		if (thread == null || !thread.isAlive())
		{
			thread  = new Thread(engine);
			thread.start();
		}
	}

	public boolean isTableCreationEnabled()
	{
		return enableTableCB.isSelected();
	}

	public boolean isImportExportEnabled()
	{
		return enableDataCB.isSelected();
	}

	public boolean needToDropTables()
	{
		return dropTableCB.isSelected();
	}

	public boolean needToCreateTables()
	{
		return createTableCB.isSelected();
	}

	/**
	 * The three output getters read radio buttons in one ButtonGroup, so once a choice is made
	 * only one of them returns true.
	 */
	public boolean needToOutputToFile()
	{
		return fileRB.isSelected();
	}

	public boolean needToOutputToConsole()
	{
		return consoleRB.isSelected();
	}

	public boolean needToOutputToDataSource()
	{
		return dataSourceRB.isSelected();
	}
	
	public File getOutputFile()
	{
		return new File(filePath.getText());
	}
	
	/**
	 * Each call opens a new buffered writer on the path typed in the text field, replacing the
	 * file's content; closing it is left to whoever receives it.
	 */
	public Writer getOutputWriter() throws IOException
	{
		return new BufferedWriter(new FileWriter(getOutputFile()));
	}
	
	private void createGUI()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));

		// Building these two panels fills in the checkbox, radio-button and text-field fields that
		// the getters read.
		tableSetUp = new TableSetUp(this);
		DataSetUp dataSetUp = new DataSetUp(this);
		
		mainPanel.add(tableSetUp);
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		mainPanel.add(dataSetUp);
		
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel,BoxLayout.X_AXIS));
		buttonsPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		buttonsPanel.add(Box.createHorizontalGlue());
		startButton = new JButton("Start");
		startButton.addActionListener(this);
		buttonsPanel.add(startButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(10,0)));
		
		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BoxLayout(innerPanel,BoxLayout.Y_AXIS));
		innerPanel.add(mainPanel);
		innerPanel.add(buttonsPanel);
		
		getContentPane().add(innerPanel);

		setResizable(false);
		centerAndDisplay();
	}
	
	/**
	 * Panel for the schema phase: the enable box, the drop and create tasks, and the output choice
	 * with its file path.
	 */
	private static class TableSetUp extends JPanel implements ActionListener
	{
		private final EngineSetUp owner;
		private JButton setFileButton;
		private FileDialog fileDialog;
		
		public TableSetUp(EngineSetUp owner)
		{
			this.owner = owner;
			createGUI();
		}
		
		/**
		 * Toggling the enable box enables or disables the whole section. The file dialog is
		 * created once and reused.
		 */
		public void actionPerformed(ActionEvent ae)
		{
			Object anObject = ae.getSource();
			if ( anObject == owner.enableTableCB )
				setEnable(owner.enableTableCB.isSelected());
			else
			if( anObject == setFileButton)
			{
				if (fileDialog == null)
					fileDialog = new FileDialog(owner,"Select File",FileDialog.LOAD);
				// FileDialog is modal, so getFile is read after the user closes it; null means the
				// dialog was cancelled and the path is left as it is.
				fileDialog.show();
				String file = fileDialog.getFile();
				if (file != null)
				{
					File fileObj = new File(fileDialog.getDirectory(),file);
					owner.filePath.setText(fileObj.getAbsolutePath());
					// Picking a file also switches the output choice to File.
					owner.fileRB.setSelected(true);
				}
			}
		}
		
		private void createGUI()
		{
			setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			JPanel enableTablePanel = new JPanel();
			FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
			layout.setHgap(0);
			enableTablePanel.setLayout(layout);
			
			owner.enableTableCB = new JCheckBox("Enable Table Schema Creation");
			owner.enableTableCB.setSelected(true);
			owner.enableTableCB.addActionListener(this);
			enableTablePanel.add(owner.enableTableCB);

			JPanel tablePanel = new JPanel();
			tablePanel.setLayout(new BoxLayout(tablePanel,BoxLayout.Y_AXIS));
			tablePanel.setBorder(BorderFactory.createEtchedBorder());
			owner.dropTableCB = createCheckBox("Drop Tables");
			owner.createTableCB = createCheckBox("Create Tables");
			owner.dropTableCB.setSelected(true);
			owner.createTableCB.setSelected(true);
			
			tablePanel.add(createSubPanel("Tasks: ", createPanel(owner.dropTableCB), 60, 15));
			tablePanel.add(createSubPanel(null, createPanel(owner.createTableCB), 60, 15));
			tablePanel.add(Box.createRigidArea(new Dimension(0,10)));
			
			ButtonGroup group = new ButtonGroup();
			owner.fileRB = createRadioButton("File: ", group);
			owner.consoleRB = createRadioButton("Console", group);
			owner.dataSourceRB = createRadioButton("Data Source", group);
			// Data source is the default output; the three buttons share one group, so selecting
			// one clears the others.
			owner.dataSourceRB.setSelected(true);

			owner.filePath = new JTextField(30);
			setFileButton = new JButton("Set Path");
			setFileButton.addActionListener(this);
			
			
			JPanel filePanel = new JPanel();
			filePanel.add(owner.fileRB);
			filePanel.add(owner.filePath);
			filePanel.add(setFileButton);
			tablePanel.add(createSubPanel("Output: ", filePanel, 60, 15));			

			tablePanel.add(createSubPanel(null, createPanel(owner.consoleRB), 60, 15));
			tablePanel.add(createSubPanel(null, createPanel(owner.dataSourceRB), 60, 15));

					
			add(enableTablePanel);
			add(tablePanel);
		}

		private JRadioButton createRadioButton(String label, ButtonGroup group)
		{
			JRadioButton radioButton = new JRadioButton(label);
			group.add(radioButton);
			return radioButton;
		}


		private JCheckBox createCheckBox(String label)
		{
			JCheckBox checkBox = new JCheckBox(label);
			checkBox.addActionListener(this);
			return checkBox;
		}
		
		private JPanel createPanel(JComponent component)
		{
			JPanel panel = new JPanel();
			panel.add(component);
			return panel;
		}

		/**
		 * Disabling the panel does not disable its children, so each control is switched off
		 * explicitly. The enable box sits in a separate panel and is not touched, so the user can
		 * switch the section back on.
		 */
		private void setEnable(boolean enable)
		{
			super.setEnabled(enable);
			owner.dropTableCB.setEnabled(enable);
			owner.createTableCB.setEnabled(enable);
			owner.fileRB.setEnabled(enable);
			owner.filePath.setEnabled(enable);
			setFileButton.setEnabled(enable);
			owner.consoleRB.setEnabled(enable);
			owner.dataSourceRB.setEnabled(enable);
		}
	}

	/**
	 * Panel for the data phase, holding only its enable box; Engine reads that box's state when a
	 * run starts, so no listener is needed.
	 */
	private static class DataSetUp extends JPanel
	{
		private final EngineSetUp owner;
		
		public DataSetUp(EngineSetUp owner)
		{
			this.owner = owner;
			createGUI();
		}
		
		private void createGUI()
		{
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			JPanel panel = new JPanel();
			FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
			layout.setHgap(0);
			panel.setLayout(layout);
			owner.enableDataCB = new JCheckBox("Enable Data Import/Export");
			owner.enableDataCB.setSelected(true);
			panel.add(owner.enableDataCB);
			add(panel);
		}
	}
}
