/*
 * Login-stage menu bar that keeps the base bar's commands and logs menus unchanged. Its
 * constructor calls init once the base constructor has stored the application.
 */
package com.zalsanix.view.menu;

import com.zalsanix.application.ZalsaNix;

import javax.swing.JMenu;

public class LoginMenuBar extends MyJMenuBar
{
    protected JMenu                                  bookmarkMenu;

    public                                           LoginMenuBar
        (ZalsaNix app)
    {
        super                                        (app);
        init                                         ();
    }

    public void                                      addMenuItems()
    {
        super.addMenuItems                           ();
    }
}
