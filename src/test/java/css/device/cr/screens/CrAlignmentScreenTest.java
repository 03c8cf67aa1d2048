/*
 * Drives the alignment screen through the Service menu. open waits for the mode read to settle the
 * mode button and the PA button, and close waits for the frame to disappear and for the Metering
 * and Test And Measurement items to be enabled again. One test switches the station to Service
 * mode and back through the reset prompt. The other runs PA alignment with the transmitter refused
 * and then accepted.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.Test;

import pnm.util.EngineUtilities;

/**
 * Service > Alignment Screens, as the menu opens it, against the stand-in.
 */
public class CrAlignmentScreenTest
{
    private static boolean enabled(String g_label)
    {
        // Looks the item up by its label in the first menu of the main window's bar; an unknown
        // label fails the test with that label.
        JMenu menu = EngineUtilities.getMainApplicationWindow().getJMenuBar().getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            if (menu.getItem(i).getText().equals(g_label))
            {
                return menu.getItem(i).isEnabled();
            }
        }
        throw new AssertionError(g_label);
    }

    /** Opens the screen and waits for the mode read: Service mode enables PA alignment. */
    private static Object open(boolean g_service) throws Exception
    {
        awaitStation();
        choose("Alignment Screens");
        Object gui = gui(frame("Alignment Screen"));
        JButton mode = (JButton) field(gui, "m_deviceModeBtn");
        JButton pa = (JButton) field(gui, "m_paAlignment.m_PaAlignBtn");
        // The button offers the other mode: for g_service false the wait expects "Change to
        // Service Mode" and a disabled PA button.
        String label = g_service ? "Change to Normal Mode" : "Change to Service Mode";
        waitFor(() -> mode.getText().equals(label) && pa.isEnabled() == g_service, label);
        return gui;
    }

    private static void close(JInternalFrame g_frame) throws Exception
    {
        closeBox(g_frame);
        waitFor(() -> !g_frame.isShowing() && enabled("Metering Screen")
            && enabled("Test And Measurement Screen"), "closed, menu enabled");
    }

    @Test
    public void theModeButtonChangesTheStationModeAndClosingEnablesTheMenu() throws Exception
    {
        startProgram();
        Object gui = open(false);
        JInternalFrame frame = frame("Alignment Screen");
        JButton mode = (JButton) field(gui, "m_deviceModeBtn");
        // While the alignment screen is open, both other exclusive screens are disabled.
        assertFalse(enabled("Metering Screen") || enabled("Test And Measurement Screen"));

        press(mode);
        assertTrue(answer("No").startsWith("The Station Will Be Reset"));
        // Half a second leaves time for a change sent on No to hide the frame before it is
        // checked.
        Thread.sleep(500);
        assertTrue("nothing sent on No", frame.isShowing());
        press(mode);
        answer("Yes");
        waitFor(() -> !frame.isShowing(), "the screens suspended");

        open(true);
        press(mode);
        answer("Yes");
        waitFor(() -> !frame.isShowing(), "the screens suspended");
        open(false);
        close(frame);
    }

    @Test
    public void aRefusedAlignmentShowsItsErrorAndALaterOneStartsAndCompletes() throws Exception
    {
        startProgram();
        station("set deviceMode 5");
        station("set Transmitter 2");
        Object gui = open(true);
        JButton pa = (JButton) field(gui, "m_paAlignment.m_PaAlignBtn");
        press(pa);
        assertEquals("Power Amplifier Alignment Started", answer("OK"));
        // The refusal comes as a second dialog after the started notice, with Transmitter at 2.
        assertEquals("Power Amplifier Alignment Failed: The Transmitter Is Not Enabled", answer("OK"));
        waitFor(pa::isEnabled, "the button back");

        station("set Transmitter 1");
        press(pa);
        assertEquals("Power Amplifier Alignment Started", answer("OK"));
        assertEquals("Power Amplifier Alignment Completed", answer("OK"));
        waitFor(pa::isEnabled, "the button back");
        station("set deviceMode 2");
        close(frame("Alignment Screen"));
    }
}
