/*
 * Base menu bar holding a "Commands" and a "Logs" menu, built by init in four ordered steps:
 * create the menus, create the items, add the items, then add the remaining items. The base
 * constructor only stores the application, so each subclass must call init from its own
 * constructor after setting any fields its overrides read. The quit and about items come from the
 * application and join the commands menu only when the platform does not already provide them.
 * Each item's listener forwards the click to a method of the application class.
 */
package com.zalsanix.view.menu;

import com.zalsanix.application.ZalsaNix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import net.roydesign.app.AboutJMenuItem;
import net.roydesign.app.QuitJMenuItem;

public abstract class MyJMenuBar extends JMenuBar
{
    /**
     * Set by the constructor and read when the about, quit and register items are created. It must
     * therefore be non-null before init runs.
     */
    protected ZalsaNix                            application;

    protected JMenu                                commandMenu;
    protected JMenu                                logMenu;

    protected JMenuItem                            registerMenuItem;
    protected JMenuItem                            messagesLogMenuItem;
    protected JMenuItem                            errorsLogMenuItem;

    protected AboutJMenuItem                       about;
    protected QuitJMenuItem                        quit;

    
    public                                         MyJMenuBar
        (ZalsaNix app)
    {
        super                                      ();
        application                                = app;
    }

    protected void                                 init()
    {
        // The order matters: items are added into the menus made here, so creating or adding items
        // first would hit null menus. With no automatic items, the base bar's commands menu reads
        // Quit, About, Register, and the logs menu reads Messages Log, Errors Log.
        populateMenuBar                            ();
        createMenuItems                            ();
        addMenuItems                               ();
        postAddMenuItems                           ();
    }

    protected void                                 populateMenuBar()
    {
        commandMenu                                = new JMenu("Commands");
        logMenu                                    = new JMenu("Logs");
        
        add                                        (commandMenu);
        add                                        (logMenu);
    }
    
    protected JMenu                                getCommandMenu()
    {
        return commandMenu;
    }

    protected void                                 createMenuItems()
    {
        createAboutMenuItem                        ();
        createQuitMenuItem                         ();
        createRegisterMenuItem                     ();
        createMessagesLogMenuItem                  ();
        createErrorsLogMenuItem                    ();
    }
    
    /**
     * Adding items in two phases lets a subclass override this method, call super, and have its
     * own items land after quit but before about.
     */
    public void                                    addMenuItems()
    {
        if (!QuitJMenuItem.isAutomaticallyPresent())
            registerMenu                           (commandMenu, quit);
    }

    public void                                    postAddMenuItems()
    {
        if (!AboutJMenuItem.isAutomaticallyPresent())
            registerMenu                           (commandMenu, about);

        registerMenu                               (commandMenu, registerMenuItem);
        registerMenu                               (logMenu,          messagesLogMenuItem);
        registerMenu                               (logMenu,          errorsLogMenuItem);
    }

    protected void                                 createAboutMenuItem()
    {
        // The application supplies this item. Its listener shows the about information through a
        // static call rather than through the stored instance.
        about                                      = application.getAboutJMenuItem();
        about.addActionListener(new ActionListener()
        {
            public void                            actionPerformed
                (ActionEvent event)
            {
                ZalsaNix.showAboutInfo            ();
            }
        });
    }

    protected void                                 createQuitMenuItem()
    {
        quit                                       = application.getQuitJMenuItem  ();

        quit.addActionListener(new ActionListener()
        {
            public void                            actionPerformed
                (ActionEvent event)
            {
                ZalsaNix.quit                     ();
            }
        });
    }

    protected void                                 createRegisterMenuItem()
    {
        registerMenuItem                           = 
            new JMenuItem                          ("Register");
        registerMenuItem.addActionListener         (new ActionListener()
        {
            public void                            actionPerformed
                (ActionEvent event)
            {
                // Unlike the other listeners, this one calls an instance method, so it relies on
                // the application stored by the constructor.
                application                        .showLicenseWindow();
            }
        });
    }

    protected void                                 createMessagesLogMenuItem()
    {
        messagesLogMenuItem                        = 
            new JMenuItem                          ("Messages Log");
        messagesLogMenuItem.addActionListener      (new ActionListener()
        {
            public void                            actionPerformed
                (ActionEvent event)
            {
                ZalsaNix.showMessagesLog          ();
            }
        });
    }

    protected void                                 createErrorsLogMenuItem()
    {
        errorsLogMenuItem                          = 
            new JMenuItem                          ("Errors Log");
        errorsLogMenuItem.addActionListener        (new ActionListener()
        {
            public void                            actionPerformed
                (ActionEvent event)
            {
                ZalsaNix.showErrorsLog            ();
            }
        });
    }

    /**
     * Every item in this class reaches its menu through this method, so overriding it changes how
     * all of them are added.
     */
    protected void                                 registerMenu
        (JMenu menu, JMenuItem menuItem)
    {
        menu.add                                   (menuItem);
    }
}
