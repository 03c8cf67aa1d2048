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
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;
import java.awt.Cursor;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Name: CrStatusReportPanelMaker.
 *
 * <p>Description: Class to build status report Panel.
 * It extends the ScreeMaker base class and implements the DeviceConstant, DeviceErrorCodes
 * and CssConstants interfaces to utilize the constants</p>
 */
public class CrStatusReportPanelMaker
	extends ScreenMaker
	implements DeviceConstants, DeviceErrorCodes, CssConstants
{
	/**
	* Filename.
	*/
	private static final String FILE = "CrStatusReportPanelMaker";

	/**
	* gui variable of type  CrStatusReportPanel.
	*/
	private CrStatusReportPanel m_gui;

	/**
	* window variable of type  CssUIInternalFrame.
	*/
	private CssUIInternalFrame m_window;

	/**
	* m_guiListener variable of type  GuiListener.
	*/
	private static GuiListener m_guiListener = null;

	/**
	* m_cmdHandler variable of type  CmdHandler.
	*/
	static CmdHandler m_cmdHandler = null;

	/**
	 * Request keys tie the three rule tables together: a key used in a listener row is matched
	 * against the command handler and updater rows with the same number, so renumbering one
	 * constant changes all three.
	 */
	final int GET_STATION_NAME_KEY = 7;
	final int GET_DEVICE_DATE_TIME_KEY = 9;
	final int GET_STATUS_REPORT_TYPE_KEY = 13;	// Status Report Types
	final int GET_XFER_TYPE_TABLE_KEY = 14;	// Supported Status Report Xfer Types
	final int GET_ERRORLOG_FILES_TABLE_KEY = 15;

	final int SET_ERRORLOG_BUILD_CMD_KEY = 16;
	final int SET_ERRORLOG_TRANSFER_CMD_KEY = 17;
	final int FTP_ERRORLOG_KEY = 18;
	final int SET_ERRORLOG_IDLE_CMD_KEY = 19;
	final int SET_ERRORLOG_CLEAR_CMD_KEY = 20;
	final int SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY = 21;

	final int SET_ERRORLOG_CLEAR_ENG_CMD_KEY = 22;
	final int SET_ERRORLOG_IDLE_FOR_CLEARED_ENG_CMD_KEY = 23;

	final int INI_CLEARLOG_PROCESS_KEY = 24;
	final int INI_ERRORLOG_PROCESS_KEY = 25;
	final int INI_ENG_ERRORLOG_PROCESS_KEY = 26;

	/**
	 * These keys are not in numeric order (30, 36, 35), so they cannot be treated as a contiguous
	 * range.
	 */
	final int SET_ERRORLOG_ENG_BUILD_CMD_KEY = 30;	// spawn Eng cmd
	final int SET_ERRORLOG_ENG_TRANSFER_CMD_KEY = 36;	// spawn Eng cmd
	final int FTP_ENG_ERRORLOG_KEY = 35;	// spawn Eng cmd

	/**
	 * SAVE_LOG_KEY and SAVE_INTERNAL_LOG_KEY are both 37, so any table row keyed on one also
	 * matches the other.
	 */
	final int SAVE_LOG_KEY = 37;
	final int SAVE_INTERNAL_LOG_KEY = 37;
	final int SAVE_EXTERNAL_LOG_KEY = 38;
	final int CLEAR_LOG_KEY = 39;

	/**
	 * Description: Default constructor.
	 * Provides the initialization required for cmd handler rules
	 * gui listener and gui updater rules
	 */
	public CrStatusReportPanelMaker()
	{
		// Each row names its source ("INI" for startup rows, otherwise a panel field name), a
		// request key, then a flag, a check method name, an argument method name and a final flag,
		// with null where a column is unused.
		m_guiListenerRulesTable = new Object[][]
		{
				   {"INI", new Integer(GET_STATION_NAME_KEY), null, null, null, null },
				   {"INI", new Integer(GET_DEVICE_DATE_TIME_KEY), null, null, null, null },
				   {"INI", new Integer(GET_XFER_TYPE_TABLE_KEY), Boolean.TRUE,
					"startProcessStatus", null, Boolean.TRUE },
				   {"INI", new Integer(GET_ERRORLOG_FILES_TABLE_KEY), Boolean.TRUE,
					"isDeviceFtpPullProtocolSupported", null, Boolean.TRUE },

				   {"INI", new Integer(SET_ERRORLOG_BUILD_CMD_KEY), Boolean.TRUE,
					"isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
				   {"INI", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), Boolean.TRUE,
					"isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE },
				   {"INI", new Integer(FTP_ERRORLOG_KEY), Boolean.TRUE,
					"isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
				   {"INI", new Integer(SET_ERRORLOG_IDLE_CMD_KEY), null,
					null, "getIdleCmdArguments", Boolean.FALSE },

				   {"m_genericListener", new Integer(SET_ERRORLOG_IDLE_CMD_KEY),
					null, null, "getIdleCmdArguments", Boolean.FALSE },

				   {"m_refreshBtn", new Integer(INI_CLEARLOG_PROCESS_KEY),
					null, null, "startLogProcess", Boolean.TRUE },
				   {"m_refreshBtn", new Integer(SET_ERRORLOG_BUILD_CMD_KEY),
					Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
				   {"m_refreshBtn", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY),
					Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE },
				   {"m_refreshBtn", new Integer(FTP_ERRORLOG_KEY),
					Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
				   {"m_refreshBtn", new Integer(SET_ERRORLOG_IDLE_CMD_KEY),
					null, null, "getIdleCmdArguments", Boolean.FALSE },

				   {"m_saveLogBtn", new Integer(SAVE_LOG_KEY),
					Boolean.TRUE, "setSaveBtnType", null, null },

				   {"m_saveExtLogBtn", new Integer(SAVE_EXTERNAL_LOG_KEY),
					Boolean.TRUE, "writeLogToFile", null, null },

				   {"m_saveIntLogBtn", new Integer(INI_CLEARLOG_PROCESS_KEY),
					Boolean.TRUE, "isFileNameSelected", "startLogProcess", Boolean.TRUE },
				   // Common Error Log
				   {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_BUILD_CMD_KEY),
					Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE },
				   {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY),
					Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments",
					Boolean.TRUE },
				   {"m_saveIntLogBtn", new Integer(FTP_ERRORLOG_KEY),
					Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE },
				   {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_IDLE_CMD_KEY),
					null, null, "getIdleCmdArguments", null },

				   {"m_clearLogBtn", new Integer(INI_CLEARLOG_PROCESS_KEY),
					Boolean.TRUE, "confirmClearLogs", "startLogProcess", Boolean.TRUE },
				   {"m_clearLogBtn", new Integer(SET_ERRORLOG_CLEAR_CMD_KEY),
					Boolean.TRUE, "isAgentStateIdle", "getClearLogCmdArguments", Boolean.TRUE },
				   // Only state 'cleared' transitions to idle state
				   // Common Error Log
				   {"m_clearLogBtn", new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY),
					Boolean.TRUE, "isAgentStateCleared", "getIdleCmdArguments", null }
		};

		// Each row holds a request key, response names, response types and an error code; the
		// names and types arrays run in parallel and must have the same length, e.g. six names and
		// six types for key 15.
		m_cmdHandlerRulesTable = new Object[][]
		{
			// Request[i], Response[i], RespArgTypes[i], ErrorCode[i]
			// Get Station Name - 7
			{new Integer(GET_STATION_NAME_KEY), new String[]
				{ "CrStationName" }, new String[]
				{ "String[]" }, new Integer(1006) },
			// Get Device DateTime - 9
			{new Integer(GET_DEVICE_DATE_TIME_KEY), new String[]
				{ "nmaDateTime" }, new String[]
				{ "Integer" }, new Integer(1004) },
			// Get Status Report Xfer Type Table - 14
			{ new Integer(GET_XFER_TYPE_TABLE_KEY), new String[]
			 {
				 "nmaLogFileXferTypeProtocol", "nmaLogFileXferTypeDirection" },
			 new String[]
			 {
				 "Integer[]",
				 "Integer[]"
			 },
			 new Integer(1006) },

			// Get Error Log Files Attributes Table - 15
			{ new Integer(GET_ERRORLOG_FILES_TABLE_KEY), new String[]
			 {
				 "nmaLogFileDownLoadNmae", "nmaLogFileDownLoadParseType",
				 "nmaLogFileDownLoadTranslationFile",
				 "nmaLogFileDownLoadCompression", "nmaLogFileDownLoadXferIndex",
				 "nmaLogFileDownloadFileTypeName"
			 },
			 new String[]
			 {
				 "String[]",
				 "Integer[]",
				 "Integer[]",
				 "Integer[]",
				 "Integer[]",
				 "String[]"
			 },
			 new Integer(1006) },

			// Command returns instance name and current agent state
			// Get Common Error Log Agent State - 4
			{ new Integer(4), new String[]
			 {"nmaLogFileDownLoadAgentState.instanceId", "nmaLogFileDownLoadAgentState"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1011) },

			// Initiate Error Log process - 24
			{ new Integer(INI_CLEARLOG_PROCESS_KEY), new String[]
			 {"nmaLogFileDownLoadAgentState.instanceId", "nmaLogFileDownLoadAgentState"},
			 new String[]
			 { "String",
			   "Integer" }, new Integer(
					1011) },

			// Build command - 16
			{ new Integer(SET_ERRORLOG_BUILD_CMD_KEY), new String[]
			 {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1010) },

			// Transfer command - 17
			{ new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), new String[]
			 {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1010) },

			// FtpGet of the error log file - 18
			{ new Integer(FTP_ERRORLOG_KEY), new String[]
			 {
				 "destination", "source"
			 }, new String[]
			 { "String", "String" }, new Integer(7) },

			// Transition to idle state, save log is complete - 19
			{ new Integer(SET_ERRORLOG_IDLE_CMD_KEY), new String[]
			 {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1010) },

			// Send Clear log command
			{ new Integer(SET_ERRORLOG_CLEAR_CMD_KEY), new String[]
			 {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1010) },
			// Goto Idle state if the clear log is done

			{ new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY), new String[]
			 {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
			 new String[]
			 { "String",
			   "String" }, new Integer(
					1010) }
		};

		// Each row maps a request key to an updater method name and the arguments passed to it; a
		// key without a row here gets no screen update.
		m_guiUpdaterRulesTable = new Object[][]
		{
			// Request[i], Method Name ,Pass Args[i]
			{new Integer(GET_STATION_NAME_KEY), "updateScreenStName",
			 new String[]{ "-1" }},
			{new Integer(GET_DEVICE_DATE_TIME_KEY), "updateScreenDateTime",
			 new String[]{ "-1" }},
			 // update Screen Table
			{ new Integer(GET_XFER_TYPE_TABLE_KEY),
			  "updateScreenDeviceXferTypeTable",
			  new String[]{ "-1" }},

			// Updates Error Log Table - 15
			{ new Integer(GET_ERRORLOG_FILES_TABLE_KEY),
			  "updateDeviceSupportedErrorLogs",
			  new String[]{ "-1" }},

			// Spawned command - 16
			{ new Integer(SET_ERRORLOG_BUILD_CMD_KEY), "buildCmdUpdate",
			  new String[]{ "-2" }},

			// Spawned Transfer Cmd - 17
			{ new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY),
			  "transferCmdUpdate",
			  new String[]
			  {
				  "-2"}},

			// Executes FTP to get file name - 18
			{ new Integer(FTP_ERRORLOG_KEY), "ftpGetErrorLogUpdate",
			  new String[]{ "-2" }},

			// Executes Idle state command - 19
			{ new Integer(SET_ERRORLOG_IDLE_CMD_KEY), "idleCmdUpdate",
			  new String[]{ "-2" }},

			// Starts the log process - 24
			{ new Integer(INI_CLEARLOG_PROCESS_KEY), "startProcessUpdate",
			  new String[]
			  {
				  "-1", "1"}},

			// Executes clear log command cmd - 20
			{ new Integer(SET_ERRORLOG_CLEAR_CMD_KEY), "clearCommandUpdate",
			  new String[]
			  {
				  "-2"}},

			// Executes Idle state command - 21
			{ new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY),
			  "clearLogIdleCmdUpdate",
			  new String[]
			  {
				  "-2"}}
		};
	}

	/**
	 * Description: draws the gui window
	 */
	public void initialize()
	{
		// buildService() must have run first, since m_window, m_gui and m_guiListener are only set
		// there.
		Audit.audit(1011, FILE, "Enter initialize()");

		// Check if gui is shown
		if (!m_window.isShowing())
		{
			// Panel setup, process start and screen registration run only when the window is not
			// already showing, so calling this again on an open window just brings it into the
			// workspace.
			m_gui.initialize();
			m_guiListener.startProcess();
			// register m_gui with screen manager
			ScreenManager.registerScreen(m_gui);
			// show the window
			m_window.show();
			m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		}

		// load window to the workspace
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Report");

		Audit.audit(1012, FILE, "Exit initialize()");
	}

	/**
	 * Description: constructs the CSS GUI window & it's components
	 * Constructs GUI componenets that are used with the service layer
	 */
	public void buildService()
	{
		Audit.audit(1011, FILE, "Enter buildService()");

		// create CSS window
		m_window = new CssUIInternalFrame("Status Report Screen");
		// With DO_NOTHING_ON_CLOSE, the frame's close button neither hides nor disposes the
		// window, so the isShowing() check in initialize() stays true until other code hides it.
		m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// load in workspace
		EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window,
				"Status Report Screen");

		// The status bar listener is fetched before the panel is built because buildScreen() takes
		// it as an argument.
		StatusBarListener statusBarListener = CSSUtilities
				.getCssStatusBarListenerHandle();

		// construct gui panel
		m_gui = new CrStatusReportPanel();

		// set window size
		m_window.setSize(410, 360);

		// build gui
		m_gui.buildScreen(m_window, statusBarListener);

		// add to scroll pane
		JScrollPane jScrollPane = new JScrollPane(m_gui);
		// add scroll pane to the window
		m_window.getContentPane().add(jScrollPane, BorderLayout.CENTER);

		// Get protocol handle
		ServiceProtocolMultiplexer protMux = ServiceProtocolMultiplexer
				.getServiceProtocolMultiplexer();

		// Build order matters: the command handler is passed into the GuiListener, and the
		// listener is passed into the GuiUpdater, so each one must exist before the next is
		// created.
		CmdHandlerRules cmdHandlerRules = new CmdHandlerRules(
				m_cmdHandlerRulesTable);
		// construct cmd handler
		m_cmdHandler = new CmdHandler(cmdHandlerRules, "Status Report",
				protMux);

		GuiListenerRules guiListenerRules = new GuiListenerRules(
				m_guiListenerRulesTable);
		// construct gui listener
		m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler,
				guiListenerRules);

		// The updater is attached to the command handler before startProcess() is called, so the
		// handler is complete before the first requests go out.
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(
				m_guiUpdaterRulesTable);
		// construct gui updater
		GuiUpdater guiUpdater = new GuiUpdater(guiUpdaterRules, m_gui,
				m_guiListener);

		// setup cmd handler with gui updater
		m_cmdHandler.setGuiUpdater(guiUpdater);

		// register gui panel with screen manager
		ScreenManager.registerScreen(m_gui);

		// start with enable status
		m_guiListener.startProcess();

		// show the window
		m_window.show();

		Audit.audit(1012, FILE, "Exit buildService()");
	}

	/**
	 * Description: Get cmdHandler object
	 *
	 * @return the cmd handler object
	 */
	public static CmdHandler getCmdHandler()
	{
		// This is null until buildService() has run, and it is static, so a second build replaces
		// the handler for every caller.
		return m_cmdHandler;
	}

	/**
	 * Description: Returns the gui listener object
	 *
	 * @return the gui listener object
	 */
	static GuiListener getGuiListener()
	{
		Audit.audit(1010, FILE, "Enter/Exit getGuiListener()");
		// This returns null before buildService(), and because the field is static the latest
		// build replaces it for all callers.
		return m_guiListener;
	}
}
