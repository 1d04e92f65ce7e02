/*
 * Tool bar with three items: export, inspector and preferences. Each item is a ToolBarItem whose
 * button takes the given action. The export and preferences actions are created new here. The
 * inspector action comes from the main model, the same source the main menu bar's inspector item
 * uses.
 */
package com.zalsanix.view.toolbar;

import com.zalsanix.action.ExportAction;
import com.zalsanix.action.PreferencesAction;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.module.preference.PreferencesFrame;

import javax.swing.JToolBar;

public class MyToolBar extends JToolBar
{
    protected ZalsaNixMain                        zalsaNixMain;

    public MyToolBar(ZalsaNixMain zalsaNixMain)
    {
        // Must be set before createGUI, which passes it to every item and to the export and
        // preferences actions.
        this.zalsaNixMain                         = zalsaNixMain;
        createGUI                                  ();
    }

    /**
     * Simply returns the main model's preferences frame; any exception it throws propagates
     * unchanged.
     */
    protected PreferencesFrame                     getPreferencesFrame() 
        throws Exception
    {
        return zalsaNixMain.getPreferencesFrame   ();
    }


    private void createGUI()
    {
        ToolBarItem                                export =
            new ToolBarItem                        (zalsaNixMain);

        export                                     .setAction(new ExportAction(zalsaNixMain));
        
        ToolBarItem                                preferences =
            new ToolBarItem                        (zalsaNixMain);
        preferences                                .setAction(new PreferencesAction(zalsaNixMain));

        ToolBarItem inspector					   = new ToolBarItem (zalsaNixMain);
        inspector.setAction(zalsaNixMain.getInspectorAction()); 
        
        // Items appear in the order added here (export, inspector, preferences), not in the order
        // they were created.
        add                                        (export);
        add                                        (inspector);
        add                                        (preferences);
        
        
    }
 
}
