/*
 * Panel that wraps a single borderless button in a vertical box with padding. The button's action
 * is supplied later through setAction. From then on the button takes its text, icon and enabled
 * state from that action, with the text centred under the icon.
 */
package com.zalsanix.view.toolbar;

import com.zalsanix.action.ZalsaNixAction;
import com.zalsanix.module.model.ZalsaNixMain;
import com.zalsanix.module.preference.PreferencesFrame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ToolBarItem extends JPanel 
{
    protected ZalsaNixMain                        zalsaNixMain;
    protected ZalsaNixAction                      action;
    /**
     * Created during construction, so setAction can be called at any time after the item exists.
     */
    protected JButton                              button;
    
    public ToolBarItem(ZalsaNixMain zalsaNixMain)
    {
        this.zalsaNixMain                         = zalsaNixMain;
        createGUI                                  ();
    }
    
    public void setAction(ZalsaNixAction action)
    {
        this.action                                = action;
        // Replaces any earlier action on the button; the field keeps a reference to the current
        // one.
        button                                     .setAction(action);
    }
    
    protected PreferencesFrame                     getPreferencesFrame() 
        throws Exception
    {
        return zalsaNixMain.getPreferencesFrame   ();
    }

    private void createGUI()
    {
        setLayout                                  (new BoxLayout(this, BoxLayout.Y_AXIS));
        // Empty border of 3 pixels top and bottom, 5 left and 10 right, which spaces adjacent
        // items apart on the tool bar.
        setBorder                                  (BorderFactory.createEmptyBorder(3, 5, 3, 10));

        button                                     = new JButton();
        
        // These constants are the shared SwingConstants values. Together they place the text
        // centred below the icon.
        button.setHorizontalTextPosition           (JToggleButton.CENTER);
        button.setVerticalTextPosition             (JToggleButton.BOTTOM);
        // Centre alignment centres the button horizontally within the Y-axis box layout.
        button.setAlignmentX                       (JComponent.CENTER_ALIGNMENT);
        button.setBorderPainted                    (false);

        add                                        (button);
    }
}
