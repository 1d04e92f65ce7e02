/*
 * Main-window menu bar that adds a preferences item and an inspector item to the base bar's
 * commands menu. The constructor stores the main model before calling init, because
 * createMenuItems runs inside init and reads that model for the inspector action. The preferences
 * item comes from the application. It is added to the commands menu only when the platform does
 * not already show it.
 */
package com.zalsanix.view.menu;

import com.zalsanix.module.model.ZalsaNixMain;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

import net.roydesign.app.PreferencesJMenuItem;

public class MainMenuBar extends MyJMenuBar
{
    protected ZalsaNixMain                        zalsaNixMain;
    protected PreferencesJMenuItem                 preferences;
    
    public                                         MainMenuBar
        (ZalsaNixMain zalsaNixMain)
    {
        super                                      (zalsaNixMain.getApplication());
        // Must come before init: the inspector item reads this field during init, and the
        // preferences listener reads it on each click.
        this.zalsaNixMain                         = zalsaNixMain;
        
        init                                       ();
    }
    
    protected void                                 createMenuItems()
    {
        super.createMenuItems                      ();
        
        createPreferencesMenuItem                  ();
        // The inspector item is added to the commands menu immediately. It therefore sits above
        // the quit, preferences, about and register items, which are added later.
        createInspectorMenuItem                    ();
    }
    
    protected void                                 createPreferencesMenuItem()
    {
        preferences                                = application.getPreferencesJMenuItem();
        preferences.addActionListener
        (
            new ActionListener()
            {
                public void                        actionPerformed
                    (ActionEvent event)
                {
                    zalsaNixMain.getPreferencesFrame()
                                                   .centerAndDisplay();
                }
            }
        );
    }
    
    protected void                                 createInspectorMenuItem()
    {
        JMenuItem                                  inspector = 
            new JMenuItem                          ();

        inspector.setAction                        (zalsaNixMain.getInspectorAction());
        getCommandMenu                             ().add(inspector);
    }

    public void                                    addMenuItems()
    {
        super.addMenuItems                         ();
        // Calling super first places preferences after quit but before about and register, which
        // postAddMenuItems adds later.
        if (!PreferencesJMenuItem.isAutomaticallyPresent())
            registerMenu                           (commandMenu, preferences);
    }

}
