/*
 * Builds the test and measurement screen for the CR device. The constructor fills three rule
 * tables. buildService then creates the internal frame and its panel, wraps the tables in rule
 * objects and wires a command handler, a GUI listener and a GUI updater around them. An action
 * goes from the listener to the handler, which sends a request through the shared service protocol
 * multiplexer, and the reply reaches the updater, which calls a named method on the panel.
 * buildService must run before initialize, because initialize reads the frame and panel that
 * buildService creates and never makes new ones.
 */
package css.device.cr.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.screens.tools.StatusBarListener;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Works through fields inherited from ScreenMaker, namely the three rule table fields assigned in
 * the constructor and m_guiListener, none of which are declared here.
 */
public class CrTestMeasurementScreenMaker
                        extends ScreenMaker
                        implements CssConstants, CssErrorCodes, DeviceConstants, DeviceErrorCodes{

    /**
     * Source name passed to every entry and exit audit record in this class.
     */
    private static final String FILE = "CrTestMeasurementScreenMaker";

    /**
     * Panel holding the test and report controls; the rule tables name its members as strings such
     * as m_astroTestPanel.updateTxFreq, which the compiler does not check, so renames must be
     * mirrored in the tables.
     */
    private CrTestMeasurement m_gui;

    /**
     * Created in buildService and null until then, so calling initialize first fails when it reads
     * isShowing.
     */
    private CssUIInternalFrame m_window;

	/**
	 * The three tables are joined by action id. A listener row names an action, the handler row
	 * with that id sends the mapped request, and the updater row with that id applies the reply,
	 * so a new id needs rows in every table. Parameter names such as deviceMode, Tx_Freq and
	 * Rx_Freq are also keys in CrOidTable and must match them exactly. Actions 10 and 101 both
	 * send request 1006 and differ only in that name.
	 */
	public CrTestMeasurementScreenMaker() {
   	  // Worked example from the row layouts: m_startRssiMeasurementBtn with isRssiTestRunning
   	  // false gives action 70, whose handler row sends request 2205 carrying SamplePeriod from
   	  // getNeededRssiMeasurementInfo and whose updater row calls startRssiUpdate; with it true the
   	  // same button gives 71, sending 2206 and calling stopRssiUpdate. m_modeBtn has two rows for
   	  // action 20, checked through userRequest and isScreenInNormalMode.
   	  super();

 	  // Rows: source, action id, expected state, state method, data method, flag
 	  m_guiListenerRulesTable = new Object[][]{
			{"INI",                                 new Integer(10001), null, null, "getSessionTable", Boolean.TRUE},
   			{"INI",                                 new Integer(1), null, null, null, Boolean.TRUE},
   			{"INI",                                 new Integer(30), null, null, null, Boolean.TRUE},
   			{"INI",                                 new Integer(10), null, null, null, null},
   			{"INI",                                 new Integer(101), null, null, "m_window.unlockWindow", null},

 			{"X",                                   new Integer(72), Boolean.TRUE, "isAstroPatternsRunningRequest", null, Boolean.TRUE},
 			{"X",                                   new Integer(61), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null},
 			{"X",                                   new Integer(71), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null},
   			{"X",                                   new Integer(10002), null, null, null, null},
   			{"X",                                   new Integer(90), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isLogFileClosed", "m_astroBerAndRssiReportPanel.closeLogFile", null},

            {"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(40), Boolean.FALSE, "m_astroTestPanel.isPatternsRunning", "m_astroTestPanel.getTransmitPatternSelection", null},
            {"m_astroTestPanel.m_startPatternTransmissionBtn", new Integer(50), Boolean.TRUE, "m_astroTestPanel.isPatternsRunning", null, null},
            {"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(70), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", "m_astroBerAndRssiReportPanel.getNeededRssiMeasurementInfo", null},
            {"m_astroBerAndRssiReportPanel.m_startRssiMeasurementBtn", new Integer(71), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isRssiTestRunning", null, null},
            {"m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(60), Boolean.FALSE, "m_astroBerAndRssiReportPanel.isBerTestRunning", "m_astroBerAndRssiReportPanel.getNeededBerMeasurementInfo", null},
            {"m_astroBerAndRssiReportPanel.m_startBerMeasurementBtn", new Integer(61), Boolean.TRUE, "m_astroBerAndRssiReportPanel.isBerTestRunning", null, null},            
            {"m_testMeasurementTab", new Integer(61), Boolean.TRUE, "isBerTestNeedToStop", null, null},
            {"m_testMeasurementTab", new Integer(71), Boolean.TRUE, "isRssiTestNeedToStop", null, null},

   			{"m_modeBtn",                           new Integer(20), Boolean.TRUE, "userRequest", null, null},
   			{"m_modeBtn",                           new Integer(20), Boolean.TRUE, "isScreenInNormalMode", null, null},
            {"m_modeBtn",                           new Integer(21), Boolean.TRUE, "isScreenInServiceMode", null, null}
 	  };

 	  // Rows: action id, parameter names, parameter types, request id
 	  m_cmdHandlerRulesTable = new Object[][]{
			{new Integer(10001), new String[]{"ProtocolConnectionType", "Transmit_Type", "TranslationInfo", "realTimeDataPipe"}, new String[]{"Byte", "Byte", "Object[][]", "Object"}, new Integer(2003)},
   			{new Integer(10002), null, null, new Integer(2207)},
   			{new Integer(1), new String[]{"deviceMode"}, new String[]{"int"}, new Integer(2011)},
   			{new Integer(10), new String[]{"Tx_Freq"}, new String[]{"Integer[]"}, new Integer(1006)},
   			{new Integer(101), new String[]{"Rx_Freq"}, new String[]{"Integer[]"}, new Integer(1006)},
   			{new Integer(30), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2200)},
   			{new Integer(40), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2201)},
   			{new Integer(50), null, null, new Integer(2202)},
            {new Integer(60), new String[]{"PatternType", "SamplePeriod"}, new String[]{"int", "int"}, new Integer(2203)},
   			{new Integer(70), new String[]{"SamplePeriod"}, new String[]{"int"}, new Integer(2205)},
   			{new Integer(61), null, null, new Integer(2204)},
   			{new Integer(71), null, null, new Integer(2206)},
   			{new Integer(72), new String[]{"TestPattern"}, new String[]{"int"}, new Integer(2202)},
   			{new Integer(20), null, null, new Integer(2010)},
   			{new Integer(21), null, null, new Integer(2009)}
   	 };

 	  // Rows: action id, update method, argument indexes
 	  m_guiUpdaterRulesTable = new Object[][] {
   			{new Integer(0), "genError", null},
   			{new Integer(10001), "sessionStartedUpdate", new String[]{"-2"}},
   			{new Integer(10002), "closeScreen", new String[]{"-2"}},
   			{new Integer(1), "updateMode", new String[]{"-1"}},
   			{new Integer(10), "m_astroTestPanel.updateTxFreq", new String[]{"-1"}},
   			{new Integer(101), "m_astroBerAndRssiReportPanel.updateRxFreq", new String[]{"-1"}},
   			{new Integer(30), "m_astroTestPanel.updatePatternSelection", new String[]{"-1"}},
   			{new Integer(40), "m_astroTestPanel.updatePatternSelection", new String[]{"-1"}},
   			{new Integer(50), "m_astroTestPanel.stopRunningPattern", new String[]{"-2"}},
            {new Integer(60), "m_astroBerAndRssiReportPanel.startBerUpdate", new String[]{"-2"}},
            {new Integer(61), "m_astroBerAndRssiReportPanel.stopBerUpdate", new String[]{"-2"}},
   			{new Integer(70), "m_astroBerAndRssiReportPanel.startRssiUpdate", new String[]{"-2"}},
   			{new Integer(71), "m_astroBerAndRssiReportPanel.stopRssiUpdate", new String[]{"-2"}},
   			{new Integer(72), "doNothing", new String[]{"-2"}},
   			{new Integer(20), "updateGuiToServiceMode", new String[]{"-2"}},
   			{new Integer(21), "updateGuiToNormalMode", new String[]{"-2"}}
   	 };
	}

	/**
	 * Re-entry point for a screen already built. Panel setup, listener start, registration and
	 * locking run only while the frame is not showing. The workspace update after them runs on
	 * every call.
	 */
	public void initialize(){
		Audit.audit(1011, FILE, "Enter initialize()");
		if(!m_window.isShowing()){
			m_gui.initialize();
			m_guiListener.startProcess();
			ScreenManager.registerScreen(m_gui);
			m_window.lockWindow();
		}

		// Runs on both paths with the same title used in buildService, so an already showing frame
		// is passed to the navigator again.
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Test And Measurement Screen");
		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * One-time build whose order matters. The panel must exist before the listener receives it.
	 * The handler must exist before the listener, and the updater needs the listener, so it is
	 * attached to the handler last through setGuiUpdater.
	 */
	public void buildService(){
		Audit.audit(1011, FILE, "Enter buildService()");

		m_window = new CssUIInternalFrame("Test And Measurement Screen");

		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Test And Measurement Screen");
		// With DO_NOTHING_ON_CLOSE the frame's close button neither hides nor disposes the frame,
		// so closing is left to other code.
		m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		StatusBarListener sbl = CSSUtilities.getCssStatusBarListenerHandle();
		// Fixed 410 by 360 pixel starting size; the scroll pane added below lets the panel's
		// content exceed it.
		m_window.setSize(410,360);
		m_gui = new CrTestMeasurement();
		// The panel is built against the frame and the shared status bar listener before it is
		// wrapped in the scroll pane and handed to the listener and updater.
		m_gui.buildScreen(m_window, sbl);
		JScrollPane scrollPane = new JScrollPane(m_gui);
		m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);

		// A single multiplexer obtained from a static accessor; the handler named
		// TestAndMeasurement sends its requests through it.
		ServiceProtocolMultiplexer serviceProtocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
		CmdHandlerRules handlerTable = new CmdHandlerRules(m_cmdHandlerRulesTable);
		CmdHandler cmdHandlerHandle = new CmdHandler(handlerTable, "TestAndMeasurement", serviceProtocolMultiplexer);
		GuiListenerRules listenerRules = new GuiListenerRules(m_guiListenerRulesTable);
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandlerHandle, listenerRules);
		GuiUpdaterRules updaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        // Completes the cycle: replies reaching the handler go to this updater, which applies the
        // updater rows to the panel and also holds the listener.
        cmdHandlerHandle.setGuiUpdater(new GuiUpdater(updaterRules, m_gui, m_guiListener));
        // Registration and listener start also appear in initialize under the not-showing check;
        // here they run unconditionally on the first build.
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();
        m_window.show();
        // The window is shown and then locked; action 101's INI row names m_window.unlockWindow as
        // its data method.
        m_window.lockWindow();

		Audit.audit(1012, FILE, "Exit buildService()");
	}
}
