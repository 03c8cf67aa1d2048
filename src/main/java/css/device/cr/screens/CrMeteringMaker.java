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

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * <p>Title: Tx Power Metering Maker: This class instantiates the Tx Power Metering Screen. 
 * <p>Description: This class will define all the objects that are required
 * 		for building the screen.</p>
 */

public class CrMeteringMaker extends ScreenMaker implements DeviceConstants, DeviceErrorCodes,
   CssConstants {

  /**************************************************************************
   * Variables with Global Scope                                            *
   **************************************************************************/

  /**
   * This final variable will store the name of this class that is defined.
   */
  private static final String FILE = "CrMeteringMaker";

  /**
   * This variable contains the screen object.
   */
  private CrMetering m_gui;

  /**
   * This variable contains the <code>UIInternalFrame</code> object.
   */
  private CssUIInternalFrame m_window;


  /***************************************************************************
   * public Methods                                                          *
   **************************************************************************/

  /**
   * This is a Non-Arg Constructor. It sets up the rule tables.
   */
  public CrMeteringMaker() {

    /**
     * This declared array consists of rules for executing  Tx Metering data
     */
    m_cmdHandlerRulesTable = new Object[][] {

        //      cmdName, tags, types, methodid

        {new Integer(10001),
         new String[] {"ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe"},
         new String[] {"Byte", "Byte", "Object", "Object"}, new Integer(2003)},

         {new Integer(10002), new String[] {"StopSession"}, new String[] {"String"},
             new Integer(2207)},

        {new Integer(2), null, null , new Integer(2150)},

        {new Integer(3), null ,null, new Integer(2151)},

        {new Integer(4), null ,null, new Integer(2175)}
    };

    /**
    * This declared Array initializes the Buttons that are defined
    * in the GUI with its corresponding command handler rules.
    */
    m_guiListenerRulesTable = new Object[][] {

        // name, cmdName, updateStatus, updateScreen, operationName, save?

        {"INI", new Integer(10001), null, null, "startSession", new Boolean(true)},
        {"INI", new Integer(2), null, null, null, null},
        {"X", new Integer(3), null, null, "closeScreen", new Boolean(true)},
        {"X", new Integer(10002), null, null, null, null},
        {"m_transmitterTestBtn", new Integer(4), null, null, null, null}, 

    };

    /**
    * This declared Array contains updateTables for the Combination of cmdName
    * and the methodName.
    */
    m_guiUpdaterRulesTable = new Object[][] {

        //  commandid, methodName, Errors for which we are taking standard error popup.

      {new Integer(10001), "handleStartSession", new String[] {"-2"}},
      {new Integer(10002), "handleWindowClosing", new String[] {"-2"}},
      {new Integer(2), "handleStartTxMetering", new String[] {"-2"}},
      {new Integer(3), "handleStopTxMetering", new String[] {"-2"}},
      {new Integer(0), "handleError", null},
      {new Integer(4), "updateTransmitterTest", new String[] {"-2"}},

    };
  }


  /**
   * This method just builds the TxPowerMetering Screen by calling the
   * buildScreen method defined in CrMetering  and also registers
   * the screen with the ScreenManager.
   *
   */

  public void buildService() {

    Audit.audit(1011, FILE, "Enter buildService()");

    m_window = new CssUIInternalFrame("Metering Screen");

    // The frame's close button does nothing by itself. Closing is left to the screen's close
    // handlers.
    m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

    EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, " Cr Metering");

    // Get a handle to the CssStatusBar
    StatusBarListener sbListener = CSSUtilities.getCssStatusBarListenerHandle();

    // CssUIInternalFrame must also be a UIInternalFrame, because buildScreen casts the window to
    // that type.
    m_gui = new CrMetering();

    m_window.setSize(410, 280);

    // Add the gui to the window.
    m_gui.buildScreen(m_window, sbListener);

    // Add panel to frame.
    JScrollPane scrollPane = new JScrollPane(m_gui);
    m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);

    CmdHandlerRules handlerRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
    ServiceProtocolMultiplexer multiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();

    // We need to get a handle to the DCI
    CmdHandler handler = new CmdHandler(handlerRules, "measurement", multiplexer);

    // cmdHandler is sent for setting the flag.
    GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
    m_guiListener = new GuiListener(m_gui, m_window, handler, guiListenerRules);

    GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);

    GuiUpdater guiUpdater = new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener);

    handler.setGuiUpdater(guiUpdater);

    // The screen is registered before the listener starts, and the window is locked after it is
    // shown. handleStartTxMetering or closeScreen releases the lock.
    ScreenManager.registerScreen(m_gui);
    m_guiListener.startProcess();

    // Show the window.
    m_window.show();
    m_window.lockWindow();
    Audit.audit(1012, FILE, "Exit buildService()");
 }


/**
 * This method will be used to bring the Screen in the
 * foreground if it already exists.
 */
 public void initialize() {

   // This assumes buildService has already run, since m_window and m_gui are used here without a
   // null check.
   Audit.audit(1011, FILE, "Enter initialize()");
   // The first time this is called,
   // m_window.isShowing() will be false.
   if (!m_window.isShowing()) {
     // A hidden screen is reset, its process restarted, re-registered and locked again, just like
     // a first build.
     m_gui.initialize();
     m_guiListener.startProcess();
     ScreenManager.registerScreen(m_gui);
     m_window.lockWindow();
   }

   // Now set the window's title and bring it to the front.
   EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Cr Metering");
   Audit.audit(1012, FILE, "Exit initialize()");
 }

}
