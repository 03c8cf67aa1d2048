/*
 * Opens the metering screen twice in one test to show that a reopened screen reads its values and
 * runs the transmitter test again. The finally block puts back the station settings changed here
 * even if an assertion fails.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import org.junit.Test;

import pnm.ui.MainApplicationWindow;
import pnm.ui.UIInternalFrame;

/**
 * Service > Metering Screen against the stand-in: the station's powers and VSWRs, the transmitter
 * test, and the other two screens' menu items while it is open.
 */
public class CrMeteringScreenTest
{
    /** On the event dispatch thread: whether the three exclusive screens' items are enabled. */
    static boolean allEnabled(MainApplicationWindow g_window)
    {
        // Used in the close wait: all three must be enabled before the next open.
        return g_window.getMenuItem("Alignment_Screen").isEnabled()
            && g_window.getMenuItem("Metering_Screen").isEnabled()
            && g_window.getMenuItem("Test_And_Measurement_Screen").isEnabled();
    }

    @Test
    public void meteringShowsThePowersAndRunsTheTransmitterTest() throws Exception
    {
        MainApplicationWindow window = startProgram();
        station("set reflectedPower 25");
        try
        {
            for (int open = 0; open < 2; open++)
            {
                choose("Metering Screen");
                JInternalFrame frame = frame("Metering Screen");
                CrMetering gui = (CrMetering) gui(frame);
                // The wait's label marks row 2 as the station VSWR, and row 1 carries the
                // reflected power of 25 set above; the other two rows are checked once that value
                // has arrived.
                waitFor(() -> "3".equals(gui.m_table.getValueAt(2, 1)), "station VSWR 3");
                assertEquals("100", onEdt(() -> gui.m_table.getValueAt(0, 1)));
                assertEquals("25", onEdt(() -> gui.m_table.getValueAt(1, 1)));
                assertEquals("1", onEdt(() -> gui.m_table.getValueAt(3, 1)));
                // Once values show, the frame must not be locked and the other two exclusive
                // screens must be disabled.
                assertFalse("unlocked", ((UIInternalFrame) frame).isLocked());
                assertFalse("Alignment and Test And Measurement disabled",
                    window.getMenuItem("Alignment_Screen").isEnabled()
                    || window.getMenuItem("Test_And_Measurement_Screen").isEnabled());

                JLabel status = gui.m_currentStatus;
                press(gui.m_transmitterTestBtn);
                waitFor(() -> status.getText().endsWith("In Progress"), "test in progress");
                waitFor(() -> status.getText().endsWith("Successful In The Station"), "success");
                // With Transmitter at 2 the same test fails and forward power drops to "0";
                // setting it back to 1 lets the next pass succeed.
                station("set Transmitter 2");
                press(gui.m_transmitterTestBtn);
                waitFor(() -> status.getText().endsWith("Failed In The Station"), "failure");
                waitFor(() -> "0".equals(gui.m_table.getValueAt(0, 1)), "no power while inhibited");
                station("set Transmitter 1");

                closeBox(frame);
                waitFor(() -> !frame.isShowing() && allEnabled(window), "closed, menu enabled");
                Thread.sleep(1000); // its close rows stop metering and the session before a reopen
            }
        }
        finally
        {
            station("set Transmitter 1");
            station("set reflectedPower 4");
        }
    }
}
