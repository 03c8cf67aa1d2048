/*
 * Pairs each workspace frame with a title in a single-selection list; choosing a row raises its
 * frame and then clears the selection. updateWorkspace runs update on the event thread, which
 * reattaches the frame, adds or retitles its entry and raises it. Listeners attached once per
 * frame drop the entry when the frame is hidden or closed. indexOf matches frames by identity, so
 * each frame has at most one row.
 */
package pnm.ui;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyVetoException;

import javax.swing.DefaultListModel;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pnm.util.EngineUtilities;

/**
 * Lists the frames of the workspace by title; choosing one brings it to the front. updateWorkspace
 * shows a frame in the workspace; a frame leaves the list when it is hidden or closed and comes back
 * with the next updateWorkspace.
 */
public class MainApplicationNavigator extends JPanel
{
    private final JDesktopPane m_desktop;
    private final DefaultListModel<Entry> m_model = new DefaultListModel<Entry>();
    private final JList<Entry> m_list = new JList<Entry>(m_model);

    public MainApplicationNavigator(JDesktopPane g_desktop)
    {
        super(new BorderLayout());
        m_desktop = g_desktop;
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_list.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                Entry entry = m_list.getSelectedValue();
                // Adjusting events are skipped so one click acts once. Clearing the selection
                // afterwards lets the same row be chosen again, and the entry check skips the null
                // selection that clearing reports.
                if (!e.getValueIsAdjusting() && entry != null)
                {
                    bringToFront(entry.m_frame);
                    m_list.clearSelection();
                }
            }
        });
        add(new JScrollPane(m_list), BorderLayout.CENTER);
    }

    public void updateWorkspace(final JInternalFrame g_frame, final String g_title)
    {
        EngineUtilities.runOnEdt(new Runnable()
        {
            public void run()
            {
                // The title is trimmed inside the task, so " Mode Screen " is listed as "Mode
                // Screen".
                update(g_frame, g_title.trim());
            }
        });
    }

    public JList<?> getList()
    {
        return m_list;
    }

    private void update(JInternalFrame g_frame, String g_title)
    {
        if (g_frame.isClosed())
        {
            try
            {
                g_frame.setClosed(false);
            }
            catch (PropertyVetoException e)
            {
                // setClosed(false) is never vetoed
            }
        }
        // An iconified frame is left off the desktop because its desktop icon takes its place
        // there; bringToFront below calls setIcon(false), which puts the frame back.
        if (!g_frame.isIcon() && g_frame.getParent() != m_desktop)
        {
            m_desktop.add(g_frame);
        }
        int index = indexOf(g_frame);
        if (index >= 0)
        {
            // Setting the same entry back into the model fires a change event, so the list
            // repaints the new title; changing m_title alone would not be seen.
            m_model.get(index).m_title = g_title;
            m_model.set(index, m_model.get(index));
            bringToFront(g_frame);
            return;
        }
        // The client property marks frames that already carry the two listeners below. Entries can
        // be dropped and re-added many times, and without the mark each update would attach
        // another pair.
        if (g_frame.getClientProperty(MainApplicationNavigator.class) == null)
        {
            g_frame.putClientProperty(MainApplicationNavigator.class, Boolean.TRUE);
            g_frame.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentHidden(ComponentEvent e)
                {
                    drop((JInternalFrame) e.getComponent());
                }
            });
            // setClosed(true) removes the frame from the desktop, which drops its pending hidden event
            g_frame.addInternalFrameListener(new InternalFrameAdapter()
            {
                @Override
                public void internalFrameClosed(final InternalFrameEvent e)
                {
                    // internalFrameClosed runs on whatever thread called setClosed, so the drop is
                    // moved to the event thread, where update and the other listeners change the
                    // model.
                    EngineUtilities.runOnEdt(new Runnable()
                    {
                        public void run()
                        {
                            drop(e.getInternalFrame());
                        }
                    });
                }
            });
        }
        m_model.addElement(new Entry(g_frame, g_title));
        bringToFront(g_frame);
    }

    private void drop(JInternalFrame g_frame)
    {
        int i = indexOf(g_frame);
        if (i >= 0)
        {
            m_model.remove(i);
        }
    }

    private int indexOf(JInternalFrame g_frame)
    {
        for (int i = 0; i < m_model.size(); i++)
        {
            if (m_model.get(i).m_frame == g_frame)
            {
                return i;
            }
        }
        return -1;
    }

    private void bringToFront(JInternalFrame g_frame)
    {
        // The frame is made visible first, setIcon(false) restores an iconified frame and
        // setSelected selects it. toFront runs even when one of them is vetoed, so the frame is at
        // least raised.
        g_frame.setVisible(true);
        try
        {
            g_frame.setIcon(false);
            g_frame.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
            // the frame refused; it is still shown
        }
        g_frame.toFront();
    }

    private static class Entry
    {
        final JInternalFrame m_frame;
        String m_title;

        Entry(JInternalFrame g_frame, String g_title)
        {
            m_frame = g_frame;
            m_title = g_title;
        }

        @Override
        public String toString()
        {
            // The list's default renderer shows this text, so the title is what the user sees.
            return m_title;
        }
    }
}
