/*
 * Menu that receives action events from its own "Add To Bookmark" item. On each call, addBookmark
 * creates the source and destination tables if they don't exist yet, and keeps them afterwards.
 */
package com.zalsanix.view.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class BookmarkMenu extends JMenu implements ActionListener
{
    protected JMenuItem                            addBookmarkMenuItem    =
        new JMenuItem                              ("Add To Bookmark");

    /**
     * Both tables stay null until addBookmark first runs.
     */
    protected Hashtable                            sourcesDict;
    protected Hashtable                            destinationDict;
    
    public                                         BookmarkMenu
        (String title)
    {
        super(title);
        addBookmarkMenuItem.addActionListener      (this);
    }

    public void                                    actionPerformed
        (ActionEvent event)
    {
        // Only the bookmark item is matched, by identity, so events from any other source are
        // ignored.
        if (event.getSource() == addBookmarkMenuItem)
            addBookmark                            ();
    }

    protected void                                 addBookmark()
    {
        if (sourcesDict == null)
            sourcesDict = new Hashtable            ();

        if (destinationDict == null)
            destinationDict = new Hashtable        ();
    }
}
