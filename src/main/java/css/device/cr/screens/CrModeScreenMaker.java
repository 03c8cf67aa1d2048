/*
 * Builds the Mode Screen frame on first use and connects a CrModeScreen panel to the device
 * through a command handler, a GUI listener and a GUI updater. Each of the three is driven by a
 * rules table set up in the constructor. Commands 101 and 102 are the mode query and the normal
 * mode request; the tables route their replies by method name into the panel's updateDeviceMode
 * and updateNormalMode. The handler and listener are kept in static fields so CrModeScreen can
 * reach them, and buildService must run once before initialize or the static getters are used.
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
import java.awt.Cursor;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Each ServiceMaker corresponds to a service to the user. It builds and
 * initializes the components.
 */
public class CrModeScreenMaker extends ScreenMaker implements DeviceConstants,
    DeviceErrorCodes, CssConstants
{
    private static final String FILE = "CrModeScreenMaker";

    private CrModeScreen m_gui;
    private CssUIInternalFrame m_window;

    /**
     * Static and shared with CrModeScreen through the getters; each buildService call replaces
     * them, and they stay null until the first one.
     */
    private static GuiListener m_guiListener = null;
    private static CmdHandler m_cmdHandler = null;

    public CrModeScreenMaker()
    {
        Audit.audit(1009, FILE, "Enter constructor method");

        // The rule table fields are inherited and must be filled here, before buildService turns
        // them into rule objects. Row 101 names the two Integer[] results that updateDeviceMode
        // receives; row 102 names the two values getNormalMode returns.
        m_cmdHandlerRulesTable = new Object[][]
            {
                { new Integer(101),
                    new String[]{ "deviceMode", "instanceId" },
                    new String[]{ "Integer[]", "Integer[]"},
                    new Integer(1006)
                },
                {
                    new Integer(102),
                    new String[]{ "normalMode", "normalMode.instanceId" },
                    new String[]{ "int", "String"},
                    new Integer(1010)
                }
            };

        // Ties the INI entry and the m_normalModeBtn field, by name, to commands 101 and 102; the
        // button row names getNormalMode as the source of its values.
        m_guiListenerRulesTable = new Object[][]
            {
                { "INI", new Integer(101),
                    null, null, null, null },
                { "m_normalModeBtn", new Integer(102),
                    null, null, "getNormalMode", null }
            };

        // Routes each command's reply to a CrModeScreen method by name, so renaming those methods
        // means changing these strings.
        m_guiUpdaterRulesTable = new Object[][]
            {
                {
                    new Integer(101), "updateDeviceMode",
                    new String[]{ "-1" }
                },
                {
                    new Integer(102), "updateNormalMode",
                    new String[]{ "-2" }
                }
            };

        Audit.audit(1010, FILE, "Exit constructor method");
    }

    /**
     * Used for later openings after buildService. A hidden frame, as the panel's close listener
     * leaves it, is reset, re-registered with ScreenManager and re-queried under a wait cursor
     * that updateDeviceMode restores. A frame already showing only has its workspace entry
     * updated.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");

        if (!m_window.isShowing())
        {
            m_gui.initialize();
            m_guiListener.startProcess();

            ScreenManager.registerScreen(m_gui);
            m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }

        EngineUtilities.getMainApplicationNavigator().updateWorkspace(
            m_window, "Mode Screen");

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     *  Builds the mode screen window and wires up its command handling.
     */
    public void buildService()
    {
        Audit.audit(1009, FILE, "Enter buildService() " +
            "arguments: ");

        m_window = new CssUIInternalFrame("Mode Screen");
        // Closing is left to the panel's internal frame listener, which hides the frame and
        // removes it from ScreenManager.
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(
            m_window," Mode Screen ");

        StatusBarListener statusBar =
            CSSUtilities.getCssStatusBarListenerHandle();

        // Create a gui object
        m_gui= new CrModeScreen();
        m_window.setSize(300, 150);
        // The panel is built against the frame before it is wrapped in the scroll pane.
        m_gui.buildScreen(m_window, statusBar);
        JScrollPane scrollPane = new JScrollPane(m_gui);

        m_window.getContentPane().add(scrollPane, BorderLayout.CENTER);

        // Create a listener for command from the server
        ServiceProtocolMultiplexer protocol =
            ServiceProtocolMultiplexer.getServiceProtocolMultiplexer();

        // Create a rules object to govern the actions performed when a
        // command is received from the server
        CmdHandlerRules cmdHandlerRules =
            new CmdHandlerRules(m_cmdHandlerRulesTable);
        // Create a listener that listens to the output  from the server to the
        // gui
        m_cmdHandler = new CmdHandler(cmdHandlerRules,  "Device Mode", protocol);

        // Create a listener that listens to the gui and generates commands to
        // send to the server
        GuiListenerRules guiListenerRules =
            new GuiListenerRules(m_guiListenerRulesTable);
        // Creation order matters: the listener needs the command handler, the updater needs the
        // listener, and setGuiUpdater then closes the loop so replies reach the panel.
        m_guiListener = new GuiListener(m_gui, m_window, m_cmdHandler,
            guiListenerRules);
        // Create an updater to update gui information
        GuiUpdaterRules guiUpdaterRules =
            new GuiUpdaterRules(m_guiUpdaterRulesTable);
        GuiUpdater updater = new GuiUpdater(guiUpdaterRules, m_gui,
            m_guiListener);
        m_cmdHandler.setGuiUpdater(updater);

        ScreenManager.registerScreen(m_gui);

        // The first mode query starts before the frame is shown. The window stays locked until
        // updateDeviceMode unlocks it when the reply arrives.
        m_guiListener.startProcess();
        m_window.show();
        m_window.lockWindow();

        Audit.audit(1010, FILE, "Exit buildService()");
    }

    /**
     * Package-private accessors used by CrModeScreen; both return null before the first
     * buildService.
     */
    static GuiListener getGuiListener()
    {
        Audit.audit(1010, FILE, "Enter/Exit getGuiListener()");
        return m_guiListener;
    }

    static CmdHandler getCmdHandler()
    {
        Audit.audit(1010, FILE, "Enter/Exit getCmdHandler()");
        return m_cmdHandler;
    }
}
