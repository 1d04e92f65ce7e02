/*
 * Shows a fixed-size about window whose title, icon, name, version and contact email all come from
 * ZalsaNix._applicationDefinition. The constructor sets the title, then builds and shows the
 * content in one pass as a vertical stack of centered labels.
 */
package com.zalsanix.module.about;

import com.zalsanix.application.ZalsaNix;
import com.zalsanix.view.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AboutFrame extends MyJFrame
{
	public AboutFrame()
	{
		super("About " + ZalsaNix._applicationDefinition.getApplicationName());
		createGUI();
	}

	private void createGUI()
	{
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		// Padding is 10 pixels above and below and 50 at the sides.
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10,50,10,50));
		mainPanel.setBackground(Color.white);
		
		addLabel(mainPanel,ZalsaNix.getIcon(this,ZalsaNix._applicationDefinition.getIconName()));
		// Fixed gaps separate the labels: 10 pixels after the icon and after the name, 20 before
		// the email.
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		addLabel(mainPanel,ZalsaNix._applicationDefinition.getApplicationName());
		mainPanel.add(Box.createRigidArea(new Dimension(0,10)));
		addLabel(mainPanel,"version: " + ZalsaNix._applicationDefinition.getVersion());
		mainPanel.add(Box.createRigidArea(new Dimension(0,20)));
		addLabel(mainPanel,ZalsaNix._applicationDefinition.getEmail());
		
		getContentPane().add(mainPanel);
		
		setResizable(false);
		centerAndDisplay();
	}
	
	/**
	 * Setting X alignment to center is what centers each label inside the vertical BoxLayout; the
	 * icon overload below does the same.
	 */
	private void addLabel(JPanel panel,String message)
	{
		JLabel lab = new JLabel(message);
		lab.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(lab);
	}

	private void addLabel(JPanel panel,Icon icon)
	{
		JLabel lab = new JLabel();
		lab.setIcon(icon);
		lab.setAlignmentX(Component.CENTER_ALIGNMENT);
		panel.add(lab);
	}

}
