package com.zalsanix.module.login;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.view.MyJFrame;
import com.zalsanix.view.menu.LoginMenuBar;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/** The DataSourceChooser is the main window of the application. It proposes to choose the Data Sources involved in the transfer.
 */
public class DataSourceChooser extends MyJFrame implements ActionListener
{
	public static final String FILE_NAME = "defaults.dat";
	public static final String DEFAULT_LOGFILE = "log.txt";
	private ZalsaNix application;
	private Vector listOfSourceDS;
	private Vector listOfDestinationDS;
	private JButton cancelButton;
	private JButton connectButton;
	private DataSourcePanel sourcePanel;
	private DataSourcePanel destinationPanel;
	protected File historyFile;
	protected BufferedWriter historyWriter;
	protected BufferedReader historyReader;

	/**
	 * Order matters: loadDataSources fills the lists that createGUI hands to the panels, and init
	 * needs those panels to exist.
	 */
	public DataSourceChooser(ZalsaNix application)
	{
		super("Data Sources Chooser");
		this.application = application;
		addWindowListener(new WindowAdapter() {
			// Closing this window quits the whole application.
			public void windowClosing(WindowEvent e)
			{
				ZalsaNix.quit();
			}
		});

		loadDataSources();
		createGUI();
		init();
		centerAndDisplay();
	}

	/** Closes the history streams, frees the resources detained by the Data Source Panels and disposes this window
	 */
	public void freeMemory() throws Exception
	{
		// Each resource is nulled after release, so a second call skips what is already freed.
		if (historyWriter != null)
		{
			historyWriter.close();
			historyWriter = null;
		}
		if (historyReader != null)
		{
			historyReader.close();
			historyReader = null;
		}
		if (sourcePanel != null)
		{
			sourcePanel.freeMemory();
			sourcePanel = null;
		}
		if (destinationPanel != null)
		{
			destinationPanel.freeMemory();
			destinationPanel = null;
		}
		dispose();
	}

	/** Fills previous connection settings if any
	 */
	protected void init()
	{
		try
		{
			// The path is relative to the working directory. If the file cannot be opened,
			// historyReader stays null.
			historyFile = new File("history.txt");
			historyReader = new BufferedReader(new FileReader(historyFile));
		}
		catch (IOException e)
		{
			// If history.txt does not exist, the values set by default will be used
		}
		
		try
		{
			// Source is read before destination, the same order connectToDataSource writes them.
			// With a null reader each panel falls back to its first data source.
			sourcePanel.loadParameters(historyReader);
			destinationPanel.loadParameters(historyReader);
		}
		catch (IOException e)
		{
			ZalsaNix.addToErrorsLogAndShow(e);
		}
	}

	protected void loadDataSources()
	{
		listOfSourceDS = application.getRegisteredDataSourceModel().getSourceDataSources();
		listOfDestinationDS = application.getRegisteredDataSourceModel().getDestinationDataSources();
	}

	//	implementation of ActionListener to perform actions
	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();
		if (source == connectButton)
			connectToDataSource();
		else if (source == cancelButton)
			ZalsaNix.quit();
	}

	/** Connects to the database proposed by the source Data Source Panel and the destination Data Source Panel, creates the
	 * ZalsaNixMain with them and frees all the resources used.
	 */
	private void connectToDataSource()
	{
		// An expired license blocks connecting and opens the license window instead.
		if (this.application.getLicense().hasExpired() == false)
		{
			try
			{
				// Write connection informations
				this.historyWriter = new BufferedWriter(new FileWriter(this.historyFile));
				this.sourcePanel.saveParameters(historyWriter);
				this.destinationPanel.saveParameters(historyWriter);
				this.historyWriter.close();
				// Get the selected data sources and connect to them.
				DataSource sourceDataSource = sourcePanel.getDataSource();
				DataSource destinationDataSource = destinationPanel.getDataSource();
				sourceDataSource.connectToDataSource();
				destinationDataSource.connectToDataSource();
				// This window is freed only after the main window is built. Any earlier exception
				// leaves the chooser open and is logged.
				new ZalsaNixMain(application, sourceDataSource, destinationDataSource);
				freeMemory();
			}
			catch (Exception exception)
			{
				ZalsaNix.addToErrorsLogAndShow(exception);
			}
		}
		else
		{
			this.application.showLicenseWindow();
		}
	}

	/** Creates the graphical interface.
	 */
	private void createGUI()
	{
		this.setJMenuBar(new LoginMenuBar(this.application));
		sourcePanel = new DataSourcePanel(this, "Source", listOfSourceDS);
		destinationPanel = new DataSourcePanel(this, "Destination", listOfDestinationDS);
		JPanel contentsPanel = new JPanel();
		contentsPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		contentsPanel.setLayout(new BoxLayout(contentsPanel, BoxLayout.Y_AXIS));
		contentsPanel.add(sourcePanel);
		contentsPanel.add(Box.createRigidArea(new Dimension(0, 30)));
		contentsPanel.add(destinationPanel);
		contentsPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
		buttonsPanel.add(Box.createHorizontalGlue());
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		connectButton = new JButton("Connect");
		// Pressing Enter triggers Connect.
		getRootPane().setDefaultButton(connectButton);
		connectButton.addActionListener(this);
		buttonsPanel.add(connectButton);
		JPanel borderPanel = new JPanel();
		borderPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		borderPanel.setLayout(new BoxLayout(borderPanel, BoxLayout.Y_AXIS));
		borderPanel.add(contentsPanel);
		borderPanel.add(buttonsPanel);
		this.getContentPane().add(borderPanel);
		this.setResizable(false);
	}
}
