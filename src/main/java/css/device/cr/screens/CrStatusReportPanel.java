package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.DataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.DateAndTimeConversion;
import css.core.util.ErrorLogUtilities;
import css.core.util.component.FilterableTableModel;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.common.util.ErrorLogsDataHandler;
import css.device.common.util.StatusReportTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.path.PathConstants;

/**
 * This class is responsible for managing the CR Status Report
 * panel.
 * 
 */

public class CrStatusReportPanel extends JPanel implements CssConstants, 
										DeviceConstants, CssErrorCodes, 
										DeviceErrorCodes, Serviceable
{
	// filename used for all Audit logs
	private static final String FILE = "CrStatusReportPanel";

	// local file (in the logs folder, as the server writes it) for errorlog xfer from device
	private final String LOCAL_ERRORLOG_FILE = PathConstants.CSS_LOGS_CHAIN + java.io.File.separator + "errorlog.xml";
	
	// Default screen value if get statement failed
	private final String SCREEN_DISPLAY_UNDEFINED_VALUE = "Error!";

	// Supported protocol type.
	private final int FTP_TRANSFER_PROTOCOL = 1;

	// Transfer Type Xfer Direction Protocol Pull
	private final int PULL_PROTOCOL_DIRECTION = 1;

	// Compression Type None
	private final int COMPRESSION_TYPE_NONE = 1;

	// Type of error log, Internal or Exteral.
	private final int INTERNAL = 1;
	private final int EXTERNAL = 2;

	// Summation values of device agent states.
	private final int IDLE              = 0x0001;
	/**
	 * Each flag is 1 shifted left by one less than the matching DEVICE_AGENT_STATE value. For
	 * example, BUILDING is state 2, so its flag is 1 << 1 = 0x0002. isAgentStateEqualsTo relies on
	 * this, so both lists must stay aligned.
	 */
	private final int BUILDING          = 0x0002;
	private final int BUILDCOMPLETE     = 0x0004;
	private final int TRANSFERING       = 0x0008;
	private final int TRANSFERCOMPLETE  = 0x0010;
	private final int CLEARING          = 0x0020;
	private final int CLEARED           = 0x0040;
	private final int FAILURE      		= 0x0080;

	// Device agent state enumerated values as defined below:
	private final int DEVICE_AGENT_STATE_IDLE              = 1;
	private final int DEVICE_AGENT_STATE_BUILDING          = 2;
	private final int DEVICE_AGENT_STATE_BUILDCOMPLETE     = 3;
	private final int DEVICE_AGENT_STATE_TRANSFERING       = 4;
	private final int DEVICE_AGENT_STATE_TRANSFERCOMPLETE  = 5;
	private final int DEVICE_AGENT_STATE_CLEARING          = 6;
	private final int DEVICE_AGENT_STATE_CLEARED           = 7;
	private final int DEVICE_AGENT_STATE_FAILURE           = 8;

	// Log Action Types for DeviceErrorLog command
	private final int DEVICE_ERRORLOG_BUILD_CMD    = 1; 
	private final int DEVICE_ERRORLOG_TRANSFER_CMD = 2;
	private final int DEVICE_ERRORLOG_CLEAR_CMD    = 3;
	private final int DEVICE_ERRORLOG_IDLE_CMD    = 4;
							
	// Title for error log screen display.
	private final String TABLE_TITLE = "Table Name: ";
	
	// Display if selected report type is internal type.
	private final String INT_REPORT_MSG =
		"Selected Report Type Is Not Viewable. Click Save Report Button To Save To File";

	// Public error popup for displaying error messages.
	public static ErrorPopup m_errorPopup = new ErrorPopup();

	// Listener notified when the report processing ends.
	private Object m_actionListener;

	// Handle to this object as a generic listener
	public CrStatusReportPanel m_genericListener;

	// File name chosen by the user for saving a log.
	public String m_userLogFileName;

	// screen frame
	private UIInternalFrame m_window = null;

	// Boolean flag for determining if the PULL_PROTOCOL of FTP is supported by 
	//the CR agent.
	private boolean m_protocolSupported = false;

	// Array Index for PULL_PROTOCOL format.
	private int m_protocolXferIndex;
	
	// Index of current selected log.
	private int m_currSelectedLog = 0;
	
	// Error Log file names received from Log File Download Files Table.
	private String[] m_fileName;
	
	// Error Log parse type received from Log File Download Table
	private Integer[] m_fileParseType;
	
	// Error Log translation file index received from Log File Download Table
	private Integer[] m_translationFileIndex;
	
	// Error Log Compression type received from Log File Download Table
	private Integer[] m_fileCompression;
	
	// Error Log xfer protocol received from Log File Download Table
	private Integer[] m_fileProtocolXferIndex;
	
	// Flag for process checking of ErrorLog process.
	public boolean m_errorLogProcessStatus = true;

	// Report information panel. It contains the station name,
    // report date/time and report type.
	private JPanel m_reportInfoPanel = new JPanel();

	// Center panel; contains the report table.
	private JPanel m_centerPanel = new JPanel();

	// Buttons panel for Save Report, Refresh, Clear Report
	private JPanel m_reportBtnPanel = new JPanel();

	// Label to display "Station Name"
	private JLabel m_stationNameLbl = new JLabel();

	// Label used to display the Station Name
	private JLabel m_stationNameLblValue = new JLabel();

	// Label used to display "Report Date/Time"
	private JLabel m_dateTimeLbl = new JLabel();

	// Label used to display the Date/Time of the status report.
	private JLabel m_dateTimeLblValue = new JLabel();

	// Label used to display "Report Type"
	private JLabel m_typeOfStatusReportLbl = new JLabel();

	// JComboBox used to list status report types available
	// from CR device.
	private JComboBox m_typeOfStatusReportCbBox = new JComboBox();

	// Label used for displaying the Table Name
	private JLabel m_tableTitleLbl = new JLabel();

	// ActionListeners for gui elements
	private ActionListener m_reportTypeHandlerAction = new ReportTypeHandler();

	// report table panel
	private JScrollPane tablePane = new JScrollPane();

	// Status report table.	
	private JTable m_reportTable = null;
	/**
	 * Wraps the model that clearTable and writeLogToFile work on. It is null until a report has
	 * been parsed.
	 */
	private FilterableTableModel m_statusReportTblMdl = null;
	
	// Refresh Button
	public JButton m_refreshBtn = new JButton();

	// Save Report Button
	public JButton m_saveLogBtn = new JButton();

	// Clear Report Button
	public JButton m_clearLogBtn = new JButton();

	// Clear Internal Log Button
	public JButton m_clearIntLogBtn = new JButton();

	// Clear External Log Button
	public JButton m_clearExtLogBtn = new JButton();

	// Save Internal Log Button
	public JButton m_saveIntLogBtn = new JButton();

	// Save External Log Button
	public JButton m_saveExtLogBtn = new JButton();
	
	// A Java ProgressMonitor object used to display GUI progress to the user
	public ProgressMonitor m_statusReportProgressMonitor;
	
	// a value used to advance the user viewed progress bar
	int m_progress = 0;
	
	// a value used to indicate if the user aborted the process
	boolean m_abort = false;

	// Hashtable for storing report types.
	Hashtable m_reportTypeHashtable = new Hashtable();


	/**
	 * Constructor
	 *
	 */
	public CrStatusReportPanel()
	{
		// set the Generic Listener to this object
		m_genericListener=this;
	}



	/**
	 * Create the GUI objects associated with the window display.
	 *
	 */
	public void buildScreen( UIInternalFrame g_window, 
							 StatusBarListener g_statusBarListener )
	{
		Audit.audit(1009, FILE, "Enter buildScreeng_window=" + 
				g_window +	"g_statusBarListener =" + g_statusBarListener  );
							
		
		this.m_window = g_window;

		// Add a listener for internal frame closings.
		m_window.addInternalFrameListener( new InternalFrameAdapter()
		{
			// Closing only removes this panel from ScreenManager and hides the frame. The panel
			// and its state are kept.
			public void internalFrameClosing( InternalFrameEvent g_e )
			{
				// Remove this object from the list of valid screens.
				ScreenManager.removeScreen( CrStatusReportPanel.this );

				// Hide the screen
				m_window.setVisible( false );
			}
		});

				
		// Set Screen Panel layout manager 
		setLayout( new GridBagLayout() );
		// buildScreen must run before any other method, because they all use m_window and
		// m_reportTable.
		g_window.getContentPane().add(BorderLayout.CENTER, this );

		//
		// build reportInfoPanel
		//
		m_reportInfoPanel.setLayout( new GridBagLayout() );
		
		// Construct Station Name information
		m_stationNameLbl.setText( "Station Name" );
		GridBagConstraints gbcSN = new GridBagConstraints();
		gbcSN.gridx=0; gbcSN.gridy=0; 
		gbcSN.anchor = GridBagConstraints.WEST; 
		gbcSN.fill = GridBagConstraints.HORIZONTAL; 
		gbcSN.insets=new Insets( 10, 10, 5, 5 );
		gbcSN.weightx=0.5; gbcSN.weighty=0;

		m_reportInfoPanel.add(  m_stationNameLbl, gbcSN );

		m_stationNameLblValue.setText( "N/A" );
		GridBagConstraints gbcSNV = new GridBagConstraints();
		gbcSNV.gridx=1; gbcSNV.gridy=0; 
		gbcSNV.anchor = GridBagConstraints.EAST;
		gbcSNV.fill = GridBagConstraints.HORIZONTAL; 
		gbcSNV.insets=new Insets( 10, 5, 5, 5 );
		gbcSNV.weightx=0.5; gbcSNV.weighty=0;
		m_reportInfoPanel.add(  m_stationNameLblValue, gbcSNV );

		// Construct Date/Time of Report information
		m_dateTimeLbl.setText( "Report Date/Time" );
		GridBagConstraints gbcRDT = new GridBagConstraints();
		gbcRDT.gridx=0; gbcRDT.gridy=1; 
		gbcRDT.anchor = GridBagConstraints.WEST;
		gbcRDT.fill = GridBagConstraints.HORIZONTAL; 
		gbcRDT.insets=new Insets( 5, 10, 5, 5 );
		gbcRDT.weightx=0.5; gbcRDT.weighty=0;
		m_reportInfoPanel.add(  m_dateTimeLbl, gbcRDT );

		m_dateTimeLblValue.setText( "N/A" );
		GridBagConstraints gbcRDTV = new GridBagConstraints();
		gbcRDTV.gridx=1; gbcRDTV.gridy=1; 
		gbcRDTV.anchor = GridBagConstraints.EAST;
		gbcRDTV.fill = GridBagConstraints.HORIZONTAL; 
		gbcRDTV.insets=new Insets( 5, 5,	5, 5 );
		gbcRDTV.weightx=0.5; gbcRDTV.weighty=0;
		m_reportInfoPanel.add(  m_dateTimeLblValue, gbcRDTV );
		
		// Construct Type of Report to be Selected
		m_typeOfStatusReportLbl.setText( "Report Type" );
		GridBagConstraints gbcTSR = new GridBagConstraints();
		gbcTSR.gridx=0; gbcTSR.gridy=2; 
		gbcTSR.anchor = GridBagConstraints.WEST;
		gbcTSR.fill = GridBagConstraints.HORIZONTAL; 
		gbcTSR.insets=new Insets( 5, 10, 5, 5 );
		gbcTSR.weightx=0.5; gbcTSR.weighty=0;
		m_reportInfoPanel.add(  m_typeOfStatusReportLbl, gbcTSR );

		m_typeOfStatusReportCbBox.setEditable( false );
		GridBagConstraints gbcTSRCbBox = new GridBagConstraints();
		gbcTSRCbBox.gridx=1; gbcTSRCbBox.gridy=2; 
		gbcTSRCbBox.anchor = GridBagConstraints.EAST;
		gbcTSRCbBox.fill = GridBagConstraints.HORIZONTAL; 
		gbcTSRCbBox.insets=new Insets( 5, 5, 5, 5);
		gbcTSRCbBox.weightx=0.5; gbcTSRCbBox.weighty=0;
		m_reportInfoPanel.add(  m_typeOfStatusReportCbBox, gbcTSRCbBox );
		
		// Add report info panel to screen
		GridBagConstraints gbcTEMP = new GridBagConstraints();
		// Only the center row below gets weighty 1, so extra height goes to the table and the info
		// and button rows keep their size.
		gbcTEMP.fill=GridBagConstraints.HORIZONTAL;
		gbcTEMP.gridx=0; gbcTEMP.gridy=0;
		gbcTEMP.weightx=1; gbcTEMP.weighty=0;
		add( m_reportInfoPanel, gbcTEMP );


		//
		// build centerPanel
		//
		m_centerPanel.setLayout( new GridBagLayout() );

		// Construct Table Name information
		m_tableTitleLbl.setText( TABLE_TITLE + "N/A" );
		GridBagConstraints gbcTN = new GridBagConstraints();
		gbcTN.gridx=0; gbcTN.gridy=0;
		gbcTN.anchor = GridBagConstraints.CENTER;
		gbcTN.insets=new Insets( 5, 5, 5, 5 );
		gbcTN.weightx=0; gbcTN.weighty=0;
		m_centerPanel.add( m_tableTitleLbl, gbcTN);

		// Report Table
		m_statusReportTblMdl = null;
		m_reportTable = new JTable();
		
		// Table Elements	
		m_reportTable.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		m_reportTable.setShowHorizontalLines( true );
		m_reportTable.setShowVerticalLines( true );

		// With auto-resize off, the column widths set in clearTable and populateErrorLogTable are
		// kept as set. This pane scrolls sideways when the columns are wider than 380.
		JScrollPane scrollPane = new JScrollPane( m_reportTable );
		scrollPane.setPreferredSize(new Dimension(380, 160));
		GridBagConstraints gbcTblSP = new GridBagConstraints();
		gbcTblSP.gridx=0; gbcTblSP.gridy=1;
		gbcTblSP.anchor = GridBagConstraints.CENTER;
		gbcTblSP.fill = GridBagConstraints.BOTH; 
		gbcTblSP.insets=new Insets( 5, 5, 5, 5 );
		gbcTblSP.weightx=1; gbcTblSP.weighty=1;
		m_centerPanel.add(  scrollPane, gbcTblSP );

		// Add Center panel to screen
		GridBagConstraints gbcTEMP1 = new GridBagConstraints();
		gbcTEMP1.fill=GridBagConstraints.BOTH;
		gbcTEMP1.gridx=0; gbcTEMP1.gridy=1;
		gbcTEMP1.weightx=1; gbcTEMP1.weighty=1;
		add( m_centerPanel, gbcTEMP1 );
		

		//
		// build reportBtnPanel
		//
		m_reportBtnPanel.setLayout( new GridBagLayout() );

		m_saveLogBtn.setText( "Save Report" );
		m_saveLogBtn.setActionCommand( "Save Report" );

		// construct a constraints object
		GridBagConstraints gbcSBtn = new GridBagConstraints();

		// set the sub-constraints for this object and add it to this panel
		gbcSBtn.gridx=0; gbcSBtn.gridy=0; 
		gbcSBtn.anchor = GridBagConstraints.CENTER;
		gbcSBtn.fill = GridBagConstraints.BOTH; 
		gbcSBtn.insets=new Insets( 5, 5, 10, 5 );
		gbcSBtn.weightx=0; gbcSBtn.weighty=0;

		// add it to this panel
		m_reportBtnPanel.add( m_saveLogBtn, gbcSBtn);
		
		// Refresh Button
		m_refreshBtn.setText( "Refresh" );
		m_refreshBtn.setActionCommand( "Refresh" );
		
		// construct a constraints object
		GridBagConstraints gbcRBtn = new GridBagConstraints();

		// set the sub-constraints for this object and add it to this panel
		gbcRBtn.gridx=1; gbcRBtn.gridy=0;
		gbcRBtn.anchor = GridBagConstraints.CENTER;
		gbcRBtn.fill = GridBagConstraints.BOTH; 
		gbcRBtn.insets=new Insets( 5, 5, 10, 5 );
		gbcRBtn.weightx=0; gbcRBtn.weighty=0;

		// add it to this panel
		m_reportBtnPanel.add(  m_refreshBtn, gbcRBtn ); 
			
		// Clear Report Button
		m_clearLogBtn.setText( "Clear Report" );
		m_clearLogBtn.setActionCommand( "Clear Report" );
		
		// construct a constraints object
		GridBagConstraints gbcCBtn = new GridBagConstraints();

		// set the sub-constraints for this object and add it to this panel
		gbcCBtn.gridx=2; gbcCBtn.gridy=0;
    	gbcCBtn.anchor = GridBagConstraints.CENTER;
		gbcCBtn.fill = GridBagConstraints.BOTH; 
		gbcCBtn.insets=new Insets( 5, 5, 10, 5 );
		gbcCBtn.weightx=0; gbcCBtn.weighty=0;

		// add it to this panel
		m_reportBtnPanel.add(  m_clearLogBtn, gbcCBtn );

		
		// Add button panel to screen
		GridBagConstraints gbcTEMP2 = new GridBagConstraints();
		gbcTEMP2.fill=GridBagConstraints.HORIZONTAL;
		gbcTEMP2.gridx=0; gbcTEMP2.gridy=2;
		gbcTEMP2.weightx=1; gbcTEMP2.weighty=0;
		add( m_reportBtnPanel, gbcTEMP2 );
				

		// set tooltips for objects
		m_stationNameLbl.setToolTipText( "Name given to the station" );
		m_dateTimeLbl.setToolTipText( "Date/Time the current report was received from the station" );
		m_typeOfStatusReportLbl.setToolTipText( "Type of status report to be displayed" );
		m_saveLogBtn.setToolTipText( "Saves the report to the file specified by the user" );
		m_refreshBtn.setToolTipText( "Reread the report" );
		m_clearLogBtn.setToolTipText( "Deletes this report log from the station" );

		// set the screen status information for GUI elements
		g_statusBarListener.registerComponent( m_saveLogBtn,
											   "Click this button to save the report to a file" );
		g_statusBarListener.registerComponent( m_refreshBtn,
											   "Click this button to get the same type of report again" );
		g_statusBarListener.registerComponent( m_clearLogBtn,
											   "Click this button to delete this report log from the station" );
		
		// Set tab order through the display
		m_typeOfStatusReportCbBox.setNextFocusableComponent( m_reportTable );
		// Tab order cycles combo box, table, Save, Refresh, Clear and back to the combo box.
		m_reportTable.setNextFocusableComponent( m_saveLogBtn );
		m_saveLogBtn.setNextFocusableComponent( m_refreshBtn);
		m_refreshBtn.setNextFocusableComponent( m_clearLogBtn );
		m_clearLogBtn.setNextFocusableComponent( m_typeOfStatusReportCbBox );
		// These buttons are never added to the panel. They are only clicked in code by
		// setSaveBtnType, so their focus links only point back into the cycle.
		m_saveIntLogBtn.setNextFocusableComponent( m_clearLogBtn );
		m_saveExtLogBtn.setNextFocusableComponent( m_clearLogBtn );
		m_clearIntLogBtn.setNextFocusableComponent( m_typeOfStatusReportCbBox );
		m_clearExtLogBtn.setNextFocusableComponent( m_typeOfStatusReportCbBox );
		
		// Set focus to Type of report combo box first
		m_typeOfStatusReportCbBox.requestFocus();

		// Set the mouse to hour glass display
		m_window.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );

		Audit.audit(1010, FILE, "Exit buildScreen()" );
	}
		
	
	
	/**
	 * Initialize the members of this object.  This method must be only
	 * called from within an AWT thread.
	 *
	 */
	public void initialize()
	{
		Audit.audit(1009, FILE, "Enter initialize()");

		// Clear the contents of combo box
		m_typeOfStatusReportCbBox.removeActionListener( m_reportTypeHandlerAction );
		// The listener is removed on the line above before the items are removed, because changing
		// the box contents can fire action events. With nothing selected, ReportTypeHandler would
		// index the file arrays at -2. The listener is added back in
		// updateDeviceSupportedErrorLogs.
		m_typeOfStatusReportCbBox.removeAllItems();
		
		// Enable the report table
		enableReportTable();

		Audit.audit(1010, FILE, "Exit initialize()" );
	}


	
	/**
	 * Update the screen display with station name received.
	 *
	 */	
	public void updateScreenStName( int g_error, String[] g_stName)
	{
		Audit.audit(1009, FILE, "Enter updateScreenStName(): error = " +
					g_error + " g_stName = " +  g_stName  );

		// Set the CR station name if no error, else set Default display value.
		if ( g_error == 0 )
		{
			// With no error, at least one name is expected in the array.
			m_stationNameLblValue.setText( g_stName[0] );
		}
		else
		{
			m_stationNameLblValue.setText( "N/A" );
		}

		// Set the mouse back to default cursor
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		
		Audit.audit(1010, FILE, "Exit updateScreenStName()" );
	}
	
		
	
	/**
	 * Update the screen display status report date/time received.
	 *
	 */
	public void updateScreenDateTime( int g_error, Integer g_dateTime )
	{
		Audit.audit(1009, FILE, "Enter updateScreenDateTime(): error = " + g_error +
					" g_dateTime = " + g_dateTime  );

		// Convert the value to int and display if no error 
		// Else display default NA value.
		if ( g_error == 0 )
		{
			// The value is passed as a single int to DateAndTimeConversion for both the date part
			// and the time part.
			int dateTime = g_dateTime.intValue();

	    	// get the date and time from the dateTime
	    	m_dateTimeLblValue.setText( DateAndTimeConversion.getDate( dateTime ) +
								  " " + DateAndTimeConversion.getTime( dateTime ) );
		}
		else
		{
			m_dateTimeLblValue.setText( "N/A" );
		}

		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

		Audit.audit(1010, FILE, "Exit updateScreenDateTime()" );
	}


		
	/**
	 * Abort the Status Report process.
	 *
	 */	
	void abortProcess( int g_error )
	{
		// Needs a progress monitor from startProcessStatus or resetProgressBar, since it is closed
		// below. Clearing m_errorLogProcessStatus ends any polling loop and silences later
		// updateProgress calls.
		Audit.audit(1009, FILE, "Enter abortProcess(): error = " + g_error );

		// Display the error message to the user.
		m_errorLogProcessStatus = false;		
		
		// Device codes are mapped to the codes ErrorPopup shows. Codes from -262182 to -262166 are
		// shown as they stand, and anything not matched is audited and shown as -262182.
		if( g_error == -196708 )
		{
			m_errorPopup.display( -262166 );
		}
		else if( g_error == -262180 )
		{
			m_errorPopup.display( -262180 );
		}
		else if( (g_error >= -131071 )
				&& (g_error <= -65536) )
		{
			m_errorPopup.display( -262176 ); 
		}
		else if( (g_error >= -262182)
					&& (g_error <= -262166 ) )
		{
			m_errorPopup.display( g_error );
		}
		else if( (g_error >= -196708 ) 
					&& (g_error <= -196608 ) )
		{
			m_errorPopup.display( -262181 );
		}
		else
		{
			// Unknown error received from Device.
			m_errorPopup.display( -262182 );
			Audit.audit( 1002, FILE, "Unknown Error Recieved: error #" + g_error );
		}

		// Close the progress monitor
		m_statusReportProgressMonitor.close();	
		
		// Enable action components.
		enableActionComponents();

		Audit.audit(1010, FILE, "Exit abortProcess()" );
	}



	/**
	 * Update the progress within the status Report process.
	 *
	 */		
	void updateProgress( int g_progressReport )
	{
		// After an abort, progress updates are ignored until a new run sets the flag back to true.
		if( m_errorLogProcessStatus )
		{
			m_statusReportProgressMonitor.setProgress( g_progressReport );
		}
	}
	
	
	
	/**
	 * Update the progress and progress message within the
	 * Status Report process.
	 *
	 */		
	void updateProgress( int g_progressReport, String g_progressMsg )
	{
		if( m_errorLogProcessStatus )
		{
			m_statusReportProgressMonitor.setProgress( g_progressReport );
			m_statusReportProgressMonitor.setNote( g_progressMsg );
		}
	}



	/**
	 * Disables the entire screen action components.
	 *
	 */		
	void disableEntireScreen()
	{
		Audit.audit(1009, FILE, "Enter disableEntireScreen()" );
		
		// Disable action component on the screen
		m_typeOfStatusReportCbBox.setEnabled( false  );
		// Unlike disableActionComponents, this also disables the table. It is used when the device
		// cannot do an FTP pull at all.
		m_reportTable.setEnabled( false );
		m_refreshBtn.setEnabled( false );
		m_saveLogBtn.setEnabled( false );
		m_clearLogBtn.setEnabled( false );

		Audit.audit(1010, FILE, "Exit disableEntireScreen()" );
	}



	/**
	 * This method is used to disallow unwanted component actions.
	 *
	 */		
	void disableActionComponents()
	{
		Audit.audit(1009, FILE, "Enter disableActionComponents()" );
		
		// Disable action component on the screen
		m_typeOfStatusReportCbBox.setEnabled( false  );
		m_refreshBtn.setEnabled( false );
		m_saveLogBtn.setEnabled( false );
		m_clearLogBtn.setEnabled( false );

		Audit.audit(1010, FILE, "Exit disableActionComponents()" );
	}



	/**
	 * This method is used to allow actions by components.
	 *
	 */	
	void enableActionComponents()
	{
		Audit.audit(1009, FILE, "Enter enableActionComponents()" );
		
		// Enable action component on the screen
		m_typeOfStatusReportCbBox.setEnabled( true  );
		m_saveLogBtn.setEnabled( true );
		m_clearLogBtn.setEnabled( true );

		// Enable Refresh button if report table is enabled
		if( m_reportTable.isEnabled() )
		{
			// Refresh stays off while the table is disabled, which is the case for internal
			// reports and for logs with an unsupported transfer.
			m_refreshBtn.setEnabled( true );
		}
		
		Audit.audit(1010, FILE, "Exit enableActionComponents()" );
	}



	/**
	 * Disables the report table with all its related
	 * components.
	 *
	 */		
	void disableReportTable()
	{
		Audit.audit(1009, FILE, "Enter disableReportTable()" );
		
		// Disable report table and its related component.
		m_reportTable.setEnabled( false  );
		m_refreshBtn.setEnabled( false  );

		Audit.audit(1010, FILE, "Exit disableReportTable()" );
	}



	/**
	 * Enables the report table with all its related
	 * components.
	 *
	 */	
	void enableReportTable()
	{
		Audit.audit(1009, FILE, "Enter enableReportTable()" );
		
		// Enable the table if disabled
		if( !m_reportTable.isEnabled() )
		{
			m_reportTable.setEnabled( true );
		}

		// Enable Refresh button
		m_refreshBtn.setEnabled( true );
		
		Audit.audit(1010, FILE, "Exit enableReportTable()" );
	}



	/**
	 * Clears the existed items from the report table.
	 *
	 */		
    void clearTable()
    {
		Audit.audit(1009, FILE, "Enter clearTable()" );
    	
		// Set the appropriate text for report table name
    	if( isReportTypeExternal() )
    	{
			m_tableTitleLbl.setText( TABLE_TITLE + "N/A" );
    	}

		// Any failure here is only audited, including the case where no report model exists yet.
		// The repaint below still runs.
		try
    	{
    		// Populate the Table with blank string values.
    		StatusReportTableModel srTblMdl = 
				StatusReportTableModel.clearTable(
					(StatusReportTableModel)m_statusReportTblMdl.getNonFilteredTableModel() );
			
			m_statusReportTblMdl = new FilterableTableModel( srTblMdl );
			
			// The table is given the filterable wrapper here, so later reads of getModel return
			// that wrapper.
			m_reportTable.setModel(m_statusReportTblMdl); 

    		// Add tool tip text to the columns. 
	   		int colCnt = 
				srTblMdl.getColumnCount();
			String[] colsArray =
				srTblMdl.getColumsArray();
    	    
    	    for (int cnt = 0; cnt < colCnt; cnt++)
			{	
        		TableColumn column = m_reportTable.getColumnModel().getColumn(cnt);
				
        		TableCellRenderer tcr = column.getHeaderRenderer();
				
    			// A column has no header renderer of its own unless one was set on it. In that
    			// case the instanceof test is false and the tooltip is skipped.
    			if( tcr instanceof DefaultTableCellRenderer)
    			{
        			((DefaultTableCellRenderer)tcr).setToolTipText(colsArray[cnt] );
    			}
				
				String crHdrValue = column.getHeaderValue().toString();

				// Widths are chosen by header text: 155 for the time column, 290 for descriptions,
				// and 70 for every other column.
				if( crHdrValue.equals( "Occurrence Time" ))
				{
					column.setMinWidth(  155 );
					column.setPreferredWidth( 155 );
					column.setMinWidth( 155 );
				}
				else if( crHdrValue.equals( "Description" ))
				{
				 	column.setMinWidth(  290 );
					column.setPreferredWidth( 290 );
					column.setMinWidth( 290 );
		 		}
				else
				{
				 	column.setMinWidth(  70 );
					column.setPreferredWidth( 70 );
					column.setMinWidth( 70 );
		 		}
    		}
						
			// Remove the drag option of the columns.
			m_reportTable.getTableHeader().setReorderingAllowed(false);
		}
		catch( Exception g_ex )
    	{
			Audit.audit(1002, FILE, 
				"Unable to set up table " + g_ex.getMessage() );    		
    	}

    	// Repaint the table after new values are entered.
    	m_reportTable.repaint();

		Audit.audit(1010, FILE, "Exit clearTable()" );
	}
    		



	//
	// Methods used by processes for ErrorLog Download process.
	//

	/**
	 * Returns the current index of the selected entry from 
	 * report combo box.
	 *
	 */
	 int getScreenSelectedErrorLog()
	 {
		Audit.audit(1009, FILE, "Enter getScreenSelectedErrorLog()");

		// Get the current selected entry from the combo box, and increment
		// this value by one, since the first index is zero.
		int selectedLog = m_typeOfStatusReportCbBox.getSelectedIndex();
		// Returns a 1-based index: the first entry gives 1. With nothing selected, -1 is returned
		// unchanged. This value indexes the device tables, so array lookups use value - 1.
		if( selectedLog >= 0 )
		{
			selectedLog++;
		}
			 	
		Audit.audit(1010, FILE, "Exit getScreenSelectedErrorLog(): Selected index = "	 + selectedLog );
	 
	 	return selectedLog;
	 }
	
		
	
	/**
	 * This function does the following,
	 * <p> 1) gets the agent state from the device.
	 * <p> 2) compares the agent state with the selected state.
	 * <p> 3) Loops until the same state is selected 
	 * @param g_state bit mask of the wanted agent states
	 * @return true - same as selected
	 *	       false - not same as selected
	 */
	private boolean isAgentStateEqualsTo( int g_state )
	{
		Audit.audit(1009, FILE, "Enter isAgentStateEqualsTo(): g_state = " +
					g_state  );

		// Polls the device until its state is in the g_state mask, the user cancels, or an abort
		// clears m_errorLogProcessStatus.
		int currentState = -1;
		DataObject dataObj = null;

		// Set the Command message details.
	    Object[] cmdMsgDetails = new Object[2];
		// Build index 0, for DeviceErrorLog command index.
		cmdMsgDetails[0] = "." + this.getScreenSelectedErrorLog();

    	// Look for the desired state
		while( !m_statusReportProgressMonitor.isCanceled() && m_errorLogProcessStatus )
		{
        	// Only index 0 of the command details is filled. It is "." plus the selected log
        	// number, for example ".2" for the second combo entry.
        	try
        	{
				// Send the ErrorLog command and get the DataObj.
				dataObj = CrStatusReportPanelMaker.getCmdHandler().processSyncRequest(
					4, cmdMsgDetails);
        		
				// Check if returned Data Object is valid, if it doesnt contain error.
				if( 0 != dataObj.getError() )
        		{
					Audit.audit(1002, FILE, 
						"isAgentStateEqualsTo: error in dataobject " + dataObj	 );
					// abortProcess clears m_errorLogProcessStatus, so continue ends the loop
					// rather than retrying.
					this.abortProcess( dataObj.getError() );
        			continue;
        		}
				
				// Normalize the DataObj
				dataObj.convertAllTypeToDefault();

				// Again Check if returned Data Object is valid, if it doesnt contain error
				if( 0 != dataObj.getError() )
				{
					// An error that shows up only after normalizing is reported as a generic code,
					// not as the device's own code.
					this.abortProcess( -262177 );
					continue;
				}
					
				// Parameter 1 must be a decimal string. Otherwise the NumberFormatException
				// handler aborts. State n matches when bit n-1 of g_state is set; for example,
				// state 3 tests 0x0004, which is BUILDCOMPLETE.
				currentState =
					Integer.parseInt( (String)dataObj.getParameterValue( 1 ) );

				// Check if the current status is what we are looking for,
				// else frequently look for the status.
				if( currentState > 0 &&
				    (g_state & ( 0x01 << ( currentState - 1 ))) > 0  )
				{
					break;
				}
				else if( currentState == DEVICE_AGENT_STATE_FAILURE )
				{
					// Reached only when FAILURE is not in the mask. The failure handler aborts,
					// which ends the loop.
					deviceAgentStateFailure( currentState );
					continue;
				}
							
				// sleep until the next cycle
				if( currentState > 0 )
				{
					// Polls about every 1.5 seconds on the calling thread, which blocks that
					// thread until the wait ends.
					Thread.sleep( 1500 );
				}
				else // Default case for current state less than 1.
				{
					// A state of zero or less is not a valid agent state, so the run is aborted.
					this.abortProcess( -262179 );
				}

			} // end of try.
 			catch ( NumberFormatException g_nmf )
 			{
				Audit.audit( 1002, FILE, "isAgentStateEqualsTo: error "
					+ "NumberFormatException " + g_nmf	 );
				this.abortProcess( -262177 );				
 		    }
 		    catch ( Exception g_ex )
			{
				Audit.audit( 1002, FILE, "isAgentStateEqualsTo: generic "
					+ "Exception " + g_ex	 );
    			this.abortProcess( -262177 );
    		}
		} // end of while loop

		// Notifiy the listener if the user canceled the process.
		if( m_statusReportProgressMonitor.isCanceled() )
		{
			// Only a user cancel notifies the listener here. Aborts inside the loop have already
			// re-enabled the screen.
			this.notifyGuiListener();
		}


		// True only when the wanted state was reached. Both a cancel and an abort give false.
		boolean resultFlag = ( m_errorLogProcessStatus && 
			!m_statusReportProgressMonitor.isCanceled() );
		
		Audit.audit(1010, FILE, "Exit isAgentStateEqualsTo(): return value = " +
					resultFlag );

		// return true if we made it to the desired state
		return resultFlag;
	}
	
	
	
	/**
	 * Method handles the states of Device Agent if it reaches failure.
	 *
	 */
	void deviceAgentStateFailure( int g_agentState ) 
	{
		// Only FAILURE, BUILDCOMPLETE and TRANSFERING produce an error popup. Any other state is
		// audited and ignored.
		Audit.audit(1009, FILE, "Enter deviceAgentStateFailure()");	

		// check for the state and display failure according to individual states.
		if( g_agentState == DEVICE_AGENT_STATE_FAILURE )
		{
			// Send Failure error.
			this.abortProcess( -262170 );
		}
		else if( g_agentState == DEVICE_AGENT_STATE_BUILDCOMPLETE )
		{
			// Send Build Failure error.
			this.abortProcess( -262178 );
		}
		else if( g_agentState == DEVICE_AGENT_STATE_TRANSFERING )
		{
			// Send Transfer Failure error.
			this.abortProcess( -262172 );
		}

		Audit.audit(1010, FILE, "Exit deviceAgentStateFailure(): return = "
				+ g_agentState );	
	}
	

	
	/**
	 * Method checks to the see if device agent state is IDLE.
	 * @return true - Agent in idle state.
	 *	       false - Agent not in idle state.
	 */
	public boolean isAgentStateIdle()
	{
		Audit.audit(1009, FILE, "Enter isAgentStateIdle()" );	

		boolean resultFlag = false;
		

		// Proceed if process status is true.
		if( m_errorLogProcessStatus )
		{
			// Update progress report
			m_progress += 100;
			// The mask is 0x01 + 0x04 + 0x10 + 0x80 + 0x40 = 0xD5, so idle, build complete,
			// transfer complete, failure and cleared all count as ready. Because FAILURE is in the
			// mask, a failed agent is accepted here rather than aborting.
			this.updateProgress( m_progress, "Checking if device is ready..." );
		
			// A device is ready if it is idle or in a finished state
			resultFlag = this.isAgentStateEqualsTo( IDLE + BUILDCOMPLETE +
					   TRANSFERCOMPLETE + FAILURE + CLEARED);
		}
			
		Audit.audit(1010, FILE, "Exit isAgentStateIdle(): return = " +
					resultFlag );
					
		return resultFlag;
	}



	/**
	 * Called to start the processing of the report through 
	 * the server and update the user interface.
	 *
	 */		
	public boolean startProcessStatus()
	{
		Audit.audit(1009, FILE, "Enter startProcessStatus()" );
		
    	// Open the Status Report Progress Monitor to show the user 
    	//	on screen info on the progress of the Status Report.
		m_statusReportProgressMonitor = new ProgressMonitor( this,
			"Report Processing Status", "", 0,
			2500 );
    	
    	// Both delays are zero, so the dialog opens at once. The range is 0 to 2500, and the step
    	// sizes added by the other methods are measured against 2500.
    	m_statusReportProgressMonitor.setMillisToDecideToPopup( 0 ); 
    	m_statusReportProgressMonitor.setMillisToPopup( 0  );

		m_statusReportProgressMonitor.setNote( "Getting Report Information from device.." );
		m_progress = 5;
		m_statusReportProgressMonitor.setProgress(  m_progress  );

		// Disable screen action components
		disableActionComponents();
			
		Audit.audit(1010, FILE, "Exit startProcessStatus()" );
		
		// The flag is set after disabling. Setting the progress above does not depend on the flag,
		// because the monitor is called directly.
		m_errorLogProcessStatus = true;
		
		return true;
	}
	



	/**
	 * Gets the arguments to be sent to send command for IDLE cmd.
	 *
	 * @return the command arguments for idling the agent;
	 */		
	public Object[] getIdleCmdArguments()
	{
		Audit.audit(1009, FILE, "Enter getIdleCmdArguments()" );
		
   		// Set the command argument using Report log type and
		// Actiontype as IDLE.
   		Object[] values = { "." + this.getScreenSelectedErrorLog(),
    						String.valueOf( DEVICE_ERRORLOG_IDLE_CMD) };
    	
		Audit.audit(1010, FILE, "Exit getIdleCmdArguments(): values = "
					+ values );
			
		return values;
	}



	/**
	 * Handles the error received after send command for IDLE is made.
	 *
	 */	
	public void idleCmdUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter IdleCmdUpdate(): error = " +
					g_error );
				
		if( g_error != 0)
		{
			this.abortProcess( -262175 );
		}
		
    	// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		
		Audit.audit(1010, FILE, "Exit getIdleCmdArguments()" );
	}



		
	/**
	 * Updates the screen display with values received for Log File 
	 * Transfer Type Table.
	 *
	 */	
	public void updateScreenDeviceXferTypeTable( int g_error,
												 Integer[] g_xferTypeProtocol,
												 Integer[] g_xferTypeDirection )
	{
		Audit.audit(1009, FILE, "Enter updateScreenDeviceXferTypeTable(): " +
					"g_xferTypeProtocol = "	+ g_xferTypeProtocol + 
					" g_xferTypeDirection = "  + g_xferTypeDirection );	
			

		m_protocolSupported = false;

		if ( g_error == 0 )
		{
			try
			{
				// Check for the PULL_PROTOCOL format of the FTP protocol.
				for( int count = 0; count < g_xferTypeProtocol.length; count++ )
				{
					// The protocol and direction arrays are read as parallel rows. A shorter or
					// null array throws, which the handler below reports as -262167.
					if( g_xferTypeProtocol[count].intValue() == FTP_TRANSFER_PROTOCOL &&
						g_xferTypeDirection[count].intValue() == PULL_PROTOCOL_DIRECTION )
					{
						// Set the PULL Protocol to true and store the index value
						// of PULL format in array.
						m_protocolXferIndex = count + 1;
						// The stored index is 1-based (count + 1), to match the transfer index
						// values in the Log File Download Table. Only the first FTP pull row is
						// used.
						m_protocolSupported = true;
						break;
					}
				}
				
				// A missing FTP pull row fails the run without throwing.
				m_errorLogProcessStatus = m_protocolSupported;

				if( !m_protocolSupported )
				{
					// Log the info !Device does not support PULL protocol of FTP
					Audit.audit(1001, FILE,
								"Device does not support FTP and Pull protocol");
					abortProcess( -262168 );
				}
			}
			catch (Exception g_ex)
			{
				Audit.audit(1001, FILE, "Encountered " + g_ex.toString() +
					" when trying to " + "process the Log File Transfer Type Table" );
				m_errorLogProcessStatus = false;
				m_protocolSupported = false;
				abortProcess( -262167 );
			}
		}
		else
		{
			Audit.audit(1001, FILE, "Received error code " + g_error + 
						" while trying to get the Log File Transfer Type Table information" );
			m_errorLogProcessStatus = false;
			abortProcess( g_error );
		}
		
		// If PULL Protocol of FTP not supported then disable screen
		if( !m_protocolSupported )
		{
			// This also covers the device error case, because m_protocolSupported was reset to
			// false at the top.
			disableEntireScreen();
		}
		
		// Set the mouse back to default cursor
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

		Audit.audit(1010, FILE, "Exit updateScreenDeviceXferTypeTable()" );
	}

	
	 
	/**
	 * Method checks to the see if PULL_PROTOCOL of FTP protocol is supported.
	 *
	 */		 
	public boolean isDeviceFtpPullProtocolSupported()
	{
		Audit.audit(1009, FILE, "Enter/Exit isDeviceFtpPullProtocolSupported()" + 
					": return value = " + m_protocolSupported);

		// Update progress bar.
		m_progress += 100;
		// This only reads the flag. It is set in updateScreenDeviceXferTypeTable, which must have
		// run first.
		this.updateProgress( m_progress );	
		
		return m_protocolSupported;
	}




	/**
	 * Updates the screen display with the log types received from the
	 * Log File Download Table.
	 *
	 */	
	public void updateDeviceSupportedErrorLogs( int g_error, String[] g_fileName,
												 Integer[] g_fileParseType, 
												 Integer[] g_translationFileIndex,
												 Integer[] g_fileCompression,
												 Integer[] g_fileProtocolXferIndex,
												 String[] g_fileTypeNames)
	{
		Audit.audit(1009, FILE, "Enter updateDeviceSupportedErrorLogs(): " +
					"g_fileName = " + g_fileName + " g_fileParseType = " +
					g_fileParseType + " g_translationFileIndex = " + g_translationFileIndex	+
					" g_fileCompression = " +  g_fileCompression	+ " g_fileProtocolXferIndex " +
					"= " + g_fileProtocolXferIndex + " g_fileTypeName = " + g_fileTypeNames );
	
		if( g_error == 0 )
		{
			// Copy the values of received array into member arrays.
			m_fileName = g_fileName;
			// These are plain assignments, so the members share the caller's arrays. All five
			// arrays, and the combo names added below, are indexed by the same row.
			m_fileParseType = g_fileParseType;
			m_translationFileIndex = g_translationFileIndex;
			m_fileCompression = g_fileCompression;
			m_fileProtocolXferIndex = g_fileProtocolXferIndex;
			
			// Initially Set the selected index to first External log file of 
			// combo box content. 
			int selectedIndex = -1;
			
			try
			{
				// Find out the External log file with PULL as supported protocol.
				for( int logCnt = 0; logCnt < m_fileParseType.length; logCnt++ )
				{
					// The default selection is the first external log that uses the FTP pull row
					// found earlier.
					if( (m_fileParseType[logCnt].intValue() == EXTERNAL) &&
					  ( m_fileProtocolXferIndex[logCnt].intValue() == m_protocolXferIndex))
					{
						selectedIndex = logCnt;
						// This is stored 1-based, matching getScreenSelectedErrorLog, so
						// ReportTypeHandler sees the default selection as unchanged.
						m_currSelectedLog = logCnt + 1;
						break;
					}
				}

				// Fill Internal/External log type to combo box.
				for(int sel = 0; sel < g_fileTypeNames.length; sel++)
				{
					// Combo entry i must describe table row i, because the 1-based selection
					// indexes the file arrays.
					m_typeOfStatusReportCbBox.addItem(g_fileTypeNames[sel]);
				}

				if( selectedIndex == -1)
				{
					// Log the info !Device does not support External error log
					Audit.audit(1001, FILE,
						"Unable to find an External log type with supported protocol");	

					abortProcess( -262168 );

					// Set the report table invalid.
					disableReportTable();
					
					// Set the current selected log to internal.
					m_currSelectedLog = INTERNAL;
					// This assumes row 0 is the internal log. If no names were received,
					// setSelectedIndex throws and the handler below aborts with -262167, and the
					// listener is not re-added.
					m_typeOfStatusReportCbBox.setSelectedIndex(INTERNAL - 1 );
				}
				else
				{
					// Set the selected index to External file Log type.
					m_typeOfStatusReportCbBox.setSelectedIndex( selectedIndex);
        			// The selection is set before the listener is added at the end of this block,
        			// so these programmatic selections do not reach ReportTypeHandler.
        			m_tableTitleLbl.setText( TABLE_TITLE +
						(String)m_typeOfStatusReportCbBox.getSelectedItem() );
				}

				// Add the action listener to the combo box.
				m_typeOfStatusReportCbBox.addActionListener( m_reportTypeHandlerAction );
			}
			catch ( Exception g_ex )
			{
				Audit.audit(1001, FILE, "Encountered " +
					g_ex.toString() + " when processing the Log File Download Table data" );
				abortProcess( -262167 );
			}
		}
		else
		{
			Audit.audit(1001, FILE, "Get Log File Download Table return error " +
				g_error );
			abortProcess( g_error );
		}

		// Update the progress after the Table contents are read.
		m_progress += 100;
		// Progress advances even after an abort, but updateProgress ignores it then.
		this.updateProgress( m_progress );	

		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

		Audit.audit(1010, FILE, "Exit updateDeviceSupportedErrorLogs()" );
	}



	/**
	 * Gets the arguments to be sent to send command for BUILD cmd.
	 *
	 * @return the command arguments for building a Status Report;
	 */		
	public Object[] getBuildCmdArguments()
	{
		// Returns {".N", "1"}, where N is the 1-based selection. With the second entry selected,
		// this gives {".2", "1"}.
		Audit.audit(1009, FILE, "Enter getBuildCmdArguments()" );
		
		// Update the progress bar.
		m_progress += 100;
		this.updateProgress( m_progress, "Building report. Please wait.." );

		// Set the command index with the selected report type 
		// and Command Build type.
   		Object[] values = { "." + this.getScreenSelectedErrorLog(),
    						String.valueOf( DEVICE_ERRORLOG_BUILD_CMD) };

		Audit.audit(1010, FILE, "Exit getBuildCmdArguments(): return = " + values );
			
		return values;
	}



	/**
	 * Handles the error received after send command for BUILD is made.
	 *
	 */
	public void buildCmdUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter buildCmdUpdate(): error = " +
					g_error ); 
		
		if( g_error == 0 )
		{
			m_progress += 100;
			this.updateProgress( m_progress );	
		}
		else
		{
			Audit.audit(1001, FILE, "Send build command returned error " +
				g_error );
			abortProcess( g_error );
			// After an abort, the listener is told that processing ended.
			this.notifyGuiListener();
		}
		
		// Set the mouse back to default cursor
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		
		Audit.audit(1010, FILE, "Exit buildCmdUpdate()" );
   	}

	
	
	/**
	 * Gets the arguments to be sent to send command for TRANSFER cmd.
	 *
	 * @return the command arguments for transferring a Status Report;
	 */		
	public Object[] getTransferCmdArguments()
	{
		Audit.audit(1009, FILE, "Enter getTransferCmdArgument()" );
		
		// Update the screen message on progress of the report.		
		m_progress += 100;
		this.updateProgress( m_progress, "Initialize file transfer. Please Wait.." );	
		
    	Object[] values = { "." + this.getScreenSelectedErrorLog(),
    						String.valueOf( DEVICE_ERRORLOG_TRANSFER_CMD) };
    						
		Audit.audit(1010, FILE, "Exit getTransferCmdArgument(): return = " +
					values );
			
		return values;
	}



	/**
	 * Handles the error received after send command for TRANSFER is made.
	 *
	 */	
	public void transferCmdUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter transferCmdUpdate(): error = " +
						g_error ); 
		
		if( g_error == 0 )
		{
			m_progress += 200;
			this.updateProgress( m_progress );	
		}
		else
		{
			Audit.audit(1001, FILE, "Send transfer command returned error " +
						g_error );
			abortProcess( g_error );
			this.notifyGuiListener();
		}
		
		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

		Audit.audit(1010, FILE, "Exit transferCmdUpdate()" );
   	}



	/**
	 * This method checks to the see if device agent state is 
	 * BUILDCOMPLETE.
	 * @return true - Agent in BUILDCOMPLETE state.
	 *	       false - Agent not in BUILDCOMPLETE state.
	 */
	public boolean isAgentStateBuildComplete()
	{
		Audit.audit(1009, FILE, "Enter isAgentStateBuildComplete()" );	
		
		// Update the progressbar on the screen.
		m_progress += 100;
		this.updateProgress( m_progress );	

		// There is no status check before this, but after an abort the polling loop does not run
		// and false is returned.
		boolean returnVal = this.isAgentStateEqualsTo( BUILDCOMPLETE );

		// Check if returned value if the state is proper
		if( returnVal )
		{
			// Update the progressbar on the screen.
			m_progress += 100;
			this.updateProgress( m_progress, "Build process completed.." );	
		}
			
		Audit.audit(1010, FILE, "Exit isAgentStateBuildComplete(): return = " +
				  returnVal );
		return returnVal;
	}



	/**
	 * This method checks to the see if device agent state is 
	 * TRANSFERING.
	 * @return true - Agent in TRANSFERING state.
	 *	       false - Agent not in TRANSFERING state.
	 */
	public boolean isAgentStateTransfering()
	{
		Audit.audit(1009, FILE, "Enter isAgentStateTransfering()" );
		
		boolean returnVal = false;

		// Proceed if error log status is true.
		if( m_errorLogProcessStatus )
		{
			// Update progress bar.
			m_progress += 100;
			this.updateProgress( m_progress );	

			returnVal = this.isAgentStateEqualsTo( TRANSFERING );
		}
			
		Audit.audit(1010, FILE, "Exit isAgentStateTransfering(): return = " +
						returnVal );
		return returnVal;
	}
	



	/**
	 * This method gets the file path (both device and local) to be 
	 * used for get command.
	 * @return  Object[2] - local file name, device file name
	 */		
	public Object[] getDeviceFilePath()
	{
		Audit.audit(1009, FILE, "Enter getDeviceFilePath()" );
		
		Object[] values = null;
		
		// Get the selected error log index.
		int index = getScreenSelectedErrorLog();

		// Update progress bar message.
		m_progress += 700;
		this.updateProgress( m_progress, "Transferring report..." );

		// With nothing selected, null is returned and no transfer paths are built.
		if( index > 0 )
		{
			values = new Object[2];
			
			// If we are doing an external error log transfer then use the
			// expected file name for the error log, else use user file name
			if( isReportTypeExternal() )
			{
				// Set the Local filename to LOCAL_ERRORLOG_FILE.
				values[0] = LOCAL_ERRORLOG_FILE;				
			}
			else
			{
				// Internal logs are fetched straight to the file the user picked in
				// isFileNameSelected. External logs go to errorlog.xml and are parsed into the
				// table afterwards.
				values[0] = m_userLogFileName;				
			}
				
			// Set the source file path
			values[1] = m_fileName[index - 1];
		}
		
		Audit.audit(1010, FILE, "Exit getDeviceFilePath(): return = " +
					( values == null ? "null" : values[0] + " " + values[1] ) );
		
		return values;
	}



	/**
	 * Handles the error received after ftp get command is made.
	 *
	 */	
	public void ftpGetErrorLogUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter ftpGetErrorLogUpdate(): error = " +
						g_error ); 
		int returnValue = 0;
		
		// Both progress updates in this branch add to m_progress without storing the result. Once
		// m_progress is 500 or more, the final +2000 reaches the 2500 maximum, and ProgressMonitor
		// closes itself when progress reaches its maximum.
		if( g_error == 0 )
		{
			// Update progress with a message indicating the FTP of file complete
			this.updateProgress( m_progress + 600, "Transfer complete..." );	
			
			// Process External error log after successfull FTP transfer.
			if( isReportTypeExternal() )
			{
				returnValue = populateErrorLogTable( LOCAL_ERRORLOG_FILE );
				if( returnValue != 0)
				{
					// -100 re-parses the same file until some other code comes back. After that,
					// only the untranslated-entries popup is shown.
					if( returnValue == -100 )
	        		{
						while ( returnValue == -100 )
						{
							returnValue = 
								populateErrorLogTable( LOCAL_ERRORLOG_FILE );
						}
						
						m_errorPopup.display( "Some entries not translated. Update DTD file." );
					}
					else
					{
						// Abort the process if error returned.
						abortProcess( -262174 );
						m_tableTitleLbl.setText( TABLE_TITLE + "N/A" );
					}
				}
				else
				{
					// Set the selected report type as table title
					m_tableTitleLbl.setText( TABLE_TITLE +
						(String)m_typeOfStatusReportCbBox.getSelectedItem() );					
				}
			}
			
			// Update progress bar.
			this.updateProgress( m_progress + 2000 );	

			// After process of all error logs. 
			// Enable all screen action components.
			enableActionComponents();
	        }
	        else
	        {
			Audit.audit(1001, FILE, "FTP Get command returned error "
					    + g_error );
	    	abortProcess( g_error );
			this.notifyGuiListener();
	        }
		
		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
			
		Audit.audit(1010, FILE, "Exit ftpGetErrorLogUpdate()" );
	}



	/**
	 * This method sends a confirmation popup to the user before 
	 * clearing the selected log from the agent.
	 *
	 */	
	public boolean confirmClearLogs()
	{
		Audit.audit(1009, FILE, "Enter confirmClearLogs()" );
		
		boolean status = false;
		
    	ConfirmationPopup confirmPopup = new ConfirmationPopup();
	
		// Returns true only if the user confirms in the popup.
		confirmPopup.display( "Do You Really Wish To Clear This Log From The Device?" );
    
		// get the response of the user
		status = confirmPopup.getStatus();
			
		Audit.audit(1010, FILE, "Exit confirmClearLogs(): return = " + status );
		
    	return status;
  	}

	
	
	/*
	 * Reset the progressbar which is used for getting the ErrorLog.
	 */
	void resetProgressBar()
	{
		Audit.audit(1009, FILE, "Enter resetProgressBar()" );

    	// Open the Status Report Progress Monitor to show the user 
    	//	on screen info on the progress of the Status Report.
		m_statusReportProgressMonitor = new ProgressMonitor( this,
			"Report Processing Status", "", 0,
			2500 );
    	
    	// Unlike startProcessStatus, the popup waits 30 ms before deciding to show.
    	m_statusReportProgressMonitor.setMillisToDecideToPopup( 30 ); 
    	m_statusReportProgressMonitor.setMillisToPopup( 0  );

		m_statusReportProgressMonitor.setNote( "Getting Report Information from device.." );
		m_progress = 20;
		// The flag is set true only on the line after this call. So this first setProgress takes
		// effect only if the previous run ended without an abort.
		this.updateProgress( m_progress );

		m_errorLogProcessStatus = true;
		
		// Disable screen action components
		disableActionComponents();		
		
		Audit.audit(1010, FILE, "Exit resetProgressBar()" );
	}




	/**
	 * Start of the processing done for the selected file type (Save/Clear)
	 * operation.
	 *
	 */	
	public Object[] startLogProcess()
	{
		Audit.audit(1009, FILE, "Enter startLogProcess()" );
		
    	Object[] values = { "." + this.getScreenSelectedErrorLog(),
							null };

		// The second argument is left null for the caller to fill in. The progress bar is reset
		// before the values are returned.
		resetProgressBar();

		Audit.audit(1010, FILE, "Exit startLogProcess(): values = "
					   + values );
			
		return values;    	
	}



	/**
	 * Gets the arguments to be sent to send command for CLEAR cmd.
	 *
	 * @return the command arguments for clearing a Status Report;
	 */		
	public Object[] getClearLogCmdArguments()
	{
		Audit.audit(1009, FILE, "Enter getClearLogCmdArguments()" );

		// Set the command index with the selected report type 
		// and Command Clear type.
   		Object[] values = { "." + this.getScreenSelectedErrorLog(),
    						String.valueOf( DEVICE_ERRORLOG_CLEAR_CMD) };
		
		// Update progress bar. 
		m_progress += 300;
		this.updateProgress( m_progress, "Clearing report from device.." );	
    	 	
		Audit.audit(1010, FILE, "Exit getClearLogCmdArguments(): values = "
					 + values );
			
		return values;
	}



	/**
	 * Handles the error received after send command for CLEAR is made.
	 *
	 */	
	public void clearCommandUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter clearCommandUpdate(): error = " +
						 g_error ); 

		if( g_error == 0 )
		{
			// Update progress bar. 
			m_progress += 500;
			this.updateProgress( m_progress );	
		}
		else
		{
			Audit.audit(1002, FILE, "Send clear command returned error " +
						  g_error );
			abortProcess( g_error );
		}
		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		
		Audit.audit(1010, FILE, "Exit getClearLogCmdArguments()" );
   	}
		



	/**
	 * This method checks to the see if device agent state is 
	 * CLEARED.
	 * @return true - Agent in CLEARED state.
	 *	       false - Agent not in CLEARED state.
	 */
	public boolean isAgentStateCleared()
	{
		Audit.audit(1009, FILE, "Enter isAgentStateCleared()" );	
	
		boolean returnVal = false;

		if( m_errorLogProcessStatus )
		{
			// Update progress bar. 
			m_progress += 300;
			this.updateProgress( m_progress, "Clearing Log ..." );	

			returnVal = this.isAgentStateEqualsTo( CLEARED );

			// Update progress bar. 
			m_progress += 800;
			// The table is blanked whenever the wait ran, whether or not the cleared state was
			// reached.
			this.updateProgress( m_progress, "Clearing Log ..." );	

			// Clear the table contents on the screen
			clearTable();
		}
		
		// Enable all screen action components.
		enableActionComponents();
			
		Audit.audit(1010, FILE, "Exit getClearLogCmdArguments()" );
		return returnVal;
	}



	/**
	 * Handles the error received after send command for IDLE is made
	 * after clear process of a log is made at the device.
	 *
	 */	
	public void clearLogIdleCmdUpdate( int g_error )
	{
		Audit.audit(1009, FILE, "Enter clearLogIdleCmdUpdate(): error = "
						 + g_error );
				
		if( g_error == 0 )
		{
			// +2000 reaches the 2500 maximum once m_progress is 500 or more, which closes the
			// progress monitor.
			m_progress += 2000;
			this.updateProgress( m_progress );
		}
		else
		{
			abortProcess( g_error );
		}
		
		// Set the mouse back to default cursor
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
			
		Audit.audit(1010, FILE, "Exit clearLogIdleCmdUpdate()" );
	}



	/**
	 * Handles the received current status of the agent before
	 * processing a new request of Successive action of error
	 * log process.
	 *
	 */
	public void startProcessUpdate( int g_error, Integer g_agentState )
	{
		Audit.audit(1009, FILE, "Enter startProcessUpdate(): error = " +
						 g_error + " g_agentState = " + g_agentState );
		
		// Abort if the agent is busy or an error was received.
		if( g_error == 0 )
		{
			int state = g_agentState.intValue();
			// Only the busy states abort. Idle, complete, cleared and failure states let the new
			// request proceed.
			if(  state == DEVICE_AGENT_STATE_BUILDING ||
				 state == DEVICE_AGENT_STATE_CLEARING ||
			 	 state == DEVICE_AGENT_STATE_TRANSFERING )
			{
				// Abort the process and display the corresponding error.
				abortProcess( -262173 );
			}
		}
		else
		{
				abortProcess( g_error );
		}

		// Set the mouse back to default cursor.
		m_window.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
		
		Audit.audit(1010, FILE, "Exit startProcessUpdate()" );
	}
			



	/*
	* Puts up a file choosing dialog box.  Returns true if the user approved
	* a valid file.  The selected file name is held in a string called
	*    m_userLogFileName
	*/
	public boolean isFileNameSelected()
	{
		Audit.audit(1009, FILE, "Enter isFileNameSelected()" );

		// process question file
		JFileChooser fileChooser = new JFileChooser( 
			PathConstants.CSS_LOGS_CHAIN.toString() );

		// The dialog opens in the logs folder given by PathConstants.
		final int retValue = fileChooser.showSaveDialog( m_window ); 
	
		// If ok is clicked
		if( retValue == JFileChooser.APPROVE_OPTION )
		{
			// Get the prefered file name and assign it to the member
			m_userLogFileName = fileChooser.getSelectedFile().getPath();

			// If invalid file return false
			if( !CSSUtilities.isValidLogFile(fileChooser.getSelectedFile(),
								m_errorPopup ) )
			{
				// m_userLogFileName has already been set above, so it holds the rejected path
				// after a false return.
				return false;
			}
		}
		
		Audit.audit(1010, FILE, "Exit startProcessUpdate()" );
		
		if( retValue == JFileChooser.APPROVE_OPTION)
		{
			return true;
		}
		
		return false;
	}




    /**
	* Write the contents of the table into a user chosen file.
    */
	public boolean writeLogToFile()
	{
		Audit.audit(1009, FILE, "Enter writeLogToFile()" );

		FileWriter fileWriter = null;
		JFileChooser fileChoose = new JFileChooser( 
			PathConstants.CSS_LOGS_CHAIN.toString() );

		// if a file choosen, lets save the log
		if( fileChoose.showSaveDialog( m_window )==JFileChooser.APPROVE_OPTION )
		{
			try
			{
				// If invalid file return false
				if( !CSSUtilities.isValidLogFile(fileChoose.getSelectedFile(),
								m_errorPopup ) )
				{
					return false;
				}
				
				// The file is created or overwritten. The two header lines are written before the
				// table rows.
				fileWriter = new FileWriter( fileChoose.getSelectedFile() );
				
				//Write the header info to top of the file
				fileWriter.write( "Station Name: " + 
					m_stationNameLblValue.getText() +"\n" );
				// The header values are taken from the labels as displayed, so "N/A" is written
				// when no value was received.
				fileWriter.write( "Report Date/Time: " +
					m_dateTimeLblValue.getText() +"\n" );


				//Invoke write method of the model
				m_statusReportTblMdl.writeTableTofile( fileWriter );

				// A failed write shows here, before close: a close that fails keeps the file open.
				fileWriter.flush();
				fileWriter.close();
			}
			catch( Exception g_ex )
			{
				// an error occured during save
				Audit.audit(1002, FILE, "Encountered " +
					g_ex.toString() + " while saving log to file" );

				// release the file the failed save opened
				if( fileWriter != null )
				{
					try
					{
						fileWriter.close();
					}
					catch( Exception g_closeEx )
					{
						// the save has failed already
					}
				}
				
				// A save failure goes through abortProcess, so a progress monitor must exist.
				abortProcess( -262180 );
			}
		}
		
		Audit.audit(1010, FILE, "Exit writeLogToFile()" );
		// Returns false on every path, including a successful save.
		return false;
	}
	
        


	/**
	 * Clicks the Save log Button matching the selected report type.
	 * @return true - always.
	 */	
	public boolean setSaveBtnType()
    {
		Audit.audit(1009, FILE, "Enter setSaveBtnType()" );

    	boolean status = true;

		// doClick fires the hidden button's listeners, which run the save for that log type. If
		// neither type matches, nothing is clicked and true is still returned.
		if( isReportTypeInternal() )
		{
			// Click the Save Internal Log Button on screen.
			m_saveIntLogBtn.doClick();
		}
		else if( isReportTypeExternal() )
		{
			// Click the Save External Log Button on screen.
			m_saveExtLogBtn.doClick();
		}
			
		Audit.audit(1010, FILE, "Exit setSaveBtnType()" );
			
    	return status;
    }



	/**
	 * Checks for the type of report selected is internal.
	 * @return true - if Report selected is internal.
	 * 		   false - otherwise
	 */
	public boolean isReportTypeInternal()
	{
		Audit.audit(1009, FILE, "Enter isReportTypeInternal()" );
		
		boolean returnValue = false;
		
		// Get the selected error log index.
		int index = getScreenSelectedErrorLog();
		
		// Return appropriate value if the selected index is Internal.
		try
		{
			// An index greater than 0 exists only after updateDeviceSupportedErrorLogs has filled
			// the combo box, so m_fileParseType is set by then.
			if( index > 0 && m_fileParseType[ index - 1 ].intValue() == INTERNAL )
			{
				returnValue =  true;
			}
		}
		catch( NumberFormatException g_nfe )
		{
			Audit.audit( 1002, FILE, "Caught NumberFormatException "
							+ "while checking parse type value" );
		}
		
		Audit.audit(1010, FILE, "Exit isReportTypeInternal(): return = " +
						returnValue );
 
		return returnValue;
	}

	
	
	/**
	 * Checks for the type of report selected is external.
	 * @return true - if Report selected is external.
	 * 		   false - otherwise
	 */
	public boolean isReportTypeExternal()
	{
		Audit.audit(1009, FILE, "Enter isReportTypeExternal()" );
		
		boolean returnValue = false;
		
		// Get the selected error log index.
		int index = getScreenSelectedErrorLog();
	
		// Return appropriate value if the selected index is External.
		try
		{
			if( index > 0 && m_fileParseType[ index - 1 ].intValue() == EXTERNAL )
			{
				returnValue =  true;
			}
		}
		catch( NumberFormatException g_nfe )
		{
			Audit.audit( 1002, FILE, "Caught NumberFormatException "
							+ "while checking parse type value" );
		}
		
		Audit.audit(1010, FILE, "Exit isReportTypeExternal(): return = " +
						returnValue );
 
		return returnValue;
	}


	/**
	 * Creates and populates an errorlog table with data from the specified
	 * errorlog file.
	 *
	 * @param g_fileName the file name to the errorlog file
	 * @return the parse error if there is one
	 */
	public int populateErrorLogTable( String g_fileName )
	{
    	Audit.audit(1009, FILE, "Enter populateErrorLogTable(): filename = " +
	         g_fileName  );
		
		int ret=0;
		
		ErrorLogsDataHandler eldata = null;

       	// create a new error log data handler
		eldata = new ErrorLogsDataHandler();

        m_reportTable.repaint();

		// Get the name of the active DTD file and the one
		// that created in the error log
		String activeDTDFileName = ErrorLogUtilities.getDtdFileName();
		// The DTD named inside the downloaded log is compared, ignoring case, with the active one.
		// When they differ, the active DTD file is renamed before parsing.
		String downloadDTDFileName =
			eldata.getDtdFileNameFromErrorLog( g_fileName );

		// if they dont match, re-name the active to reflect the package
		//	thats currently running.
    	if( !downloadDTDFileName.equalsIgnoreCase( activeDTDFileName ) )
		{
    		ErrorLogUtilities.renameDtdFile( activeDTDFileName,
                                             downloadDTDFileName );
		}

		try
		{
    		// 0 means the file parsed. -1 is replaced by the result of recoverDtdFile.
    		// ftpGetErrorLogUpdate re-parses on -100.
    		ret = eldata.parseErrorLogFile( g_fileName );

			if( ret == 0 )
			{
		    	Vector tableData = eldata.getParsedTableData();

        		StatusReportTableModel srTblMdl = 
					StatusReportTableModel.setTableNewValues( tableData );

				// The wrapper and the table each get their own model built from the same data. The
				// header info below is set only on the table's model, while writeLogToFile writes
				// from the wrapper.
				m_statusReportTblMdl = 
					new FilterableTableModel( srTblMdl );
    			
				m_reportTable.setModel( 
					StatusReportTableModel.setTableNewValues( tableData ) );
				
				((StatusReportTableModel)m_reportTable.getModel()).setHeaderInfo(
						eldata.getHeaderInfo()) ;
        	    
				// Add tool tip text to the columns. 
	   			int colCnt = 
					((StatusReportTableModel)m_reportTable.getModel()).getColumnCount();
				String[] colsArray =
	    	   		((StatusReportTableModel)m_reportTable.getModel()).getColumsArray();
        	    
        	    for (int cnt = 0; cnt < colCnt; cnt++)
				{	
		    		TableColumn column =
						m_reportTable.getColumnModel().getColumn(cnt);

		    		TableCellRenderer tcr = column.getHeaderRenderer();

		    		if( tcr instanceof DefaultTableCellRenderer )
		    		{
		        		((DefaultTableCellRenderer)tcr).setToolTipText(colsArray[cnt] );
		    		}

					String crHdrValue = column.getHeaderValue().toString();

					if( crHdrValue.equals( "Occurrence Time" ))
					{
						column.setMinWidth(  155 );
						column.setPreferredWidth( 155 );
						column.setMinWidth( 155 );
					}
					else if( crHdrValue.equals( "Description" ))
					{
						column.setMinWidth(  290 );
						column.setPreferredWidth( 290 );
						column.setMinWidth( 290 );
					}
					else
					{
						column.setMinWidth(  70 );
						column.setPreferredWidth( 70 );
						column.setMinWidth( 70 );
					}
		    	}
				
				// Remove the drag option of the columns.
				m_reportTable.getTableHeader().setReorderingAllowed(false);

				// revalidate lets the scroll pane pick up the new column widths.
				m_reportTable.revalidate();
			}
			else
			{
				Audit.audit(1002, FILE, "Parse error log file return" +
					" error = " + ret  );

				if( ret == -1 )
				{
					ret = eldata.recoverDtdFile();
				}
				
				enableActionComponents();
			}
		}
		catch( Exception g_ex )
		{
			Audit.audit(1001, FILE, "Encountered " + g_ex.toString()
						+ " while populating the error log table" );
			enableActionComponents();
			// Any exception is reported as -1. This is not passed to recoverDtdFile, and
			// ftpGetErrorLogUpdate treats it as a failed parse.
			ret=-1;
		}
		
		Audit.audit(1010, FILE, "Exit populateErrorLogTable(): return = " +
                	ret  );

		return ret;
	}



	/**
	 * Sets the listener that notifyGuiListener tells when the report processing has ended.
	 */
	public void addActionListener( ActionListener g_listener )
	{
		m_actionListener = g_listener;
	}

	/**
	 * Notifies the listener that the report processing has ended.
	 */
	public void notifyGuiListener()
	{
		Audit.audit(1009, FILE, "Enter notifyGuiListener()" );

		// m_actionListener is stored as an Object and cast, so it must be an ActionListener. The
		// screen is re-enabled whether or not a listener is set.
		ActionEvent event = new ActionEvent( this, 0, "" );

		// if a listener exists, talk back to it
		if( m_actionListener!=null )
		{
			// cast the action listener back to the correct object
			( ( ActionListener )m_actionListener ).actionPerformed( event );
		}
		
		// Enable all screen components
		enableActionComponents();
		
		Audit.audit(1010, FILE, "Exit notifyGuiListener()" );			    
	}




	/**
	 * Start the screen.
	 */
	public void startScreen()
	{
		Audit.audit(1009, FILE, "Enter/Exit startScreen()" );
	}
   


 	/**
	 * Close the screen.
	 */
	public void closeScreen( boolean g_cleanup )
	{
		Audit.audit(1009, FILE,
					"Enter closeScreen(): g_cleanup = " + g_cleanup );
		
		if( g_cleanup )		
		{
			// Set the window to closed.
			try
			{
				// If the close is vetoed, the frame stays open and nothing else happens.
				m_window.setClosed( true );
			}
			catch( PropertyVetoException g_ex )
			{
				// veto is ignored
			}
		}
		else
		{
			// Hide the Screen.
			m_window.setVisible( false );
		}
		
		Audit.audit(1010, FILE, "Exit closeScreen()" );
	}



    /**
    * Combo box action listener class.
    */
	class ReportTypeHandler implements ActionListener
	{
		/**
         * Update the screen information after a new entry is selected.
		 */
		public void actionPerformed( ActionEvent g_ae )
		{
			Audit.audit(1009, FILE,
							"Enter ReportTypeHandler::actionPerformed()" );

			// Check for the component source before further processing
			if( g_ae.getSource() == m_typeOfStatusReportCbBox )
			{
				// Check if current selected log is same as previously selected.
				int errorLogId = 	getScreenSelectedErrorLog();
				// The combo box also fires when the same entry is chosen again. Comparing with
				// m_currSelectedLog skips the reload in that case.
				if( errorLogId != m_currSelectedLog )
				{
					// Set the current selected Error log. 
					m_currSelectedLog = errorLogId;


					// Internal logs cannot be shown in the table. They can only be saved to a
					// file.
					if( isReportTypeInternal() )
					{
						// Clear the contents of the report table.
						clearTable();

						// Disable the report table
						disableReportTable();
	
						// Set the Table name to display the message.
						m_tableTitleLbl.setText( INT_REPORT_MSG );

						}
					
					// Check for the PULL protocol and compression of the selected Log.
					else if( m_fileProtocolXferIndex[errorLogId - 1 ].intValue() ==
							 m_protocolXferIndex  &&
							m_fileCompression[errorLogId - 1].intValue() == COMPRESSION_TYPE_NONE )
					{
						enableReportTable();

						// Loading the report is left to the Refresh button's listeners. The click
						// runs them at once on this thread.
						m_refreshBtn.doClick();
					}
					else
					{
						// Clear the table if enabled
						if( m_reportTable.isEnabled() )
						{
							clearTable();
						}

						// Disable the report table.
						disableReportTable();
						
						// A log that does not use the FTP pull row, or that is compressed, is
						// refused. abortProcess requires a progress monitor to exist.
						abortProcess( -262168 );
					}				
				}
			}

			Audit.audit(1010, FILE,
							"Exit ConnectTypeHandler::actionPerformed()" );

		}
	}
}
