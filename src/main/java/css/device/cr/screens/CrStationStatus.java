/*
 * Builds and drives a Swing status screen for one station. buildScreen lays out a configuration
 * section, side-by-side transmitter and receiver sections with toggle buttons, and a two-column
 * message table, then calls initialize to reset the values to N/A and start a background check for
 * the error log DTD file. Values arrive either all at once through updateStationConfiguration or
 * item by item through updateRealTimeData, which maps named byte arrays onto the per-field update
 * methods. Most update methods turn a numeric code into label text and append a timestamped line
 * to the shared CrStatusPanel, taking the stamp from the date and time labels. The button captions
 * double as the enabled state read by isTransmitterEnable and isReceiverEnable, and buildScreen
 * must run before any method that touches the labels or window.
 */
package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.DateAndTimeConversion;
import css.core.util.ErrorLogUtilities;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogUtility;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.IntegerFormat;

/**
 * A JPanel whose labels, table and window reference are set up in buildScreen rather than in the
 * constructor, so the label fields stay null and the window is unset until buildScreen has run.
 */
public class CrStationStatus extends JPanel implements CssConstants, DeviceErrorCodes
{
   /**
    * Source name passed with every Audit call in this class.
    */
   private static final String FILE = "CrStationStatus";

   /**
    * Button captions. They are shown, and they are also compared by isTransmitterEnable and
    * isReceiverEnable, so changing one of these texts changes what counts as enabled.
    */
   String m_transmitterDisableLblStr = "Inhibit Transmitter";
   String m_transmitterEnableLblStr = "Enable Transmitter";
   String m_receiverEnableLblStr = "Enable Receiver";
   String m_receiverDisableLblStr = "Inhibit Receiver";
   
   /**
    * Display texts for label values. N_A is the placeholder that initialize puts in every value
    * label.
    */
   static final String OPERATIONAL = "OPERATIONAL";
   static final String FAILED = "FAILED";
   static final String ENABLED = "ENABLED";
   static final String DISABLED = "DISABLED";
   static final String INHIBIT = "INHIBIT";
   static final String SETUP = "SET UP";
   static final String KNOCKED_DOWN = "KNOCKED DOWN";
   static final String N_A = "N/A";
   

   /**
    * Captions shown to the left of each value label in buildScreen.
    */
   private String c_stationOperationMode = "Station Operation Mode";
   private String c_transmitter = "Transmitter";
   private String c_transmitterActivity = "Transmitter Activity";
   private String c_txNetworkAccessCode = "Tx Network Access Code(hex)";
   private String c_stationUsage = "Station Usage";
   private String c_repeaterStatus = "Repeater Status";
   private String c_receiver = "Receiver";
   private String c_receiverActivity = "Receiver Activity";
   private String c_rxNetworkAccessCode = "Rx Network Access Code(hex)";
   private String c_stationTime = "Station Time";
   private String c_stationDate = "Station Date";
   private String c_statusMessage = "Status Messages"; 
 
   /**
    * Frame given to buildScreen. It is used for the wait and default cursors and as the owner of
    * the error dialog raised by ErrorLogClass.
    */
   private UIInternalFrame m_window;


   /**
    * Value labels created in buildScreen and rewritten by the update methods. Their current texts
    * also feed the log lines and the initial status summary.
    */
   public JLabel m_stationOperationModeLbl;
   public JLabel m_transmitterLbl;
   public JLabel m_transmitterActivityLbl;
   public JLabel m_txNetworkAccessCodeLbl;
   public JLabel m_stationUsageLbl;
   public JLabel m_repeaterStatusLbl;
   public JLabel m_receiverLbl;
   public JLabel m_receiverActivityLbl;
   public JLabel m_rxNetworkAccessCodeLbl;
   public JLabel m_stationTimeLbl;
   public JLabel m_stationDateLbl;


   /**
    * Both buttons are created with the inhibit captions when the object is built. initialize
    * switches them to the enable captions, and later state updates flip them again.
    */
   public JButton m_transmitterDisableBtn = new JButton (m_transmitterDisableLblStr);
   public JButton m_receiverDisableBtn = new JButton (m_receiverDisableLblStr);

   /**
    * Message table backed by m_model. Row 0 starts as an empty placeholder that the first fault
    * fills in.
    */
   public JTable m_statusTable;
   private InfoPopup m_infoPopup = new InfoPopup ();
   private ErrorPopup m_errorPopup = new ErrorPopup(); 
   private boolean m_popupIsUp = false;
   /**
    * Shared log sink. Every appendString call in this class writes here, so the log order follows
    * the order in which updates arrive.
    */
   private CrStatusPanel m_statusPanel;
   private DefaultTableModel m_model;
   /**
    * Used for the fault-code lookup in updateStatusPanelTable and for the file check in
    * ErrorLogClass.
    */
   private ErrorLogUtility m_errorLogUtility = new ErrorLogUtility();


   /**
    * Station Status class constructor, requires a parameter and initializes an object
    * of CrStatusPanel in this class.
    * @param statusPanel Object of CrStatusPanel class
    */
   public CrStationStatus(CrStatusPanel statusPanel)
   {
      // Only the status panel is stored here. Nothing is shown and no label exists until
      // buildScreen is called.
      m_statusPanel = statusPanel;

   }//end Constructor


   /**
    * Builds the StationStatus Screen with the necessary panels, labels, buttons and
    * the status table and registers the buttons with the status bar listener object
    * @param window Object of UIInternalFrame class
    * @param sbListener StatusBarListener
    */
   public void buildScreen (Object window, StatusBarListener sbListener)
   {
      // The cast is unchecked: window must be a UIInternalFrame, or a ClassCastException is thrown
      // before any layout is done.
      m_window = (UIInternalFrame) window;

      // This panel stacks three sections with GridBagLayout, added in the order configuration,
      // transmitter/receiver, status messages.
      setLayout (new GridBagLayout ());
      // FIRST: PANEL///////////////////////////////////////////////////////////////////////
      JPanel stationConfigurationPanel = new JPanel ();
      // Five rows of one column, filled by the five row panels added further down in fixed order:
      // operation mode, usage, repeater, time, date.
      stationConfigurationPanel.setLayout (new GridLayout (5, 1));
      stationConfigurationPanel.setBorder (BorderFactory.createTitledBorder("Station Configuration"));
		GridBagAdder.add (this, stationConfigurationPanel, 0, 0, 0, 0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0,
		                  0, 0, 0, 0);

      //SECOND PANEL///////////////////////////////////////////////////////////////
      JPanel secondPanel = new JPanel ();
		// The row count is nonzero, so GridLayout derives the column count from the children. The
		// two operation panels added below therefore sit side by side, each getting half the
		// width.
		secondPanel.setLayout (new GridLayout (1, 1));
		GridBagAdder.add (this, secondPanel, 0, 2, 0, 0, 1, 2, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 0, 0, 0, 0, 0);

      //SecondPanel TRANSMITTER OPERATION////////////////////////////////////////////
      JPanel transmitterOperationPanel = new JPanel ();
      // Because the row count is nonzero, GridLayout ignores the column argument and computes
      // columns as ceil(components / rows). With the four panels added later that is ceil(4/4) =
      // 1, so they stack as four single-column rows.
      transmitterOperationPanel.setLayout (new GridLayout (4, 2));
      transmitterOperationPanel.setBorder (BorderFactory.createTitledBorder("Transmitter Operation"));
      secondPanel.add (transmitterOperationPanel);

      //SecondPanel RECEIVER OPERATION///////////////////////////////////////////////////
      JPanel receiverOperationPanel = new JPanel ();
      // Same four-row stacking as the transmitter panel, so the two halves line up row for row.
      receiverOperationPanel.setLayout (new GridLayout (4, 2));
      receiverOperationPanel.setBorder (BorderFactory.createTitledBorder("Receiver Operation"));
      secondPanel.add (receiverOperationPanel);
      
      
      
      // THIRD PANEL
		 JPanel thirdPanel = new JPanel ();
	 	 // Left-aligned flow holding only the scroll pane of the message table.
	 	 thirdPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
		 thirdPanel.setBorder (BorderFactory.createTitledBorder ("Status Message"));
		 GridBagAdder.add (this, thirdPanel, 0, 4, 0, 0, 1, 2, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 0, 0, 0,
		                   0, 0);
		                   
		                   
      // Each configuration row is a left-aligned flow of caption, empty spacer label and value
      // label. The spacer's preferred width sets the gap before the value: 45 pixels here, and
      // other widths such as 95 and 85 in the rows that follow.
      JPanel stationOperationModeLblPanel = new JPanel ();
      stationOperationModeLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel operationMode = new JLabel ();
      operationMode.setText (c_stationOperationMode);
      operationMode.setToolTipText("Current state of the operation mode of the station");
      stationOperationModeLblPanel.add (operationMode);
      JLabel operationModeSpace = new JLabel ("");
      operationModeSpace.setPreferredSize (new Dimension (45, 5));
      stationOperationModeLblPanel.add (operationModeSpace );
      // Starts as N/A and is replaced by updateStationOperationalMode.
      m_stationOperationModeLbl = new JLabel (N_A);
      stationOperationModeLblPanel.add (m_stationOperationModeLbl);
      
      //STATION USAGE///////////////////////////////////////////////////////
      JPanel stationUsageLblPanel = new JPanel ();
      stationUsageLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel usage = new JLabel ();
      usage.setText (c_stationUsage);
      usage.setToolTipText("Current status of the usage of the station");
      stationUsageLblPanel.add (usage);
      JLabel usageSpace = new JLabel ("");
      usageSpace.setPreferredSize (new Dimension (95, 5));
      stationUsageLblPanel.add (usageSpace);
      m_stationUsageLbl = new JLabel (N_A);
      stationUsageLblPanel.add (m_stationUsageLbl);
      
      //Repeater status /////////////////////////////////////////////////////////////
      JPanel repeaterStatusLblPanel = new JPanel ();
      repeaterStatusLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel repeaterStatus = new JLabel ();
      repeaterStatus.setText (c_repeaterStatus);
      repeaterStatus.setToolTipText("Current status of the repeater in the station");
      repeaterStatusLblPanel.add (repeaterStatus);
      JLabel repeaterStatusSpace = new JLabel ("");
      repeaterStatusSpace.setPreferredSize (new Dimension (85, 5));
      repeaterStatusLblPanel.add (repeaterStatusSpace);
      m_repeaterStatusLbl = new JLabel (N_A);
      repeaterStatusLblPanel.add (m_repeaterStatusLbl );
	
      // StationTime////////////////////////////////////////////////////////////////
      JPanel stationTimeLblPanel = new JPanel ();
      stationTimeLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel stationTime = new JLabel ();
      stationTime.setText (c_stationTime);
      stationTime.setToolTipText("Time stored in the station");
      stationTimeLblPanel.add (stationTime);
      JLabel stationTimeSpace = new JLabel ("");
      stationTimeSpace.setPreferredSize (new Dimension (105, 5));
      stationTimeLblPanel.add (stationTimeSpace);
      // These time and date texts show only until the end of buildScreen, where initialize
      // replaces both with N/A.
      m_stationTimeLbl = new JLabel ("08:00:05");
      stationTimeLblPanel.add (m_stationTimeLbl);

      // Station date /////////////////////////////////////////////////////
      JPanel stationDateLblPanel = new JPanel ();
      stationDateLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel stationDate = new JLabel ();
      stationDate.setText (c_stationDate);
      stationDate.setToolTipText("Date stored in the station");
      stationDateLblPanel.add (stationDate);
      JLabel stationDateSpace = new JLabel ("");
      stationDateSpace.setPreferredSize (new Dimension (105, 5));
      stationDateLblPanel.add (stationDateSpace);
      m_stationDateLbl = new JLabel ("1999-12-31");
      stationDateLblPanel.add (m_stationDateLbl);

      // The add order fixes the row order in the five-row grid.
      stationConfigurationPanel.add (stationOperationModeLblPanel);
      stationConfigurationPanel.add (stationUsageLblPanel);
      stationConfigurationPanel.add (repeaterStatusLblPanel);
      stationConfigurationPanel.add (stationTimeLblPanel);
      stationConfigurationPanel.add (stationDateLblPanel);

      // SECOND PANEL (TRANSMITTER STATE)/////////////////////////////
      JPanel transmitterLblPanel = new JPanel ();
      transmitterLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel transmitter = new JLabel ();
      transmitter.setText (c_transmitter);
      transmitter.setToolTipText("Indicates the current state of the transmitter");
      transmitterLblPanel.add (transmitter);
      JLabel transmitterSpace = new JLabel ("");
      transmitterSpace.setPreferredSize (new Dimension (100, 5));
      transmitterLblPanel.add (transmitterSpace);
      m_transmitterLbl = new JLabel (N_A);
      transmitterLblPanel.add (m_transmitterLbl);

      // SECOND PANEL (TRANSMITTER ACTIVITY)/////////////////////////////
      JPanel transmitterActivityLblPanel = new JPanel ();
      transmitterActivityLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel transmitterActivity = new JLabel ();
      transmitterActivity.setText (c_transmitterActivity);
      transmitterActivity.setToolTipText("Current activity of the transmitter");
      transmitterActivityLblPanel.add (transmitterActivity);
      JLabel transmitterActivitySpace = new JLabel ("");
      transmitterActivitySpace.setPreferredSize (new Dimension (63, 5));
      transmitterActivityLblPanel.add (transmitterActivitySpace);
      m_transmitterActivityLbl = new JLabel (N_A);
      transmitterActivityLblPanel.add (m_transmitterActivityLbl);
      
      //SECOND PANEL (Tx NETWORK ACCESS CODE)/////////////////////////////
      JPanel txNetworkAccessCodeLblPanel = new JPanel ();
      txNetworkAccessCodeLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel txNetworkAccessCode = new JLabel ();
      txNetworkAccessCode.setText (c_txNetworkAccessCode);
      txNetworkAccessCode.setToolTipText("Network access code of the transmitter");
      txNetworkAccessCodeLblPanel.add (txNetworkAccessCode);
      JLabel txNetworkAccessCodeSpace = new JLabel ("");
      // The spacer has zero width, so the value follows this longer caption with only the flow
      // layout's own gap.
      txNetworkAccessCodeSpace.setPreferredSize (new Dimension (0, 5));
      txNetworkAccessCodeLblPanel.add (txNetworkAccessCodeSpace);
      m_txNetworkAccessCodeLbl = new JLabel (N_A);
      txNetworkAccessCodeLblPanel.add (m_txNetworkAccessCodeLbl);

      // SECOND PANEL (TRANSMITTER BTN)//////////////////////////////////
      JPanel transmitterLeftPanel = new JPanel ();
      // The button sits in its own left-aligned flow panel, so it keeps its 145 by 20 preferred
      // size instead of being stretched to fill the grid cell.
      transmitterLeftPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      m_transmitterDisableBtn.setToolTipText("Enables or disables the transmitter");
      m_transmitterDisableBtn.setPreferredSize (new Dimension (145, 20));
      transmitterLeftPanel.add (m_transmitterDisableBtn);

      // The four panels fill the four rows, top to bottom: state, activity, access code, button.
      transmitterOperationPanel.add (transmitterLblPanel);
      transmitterOperationPanel.add (transmitterActivityLblPanel);
      transmitterOperationPanel.add (txNetworkAccessCodeLblPanel);
      transmitterOperationPanel.add (transmitterLeftPanel);
      
      //SECOND PANEL (Receiver STATE)/////////////////////////////
      JPanel receiverLblPanel = new JPanel ();
      receiverLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel receiver = new JLabel ();
      receiver.setText (c_receiver);
      receiver.setToolTipText("Indicates the current state of the receiver");
      receiverLblPanel.add (receiver);
      JLabel receiverSpace = new JLabel ("");
      receiverSpace.setPreferredSize (new Dimension (110, 5));
      receiverLblPanel.add (receiverSpace);
      m_receiverLbl = new JLabel (N_A);
      receiverLblPanel.add (m_receiverLbl);


      // SECOND PANEL (RECEIVER ACTIVITY)/////////////////////////////
      JPanel receiverActivityLblPanel = new JPanel ();
      receiverActivityLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel receiverActivity = new JLabel ();
      receiverActivity.setText (c_receiverActivity);
      receiverActivity.setToolTipText("Current activity of the receiver");
      receiverActivityLblPanel.add (receiverActivity);
      JLabel receiverActivitySpace = new JLabel ("");
      receiverActivitySpace.setPreferredSize (new Dimension (73, 5));
      receiverActivityLblPanel.add (receiverActivitySpace);
      m_receiverActivityLbl = new JLabel (N_A);
      receiverActivityLblPanel.add (m_receiverActivityLbl);
      
      
      //SECOND PANEL (Rx NETWORK ACCESS CODE)/////////////////////////////
      JPanel rxNetworkAccessCodeLblPanel = new JPanel ();
      rxNetworkAccessCodeLblPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      JLabel rxNetworkAccessCode = new JLabel ();
      rxNetworkAccessCode.setText (c_rxNetworkAccessCode);
      rxNetworkAccessCode.setToolTipText("Network Access Code for the receiver");
      rxNetworkAccessCodeLblPanel.add (rxNetworkAccessCode);
      JLabel rxNetworkAccessCodeSpace = new JLabel ("");
      // Zero-width spacer, as for the transmitter access code row.
      rxNetworkAccessCodeSpace.setPreferredSize (new Dimension (0, 5));
      rxNetworkAccessCodeLblPanel.add (rxNetworkAccessCodeSpace);
      m_rxNetworkAccessCodeLbl = new JLabel (N_A);
      rxNetworkAccessCodeLblPanel.add (m_rxNetworkAccessCodeLbl);

	 
//SECOND PANEL (RECEIVER BTN)/////////////////////////////
      JPanel receiverLeftPanel = new JPanel ();
      // Same wrapping as the transmitter button, here keeping a 135 by 20 preferred size.
      receiverLeftPanel.setLayout (new FlowLayout (FlowLayout.LEFT));
      m_receiverDisableBtn.setToolTipText("Enables or disables the receiver");
      m_receiverDisableBtn.setPreferredSize (new Dimension (135, 20));
      receiverLeftPanel.add (m_receiverDisableBtn);

     
      // Same row order as the transmitter side, so matching fields face each other across the two
      // halves.
      receiverOperationPanel.add (receiverLblPanel);     
      receiverOperationPanel.add (receiverActivityLblPanel);
      receiverOperationPanel.add (rxNetworkAccessCodeLblPanel);
      receiverOperationPanel.add (receiverLeftPanel);  
      
      
      
      // One placeholder row of two empty strings. updateStatusPanelTable checks cell (0,0) for
      // empty text to decide whether to fill this row or append a new one.
      Object rowData[][] = { { "", "" }};
      String columnNames[] = { "Time", "Message" };

      m_model = new DefaultTableModel (rowData,  columnNames);
      
      
      m_statusTable = new JTable(m_model);
      
      
     
      // With auto-resize off, the columns keep their preferred widths of 130 and 380 pixels, 510
      // in total, just inside the 520-pixel scroll pane. Wider content scrolls sideways instead of
      // squeezing the columns.
      m_statusTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
      TableColumnModel columnModel = m_statusTable.getColumnModel();
      
      columnModel.getColumn (0).setPreferredWidth(130);
      columnModel.getColumn (1).setPreferredWidth(380);
      
      m_statusTable.setShowHorizontalLines (true);
      m_statusTable.setShowVerticalLines (true);
      
      
     
      JScrollPane scrollPane = new JScrollPane (m_statusTable);
      // The scroll pane has a fixed preferred size of 520 by 100, so once the rows outgrow that
      // height the table scrolls vertically inside the message section.
      scrollPane.setPreferredSize (new Dimension (520, 100));
      thirdPanel.add (scrollPane);

      // Disable the editing of the table cells.
      TableCellEditor def = m_statusTable.getCellEditor (0, 0);
      
      // DefaultTableModel reports Object as the class of every column, so JTable hands out its
      // single default Object editor, whose component is a JTextField. The cast relies on that,
      // and the same editor serves both columns.
      JTextField txt = (JTextField) (def.getTableCellEditorComponent (m_statusTable, null, true, 0, 0));
      
      txt.setEnabled (false);
      
      def = m_statusTable.getCellEditor (0, 0);
      
      // Column 1 is fetched from the same default editor, so this is the same text field that was
      // disabled above.
      txt = (JTextField) (def.getTableCellEditorComponent (m_statusTable, null, true, 0, 1));

      txt.setEnabled (false);
      
      // set the Tool Tip Text for Time Column
      TableCellRenderer renderer = m_statusTable.getColumnModel().getColumn (0).getHeaderRenderer();
      
      // The tooltip is set only when the column carries its own header renderer of this class.
      // Otherwise the step does nothing.
      if (renderer instanceof DefaultTableCellRenderer)
      {
          ((DefaultTableCellRenderer) renderer).setToolTipText ("Time");
      }
      
      // set the Tool Tip Text for Message Column
      TableCellRenderer renderer1 = m_statusTable.getColumnModel().getColumn (1).getHeaderRenderer();
      
      if (renderer1 instanceof DefaultTableCellRenderer)
      {
          ((DefaultTableCellRenderer) renderer1).setToolTipText ("Message");
      }
      // Registers hover text for the status bar. The two buttons are the only components
      // registered here.
      sbListener.registerComponent(m_receiverDisableBtn,    "Click this button to enable/disable the Receiver.");
      sbListener.registerComponent(m_transmitterDisableBtn, "Click this button to enable/disable the Transmitter.");

      // Runs last because it writes to labels and buttons that only exist once the layout above
      // has been built.
      initialize ();
   }


   ///////////////////////////////////////////////////////////////////////////////////////////
   public void initialize ()
   {
      // Returns the screen to its unknown state. The nine value labels plus time and date become
      // N/A, and both buttons show their enable captions, so isTransmitterEnable and
      // isReceiverEnable return false until a state update arrives. The wait cursor covers only
      // this reset, because the file check runs on its own thread and the default cursor comes
      // back without waiting for it.
      Audit.audit(1011, FILE, "Enter initialize()");
      m_window.setCursor (new Cursor (Cursor.WAIT_CURSOR));

      m_stationOperationModeLbl.setText (N_A);
      m_transmitterLbl.setText (N_A);
      m_transmitterActivityLbl.setText (N_A);
      m_txNetworkAccessCodeLbl.setText (N_A);
      m_stationUsageLbl.setText (N_A);
      m_repeaterStatusLbl.setText (N_A);
      m_receiverLbl.setText (N_A);
      m_receiverActivityLbl.setText (N_A);
      m_rxNetworkAccessCodeLbl.setText (N_A);
			m_transmitterDisableBtn.setText (m_transmitterEnableLblStr);
			m_receiverDisableBtn.setText (m_receiverEnableLblStr);
      m_stationTimeLbl.setText(N_A);
      m_stationDateLbl.setText(N_A);
      
      // Each call starts a new thread, so every call to initialize runs the file check again.
      ErrorLogClass elc = new ErrorLogClass();
      new Thread(elc).start();
      
      m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      Audit.audit(1012, FILE, "Exit initialize()");

   }//end initialize


   /**
    * Updates the screen after receiving the return code of a successful enabling of the
    * transmitter. If the return code is not success, then an error popup should be
    * displayed.
    * @param errorCode Return code of enabling the transmitter. 
    */

   public void updateTransmitterEnable (int errorCode)
   {
      // Handles the result of an enable request. Code 0 means success; any other value, negative
      // or positive, shows an error popup and leaves the label, button and log untouched. On
      // success the button takes the inhibit caption, which makes isTransmitterEnable return true,
      // and one log entry is appended, stamped with the current date and time label texts.
      Audit.audit(1009, FILE, "Enter updateTransmitterEnable(), arguments: g_error" + errorCode);

      if (errorCode == 0)
      {
         //Successful in enabling the transmitter, update the screen.
        	m_transmitterDisableBtn.setText (m_transmitterDisableLblStr);
          m_transmitterLbl.setText (ENABLED);
          m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
          m_statusPanel.appendString("Transmitter = : "+ m_transmitterLbl.getText()+"\n");
      }
      else
      {
         Audit.audit(1002, FILE, "Error on updating the transmitter state");
         // The popup code is the same for every transmitter failure, whatever errorCode was
         // received.
         m_errorPopup.display (-327730); 
         
      }

   	// The default cursor is restored in both branches.
   	m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      Audit.audit(1010, FILE, "Exit updateTransmitterEnable()");
   }//end updateTransmitterEnable


   /**
    * Updates the screen after receiving the return code of a successful disabling of the
    * transmitter. If the return code is not success, then an error popup should be displayed.
    * @param errorCode Return code of disabling the transmitter. 
    */

   public void updateTransmitterDisable (int errorCode)
   {
      // Mirror of updateTransmitterEnable. On code 0 the button returns to the enable caption and
      // the label shows INHIBIT, so isTransmitterEnable returns false. On any other code the same
      // transmitter popup code is shown and nothing else changes.
      Audit.audit(1009, FILE, "Enter updateTransmitterDisable , arguments: g_error" + errorCode);
   	if (errorCode == 0)
      {
         //Successful in disabling the transmitter, update the screen
         m_transmitterDisableBtn.setText (m_transmitterEnableLblStr);
         m_transmitterLbl.setText (INHIBIT);
         m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
         m_statusPanel.appendString("Transmitter = : "+ m_transmitterLbl.getText()+"\n");
      }
      else
      {
         Audit.audit(1002, FILE, "Error on updating the transmitter state");
         m_errorPopup.display (-327730);
      }
   m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
   Audit.audit(1010, FILE, "Exit updateTransmitterDisable");
   }//end updateTransmitterDisable


   /**
    * Updates the screen after receiving the return code of a successful enabling of the
    * receiver. If the return code is not success, then an error popup should be displayed.
    * @param errorCode Return code of enabling the receiver. 
    */

   public void updateReceiverEnable (int errorCode)
   {  
      // Receiver counterpart of updateTransmitterEnable. On success the button shows the inhibit
      // caption, so isReceiverEnable returns true. Failures use a popup code separate from the
      // transmitter one.
      Audit.audit(1009, FILE, "Enter updateReceiverEnable(), arguments: g_error" + errorCode);
 			if (errorCode == 0)
      {
         //Successful in enabling the receiver, update the screen.
          m_receiverDisableBtn.setText (m_receiverDisableLblStr);
          m_receiverLbl.setText (ENABLED);
          m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
          m_statusPanel.appendString("Receiver = : "+ m_receiverLbl.getText()+"\n");
      }
      else
      {
         Audit.audit(1002, FILE, "Error on updating the receiver state");
         m_errorPopup.display (-327731);
        
      }
			m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      Audit.audit(1010, FILE, "Exit updateReceiverEnable()");
   }//end updateReceiverEnable


   
   /**
    * Updates the screen after receiving the return code of a successful disabling of the
    * receiver. If the return code is not success, then an error popup should be displayed.
    * @param errorCode Return code of disabling the receiver. 
    */

   public void updateReceiverDisable (int errorCode)
   {
      Audit.audit(1009, FILE, "Enter updateReceiverDisable(), arguments: g_error" + errorCode);
        // The wait cursor is shown while the label and log are updated, and the default cursor is
        // restored at the end in both branches.
        m_window.setCursor (new Cursor (Cursor.WAIT_CURSOR));
      // Code 0 sets the enable caption and INHIBIT, so isReceiverEnable returns false afterwards.
      // Any other code only shows the receiver popup.
      if (errorCode == 0)
      {
         //Successful in disabling the receiver, update the screen
         m_receiverDisableBtn.setText (m_receiverEnableLblStr);
         m_receiverLbl.setText (INHIBIT);
          m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
          m_statusPanel.appendString("Receiver = : "+ m_receiverLbl.getText()+"\n");
         
      }
   else
   {
      Audit.audit(1002, FILE, "Error on updating the receiver state");
      m_errorPopup.display (-327731);
     
   }

   m_window.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
   Audit.audit(1010, FILE, "Exit updateReceiverDisable()");
   }//end updateReceiverDisable


   
   /**
    * Updates the screen with the current status of the station.
    * @param g_stationOperMode Current Status of station Operation Mode
    * @param g_transmitter Status of the transmitter state in the station
    * @param g_ta Current status of the station transmitter activity
    * @param g_txNetAccess Transmitter Network access code
    * @param g_stationUsage Current status of the station usage
    * @param g_repeaterStatus Current status of the repeater
    * @param g_receiver Status of the receiver in the station
    * @param g_ra Curent receiver activity
    * @param g_rxNetAccess Receiver network access code
    */
    public void updateStationConfiguration (int g_stationOperMode, int g_transmitter, int g_ta, int g_txNetAccess, 
                                           int g_stationUsage, int g_repeaterStatus, int g_receiver, int g_ra, int g_rxNetAccess)
    {
        // Applies a full snapshot of nine values. This method does not touch the time and date
        // labels, so every log line it causes carries whatever stamp those labels already show.
        // updateReceiver and updateTransmitter append nothing, so in the log the receiver and
        // transmitter states appear only through the result handlers and writeInitialDataToFile.
        Audit.audit(1011, FILE, "Enter updateStationConfiguration(), arguments: " + " g_stationOperMode " + g_stationOperMode + " g_transmitter " + g_transmitter  + " g_ta " + g_ta
                   + " g_txNetAccess " + g_txNetAccess + " g_stationUsage " + g_stationUsage + " g_receiver " + g_receiver + " g_ra " + g_ra + " g_repeaterStatus " + g_repeaterStatus +  " g_rxNetAccess " + g_rxNetAccess);

    	// Each helper keeps its own label unchanged when it gets an unmapped code, so one bad
    	// field does not disturb the others.
    	updateStationOperationalMode(g_stationOperMode);
        //////////////////////////////////////////////
        
       
        updateReceiverActivity(g_ra);
       
        /////////////////////////////////////////
        updateReceiver(g_receiver);
        updateTransmitter(g_transmitter);
        updateTransmitterActivity(g_ta);
        updateStationUsage(g_stationUsage);
        updateRepeaterStatus(g_repeaterStatus);
       
        // Both codes go through one call, which writes two stamped log entries, transmitter first.
        updateNetworkAccessCode(g_txNetAccess, g_rxNetAccess);


        m_window.setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
        Audit.audit(1012, FILE, "Exit updateStationConfiguration()");
    }//end updateStationConfiguration

   

   /**
    * Checks whether Transmitter is enabled or disabled. If it is enabled, the method
    * will return true, else false.
    * @return True if transmitter is enabled, else False is returned.
    */

    public boolean isTransmitterEnable()
    {
        // The state is read from the button caption, not from the label. The button shows the
        // inhibit caption exactly when the last accepted state was enabled. Example: after
        // updateTransmitter(1) the caption is "Inhibit Transmitter" and this returns true; after
        // initialize it is "Enable Transmitter" and this returns false.
        Audit.audit(1009, FILE, "Enter isTransmiterEnable()");
        boolean result = false;
        // The comparison ignores case, so only the caption text matters.
        if (m_transmitterDisableBtn.getText().equalsIgnoreCase (m_transmitterDisableLblStr))
        {   
            result = true;
        }
        Audit.audit(1010, FILE, "Exit isTransmiterEnable(), arguments: result = " + result);

        return result;
    }//end isTransmitterEnable
   


   /**
    * Checks whether Receiver is enabled or disabled. If it is enabled, the method
    * will return true, else false.
    */

    public boolean isReceiverEnable()
    {
        Audit.audit(1009, FILE, "Enter isReceiverEnable()");
        boolean result = false;
    
        // Same rule as for the transmitter: the inhibit caption on the receiver button means the
        // receiver is enabled.
        if (m_receiverDisableBtn.getText().equalsIgnoreCase (m_receiverDisableLblStr))
        {
            result = true;
        }
        Audit.audit(1010, FILE, "Exit isReceiverEnable(), arguments: result = " + result);
        return result;
    }//end isReceiverEnable


   /**
    * Appends the initial station status to the status panel
    */
    public void writeInitialDataToFile()
    {
        // Builds one block from the current label texts, covering the nine station fields but not
        // time or date, between separator lines. It then opens a REAL TIME UPDATE section. The
        // whole block goes to the status panel in one appendString call, so the per-field lines
        // appended later follow that header.
        Audit.audit(1009, FILE, "Enter writeInitialDataToFile()");

        String initialStatus;

        initialStatus = "            INITIAL STATION STATUS AT LOG TIME:         " +   "\n"
                       + "=================================================================================" +  "\n";

        initialStatus = initialStatus + "Station Operational Mode: " + m_stationOperationModeLbl.getText() + "\n";
        initialStatus = initialStatus + "Transmitter state: " + m_transmitterLbl.getText () + "\n";
        initialStatus = initialStatus + "Transmitter Activity: " + m_transmitterActivityLbl.getText () + "\n";
        initialStatus = initialStatus + "Transmitter Network Access Code: " + m_txNetworkAccessCodeLbl.getText () + "\n";
        initialStatus = initialStatus + "Station Usage: " + m_stationUsageLbl.getText () + "\n";
        initialStatus = initialStatus + "Repeater Status: " + m_repeaterStatusLbl.getText () + "\n";
        initialStatus = initialStatus + "Receiver State: " + m_receiverLbl.getText() + "\n";
        initialStatus = initialStatus + "Receiver Activity : " + m_receiverActivityLbl.getText() + "\n";
        initialStatus = initialStatus + "Receiver Network Access Code: " + m_rxNetworkAccessCodeLbl.getText() + "\n";

        initialStatus = initialStatus + "=================================================================================" + "\n"
                                      +"\n" + "\n" + "=================================================================================" + "\n"
                                             + "            REAL TIME UPDATE :         " +   "\n"
                                     + "=================================================================================" +  "\n"  ;

        m_statusPanel.appendString(initialStatus);

        Audit.audit(1010, FILE, "Exit writeInitialDataToFile()");

    } //end writeInitialDataToFile
   
   
   
   public boolean updateRealTimeData(Object g_data)
    {
        // Walks the items of a RealTimeDataObject in index order. Each value is cast to a byte
        // array and converted with Convert.toInteger, then dispatched on a case-insensitive name.
        // FaultMessage, EpochTime and NumOfBytes only set local values that the X item consumes,
        // so they must come earlier in the same object for the table row to use them. An
        // unrecognised name sets the result to false but the loop continues. A NotFoundException
        // ends the loop early and is only logged.
        Audit.audit(1009, FILE, "Enter updateRealTimeData()" + g_data.toString());
        boolean ret = true;
        // The cast is unchecked; g_data must be a RealTimeDataObject.
        RealTimeDataObject rtdo = (RealTimeDataObject) g_data;

        byte[] bval = null;

        int sizeOfDataArray = 0;
        // Set only by a FaultMessage item. updateStatusPanelTable turns it into a string for its
        // lookup, so a FaultMessage item is expected before any X item.
        Integer faultMessage = null;
        // Set by EpochTime. If no such item comes before X, this stays 0 and that 0 is passed as
        // the row's time.
        int time = 0;

        try
        {
            for(int index = 0; index < rtdo.getSize(); index++)
            {
                String name = rtdo.getName(index);
                if (name.equalsIgnoreCase("StationOperationalMode"))
                {
                    // State items go to the same update methods that updateStationConfiguration
                    // uses. The Transmitter and StationReceiver items therefore change button
                    // captions, and the others append log lines.
                    bval = (byte[])rtdo.getValue(name);
                    updateStationOperationalMode(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("Transmitter"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateTransmitter(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("TransmitterActivity"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateTransmitterActivity(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("StationUsage"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateStationUsage(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("RepeaterStatus"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateRepeaterStatus(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("StationReceiver"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateReceiver(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("ReceiverActivity"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    updateReceiverActivity(Convert.toInteger(bval));
                }
                else if (name.equalsIgnoreCase("FaultMessage"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    faultMessage = Convert.toInteger(bval);
                }
                else if (name.equalsIgnoreCase("EpochTime"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    time = Convert.toInteger(bval);
                    // Updating the time labels here means log lines from later items in the same
                    // object carry the new stamp, while earlier items used the previous one.
                    updateStationTime(time);

                }//end else if for time
                //begin logic for updating the table
                else if(name.equalsIgnoreCase("NumOfBytes"))
                {
                    bval = (byte[])rtdo.getValue(name);
                    // This value caps how many 4-byte groups of the X item are decoded. Only a
                    // value of zero skips decoding altogether.
                    sizeOfDataArray = Convert.toInteger(bval);
                }
                else if (name.equalsIgnoreCase("X"))
                {
                    int[] data = null;

                    // With a count of zero, data stays null. updateStatusPanelTable then prints no
                    // values, because it tests the same count for zero before reading data.
                    if(sizeOfDataArray != 0)
                    {
                        byte[] tmpArray2 = new byte[4];
                        int arrIndex = 0;
                        int dataIndex = 0;

                        byte[] dataArray = (byte[])rtdo.getValue(name);

                        // Each value is packed as 4 bytes
                        int count = Math.max(0, Math.min(sizeOfDataArray, dataArray.length / 4));
                        // count is the smaller of the announced count and the number of whole
                        // 4-byte groups present, and never below 0. Example: a count of 3 with a
                        // 10-byte array gives min(3, 10/4 = 2) = 2 values from bytes 0–3 and 4–7,
                        // and the last two bytes are ignored. A negative count gives 0 and an
                        // empty array.
                        data = new int[count];

                        while(dataIndex < count)
                        {
                            for(int i =0; i < 4; i++)
                            {
                                // tmpArray2 is reused for every group. Convert.toInteger reads it
                                // before the next group overwrites it.
                                tmpArray2[i] = dataArray[arrIndex];
                                arrIndex++;
                            }
                            data[dataIndex] = Convert.toInteger(tmpArray2);
                            dataIndex++;
                        }//end while
                    }
                    // One table row is added for each X item, using whatever fault, time and count
                    // had been read so far in this object.
                    updateStatusPanelTable(faultMessage, time, sizeOfDataArray, data);
                }
                else
                    ret = false;
            }
        }
        catch (NotFoundException nfe)
        {
            // The remaining items are not processed, and updates already applied stay on screen.
            // ret is not changed by this path.
            Audit.audit(1002, FILE, "Name not found " + nfe);
        }

        Audit.audit(1010, FILE, "Exit updateRealTimeData()");
        return ret;
    }

	 
	 
   
   
    	
/**
    * Updates the screen with the current station time
    * @param g_time Current station time in the station
    */
    public void updateStationTime (int g_time)
    {
        Audit.audit(1009, FILE, "Enter updateStationTime(), arguments: g_time" + g_time);
        // Both labels come from the same value through DateAndTimeConversion. Every log line
        // written afterwards by the update methods uses these texts as its stamp.
        m_stationTimeLbl.setText(DateAndTimeConversion.getTime(g_time));
        m_stationDateLbl.setText(DateAndTimeConversion.getDate(g_time));

        Audit.audit(1010, FILE, "Exit updateStationTime()");

    }//end updateStationTime


    /**
    * Updates the screen with the current Operation Mode of the station
    * @param g_som Current Station Operation Mode
    */
    public void updateStationOperationalMode (int g_som)
    {
        Audit.audit(1009, FILE, "Enter updateStationOperationalMode(), arguments: g_som" + g_som);
        // Codes 1 to 6 map to fixed texts. Any other code leaves the label as it was, yet a log
        // line is still appended with that earlier text. Example: code 3 shows DISABLED; a code of
        // 9 arriving after code 2 logs NORMAL again.
        switch (g_som)
        {
            case 1:
            {
                m_stationOperationModeLbl.setText ("UNKNOWN");
                break;
            }
					  case 2:
            {
                  m_stationOperationModeLbl.setText ("NORMAL");
                  break;
            }
            case 3:
            {
                 m_stationOperationModeLbl.setText (DISABLED);
                 break;
            }
            case 4:
            {
                   m_stationOperationModeLbl.setText ("CONFIGURATION");
                   break;
            }
            case 5:
            {
                  m_stationOperationModeLbl.setText ("SERVICE");
                  break;
            }
            case 6:
            {
                  m_stationOperationModeLbl.setText ("RESTART");
                  break;
            }
            default:
           {
            
           }
        }

        // Two appends form one log entry: the stamp as date/time followed by " = :", then the
        // field name and value ending in a newline.
        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("StationOperationalMode = : "+ m_stationOperationModeLbl.getText()+"\n");

    	Audit.audit(1010, FILE, "Exit updateStationOperationalMode()");

    }//end updateStationOperationalMode


    /**
    * Updates the screen with the current state of the transmitter
    * @param g_tx Current Transmitter state in the station
    */
    public void updateTransmitter (int g_tx)
    {
        Audit.audit(1009, FILE, "Enter updateTransmitter(), arguments: g_tx" + g_tx);
        // Code 1 means enabled and 2 means inhibited. The button caption is set to the opposite
        // action, and that caption is what isTransmitterEnable reads. Other codes change nothing,
        // and unlike most update methods this one writes no log line.
        switch (g_tx)
        {
            case 1:
            {
                m_transmitterLbl.setText (ENABLED);
                m_transmitterDisableBtn.setText (m_transmitterDisableLblStr);
                break;
            }
            case 2:
            {
                m_transmitterLbl.setText (INHIBIT);
                m_transmitterDisableBtn.setText (m_transmitterEnableLblStr);
                break;
            }
            default:
          {
              
          }

        }

    	Audit.audit(1010, FILE, "Exit updateTransmitter()");

    }//end updateTransmitter


    /**
    * Updates the screen with the current activity of the transmitter
    * @param g_ta Current transmitter activity
    */
    public void updateTransmitterActivity (int g_ta)
    {
        Audit.audit(1009, FILE, "Enter updateTransmitterActivity(), arguments: g_ta" + g_ta);

    	// Codes 0 to 15 each have a text. Any other code keeps the previous text but still logs
    	// it.
    	switch (g_ta)
        {
            case 0:
            {
            m_transmitterActivityLbl.setText ("IDLE");
            break;
            }
            case 1:
            {
                m_transmitterActivityLbl.setText ("VOICE");
                break;
            }
            case 2:
            {
                m_transmitterActivityLbl.setText ("CONTROL");
                break;
            }
		  case 3:
            {
                m_transmitterActivityLbl.setText ("FAILSOFT");
                break;
            }
            case 4:
            {
                m_transmitterActivityLbl.setText ("ILLEGAL CARRIER");
                break;
            }
            case 5:
            {
                m_transmitterActivityLbl.setText ("V.52");
                break;
            }
		  case 6:
            {
                m_transmitterActivityLbl.setText ("P25 SYMBOL");
                break;
            }
            case 7:
            {
                m_transmitterActivityLbl.setText ("P25 TEST TONE");
                break;
            }
            case 8:
            {
                m_transmitterActivityLbl.setText ("P25 ASTRO");
                break;
            }
            case 9:
            {
                m_transmitterActivityLbl.setText ("SIMULCAST TEST PATTERN");
                break;
            }
            case 10:
            {
                m_transmitterActivityLbl.setText ("BSI");
                break;
            }
            case 11:
            {
                m_transmitterActivityLbl.setText ("NON SIMULCAST");
                break;
            }
            case 12:
            {
                m_transmitterActivityLbl.setText ("PA ALIGNMENT");
                break;
            }
            case 13:
            {
                m_transmitterActivityLbl.setText ("DATA");
                break;
            }
		  case 14:
            {
                m_transmitterActivityLbl.setText ("SHORT TERMINATOR");
                break;
            }
            case 15:
            {
                m_transmitterActivityLbl.setText ("STANDARD LOW DEVIATION");
                break;
            }
            default:
           {
           
           }

        }

        // Logged for every code, mapped or not.
        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("TransmitterActivity = : "+ m_transmitterActivityLbl.getText()+"\n");
    	Audit.audit(1010, FILE, "Exit updateTransmitterActivity()");

    }//end updateTransmitterActivity


    /**
    * Updates the screen with the current usage of the station
    * @param g_su Current use of the station
    */
    public void updateStationUsage (int g_su)
    {
        Audit.audit(1009, FILE, "Enter updateStationUsage(), arguments: g_su" + g_su);
        // Codes 0 to 4 are mapped. Unmapped codes keep the previous text, which after initialize
        // is N/A, and the log line is still written.
        switch (g_su)
        {
            case 0:
            {
                  m_stationUsageLbl.setText ("VOICE");
                  break;
            }
	       case 1:
           {
                m_stationUsageLbl.setText ("CONTROL");
                break;
            }
        	case 2:
            {
                  m_stationUsageLbl.setText ("FAILSOFT");
                  break;
            }
      	case 3:
            {
                  m_stationUsageLbl.setText ("SERVICE");
                  break;
            }

        case 4:
            {
                m_stationUsageLbl.setText ("IDLE");
                break;
            }
            default:
           {
            
             
           }
        }

        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("StationUsage = : "+ m_stationUsageLbl.getText()+"\n");
        Audit.audit(1010, FILE, "Exit updateStationUsage()");

    }//end updateStationUsage


    /**
    * Updates the screen with the current status of the repeater
    * @param g_repeaterStatus Current status of the repeater
    */
    public void updateRepeaterStatus (int g_repeaterStatus)
    {
        Audit.audit(1009, FILE, "Enter updateRepeaterStatus(), arguments: g_repeaterStatus" + g_repeaterStatus);
        // Only codes 1 and 2 are mapped. Any other code keeps the previous text, which after
        // initialize is N/A, and the log line is still written.
        switch (g_repeaterStatus)
        {
            case 1:
            {
                  m_repeaterStatusLbl.setText (SETUP);
                  break;
            }
            case 2:
            {
                	m_repeaterStatusLbl.setText (KNOCKED_DOWN);
                	break;
            }

        }

        // Note the label in this log line is "Repeater Status" with a space, unlike the joined
        // field names used by the other update methods.
        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("Repeater Status = : "+ m_repeaterStatusLbl.getText()+"\n");
    Audit.audit(1010, FILE, "Exit updateRepeaterStatus()");

    }//end updateRepeaterStatus


    /**
    * Updates the screen with the current status of the receiver
    * @param g_receiver Current status of the receiver
    */
    public void updateReceiver (int g_receiver)
    {
        Audit.audit(1009, FILE, "Enter updateReceiver(), arguments: g_receiver" + g_receiver);

        // Mirrors updateTransmitter. Code 1 sets ENABLED with the inhibit caption, code 2 sets
        // INHIBIT with the enable caption, and no log line is written.
        switch (g_receiver)
        {
            case 1:
            {
                m_receiverLbl.setText (ENABLED);
                m_receiverDisableBtn.setText (m_receiverDisableLblStr);
                break;
            }
            case 2:
            {
                m_receiverLbl.setText (INHIBIT);
                m_receiverDisableBtn.setText (m_receiverEnableLblStr);
                break;
            }

        }

    	Audit.audit(1010, FILE, "Exit updateReceiver()");

    }//end updateReceiver


    /**
    * Updates the screen with the current activity of the receiver
    * @param g_ra Current Activity of the receiver
    */
    public void updateReceiverActivity (int g_ra)
    {
        Audit.audit(1009, FILE, "Enter updateReceiverActivity(), arguments: g_ra" + g_ra);

        // Codes 0 to 11 use the same texts as the transmitter activity codes 0 to 11. Codes 12 to
        // 15, which the transmitter maps, fall through here and keep the previous text.
        switch (g_ra)
        {
            case 0:
            {
        	m_receiverActivityLbl.setText ("IDLE");
          	break;
            }
            case 1:
            {
                  m_receiverActivityLbl.setText ("VOICE");
                  break;
            }
            case 2:
            {
                  m_receiverActivityLbl.setText ("CONTROL");
                  break;
            }
	         case 3:
            {
                  m_receiverActivityLbl.setText ("FAILSOFT");
                  break;
            }
	         case 4:
            {
                  m_receiverActivityLbl.setText ("ILLEGAL CARRIER");
                  break;
            }
	         case 5:
            {
                  m_receiverActivityLbl.setText ("V.52");
                  break;
            }
            case 6:
            {
                m_receiverActivityLbl.setText ("P25 SYMBOL");
                break;
            }
            case 7:
            {
                m_receiverActivityLbl.setText ("P25 TEST TONE");
                break;
            }
            case 8:
            {
                m_receiverActivityLbl.setText ("P25 ASTRO");
                break;
            }
            case 9:
            {
                m_receiverActivityLbl.setText ("SIMULCAST TEST PATTERN");
                break;
            }
            case 10:
            {
                m_receiverActivityLbl.setText ("BSI");
                break;
            }
            case 11:
            {
                m_receiverActivityLbl.setText ("NON SIMULCAST");
                break;
            }
            default:
            {
            
            }

        }

    m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
    m_statusPanel.appendString("ReceiverActivity = : "+ m_receiverActivityLbl.getText()+"\n");
    Audit.audit(1010, FILE, "Exit updateReceiverActivity()");

    }//end updateReceiverActivity


    /**
    * Accepts two parameters. Converts the parameter values to their equivalent hex
    * value and updates the display with these hex values
    * @param g_txNetAccess net access code of the transmitter
    * @param g_rxNetAccess net access code of the receiver in the station
    */
   public void updateNetworkAccessCode (int g_txNetAccess, int g_rxNetAccess)
    {
		Audit.audit(1009, FILE, "Enter updateNetworkAccessCode(), arguments: g_rxNetwork " + g_rxNetAccess + " g_txNetwork " + g_txNetAccess);
        // Each code is shown as lowercase hex from Integer.toHexString and then passed to
        // IntegerFormat.addLeadingZeros with a width of 5. Example: 255 gives "ff" before padding;
        // a negative value such as -1 gives the two's-complement form "ffffffff", which is eight
        // digits.
        m_rxNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(g_rxNetAccess), 5));
        m_txNetworkAccessCodeLbl.setText(IntegerFormat.addLeadingZeros(Integer.toHexString(g_txNetAccess), 5));

        // The transmitter entry is logged before the receiver entry, each with its own stamp.
        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("Transmitter Network Access Code = : "+ m_txNetworkAccessCodeLbl.getText()+"\n");
        m_statusPanel.appendString(m_stationDateLbl.getText()+"/"+m_stationTimeLbl.getText() + " = :");
        m_statusPanel.appendString("Receiver Network Access Code = : "+ m_rxNetworkAccessCodeLbl.getText()+"\n");
        Audit.audit(1010, FILE, "Exit updateNetworkAccessCode()");

    }//end updateNetworkAccessCode
	 
	 
	 
	 
   public void updateStatusPanelTable(Integer g_faultMessage, int g_time, int g_value, int[] g_data)
   {
       // Builds one message row. The fault code is turned into text through m_errorLogUtility,
       // split on underscores and rejoined with spaces, and any decoded values are appended. The
       // row goes into the table and also into the status panel log, with a tab between the stamp
       // and the text. g_value is only tested against zero; the values printed come from g_data,
       // and its length decides how many are printed.
       Audit.audit(1009, FILE, "Enter updateStatusPanelTable(), arguments: g_faultMessage" + g_faultMessage + " g_time" + g_time + "g_value "
               + g_value + "g_data" + g_data);

       String fault = "";
       String value = "";

       // g_faultMessage must be set, since its string form is the lookup key.
       String returnVal = m_errorLogUtility.getErrorCode(g_faultMessage.toString());

       String gt = DateAndTimeConversion.getTime(g_time);
       String gd = DateAndTimeConversion.getDate(g_time);

       // The table stamp puts the date before the time, separated by a space. This differs from
       // the date/time stamp used in the log lines of the other methods.
       String timeAndDate = gd + " " + gt;

       // StringTokenizer skips empty tokens, so repeated underscores collapse. Example:
       // "LINK__DOWN" becomes "LINK DOWN ", with a trailing space added after each token.
       StringTokenizer st = new StringTokenizer(returnVal,"_");

       while(st.hasMoreTokens())
       {
           String msg2 = st.nextToken();
           fault = fault + msg2 + " ";
       }

       if(g_value != 0)
       {
           // Example: g_data {7, 12} gives "Values =  7 12 ", with two spaces after the equals
           // sign from the two joined pieces, so the full text reads like "LINK DOWN Values =  7
           // 12 ".
           value = value + "Values = " + " ";

           for(int i = 0; i < g_data.length; i++)
           {
               value = value + String.valueOf(g_data[i]) + " ";
           }
       }

       fault = fault + value;

       // Cell (0,0) is read through the table. Empty text there means the placeholder row from
       // buildScreen is still unused, so it is overwritten in place. Every later call appends a
       // new row at the bottom.
       if((m_statusTable.getValueAt(0, 0)).equals(""))
       {
           m_model.setValueAt(timeAndDate, 0, 0);
           m_model.setValueAt(fault,0,1);
       }
       else
       {
           m_model.addRow(new Object[] {timeAndDate, fault});
           m_statusTable.setModel(m_model);
       }

       // The log copy uses the same stamp and text as the table row.
       m_statusPanel.appendString(timeAndDate + "\t" + fault + "\n");

       Audit.audit(1010, FILE, "Exit updateStatusPanelTable()");
   }//end updateStatusPanelTable
	 
   // Checks for the error log DTD file in a separate thread and reports an error if it is unavailable.
   class ErrorLogClass implements Runnable
   {
        /**
         * Runs once for each thread started by initialize. It checks the DTD file named by
         * ErrorLogUtilities.getDtdFileName, and a nonzero result from isFileExist shows an error
         * dialog owned by the window, passing a message key rather than literal text.
         */
        public void run()
   	{
            if (m_errorLogUtility.isFileExist(ErrorLogUtilities.getDtdFileName()) != 0)
   	    {
            PnmDialog.error (m_window, "unable_to_display_errorlog_file");
   	    }
   	}
   }
   
}//end CrStationStatus
