/*
 * Builds a login form with labelled rows for host, database name, login and password, and exposes
 * each row's text through getters and setters. The LoginPanel constructor calls createGUI, so the
 * rows exist once construction ends.
 */
package com.zalsanix.module.login;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

/** Provides the graphical and functional specificity of the login form for a generic JDBC database
 */
public class JDBCLoginPanel extends LoginPanel
{

	/**
	 * Assigned in createGUI during the superclass constructor; declaring them without initializers
	 * keeps those values once construction finishes.
	 */
	protected JTextField hostTF;
	protected JTextField databaseNameTF;
	protected JTextField loginTF;
	protected JTextField databasePortTF;
	protected JPasswordField passwordTF;

	public JDBCLoginPanel()
	{
	}

	public String getHost()
	{
		return hostTF.getText();
	}

	public void setHost(String host)
	{
		hostTF.setText(host);
	}

	public String getDatabaseName()
	{
		return databaseNameTF.getText();
	}

	public void setDatabaseName(String databaseName)
	{
		databaseNameTF.setText(databaseName);
	}

	public String getLogin()
	{
		return loginTF.getText();
	}

	public void setLogin(String login)
	{
		loginTF.setText(login);
	}

	public String getPassword()
	{
		// Copies the password field's char array into a new String.
		return new String(passwordTF.getPassword());
	}

	protected void createGUI()
	{
		super.createGUI();
		hostTF = new JTextField(15);
		databaseNameTF = new JTextField(15);
		loginTF = new JTextField(15);
		passwordTF = new JPasswordField(15);
		// Added in this order after the base layout; FileMakerLoginPanel removes the component at
		// index 1, which is the database name row.
		add(DataSourcePanel.createSubPanel(hostTF, "Host:"));
		add(DataSourcePanel.createSubPanel(databaseNameTF, "Database Name:"));
		add(DataSourcePanel.createSubPanel(loginTF, "Login:"));
		add(DataSourcePanel.createSubPanel(passwordTF, "Password:"));
	}
}
