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

import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class CrStatusPanelScreenMaker extends ScreenMaker
    implements DeviceConstants,
               DeviceErrorCodes,
               CssConstants
{
     /**********************************************************************
    *
    * Member Data.
    * 
    **********************************************************************/
    /** file name */
    private static final String FILE = "CrStatusPanelScreenMaker";
     
    /**  The status panel GUI */
    private CrStatusPanel m_gui;

    /**  The main window display frame */
    private CssUIInternalFrame m_window;

    /**
     * Builds the command handler, GUI listener and GUI updater rule tables.
     */
    public CrStatusPanelScreenMaker()
    {
        // command handler rules
        m_cmdHandlerRulesTable = new Object[][]
        { 
            { 
                new Integer(10001),
                new String[] {"ProtocolConnectionType",
                              "TransmitType",
                              "TranslationInfo",
                              "realTimeDataPipe"},
                new String[] {"Byte", "Byte", "Object[][]", "Object"},
                new Integer(2001)
                
            },

            { 
                new Integer(101),
                new String[] {"Tx_Freq", "Rx_Freq", "CrStationName"},
                new String[] {"Integer[]", "Integer[]", "String[]"},
                new Integer(1006)
            },

            { 
                new Integer(102),
                null,
                null,
                new Integer(2014)
            },
            
            {
                new Integer(103),
                null,
                null,
                new Integer(2150)
            },
            
            {
                new Integer(104),
                null,
                null,
                new Integer(2152)
            },

            {
                new Integer(105),
                null,
                null,
                new Integer(2151)
            },

            {
                new Integer(106),
                null,
                null,
                new Integer(2153)
            },
            
            {
                new Integer(110),
                new String[] {
                                "Exciter"
                                ,"Rec"
                                ,"TxSynthesizer"
                                ,"RxSynthesizer"
                                ,"PowerAmplifier"
                                ,"PowerSupply"
                                ,"Control"
                                ,"V.24Link"
                                ,"ExternalReference"
                                ,"StationOperationalMode"
                                ,"StationUsage"
                                ,"Transmitter"
                                ,"TransmitterActivity"
                                ,"Receiver"
                                ,"ReceiverActivity"
                                ,"RxNetworkAccessCode"
                                ,"TxNetworkAccessCode"
                                ,"RepeaterStatus"
                                ,"EpochTime"
                                },
                new String[] {
                                "Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                ,"Integer"
                                
                                },

                new Integer(2173)
            },
            {
                new Integer(10002),
                null,
                null,
                new Integer(2155)
            }

        };

        // GUI listener rules and actions
        // Buttonname, action, exec flag, decision method, function call, parameter list
        m_guiListenerRulesTable = new Object[][]
        { 
            { 
                "INI",                             // button name (or INI)
                new Integer(10001),                // action to take
                null,                                   // execute this action only if this field is true 
                null,                                   // execute this method for the decision
                "startSession",                // call the following function
                new Boolean(true)                          // parameters to the function above 
            },
            {
                "INI",                                    // button name (or INI)
                new Integer(101),                              // action to take
                null,                                            // execute this action only if this field is true
                null,                                            // execute this method for the decision
                null,                               // call this function
                null                                              // parameters to the function above
            },
            {
                "INI",                                    // button name (or INI)
                new Integer(110),                              // action to take
                null,                                            // execute this action only if this field is true
                null,                                            // execute this method for the decision
                null,                                // call this function
                null                                              // parameters to the function above
            },
            {
                "X",                                      // button name (or INI)
                new Integer(10002),                       // action to take
                null,                                            // execute this action only if this field is true
                null,                                            // execute this method for the decision
                "closeScreen",                                   // call this function
                null                                              // parameters to the function above
            },
            {
                "m_resetBtn",                                    // button name (or INI)
                new Integer(102),                 // action to take
                new Boolean(true),                            // execute this action only if this field is true
                "userRequest",                    // execute Method for getting true or false
                null,                                      // call this function
                null                                            // parameters to the function above
            },
            {
                "m_stationStatus.m_transmitterDisableBtn",                        // button name (or INI)
                new Integer(105),          // action to take
                new Boolean(true),                             // execute this action only if this field is true
                "m_stationStatus.isTransmitterEnable",      // execute Method for getting true or false
                null,                             // call this function
                null                                          // parameters to the function above
            },
            {
                "m_stationStatus.m_transmitterDisableBtn",                  // button name (or INI)
                new Integer(103),        // action to take
                new Boolean(false),                           // execute this action only if this field is true
                "m_stationStatus.isTransmitterEnable",  // execute Method for getting true or false
                null,                            // call this function
                null                                         // parameters to the function above
            },
            {
                "m_stationStatus.m_receiverDisableBtn",                  // button name (or INI)
                new Integer(106),             // action to take
                new Boolean(true),                          // execute this action only if this field is true
                "m_stationStatus.isReceiverEnable",       // execute Method for getting true or false
                null,                           // call this function
                null                                       // parameters to the function above
            },
            {
                "m_stationStatus.m_receiverDisableBtn",                   // button name (or INI)
                new Integer(104),           // action to take
                new Boolean(false),                          // execute this action only if this field is true
                "m_stationStatus.isReceiverEnable",         // execute Method for getting true or false
                null,                          // call this function
                null                                       // parameters to the function above
            }
        };

        // GUI updater rules
        // Actions to take in the GUI for this response
        m_guiUpdaterRulesTable = new Object[][]
        { 
            { 
                new Integer(10001),                                // response
                "handleStartSession",                              // call this function
                new String[] {"-2"}                               // with parameters
            },
            { 
                new Integer(101),                              // response
                "m_hardwareStatus.updateStationStatus",         // call this function
                new String[] {"-1"}                            // with parameters
            },
            {
                new Integer(102),                               // response
                "updateResetDependencies",                              // call this function
                new String[] {"-2"}                                 // with parameters
            },
            {
                new Integer(103),                               // response
                "m_stationStatus.updateTransmitterEnable",             // call this function  
                new String[] {"-2"}                                 // with parameters
            },
            {
                new Integer(104),                               // response
                "m_stationStatus.updateReceiverEnable",                // call this function
                new String[] {"-2"}                                 // with parameters
            },
            {
                new Integer(105),                               // response
                "m_stationStatus.updateTransmitterDisable",            // call this function
                new String[] {"-2"}                                 // with parameters
            },
            {
                new Integer(106),                               // response
                "m_stationStatus.updateReceiverDisable",               // call this function
                new String[] {"-2"}                                 // with parameters
            },
            {
                new Integer(110),                               // response
                "handleRealTimeSession",            // call this function
                new String[] {"-1"}                                 // with parameters
            },
            {
                new Integer(10002),                             // response
                "closeScreen",                            // call this function
                new String[] {"-2"}                                 // with parameters
            }
        };
    }
    
    /**********************************************************************
      * initialize
      * This initializes different parameters
      * 
      **********************************************************************/
    public void initialize()
    {
        // This is reached when the screen is opened again. If the frame was hidden or closed, the
        // panel is reinitialised, its listener restarted and the panel registered again with the
        // screen manager, since closeScreen() removed it. A frame that is still showing only gets
        // its workspace title refreshed.
        final String METHOD = "initialize()";
        
        Audit.audit(1011,FILE
                     ,"Enter " + METHOD);

        // if the main window is not already displayed
        if (!m_window.isShowing())
        { 
            // initialize GUI and guilistener
            m_gui.initialize();
            m_guiListener.startProcess();
            // register screen with the screen manager
            ScreenManager.registerScreen(m_gui);
            // lock window since it will be suspended by
            // screen manager
            m_window.lockWindow();
        }

        // update the title for the window
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, "Status Panel");

        
        Audit.audit(1012,FILE
                    ,"Exit " + METHOD);

        
    }//initialize
    
    /**********************************************************************
     *
     * buildService
     * This method is responsible for building the service and 
     * adding the window to the navigator
     * 
     **********************************************************************/
   public void buildService()
   {
         
       // The order is required. m_gui must exist before the scroller and the GuiListener take it.
       // The GuiListener must exist before the GuiUpdater that takes it. The updater is attached
       // to the command handler before startProcess, so the response rules are in place when
       // processing begins.
       final String METHOD = "buildService()";
       Audit.audit(1011,FILE
                    ,"Enter " + METHOD);
      
       // create new instance of window
       m_window = new CssUIInternalFrame("Status Panel");

       //
       // Add the window to the navigator tree
       //
       EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, 
                                                            "Status Panel");
                             
       // obtain the handle to the centralized status bar
       final StatusBarListener statusBar = 
                              CSSUtilities.getCssStatusBarListenerHandle();

       // set window size
       m_window.setSize(410, 360);
         
       // create gui
       m_gui = new CrStatusPanel();
       
       // build screen
       m_gui.buildScreen(m_window, statusBar);

       // scroller to add screen to
       JScrollPane scroller = new JScrollPane(m_gui);

       // add scroller to window
       m_window.getContentPane().add(scroller, BorderLayout.CENTER);


       // Obtained through its static getter and passed to the command handler.
       ServiceProtocolMultiplexer protocolMultiplexer = ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();
       
       //
       // Now create all the "cmd_handler" listeners
       //
       // command handler
       CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
       CmdHandler cmdHandler = new CmdHandler(cmdRules,
                                                "real_time_status",
                                                protocolMultiplexer);
       
       // GUI listener 
       GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
       // Built after the command handler, which it takes as an argument.
       m_guiListener = new GuiListener(m_gui,
                                        m_window,
                                        cmdHandler,
                                        guiListenerRules);

       // GUI updater
       GuiUpdaterRules rxUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
       // Takes m_guiListener, so it can only be created after the listener above.
       cmdHandler.setGuiUpdater(new GuiUpdater(rxUpdaterRules,
                                                         m_gui,
                                                         m_guiListener));
       
       // register status  panel with the screen manager
       ScreenManager.registerScreen(m_gui);

       // start the gui listener process
       m_guiListener.startProcess();

       // now make window visible and lock it
       m_window.show();
       // Stays locked until handleRealTimeSession or one of the panel's closeScreen methods
       // unlocks it.
       m_window.lockWindow();
       
       Audit.audit(1012,FILE
                    ,"Exit " + METHOD);

       
   }// buildService()
    
  
}
