/*
 * Drives the Versions Screen in the running program: it opens the screen from the menu, reads its
 * version table by reflection, and checks cells against the station's values. One test changes the
 * station's Version value, reopens the screen and waits for the new value. The other resets the
 * station so the read fails and an error box appears.
 */
package css.device.cr.screens;

import static org.junit.Assert.assertEquals;


import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Service > Versions Screen, through CrServiceOperationalHandler as the menu opens it.
 */
public class CrVersionsScreenTest
{
    @Test
    public void showsTheStationVersionsAndReadsThemAfreshWhenChosenAgain() throws Exception
    {
        CrTestSupport.startProgram();
        CrTestSupport.choose("Versions Screen");
        final JInternalFrame frame = CrTestSupport.frame("Versions Screen");
        final JTable table = (JTable) CrTestSupport.field(CrTestSupport.gui(frame), "m_versionTable");
        CrTestSupport.waitFor(() -> table.getRowCount() == 3, "three versions");
        assertEquals("Station Software", CrTestSupport.onEdt(() -> table.getValueAt(0, 0)));
        assertEquals("B01.00.07", CrTestSupport.onEdt(() -> table.getValueAt(1, 1)));

        // The middle comma-separated value becomes B02.00.00, which row 1, column 1 should show
        // once the screen is chosen again.
        CrTestSupport.station("set Version R05.02.03,B02.00.00,CLN1234A");
        CrTestSupport.closeBox(frame);
        CrTestSupport.waitFor(() -> !frame.isShowing(), "the screen hidden");
        CrTestSupport.choose("Versions Screen");
        // The row-count guard stops getValueAt from indexing a row the table does not have while
        // it reloads.
        CrTestSupport.waitFor(() -> "B02.00.00".equals(table.getRowCount() > 1 ? table.getValueAt(1, 1) : null),
            "the new version");
        // Puts back B01.00.07, which the first check expects.
        CrTestSupport.station("set Version R05.02.03,B01.00.07,CLN1234A");
        CrTestSupport.closeBox(frame);
    }

    @Test
    public void aFailedReadShowsItsError() throws Exception
    {
        CrTestSupport.startProgram();
        // A reset makes the station refuse every request for a few seconds.
        assertEquals(0, CrTestSupport.resetStation());
        CrTestSupport.choose("Versions Screen");
        assertEquals("The station is not answering", CrTestSupport.answer("OK"));
        JInternalFrame frame = CrTestSupport.frame("Versions Screen");
        CrTestSupport.closeBox(frame);
        // Waits until the station answers again after the reset.
        CrTestSupport.awaitStation();
    }
}
