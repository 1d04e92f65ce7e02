/*
 * Shows the key of the current license above two tables, one backed by the application's license
 * features model and one by its registered data source model, and lets the user register a new
 * key. The constructor builds the components in createGUI before init fills the key field, and
 * init needs that order. On Register, the license checker turns the typed key into a License. Only
 * a valid one is saved and made the application's license, and the features model is refreshed
 * after every attempt.
 */
package com.zalsanix.module.license;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.license.License;
import com.zalsanix.license.LicenseChecker;
import com.zalsanix.view.MyJFrame;
import com.zalsanix.view.renderer.BooleanTableCellRenderer;
import com.zalsanix.view.renderer.TableCellColorRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/** The LicenseFrame enables the user to know the actual Features allowed and the Data Sources allowed by the current license
 * and to Register a new one.
 */
public class LicenseFrame extends MyJFrame implements ActionListener
{
	private ZalsaNix application;
	/**
	 * Taken once from the application in the constructor; it turns keys into licenses and saves
	 * them in actionPerformed.
	 */
	private LicenseChecker licenseChecker;
	private JTextField licenseKeyTF;
	private JButton registerButton;
	private JTable featuresTable;
	private JTable registeredDataSourceTable;

	public LicenseFrame(ZalsaNix application)
	{
		super("Registration");
		this.application = application;
		this.licenseChecker = application.getLicenseChecker();
		createGUI();
		init();
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only the Register button has this frame as listener, and it also fires on Enter because
		// it is the root pane's default button.
		if (e.getSource() == registerButton)
		{
			// Get the entered key
			String key = licenseKeyTF.getText();
			
			// Get the corresponding license
			License license = licenseChecker.getLicense(key, ZalsaNix._applicationDefinition.getApplicationType());
			
			// An invalid key is only cleared from the field, so the application keeps the license
			// it already had.
			if (license.isValid())
			{
				licenseChecker.save(license);
				this.application.setLicense(license);
			}
			else
				licenseKeyTF.setText("");
			
			// Runs for valid and invalid keys alike, so the features table redraws from the model
			// after every attempt.
			this.application.getLicenseFeaturesModel().fireTableDataChanged();
		}
	}

	protected void init()
	{
		// Shows the key of the license the application holds now; licenseKeyTF must already exist,
		// which is why the constructor calls createGUI first.
		licenseKeyTF.setText(this.application.getLicense().getLicenseValue());
	}

	private void createGUI()
	{
		JPanel formPanel = new JPanel();
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		formPanel.setLayout(new BoxLayout(formPanel, BoxLayout.Y_AXIS));
		JPanel licenseKeyP = new JPanel();
		licenseKeyP.add(new JLabel("Your current license Key: "));
		licenseKeyTF = new JTextField(20);
		licenseKeyP.add(licenseKeyTF);
		
		// initializes the license Features Table
		featuresTable = new JTable(this.application.getLicenseFeaturesModel());
		// Applies to every column class of the features table, while the data source table gets a
		// Boolean renderer that draws checked cells with an image.
		featuresTable.setDefaultRenderer(Object.class, new TableCellColorRenderer());
		
		// initializes the registered data sources Table
		registeredDataSourceTable = new JTable(this.application.getRegisteredDataSourceModel());
		registeredDataSourceTable.setDefaultRenderer(Boolean.class, new BooleanTableCellRenderer("checked.gif"));
		// Both scroll panes ask for a 300 by 100 pixel view, which sizes the window because it
		// cannot be resized.
		featuresTable.setPreferredScrollableViewportSize(new Dimension(300, 100));
		registeredDataSourceTable.setPreferredScrollableViewportSize(new Dimension(300, 100));
		
		formPanel.add(licenseKeyP);
		formPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		formPanel.add(new JScrollPane(featuresTable));
		formPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		formPanel.add(new JScrollPane(registeredDataSourceTable));
		formPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		buttonPanel.add(Box.createHorizontalGlue());
		this.registerButton = new JButton("Register");
		this.registerButton.addActionListener(this);
		buttonPanel.add(this.registerButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(formPanel);
		mainPanel.add(buttonPanel);
		getRootPane().setDefaultButton(registerButton);
		getContentPane().add(mainPanel);
		this.setResizable(false);
		// Called before init runs, so the window is built and placed before the key field receives
		// the current key.
		centerAndDisplay();
	}
}
