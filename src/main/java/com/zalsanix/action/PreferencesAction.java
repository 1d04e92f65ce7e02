/*
 * Swing action labelled Preferences that asks the shared main model to display preferences; any
 * exception goes to the errors log, which is then brought up.
 */
package com.zalsanix.action;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

public class PreferencesAction extends ZalsaNixAction {

	public PreferencesAction(ZalsaNixMain zalsaNixMain){
		super(zalsaNixMain);
		setName("Preferences");
		setToolTip("Preferences.");
		setIcon("preferences.gif");
	}

	public void actionPerformed(ActionEvent event) {
		try {
			this.zalsaNixMain.displayPreferences();
		} catch (Exception e) {
			ZalsaNix.addToErrorsLogAndShow(e);
		}
	}

}
