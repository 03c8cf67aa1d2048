/*
 * Builds a resizable, closable, iconifiable frame that cannot be maximized, whose glass pane
 * serves as the lock. lockWindow shows the pane and moves focus to it, unlockWindow hides it, and
 * isLocked reports its visibility. Both changes run on the event thread without waiting for it.
 */
package pnm.ui;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * An internal frame of the workspace. While locked, a glass pane eats mouse and key input and
 * shows a wait cursor.
 */
public class UIInternalFrame extends JInternalFrame
{
    private final JPanel m_lockPane = new JPanel();

    public UIInternalFrame(String g_title)
    {
        super(g_title, true, true, false, true);
        MouseAdapter eater = new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                e.consume();
            }
        };
        // Not opaque, so the locked contents stay visible beneath the pane.
        m_lockPane.setOpaque(false);
        m_lockPane.addMouseListener(eater);
        m_lockPane.addMouseMotionListener(eater);
        m_lockPane.addMouseWheelListener(eater);
        m_lockPane.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                e.consume();
            }

            @Override
            public void keyTyped(KeyEvent e)
            {
                e.consume();
            }
        });
        // The pane must take focus so key events reach its consuming listener instead of the
        // component that had focus. With traversal keys off, Tab goes to that listener too rather
        // than moving focus out.
        m_lockPane.setFocusable(true);
        m_lockPane.setFocusTraversalKeysEnabled(false);
        m_lockPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setGlassPane(m_lockPane);
    }

    public void lockWindow()
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                m_lockPane.setVisible(true);
                m_lockPane.requestFocusInWindow();
            }
        });
    }

    public void unlockWindow()
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                m_lockPane.setVisible(false);
            }
        });
    }

    public boolean isLocked()
    {
        return m_lockPane.isVisible();
    }

    private static void onEdt(Runnable g_task)
    {
        // Unlike EngineUtilities.runOnEdt this does not wait, so isLocked may still return false
        // just after lockWindow is called from another thread.
        if (SwingUtilities.isEventDispatchThread())
        {
            g_task.run();
        }
        else
        {
            SwingUtilities.invokeLater(g_task);
        }
    }
}
