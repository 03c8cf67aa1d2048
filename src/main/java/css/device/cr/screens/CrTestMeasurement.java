package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTabbedPane;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.cr.tables.CrTranslationInfoRules;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
* The CrTestMeasurement class displays various transmitter test patterns and receiver 
* BER test to help users verify the station's overall operation. Users must set 
* the station into Service Mode to transmit various test patterns or 
* run any receiver BER tests. Users must set the station back to Normal Mode
* to resume normal operation. The CrTestMeasurement class is a JPanel that contains 
* two tabbed panels; one panel is the ASTRO test patterns and the other panel is the 
* ASTRO BER and RSSI report. The CrTestMeasurement class performs service or 
* operational state changes and updates the GUI, and forwards the real time 
* RSSI, frequency offset, BER and test pattern updates to its panels.
*/
public class CrTestMeasurement extends JPanel
implements CssConstants, CrTranslationInfoRules, DeviceErrorCodes,
DeviceConstants, CssErrorCodes,Serviceable
{
	//------------------------------------------------------------------------------------
	// Constants for this class
	//------------------------------------------------------------------------------------
	private static final String FILE = "CrTestMeasurement"; 
	private final String MENU_ITEM_NAME = "Test And Measurement Screen";

	private final int ZERO_INDEX = 0;
	private final int ONE_INDEX = 1;

	private static final String m_serviceModeMessage = "Note: When service and measurements are completed, " +
	                                                   "return the station to Normal Mode.";
	private static final String m_normalModeMessage = "Note: The station must be set to Service Mode to " +
                                                      "transmit Tx test patterns or perform Rx BER tests."; 
	private static final String m_astroTestTabName = "ASTRO Test Patterns";
	private static final String m_astroBerRssiTabName = "ASTRO BER & RSSI Report";

	// Main device operation labels
	private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
	private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
	private static final String m_normalModeStatus = "Note: Station is in Normal Mode";
	private static final String m_serviceModeStatus = "Note: Station is in Service Mode";


	//------------------------------------------------------------------------------------
	//Declaration of data types
	//------------------------------------------------------------------------------------
	//
	// Main test and measument GUI components
public CrAstroTestPanel m_astroTestPanel;
public CrAstroBerAndRssiReportPanel m_astroBerAndRssiReportPanel;

public CssJTabbedPane m_testMeasurementTab;

	// Main device operation mode deviceOperationPanel GUI components
public JButton m_modeBtn;
private JLabel m_modeMessageLbl;
private JLabel m_modeStatusLbl;

//------------------------------------------------------------------------------------
//Declaration of global variables
//------------------------------------------------------------------------------------
//
//Main internal window reference
public UIInternalFrame m_window = null;

//Error and confimation popups for this class
public static ErrorPopup errorPopup = new ErrorPopup();
/**
 * These popups are static and shared by every instance. getStatus() reflects whichever display()
 * ran last, so the order of display and status calls matters.
 */
public static ConfirmationPopup cPop = new ConfirmationPopup();

	// The following variables are for station's mode operation 
boolean m_normalMode = true;
/**
 * This is true only between a confirmed mode request and the next mode update, failed update or
 * mode error.
 */
boolean m_modeChange = false;


/**
 * <b>CrTestMeasurement.</b>
 *<p>
 * The contructor for this class.
 *
 */
public CrTestMeasurement()
{
	Audit.audit(1009, FILE, "Enter CrTestMeasurement:constructor");

	Audit.audit(1010, FILE, "Exit CrTestMeasurement:constructor");	
}

/**
 * <b>buildScreen.</b>
 *<p>
 * Builds all the GUI componets need for this screen.
 *
 * @param g_window the main internal window object where 
 *        the GUI component will be added
 * @param g_listener the status bar listener for the GUI components
 * @return 1
 */
public int buildScreen(UIInternalFrame g_window, StatusBarListener g_listener)
{
	Audit.audit(1009, FILE, "Enter CrTestMeasurement:buildScreen " 
				+ g_window + g_listener);

	// Initialize the main GUI layout
	setLayout(new GridBagLayout());
	m_window = g_window;

	// Initialize test and measurement panels
	m_astroTestPanel = new CrAstroTestPanel(this);
	// Each panel gets this screen as its owner and is built before it is added as a tab.
	m_astroBerAndRssiReportPanel = new CrAstroBerAndRssiReportPanel(this);

	m_astroTestPanel.buildScreen(m_window, g_listener);
	m_astroBerAndRssiReportPanel.buildScreen(m_window, g_listener);

	//Build tab
	m_testMeasurementTab = new CssJTabbedPane();
	// The tab order fixes the indices used elsewhere: 0 is the test patterns tab and 1 is the BER
	// & RSSI tab.
	m_testMeasurementTab.addTab(m_astroTestTabName, m_astroTestPanel);
	m_testMeasurementTab.addTab(m_astroBerRssiTabName, m_astroBerAndRssiReportPanel);

	//add the tabbed pane to the main screen
	GridBagAdder.add(this, m_testMeasurementTab,
					 ZERO_INDEX,ZERO_INDEX,
					 1.0,1.0,
					 1,1,
					 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,
					 0,0,0,0,0);

	

	// Build the font and mode section of test in measurement screen
	JPanel deviceOperationPanel = new JPanel();
	deviceOperationPanel.setLayout(new GridBagLayout());

	
	// Build the font and mode section of test in measurement screen
	m_modeMessageLbl = new JLabel(m_normalModeMessage);
	m_modeStatusLbl = new JLabel(m_normalModeStatus);
	
	GridBagAdder.add(deviceOperationPanel, m_modeStatusLbl,
					 ZERO_INDEX,ZERO_INDEX,
					 0.0,0.0,
					 1,1,
					 GridBagConstraints.WEST,GridBagConstraints.NONE,
					 3,0,0,0,0);
	
	GridBagAdder.add(deviceOperationPanel, m_modeMessageLbl,
					 ZERO_INDEX,ONE_INDEX,
					 0.0,0.0,
					 1,1,
					 GridBagConstraints.WEST,GridBagConstraints.NONE,
					 3,0,0,0,0);
		
	

	// Add the GUI components to respective panels
	m_modeBtn = new JButton(m_serviceModeBtnLblStr);	
	// The mode queries compare against this button's text, so the label strings and the button
	// text must stay the same. The 150 insets pad the button on both sides.
	GridBagAdder.add(deviceOperationPanel, m_modeBtn,
					 ZERO_INDEX,2,
					 0,0,
					 1,1,
					 GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
					 3,150,0,150,0);

	//Add the operational panel to the main screen
	GridBagAdder.add(this, deviceOperationPanel,
					 ZERO_INDEX,ONE_INDEX,
					 0.0,0.0,
					 1,1,
					 GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
					 3,5,3,0,0);

	//Register the status bar help text for the button
	g_listener.registerComponent(m_modeBtn,
			  "Click this button to change the station's mode");

	m_modeBtn.setToolTipText("Switches the Station between Normal and Service Modes");

	// Audit Exit	    
	Audit.audit(1010, FILE, "Enter CrTestMeasurement:buildScreen");		
	// buildScreen always returns 1.
	return 1;
}

/**
 * <b>initialize.</b>
 *<p>
 * Intializes the GUI components.
 *
 * @return 1
 */
public int initialize()
{
    Audit.audit(1009, FILE, "Enter CrTestMeasurement:initialize");
      
	// Tab 0 is selected every time the screen starts, before the panels are initialized.
	m_testMeasurementTab.setSelectedIndex(ZERO_INDEX);
	m_astroTestPanel.initialize();
	m_astroBerAndRssiReportPanel.initialize();

	Audit.audit(1010, FILE, "Exit CrTestMeasurement:initialize");
	
	// initialize always returns 1.
	return 1;
}


/**
 * <b>realTimeUpdate.</b>
 *<p>
 * Processes the real time updates from the engine
 * This method is called by the ScreenManager class.
 *
 * @param g_data the real time data object from the engine
 */
 public void realTimeUpdate(Object g_data)
 {

		RealTimeDataObject rtData = null; 
		Object modeVal = null;
		String name;
		byte[] statusBytes = new byte[4];

		Audit.audit(1009 , FILE , "Enter CrTestMeasurement:realTimeUpdate " + g_data);

		rtData = (RealTimeDataObject) g_data;

		// A null update is ignored. An object that is not a RealTimeDataObject fails the cast
		// above before this check.
		if (rtData != null)
		   {
			try
			   {
				// When an error code is present, the data entries are not read at all.
				if (rtData.getError() != 0)
				   {
							switch (rtData.getError())
							{
							case REAL_TIME_LINK_ERROR:
								// This error closes the screen only when no mode change is
								// pending. During a confirmed mode change it is expected, so only
								// the flag is cleared. Either way the flag ends up false, so the
								// next such error closes the screen.
								if (!m_modeChange)
								   {
									// This error requires an immediate close of the screen.
									errorPopup.display(STATION_NOT_ANSWERING);
									close();
								   }
								// Reset mode change flag.
								m_modeChange = false;

								break;

							default:
								break;
							}
						}
						else 
						{
							// Entry names are matched without regard to case, and unknown names
							// are skipped. Each matched value is cast to byte[], so a value of
							// another type throws ClassCastException.
							for (int i = 0; i < rtData.getSize(); i++)
									{
									 name = rtData.getName(i);
									 if (name.equalsIgnoreCase("rssiValue"))
									 {
									   statusBytes = (byte[]) rtData.getValue(name);
									   m_astroBerAndRssiReportPanel.updateRssiValue(statusBytes);
									 }
									 else if (name.equalsIgnoreCase("rfErrorValue"))
									 {
									   statusBytes = (byte[]) rtData.getValue(name);
									   m_astroBerAndRssiReportPanel.updateFrequencyOffset(statusBytes);
									 }
									 else if (name.equalsIgnoreCase("berValue"))
									 {
									   statusBytes = (byte[]) rtData.getValue(name);
									   m_astroBerAndRssiReportPanel.updateBerValue(statusBytes);
									 } 
									else if (name.equalsIgnoreCase("ErrorMessage"))
									{
										statusBytes = (byte[]) rtData.getValue(name);
										// The "ErrorMessage" entry goes to the test pattern panel,
										// not to the report panel.
										m_astroTestPanel.updateTestPattern(statusBytes);
									}
								}
						}
			   }
		catch (NotFoundException g_nf)
		   {
			// A missing entry stops processing of the rest of this update. It is only audited.
			Audit.audit(1002, "Object not found",	"CrTestMeasurement");
		   }
	   }
	   Audit.audit(1010, FILE, "Exit CrTestMeasurement:realTimeUpdate");
  }


/**
 * <b>closeScreen. </b>
 * <p>
 * Restores the main window to its default state and enables the menu item.
 * <p>
 * <br>
 * @param g_errorCreatingScreen error flag indicating screen closure.
 * @return  0 on success and -1 if there was an error.
 */
	public int closeScreen(int g_errorCreatingScreen)
	{
		int retCode = 0;

		Audit.audit(1009, FILE, "Enter CrTestMeasurement:closeScreen " + g_errorCreatingScreen);

		// A nonzero flag changes only the return code. The menu item is enabled either way.
		if (g_errorCreatingScreen != 0)
		{
			retCode = -1;
			Audit.audit(1002, FILE, "Failed to hide main window");
		}

		// Enable the menu item
		EngineUtilities.getMainApplicationWindow().enableActionItem("Test_And_Measurement_Screen");

		Audit.audit(1010, FILE, "Exit CrTestMeasurement:closeScreen " + retCode);   
		return retCode;
	}


/**
 * <b>close.</b>
 *<p>
 * Called by Serviceable interface to close the screen.
 * This method executes on the thread of the ScreenManager class.
 */
public void close()
{

	 Audit.audit(1009, FILE, "Enter CrTestMeasurement:close");

	//hide the window if it is showing
	if(m_window != null && m_window.isVisible())
	   {
			// The window is unlocked and hidden only if it is showing. removeScreen below runs in
			// every case, so a second close() still unregisters the screen.
			m_window.unlockWindow();
			m_window.setVisible(false);
			// update the dependent menu items
			CrServiceOperationalHandler.handleMenuItemDependencies(MENU_ITEM_NAME);
	   }

	ScreenManager.removeScreen(this);

	 Audit.audit(1010, FILE, "Exit CrTestMeasurement:close");
}

/**
 * <b>getSessionTable.</b>
 *<p>
 * Retrieves the session table from this screen to be registered
 * with the session manager, and returns it to the ScreenManager class.
 *
 * @return table the session table array where each element contains
 * an Object that is used by session manager.
 */
public Object[] getSessionTable()
{
	Object[] table = null;

	Audit.audit(1009,FILE,"Enter CrTestMeasurement:getSessionTable");

	// ScreenManager reads the slots in this order: session type, session priority, translation
	// rules.
	table = new Object[3];

	// Type and priority are both 0, and ZERO_INDEX is also 0.
	table[0] = new Byte((byte)0); //Dummy session type
	table[1] = new Byte((byte)ZERO_INDEX); // Dummy session priority
	table[2] = CrMeasurementRules; //translation rules
	

	Audit.audit(1010,FILE,"Exit CrTestMeasurement:getSessionTable "+table);

	return(table);
}

/**
 * <b>sessionStartedUpdate.</b>
 *<p>
 * Notifies the current window that a session has been established.
 * This method executes on the thread of the ScreenManager class.
 *
 * @param g_status the return status of the registerSession command
 * to the mode application.
 */ 
public void sessionStartedUpdate(int g_status)
{
	Audit.audit(1009,FILE,"Enter CrTestMeasurement:sessionStartedUpdate "+g_status);

	if(g_status != 0)
	{
		
	 //Show error popup       
	 PnmDialog.error(m_window,"unable_to_start_session");
		 
	 //Close screen
	 close();
	}
	
	Audit.audit(1010,FILE,"Exit CrTestMeasurement:sessionStartedUpdate");
}


/**
 * <b>updateMode.</b>
 *<p>
 * Notifies the current window of device mode change.
 *
 * @param g_status the status of the mode change, as received
 * from engine.
 * @param g_mode the new device mode.
 */

public void updateMode(int g_status, int g_mode)
{
	Audit.audit(1009,FILE,"Enter CrTestMeasurement:updateMode " + g_status + g_mode);

	if(g_status == 0)
	{
		// updateMode passes only a zero status, so both updateGui calls always take their success
		// branch from here. A mode value other than 5 or 2 is rejected and the screen is shut
		// down.
		if (g_mode == 5)
				updateGuiToServiceMode(g_status);
		else if (g_mode == 2)
				updateGuiToNormalMode(g_status);
		else
				{ // Mode is not acceptable
					PnmDialog.error(m_window, "device_is_in_unknown_mode");
					closeScreen(true);
				}
	}
	else
	{
	PnmDialog.error(m_window, "unable_to_get_mode");
	closeScreen(true);
	}

	// This runs on every path, including after closeScreen(true). It undoes the wait cursor set by
	// a confirmed userRequest().
	m_window.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

	Audit.audit(1010,FILE,"Exit CrTestMeasurement:updateMode");

 }

/**
 * <b>userRequest.</b>
 *<p>
 * Notifies the current window of a user request.
 * Note: This method is only allowed to return false.
 *
 * @return false
 */

public boolean userRequest()
{
	Audit.audit(1009,FILE,"Enter userRequest");

	//Display confirm dialog popup
	cPop.display(-327683);

	  //Check the user's answer
	  if(cPop.getStatus())
	  {
		  //Set corsur to processing
		 m_window.setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	  }
	  
	Audit.audit(1010,FILE,"Exit userRequest ");
  
	// This always returns false, even when the user confirms. A confirmation only switches to the
	// wait cursor, and its result is read later through cPop.
	return(false);
}

/**
* <b> isScreenInNormalMode.</b>
* <p>
* Returns if the screen is in Normal Mode while a mode change is pending.
* A confirmed user request marks a mode change as pending.
*
* return true if the screen is in normal mode else false
*/
public boolean isScreenInNormalMode()
{
   boolean bResult = false;

   Audit.audit(1009, FILE, "Enter CrTestMeasurement:isScreenInNormalMode");

   if (cPop.getStatus())
   {
	   m_modeChange = true;
   }

   if (m_modeChange)
   {
	   // The button names the mode it switches to, so "Change to Service Mode" means the station
	   // is in Normal Mode now. A true status on the shared confirmation popup comes from the last
	   // display of that popup, normally the one in userRequest(). It marks a mode change as
	   // pending, and later mode updates and the matching error use that flag.
	   bResult = (m_modeBtn.getText().equalsIgnoreCase( m_serviceModeBtnLblStr));
   }
  
   Audit.audit(1010, FILE, "Exit CrTestMeasurement:isScreenInNormalMode " + bResult);
   
   return bResult;
  
}

/**
* <b> isScreenInServiceMode.</b>
* <p>
* Returns if the screen is in Service Mode while a mode change is pending.
*
* return true if the screen is in service mode else false
*/
public boolean isScreenInServiceMode()
{
   boolean bResult = false;

   Audit.audit(1009, FILE, "Enter CrTestMeasurement:isScreenInServiceMode");

  
   if (m_modeChange)
   {
	   // This check never sets m_modeChange, so it returns true only after isScreenInNormalMode()
	   // or another path has marked a change as pending. The button reading "Change to Normal
	   // Mode" means the station is in Service Mode.
	   bResult = (m_modeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr));
   }
  
   Audit.audit(1010, FILE, "Exit CrTestMeasurement:isScreenInServiceMode " + bResult);
   
   return bResult;
  
}

/**
* <b> updateGuiToServiceMode.</b>
* <p>
* Updates the GUI and its components to service mode.
*
* g_status (int type): engine return status
*
* return none
*/
public void updateGuiToServiceMode(int g_status)
{
    Audit.audit(1009, FILE, "Enter CrTestMeasurement:updateGuiToServiceMode " + g_status);

	if (g_status == 0)
	{
		m_normalMode = false;

		m_modeBtn.setText(m_normalModeBtnLblStr);

		m_modeStatusLbl.setText(m_serviceModeStatus);
		m_modeMessageLbl.setText(m_serviceModeMessage);

		m_astroTestPanel.updateGuiToServiceMode();
		m_astroBerAndRssiReportPanel.updateGuiToServiceMode();


		// A pending change is cleared before ScreenManager.suspend() runs. A mode update that no
		// user request started updates the GUI but does not suspend.
		if (m_modeChange)
		    {
				m_modeChange = false;
				ScreenManager.suspend();
			}
	 }
	else
	{
		// The flag is cleared on failure so a later error from the engine is not taken as part of
		// this failed change.
		m_modeChange = false;

		if (g_status == STATION_NOT_ANSWERING)
		{
		   errorPopup.display(-327840);
		}
		else
		{
		   errorPopup.display(-327857);
		}
	}

    Audit.audit(1010, FILE, "Exit CrTestMeasurement:updateGuiToServiceMode");

}

/**
* <b> updateGuiToNormalMode.</b>
* <p>
* Update the GUI and its components to normal mode.
*
* g_status (int type): engine return status
*
* return none
*/
public void updateGuiToNormalMode(int g_status)
{
   Audit.audit(1009, FILE, "Enter CrTestMeasurement:updateGuiToNormalMode " + g_status);

   if (g_status == 0)
   {
	  m_normalMode = true;
  
      m_modeBtn.setText(m_serviceModeBtnLblStr);
	  m_modeStatusLbl.setText(m_normalModeStatus);
	  m_modeMessageLbl.setText(m_normalModeMessage);
     
	  m_astroTestPanel.updateGuiToNormalMode();
	  m_astroBerAndRssiReportPanel.updateGuiToNormalMode();
  
	   if (m_modeChange)
	   {
		  m_modeChange = false;
		  ScreenManager.suspend();
 	  }
    }
    else
    {
	   m_modeChange = false;

		if (g_status == STATION_NOT_ANSWERING)
	     {
	        errorPopup.display(-327840);
	     }
	     else
	     {
	        errorPopup.display(-327857);
	     }
     }

 Audit.audit(1010, FILE, "Exit CrTestMeasurement:updateGuiToNormalMode");

}
/**
* <b> isAstroPatternsRunningRequest.</b>
* <p>
* This method is called when the user exits this screen. If any of the ASTRO test patterns 
* are currently running, the user is asked to confirm before the screen is closed.
*
* return false if the user chose not to close the screen else true
*/
public boolean isAstroPatternsRunningRequest()
{
   // This stays true unless the user declines the running-pattern prompt.
   boolean bReleaseWindow = true; // No test pattern is running and yes to release the window

   Audit.audit(1009, FILE, "Enter CrTestMeasurement:isAstroPatternsRunningRequest ");

   // When no pattern is running, the screen closes with no prompt and the method returns true. The
   // menu item is disabled after close().
   if (m_astroTestPanel.isPatternsRunning())
   {
 	    //Display confirm dialog popup
 		cPop.display("Test Pattern Running. Do You Wish To Continue? ");
		 //Check the user's answer
	    if(cPop.getStatus())
		{
	    	//Close screen
	        close();

	        // Disable the menu item
   	    	EngineUtilities.getMainApplicationWindow().disableActionItem("Test_And_Measurement_Screen");
		}
	    else
	    {
		   // Declining leaves the screen open and its menu item unchanged.
		   bReleaseWindow = false;   // Keep the window

	    }

    }
    else
    {
		 //Close screen
	    close();

	    // Disable the menu item
	    EngineUtilities.getMainApplicationWindow().disableActionItem("Test_And_Measurement_Screen");
    }

  Audit.audit(1010, FILE, "Exit CrTestMeasurement:isAstroPatternsRunningRequest " + bReleaseWindow);

  return bReleaseWindow;
}

/**
* <b> doNothing.</b>
* <p>
* Method does no thing. 
*
* return none
*/
public void doNothing (int g_state)
{
	Audit.audit(1009, FILE, "Enter & Exit method doNothing( ) g_state = " + g_state); 
}


/**
* <b> genError.</b>
* <p>
* Generates an error.
*
* <p><br>
* @param g_state state of completion.
* @param method Method where the error occurred.
* @return none
*
*/
public void genError(int g_state, String method)
{
	Audit.audit(1009, FILE, "Enter CrTestMeasurement:genError " + g_state + method);

	// Only this exact method name is handled, and any other name is ignored.
	if (method.equals("m_astroTestPanel.updatePatternSelection"))
    {
         m_astroTestPanel.updatePatternSelection(g_state, -1); // Pass in disable flag
	   
    }
	
    Audit.audit(1010, FILE, "Exit CrTestMeasurement:genError");
}
    

/**
* <b> isRssiTestNeedToStop.</b>
* <p>
* Checks whether the RSSI test is running while the test patterns tab is selected.
* In that case the user is asked to confirm; if the user declines, the
* BER & RSSI tab is selected again.
*
* <p><br>
* @return true if the RSSI test is running and the user confirmed the switch,
*         the RSSI test's not-running state if the user declined, else false
*/
public boolean isRssiTestNeedToStop()
{
    boolean bResult = false;
	boolean bOtherTabSelected = false;
	boolean bRssiNeedToStop = false;

    Audit.audit(1009, FILE, "Enter CrTestMeasurement:isRssiTestNeedToStop");

	bOtherTabSelected = ((m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX) ? true: false);
	// The prompt is shown only when the test is running and the test patterns tab (index 0) is
	// selected.
	bRssiNeedToStop = ((m_astroBerAndRssiReportPanel.isRssiTestRunning()) && (bOtherTabSelected));
    // This is read before the prompt and returned only when the user declines. The decline path
    // returns early and skips the exit audit.
    bResult = m_astroBerAndRssiReportPanel.isRssiTestNotRunning();

	if (bRssiNeedToStop)
	{
	    cPop.display(-327858);

        // If the user declines, go back to the BER & RSSI tab
        if (!cPop.getStatus())
		{
			 // Index 1 is the BER & RSSI tab, as set by the addTab order in buildScreen.
			 m_testMeasurementTab.setSelectedIndex(ONE_INDEX);
			 return bResult;
		}

    }

 	Audit.audit(1010, FILE, "Exit CrTestMeasurement:isRssiTestNeedToStop" + bRssiNeedToStop);

    return bRssiNeedToStop;
 }

/**
* <b> isBerTestNeedToStop.</b>
* <p>
* Checks whether the BER test is running while the test patterns tab is selected.
* In that case the user is asked to confirm; if the user declines, the
* BER & RSSI tab is selected again.
*
* <p><br>
* @return true if the BER test is running and the user confirmed the switch,
*         the BER test's not-running state if the user declined, else false
*/
public boolean isBerTestNeedToStop()
{
   boolean bResult = false;
   boolean bOtherTabSelected = false;
   boolean bBerNeedToStop = false;

   Audit.audit(1009, FILE, "Enter CrTestMeasurement:isBerTestNeedToStop");

   bOtherTabSelected = ((m_testMeasurementTab.getSelectedIndex() == ZERO_INDEX) ? true: false);
   // The same rule as isRssiTestNeedToStop applies: prompt only when the BER test is running while
   // tab 0 is selected.
   bBerNeedToStop = ((m_astroBerAndRssiReportPanel.isBerTestRunning()) && (bOtherTabSelected));
   // This is captured before the prompt and returned only on decline, which also skips the exit
   // audit.
   bResult = m_astroBerAndRssiReportPanel.isBerTestNotRunning();


   if (bBerNeedToStop)
   {
	    cPop.display(-327858);

		// If the user declines, go back to the BER & RSSI tab
        if (!cPop.getStatus())
		{
			 m_testMeasurementTab.setSelectedIndex(ONE_INDEX);
			 return bResult;
		}
	}


 	Audit.audit(1010, FILE, "Exit CrTestMeasurement:isBerTestNeedToStop" + bBerNeedToStop);

    return bBerNeedToStop;

}


/**
 * <b>startScreen.</b>
 *<p>
 * Intializes the GUI components.
 *
 */
 @Override
 public void startScreen()
  {
		Audit.audit(1009, FILE, "Enter startScreen()");

		// Starting the screen only reinitializes the GUI. The components must already exist from
		// buildScreen.
		initialize();
		Audit.audit(1010, FILE, "Exit startScreen()");
  }



/**
 * <b>closeScreen.</b>
 *<p>
 * Closes the screen, or hides it and updates the dependent menu items.
 *
 * @param g_cleanup true if the screen is to be abruptly shut down, false
 * if the screen is being closed via mode change.
 */
   @Override
   public void closeScreen(boolean g_cleanup)
   {

		Audit.audit(1009, FILE, "Enter closeScreen(): g_cleanup = " + g_cleanup);

		if(g_cleanup)
		  {
			try
			  {
				// A vetoed close is ignored, and the window is left as it was.
				m_window.setClosed(true);
			  }
			catch(java.beans.PropertyVetoException g_pve)
			  {
			  }
		  }
		else
		  {
			// This mirrors close() but does not remove the screen from ScreenManager.
			m_window.unlockWindow();
			m_window.setVisible(false);

            // update the dependent menu items
   	    	CrServiceOperationalHandler.handleMenuItemDependencies(MENU_ITEM_NAME);
		  }

		Audit.audit(1010, FILE, "Exit closeScreen()");
   }


}
