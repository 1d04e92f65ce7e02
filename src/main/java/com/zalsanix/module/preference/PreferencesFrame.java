/*
 * Preferences window with one tab per PreferencePanel and an Ok/Cancel bar. createGUI registers
 * each panel, which records it in a list and adds it as a tab. Pressing Ok or Cancel runs
 * saveChanges or cancelChanges on every registered panel in registration order, then hides the
 * window. Because the window is hidden rather than disposed, its panels and their state persist
 * between displays.
 */
package com.zalsanix.module.preference;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.view.MyJFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PreferencesFrame extends MyJFrame implements ActionListener
{
	protected ZalsaNixMain zalsaNixMain;
	protected JTabbedPane tabbedPane;
	
	protected Vector listOfPreferencePanel;
	
	// Components
	private JButton cancelButton;
	private JButton okButton;
	
	public PreferencesFrame(ZalsaNixMain parent)
	{
		super("Preferences");
		
		// Must be set before createGUI, because each panel's constructor reads the data sources
		// and main window back through this frame.
		this.zalsaNixMain = parent;

		createGUI();
	}

	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		
		if (source == okButton)
		{
			saveChanges();
		}
		
		else if (source == cancelButton)
		{
			cancelChanges();
		}
		
		// An action from any other source just hides the window, without saving or cancelling.
		setVisible(false);
	}
	
	protected void saveChanges()
	{
		int nbElement = listOfPreferencePanel.size();
		
		for (int i=0; i<nbElement; i++)
		{
			PreferencePanel panel = (PreferencePanel)listOfPreferencePanel.elementAt(i);

			panel.saveChanges();
		}
	}
	
	protected void cancelChanges()
	{
		int nbElement = listOfPreferencePanel.size();
		
		for (int i=0; i<nbElement; i++)
		{
			PreferencePanel panel = (PreferencePanel)listOfPreferencePanel.elementAt(i);

			panel.cancelChanges();
		}
	}

	
	public DataSource getSourceDS()
	{
		return zalsaNixMain.getSourceDS();
	}
	
	public DataSource getDestinationDS()
	{
		return zalsaNixMain.getDestinationDS();
	}
	
	public ZalsaNixMain getZalsaNixMain()
	{
		return zalsaNixMain;
	}
	
	public JTabbedPane getTabbedPane()
	{
		return this.tabbedPane;
	}
	
	
	
	
	
	
	//-------------------------------------------------------------------
	//
	//	GUI related methods
	//
	//-------------------------------------------------------------------
	

	protected void registerTab(PreferencePanel tab)
	{
		// The list is created on first registration; tabbedPane must already exist before this
		// method is called.
		if (listOfPreferencePanel == null)
			listOfPreferencePanel = new Vector();
		
		listOfPreferencePanel.addElement(tab);
		// The tab title comes from the panel, and tabs appear in registration order.
		tabbedPane.addTab(tab.getPanelLabelName(),tab);
 	}
 	
 	
	protected void createGUI()
	{
		
		JPanel panel;
		
		//Description / Tab
		tabbedPane = new JTabbedPane();
		
		
		//Schema Rules
		registerTab(new SchemaRulesPreference(this));

		//Transaction Rules
		registerTab(new TransactionRulesPreference(this));
			
		
		//Button
		//--------
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.setBorder(BorderFactory.createRaisedBevelBorder());

		panel.add(Box.createHorizontalGlue());

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		panel.add(cancelButton);

		panel.add(Box.createRigidArea(new Dimension(5,0)));

		okButton = new JButton("Ok");
		// Pressing Enter in the window triggers Ok and so saves.
		this.getRootPane().setDefaultButton(okButton);
		okButton.addActionListener(this);
		panel.add(okButton);

		panel.add(Box.createRigidArea(new Dimension(10,0)));
				

		//The main container
		//-------------------
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(tabbedPane);
		mainPanel.add(panel);
			
		this.getContentPane().add(mainPanel);

		this.setResizable(false);
		
	}
}
