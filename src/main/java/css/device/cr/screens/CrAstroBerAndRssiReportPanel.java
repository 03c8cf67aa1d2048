package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * This panel shows BER, RSSI and frequency error readings and can copy each reading to a
 * user-chosen log file. Button labels double as the record of which test and log are active.
 */
public class CrAstroBerAndRssiReportPanel extends javax.swing.JPanel implements CssConstants, DeviceErrorCodes, DeviceConstants, CssErrorCodes {
   // Pattern type values sent with the BER measurement request.
   // They follow the order of the entries in the pattern
   // type combo box, so keep these as 1 and 2.
   final int PATTERN_V_DOT_52 = 1;
   final int PATTERN_PROJECT25_1011 = 2;
   // Titles for the panels
   final String c_titlePatternTypeStr = "Settings";
   final String c_titleResultsStr = "Results";
   final String c_titleRxFreq = "Received Frequency";
   // Strings for the buttons
   final String c_startRssiBtnLbl = "Start RSSI Measurement";
   final String c_stopRssiBtnLbl = "Stop RSSI Measurement";
   final String c_startBerMeasurementBtnLbl = "Start BER Measurement";
   final String c_stopBerMeasurementBtnLbl = "Stop BER Measurement";
   final String c_startLogBtnLbl = "Start Log";
   final String c_stopLogBtnLbl = "Stop Log";
   // Labels for the frames
   private JLabel c_bitErrorRateLbl, c_patternTypeLbl, c_samplingPeriodLbl, c_receivedFreqErrorLbl, c_receivedSignalLbl;
   public JLabel m_bitErrorRateValueLbl;
   private JComboBox m_patternTypeCbBox, m_samplePeriodCbBox;
   public JLabel m_receivedSignalValueLbl, m_receivedFreqErrorValueLbl, m_receivedFreqValueLbl;
   public JButton m_startBerMeasurementBtn, m_startRssiMeasurementBtn, m_saveLogBtn;
   private int m_currentMode = 0;
   private Logger m_log;
   SimpleDateFormat m_formatter = new SimpleDateFormat ("yyyy-MM-dd/HH:mm:ss");
   /**
    * This popup is static, so every instance of this panel shares one popup.
    */
   public static ErrorPopup errorPopup = new ErrorPopup();
   // We need to access the CrTestmeasurement class
   private CrTestMeasurement m_testMeasurement;
   private static final String FILE = "CrAstroBerAndRssiReportPanel";
   private UIInternalFrame m_window;

   /**
   * The Constructor method for the ReportPanel class
   */
   public CrAstroBerAndRssiReportPanel(CrTestMeasurement testMeasurement) {
      m_testMeasurement = testMeasurement;
      ButtonActionEvent buttonEvent = new ButtonActionEvent();
      // The log button is created here rather than in buildScreen, so its listener is attached
      // once per panel. buildScreen only sets its text.
      m_saveLogBtn = new JButton();
      m_saveLogBtn.addActionListener(buttonEvent);
   }

   public int buildScreen(UIInternalFrame window, StatusBarListener statusBarListener) {
      String samplePeriod[] = {"1", "10", "100"};
      String patternTypeValues[] = {"V.52", "Project 25"};
      JPanel panelRxFrequency;
      JLabel rxFrequencyLabel;
      JPanel panelPatternType;
      JPanel panelResultType;
      JPanel panelButton;
      JPanel panelSaveLog;

      m_window = window;
      setLayout(new GridBagLayout());

      panelRxFrequency = new JPanel();
      panelRxFrequency.setLayout(new GridBagLayout());
      rxFrequencyLabel = new JLabel("Receiver Frequency (MHz)");
      GridBagAdder.add(panelRxFrequency, rxFrequencyLabel, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 30, 1, 20, 0);
      m_receivedFreqValueLbl = new JLabel("N/A");
      GridBagAdder.add(panelRxFrequency, m_receivedFreqValueLbl, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 80, 1, 20, 0);
      GridBagAdder.add(this, panelRxFrequency, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 15/*top*/, 0/*left*/, 0, 10, 0);

      panelPatternType = new JPanel();
      panelPatternType.setBorder(BorderFactory.createTitledBorder(c_titlePatternTypeStr));
      panelPatternType.setLayout(new GridBagLayout());
      c_patternTypeLbl = new JLabel("Pattern Type");
      GridBagAdder.add(panelPatternType, c_patternTypeLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 25, 1, 20, 0);
      m_patternTypeCbBox = new JComboBox(patternTypeValues);
      GridBagAdder.add(panelPatternType, m_patternTypeCbBox, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       0, 90, 1, 30, 0);
      c_samplingPeriodLbl = new JLabel("Sampling Period (sec)");
      GridBagAdder.add(panelPatternType, c_samplingPeriodLbl, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 25, 1, 20, 0);
      m_samplePeriodCbBox = new JComboBox(samplePeriod);
      GridBagAdder.add(panelPatternType, m_samplePeriodCbBox, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                       0, 90, 1, 30, 0);
      GridBagAdder.add(this, panelPatternType, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 5/*top*/, 0/*left*/, 1, 10, 0);

      //Results Frame
      panelResultType = new JPanel();
      panelResultType.setBorder(BorderFactory.createTitledBorder(c_titleResultsStr));
      panelResultType.setLayout(new GridBagLayout());
      c_bitErrorRateLbl = new JLabel("Bit Error Rate (%)");
      GridBagAdder.add(panelResultType, c_bitErrorRateLbl, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0/*top*/, 0/*left*/, 1, 30, 0);
      m_bitErrorRateValueLbl = new JLabel("N/A");
      GridBagAdder.add(panelResultType, m_bitErrorRateValueLbl, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                       GridBagConstraints.NONE, 0/*top*/, 35/*left*/, 1, 60, 0);
      c_receivedSignalLbl = new JLabel("Received Signal Strength (dBm)");
      GridBagAdder.add(panelResultType, c_receivedSignalLbl, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0/*top*/, 0/*left*/, 1, 30, 0);
      m_receivedSignalValueLbl = new JLabel("N/A");
      GridBagAdder.add(panelResultType, m_receivedSignalValueLbl, 1, 1, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       0/*top*/, 35/*left*/, 1, 60/*rightMargin*/, 0);
      c_receivedFreqErrorLbl = new JLabel("Received Frequency Error (Hz)");
      GridBagAdder.add(panelResultType, c_receivedFreqErrorLbl, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0/*top*/, 0/*left*/, 1, 30, 0);
      m_receivedFreqErrorValueLbl = new JLabel("N/A");
      GridBagAdder.add(panelResultType, m_receivedFreqErrorValueLbl, 1, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE,
                       0/*top*/, 35/*left*/, 1, 60/*rightMargin*/, 0);
      GridBagAdder.add(this, panelResultType, 0, 2, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0/*top*/, 0/*left*/, 10, 10, 0);

      // Ber measurement and rssi measurement
      panelButton = new JPanel();
      panelButton.setLayout(new GridBagLayout());
      m_startBerMeasurementBtn = new JButton(c_startBerMeasurementBtnLbl);
      GridBagAdder.add(panelButton, m_startBerMeasurementBtn, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, 3/*top*/, 0/*left*/, 0, 0, 0);
      m_startRssiMeasurementBtn = new JButton(c_startRssiBtnLbl);
      GridBagAdder.add(panelButton, m_startRssiMeasurementBtn, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, 3/*top*/, 20/*left*/, 0, 0, 0);
      GridBagAdder.add(this, panelButton, 0, 3, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
                       GridBagConstraints.HORIZONTAL, 0/*top*/, 10/*left*/, 10, 20, 0);

      // Save Log Button
      panelSaveLog = new JPanel();
      panelSaveLog.setLayout(new GridBagLayout());
      m_saveLogBtn.setText(c_startLogBtnLbl);
      GridBagAdder.add(panelSaveLog, m_saveLogBtn, 0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, 0/*top*/, 30/*left*/, 10, 15, 0);
      GridBagAdder.add(this, panelSaveLog, 0, 4, 0.0, 0.0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 20, 0);

      // Add the tool tip text
      m_saveLogBtn.setToolTipText("Starts/Stops the storing of event logs");
      statusBarListener.registerComponent(m_saveLogBtn, "Click this button to start/stop the storing of event logs.");
      statusBarListener.registerComponent(m_patternTypeCbBox, "Click and select one of the two pattern types.");
      c_patternTypeLbl.setToolTipText("Pattern types.");
      statusBarListener.registerComponent(m_samplePeriodCbBox, "Click and select length of time between report updates.");
      c_samplingPeriodLbl.setToolTipText("Length of time between report updates.");
      statusBarListener.registerComponent(m_startBerMeasurementBtn, "Click the button to start/stop BER reporting");
      m_startBerMeasurementBtn.setToolTipText("Initiates or terminates BER measurement");
      statusBarListener.registerComponent(m_startRssiMeasurementBtn, "Click the button to start/stop RSSI reporting");
      m_startRssiMeasurementBtn.setToolTipText("Starts/stops RSSI reporting");
      // Description for the values being displayed
      c_bitErrorRateLbl.setToolTipText("Measured value of bit error rate");
      c_receivedSignalLbl.setToolTipText("Measured value of received signal strength level");
      c_receivedFreqErrorLbl.setToolTipText("Measured value of received frequency error");
      rxFrequencyLabel.setToolTipText("Frequency to which the receiver is tuned");
      // The wait cursor is set after the layout is built. The method always returns 1.
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      return 1;
   }

   public void initialize() {
      Audit.audit(1011, FILE, "Enter initialize()");
      m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      Audit.audit(1012, FILE, "Exit initialize()");
   }

   /**
   * This method updates the GUI to reflect that
   * we are in service mode.
   */
   void updateGuiToServiceMode() {
      // Service mode (m_currentMode 1) allows both tests and both settings.
      m_patternTypeCbBox.setEnabled(true);
      m_samplePeriodCbBox.setEnabled(true);
      m_bitErrorRateValueLbl.setEnabled(true);
      m_startBerMeasurementBtn.setEnabled(true);
      m_startRssiMeasurementBtn.setEnabled(true);
      // Start the rssi measurement and ber measurement buttons for
      // a clean start
      m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
      m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
      m_currentMode = 1;
   }

   /**
   * This method updates the GUI to reflect that
   * we are in normal mode.
   */
   void updateGuiToNormalMode() {
      // Normal mode (m_currentMode 0) allows only RSSI, so the pattern type, the BER value and the
      // BER button are disabled.
      m_patternTypeCbBox.setEnabled(false);
      m_samplePeriodCbBox.setEnabled(true);
      m_bitErrorRateValueLbl.setEnabled(false);
      m_startBerMeasurementBtn.setEnabled(false);
      m_startRssiMeasurementBtn.setEnabled(true);
      // Start the rssi measurement and ber measurement buttons for
      // a clean start
      m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
      m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
      m_currentMode = 0;
   }

   /**
   * This method tells us if the signal strength
   * measurement test is currently running.
   * Returns true if currently running and false
   * otherwise.
   */
   public boolean isRssiTestRunning() {
      // The button label is the only record of whether an RSSI test is running. Any code that
      // changes this label also changes what this method and isRssiTestNotRunning report, so
      // labels must only ever be set from the c_startRssiBtnLbl or c_stopRssiBtnLbl constants.
      return m_startRssiMeasurementBtn.getText().equals(c_stopRssiBtnLbl);
   }

   /**
   * This method tells us if the signal strength measurement test is currently running.
   * Returns true if the test is not running and false otherwise.
   */
   public boolean isRssiTestNotRunning() {
      return m_startRssiMeasurementBtn.getText().equals(c_startRssiBtnLbl);
   }

   /**
   * This method tells us if the bit error rate
   * measurement test is currently running.
   * Returns true if currently running and false
   * otherwise.
   */
   public boolean isBerTestRunning() {
      // The BER running state is read from the button label in the same way, so the BER labels
      // must only come from c_startBerMeasurementBtnLbl and c_stopBerMeasurementBtnLbl.
      return m_startBerMeasurementBtn.getText().equals(c_stopBerMeasurementBtnLbl);
   }

   /**
   * This method tells us if the bit error rate measurement test is currently running.
   * Returns true if the test is not running and false otherwise.
   */
   public boolean isBerTestNotRunning() {
      return m_startBerMeasurementBtn.getText().equals(c_startBerMeasurementBtnLbl);
   }

   /**
   * This method returns an object array of
   * the items needed to start a signal strength
   * measurement test.
   */
   public Object[] getNeededRssiMeasurementInfo() {
      // The single element is the period in milliseconds.
      Object [] startRssiParams = {null};
      // The average period gives us the number of
      // second that we want to go between updates.
      // We multiply by 1000 to change this into
      // milliseconds.
      try {
         // The period items are "1", "10" and "100", so this yields 1000, 10000 or 100000 ms. If
         // parsing ever fails, the array is still returned with a null entry.
         int averagePeriod = Integer.parseInt((String)m_samplePeriodCbBox.getSelectedItem()) * 1000;
         startRssiParams[0] = new Integer(averagePeriod);
      }
      catch (NumberFormatException numFormatExcep) {
         Audit.audit(1002, "Error converting number.", FILE);
      }
      return startRssiParams;
   }

   /**
   * This method is to be called after the
   * phone responds to denote to the GUI that
   * the rssi measurement has started.
   */
   public void startRssiUpdate(int responseCode) {
      // If the request to start the rssi measurement
      // is successful, then update the GUI.
      if (responseCode == 0) {
         // On success the panel locks the settings and disables the BER button, so only one
         // measurement runs at a time. The BER value goes back to "N/A" because it is no longer
         // being updated.
         m_startRssiMeasurementBtn.setText(c_stopRssiBtnLbl);
         m_patternTypeCbBox.setEnabled(false);
         m_samplePeriodCbBox.setEnabled(false);
         m_startBerMeasurementBtn.setEnabled(false);
         // Set the bit error rate to N/A to signify
         // that we are not currently measuring
         m_bitErrorRateValueLbl.setText("N/A");
         writeToLogFile("\n------------ RSSI Test Started ------------\n");
         writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
         writeToLogFile("\n Receiver Frequency (MHz)   :" + m_receivedFreqValueLbl.getText());
         writeToLogFile("\n ---------- RSSI Real Time Data -----------\n");
      }
      else {
         // A -393271 response gets its own popup. Every other nonzero code shows the error
         // specific to starting RSSI.
         if (responseCode == STATION_NOT_ANSWERING) {
            errorPopup.display(-327840);
         }
         else {
            errorPopup.display(-327841);
         }
      }
   }

   /**
   * This method is to be called after the
   * phone responds to denote to the GUI that
   * the rssi measurement has stopped.
   */
   public void stopRssiUpdate(int responseCode) {
      if (responseCode == 0) {
         m_startRssiMeasurementBtn.setText(c_startRssiBtnLbl);
         m_samplePeriodCbBox.setEnabled(true);
         // The BER button and pattern type are re-enabled only in service mode (m_currentMode 1).
         // In normal mode (0) they stay disabled, as updateGuiToNormalMode left them.
         if (m_currentMode == 1) {
            m_startBerMeasurementBtn.setEnabled(true);
            m_patternTypeCbBox.setEnabled(true);
         }
         writeToLogFile("\n ------------  RSSI Test Stopped -------------\n");
      }
      else {
         if (responseCode == STATION_NOT_ANSWERING) {
            errorPopup.display(-327840);
         }
         else {
            errorPopup.display(-327842);
         }
      }
   }

   /**
   * This method returns an object array of
   * the items needed to start a bit error
   * rate measurement.
   */
   public Object[] getNeededBerMeasurementInfo() {
      // The array has two entries; both stay null if the period cannot be parsed.
      Object[] startBerParams = {null, null};
      // The average period gives us the number of
      // second that we want to go between updates.
      // We multiply by 1000 to change this into
      // milliseconds.
      try {
         int averagePeriod = Integer.parseInt((String)m_samplePeriodCbBox.getSelectedItem()) * 1000;
         // The order is fixed: element 0 is the pattern type (1 or 2) and element 1 is the period
         // in milliseconds. If the period parse fails, both entries stay null.
         startBerParams[0] = getSelectedPatternType();
         startBerParams[1] = new Integer(averagePeriod);
      }
      catch (NumberFormatException numFormatExcep) {
         Audit.audit(1002, "Error converting number.", FILE);
      }
      return startBerParams;
   }

   /**
   * This method is called when we first request
   * the phone to start a bit error rate measurement.
   * After the phone sends back a result code it
   * makes a call to this method to allow us to
   * update the GUI.
   */
   public void startBerUpdate(int responseCode) {
      // If the request to start the ber measurement
      // is successful, then update the GUI.
      if (responseCode == 0) {
         // On success the settings and the RSSI button are locked until stopBerUpdate gets a zero
         // response.
         m_startBerMeasurementBtn.setText(c_stopBerMeasurementBtnLbl);
         m_patternTypeCbBox.setEnabled(false);
         m_samplePeriodCbBox.setEnabled(false);
         m_startRssiMeasurementBtn.setEnabled(false);
         //  Print all the parameters of ber to the logging file
         writeToLogFile("\n ------------- BER Test Started ---------------\n");
         writeToLogFile("\n Sampling Period Selection  :" + m_samplePeriodCbBox.getSelectedItem());
         writeToLogFile("\n Receiver Frequency (MHz)   :" + m_receivedFreqValueLbl.getText());
         if (getSelectedPatternType().intValue() ==  PATTERN_V_DOT_52) {
            writeToLogFile("\n Pattern Type              :" + m_patternTypeCbBox.getSelectedItem());
         }
         else if (getSelectedPatternType().intValue() ==  PATTERN_PROJECT25_1011) {
            writeToLogFile("\n Pattern Type             :" + m_patternTypeCbBox.getSelectedItem());
         }
         writeToLogFile("\n ------------- BER Real Time Data ------------\n");
      }
      else {
         // Unlike the RSSI handlers, -393271 is passed to the popup unchanged here.
         if (responseCode == STATION_NOT_ANSWERING) {
            errorPopup.display(STATION_NOT_ANSWERING);
         }
         else {
            // This uses the popup owned by CrTestMeasurement, not this panel's static errorPopup.
            CrTestMeasurement.errorPopup.display(-327843);
         }
      }
   }

   /**
   * This method is called when we request the
   * phone to stop a bit error rate measurement.
   * After the phone sends back a result code it
   * makes a call to this method to allow us to
   * update the GUI.
   */
   public void stopBerUpdate(int responseCode) {
      // The RSSI button and the settings are re-enabled with no mode check, since BER can only
      // have been started in service mode.
      if (responseCode == 0) {
         m_startBerMeasurementBtn.setText(c_startBerMeasurementBtnLbl);
         m_patternTypeCbBox.setEnabled(true);
         m_samplePeriodCbBox.setEnabled(true);
         m_startRssiMeasurementBtn.setEnabled(true);
         writeToLogFile("\n -------------  BER Test Stopped ------------\n");
      }
      else {
         if (responseCode == STATION_NOT_ANSWERING) {
            errorPopup.display(STATION_NOT_ANSWERING);
         }
         else {
            errorPopup.display(-327844);
         }
      }
   }

   // This method returns an Integer corresponding to
   // the pattern type that we want to perform....
   // Returns PATTERN_V_DOT_52 (which is defined as 1)
   //  for "V.52" and PATTERN_PROJECT25_1011 (which is defined as 2)
   //  for "Project 25"
   private Integer getSelectedPatternType() {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:getSelectedPatternType");
      // The combo box is built with two items, so getSelectedItem always returns one of them here.
      int returnVal = PATTERN_PROJECT25_1011;
      String itemSelectedStr = null;
      // First get the value that is selected in the combo box
      itemSelectedStr = m_patternTypeCbBox.getSelectedItem().toString();

      // Only the exact text "V.52" selects pattern 1; anything else, including a renamed entry,
      // falls through to Project 25 (2). These strings must match patternTypeValues in
      // buildScreen.
      if (itemSelectedStr.equals("V.52")) {
         returnVal = PATTERN_V_DOT_52;
      }
      else {  // This is for Project 25
         returnVal = PATTERN_PROJECT25_1011;
      }
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:getSelectedPatternType " + itemSelectedStr);
      return new Integer(returnVal);
   }

   /**
   * This method updates the gui to display the
   * latest bit error rate measurement.
   */
   public void updateBerValue(byte[] rawValue) {
      // The raw value is in thousandths of a percent, e.g. a raw 1234 is shown as 1.234.
      float newValue = Convert.toInteger(rawValue).intValue()/1000.0f;
      m_bitErrorRateValueLbl.setText(String.valueOf(newValue));

      Date date = new Date();
      String date_str = m_formatter.format(date);
      // The label text becomes the entry name, so each log line reads as a timestamp, the label, a
      // tab and the value.
      writeToLogFile("\n" + date_str + " " + c_bitErrorRateLbl.getText() + ":\t" + m_bitErrorRateValueLbl.getText());
   }

   public void updateFrequencyOffset(byte[] rawValue) {
      // Example: a raw value of 6150 gives 150 Hz, and 5900 gives -100 Hz.
      int newValue = Convert.toInteger(rawValue).intValue();
      // The received value is offset by 6000; remove the offset
      // to get the frequency error in hertz.
      newValue -= 6000;
      m_receivedFreqErrorValueLbl.setText(String.valueOf(newValue));

      Date date = new Date();
      String date_str = m_formatter.format(date);
      writeToLogFile("\n" + date_str + " " + c_receivedFreqErrorLbl.getText() + ":\t" + m_receivedFreqErrorValueLbl.getText());
   }

   /**
   * This method updates the gui to display the
   * latest received signal strength measurement.
   */
   public void updateRssiValue(byte[] rawValue) {
      // The raw value is hundredths of a dB with the sign dropped, so dividing by -100 restores
      // it, e.g. a raw 8550 is shown as -85.5.
      float newValue = Convert.toInteger(rawValue).intValue()/-100.0f;
      m_receivedSignalValueLbl.setText(String.valueOf(newValue));

      Date date = new Date();
      String date_str = m_formatter.format(date);
      writeToLogFile("\n" + date_str + " " + c_receivedSignalLbl.getText() + ":\t" + m_receivedSignalValueLbl.getText());
   }

   /** Update the rx freq field
    *  @param responseCode the result code
    *  @param data the new receiver frequency
    */
   public void updateRxFreq(int responseCode, Integer data[]) {
      if (responseCode == 0) {
         // The frequency arrives in hertz, e.g. 851012500 is shown as 851.0125 MHz. A nonzero
         // response code replaces the field with "Error!" instead.
         try {
            // Divide by 1 million to get the frequency in megahertz
            double rxFreqMHz = ((double) data[0]) / 1000000.0;
            m_receivedFreqValueLbl.setText(String.valueOf(rxFreqMHz));
         }
         catch (NumberFormatException ex) {
            Audit.audit(1002,  FILE, "Double point conversion Exception in  in method updateRxFreq ");
         }
      }
      else {
         m_receivedFreqValueLbl.setText("Error!");
      }
   }

   public void writeBerParams() {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:writeBerParams");
      writeToLogFile("\n----------  BER Test Started -----------\n");
      if (getSelectedPatternType().intValue() ==  PATTERN_V_DOT_52) {
         writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());
      }
      else if (getSelectedPatternType().intValue() ==  PATTERN_PROJECT25_1011) {
         writeToLogFile("\n Pattern Type:" + m_patternTypeCbBox.getSelectedItem());
      }
      writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
      writeToLogFile("\n\n-------------  BER Data ----------------\n");
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:writeBerParams");
   }

   public void writeRssiParams() {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:writeRssiParams");
      writeToLogFile("\n----------  RSSI Test Started -----------\n");
      writeToLogFile("\n Sampling Period Selection:" + m_samplePeriodCbBox.getSelectedItem());
      writeToLogFile("\n-------------  RSSI Data ----------------\n");
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:writeRssiParams");
   }

   /**
   * This method brings up a dialog telling us if we
   * are going to start writing to a file or stop writing
   * to a file.  If we are going to write to a file then
   * this method writes the initial data to the file.
   */
   private void logToFile() {
      Audit.audit(1009, FILE, "Enter logToFile()");
      // This is a reference comparison, not equals(). It holds because the label is only ever set
      // from the c_startLogBtnLbl or c_stopLogBtnLbl constants. Setting the text from any other
      // String with the same characters would send every click to the close branch.
      if (m_saveLogBtn.getText() == c_startLogBtnLbl) {
         JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));

         int returnVal = fileChooser.showSaveDialog(m_window);
         if (returnVal == JFileChooser.APPROVE_OPTION) {
            // Only accept selection of a valid log file
            if (CSSUtilities.isValidLogFile((fileChooser.getSelectedFile()), errorPopup)) {
               try {
                  m_log = new Logger(fileChooser.getSelectedFile());
                  // Write the starting time
                  Date date = new Date();
                  String date_str = m_formatter.format(date);
                  // The start time is flushed at once, so it is on disk even if nothing else is
                  // written.
                  m_log.write("START LOG TIME : " + date_str + "\n");
                  m_log.flush();
                  // The label must read "Stop Log" before startWriteToFile runs, because
                  // writeToLogFile is called from there and the log is already open at this point.
                  m_saveLogBtn.setText(c_stopLogBtnLbl);
                  // A log opened while a test is already running still gets that test's parameter
                  // header. If no test is running, only the title lines are written.
                  startWriteToFile();
               }
               catch (IOException ioExcep) {
                  Audit.audit(1002, "CrAstroBerAndRssiReportPanel",
                              "Unable to create log file." + ioExcep);
                  errorPopup.display(-327860);
               }
            } // End of isValidLogFile
         } // End of returnVal
      } // End of if (m_saveLogBtn.getText() == c_startLogBtnLbl)
      else {
         try {
            closeLogFile();
         }
         catch (Exception exc) {
            Audit.audit(1002, "CrAstroBerAndRssiReportPanel",
                        "Unable to close log file." + exc);
         }
      }
      Audit.audit(1010, FILE, "Exit logToFile()");
   }

   /**
   * This method writes the initial data to the log
   * file and then calls write bit error rate to the
   * log or writeSignalStrengthToLog depending upon
   * what is being measured.
   */
   private void startWriteToFile() {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:startWriteToFile");
      writeToLogFile("ASTRO BIT ERROR RATE AND RECEIVED SIGNAL STRENGTH LOG\n");
      writeToLogFile("-----------------------------------------------------\n");
      // If Ber Test is running then write the bit error rate
      // parameters to the file
      if (isBerTestRunning()) {
         writeBerParams();
      }
      // If rssi is measuring then write the signal
      // strength parameters to the file.
      else if (isRssiTestRunning()) {
         writeRssiParams();
      }
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:writeInitialDataToLog");
   }

   /**
   * This method writes the String passed into it to the
   * log file.
   */
   private void writeToLogFile(String val) {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:writeToLogFile" + val);
      // Writes are silently dropped when no log has been opened or the log is disabled, so test
      // start and stop banners only reach a log that is already open. After a failed write the
      // label goes back to "Start Log", so the next click takes the open branch.
      if (m_log != null && m_log.isLogEnabled()) {
         try {
            m_log.write(val);
         }
         catch (IOException ioExcep) {
            Audit.audit(1002, "Could not write to file.", FILE);
            errorPopup.display(-327859);
            m_saveLogBtn.setText(c_startLogBtnLbl);
         }
      }
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:writeToLogFile");
   }

   public boolean isLogFileClosed() {
      if (m_log == null) {
         return true;
      }
      else {
        // A Logger that has been created but is disabled also counts as closed.
        return ((m_log.isLogEnabled() == false));
      }
   }

   /**
   * This method closes the log file to writing.
   */
   public void closeLogFile() {
      Audit.audit(1009, FILE, "Enter CrAstroBerAndRssiReportPanel:closeLogFile");
      if (m_log != null && m_log.isLogEnabled()) {
         try {
            Date date = new Date();
            String date_str = m_formatter.format(date);
            m_log.write("\n=======================================================\n");
            m_log.write("STOP LOG TIME :  " + date_str + "\n");
            m_log.close();
         }
         catch (IOException ioExcep) {
            Audit.audit(1002, "Could not close file.", FILE);
            errorPopup.display(-327859);
         }
      }
      // The label is reset even when no log was open or the close failed, so the button always
      // returns to "Start Log".
      m_saveLogBtn.setText(c_startLogBtnLbl);
      Audit.audit(1010, FILE, "Exit CrAstroBerAndRssiReportPanel:closeLogFile");
   }

   /**
   * This method pops up an error message if we are
   * told that there was an error during an end session.
   */
   public void handleEndSession(int responseCode) {
      Audit.audit(1009, FILE, "Enter QuantarTestMeasurement:handleEndSession " + responseCode);
      // Any nonzero response shows the same end-session error. A zero response shows nothing.
      if (responseCode != 0) {
         errorPopup.display(-85);
      }
      Audit.audit(1010, FILE, "Exit QuantarTestMeasurement:handleEndSession");
   }

   // This class is for the button action events
   class ButtonActionEvent implements java.awt.event.ActionListener {
      public void actionPerformed(java.awt.event.ActionEvent event) {
         // Only the log button is wired to this listener. The measurement buttons get their
         // listeners elsewhere.
         if (event.getSource() == m_saveLogBtn) {
            logToFile();
         }
      }  // end of actionPerformed method
   } // end of ButtonActionEvent class
}
