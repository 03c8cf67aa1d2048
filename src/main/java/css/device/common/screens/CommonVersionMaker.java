/*
 * Builds and wires the Versions Screen. It creates a frame holding a CommonVersionPanel, a
 * CmdHandler that sends command 101 over the shared multiplexer, a GuiListener that starts that
 * request, and a GuiUpdater for the reply. buildService must run once before initialize, which
 * relies on the frame and panel it creates. The window stays locked while a request runs, and the
 * panel unlocks it when the reply arrives.
 */
package css.device.common.screens;

import css.core.screens.tools.ScreenMaker;
import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.core.service.GuiListener;
import css.core.service.GuiListenerRules;
import css.core.service.GuiUpdater;
import css.core.service.GuiUpdaterRules;
import css.core.util.component.CssUIInternalFrame;
import css.device.common.service.ScreenManager;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Builds the Versions Screen: the station's versions, read when the screen opens.
 */
public class CommonVersionMaker extends ScreenMaker
{
    private static final String FILE = "CommonVersionMaker";
    private static final String TITLE = "Versions Screen";

    private CommonVersionPanel m_gui;
    private CssUIInternalFrame m_window;

    public CommonVersionMaker()
    {
        // Command 101 reads the version name and version columns of the station.
        m_cmdHandlerRulesTable = new Object[][]
            {
                { new Integer(101),
                    new String[]{ "VersionName", "Version" },
                    new String[]{ "String[]", "String[]" },
                    new Integer(1006)
                }
            };
        m_guiListenerRulesTable = new Object[][]
            {
                { "INI", new Integer(101), null, null, null, null }
            };
        // The reply of command 101 is routed to the panel's updateVersions.
        m_guiUpdaterRulesTable = new Object[][]
            {
                { new Integer(101), "updateVersions", new String[]{ "-1" } }
            };
    }

    public void buildService()
    {
        Audit.audit(1009, FILE, "Enter buildService()");

        m_window = new CssUIInternalFrame(TITLE);
        m_window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, TITLE);
        m_window.setSize(400, 250);

        m_gui = new CommonVersionPanel(m_window);
        m_window.getContentPane().add(new JScrollPane(m_gui), BorderLayout.CENTER);

        CmdHandler cmdHandler = new CmdHandler(new CmdHandlerRules(m_cmdHandlerRulesTable),
            "Versions", ServiceProtocolMultiplexer.getServiceProtocolMultiplexer());
        m_guiListener = new GuiListener(m_gui, m_window, cmdHandler,
            new GuiListenerRules(m_guiListenerRulesTable));
        // The GuiUpdater takes the listener, so the listener must be created before the updater is
        // set on the handler.
        cmdHandler.setGuiUpdater(new GuiUpdater(new GuiUpdaterRules(m_guiUpdaterRulesTable),
            m_gui, m_guiListener));
        m_gui.m_guiListener = m_guiListener;

        // Registering before startProcess puts the screen in ScreenManager's list, so a station
        // reset suspends it and later starts it again.
        ScreenManager.registerScreen(m_gui);
        m_guiListener.startProcess();
        m_window.show();
        // Stays locked until updateVersions unlocks it on the reply.
        m_window.lockWindow();

        Audit.audit(1010, FILE, "Exit buildService()");
    }

    /**
     * A hidden screen reads the versions afresh; the navigator shows it.
     */
    public void initialize()
    {
        // Only a hidden screen is read again and re-registered. Closing it through
        // closeScreen(false) both hid it and removed it from ScreenManager.
        if (!m_window.isShowing())
        {
            m_gui.startScreen();
            ScreenManager.registerScreen(m_gui);
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(m_window, TITLE);
    }
}
