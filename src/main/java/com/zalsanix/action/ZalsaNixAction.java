/*
 * Base for the application's Swing actions: keeps the main model that subclasses call in
 * actionPerformed, and wraps AbstractAction's key-value store for label, tooltip and small icon.
 */
package com.zalsanix.action;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.module.model.ZalsaNixMain;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ZalsaNixAction extends AbstractAction {

	protected ZalsaNixMain zalsaNixMain;

	public ZalsaNixAction(ZalsaNixMain zalsaNixMain) {
		this.zalsaNixMain = zalsaNixMain;
	}

	public void setToolTip(String toolTip){
		putValue(SHORT_DESCRIPTION,toolTip);
	}

	public void setName(String name){
		putValue(NAME,name);
	}

	public String getName(){
		return (String)getValue(NAME);
	}

	public void setIcon(Icon icon){
		putValue(SMALL_ICON,icon);
	}
	
	public void setIcon(String iconName){
		// Resolves the name under images/ using this action's class loader.
		putValue(SMALL_ICON,ZalsaNix.getIcon(this,iconName));
	}
	
	
	}
