/*
 * Shows a station's current operational mode and lets the user switch it from Configuration back
 * to Normal, then waits for the device to come back after the reset. CrModeScreenMaker connects
 * this panel to a command handler. Replies arrive in updateDeviceMode and updateNormalMode, and
 * getNormalMode supplies the values sent when the button is pressed. After a successful switch,
 * pollDeviceReset and alarmCall repeat a synchronous mode query until the device answers or the
 * reset wait time runs out, and report the outcome to ScreenManager. The instance id from the last
 * mode reply and the start time of the reset wait are the state kept between these calls.
 */
package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.Alarm;
import css.device.common.util.Alarmable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Implements Serviceable so ScreenManager can start and close it, and Alarmable so the reset
 * poll's Alarm can call back into alarmCall.
 */
public class CrModeScreen extends JPanel implements CssConstants,
    DeviceErrorCodes, DeviceConstants, Serviceable, Alarmable
{
    private static final String FILE = "CrModeScreen";

    /**
     * Value sent as the requested mode; it is the same code that updateDeviceMode displays as
     * "Normal".
     */
    private final String NORMAL_MODE = "2";
    private UIInternalFrame m_window;
    private ErrorPopup m_errorPopup = new ErrorPopup();

    /**
     * Public and named exactly as in the maker's listener rules table, which ties this button to
     * command 102 and getNormalMode; renaming it means changing that table too.
     */
    public JButton m_normalModeBtn = new JButton("Change To Normal Mode");
    public JLabel m_deviceModeTFld;
    /**
     * Set from each successful mode reply with a leading dot, e.g. instance 3 is kept as ".3", and
     * sent back unchanged by getNormalMode.
     */
    private String m_instanceId;
    /**
     * Time in milliseconds when the reset poll began; alarmCall measures the elapsed wait against
     * it.
     */
    private long m_startResetTime;

    /**
     * Must run before any other method, since it stores the frame and creates m_deviceModeTFld,
     * which initialize and the update methods use.
     */
    public void buildScreen(Object g_window, StatusBarListener g_statusBar)
    {
        Audit.audit(1011, FILE, "Enter buildScreen() arguments: " + 
            "g_window = " + g_window + ", g_statusBar = " + g_statusBar);

        m_window = (UIInternalFrame)g_window;
        setLayout(new GridBagLayout());

        // The maker gives the frame DO_NOTHING_ON_CLOSE, so this listener is the only close
        // handling: the screen leaves ScreenManager and is hidden rather than disposed, which lets
        // the maker's initialize re-register it when the frame is reopened.
        m_window.addInternalFrameListener(new InternalFrameAdapter()
            {
                @Override
                public void internalFrameClosing(InternalFrameEvent e)
                {
                    ScreenManager.removeScreen(CrModeScreen.this);

                    // Needed because this is still the focused window
                    CrModeScreen.this.m_window.setVisible(false);
                }
            });

        // Build up the Device Mode Information
        JPanel deviceModePanel = new JPanel();
        deviceModePanel.setLayout(new GridLayout(1,2));
        GridBagAdder.add(this, deviceModePanel, 0, 0, 0.0, 0.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            0, 0, 0, 0, 0);

        // Bulid Up the Normal Mode Button Panel
        JPanel normalModePanel = new JPanel();
        normalModePanel.setLayout(new GridLayout(1,1));
        GridBagAdder.add(this, normalModePanel, 0, 2, 0.0, 0.0, 1, 2,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            0, 0, 0, 0, 0);

        // Device Mode Panel
        JPanel deviceModeDisplayPanel = new JPanel();
        deviceModeDisplayPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel modeNameLabel = new JLabel();
        modeNameLabel.setText("  Current Station Mode");
        modeNameLabel.setToolTipText("Station's Current Operational Mode");
        deviceModeDisplayPanel.add(modeNameLabel);
        JLabel space = new JLabel("");
        space.setPreferredSize(new Dimension(50, 10));
        deviceModeDisplayPanel.add(space);
        m_deviceModeTFld = new JLabel("N/A");
        m_deviceModeTFld.setBackground(getBackground());
        m_deviceModeTFld.setPreferredSize(new Dimension(90, 20));
        deviceModeDisplayPanel.add(m_deviceModeTFld);
        deviceModePanel.add(deviceModeDisplayPanel);

        // Normal Mode button
        JPanel normalModeButtonPanel = new JPanel();
        normalModeButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        m_normalModeBtn.setToolTipText("Set the Station in Normal Mode");
        // Only a mode reply of Configuration enables it, and that reply also sets m_instanceId, so
        // getNormalMode always has an instance id to send.
        m_normalModeBtn.setEnabled(false);
        normalModeButtonPanel.add(m_normalModeBtn);
        normalModePanel.add(normalModeButtonPanel);
        g_statusBar.registerComponent(m_normalModeBtn,
            "Click this button to set the station from Configuration Mode "
            + "to Normal Mode");

        Audit.audit(1012, FILE, "Exit buildScreen() ");
    }

    /**
     * Puts the label and button back to their start state before a new mode query, so values from
     * an earlier session don't linger.
     */
    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");

        m_deviceModeTFld.setText("N/A");
        m_normalModeBtn.setEnabled(false);

        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * Called through the maker's listener rules when the button is pressed; the two returned
     * values line up, in order, with the normalMode and normalMode.instanceId parameters of
     * command 102. The user is told of the reset and ScreenManager is suspended before the array
     * is handed back.
     */
    public Object[] getNormalMode()
    {
        Audit.audit(1009, FILE, "Enter getNormalMode");

        PnmDialog.info(m_window, "Device Will Be Reset." + "\n" +
            "All Service Screens Will Be Closed");
        ScreenManager.suspend();
        Object[] resultValues = { NORMAL_MODE, m_instanceId };
        Audit.audit(1010, FILE, "Exit getNormalMode " + resultValues);
        return resultValues;
    }

    /**
     * Receives the reply to command 101. Only the first element of each array is read.
     */
    public void updateDeviceMode(int g_error,  Integer[]  g_deviceMode ,
        Integer[] g_instanceId)
    {
        Audit.audit(1009, FILE, "Enter updateDeviceMode(), " +
            "arguments: g_error = " + g_error + "g_deviceMode " + g_deviceMode +
            "g_instanceId " + g_instanceId);

        // Unlocked on both branches, undoing the lock the maker sets when it first shows the
        // window.
        m_window.unlockWindow();
        if(g_error != 0)
        {
            Audit.audit(1002, FILE,  "Unable to get device mode ");
            m_errorPopup.display("Unable to get device Mode from the device");
        }
        else
        {
            m_instanceId = "." + g_instanceId[0] ;
            // Codes 1 to 6 each set a label; any other code leaves the label as it was, e.g. still
            // N/A after initialize. Only 4 (Configuration) enables the button.
            switch (g_deviceMode[0])
            {
                case 1:
                    m_deviceModeTFld.setText("Unknown");
                    break;

                case 2:
                    m_deviceModeTFld.setText("Normal");
                    break;

                case 3:
                    m_deviceModeTFld.setText("Disabled");
                    break;

                case 4:
                    m_deviceModeTFld.setText("Configuration");
                    m_normalModeBtn.setEnabled(true);
                    break;

                case 5:
                    m_deviceModeTFld.setText("Service");
                    break;

                case 6:
                    m_deviceModeTFld.setText("Reset");
                    break;
            }
        }

        // Restores the normal cursor after the wait cursor the maker's initialize sets while the
        // query is pending, on error and success alike.
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1010, FILE, "Exit updateDeviceMode()");
    }

    /**
     * Receives the reply to command 102; a zero error starts the reset wait instead of reporting
     * success at once.
     */
    public void updateNormalMode(int g_error)
    {
        Audit.audit(1009, FILE, "Enter updateNormalmode(), " +
            "arguments: g_error = " + g_error);

        if (g_error != 0)
        {
            Audit.audit(1002, FILE,
                "Unable to set the station in Normal Mode");
            // On failure ScreenManager is updated before the error dialog, which is parented to
            // the main application window rather than this frame.
            ScreenManager.update();
            PnmDialog.error(EngineUtilities.getMainApplicationWindow(),
                "Unable To Change Station To Normal Mode");
        }
        else
        {
            pollDeviceReset();
        }
        Audit.audit(1010, FILE, "Exit updateNormalmode()");
    }

    /**
     * Restarts the screen through the listener held statically by CrModeScreenMaker, so
     * buildService must have run first or the getter returns null.
     */
    @Override
    public void startScreen()
    {
        Audit.audit(1009, FILE, "Enter startScreen()");

        initialize();

        CrModeScreenMaker.getGuiListener().startProcess();

        Audit.audit(1010, FILE, "Exit startScreen()");
    }

    @Override
    public void closeScreen(boolean g_cleanup)
    {
        Audit.audit(1009, FILE, "Enter closeScreen(): "
            + "g_cleanup = "
            + g_cleanup);

        // With cleanup the frame is closed, and a veto is swallowed, leaving the frame open.
        // Without cleanup the frame is only hidden and can be shown again.
        if (g_cleanup)
        {
            try
            {
                m_window.setClosed(true);
            }
            catch(PropertyVetoException pve)
            {
                // Ignore
            }
        }
        else
        {
            m_window.setVisible(false);
        }
        Audit.audit(1010, FILE, "Exit closeScreen()");
    }

    /**
     * Arms the first 5000 ms Alarm and records the start time that alarmCall compares against.
     */
    private void pollDeviceReset()
    {
        new Alarm(5000, this).start();
        m_startResetTime = System.currentTimeMillis();
    }

    /**
     * Each call sends a synchronous command 101 mode query; a zero error means the device
     * answered, so ScreenManager.update(true) ends the wait.
     */
    @Override
    public void alarmCall(Object arg)
    {
        Audit.audit(1009, FILE, "Enter alarmCall()");

        try
        {
            if (CrModeScreenMaker.getCmdHandler().processSyncRequest(
                101).getError() == 0)
            {
                ScreenManager.update(true);
            }
            else
            {
                // Keep polling until the device answers or the reset wait time runs out
                long currentTime = System.currentTimeMillis();
                // Wait limit in milliseconds, read from the css.resetwaittime system property with
                // a default of 120000; at one check per 5000 ms that allows about 24 checks. A
                // non-numeric property throws NumberFormatException, which the catch below turns
                // into update(false).
                long timeout = Long.parseLong(System.getProperty(
                    "css.resetwaittime",
                    "120000"));
                if ((currentTime - m_startResetTime) < timeout)
                {
                    new Alarm(5000, this).start();
                }
                else
                {
                    ScreenManager.update(false);
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();

            Audit.audit(1002, FILE, "Caught exception " + ex +
                " while checking for device to restart");
            // Any failure in the query or in parsing the timeout stops polling and reports the
            // reset as failed to ScreenManager.
            ScreenManager.update(false);
        }

        Audit.audit(1010, FILE, "Exit alarmCall()");
    }
}
