/*
 * Swing action labelled Inspector that asks the shared main model to inspect the current
 * selection, sending any exception to the errors log and showing that log.
 */
package com.zalsanix.action;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

public class InspectorAction extends ZalsaNixAction {

	public InspectorAction(ZalsaNixMain zalsaNixMain){
		super(zalsaNixMain);
		setName("Inspector");
		setToolTip("Inspect the current selection item.");
		setIcon("Information24.gif");
	}

	public void actionPerformed(ActionEvent event) {
		try {
			this.zalsaNixMain.inspectSelection();
		} catch (Exception e) {
			ZalsaNix.addToErrorsLogAndShow(e);
		}
	}

}
