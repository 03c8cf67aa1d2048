/*
 * Opens the mode screen through the Service menu and follows the station through a reset back to
 * Normal mode. open waits for the mode label to read g_mode and for the Normal Mode button to
 * match g_enabled, for example "Configuration" with the button enabled after deviceMode is set to
 * 4. The tests cover a station that comes back, one that stays away past css.resetwaittime, and a
 * failed read and a failed set.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import css.device.common.service.ScreenManager;

import java.awt.Point;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Service > Mode Screen, as the menu opens it, against the stand-in.
 */
public class CrModeScreenTest
{
    private static JInternalFrame open(String g_mode, boolean g_enabled) throws Exception
    {
        choose("Mode Screen");
        JInternalFrame frame = frame("Mode Screen");
        JLabel mode = (JLabel) field(gui(frame), "m_deviceModeTFld");
        JButton button = (JButton) field(gui(frame), "m_normalModeBtn");
        waitFor(() -> mode.getText().equals(g_mode) && button.isEnabled() == g_enabled, g_mode);
        return frame;
    }

    private static void close(JInternalFrame g_frame) throws Exception
    {
        closeBox(g_frame);
        waitFor(() -> !g_frame.isShowing(), "closed");
    }

    @Test
    public void configurationModeGoesBackToNormalThroughAReset() throws Exception
    {
        startProgram();
        awaitStation();
        station("set deviceMode 4");
        JInternalFrame frame = open("Configuration", true);
        CrModeScreen gui = (CrModeScreen) gui(frame);
        // The point 5,5 inside the button, in the screen's coordinates, must hit the button
        // itself, so no other component lies over it.
        Point p = SwingUtilities.convertPoint(gui.m_normalModeBtn, 5, 5, gui);
        assertSame("the button is not covered", gui.m_normalModeBtn,
            onEdt(() -> SwingUtilities.getDeepestComponentAt(gui, p.x, p.y)));
        press(gui.m_normalModeBtn);
        assertEquals("Device Will Be Reset.\nAll Service Screens Will Be Closed", answer("OK"));
        waitFor(() -> !frame.isShowing(), "the screens suspended");
        // polled every 5 s until the station answers after its reset
        waitFor(() -> ScreenManager.isRegistered(gui), "started again");
        close(open("Normal", false));
    }

    @Test
    public void aStationThatDoesNotComeBackClosesTheScreenAndItLeavesTheNavigator() throws Exception
    {
        startProgram();
        awaitStation();
        station("set deviceMode 4");
        JInternalFrame frame = open("Configuration", true);
        CrModeScreen gui = (CrModeScreen) gui(frame);
        station("set resetSeconds 12");
        // Both settings are put back in finally even if an assertion fails.
        System.setProperty("css.resetwaittime", "3000");
        try
        {
            press(gui.m_normalModeBtn);
            answer("OK");
            waitFor(() -> !frame.isShowing(), "the screens suspended");
            // chosen again while the station is away, the screen is shown and listed
            choose("Mode Screen");
            assertEquals("Unable to get device Mode from the device", answer("OK"));
            // the polling gives up and closes the frame while the event thread is busy
            onEdt(() -> {
                long end = System.currentTimeMillis() + 20000;
                while (!frame.isClosed() && System.currentTimeMillis() < end)
                {
                    Thread.sleep(100);
                }
                return null;
            });
            // The navigator's closed listener reaches the event thread through runOnEdt, so while
            // the block above holds that thread the entry cannot leave the list; this wait gives
            // the drop its chance.
            waitFor(() -> frame.isClosed() && !listed("Mode Screen"), "gone from the navigator");
        }
        finally
        {
            station("set resetSeconds 3");
            System.setProperty("css.resetwaittime", "30000");
        }
        awaitStation();
        close(open("Normal", false));
    }

    @Test
    public void aFailedReadAndAFailedSetShowTheirErrors() throws Exception
    {
        startProgram();
        awaitStation();
        // Right after a reset the screen cannot read the mode, so opening it shows the read error.
        assertEquals(0, resetStation());
        choose("Mode Screen");
        assertEquals("Unable to get device Mode from the device", answer("OK"));
        close(frame("Mode Screen"));
        awaitStation();

        station("set deviceMode 4");
        JInternalFrame frame = open("Configuration", true);
        CrModeScreen gui = (CrModeScreen) gui(frame);
        // With instanceId 5 the change is refused: the reset notice is still shown first, then the
        // error, and the screen stays registered.
        station("set instanceId 5");
        press(gui.m_normalModeBtn);
        answer("OK");
        assertEquals("Unable To Change Station To Normal Mode", answer("OK"));
        assertEquals("resumed", true, ScreenManager.isRegistered(gui));
        station("set instanceId 3");
        station("set deviceMode 2");
        close(open("Normal", false));
    }
}
