package com.zalsanix.module.login;

import javax.swing.JTextField;

/** Provides the graphical and functional specificity of a login form for FileMaker databases
 */
public class FileMakerLoginPanel extends JDBCLoginPanel
{

	protected JTextField serverPortTF;

	/**
	 * The GUI is built by the LoginPanel constructor through createGUI.
	 */
	public FileMakerLoginPanel()
	{
	}

	public String getServerPort()
	{
		return serverPortTF.getText();
	}

	public void setServerPort(String serverPort)
	{
		serverPortTF.setText(serverPort);
	}

	// FileMaker connections are never reported as secure
	public boolean isConnectionSecure()
	{
		return false;
	}

	public void createGUI()
	{
		super.createGUI();
		// drops the "Database Name:" row added by the JDBC form
		remove(1);
		serverPortTF = new JTextField("2399", 6);
		add(DataSourcePanel.createSubPanel(serverPortTF, "Port:"));
	}
}
