/*
 * Base for one tab of the preferences window: it copies the data sources and main window from its
 * owning PreferencesFrame, then calls the subclass's createGUI from inside this constructor.
 * Because that call runs before the subclass constructor body, a field set in createGUI must have
 * no initialiser, or the initialiser would overwrite it.
 */
package com.zalsanix.module.preference;

import com.zalsanix.datasource.DataSource;
import com.zalsanix.module.model.ZalsaNixMain;

import javax.swing.JPanel;

public abstract class PreferencePanel extends JPanel
{
	protected ZalsaNixMain zalsaNixMain;
	protected PreferencesFrame parentPreferences;
	protected DataSource sourceDS;
	protected DataSource destinationDS;
	
	public PreferencePanel(PreferencesFrame parent)
	{
		super();
		
		this.parentPreferences = parent;
		this.sourceDS = parent.getSourceDS();
		this.destinationDS = parent.getDestinationDS();
		this.zalsaNixMain = parent.getZalsaNixMain();
		
		createGUI();
	}

	
	
	public DataSource getSourceDS()
	{
		return sourceDS;
	}
	
	public DataSource getDestinationDS()
	{
		return destinationDS;
	}
	
	public ZalsaNixMain getZalsaNixMain()
	{
		return parentPreferences.getZalsaNixMain();
	}
	
		
	/**
	 * Does nothing by default; the frame calls it on every registered panel when Ok is pressed, so
	 * subclasses override it to keep their edits.
	 */
	public void saveChanges()
	{
	}
	
	public void cancelChanges()
	{
	}
	
	
	protected abstract String getPanelLabelName();
	
	protected abstract void createGUI();
}
