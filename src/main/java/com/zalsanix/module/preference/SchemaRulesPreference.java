/*
 * Tab that shows the rule for a name clash during table creation as four radio buttons and edits
 * the shared SchemaRules held by the main window. The buttons are built in createGUI during the
 * base constructor. Only after that does this constructor fetch the rules and call init to select
 * the button matching the current rule type. Each click writes its rule into the SchemaRules
 * object at once; Ok and Cancel then call saveChanges or cancelChanges on that object, and Cancel
 * also re-syncs the buttons from whatever rule it then reports.
 */
package com.zalsanix.module.preference;

import com.zalsanix.module.engine.SchemaRules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SchemaRulesPreference extends PreferencePanel implements ActionListener
{
	protected SchemaRules tableSchemaRules;
	protected SchemaRules columnSchemaRules;
	protected JRadioButton removeTableButton;
	protected JRadioButton skipTableButton;
	protected JRadioButton recreateTableButton;
	protected JRadioButton askTableButton;
	
	
	public SchemaRulesPreference(PreferencesFrame parent)
	{
		super(parent);
		
		// Fetched after super returns, because createGUI runs inside the base constructor before
		// this field is set; init must come after it.
		tableSchemaRules = super.zalsaNixMain.getTableSchemaRules();
		init();
	}

	protected void init()
	{
		switch (tableSchemaRules.getRuleType())
		{
			case SchemaRules.ALWAYS_REMOVE: removeTableButton.setSelected(true); break;
			case SchemaRules.ALWAYS_SKIP: skipTableButton.setSelected(true);  break;
			case SchemaRules.ALWAYS_DROP_CREATE: recreateTableButton.setSelected(true);  break;
			case SchemaRules.ASK_USER: askTableButton.setSelected(true);  break;
			// An unrecognised rule value leaves every button unselected.
			default:
		}
	}
	
	
	public void actionPerformed(ActionEvent evt)
	{
		JRadioButton selectedButton = (JRadioButton)evt.getSource();
		
		// Only a button that ends up selected changes the rule; for example, clicking the skip
		// button sets ALWAYS_SKIP on the shared rules straight away, before Ok is pressed.
		if (selectedButton.isSelected())
		{
			if (selectedButton == removeTableButton)
				tableSchemaRules.setRuleType(SchemaRules.ALWAYS_REMOVE);
			else if (selectedButton == skipTableButton)
				tableSchemaRules.setRuleType(SchemaRules.ALWAYS_SKIP);
			else if (selectedButton == recreateTableButton)
				tableSchemaRules.setRuleType(SchemaRules.ALWAYS_DROP_CREATE);
			else if (selectedButton == askTableButton)
				tableSchemaRules.setRuleType(SchemaRules.ASK_USER);
		}
	}
	
		
	public void saveChanges()
	{
		tableSchemaRules.saveChanges();
	}
	

	public void cancelChanges()
	{
		tableSchemaRules.cancelChanges();
		// Reads the rule again after the revert so the radio buttons show the restored value.
		init();
	}
	
		
	
	protected String getPanelLabelName()
	{
		return "Schema Creation";
	}
	
	
	protected void createGUI()
	{
		this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));


		//Radio Button Row
		ButtonGroup group = new ButtonGroup();
		
		removeTableButton = createJRadioButton("Always remove the table from selection (safer).", group);
		skipTableButton = createJRadioButton("Always skip table creation.", group);

		recreateTableButton = createJRadioButton("Always delete the table first.", group);
		askTableButton = createJRadioButton("Ask each time what to do (gives more control).", group);
		
		
		
		JPanel basePanel = new JPanel();
		basePanel.setLayout(new BorderLayout());
		
		//for TABLE
		JPanel tableRadioButtonPanel = createRadioButtonPanel(
					"When a TABLE with the same name already exists",
					removeTableButton, skipTableButton, recreateTableButton, askTableButton);
		
		basePanel.add(tableRadioButtonPanel, BorderLayout.NORTH);
		
		basePanel.add(Box.createRigidArea(new Dimension(0,20)), BorderLayout.CENTER);

		basePanel.add(tableRadioButtonPanel, BorderLayout.SOUTH);
		
		
		this.add(basePanel);
	}
	
	//----------------------------------------------------
	//
	//	private GUI related
	//
	//----------------------------------------------------
	
	
	
	private JPanel createRadioButtonPanel(String title,
											JRadioButton button1,
											JRadioButton button2,
											JRadioButton button3,
											JRadioButton button4)
	{
		JPanel radioButtonPanel = new JPanel();


		radioButtonPanel.setLayout(new BoxLayout(radioButtonPanel, BoxLayout.Y_AXIS));
		radioButtonPanel.add(Box.createRigidArea(new Dimension(0,10)));

		radioButtonPanel.add(button1);
		radioButtonPanel.add(button2);
		radioButtonPanel.add(button3);
		radioButtonPanel.add(button4);
		radioButtonPanel.add(Box.createRigidArea(new Dimension(0,20)));
		
		TitledBorder titledBorder = new TitledBorder(BorderFactory.createEtchedBorder(), title);
		titledBorder.setTitleColor(Color.black);
		radioButtonPanel.setBorder(titledBorder);
		
		return radioButtonPanel;
	}
	
	private JRadioButton createJRadioButton(String label, ButtonGroup group)
	{
		JRadioButton button = new JRadioButton(label);
		button.addActionListener(this);
		// Sharing one ButtonGroup keeps at most one of the four buttons selected at a time.
		group.add(button);
			
		return button;
	}
	
}
