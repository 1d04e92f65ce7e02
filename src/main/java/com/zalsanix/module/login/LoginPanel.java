package com.zalsanix.module.login;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** The super class of all Login Panels.
 */
public abstract class LoginPanel extends JPanel
{

	public LoginPanel()
	{
		// Calls the overridable createGUI, so subclass overrides run before subclass field
		// initializers.
		createGUI();
	}

	protected void createGUI()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

}
