package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * CrAstroTestPanel
 * 
 * <p>
 * Description:
 * The main purpose of this class is to construct and call the
 * Tests panel of the Service screen
 * of the Command Reciever project
 * </p>
 * 
 * <p>
 * Data Dictionary:
 * m_currentMode: Help track of the current Service screen mode:
 *   m_currentMode = 0 -> Normal mode;
 *   m_currentMode = 1 -> Service mode;
 * c_startPatternTx: Start Pattern Transmission String used
 *   for button toggle asthetics
 * c_stopPatternTx: Stop Pattern Transmission String used
 *   for button toggle asthetics
 * m_startPatternTransmissionBtn: Button that initiates
 *   toggle between start/stop transmission
 * m_selectedTxPatternCbBox: Combo box used to select
 *   transmit pattern
 * m_patternTestState: manages initiating and
 *   terminating pattern transmission
 * m_testMeasurement: shared member variable
 * 
 * </p>
 */
public class CrAstroTestPanel extends JPanel implements CssConstants,
        DeviceErrorCodes, DeviceConstants {

    private static final String FILE = "CrAstroTestPanel";

    public JLabel m_transmitFreqValueLbl;

    public JComboBox m_selectedTxPatternCbBox;

    public JButton m_startPatternTransmissionBtn;

    private String c_startPatternTx = "Start Pattern Transmission";

    private String c_stopPatternTx = "Stop Pattern Transmission";

    private boolean m_patternTestState = false;

    private int m_currentMode = 0;

    /**
     * Pattern codes exchanged with the radio. There is no code 5, so combo box indices 0 to 4 map
     * to codes 1, 2, 3, 4 and 6.
     */
    private static final int V52 = 1;

    private static final int SYMBOL_RATE = 2;

    private static final int TEST_TONE = 3;

    private static final int C4FM = 4;

    private static final int LOW_DEVIATION = 6;

    private CrTestMeasurement m_testMeasurement;

    private UIInternalFrame m_window;

    /**
     * Both popups are static and shared by every instance of this panel.
     */
    public static ErrorPopup errorPopup = new ErrorPopup();

    public static InfoPopup infoPopup = new InfoPopup();

    /**
     * Constructor
     */
    public CrAstroTestPanel(CrTestMeasurement tm) {

        m_testMeasurement = tm;
    }

    /**
     * buildScreen Method: Main construction method,
     * constructs and initializes the two main panels
     * of the Service->Tests panel
     * @return int 1: for sucess
     */
    public int buildScreen(UIInternalFrame window, StatusBarListener listener) {
        // The order of these entries fixes each pattern's combo box index. It must stay in step
        // with getTransmitPatternSelection and updatePatternSelection; for example index 4, "Low
        // Deviation", is sent as code 6.
        String[] patternNames = new String[] { "V.52", "Symbol Rate", "Standard Test Tone",
                "C4FM Modulation Fidelity", "Low Deviation" };
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:buildScreen" + listener);

        // Every later method uses m_window, so buildScreen must run before initialize and before
        // any update callback.
        m_window = window;

        setLayout(new GridBagLayout());

        // --- Status Screen ---
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());

        JLabel label2 = new JLabel("Transmit Frequency (MHz)");
        GridBagAdder.add(panel1, label2, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

        m_transmitFreqValueLbl = new JLabel("N/A");
        GridBagAdder.add(panel1, m_transmitFreqValueLbl, 1, 0, 50.0, 0.0,
                1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);

        JLabel label3 = new JLabel("Select Pattern to Transmit");
        GridBagAdder.add(panel1, label3, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 10, 3, 1, 3, 0);

        m_selectedTxPatternCbBox = new JComboBox(patternNames);
        GridBagAdder.add(panel1, m_selectedTxPatternCbBox, 1, 1, 50.0, 0.0,
                1, 1, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, 10, 50, 1, 10, 0);

        GridBagAdder.add(this, panel1, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 3, 1, 10, 0);

        JPanel panel4 = new JPanel();

        panel4.setLayout(new GridBagLayout());

        m_startPatternTransmissionBtn = new JButton(c_startPatternTx);

        GridBagAdder.add(panel4, m_startPatternTransmissionBtn, 0, 0, 0.0, 0.0, 1, 1,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, 20, 0, 20, 0, 0);

        GridBagAdder.add(this, panel4, 0, 1, 0.0, 0.0, 1, 1,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 10, 3, 1, 3, 0);
        label2.setToolTipText("Transmit frequency value.");
        listener.registerComponent(m_selectedTxPatternCbBox,
                "Choose one of the patterns from the given choices");
        label3.setToolTipText("Select a pattern to be transmitted");
        listener.registerComponent(m_startPatternTransmissionBtn,
                "Click the button to initiate/terminate the pattern transmission");
        m_startPatternTransmissionBtn
                .setToolTipText("Initiates/terminates the pattern transmission");

        // Start with the Wait Cursor on
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        Audit.audit(1010, FILE, "Exit CrAstroTestPanel:buildScreen");

        return 1;
    }

    /**
     * initialize
     */
    public void initialize() {

        Audit.audit(1011, FILE, "Enter initialize()");

        setVisible(true);

        // Start with the Wait Cursor on
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        Audit.audit(1012, FILE, "Exit initialize()");
    }

    /**
     * updateGuiToServiceMode
     * The main purpose of this gui is to refresh/update
     * panel appearances and allow users to modify and
     * initiate predefined tests
     */
    void updateGuiToServiceMode() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:updateGuiToServiceMode");

        // The button text is the running state. While it reads the stop text a pattern is active,
        // so the selection stays disabled and only the button is enabled.
        if (m_startPatternTransmissionBtn.getText().equals(c_startPatternTx)) {
            m_selectedTxPatternCbBox.setEnabled(true);
        }

        // Enable all test button
        m_startPatternTransmissionBtn.setEnabled(true);

        // set the gui mode
        m_currentMode = 1;

        Audit.audit(1010, FILE, "Exit CrAstroTestPanel:updateGuiToServiceMode");

    }

    /**
     * updateGuiToNormalMode
     * Updates gui to a disable state working with
     * its associated JPanel
     */
    void updateGuiToNormalMode() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:updateGuiToNormalMode");

        // set the gui mode
        m_currentMode = 0;

        // Disable all test button
        m_selectedTxPatternCbBox.setEnabled(false);
        m_startPatternTransmissionBtn.setEnabled(false);

        Audit.audit(1010, FILE, "Exit CrAstroTestPanel:updateGuiToNormalMode");
    }

    /**
     * updateTxFreq
     */
    public void updateTxFreq(int returnCode, Integer[] freqInHz) {
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:updateTxFreq" + returnCode
                + freqInHz);

        if (returnCode == 0) {
            try {
                // The int is cast to double before the division, so the fraction is kept:
                // 851012500 Hz becomes 851.0125 MHz. When returnCode is 0, freqInHz must hold at
                // least one element, since only NumberFormatException is caught here.
                double tmp = (double) (freqInHz[0]).intValue() / 1000000;
                m_transmitFreqValueLbl.setText((String.valueOf(tmp)));
            } catch (NumberFormatException e) {
                Audit.audit(1002, "floating point conversion exception", FILE);
                m_transmitFreqValueLbl.setText("Error!");
            }
        } else {
            Audit.audit(1002, "value error", FILE);
            m_transmitFreqValueLbl.setText("Error!");
        }

        // Take off the Wait Cursor
        m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Audit.audit(1010, FILE, "Exit CrAstroTestPanel:updateGuiToNormalMode");
    }

    /**
     * updatePatternSelection  Updates the pattern transmission
     * selection on the display.
     */
    public void updatePatternSelection(int returnCode, int pattern) {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:updatePatternSelection"
                + returnCode + pattern);

        // Releases the lock taken in getTransmitPatternSelection. It runs before the return code
        // is checked, so the window is unlocked on success and on error alike.
        m_window.unlockWindow();

        if (returnCode == 0) {
            if (pattern == 0) {
                /* if no pattern currently running */
                Audit.audit(101, FILE, "No Pattern Currently Running ");
                // A zero pattern means nothing is running, so the controls return to the start
                // state.
                patternStopUpdate();
            } else {
                // With a zero return code, codes outside 1 to 6 change nothing and show no popup.
                if ((pattern > 0) & (pattern < 7)) {
                    Audit.audit(101, FILE, "Pattern Running Between 1 & 7");
                    switch (pattern) {
                        case V52:
                            /* if V.52 pattern running */
                            m_selectedTxPatternCbBox.setSelectedIndex(pattern - 1);
                            patternStartedUpdate();
                            break;
                        /*
                         * this goes to a case number 2 to correspond to Symbol Rate
                         * transmission on the tt3000 so minus one to take this into account
                         */
                        case SYMBOL_RATE:
                            m_selectedTxPatternCbBox.setSelectedIndex(pattern - 1);
                            patternStartedUpdate();
                            break;
                        case TEST_TONE:
                            m_selectedTxPatternCbBox.setSelectedIndex(pattern - 1);
                            patternStartedUpdate();
                            break;
                        /*
                         * this goes to a case number 4 to correspond to C4FM transmission on the
                         * tt3000 so minus one to take this into account
                         */
                        case C4FM:
                            m_selectedTxPatternCbBox.setSelectedIndex(pattern - 1);
                            patternStartedUpdate();
                            break;
                        /*
                         * this goes to a case number 6 to correspond to Low Deviation
                         * transmission on the tt3000 so minus two to take this into account
                         */
                        case LOW_DEVIATION:
                            // Code 6 sits at index 4 because code 5 is not offered, hence minus
                            // two instead of minus one.
                            m_selectedTxPatternCbBox.setSelectedIndex(pattern - 2);
                            patternStartedUpdate();
                            break;
                        // Within the range checked above, only code 5 reaches this branch, since
                        // it has no entry in the combo box.
                        default:
                            Audit.audit(1002, FILE, "Pattern test not supported");
                            popupError(-327845);
                            break;
                    }
                }
            }
        } else if (returnCode == CssErrorCodes.STATION_NOT_ANSWERING) {
            popupError(-327846);
        } else {
            popupError(-327847);
        }
        Audit.audit(1010, FILE, "Exit CrAstroTestPanel:updatePatternSelection");
    }

    /**
     * isPatternsRunning
     */
    public boolean isPatternsRunning() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:isPatternsRunning");
        // Derived from the button text rather than m_patternTestState, so callers see the text set
        // by patternStartedUpdate, patternStopUpdate and updateTestPattern.
        boolean runningPatterns = m_startPatternTransmissionBtn.getText().equals(
                c_stopPatternTx);

        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:isPatternsRunning"
                + runningPatterns);
        return runningPatterns;
    }

    /**
     * displayPatternRunning - shows an info popup telling that
     * a pattern is currently running
     */
    public void displayPatternRunning() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:displayStopPattern");
        infoPopup.display(-327848);
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:displayStopPattern");
    }

    /**
     * getTransmitPatternSelection
     */
    public Object[] getTransmitPatternSelection() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:getTransmitPatternSelection");
        // The window stays locked until updatePatternSelection or stopRunningPattern calls
        // unlockWindow.
        m_window.lockWindow();

        Object[] transmitPattern = new Object[1];
        int tmp = m_selectedTxPatternCbBox.getSelectedIndex();
        // Low Deviation is pattern 6, pattern 5 is not offered
        if (tmp == 4) {
            // After the +1 below, index 4 becomes code 6, while indices 0 to 3 give codes 1 to 4.
            tmp = tmp + 1;
        }
        transmitPattern[0] = new Integer(tmp + 1);
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:getTransmitPatternSelection"
                + transmitPattern);
        return transmitPattern;
    }

    /**
     * stopRunningPattern
     */
    public void stopRunningPattern(int returnCode) {

        // Same unlock as in updatePatternSelection, done before the return code is checked so both
        // outcomes release the window.
        m_window.unlockWindow();

        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:stopRunningPattern" + returnCode);
        if (returnCode == 0) {
            patternStopUpdate();
        } else {
            popupError(-327849);
        }
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:stopRunningPattern");
    }

    /**
     * patternStartedUpdate
     */
    public void patternStartedUpdate() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:patternStartedUpdate");
        m_patternTestState = true;

        m_selectedTxPatternCbBox.setEnabled(false);

        // changes start pattern button to "stop pattern"
        m_startPatternTransmissionBtn.setText(c_stopPatternTx);

        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:patternStartedUpdate");
    }

    /**
     * patternStopUpdate
     */
    public void patternStopUpdate() {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:patternStopUpdate");
        m_patternTestState = false;

        // Changes stop pattern button to "Start Pattern" button
        m_startPatternTransmissionBtn.setText(c_startPatternTx);

        // The selection is re-enabled only in service mode; in normal mode it stays disabled until
        // updateGuiToServiceMode enables it.
        if (m_currentMode == 1) {
            m_selectedTxPatternCbBox.setEnabled(true);
        }
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:patternStopUpdate");
    }

    /**
     * updateTestPattern
     * Shows an error popup for the reported pattern test status
     * and resets the pattern controls to the start state.
     */
    public void updateTestPattern(byte[] highLowStatus) {
        Audit.audit(1009, FILE, "Enter CrAstroTestPanel:updateTestPattern");

        // Status values 1 to 4 each show their own error. Any other value shows nothing, but the
        // controls below are still reset.
        switch (Convert.toInteger(highLowStatus)) {
            case 1:
                popupError(-327850);
                break;
            case 2:
                popupError(-327851);
                break;
            case 3:
                popupError(-327852);
                break;
            case 4:
                popupError(-327853);
                break;
            default:
        }

        // get button back to start
        m_startPatternTransmissionBtn.setText(c_startPatternTx);

        // enable pattern selection, in service mode only, as patternStopUpdate does
        if (m_currentMode == 1) {
            m_selectedTxPatternCbBox.setEnabled(true);
        }
        Audit.audit(1010, FILE, "Enter CrAstroTestPanel:updateTestPattern");
    }

    /**
     * Errors are dropped while the window is hidden, so a failure reported then leaves only
     * whatever audit entry the caller made.
     */
    private void popupError(int error) {
        if (m_window.isVisible()) {
            errorPopup.display(error);
        }
    }

}
