/*
 * Tab with a single checkbox that sets whether data export runs inside a transaction, backed by
 * the main window's shared TransactionRules.
 */
package com.zalsanix.module.preference;

import com.zalsanix.module.engine.TransactionRules;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;

public class TransactionRulesPreference extends PreferencePanel
{
	private TransactionRules transactionRules;
	private JCheckBox transactionCB;
	
	
	public TransactionRulesPreference(PreferencesFrame parent)
	{
		super(parent);

		// transactionCB has no initialiser, so the checkbox built by createGUI during super
		// survives, and init can then set it from the rules.
		transactionRules = super.zalsaNixMain.getTransactionRules();
		init();
	}
	
	
	
	protected void init()
	{
		boolean needTransaction = transactionRules.needToUseTransaction();
		transactionCB.setSelected(needTransaction);
	}
	
	
	public void saveChanges()
	{
		// Unlike the schema tab, the checkbox value reaches the rules only here on Ok; clicking
		// the checkbox alone changes nothing.
		transactionRules.setNeedToUseTransaction(transactionCB.isSelected());
		transactionRules.saveChanges();
	}
	
	public void cancelChanges()
	{
		transactionRules.cancelChanges();
		// Resets the checkbox from the rules after they revert.
		init();
	}
 
	
	protected String getPanelLabelName()
	{
		return "Database Transactions";
	}


	protected void createGUI()
	{
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		transactionCB = new JCheckBox("Put data export inside Transaction (Safer but slower)");
		this.add(transactionCB);
	}
	
}
