/*
 * Lets the user pick one data source from a combo box and shows that source's login panel beneath
 * it, swapping the panel whenever the choice changes and repacking the parent frame.
 * loadParameters picks the initial source from a saved name, or the first source in the list, and
 * hands the rest of the stream to that source. saveParameters writes the chosen source's settings,
 * and getDataSource returns it to the caller.
 */
package com.zalsanix.module.login;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.datasource.DataSource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/** The DataSourcePanel is a graphical component to select what data source to use and display its associated login panel
 */
public class DataSourcePanel extends JPanel implements ActionListener
{

	/**
	 * Null until the first setSelectedDataSource call; afterwards its login panel is the one
	 * currently added below the combo box.
	 */
	private DataSource selectedDataSource;
	private Vector listOfDataSources;
	private String typeName;
	private JFrame parentFrame;
	private JComboBox driverListCB;

	/**
	 *Constructs a new dataSource Panel to select the Data Sources 
	 */
	public DataSourcePanel(JFrame frame, String title, Vector availableDataSources)
	{
		parentFrame = frame;
		typeName = title;
		listOfDataSources = availableDataSources;
		createGUI();
	}

	/**
	 * free all resources detained by this instance
	 */
	public void freeMemory()
	{
		parentFrame = null;
		listOfDataSources = null;
		selectedDataSource = null;
	}

	/**
     * Invoked when an action occurs (when the select Data Source is changed).
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The combo box's items are DataSource objects, so the selected item can be cast directly.
		setSelectedDataSource((DataSource)driverListCB.getSelectedItem());
	}

	/**
	 * Gets the selected Data Source
	 */
	
	public DataSource getDataSource()
	{
		return selectedDataSource;
	}

	/**
	 * Sets The selected Data Source, and changes the associated Login Panel
	 */
	
	public void setSelectedDataSource(DataSource newSelectedDataSource)
	{
		// On the first call no login panel is present yet, so one is only added; later calls swap
		// panels only when the source really changes.
		if (selectedDataSource == null)
			add(newSelectedDataSource.getLoginPanel());
		else if (selectedDataSource != newSelectedDataSource)
		{
			remove(selectedDataSource.getLoginPanel());
			add(newSelectedDataSource.getLoginPanel());
		}
		selectedDataSource = newSelectedDataSource;
		// Keeps the combo box in step when the selection comes from loadParameters rather than
		// from the user.
		driverListCB.setSelectedItem(selectedDataSource);
		// Resizes the window to the new login panel's preferred size.
		parentFrame.pack();
	}

	
	public void connectToDataSource() throws Exception
	{
		selectedDataSource.connectToDataSource();
	}

	public void loadParameters(BufferedReader settings) throws IOException
	{
		// Expects at least one data source, since element 0 is the fallback choice.
		int dsCount = listOfDataSources.size();
		boolean found = false;
		int i = 0;
		DataSource ds = (DataSource)listOfDataSources.elementAt(0);
		if (settings != null)
		{
			String dsName = settings.readLine();
			// Linear search for the saved name, for example list [A, B] and line "B" stops after
			// index 1 with B chosen; an unknown or missing name leaves the first source.
			while (!found && i < dsCount)
			{
				DataSource candidate = (DataSource)listOfDataSources.elementAt(i++);
				if (candidate.getDataSourceName().equals(dsName))
				{
					ds = candidate;
					found = true;
				}
			}
			setSelectedDataSource(ds);
			// The chosen source reads its own settings right after the name line, so the source
			// panel and the destination panel must read one shared reader in the same order in
			// which they were written.
			ds.loadParameters(settings);
		}
		else
			setSelectedDataSource(ds);
	}

	
	public void saveParameters(BufferedWriter writer)
	{
		try
		{
			// Errors are shown and logged here rather than thrown, so the caller goes on writing
			// the next panel's settings.
			selectedDataSource.saveParameters(writer);
			writer.flush();
		}
		catch (Exception e)
		{
			ZalsaNix.addToErrorsLogAndShow(e);
		}
	}

	
	private void createGUI()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), typeName);
		titledBorder.setTitleColor(Color.black);
		setBorder(titledBorder);
		driverListCB = new JComboBox<DataSource>(listOfDataSources);
		// Shows each item by its data source name.
		driverListCB.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
			{
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				setText(((DataSource)value).getDataSourceName());
				return this;
			}

		});
		// Registered after the items are in place, so building the combo box shows no login panel;
		// one appears only once loadParameters or setSelectedDataSource runs.
		driverListCB.addActionListener(this);
		add(createSubPanel(driverListCB, "Data Source:"));
	}

	
	public static JPanel createSubPanel(JComponent component, String labelText)
	{
		JLabel label = new JLabel(labelText);
		// A fixed 110 pixel width with right alignment lines the labels up across rows built by
		// this method.
		label.setPreferredSize(new Dimension(110, 15));
		label.setHorizontalAlignment(JLabel.RIGHT);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(label);
		panel.add(component);
		return panel;
	}

}
