package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.cr.tables.CrTranslationInfoRules;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * @(#) CrMetering.java
 *
 * This class instantiates the components for the CrMetering screen and receives
 * notification of user selected events.
 *
 */

public class CrMetering extends JPanel implements CrTranslationInfoRules,
    DeviceConstants, DeviceErrorCodes, CssConstants, Serviceable {

  /***************************************************************************
   * Variables with Global Scope                                             *
   **************************************************************************/


  // Error Popups
  private ErrorPopup m_errorPopup;
  /**
   * The info popup is created with the field, but every message in the shown code goes through
   * m_errorPopup.
   */
  private InfoPopup m_infoPopup = new InfoPopup();

  /**
   * This variable contains the name of this class.
   */
  private static final String FILE = "CrMetering";

  /**
   * This constant (a String) storing the MENU_ITEM Name which will
   * be used to close this MenuItem.
   */
  private final String MENU_ITEM_NAME = "Metering Screen";

  /**
   * This variable contains the number of rows in the table.
   */
  final int NUM_ROWS = 4;

  /* This array of Strings are the field names of the rows for the main
   * table.
   */
  public final String[] m_fields = {"Station Forward Power (Watts)",
      "Station Reflected Power (Watts)", "Station VSWR", "RFDS VSWR"};

  /**
   * This array of Strings are the column headings for the main table.
   * These strings will appear in the table column headers exactly as given.
   */
  public final String[] m_columnNames = {"Item", "Current"};


  /**
   * These Strings are used to store the dynamic current values of
   * parameters for the table.
   */
  String[] m_current = {"Unknown", "Unknown", "Unknown", "Unknown"};

  /**
   * This array contains all of the data that will be displayed in
   * the main table.
   */
  public final Object[][] m_data = {

      // Item Parameter        Current Value
      {m_fields[0],             m_current[0]},
      {m_fields[1],             m_current[1]},
      {m_fields[2],             m_current[2]},
      {m_fields[3],             m_current[3]},
  };


  /**
   * This MeteringScreen Button used to perform transmitter test.
   */
  public JButton m_transmitterTestBtn;

  /**
   * This JLabel that contains the name of the table.
   */
  public JLabel m_tableLbl;

  /**
   * This JLabel which displays status information to the user.
   */
  public JLabel m_currentStatus;

  // Tells which rows of the main table are editable.

  private boolean[] m_rowEditable = {false, false, false, false};

  /** Flag for data coming from the real time data pipe.
   */
  boolean m_fromPipe = false;

  // The main table
  public JTable m_table;
  public UIInternalFrame m_window;

  /***************************************************************************
   * public Methods                                                          *
   **************************************************************************/

  /**
   * This is a Non-Arg Constructor.
   *
   */
  public CrMetering() {

    Audit.audit(1009, FILE, "Enter CrMetering Constructor");

    // Error processing
    m_errorPopup = new ErrorPopup();
    Audit.audit(1010, FILE, "Exit CrMetering Constructor");
  }

  /*
   * buildScreen() Method will be called from CrMeteringMaker to build the screen.
   */

  public void buildScreen(Object window, StatusBarListener statusBarListener) {

    Audit.audit(1009, FILE, "Enter buildScreen");

    // The caller must pass a UIInternalFrame, or this cast throws ClassCastException.
    m_window = (UIInternalFrame)window;

    setLayout(new GridBagLayout());

    m_tableLbl = new JLabel("Tx Power");
    GridBagAdder.add(this, m_tableLbl, 0, 0, 0.0, 0.0,
			 1, 1, GridBagConstraints.WEST,
			 GridBagConstraints.NONE, 0, 0, 0, 0, 0);

    CrMeteringTableModel data = new CrMeteringTableModel();
    // The row count comes from the data vector set here. Cell reads and writes go through m_data
    // by way of the overrides in CrMeteringTableModel.
    data.setDataVector(m_data, m_columnNames);
    m_table = new JTable(data);
    m_table.setShowHorizontalLines(true);
    m_table.setShowVerticalLines(true);
    m_table.getTableHeader().setReorderingAllowed(false);

    JScrollPane sPane = new JScrollPane(m_table);
    sPane.setPreferredSize(new Dimension(400, 100));

    GridBagAdder.add(this, sPane, 0, 1, 0.0, 0.0,
		 2, 2, GridBagConstraints.CENTER,
		 GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

    // Add the Transmitter Test button to a wrapper panel.
    JPanel tPanel = new JPanel();
    // The empty labels fill the outer cells of the 1x3 grid, so the button takes the middle third
    // of the row.
    tPanel.setLayout(new GridLayout(1, 3));
    tPanel.add(new JLabel());
    m_transmitterTestBtn = new JButton("Transmitter Test");
    m_transmitterTestBtn.setToolTipText("Perform Transmitter Test");
    tPanel.add(m_transmitterTestBtn);
    tPanel.add(new JLabel());

    GridBagAdder.add(this, tPanel, 0, 4, 0.0, 0.0,
		 2, 2, GridBagConstraints.CENTER,
		 GridBagConstraints.BOTH, 10, 0, 10, 0, 0);

    // Create a wrapping panel for the the status field display
    JPanel wrapper = new JPanel();
    wrapper.setLayout(new GridLayout(1, 2, 0, 10));
    wrapper.setBorder(BorderFactory.createTitledBorder(""));
    m_currentStatus = new JLabel("         ");
    wrapper.add(m_currentStatus);
    wrapper.add(m_currentStatus);

    GridBagAdder.add(this, wrapper, 0, 6, 0.0, 0.0,
		2, 2, GridBagConstraints.CENTER,
		GridBagConstraints.BOTH, 0, 0, 0, 0, 0);

    statusBarListener.registerComponent(m_transmitterTestBtn,
	   "Click this button to perform Transmitter Test");

    // The wait cursor stays until handleStartSession resets it, whether the session started or
    // not.
    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    Audit.audit(1010, FILE, "Exit buildScreen");
  }

  /**
   * This Method is to reset the GUI Items on the Metering Screen to original values.
   *
   */
  public void initialize() {

    Audit.audit(1009, FILE, "Enter initialize");
    // This loop relies on m_current having at least NUM_ROWS entries.
    for (int i = 0; i < NUM_ROWS; i++) {

      m_current[i] = "Unknown";
      m_table.setValueAt(m_current[i], i, 1);
    }
    m_currentStatus.setText(" ");
    Audit.audit(1010, FILE, "Exit initialize");
  }


  /**
   * This Method specifies which tags and types are sent when the Tx Metering
   * session is started.
   *
   * It is specified in the current measurement rules table.
   *
   * @return  Object[] contains the data sent with the startSession command.
   */
  public Object[] startSession() {

    Audit.audit(1009, FILE, "Enter startSession.");

    // The order of this array matches the first three tags and types of command 10001 in
    // CrMeteringMaker: Byte, Byte, Object.
    Byte protocolConnectionType = new Byte((byte) 0);
    Byte transmitType = new Byte((byte) 0);

    Object[][] measurementRules = CrMeasurementRules;

    Object[] startSessionData = {protocolConnectionType, transmitType,
        measurementRules};

    Audit.audit(1010, FILE, "Exit CrMetering:startSession");
    return startSessionData;
  }

  /**
   * This Method will be called when the Error is returned from StartSession.
   * @param error This is the error which specified the errorMessage.
   */

  public void handleStartSession(int error) {

    Audit.audit(1009, FILE, "Enter handleStartSession " + "Error:" + error);

    // Any non-zero code counts as a failure. The screen is closed, and the cursor below is still
    // reset on the hidden window.
    if (error != 0) {
      PnmDialog.error(m_window, "unable_to_start_session");
      Audit.audit(1002, FILE, "Measurement Session Error");
      closeScreen();
    }
    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    Audit.audit(1010, FILE, "Exit handleStartSession");
  }

  public void handleStartTxMetering(int error) {

    Audit.audit(1009, FILE, "Enter handleStartTxMetering " + "Error:" + error);

    // The window is unlocked before any error handling. closeScreen only unlocks again if the
    // window is still visible.
    m_window.unlockWindow();

    if (error != 0) {
      m_errorPopup.display(-327831);
      closeScreen();
      Audit.audit(1002, FILE, "Tx Power Metering Command Error");
    }
    Audit.audit(1010, FILE, "Exit handleStartTxMetering");
  }


  /**
   * This method will handle errors on Stop Tx Metering.
   *
   * @param error int Error returned by the GUI update for this item
   */
   public void handleStopTxMetering(int error) {

     Audit.audit(1009, FILE, "Enter handleStopTxMetering " + "Error:" + error);
     if (error != 0) {
       m_errorPopup.display(-327832);
       Audit.audit(1002, FILE, "Tx Power Metering Command Error");
     }
     Audit.audit(1010, FILE, "Exit handleStopTxMetering");
  }


  /**
   * This method will handle errors for stop session.
   * @param error int Error returned by the GUI update for this item
   */
  public void handleWindowClosing(int error) {

    Audit.audit(1009, FILE, "Enter handleWindowClosing " + "Error:" + error);

    if (error != 0) {
      Audit.audit(1002, FILE, "STOP_MEASUREMENT_SESSION_ERROR" + " Window Closing Error");
    }
    // The screen closes whether or not stopping the session failed. A failure is only audited.
    closeScreen();
    Audit.audit(1010, FILE, "Exit handleWindowClosing");
  }

  /**
   * This method is used to respond to real-time update requests.
   *
   * @param o object Object passed to this method which contains all of the
   *           current changes to the GUI.
   */
  public void realTimeUpdate(Object o) {

    final String METHOD = "realTimeUpdate";
    Audit.audit(1009, FILE, "Enter " + METHOD + ".");

    String data = "";
    int error = 0;
    byte[] value;
    RealTimeDataObject rtdo = (RealTimeDataObject)o;

    // Only -262160 closes the screen. Any other error is audited, and the update's fields are not
    // read.
    if ((error = rtdo.getError()) != 0) {

      if (error == CssErrorCodes.REAL_TIME_LINK_ERROR){
        m_errorPopup.display(CssErrorCodes.STATION_NOT_ANSWERING);
        closeScreen();
      }
      else {
        Audit.audit(1002, FILE, "Unexpected error" + error);
      }
    }
    else {
      // Each field is handled on its own. An unknown name matches no branch and is skipped, and a
      // NotFoundException affects only the current field.
      for (int i = 0; i < rtdo.getSize(); i++) {
        try {
          String fieldName = rtdo.getName(i);
          // Values arrive as two bytes, high byte first.
          if (fieldName.equals("forwardPower")) {
            value = (byte[])rtdo.getValue(i);
            // The high byte keeps its sign and the low byte is masked. For example, {0x01, 0x2C}
            // gives 256 + 44 = 300, and {0xFF, 0xFE} gives -2.
            int iValue = (value[0] << 8) + (value[1] & 0xFF);
            data = Integer.toString(iValue);
            m_current[0] = data;
            m_table.setValueAt(m_current[0], 0, 1);
          }

          else if (fieldName.equals("reflectedPower")) {
            value = (byte[])rtdo.getValue(i);
            int iValue = (value[0] << 8) + (value[1] & 0xFF);
            data = Integer.toString(iValue);
            m_current[1] = data;
            m_table.setValueAt(m_current[1], 1, 1);
          }

          else if (fieldName.equals("stationVswr")) {
            value = (byte[])rtdo.getValue(i);
            int iValue = (value[0] << 8) + (value[1] & 0xFF);
            data = Integer.toString(iValue);
            m_current[2] = data;
            m_table.setValueAt(m_current[2], 2, 1);
          }

          else if (fieldName.equals("rfdsVswr")) {
            value = (byte[])rtdo.getValue(i);
            int iValue = (value[0] << 8) + (value[1] & 0xFF);
            data = Integer.toString(iValue);
            m_current[3] = data;
            m_table.setValueAt(m_current[3], 3, 1);
          }


          // Check to see if this is the transmitter test response
          else if (fieldName.equalsIgnoreCase("TransmitterTest")) {
             // This branch and the ErrorMessage branch look the value up by name, not by index, so
             // a missing name lands in the NotFoundException handler.
             int response = Convert.toInteger((byte[]) rtdo.getValue(fieldName));
             // 1 means success
             if (response == 1) {
               m_currentStatus.setText("Current Status: Transmitter Test Was " +
                       "Successful In The Station");
             }
             // 2 means failure
             else if (response == 2) {
               m_currentStatus.setText("Current Status: Transmitter Test Failed In The Station");
             }
             else {
               m_errorPopup.display("No Such Response for transmitter test");
               m_currentStatus.setText(" ");
             }

          }
           // Check to see if this is a metering error message
          else if (fieldName.equalsIgnoreCase("ErrorMessage")) {
            int errMsg = Convert.toInteger((byte[]) rtdo.getValue(fieldName));
            // Codes outside 2 to 8 are ignored without a popup. Code 7 is the only one that leaves
            // the status text unchanged.
            switch (errMsg) {
                case 2:
                    m_errorPopup.display(-327834);
                    m_currentStatus.setText(" ");
                    break;
                case 3:
                    m_errorPopup.display(-327835);
                    m_currentStatus.setText(" ");
                    break;
                case 4:
                    m_errorPopup.display(-327836);
                    m_currentStatus.setText(" ");
                    break;
                case 5:
                    m_errorPopup.display(-327837);
                    m_currentStatus.setText(" ");
                    break;
                case 6:
                    m_errorPopup.display(-327838);
                    m_currentStatus.setText(" ");
                    break;
                case 7:
                    m_errorPopup.display(-327839);
                    break;
                case 8:
                    m_errorPopup.display(-327861);
                    m_currentStatus.setText(" ");
                    break;

             }
          }
        }
        catch (NotFoundException nfe) {
          Audit.audit(1001, FILE, METHOD + ": Received unexpected field name which is not in the table");
        }
      }
    }
    Audit.audit(1010, FILE, "Exit " + METHOD);
  }

   /**
    * This will dispatch an error to the handler for the given method.
    * @param error int Error for a given measurement.
    * @param methodName String Name of the method the error belongs to.
    */

    public void handleError(int error, String methodName) {

      Audit.audit(1009, FILE, "Enter handleError Method g_error" + error +
                  "g_methodName" + methodName);

      // The dispatch ignores case. Any other name is passed over with only the entry and exit
      // audits.
      if (methodName.equalsIgnoreCase("handleStartSession")) {
        handleStartSession(error);
      }

      else if (methodName.equalsIgnoreCase("handleStartTxMetering")) {
          handleStartTxMetering(error);
      }

      else if (methodName.equalsIgnoreCase("handleStopTxMetering")) {
        handleStopTxMetering(error);
      }

      else if (methodName.equalsIgnoreCase("handleWindowClosing")) {
        handleWindowClosing(error);
      }
      Audit.audit(1010, FILE, "Exit handleError Method ");
    }

    /**
     * This method will just update the display to notify
     * the technician that the transmitter test is beginning.
     */
    public void updateTransmitterTest(int error) {
       // No errors on the Comm Side
        if (error == 0) {
           m_currentStatus.setText("Current Status: Transmitter Test In Progress");
        }
        // Comm side error
        else {
          m_errorPopup.display("Transmitter Test Timed Out." +
               " No Response From The Station");
          m_currentStatus.setText("Current Status: Transmitter Test Failed");
        }

    }

    /**
     * This method will close the Metering screen window.
     */
    public void closeScreen() {
      Audit.audit(1009, FILE, "Enter CrTestMeasurement:closeScreen");
      // The isVisible check makes a second call a no-op, so the screen is removed from
      // ScreenManager only once.
      if (m_window.isVisible()) {
        m_window.unlockWindow();
        m_window.setVisible(false);
        CrServiceOperationalHandler.handleMenuItemDependencies(MENU_ITEM_NAME);
        ScreenManager.removeScreen(this);
      }
      Audit.audit(1010, FILE, "Exit CrTestMeasurement:closeScreen");
    }

    public void startScreen(){
      Audit.audit(1009, FILE, "Enter startScreen()");
      initialize();
      Audit.audit(1010, FILE, "Exit startScreen()");

    }

 /**
  * This method performs any necessary cleanup when the
  * screen is closed.
  *
  * @param clean boolean TRUE closes the window for good; FALSE only
  *                      hides it.
  *
  */
 public void closeScreen(boolean clean) {

   Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = " + clean);

   if (clean) {
     try {
       m_window.setClosed(true);
     }
     catch (PropertyVetoException e) {}
       // Not vetoable
   }
   else {
     // Hiding leaves the frame open but does not call ScreenManager.removeScreen.
     // CrMeteringMaker.initialize registers the screen again when it is reopened.
     m_window.unlockWindow();
     m_window.setVisible(false);
     //Notify the navigation panel so we can update the status of
     //of the icon associated to this screen.
     CrServiceOperationalHandler.handleMenuItemDependencies(MENU_ITEM_NAME);
   }

   Audit.audit(1010, FILE, "Exit closeScreen()");
 }


   /**************************************************************************
    * Inner Classes to manage the Table.                                     *
    **************************************************************************/

  class CrMeteringTableModel extends DefaultTableModel {

    public int getColumnCount() {

      return m_columnNames.length;
    }

    public String getColumnName(int column) {

      return m_columnNames[column];
    }

    public Object getValueAt(int row, int column) {

      return m_data[row][column];
    }


    /**
     * The class of a column is the class of its first cell.
     */
    public Class getColumnClass(int column) {

      // Both columns hold Strings in row 0, so both report String.class. An empty or null first
      // cell would make this fail.
      return getValueAt(0, column).getClass();
    }


    /**
     * This method defines which cells can be edited.
     */
    public boolean isCellEditable(int row, int column) {
      // No cell is editable, whatever m_rowEditable holds.
      return false;
    }


    /**
     * This is to set programmatically whether a row is editable.
     */
    public void setRowEditable(int row, boolean editable) {

      m_rowEditable[row] = editable;
    }


    /**
     * This is to reset the data array to the specified value.
     *
     * @param value The Object that is to be set to.
     * @param row The row in the array.
     * @param col The column in the array.
     */
    public void setValueAt(Object value, int row, int col) {

      m_data[row][col] = value;
      // The notification makes the JTable repaint the cell, because the new value goes only to
      // m_data.
      fireTableCellUpdated(row, col);
    }


    private void printDebugData() {

      int numRows = getRowCount();
      int numCols = getColumnCount();

      for (int indexI = 0; indexI < numRows; indexI++) {

        System.out.print("    row " + indexI + ":");

        for (int indexJ = 0; indexJ < numCols; indexJ++) {

          System.out.print("  " + m_data[indexI][indexJ]);
        }

        System.out.println();
      }
      System.out.println("--------------------------");
    }

  }
}
/***************************************************************************
 * End of code in CrMetering class.                                        *
 **************************************************************************/
