/*
 * Shows a modal yes/no dialog over the main window on the Swing event thread and keeps whether Yes
 * was chosen, for getStatus to read afterwards.
 */
package css.core.util.popup;

import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;

/**
 * A modal yes/no question over the main window; getStatus() tells the last answer.
 */
public class ConfirmationPopup
{
    /**
     * Volatile because the event thread writes it while another thread may read it. It is false
     * before any answer, and closing the dialog without choosing counts as not Yes.
     */
    private volatile boolean m_status;

    public void display(int g_code)
    {
        display(PopupProperties.getMessage(g_code));
    }

    public void display(final String g_text)
    {
        EngineUtilities.runOnEdt(new Runnable()
        {
            public void run()
            {
                m_status = JOptionPane.showConfirmDialog(EngineUtilities.getMainApplicationWindow(),
                    g_text, "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
            }
        });
    }

    public boolean getStatus()
    {
        return m_status;
    }
}
