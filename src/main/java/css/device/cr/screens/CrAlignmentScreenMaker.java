/*
 * Assembles the alignment screen: it builds the internal frame and the CrAlignment panel, then
 * wires them to the service protocol through a command handler, a GUI listener and a GUI updater.
 * Each of the three is set up from a rule table filled in the constructor. The tables share
 * message codes (10001, 103, 112, 113, 10002, 115), so changing a code means changing every table
 * that uses it. Method names in the listener and updater tables must match public methods of
 * CrAlignment or names that its genError routes. buildService must run before initialize, which
 * reuses the frame, panel and listener it creates.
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
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

public class CrAlignmentScreenMaker extends ScreenMaker
                implements   DeviceConstants,
                       DeviceErrorCodes,
                              CssConstants{
    private static final String FILE = "CrAlignmentScreenMaker";

    /**
     * Both fields are set by buildService; initialize dereferences them.
     */
    private CrAlignment m_gui;
    private CssUIInternalFrame m_window;

   //constructor
    public CrAlignmentScreenMaker()
    {
                                 Audit.audit(1009, FILE,
                                      "Enter constructor method");

        // Each row holds a request code, the argument names, their types and a result code; for
        // 10001, CrAlignment.startSession supplies the first three arguments in order.
        m_cmdHandlerRulesTable =
                 new Object[][] {
                 //            Input Data                        Output Data
                 //State
                 //   retCode    methodName          dataType             retCode
                 { new Integer(10001),
                   new String[] { "ProtocolConnectionType", "TransmitType", "TranslationInfo", "realTimeDataPipe" },
                   new String[] { "Byte", "Byte", "Object[][]", "Object" },
                   new Integer(2002)    },
                 { new Integer(103),
                   new String[] { "deviceMode" },
                   new String[] { "Integer" },
                   new Integer(2011)     },
                 { new Integer(112),
                   null,
                   null,
                   new Integer(2009)     },
                 { new Integer(113),
                   null,
                   null,
                   new Integer(2010)     },
                 { new Integer(10002),
                   new String [] { "Stop Session"     },
                   new String [] { "String"       },
                   new Integer(2109)     },
                 { new Integer(115),
                   null,
                   null,
                   new Integer(2111)     },
        };
        
        // The two rows for code 112 name userRequest and isSetForNormal, and the 113 row names
        // isSetForService; the last two return true only for a confirmed change that matches the
        // button label.
        m_guiListenerRulesTable =
                new Object[][] {
                //Component         guiEvent                allowInput
                //                                          applyDataRules
                //Virtual State     remoteMessage            getDataMethodName
                //                                           validateErrorMethodName
                //                                           isInprocess
                { "INI",  new Integer(10001), null, null,
                          "startSession", new Boolean(true), },
                { "INI",  new Integer(103), null, null,
                          "m_window.unlockWindow", null, },
                { "X",    new Integer(10002), null, null,
                          "closeScreen", null, },
                { "m_deviceModeBtn", new Integer(112),
                           new Boolean(true), "userRequest", null, null, },
                { "m_deviceModeBtn", new Integer(112),
                           new Boolean(true), "isSetForNormal", null, null, },
                { "m_deviceModeBtn", new Integer(113),
                           new Boolean(true), "isSetForService", null, null, },
                { "m_paAlignment.m_PaAlignBtn", new Integer(115),
                          null, null,null,null, },                     
        };
        
        // Each reply code is routed to the CrAlignment method of that name; code 0 goes to
        // genError, which dispatches by the same names.
        m_guiUpdaterRulesTable =
                 new Object[][] {
                 //realTimeMessage        methodName                dataTypes
                 { new Integer(0),
                   "genError", null},
                 { new Integer(10001),
                   "handleStartSession", new String[] {"-2"} },
                 { new Integer(103),
                   "updateModeDependencies", new String[] {"-1"} },
                 { new Integer(10002),
                   "closeScreen", new String[] {"-2"} },
                 { new Integer(112),
                   "updateNormalModeDependencies", new String[] {"-2"} },
                 { new Integer(113),
                   "updateNormalModeDependencies", new String[] {"-2"} },
                 { new Integer(115),
                         "m_paAlignment.updatePaAlignment", new String[] {"-2"} },
         };
                                 
                                 Audit.audit(1010, FILE,
                                      "Exit constructor method");
    }

    public void initialize() {

                                 Audit.audit(1009, FILE,
                        "Enter initialize()");
        // the GUI is initialized before the listener process is started
        if (!m_window.isShowing()) {
            m_gui.initialize();

            // The GUI is reset before the listener starts, so early replies land on fresh labels.
            m_guiListener.startProcess();
            ScreenManager.registerScreen(m_gui);
            // Locking pairs with the unlockWindow calls in the CrAlignment close methods.
            m_window.lockWindow();
        }

        EngineUtilities.getMainApplicationNavigator().updateWorkspace(
                m_window, "Alignment Screen");
                             Audit.audit(1010, FILE,
                      "Exit initialize()");
    }

    public void buildService() {
                                 Audit.audit(1009, FILE,
                                      "Enter buildService() arguments: ");

        m_window = new CssUIInternalFrame( "Alignment Screen" );
        // Closing is left to the screen's own close methods rather than to the frame.
        m_window.setDefaultCloseOperation( JInternalFrame.DO_NOTHING_ON_CLOSE );
        
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(
            m_window, "Alignment Screen");

        StatusBarListener statusBarListener = CSSUtilities.getCssStatusBarListenerHandle();
        m_gui = new CrAlignment();
        m_window.setSize(410, 360);
        // The panel is built with the frame before it is wrapped in the scroll pane.
        m_gui.buildScreen(m_window, statusBarListener);
        
        JScrollPane jsPane = new JScrollPane(m_gui);
        m_window.getContentPane().add(jsPane, BorderLayout.CENTER);

        ServiceProtocolMultiplexer servProtMux = ServiceProtocolMultiplexer.
                getServiceProtocolMultiplexer();

        CmdHandlerRules rules = new CmdHandlerRules(m_cmdHandlerRulesTable);

        // The handler sends requests under the name "alignment" through the shared service
        // protocol multiplexer.
        CmdHandler cmdHandler = new CmdHandler(rules, "alignment", servProtMux);

        GuiListenerRules guiListenerRules = new GuiListenerRules(m_guiListenerRulesTable);
        // The listener must exist before the updater, which takes it as an argument.
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler,
                                        guiListenerRules);

        GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
        // Replies reach CrAlignment through this updater, using the updater rule table.
        cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui,
                m_guiListener));

        // The screen is registered before the listener starts, the same order initialize uses.
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();

        m_window.show();
        // The frame is shown first, then locked until one of CrAlignment's close methods unlocks
        // it.
        m_window.lockWindow();

                                 Audit.audit(1010, FILE,
                                      "Exit buildService()");
    }

}
