/*
 * Builds and maintains a Swing panel that shows a station's configuration (name, transmit and
 * receive frequency) and the status of nine hardware units, and logs every hardware status change
 * to a shared status panel. buildScreen must run first, because it creates the value labels that
 * every other method writes to or reads; each label starts as N/A. Station values arrive through
 * updateStationStatus. Hardware values arrive either as nine integers through
 * updateHardwareStationConfiguration or as named byte fields through updateRealTimeData, and both
 * routes end in the per-unit update methods. Each of those maps a numeric code to a status word,
 * shows it, and appends a line stamped with the CrStationStatus date and time labels to the
 * CrStatusPanel; writeInitialDataToFile appends a snapshot of all labels at once.
 */
package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * The panel is itself the container that buildScreen fills. All value labels are kept in fields so
 * that initialize, the update methods and writeInitialDataToFile can reach them after the screen
 * is built.
 */
public class CrHardwareStatus extends JPanel implements CssConstants, DeviceErrorCodes
{
    /**
     * Source name passed with every Audit call from this class.
     */
    private static final String FILE = "CrHardwareStatus";

    /**
     * Status words shown in the value labels. Each update method picks one from its numeric code;
     * N_A is the text for codes a method does not know and for labels that have not been set yet.
     */
    static final String OPERATIONAL = "OPERATIONAL";
    static final String FAILED = "FAILED";
    static final String LOCKED = "LOCKED";
    static final String UNLOCKED = "UNLOCKED";
    static final String FULL = "FULL";
    static final String LOW = "LOW";
    static final String N_A = "N/A";

    /**
     * Caption texts for the fixed labels and the two section borders; nothing in this class
     * changes them after construction.
     */
    private String c_stationName = "Station Name";
    private String c_rxFrequency = "Rx Frequency(MHz)";
    private String c_txFrequency = "Tx Frequency(MHz)";
    private String c_exciter = "Exciter";
    private String c_txSynthesizer = "Tx Synthesizer";
    private String c_powerAmplifier = "Power Amplifier";
    private String c_externalRef = "External Ref";
    private String c_control = "Control";
    private String c_receiver = "Receiver";
    private String c_rxSynthesizer = "Rx Synthesizer";
    private String c_powerSupply = "Power Supply";
    private String c_v24Link = "V.24 Link";
    private String c_stationConfiguration = "Station Configuration";
    private String c_hardwareStatus = "Hardware Status";

    /**
     * Value labels, one for each displayed item. They stay null until buildScreen creates them, so
     * calling initialize, an update method or writeInitialDataToFile before buildScreen throws
     * NullPointerException.
     */
    private JLabel m_stationNameLbl;
    private JLabel m_rxFrequencyLbl;
    private JLabel m_txFrequencyLbl;
    private JLabel m_exciterLbl;
    private JLabel m_txSynthesizerLbl;
    private JLabel m_powerAmplifierLbl;
    private JLabel m_externalRefLbl;
    private JLabel m_controlLbl;
    private JLabel m_receiverLbl;
    private JLabel m_rxSynthesizerLbl;
    private JLabel m_powerSupplyLbl;
    private JLabel m_v24LinkLbl;
    /**
     * Created once with the panel and reused for every error display in updateStationStatus.
     */
    private ErrorPopup m_errorPopup = new ErrorPopup();
    /**
     * Set by buildScreen from its parentFrame argument and used here only to change the cursor.
     */
    private UIInternalFrame m_window;
    /**
     * Shared log target: every hardware update method and writeInitialDataToFile append text to
     * it.
     */
    private CrStatusPanel m_statusPanel;
    /**
     * Its date and time label fields are read directly to build the prefix of each logged status
     * line, so that panel must have created them before any update method runs.
     */
    private CrStationStatus m_stationStatusPanel;
    private JButton m_transmitterTestBtn;
    private InfoPopup m_infoPopup = new InfoPopup();

    /**
     * Only stores the two collaborators; no components exist until buildScreen is called.
     */
    public CrHardwareStatus(CrStatusPanel statusPanel, CrStationStatus stationStatusPanel)
    {
        m_statusPanel = statusPanel;
        m_stationStatusPanel = stationStatusPanel;
    }


    /**
     * Adds the Station Configuration section, an empty spacer panel and the Hardware Status
     * section to this panel's GridBagLayout through GridBagAdder, with position arguments 0, 1 and
     * 2 in that order. parentFrame must be a UIInternalFrame, or the cast throws
     * ClassCastException. The status argument is not used in this method. A second call would add
     * another set of sections to this panel and point the label fields at the new labels.
     */
    public void buildScreen(Object parentFrame, StatusBarListener status)
    {
        Audit.audit(1009, FILE, "Enter buildScreen()");

        m_window = (UIInternalFrame) parentFrame;

        this.setLayout(new GridBagLayout());

        ////////////////////////////////////////////////////////////////////////////////////////////
        //  Station Configuration
        ////////////////////////////////////////////////////////////////////////////////////////////
        JPanel stationConfigPnl = new JPanel();
        // Two rows by two columns. The four sub-panels added at the end of this section fill it
        // row by row in add order: station name, filler, Tx frequency, Rx frequency.
        stationConfigPnl.setLayout(new GridLayout(2, 2));

        // Create a border for this panel
        stationConfigPnl.setBorder(BorderFactory.createTitledBorder(c_stationConfiguration));

        // Add this panel to the parent panel ---------
        GridBagAdder.add(this, stationConfigPnl, 0, 0, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        // Empty row between the two sections
        JPanel spacerPnl = new JPanel();
        // The spacer has no children; it only separates the two titled sections.
        spacerPnl.setLayout(new GridLayout(1, 1));
        GridBagAdder.add(this, spacerPnl, 0, 1, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        ////////////////////////////////////////////////////////////////////////////////////////////
        //  Hardware Status
        ////////////////////////////////////////////////////////////////////////////////////////////
        JPanel hardwareStatusPnl = new JPanel();
        // With a non-zero row count, GridLayout derives the number of columns from the number of
        // children. The nine unit panels give (9 + 5 - 1) / 5 = 2 columns, so the section shows
        // five rows of two cells, filled left to right, with the last cell empty.
        hardwareStatusPnl.setLayout(new GridLayout(5, 4));

        // Create a border for this panel
        hardwareStatusPnl.setBorder(BorderFactory.createTitledBorder(c_hardwareStatus));

        // Add this panel to the parent panel ---------
        GridBagAdder.add(this, hardwareStatusPnl, 0, 2, 0.0, 0.0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

        ///////////////////////////// Station Name - String ///////////////////
        JPanel stationNamePanelLeft = new JPanel();
        // Every item follows the same pattern: a FlowLayout.LEFT panel holding a caption label, an
        // empty label with a fixed preferred width that acts as a gap, and the value label. The
        // gap width differs per item and sets where that item's value label starts, so a caption
        // text change may need its gap width changed as well.
        stationNamePanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel stationNameLbl = new JLabel();
        stationNameLbl.setText(c_stationName);
        stationNameLbl.setToolTipText("Name given to the station");
        stationNamePanelLeft.add(stationNameLbl);

        JLabel lbl = new JLabel("");
        // A width of 63 gives the gap after the caption. The height of 10 only gives the empty
        // label a non-zero box.
        lbl.setPreferredSize(new Dimension(63, 10));
        stationNamePanelLeft.add(lbl);

        // Starts as N/A until updateStationStatus sets it.
        m_stationNameLbl = new JLabel(N_A);
        stationNamePanelLeft.add(m_stationNameLbl);

        lbl = new JLabel("");
        // This trailing gap after the value widens the cell's preferred size; it does not move the
        // value.
        lbl.setPreferredSize(new Dimension(110, 10));
        stationNamePanelLeft.add(lbl);

        ///////////////////////////// Station Name - Filler ///////////////////
        JPanel stationNamePanelRight = new JPanel();
        // The right cell of the first row holds only a gap, so the station name sits alone on its
        // row and the two frequencies share the second row.
        stationNamePanelRight.setLayout(new FlowLayout(FlowLayout.LEFT));

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(68, 10));
        stationNamePanelRight.add(lbl);

        ///////////////////////////// Tx Frequency ///////////////////

        JPanel txPanelLeft = new JPanel();
        txPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel txFrequencyLbl = new JLabel();
        txFrequencyLbl.setText(c_txFrequency);
        txFrequencyLbl.setToolTipText("Frequency assigned to the transmitter of the station");
        txPanelLeft.add(txFrequencyLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(35, 10));
        txPanelLeft.add(lbl);

        // Replaced by the megahertz value computed in updateStationStatus.
        m_txFrequencyLbl = new JLabel(N_A);
        txPanelLeft.add(m_txFrequencyLbl);

        /////////////////////////// Close Tx Frequency ///////////////////////////
        JPanel rxPanelLeft = new JPanel();
        rxPanelLeft.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel receiverFrequencyLbl = new JLabel();
        receiverFrequencyLbl.setText(c_rxFrequency);
        receiverFrequencyLbl.setToolTipText("Configured frequency of the receiver");
        rxPanelLeft.add(receiverFrequencyLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(34, 10));
        rxPanelLeft.add(lbl);

        m_rxFrequencyLbl = new JLabel(N_A);
        rxPanelLeft.add(m_rxFrequencyLbl);

        ///////////////////////////// Close Rx Frequency ///////////////////
        stationConfigPnl.add(stationNamePanelLeft);
        stationConfigPnl.add(stationNamePanelRight);
        stationConfigPnl.add(txPanelLeft);
        stationConfigPnl.add(rxPanelLeft);
        ///////////////////////////////Close Station Configuration

        ///////////////////////////// Hardware Status -------------
        JPanel exciterPanel = new JPanel();
        // The hardware items repeat the caption, gap and value pattern. Some items add a trailing
        // gap and some do not, which changes only their cells' preferred widths.
        exciterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel exciterLbl = new JLabel();
        exciterLbl.setText(c_exciter);
        exciterLbl.setToolTipText("Current status of the exciter");
        exciterPanel.add(exciterLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(100, 10));
        exciterPanel.add(lbl);

        // Every hardware value label starts as N/A and is rewritten only by its own update method
        // or by initialize.
        m_exciterLbl = new JLabel(N_A);
        exciterPanel.add(m_exciterLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(45, 10));
        exciterPanel.add(lbl);

        ///////////////////////////// Tx Synthesizer - String ///////////////////
        JPanel txSynthesizerPanel = new JPanel();
        txSynthesizerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel txSynthesizerLbl = new JLabel();
        txSynthesizerLbl.setText(c_txSynthesizer);
        txSynthesizerLbl.setToolTipText("Current status of the tx synthesizer");
        txSynthesizerPanel.add(txSynthesizerLbl);

        lbl = new JLabel("");
        // Each gap width is tuned to its own caption text, so the numbers differ from item to
        // item.
        lbl.setPreferredSize(new Dimension(37, 10));
        txSynthesizerPanel.add(lbl);

        m_txSynthesizerLbl = new JLabel(N_A);
        txSynthesizerPanel.add(m_txSynthesizerLbl);

        ///////////////////////////// Power Amplifier - String ///////////////////

        JPanel powerAmplifierPanel = new JPanel();
        powerAmplifierPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel powerAmplifierLbl = new JLabel();
        powerAmplifierLbl.setText(c_powerAmplifier);
        powerAmplifierLbl.setToolTipText("Current status of the power amplifier");
        powerAmplifierPanel.add(powerAmplifierLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(52, 10));
        powerAmplifierPanel.add(lbl);

        m_powerAmplifierLbl = new JLabel(N_A);
        powerAmplifierPanel.add(m_powerAmplifierLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(45, 10));
        powerAmplifierPanel.add(lbl);

        /////////////////////////// Close Power Amplifier ///////////////////////////
        JPanel externalRefPanel = new JPanel();
        externalRefPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel externalRefLbl = new JLabel();
        externalRefLbl.setText(c_externalRef);
        externalRefLbl.setToolTipText("Current status of the external reference");
        externalRefPanel.add(externalRefLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(50, 10));
        externalRefPanel.add(lbl);

        m_externalRefLbl = new JLabel(N_A);
        externalRefPanel.add(m_externalRefLbl);

        ///////////////////////////// Control - String ///////////////////
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel controlLbl = new JLabel();
        controlLbl.setText(c_control);
        controlLbl.setToolTipText("Current status of the control module");
        controlPanel.add(controlLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(100, 10));
        controlPanel.add(lbl);

        m_controlLbl = new JLabel(N_A);
        controlPanel.add(m_controlLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(95, 10));
        controlPanel.add(lbl);

        ///////////////////////////// Receiver - String ///////////////////
        JPanel receiverPanel = new JPanel();
        receiverPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel receiverLbl = new JLabel();
        receiverLbl.setText(c_receiver);
        receiverLbl.setToolTipText("Current status of the receiver");
        receiverPanel.add(receiverLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(67, 10));
        receiverPanel.add(lbl);

        m_receiverLbl = new JLabel(N_A);
        receiverPanel.add(m_receiverLbl);

        ///////////////////////////// Rx Synthesizer - String ///////////////////
        JPanel rxSynthesizerPanel = new JPanel();
        rxSynthesizerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel rxSynthesizerLbl = new JLabel();
        rxSynthesizerLbl.setText(c_rxSynthesizer);
        rxSynthesizerLbl.setToolTipText("Current status of the Rx Synthesizer");
        rxSynthesizerPanel.add(rxSynthesizerLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(60, 10));
        rxSynthesizerPanel.add(lbl);

        m_rxSynthesizerLbl = new JLabel(N_A);
        rxSynthesizerPanel.add(m_rxSynthesizerLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(60, 10));
        rxSynthesizerPanel.add(lbl);

        ///////////////////////////// Power Supply - String ///////////////////
        JPanel powerSupplyPanel = new JPanel();
        powerSupplyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel powerSupplyLbl = new JLabel();
        powerSupplyLbl.setText(c_powerSupply);
        powerSupplyLbl.setToolTipText("Current status of the power supply");
        powerSupplyPanel.add(powerSupplyLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(40, 10));
        powerSupplyPanel.add(lbl);

        m_powerSupplyLbl = new JLabel(N_A);
        powerSupplyPanel.add(m_powerSupplyLbl);

        ///////////////////////////// V.24 Link - String ///////////////////
        JPanel v24LinkPanel = new JPanel();
        v24LinkPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel v24LinkLbl = new JLabel();
        v24LinkLbl.setText(c_v24Link);
        v24LinkLbl.setToolTipText("Current status of the V.24 Link");
        v24LinkPanel.add(v24LinkLbl);

        lbl = new JLabel("");
        lbl.setPreferredSize(new Dimension(90, 10));
        v24LinkPanel.add(lbl);

        m_v24LinkLbl = new JLabel(N_A);
        v24LinkPanel.add(m_v24LinkLbl);

        ///////////////////////////// Close Hardware Status ///////////////////
        hardwareStatusPnl.add(exciterPanel);
        hardwareStatusPnl.add(txSynthesizerPanel);
        hardwareStatusPnl.add(powerAmplifierPanel);
        hardwareStatusPnl.add(externalRefPanel);
        hardwareStatusPnl.add(controlPanel);
        hardwareStatusPnl.add(receiverPanel);
        hardwareStatusPnl.add(rxSynthesizerPanel);
        hardwareStatusPnl.add(powerSupplyPanel);
        hardwareStatusPnl.add(v24LinkPanel);

        // Shows the wait cursor on the parent frame once all components are built.
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1010, FILE, "Exit buildScreen()");

    }

    /**
     * Resets all twelve value labels to N/A and shows the wait cursor, without writing anything to
     * the status panel log. buildScreen must have run first, because both the labels and m_window
     * are set there.
     */
    public void initialize()
    {
        Audit.audit(1011, FILE, "Enter initialize()");

        m_rxFrequencyLbl.setText(N_A);
        m_txFrequencyLbl.setText(N_A);
        m_stationNameLbl.setText(N_A);
        m_v24LinkLbl.setText(N_A);
        m_powerSupplyLbl.setText(N_A);
        m_rxSynthesizerLbl.setText(N_A);
        m_controlLbl.setText(N_A);
        m_externalRefLbl.setText(N_A);
        m_powerAmplifierLbl.setText(N_A);
        m_txSynthesizerLbl.setText(N_A);
        m_exciterLbl.setText(N_A);
        m_receiverLbl.setText(N_A);
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        Audit.audit(1012, FILE, "Exit initialize()");
    }

    //--------------------------------------------------------------------------
    /**
     *  This method is responsible to update the current station status
     *  of dashboard tab.
     *
     *  @param  error_code int Error Returned From device
     *  @param  txFrequencyArray Tx Frequency
     *  @param  rxFrequencyArray Rx Frequency
     *  @param  stationNameArray String Station Name
     *
     */
    //--------------------------------------------------------------------------
    public void updateStationStatus(int error_code, Integer[] txFrequencyArray, Integer[] rxFrequencyArray, String[] stationNameArray)
    {
        // Collects one line for each missing value, so a single popup can report all of them
        // together.
        String errorString = "";

        Audit.audit(1011, FILE, "Enter updateStationStatus()" + ", arguments: g_error "
                                + error_code + " g_stationName" + stationNameArray + " g_rxFreq "
                                + rxFrequencyArray + " g_txFreq " + txFrequencyArray);

        // Zero is the success code. Any other value skips every label update and leaves the
        // previously shown values on screen.
        if (error_code == 0)
        {
            //////////////// Extracting Tx Frequency
            if (txFrequencyArray.length != 0)
            {
                // Only the first element is used. It is divided by 1e6 to match the MHz caption,
                // so 851012500 becomes 851.0125. Double.toString prints 450000000 as 450.0. A null
                // element throws NullPointerException at intValue.
                double txFreq = (txFrequencyArray[0].intValue()) / 1e6;
                m_txFrequencyLbl.setText(Double.toString(txFreq));
            }
            else
            {
                // An empty array leaves the label unchanged and adds a line to the popup text. A
                // null array is not checked and throws NullPointerException at the length test.
                Audit.audit(1002, FILE, "Tx freq array length is 0");
                errorString = errorString + "Unable To Get Transmitter Frequency" + "\n";
            }

            //////////////// Extracting Rx Frequency
            if (rxFrequencyArray.length != 0)
            {
                // Same conversion as the transmit frequency, again taken from the first element
                // only.
                double rxFreq = (rxFrequencyArray[0].intValue()) / 1e6;
                m_rxFrequencyLbl.setText(Double.toString(rxFreq));
            }
            else
            {
                Audit.audit(1002, FILE, "Rx freq array length is 0");
                errorString = errorString + "Unable To Get Receiver Frequency" + "\n";
            }

            //////////////// Extracting Station Name
            if (stationNameArray.length != 0)
            {
                // The name is shown exactly as received, with no trimming or length limit.
                m_stationNameLbl.setText(stationNameArray[0]);
            }
            else
            {
                Audit.audit(1002, FILE, "Station name array length is 0");
                errorString = errorString + "Unable To Get Station Name" + "\n";
            }

            // errorString still refers to the initial literal unless a branch appended to it,
            // because each concatenation creates a new String. This reference test is therefore
            // true only when at least one value was missing. For example, a missing Rx frequency
            // and a missing station name produce one popup with two lines.
            if (errorString != "")
            {
                m_errorPopup.display(errorString);
            }
        }

        // If Return Code Is Not Success
        else
        {
            Audit.audit(1002, FILE, "updateStationStatus() ");
            // The device's own error code is not shown. The popup receives this fixed int through
            // ErrorPopup's numeric display instead.
            m_errorPopup.display(-327700);
        }

        Audit.audit(1012, FILE, "Exit updateStationStatus()");
    }

    //--------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Hardware Station Confuration
     * status of dashboard tab.
     *
     * @param  g_exciter
     * @param  g_txSyn
     * @param  g_pa
     * @param  g_er
     * @param  g_control
     * @param  g_receiver
     * @param  g_rxSyn
     * @param  g_ps
     * @param  g_v24Link
     */
    //--------------------------------------------------------------------------
    public void updateHardwareStationConfiguration(int g_exciter, int g_txSyn, int g_pa, int g_er,
                                                   int g_control, int g_receiver, int g_rxSyn,
                                                   int g_ps, int g_v24Link)
    {
        Audit.audit(1011, FILE, "Enter updateHardwareStationConfiguration()"
                                + ", arguments: g_rxFreq =  g_exciter " + g_exciter + " g_txSyn " + g_txSyn
                                + "g_pa " + g_pa + " g_er " + g_er + " g_control " + g_control
                                + " g_receiver " + g_receiver + " g_rxSyn " + g_rxSyn + " g_ps "
                                + g_ps + " g_v24Link " + g_v24Link);

        // The order of these calls sets the order of the nine entries appended to the status panel
        // log: exciter, receiver, V.24 link, Rx synthesizer, Tx synthesizer, power supply, power
        // amplifier, control, external reference. This differs from the on-screen order, and
        // changing it changes only the log order.
        updateExciter(g_exciter);
        updateReceiver(g_receiver);
        updateV24Link(g_v24Link);
        updateRxSynthesizer(g_rxSyn);
        updateTxSynthesizer(g_txSyn);
        updatePowerSupply(g_ps);
        updatePowerAmplifier(g_pa);
        updateControl(g_control);
        updateExternalRef(g_er);

        Audit.audit(1012, FILE, "Exit updateHardwareStationConfiguration()");
    }


    /**
    * The following method writes the initial station and hardware data
    * to the status panel log.
    */
    public void writeInitialDataToFile()
    {
        Audit.audit(1009, FILE, "Enter writeInitialDataToFile()");

        // Builds the whole report in one string and appends it with a single call, so it reaches
        // the log as one block.
        String valueOfText = "";

        valueOfText += "=================================================================================" + "\n";

        valueOfText += "            STATION INFORMATION :       " + "\n";

        valueOfText += "=================================================================================" + "\n";

        // Station information
        valueOfText += "Receiver Frequency: " + m_rxFrequencyLbl.getText() + "\n";
        // Frequencies are logged as the label text, which is N/A or the megahertz string set by
        // updateStationStatus.
        valueOfText += "Transmitter Frequency: " + m_txFrequencyLbl.getText() + "\n";
        valueOfText += "Station Name     : " + m_stationNameLbl.getText() + "\n";
        valueOfText += "\n";
        valueOfText += "=================================================================================" + "\n";

        // Add initial hardware status to the file
        valueOfText += "            INITIAL HARDWARE STATUS AT LOG TIME :    " + "\n";

        valueOfText += "=================================================================================" + "\n";

        // Values come from the labels' current text, so this snapshot shows N/A for anything not
        // updated yet. Calling it after the update methods records the received states.
        valueOfText += "V24Link : " + m_v24LinkLbl.getText() + "\n";
        valueOfText += "Power Suply : " + m_powerSupplyLbl.getText() + "\n";
        valueOfText += "Receiver Synthesizer : " + m_rxSynthesizerLbl.getText() + "\n";
        valueOfText += "Control : " + m_controlLbl.getText() + "\n";

        valueOfText += "External Reference : " + m_externalRefLbl.getText() + "\n";
        valueOfText += "Power Amplifier : " + m_powerAmplifierLbl.getText() + "\n";
        valueOfText += "Transmitter Synthesizer : " + m_txSynthesizerLbl.getText() + "\n";
        valueOfText += "Exciter : " + m_exciterLbl.getText() + "\n";
        valueOfText += "Receiver : " + m_receiverLbl.getText() + "\n";
        valueOfText += "\n";
        valueOfText += "=================================================================================" + "\n";
        valueOfText += "\n";

        // One append for the whole report. The hardware update methods, by contrast, make two
        // appends per change.
        m_statusPanel.appendString(valueOfText);
        Audit.audit(1010, FILE, "Exit writeInitialDataToFile()");
    }

    //--------------------------------------------------------------------------
    /**
     * The following method returns true if input object contains
     * data for this screen.
     * <br>
     * For each named hardware field in the object, the matching
     * update method is called with the decoded integer value.
     *
     * @param obj a RealTimeDataObject containing real time data
     * @return True if input data is for this screen
     */
    //--------------------------------------------------------------------------
    public boolean updateRealTimeData(Object obj)
    {
        // Starts true and becomes false as soon as any field name is not one of the nine hardware
        // names, even if other fields in the same object were recognised and applied. An object
        // with zero fields therefore returns true.
        boolean mine = true;
        // The cast happens before the try block, so an argument that is not a RealTimeDataObject
        // throws ClassCastException to the caller. A null argument passes the cast but throws
        // NullPointerException at the toString call in the audit line below.
        RealTimeDataObject rto = (RealTimeDataObject) obj;

        // Each field's value replaces this array before use, so its initial four bytes are never
        // read.
        byte[] bval = new byte[4];

        String name = "";

        Audit.audit(1009, FILE, "Enter updateRealTimeData()" + obj.toString());

        try
        {
            // Check for each field for its details
            for (int i = 0; i < rto.getSize(); i++)
            {
                // Names are compared ignoring case, so both "exciter" and "EXCITER" reach
                // updateExciter. The link field must be spelled with the dot, as "V.24Link".
                name = rto.getName(i);

                if (name.equalsIgnoreCase("Exciter"))
                {
                    // Each value must be a byte array. Convert.toInteger turns it into the integer
                    // code for the update method, which both shows the status and logs the change.
                    bval = (byte[]) rto.getValue(name);
                    updateExciter(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("TxSynthesizer"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateTxSynthesizer(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("PowerAmplifier"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updatePowerAmplifier(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("ExternalRef"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateExternalRef(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("Control"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateControl(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("Receiver"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateReceiver(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("RxSynthesizer"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateRxSynthesizer(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("PowerSupply"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updatePowerSupply(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("V.24Link"))
                {
                    bval = (byte[]) rto.getValue(name);
                    updateV24Link(Convert.toInteger(bval));
                }
                else
                {
                    // An unrecognised field is skipped, and the loop continues with the remaining
                    // fields.
                    mine = false;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, such as a value that is not a byte array, ends the loop here. Later
            // fields are not applied, earlier ones stay applied, and mine keeps the value it had,
            // so the caller still gets a result.
            Audit.audit(1002, FILE, "Exception " + e);
        }

        Audit.audit(1010, FILE, "Exit updateRealTimeData()");
        return (mine);
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Exciter status
     * of dashboard tab.
     *
     * @param  int g_ex  Exciter Status
     */
    //-------------------------------------------------------------------------
    public void updateExciter(int g_ex)
    {
        // Called from updateHardwareStationConfiguration and updateRealTimeData, and may also be
        // called directly; buildScreen must already have created the label.
        Audit.audit(1009, FILE, "Enter updateExciter()" + "g_ex" + g_ex);

        // Process the received information
        switch (g_ex)
        {
            // Code 0 shows FAILED and 1 shows OPERATIONAL. Every other value, negative numbers
            // included, shows N/A after an audit entry.
            case 0:
                m_exciterLbl.setText(FAILED);
                break;

            case 1:
                m_exciterLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_ex);
                m_exciterLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Each change is logged in two appends. The first is a prefix built from the station
        // status panel's date text D and time text T, giving "D/T = :". The second is the item
        // name and the shown text, ending in a newline. Code 1 therefore yields "D/T = :Exciter =
        // : OPERATIONAL". A line is written on every call, even when the value has not changed or
        // is N/A.
        m_statusPanel.appendString("Exciter" + " " + "=" + " " + ":" + " "
                                + m_exciterLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateExciter()" + " ");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Tx Synthesizer status
     * of dashboard tab.
     *
     * @param  int g_txS  Transmitter Synthesizer Status
     */
    //-------------------------------------------------------------------------
    public void updateTxSynthesizer(int g_txS)
    {
        Audit.audit(1010, FILE, "Enter updateTxSynthesizer()" + "g_txS" + g_txS);

        // Process the received information
        switch (g_txS)
        {
            // The synthesizer codes differ from the other units: 1 is LOCKED and 2 is UNLOCKED.
            // Code 0 falls to the default and shows N/A rather than a failure word.
            case 2:
                m_txSynthesizerLbl.setText(UNLOCKED);
                break;

            case 1:
                m_txSynthesizerLbl.setText(LOCKED);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_txS);
                m_txSynthesizerLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Logged under the name "Tx Synthesizer", in the same two-part format as updateExciter.
        m_statusPanel.appendString("Tx Synthesizer" + " " + "=" + " " + ":" + " "
                                + m_txSynthesizerLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateTxSynthesizer()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Power Amplifier
     * status of dashboard tab.
     *
     * @param  int g_pa  Power Amplifier status
     */
    //-------------------------------------------------------------------------
    public void updatePowerAmplifier(int g_pa)
    {
        Audit.audit(1009, FILE, "Enter updatePowerAmplifier()" + "g_pa" + g_pa);

        // Process the received information
        switch (g_pa)
        {
            // The power amplifier has four known codes: 0 FAILED, 1 OPERATIONAL, 2 LOW and 3 FULL.
            // A value such as 4 or -1 shows N/A.
            case 0:
                m_powerAmplifierLbl.setText(FAILED);
                break;

            case 1:
                m_powerAmplifierLbl.setText(OPERATIONAL);
                break;

            case 2:
                m_powerAmplifierLbl.setText(LOW);
                break;

            case 3:
                m_powerAmplifierLbl.setText(FULL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_pa);
                m_powerAmplifierLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // The log entry carries whichever of the five words was chosen above.
        m_statusPanel.appendString("Power Amplifier" + " " + "=" + " " + ":" + " "
                                + m_powerAmplifierLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updatePowerAmplifier()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current External Reference
     * status of dashboard tab.
     *
     * @param  int g_er  External Reference status
     */
    //-------------------------------------------------------------------------
    public void updateExternalRef(int g_er)
    {
        Audit.audit(1009, FILE, "Enter updateExternalRef()" + "g_er" + g_er);

        // Process the received information
        switch (g_er)
        {
            // 0 shows FAILED, 1 shows OPERATIONAL and anything else N/A. Exciter, control,
            // receiver, power supply and V.24 link use the same mapping.
            case 0:
                m_externalRefLbl.setText(FAILED);
                break;

            case 1:
                m_externalRefLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_er);
                m_externalRefLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Logged as "External Reference", the wording writeInitialDataToFile uses, rather than the
        // on-screen caption "External Ref".
        m_statusPanel.appendString("External Reference" + " " + "=" + " " + ":" + " "
                                + m_externalRefLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateExternalRef()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Control status
     * of dashboard tab.
     *
     * @param  int g_ctrl  Control status
     */
    //-------------------------------------------------------------------------
    public void updateControl(int g_ctrl)
    {
        Audit.audit(1009, FILE, "Enter updateControl()" + "g_ctrl" + g_ctrl);

        // Process the received information
        switch (g_ctrl)
        {
            // Same two-code mapping as the exciter: 0 FAILED, 1 OPERATIONAL, anything else N/A.
            case 0:
                m_controlLbl.setText(FAILED);
                break;

            case 1:
                m_controlLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_ctrl);
                m_controlLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        m_statusPanel.appendString("Control" + " " + "=" + " " + ":" + " " + m_controlLbl.getText()
                                + "\n");

        Audit.audit(1010, FILE, "Exit updateControl()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Receiver status
     * of dashboard tab.
     *
     * @param  int g_receiver  Receiver status
     */
    //-------------------------------------------------------------------------
    public void updateReceiver(int g_receiver)
    {
        Audit.audit(1009, FILE, "Enter updateReceiver()" + "g_receiver" + g_receiver);

        // Process the received information
        switch (g_receiver)
        {
            // Same two-code mapping as the exciter; an unknown code also adds an audit entry.
            case 0:
                m_receiverLbl.setText(FAILED);
                break;

            case 1:
                m_receiverLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_receiver);
                m_receiverLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Logged under the on-screen caption "Receiver" in the two-part format.
        m_statusPanel.appendString("Receiver" + " " + "=" + " " + ":" + " "
                                + m_receiverLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateReceiver()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Rx Synthesizer status
     * of dashboard tab.
     *
     * @param  int g_rxs  Receiver Synthesizer status
     */
    //-------------------------------------------------------------------------
    public void updateRxSynthesizer(int g_rxs)
    {
        Audit.audit(1009, FILE, "Exit updateRxSynthesizer()" + "g_rxs" + g_rxs);

        // Process the received information
        switch (g_rxs)
        {
            // Same mapping as the Tx synthesizer: 1 LOCKED, 2 UNLOCKED, 0 and any other value N/A.
            case 2:
                m_rxSynthesizerLbl.setText(UNLOCKED);
                break;

            case 1:
                m_rxSynthesizerLbl.setText(LOCKED);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_rxs);
                m_rxSynthesizerLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Logged as "Receiver Synthesizer", the wording writeInitialDataToFile uses, rather than
        // the on-screen caption "Rx Synthesizer".
        m_statusPanel.appendString("Receiver Synthesizer" + " " + "=" + " " + ":" + " "
                                + m_rxSynthesizerLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateRxSynthesizer()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current Power Supply status
     * of dashboard tab.
     *
     * @param  int g_ps  Power Supply status
     */
    //-------------------------------------------------------------------------
    public void updatePowerSupply(int g_ps)
    {
        Audit.audit(1009, FILE, "Enter updatePowerSupply()" + "g_ps" + g_ps);

        // Process the received information
        switch (g_ps)
        {
            // Same two-code mapping as the exciter: 0 FAILED, 1 OPERATIONAL, anything else N/A.
            case 0:
                m_powerSupplyLbl.setText(FAILED);
                break;

            case 1:
                m_powerSupplyLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_ps);
                m_powerSupplyLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        m_statusPanel.appendString("Power Supply" + " " + "=" + " " + ":" + " "
                                + m_powerSupplyLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updatePowerSupply()");
    }

    //-------------------------------------------------------------------------
    /**
     * This method is responsible to update the current v24Link status
     * of dashboard tab.
     *
     * @param  int g_v24  v.24 Link Status
     */
    //-------------------------------------------------------------------------
    public void updateV24Link(int g_v24)
    {
        Audit.audit(1009, FILE, "Enter updateV24Link()" + "g_v24" + g_v24);

        // Process the receive information
        switch (g_v24)
        {
            // Same two-code mapping as the exciter: 0 FAILED, 1 OPERATIONAL, anything else N/A.
            case 0:
                m_v24LinkLbl.setText(FAILED);
                break;

            case 1:
                m_v24LinkLbl.setText(OPERATIONAL);
                break;

            default:
                Audit.audit(1002, FILE, "Default condition, state is " + g_v24);
                m_v24LinkLbl.setText(N_A);
                break;
        }

        //write to file
        m_statusPanel.appendString(m_stationStatusPanel.m_stationDateLbl.getText() + "/"
                                + m_stationStatusPanel.m_stationTimeLbl.getText() + " =" + " " + ":");
        // Logged as "V.24 Link". This differs from the "V.24Link" field name matched by
        // updateRealTimeData and from the "V24Link" text in writeInitialDataToFile, so a search of
        // the log must allow for all three spellings.
        m_statusPanel.appendString("V.24 Link" + " " + "=" + " " + ":" + " "
                                + m_v24LinkLbl.getText() + "\n");

        Audit.audit(1010, FILE, "Exit updateV24Link()");
    }

}
