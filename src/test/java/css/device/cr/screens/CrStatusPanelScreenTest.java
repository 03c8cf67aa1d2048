/*
 * Drives the Status Panel screen through the Service menu and checks what it shows against the
 * station server's state, which the tests change by typing commands to that server. Each test
 * first calls startProgram, which starts the server and the program only once per JVM, so both
 * tests share one station and one main window. For that reason each test undoes what it changes
 * (the transmitter inhibit, resetSeconds) and waits for the station to answer again before it
 * ends. The open helper is how each test reaches the screen, and it returns only after the
 * screen's first read is done.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.device.common.service.ScreenManager;

import java.awt.Point;
import java.io.FileReader;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import pnm.ui.UIInternalFrame;

/**
 * Service > Status Panel Screens, as the menu opens it, against the stand-in's station file.
 */
public class CrStatusPanelScreenTest
{
    /**
     * Returns only once the frame is unlocked and the transmitter label reads g_transmitter, so
     * the caller gets a screen whose status has been read and matches the transmitter state it
     * expects, such as "INHIBIT" after an inhibit that survived a reset.
     */
    private static JInternalFrame open(String g_transmitter) throws Exception
    {
        choose("Status Panel Screens");
        JInternalFrame frame = frame("Status Panel");
        JLabel tx = ((CrStatusPanel) gui(frame)).m_stationStatus.m_transmitterLbl;
        waitFor(() -> !((UIInternalFrame) frame).isLocked() && tx.getText().equals(g_transmitter), "status read");
        return frame;
    }

    /**
     * Follows a dotted field path such as "m_hardwareStatus.m_stationNameLbl" from the panel and
     * reads that label's text on the event thread.
     */
    private static String label(Object g_gui, String g_path) throws Exception
    {
        return text((JLabel) field(g_gui, g_path));
    }

    @Test
    public void showsTheStationFollowsItAndChangesIt() throws Exception
    {
        startProgram();
        JInternalFrame frame = open("ENABLED");
        CrStatusPanel gui = (CrStatusPanel) gui(frame);
        CrStationStatus st = gui.m_stationStatus;
        assertEquals("Site 7", label(gui, "m_hardwareStatus.m_stationNameLbl"));
        assertEquals("851.0125", label(gui, "m_hardwareStatus.m_txFrequencyLbl"));
        assertEquals("FULL", label(gui, "m_hardwareStatus.m_powerAmplifierLbl"));
        assertEquals("NORMAL", text(st.m_stationOperationModeLbl));
        assertEquals("00293", text(st.m_rxNetworkAccessCodeLbl));
        JButton inhibit = st.m_transmitterDisableBtn;
        // Selecting tab 1 and asking for the deepest component at point 5,5 inside the button
        // shows that the button itself, and not some overlapping component, would receive a click
        // there.
        assertTrue("on the Operational Status tab nothing covers the transmitter button", inhibit == onEdt(() -> {
            gui.m_statusPanelTab.setSelectedIndex(1);
            Point p = SwingUtilities.convertPoint(inhibit, 5, 5, st);
            return SwingUtilities.getDeepestComponentAt(st, p.x, p.y);
        }));

        JLabel exciter = (JLabel) field(gui, "m_hardwareStatus.m_exciterLbl");
        // Exciter 0 turns the label to FAILED; the exciter is set back to 1 before the fault is
        // injected.
        station("set Exciter 0");
        waitFor(() -> exciter.getText().equals("FAILED"), "exciter failed");
        station("set Exciter 1");
        station("fault 17 5");
        JTable table = st.m_statusTable;
        // The newest fault is in the last table row; its first column must be the panel's station
        // date and time joined by one space.
        waitFor(() -> table.getValueAt(table.getRowCount() - 1, 1).equals("Transmitter Failure Values =  5 "), "fault row");
        assertEquals(text(st.m_stationDateLbl) + " " + text(st.m_stationTimeLbl),
            onEdt(() -> table.getValueAt(table.getRowCount() - 1, 0)));

        // Reset answered No sends nothing: the inhibit after it is applied to a screen still open
        press(gui.m_resetBtn);
        // Answering No must leave the frame open, which the isShowing check after the inhibit
        // confirms.
        assertEquals("The Station Will Be Reset And All Service Screens Will Be Closed. Do You Wish To Continue?",
            answer("No"));
        press(inhibit);
        waitFor(() -> st.m_transmitterLbl.getText().equals("INHIBIT")
            && inhibit.getText().equals("Enable Transmitter"), "inhibited");
        assertTrue(frame.isShowing());

        press(gui.m_resetBtn);
        answer("Yes");
        // After Yes the screen must both hide and drop out of ScreenManager; awaitStation then
        // waits for the reset station to answer before the screen is opened again.
        waitFor(() -> !frame.isShowing() && !ScreenManager.isRegistered(gui), "suspended");
        awaitStation();

        // opened afresh, the screen reads the inhibit from the station; enabling restores it
        open("INHIBIT");
        // Pressing the same button again enables the transmitter, so the shared station is back to
        // "ENABLED", which the second test's open expects.
        press(inhibit);
        waitFor(() -> st.m_transmitterLbl.getText().equals("ENABLED"), "enabled");
        closeBox(frame);
        // Closing through the close box must also remove the frame from the navigator list, not
        // only hide it.
        waitFor(() -> !frame.isShowing() && !ScreenManager.isRegistered(gui) && !listed("Status Panel"), "closed");
    }

    @Test
    public void aLostLinkClosesTheScreenAndAFailedStartIsShown() throws Exception
    {
        startProgram();
        JInternalFrame frame = open("ENABLED");
        // The station file under stubs/ is read only for its resetSeconds value, so the finally
        // block can restore it after this test shortens it to 10.
        Properties file = new Properties();
        file.load(new FileReader("stubs/station.properties"));
        station("set resetSeconds 10");
        try
        {
            // another program resets the station under the open screen
            assertEquals(0, resetStation());
            assertEquals("The Connection To The Station Was Lost. The Screen Will Be Closed.", answer("OK"));
            waitFor(() -> !frame.isShowing(), "closed");
            assertFalse(ScreenManager.isRegistered((CrStatusPanel) gui(frame)));

            // Choosing the screen while the station is still resetting fails to start a session;
            // the frame closes again after that popup.
            choose("Status Panel Screens");
            assertEquals("Unable To Start A Session With The Station", answer("OK"));
            waitFor(() -> !frame.isShowing(), "closed again");
        }
        finally
        {
            station("set resetSeconds " + file.getProperty("resetSeconds"));
        }
        // Waiting here, after resetSeconds is restored, leaves the station answering for whatever
        // runs next.
        awaitStation();
    }
}
