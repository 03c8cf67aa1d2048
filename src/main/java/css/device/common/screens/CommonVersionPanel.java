/*
 * Shows the station's versions in a read-only two-column table and serves as the Versions Screen's
 * Serviceable for ScreenManager. startScreen clears the table, locks the frame and asks the
 * GuiListener for the versions again. updateVersions receives the reply, unlocks the frame and
 * fills the rows. Closing the frame only hides it, so the maker can show it again.
 */
package css.device.common.screens;

import css.core.service.GuiListener;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * The Versions Screen's panel: a table of the station's version names and versions.
 */
public class CommonVersionPanel extends JPanel implements Serviceable
{
    private final UIInternalFrame m_window;
    private final DefaultTableModel m_model =
        new DefaultTableModel(new Object[]{ "Name", "Version" }, 0);
    public final JTable m_versionTable = new JTable(m_model);
    /** Set by the maker; reads the versions again in startScreen. */
    GuiListener m_guiListener;

    CommonVersionPanel(UIInternalFrame g_window)
    {
        super(new BorderLayout());
        m_window = g_window;
        // Disabling the table keeps its cells from being edited or selected.
        m_versionTable.setEnabled(false);
        // The table itself sits outside any scroll pane, so its header is added by hand.
        add(m_versionTable.getTableHeader(), BorderLayout.NORTH);
        add(m_versionTable, BorderLayout.CENTER);
        m_window.addInternalFrameListener(new InternalFrameAdapter()
        {
            @Override
            public void internalFrameClosing(InternalFrameEvent e)
            {
                closeScreen(false);
            }
        });
    }

    /**
     * Reply of command 101: one row per version; a failed read shows its error.
     */
    public void updateVersions(int g_error, String[] g_names, String[] g_versions)
    {
        // Unlocked first, so the frame is usable again even when the reply is an error.
        m_window.unlockWindow();
        m_model.setRowCount(0);
        if (g_error != 0)
        {
            new ErrorPopup().display(g_error);
            return;
        }
        for (int i = 0; i < g_names.length; i++)
        {
            // A name with no matching version gets an empty one: with 3 names and 2 versions, row
            // 3 shows "". Extra versions are dropped.
            m_model.addRow(new Object[]{ g_names[i], i < g_versions.length ? g_versions[i] : "" });
        }
    }

    /**
     * Reads the versions afresh.
     */
    @Override
    public void startScreen()
    {
        m_model.setRowCount(0);
        m_window.lockWindow();
        m_guiListener.startProcess();
    }

    @Override
    public void closeScreen(boolean g_cleanup)
    {
        // Removed in both cases, so a hidden or closed screen is no longer suspended or restarted.
        ScreenManager.removeScreen(this);
        if (g_cleanup)
        {
            try
            {
                m_window.setClosed(true);
            }
            catch (PropertyVetoException ex)
            {
                // the frame stays open
            }
        }
        else
        {
            m_window.setVisible(false);
        }
    }
}
