/*
 * One StatusBarListener can serve many components. It keeps each registered component's text in a
 * client property, writes that text to the main window's status bar when the mouse enters the
 * component, and clears the bar when the mouse leaves. Registering a component again only replaces
 * its text.
 */
package css.core.screens.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * Shows a component's text in the main window's status bar while the mouse is over it.
 */
public class StatusBarListener extends MouseAdapter
{
    private static final String TEXT = "css.statusBarText";

    public void registerComponent(JComponent g_component, String g_text)
    {
        // A component that already holds a text already has this listener, so it is not added a
        // second time.
        if (g_component.getClientProperty(TEXT) == null)
        {
            g_component.addMouseListener(this);
        }
        g_component.putClientProperty(TEXT, g_text);
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        show((String) ((JComponent) e.getComponent()).getClientProperty(TEXT));
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        show("");
    }

    private void show(String g_text)
    {
        MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
        if (window != null)
        {
            window.setStatusText(g_text);
        }
    }
}
