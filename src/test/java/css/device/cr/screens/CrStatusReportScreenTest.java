/*
 * Drives the Status Report screen against the server's error logs: the log table and its
 * translation through the DTD file, Refresh, Save and Clear, and how a run ends on a station
 * failure, on Cancel, or when the transfer mode is refused. open sets m_frame and m_gui, which
 * button and close read, so open must run first in each test. awaitAgent reads the station's log
 * download agent state directly through its own CmdHandler, which lets a test act at a chosen
 * point of a run, such as making the agent fail while the screen waits. Tests that slow the
 * station with logBuildSeconds or change its transfer direction set those values back before
 * closing the screen.
 */
package css.device.cr.screens;

import static css.device.cr.screens.CrTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.util.ErrorLogUtilities;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.ErrorLogUtility;
import css.device.common.util.ErrorLogsDataHandler;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Service > Status Report Screen, as the menu opens it, against the stand-in's error logs.
 */
public class CrStatusReportScreenTest
{
    /**
     * Set by open; button, close and the tests read the screen through these two fields.
     */
    private JInternalFrame m_frame;
    private Object m_gui;

    private void open() throws Exception
    {
        choose("Status Report Screen");
        m_frame = frame("Status Report Screen");
        m_gui = gui(m_frame);
    }

    private JButton button(String g_name) throws Exception
    {
        return (JButton) field(m_gui, g_name);
    }

    private void close() throws Exception
    {
        closeBox(m_frame);
        waitFor(() -> !m_frame.isShowing(), "closed");
    }

    /** Waits until the external log's agent state is g_state. */
    private static void awaitAgent(String g_state) throws Exception
    {
        // Request 1 names the agent's instance id and state, both as String; calling it with ".2"
        // reads instance 2, and reply parameter 1, the state, is compared with g_state.
        CmdHandler probe = new CmdHandler(new CmdHandlerRules(new Object[][]{ { 1, new String[]{
            "nmaLogFileDownLoadAgentState.instanceId", "nmaLogFileDownLoadAgentState" },
            new String[]{ "String", "String" }, 1011 } }), "test agent",
            ServiceProtocolMultiplexer.getServiceProtocolMultiplexer());
        // Polls every 200 ms for at most 12 seconds; the assertion fails once that time has
        // passed.
        long end = System.currentTimeMillis() + 12000;
        while (!g_state.equals(probe.processSyncRequest(1, new Object[]{ ".2", null }).getParameterValue(1)))
        {
            assertTrue("agent state " + g_state, System.currentTimeMillis() < end);
            Thread.sleep(200);
        }
    }


    @Test
    public void showsTheLogTranslatedAndRefreshesSavesAndClearsIt() throws Exception
    {
        startProgram();
        open();
        JTable table = (JTable) field(m_gui, "m_reportTable");
        JButton refresh = button("m_refreshBtn");
        // The table can fill while the run is still going, so the wait also needs Refresh enabled
        // again; at least 4 rows are needed because row 2 is checked below.
        waitFor(() -> table.getRowCount() >= 4 && refresh.isEnabled(), "the station's log");
        int rows = table.getRowCount();
        assertEquals("Site 7", text((JLabel) field(m_gui, "m_stationNameLblValue")));
        assertEquals("17", onEdt(() -> table.getValueAt(2, 1)));
        assertEquals("Transmitter_Failure", onEdt(() -> table.getValueAt(2, 2)));

        // A new entry whose code the DTD lacks shows after Refresh, and the DTD gains it.
        station("fault 77");
        press(refresh);
        // The popup comes from code 77, which the DTD lacks; after it the table holds one more row
        // and ErrorLogUtility maps 77 to E77, so the DTD gained the code.
        assertEquals("Some entries not translated. Update DTD file.", answer("OK"));
        waitFor(() -> table.getRowCount() == rows + 1 && refresh.isEnabled(), "the new entry");
        assertEquals("77", onEdt(() -> table.getValueAt(rows, 1)));
        assertEquals("E77", new ErrorLogUtility().getErrorCode("77"));

        // Reports are saved under the program's temporary home directory.
        File external = new File(s_home, "external.txt");
        press(button("m_saveLogBtn"));
        saveAs(external);
        waitFor(() -> external.length() > 0, "the saved report");
        String saved = new String(Files.readAllBytes(external.toPath()));
        // The saved text starts with a header of station name and report time; "20" matches the
        // first two digits of the year.
        assertTrue(saved, saved.startsWith("Station Name: Site 7\nReport Date/Time: 20"));
        assertTrue(saved, saved.contains("\t17\tTransmitter_Failure\n"));

        JComboBox<?> type = (JComboBox<?>) field(m_gui, "m_typeOfStatusReportCbBox");
        // Index 0 is a report type the screen cannot show: the title says so and the table is
        // disabled, yet Save still writes that log, which must mention code 77.
        onEdt(() -> { type.setSelectedIndex(0); return null; });
        assertTrue(text((JLabel) field(m_gui, "m_tableTitleLbl")).startsWith("Selected Report Type Is Not Viewable"));
        assertFalse(table.isEnabled());
        File internal = new File(s_home, "internal.txt");
        press(button("m_saveLogBtn"));
        saveAs(internal);
        // Waiting for Clear to be enabled as well as for the file lets the save run end before the
        // file is read.
        waitFor(() -> internal.isFile() && button("m_clearLogBtn").isEnabled(), "the internal log");
        assertTrue(new String(Files.readAllBytes(internal.toPath())).contains("code 77"));

        // The current model is kept so the wait can tell that switching back to index 1 loaded a
        // new model rather than leaving the blank one.
        Object blank = table.getModel();
        onEdt(() -> { type.setSelectedIndex(1); return null; });
        waitFor(() -> table.getModel() != blank && table.getRowCount() == rows + 1 && refresh.isEnabled(), "the log again");

        // No keeps the station's log; Yes clears it and blanks the table.
        press(button("m_clearLogBtn"));
        answer("No");
        // The model is captured before Refresh so the wait sees a reload; the count staying at
        // rows + 1 shows that No cleared nothing.
        Object shown = table.getModel();
        press(refresh);
        waitFor(() -> table.getModel() != shown && table.getRowCount() == rows + 1 && refresh.isEnabled(), "the kept log");
        press(button("m_clearLogBtn"));
        answer("Yes");
        // the run ends when its idle reply closes the progress monitor
        waitFor(() -> " ".equals(table.getValueAt(0, 2)) && !Arrays.stream(Window.getWindows())
            .anyMatch(w -> w instanceof JDialog && w.isShowing()), "the blanked table");
        // Refresh after the clear reads the station's log again, which now has zero rows.
        press(refresh);
        waitFor(() -> table.getRowCount() == 0 && refresh.isEnabled(), "the cleared log");
        close();
        // recoverDtdFile is called once the screen is closed, after the DTD gained code 77 earlier
        // in this test.
        new ErrorLogsDataHandler().recoverDtdFile();
    }

    @Test
    public void aDtdCutOffPartWayIsRestoredOnRefresh() throws Exception
    {
        startProgram();
        open();
        JButton refresh = button("m_refreshBtn");
        waitFor(() -> refresh.isEnabled(), "the station's log");
        // Cuts the DTD off just before the first "Out_Of_Lock"; after Refresh the file must equal,
        // byte for byte, the copy bundled under /dtd/.
        File dtd = new File(ErrorLogUtilities.getDtdFolder(), ErrorLogUtilities.getDtdFileName());
        String whole = new String(Files.readAllBytes(dtd.toPath()));
        Files.write(dtd.toPath(), whole.substring(0, whole.indexOf("Out_Of_Lock")).getBytes());
        press(refresh);
        // the run that restored the DTD parses again and ends with this popup
        assertEquals("Some entries not translated. Update DTD file.", answer("OK"));
        waitFor(() -> refresh.isEnabled(), "the log read");
        assertArrayEquals("the shipped DTD", ErrorLogUtilities.class.getResourceAsStream("/dtd/"
            + ErrorLogUtilities.SHIPPED_DTD).readAllBytes(), Files.readAllBytes(dtd.toPath()));
        close();
    }

    @Test
    public void aStationFailureStopsTheChainWithItsError() throws Exception
    {
        startProgram();
        // A 4 second build keeps the agent in state 2 long enough for the test to set instance 2
        // to 8, after which the screen stops with the popup below.
        station("set logBuildSeconds 4");
        open();
        awaitAgent("2");
        station("set nmaLogFileDownLoadAgentState.2 8");
        assertEquals("The Station Failed To Process The Error Log Request", answer("OK"));
        waitFor(() -> button("m_saveLogBtn").isEnabled(), "the screen usable again");
        // The station is sped up again, and once the agent reaches state 3 it is put back to 1.
        station("set logBuildSeconds 1");
        awaitAgent("3");
        station("set nmaLogFileDownLoadAgentState.2 1");
        close();
    }

    @Test
    public void cancelStopsTheRunAndSendsTheAgentBackToIdle() throws Exception
    {
        startProgram();
        // A 15 second build keeps the run busy long enough for Cancel to be pressed on the
        // progress popup while the agent is in state 2; the agent must then return to state 1.
        station("set logBuildSeconds 15");
        open();
        awaitAgent("2");
        answer("Cancel");
        awaitAgent("1");
        station("set logBuildSeconds 1");
        waitFor(() -> button("m_saveLogBtn").isEnabled(), "the screen usable again");
        close();
    }

    @Test
    public void aStationWithoutFtpPullDisablesTheScreen() throws Exception
    {
        startProgram();
        // With this transfer type and direction the screen refuses the log; the value is set back
        // to 2,1 as soon as the popup is answered, before the disabled state is checked.
        station("set nmaLogFileXferTypeDirection 2,2");
        open();
        assertEquals("The Station Does Not Support Transfer Of This Error Log", answer("OK"));
        station("set nmaLogFileXferTypeDirection 2,1");
        Object table = field(m_gui, "m_reportTable");
        // The whole screen ends up disabled: the table, Refresh and Save.
        waitFor(() -> !((JTable) table).isEnabled() && !button("m_refreshBtn").isEnabled()
            && !button("m_saveLogBtn").isEnabled(), "the screen disabled");
        close();
    }
}
