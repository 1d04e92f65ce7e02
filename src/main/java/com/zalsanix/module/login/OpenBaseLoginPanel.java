package com.zalsanix.module.login;

import javax.swing.JTextField;

/** Provides the graphical and functional specificity of a login form for OpenBase databases
 */
public class OpenBaseLoginPanel extends JDBCLoginPanel
{

	/**
	 * This field hides the one in JDBCLoginPanel. The getter and setter here use this one.
	 */
	protected JTextField databasePortTF;

	public OpenBaseLoginPanel()
	{
	}

	public String getDatabasePort()
	{
		return databasePortTF.getText();
	}

	public void setDatabasePort(String databasePort)
	{
		databasePortTF.setText(databasePort);
	}

	protected void createGUI()
	{
		// super goes first so the Port row comes after the JDBC rows.
		super.createGUI();
		databasePortTF = new JTextField(6);
		add(DataSourcePanel.createSubPanel(databasePortTF, "Port:"));
	}

}
