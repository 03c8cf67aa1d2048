/*
 * Builds the Service menu from SERVICE_ITEMS, each item backed by an OperationAction that forwards
 * its label to the handler. Lays out the navigator and desktop in a split pane above a one-line
 * status bar. Items are kept by key, so other code can enable or disable them either directly or
 * through their action. The last window constructed becomes the one EngineUtilities returns.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

import pnm.util.EngineUtilities;
import pnm.util.OperationHandlerIfc;

/**
 * The program's main window: the navigator on the left, the desktop of the screens, a status bar
 * and the Service menu. It registers itself with EngineUtilities.
 */
public class MainApplicationWindow extends JFrame
{
    /**
     * Each row is a key for m_items and the label shown in the menu; the handler receives the
     * label, not the key.
     */
    private static final String[][] SERVICE_ITEMS = {
        {"Versions_Screen", "Versions Screen"},
        {"Status_Panel_Screen", "Status Panel Screens"},
        {"Status_Report_Screen", "Status Report Screen"},
        {"Alignment_Screen", "Alignment Screens"},
        {"Test_And_Measurement_Screen", "Test And Measurement Screen"},
        {"Metering_Screen", "Metering Screen"},
        {"Mode_Screen", "Mode Screen"}};

    private final OperationHandlerIfc m_handler;
    private final JDesktopPane m_desktop = new JDesktopPane();
    /**
     * Declared after m_desktop so the navigator gets the desktop already created; field
     * initializers run in order, and swapping the two lines would pass null.
     */
    private final MainApplicationNavigator m_navigator = new MainApplicationNavigator(m_desktop);
    private final JLabel m_statusBar = new JLabel();
    private final Map<String, JMenuItem> m_items = new LinkedHashMap<String, JMenuItem>();

    public MainApplicationWindow(OperationHandlerIfc g_handler)
    {
        m_handler = g_handler;
        JMenu service = new JMenu("Service");
        for (String[] item : SERVICE_ITEMS)
        {
            JMenuItem menuItem = new JMenuItem(new OperationAction(item[1]));
            m_items.put(item[0], menuItem);
            service.add(menuItem);
        }
        JMenuBar bar = new JMenuBar();
        bar.add(service);
        setJMenuBar(bar);

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_navigator, m_desktop);
        split.setDividerLocation(180);
        m_statusBar.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        m_statusBar.setPreferredSize(new Dimension(0, 22));
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(m_statusBar, BorderLayout.SOUTH);
        EngineUtilities.setMainApplicationWindow(this);
    }

    public MainApplicationNavigator getNavigator()
    {
        return m_navigator;
    }

    public JDesktopPane getDesktop()
    {
        return m_desktop;
    }

    public JMenuItem getMenuItem(String g_key)
    {
        return m_items.get(g_key);
    }

    public void setStatusText(String g_text)
    {
        m_statusBar.setText(g_text);
    }

    public void enableMenuItem(String g_key)
    {
        // An unknown key yields null from the map and a NullPointerException here, whereas
        // getMenuItem just returns null.
        m_items.get(g_key).setEnabled(true);
    }

    public void disableMenuItem(String g_key)
    {
        m_items.get(g_key).setEnabled(false);
    }

    public void enableActionItem(String g_key)
    {
        // The item copies the action's enabled state through the action's property listener.
        // enableMenuItem instead sets the item alone and is overwritten the next time the action
        // changes.
        m_items.get(g_key).getAction().setEnabled(true);
    }

    public void disableActionItem(String g_key)
    {
        m_items.get(g_key).getAction().setEnabled(false);
    }

    private class OperationAction extends AbstractAction
    {
        OperationAction(String g_name)
        {
            super(g_name);
        }

        public void actionPerformed(ActionEvent e)
        {
            // Sends the label, for example "Metering Screen", with the menu item as source.
            m_handler.operationSelected((String) getValue(NAME), e.getSource());
        }
    }
}
