/*
 * Stand-in for MRJ Adapter's net.roydesign.app.PreferencesJMenuItem (see Application).
 * On this platform the system puts no Preferences item in a menu by itself, so the
 * program adds it to its own menu; its action runs what its listeners say.
 */
package net.roydesign.app;

import javax.swing.JMenuItem;

public class PreferencesJMenuItem extends JMenuItem
{
	public PreferencesJMenuItem(String text)
	{
		super(text);
	}

	public static boolean isAutomaticallyPresent()
	{
		return false;
	}
}
