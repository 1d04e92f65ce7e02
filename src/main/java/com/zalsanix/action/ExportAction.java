/*
 * Swing action labelled Export that asks the shared main model to run importExport; any exception
 * is added to the errors log, which is then shown.
 */
package com.zalsanix.action;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;

public class ExportAction extends ZalsaNixAction {

	public ExportAction(ZalsaNixMain zalsaNixMain){
		super(zalsaNixMain);
		setName("Export");
		setToolTip("Export.");
		setIcon("export.gif");
	}

	public void actionPerformed(ActionEvent event) {
		try {
			this.zalsaNixMain.importExport();
		} catch (Exception e) {
			ZalsaNix.addToErrorsLogAndShow(e);
		}
	}

}
