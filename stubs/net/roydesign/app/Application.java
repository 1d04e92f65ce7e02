/*
 * Stand-in for MRJ Adapter's net.roydesign.app.Application, which no package
 * registry serves. Written from its callers in ZalsaNix: the application class
 * extends it and asks it for the About, Quit and Preferences menu items.
 * Each call gives a new item, as each window's menu bar holds its own.
 */
package net.roydesign.app;

public class Application
{
	public AboutJMenuItem getAboutJMenuItem()
	{
		return new AboutJMenuItem("About");
	}

	public QuitJMenuItem getQuitJMenuItem()
	{
		return new QuitJMenuItem("Quit");
	}

	public PreferencesJMenuItem getPreferencesJMenuItem()
	{
		return new PreferencesJMenuItem("Preferences");
	}
}
