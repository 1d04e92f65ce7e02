/*
 * Stand-in for MRJ Adapter's net.roydesign.app.AboutJMenuItem (see Application).
 * On this platform the system puts no About item in a menu by itself, so the
 * program adds it to its own menu; its action runs what its listeners say.
 */
package net.roydesign.app;

import javax.swing.JMenuItem;

public class AboutJMenuItem extends JMenuItem
{
	public AboutJMenuItem(String text)
	{
		super(text);
	}

	public static boolean isAutomaticallyPresent()
	{
		return false;
	}
}
