/*
 * Turns every ChangeEvent of the tabbed pane into an ActionEvent with the command "tabChanged" and
 * passes it to each ActionListener added through addActionListener. Those listeners are kept in
 * the pane's inherited listenerList.
 */
package css.core.util.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A tabbed pane that fires an ActionEvent each time its selected tab changes.
 */
public class CssJTabbedPane extends JTabbedPane
{
    public CssJTabbedPane()
    {
        addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                ActionEvent event = new ActionEvent(CssJTabbedPane.this,
                    ActionEvent.ACTION_PERFORMED, "tabChanged");
                // With no ActionListener added the array is empty and the tab change reaches no
                // one.
                for (ActionListener listener : listenerList.getListeners(ActionListener.class))
                {
                    listener.actionPerformed(event);
                }
            }
        });
    }

    public void addActionListener(ActionListener g_listener)
    {
        listenerList.add(ActionListener.class, g_listener);
    }
}
