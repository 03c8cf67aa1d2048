/*
 * Drives the Test And Measurement screen: switching between normal and service mode, which resets
 * the station and closes the screen, running a test pattern, BER and RSSI measurements written to
 * a log file, and the popups for a refused pattern and for a BER start in normal mode. open clicks
 * the menu item and reads the screen in one event-thread task, so it sees the state before the
 * station's mode is applied, and then waits for an unlocked window and the expected mode button
 * label. closed waits for the window to hide and for the menu items to be enabled again. Each
 * test's finally block puts deviceMode back to 2 for the shared station.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.Test;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * Service > Test And Measurement Screen against the stand-in: mode, test patterns, BER, RSSI and
 * the log, and the errors the station answers with.
 */
public class CrTestMeasurementScreenTest
{
    /**
     * Opens the screen and waits until its start rows ran (the window unlocks last). Before the
     * station's mode arrives, the button offers the mode that the status line does not name.
     */
    private static CrTestMeasurement open(String g_modeBtnLabel) throws Exception
    {
        // Clicking and reading in one invokeAndWait task means no other event-thread work runs in
        // between, so the two texts show the screen's first state.
        String before = onEdt(() -> {
            EngineUtilities.getMainApplicationWindow().getMenuItem("Test_And_Measurement_Screen").doClick();
            CrTestMeasurement g = (CrTestMeasurement) gui(showing("Test And Measurement Screen"));
            return g.m_modeBtn.getText() + ", " + ((JLabel) field(g, "m_modeStatusLbl")).getText();
        });
        // Either the button offers Service Mode while the status line names Normal, or the
        // reverse.
        assertTrue(before, before.matches("Change to (Service Mode, .*Normal|Normal Mode, .*Service) Mode"));
        CrTestMeasurement gui = (CrTestMeasurement) gui(frame("Test And Measurement Screen"));
        // Besides the unlocked window, the button label has to match, which confirms the mode the
        // station reported.
        waitFor(() -> !gui.m_window.isLocked() && gui.m_modeBtn.getText().equals(g_modeBtnLabel), g_modeBtnLabel);
        return gui;
    }

    private static void closed(CrTestMeasurement g_gui, MainApplicationWindow g_window) throws Exception
    {
        waitFor(() -> !g_gui.m_window.isShowing() && CrMeteringScreenTest.allEnabled(g_window),
            "closed, menu enabled");
    }



    @Test
    public void theModeButtonEnablesPatternsBerAndRssiAndTheLogRecordsThem() throws Exception
    {
        MainApplicationWindow window = startProgram();
        File log = new File(s_home, "ber.log");
        try
        {
            CrTestMeasurement gui = open("Change to Service Mode");
            CrAstroTestPanel patterns = gui.m_astroTestPanel;
            CrAstroBerAndRssiReportPanel report = gui.m_astroBerAndRssiReportPanel;
            // Both frequencies come from the station, so seeing them means the start reads reached
            // both panels.
            waitFor(() -> patterns.m_transmitFreqValueLbl.getText().equals("851.0125")
                && report.m_receivedFreqValueLbl.getText().equals("806.0125"), "frequencies");
            // In normal mode only RSSI can start; the fourth value is false only when both the
            // Metering and Alignment menu items are disabled while this screen is open.
            assertEquals("Normal mode: RSSI only, other screens disabled", "false false true false",
                onEdt(() -> patterns.m_startPatternTransmissionBtn.isEnabled() + " "
                    + report.m_startBerMeasurementBtn.isEnabled() + " "
                    + report.m_startRssiMeasurementBtn.isEnabled() + " "
                    + (window.getMenuItem("Metering_Screen").isEnabled()
                        || window.getMenuItem("Alignment_Screen").isEnabled())));

            // Changing mode asks to reset the station; after Yes the screen closes, and reopening
            // it must show the service mode label.
            press(gui.m_modeBtn);
            assertTrue(answer("Yes").startsWith("The Station Will Be Reset"));
            waitFor(() -> !gui.m_window.isShowing(), "screens suspended");
            open("Change to Normal Mode");

            // Pattern index 4 is chosen; the same button starts and then stops the transmission.
            onEdt(() -> { patterns.m_selectedTxPatternCbBox.setSelectedIndex(4); return null; });
            press(patterns.m_startPatternTransmissionBtn);
            waitFor(() -> patterns.isPatternsRunning(), "pattern started");
            press(patterns.m_startPatternTransmissionBtn);
            waitFor(() -> !patterns.isPatternsRunning(), "pattern stopped");

            onEdt(() -> { gui.m_testMeasurementTab.setSelectedIndex(1); return null; });
            // The log file is chosen before BER starts, so the readings below are written to
            // ber.log.
            press(report.m_saveLogBtn);
            saveAs(log);
            press(report.m_startBerMeasurementBtn);
            waitFor(() -> report.m_bitErrorRateValueLbl.getText().equals("0.125")
                && report.m_receivedFreqErrorValueLbl.getText().equals("150"), "BER reading");
            press(report.m_startBerMeasurementBtn);
            waitFor(() -> report.isBerTestNotRunning(), "BER stopped");
            press(report.m_startRssiMeasurementBtn);
            waitFor(() -> report.m_receivedSignalValueLbl.getText().equals("-85.5"), "RSSI reading");

            // Leaving the report tab while RSSI runs asks whether to stop it: No keeps the report
            // tab and the running test, Yes stops RSSI.
            onEdt(() -> { gui.m_testMeasurementTab.setSelectedIndex(0); return null; });
            answer("No");
            waitFor(() -> gui.m_testMeasurementTab.getSelectedIndex() == 1, "back on the report");
            assertTrue(onEdt(report::isRssiTestRunning));
            onEdt(() -> { gui.m_testMeasurementTab.setSelectedIndex(0); return null; });
            answer("Yes");
            waitFor(() -> report.isRssiTestNotRunning(), "RSSI stopped");

            press(patterns.m_startPatternTransmissionBtn);
            waitFor(() -> patterns.isPatternsRunning(), "pattern started");
            // Closing with a pattern running asks first; after Yes the screen closes, the menu is
            // enabled again and the log is closed with a STOP LOG TIME line.
            closeBox(gui.m_window);
            assertTrue(answer("Yes").startsWith("Test Pattern Running"));
            closed(gui, window);
            waitFor(() -> report.isLogFileClosed(), "log closed");
            String text = new String(Files.readAllBytes(log.toPath()));
            assertTrue(text, text.contains("Bit Error Rate (%):\t0.125") && text.contains("Received Signal Strength (dBm):\t-85.5")
                && text.contains("STOP LOG TIME"));

            // Reopened, the screen shows no running pattern, and the report panel is not showing
            // under the patterns tab.
            open("Change to Normal Mode");
            assertFalse("closing stopped the pattern", onEdt(patterns::isPatternsRunning));
            assertFalse("the report panel stays hidden under the patterns tab", onEdt(report::isShowing));
            closeBox(gui.m_window);
            closed(gui, window);
        }
        finally
        {
            station("set deviceMode 2");
        }
    }

    @Test
    public void aRefusedPatternAndABerStartInNormalModeShowTheirErrors() throws Exception
    {
        MainApplicationWindow window = startProgram();
        // Mode 5 gives the "Change to Normal Mode" label; with Transmitter 2 the station stops the
        // pattern with status 2.
        station("set deviceMode 5");
        station("set Transmitter 2");
        try
        {
            CrTestMeasurement gui = open("Change to Normal Mode");
            CrAstroTestPanel patterns = gui.m_astroTestPanel;
            press(patterns.m_startPatternTransmissionBtn);
            assertEquals("The Station Stopped The Test Pattern (Status 2)", answer("OK"));
            waitFor(() -> !patterns.isPatternsRunning(), "pattern not running");

            // Back in mode 2 the BER start fails with its popup, and the BER test stays not
            // running.
            station("set deviceMode 2");
            press(gui.m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn);
            assertEquals("Unable To Start The BER Test", answer("OK"));
            assertTrue(onEdt(gui.m_astroBerAndRssiReportPanel::isBerTestNotRunning));
            closeBox(gui.m_window);
            closed(gui, window);
        }
        finally
        {
            station("set Transmitter 1");
            station("set deviceMode 2");
        }
    }
}
