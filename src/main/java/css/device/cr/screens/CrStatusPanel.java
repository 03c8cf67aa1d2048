package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CSSUtilities;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.Logger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceErrorCodes;
import css.device.cr.tables.CrTranslationInfoRules;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Status panel of the station, showing the hardware and operational
 * status and allowing the event log to be stored in a file.
 */
public class CrStatusPanel extends JPanel
    implements CssConstants,
      CrTranslationInfoRules,
      DeviceErrorCodes,
      ActionListener,Serviceable
{
    /**********************************************************************
     *
     * Member Data.
     * 
     **********************************************************************/
    /** file name */
    private static final String FILE = "CrStatusPanel";
    
    /**
     * The two labels double as the log on/off state. actionPerformed compares the button text by
     * reference against m_startLogBtnLblStr, so the button text must only ever be set from this
     * field or m_stopLogBtnLblStr.
     */
    String m_startLogBtnLblStr = "Start Log";
    String m_stopLogBtnLblStr = "Stop Log";
    
    /**
     * Set only by buildScreen. closeScreen(boolean) and handleRealTimeSession use it without a
     * null check.
     */
    public UIInternalFrame m_window;

    // status tabs
    public JTabbedPane m_statusPanelTab;
    
    // error Popup
    private ErrorPopup m_errorPopup = new ErrorPopup();
    
    // confirmation Popup
    private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
    
    // Hardware status panel
    public CrHardwareStatus m_hardwareStatus;

    // station status panel
    public CrStationStatus m_stationStatus;

    // reset Button
    public JButton m_resetBtn = new JButton("Reset");
    
    //start Log Button
    public JButton m_startLogBtn= new JButton(m_startLogBtnLblStr);
    
    // if popup is visible
    private boolean m_popupIsUp = false;
    
    /**
     * The pattern gives year-month-day, a slash, then 24-hour time with seconds. SimpleDateFormat
     * is not thread safe, and this one instance serves every start and stop timestamp.
     */
    SimpleDateFormat m_formatter = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
    
    // epochtime
    private Integer  m_epochTime = null;
    
    /**
     * Null until the first successful Start Log.
     */
    private Logger m_log;

    /**********************************************************************
     *
     * Public Methods.
     * 
     **********************************************************************/
    
    /**********************************************************************
    *
    * buildScreen
    * This method lays out and builds the window
    * 
    **********************************************************************/
    public void buildScreen(Object g_window, StatusBarListener g_statusBar)
    {
        // The station panel is created first because the hardware panel takes it as a constructor
        // argument. g_statusBar is used later without a null check.
        final String METHOD = "buildScreen()";
        
        Audit.audit(1011,
                     FILE,
                     "Enter " + METHOD + " " + "arguments: g_window = " +
                      g_window + ", " + "g_statusBar = " + g_statusBar);
                     
        // A g_window that is not a UIInternalFrame makes this cast throw ClassCastException.
        m_window = (UIInternalFrame)g_window;

        // Set layout
        setLayout(new GridBagLayout());

        //
        // status panel
        //
        // create station status panel
        m_stationStatus = new CrStationStatus(this);
                        
        // create hardware status panel
        m_hardwareStatus = new CrHardwareStatus(this, m_stationStatus);
        
        // build hardware status screen
        m_hardwareStatus.buildScreen(m_window, g_statusBar);

        // build station status screen
        m_stationStatus.buildScreen(m_window, g_statusBar);
        
        m_statusPanelTab = new JTabbedPane();

        // Tab order matters: initialize selects index 0, which is this tab.
        m_statusPanelTab.addTab("Hardware Status", m_hardwareStatus);
        m_statusPanelTab.addTab("Operational Status", m_stationStatus);
         
        GridBagAdder.add(this,m_statusPanelTab,
                         0, 0, 0.0, 0.0,
                         1, 1, GridBagConstraints.WEST, 
                         GridBagConstraints.BOTH,
                         10, 3, 
                         1, 3, 
                         0);

        //
        // buttons
        //
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout());
       
        GridBagAdder.add(this,panel,
                         0,1, 0.0, 0.0,
                         1, 1, GridBagConstraints.WEST, 
                         GridBagConstraints.HORIZONTAL,
                         10, 3,
                         1, 3, 
                         0);
         
        // reset button
        m_resetBtn.setToolTipText("Resets the station");
        // The two blank labels only add space between Reset and Start Log.
        panel.add(m_resetBtn);
        JLabel label = new JLabel();
        label.setText("     ");
        panel.add(label);
        JLabel label1 = new JLabel();
        label1.setText("     ");
        panel.add(label1);
        // start log button
        m_startLogBtn.setToolTipText("Starts/Stops the storing of event logs");
        // Only the log button listens here. Reset is wired by its field name through the screen
        // maker's GUI listener rules.
        m_startLogBtn.addActionListener(this);
        panel.add(m_startLogBtn);
        
        // add listeners
        g_statusBar.registerComponent(m_resetBtn, "Click this button to Reset the Station.");
        g_statusBar.registerComponent(m_startLogBtn, "Click the button to start/stop the storing of event logs.");
        
        Audit.audit(1012,
                    FILE,
                    "Exit " + METHOD + " ");
       
    } // buildScreen()
    
    /**********************************************************************
    *
    * initialize
    * This method initializes the status panel window.  It
    * calls the initialization methods of the contained panels
    * 
    **********************************************************************/
    public void initialize()
    {
        final String METHOD = "initialize()";
 
        Audit.audit(1011,
                    FILE,
                    "Enter " + METHOD);
        
        // Every start returns to the first tab.
        m_statusPanelTab.setSelectedIndex(0);
        
        // initialize hardware status panel
        m_hardwareStatus.initialize();
        
        // initialize station status panel
        m_stationStatus.initialize();
        
        Audit.audit(1012,
                    FILE,
                    "Exit " + METHOD);

    }
    
    /**********************************************************************
     *
     * updateResetDependencies
     * This method handles the finsihing of the reset dependencies.
     *
     * arguments
     *   error - error if any
     *	 
     **********************************************************************/
     public void updateResetDependencies(int g_error)
     {
        // This is the response handler for reset command 102. A nonzero error keeps the screen
        // open and shows a popup. Zero suspends the screen manager.
        final String METHOD = "updateResetDependencies()";
        
        Audit.audit(1011,
                     FILE,
                     "Enter " + METHOD + ", " + "arguments: " +
                      "g_error = " + g_error);
                     
        if (g_error != 0)
        {
            Audit.audit(1002,
                         FILE,
                         "Unable to reset station " );
                         
            m_errorPopup.display(-327733);  
        }
        else
        {
            // sessions complete
            ScreenManager.suspend();
        }
            
        Audit.audit(1012,
                    FILE,
                    "Exit updateRxDependencies()");

     } // updateResetDependencies()

    /**********************************************************************
    *
    * closeScreen
    * This method is called when the local screen is being closed.
    * It stops the event log if one is being stored.
    * 
    * arguments
    * g_error - error if any
    * 
    **********************************************************************/
    public void closeScreen(int g_error)
    {
        // This is the response handler for command 10002, sent by the X button. Only with error 0
        // is an open log finished with a timestamp trailer and closed. On error the log is left as
        // it is and only an audit entry is written.
        final String METHOD = "closeScreen";
        
        Audit.audit(1011,
                    FILE,
                    "Enter " + METHOD);
        
        // If no error then ok
     if(g_error == 0)
     {
         // close the log file
         try
         {
             //timestamp the string with current pc time
             Date date = new Date();
             String dateStr = m_formatter.format(date);
             // m_log is null until the first Start Log and may also be disabled. In either case no
             // trailer is written.
             if(m_log != null && m_log.isLogEnabled())
             {
                 m_log.write("=================================================================================\n");
                 m_log.write("  STOP LOG TIME  : " + dateStr + "\n");
                 m_log.flush();
                 m_log.close();
             }
         }
         catch(IOException io_exc)
         {
             Audit.audit(1002,
                          FILE,
                          "Unable to close file for writing" + io_exc);
         }
         
         // The label is reset even when no log was open, so the next click takes the start branch.
         m_startLogBtn.setText(m_startLogBtnLblStr);
     }
     // otherwise just trace
     else
     {
         Audit.audit(1002,
                      FILE,
                      "Unable to close screen " +
                       g_error);
     }
     
     Audit.audit(1012,
                  FILE,
                  "Exit " + METHOD + " ");

    } // closeScreen()

    /**********************************************************************
     *
     * userRequest
     *  
     * Asks the user if he really wants to proceed
     *
     * return
     *   true - request accepted
     *   false - request terminated 
     *
     **********************************************************************/
    public boolean userRequest()
    {
        // This is the decision method for the Reset row in the screen maker. A true return lets
        // command 102 be sent; false drops the request.
        final String METHOD = "userRequest";
     
        Audit.audit(1009,
                    FILE,
                    "Enter " + METHOD);

        // open confirmation pop up
        m_confirmPopup.display(-327683);
        boolean status = m_confirmPopup.getStatus();
        
        Audit.audit(1010,
                    FILE,
                    "Exit " + METHOD + " " + status);
                     
        return status;
        
    } // userRequest
    
    /**********************************************************************
     *
     * realTimeUpdate
     * This method is used to update the real time data in different 
     * panels.
     * 
     * arguments
     *   g_data - data used for real time update
     *
     **********************************************************************/
    public void realTimeUpdate(Object g_data)
    {
	// Only error -262160 is acted on: it shows its popup and closes the screen. Any other nonzero
	// error is ignored. Without an error, the hardware panel gets the data first. The station
	// panel gets it only when the hardware panel returns false.
	final String METHOD = "realTimeUpdate";
	RealTimeDataObject data = null;

        Audit.audit(1009,
                     FILE,
                     "Enter " + METHOD + g_data);

        if(g_data != null)
        {
            
            // Anything other than a RealTimeDataObject makes this cast throw ClassCastException.
            data = (RealTimeDataObject)g_data;
            if(data!=null && data.getError() != 0)
            {
                switch(data.getError())
                {
                    case CssErrorCodes.REAL_TIME_LINK_ERROR:
                        {
                            m_errorPopup.display(CssErrorCodes.REAL_TIME_LINK_ERROR);
                            closeScreen();
                        }
                        break;
                    default:
                        {// do nothing
                        }
                }
            }
            else
            {
                // update the real time data in hardware status panel
                boolean status = m_hardwareStatus.updateRealTimeData(data);
                
                // if name not found update the station status
                if (status == false)
                {
                   m_stationStatus.updateRealTimeData(data);
                }
                else
                {
                    if (status == false)
                    {
                        Audit.audit(1002,
                                     FILE,
                                     "Name not found " );                    
                    }
                }
            }
        }
        
        Audit.audit(1010,
                     FILE,
                     "Exit " + METHOD + " " );


    } // realTimeUpdate

    /**********************************************************************
    *
    * startSession
    * This method handles the get Real Time information from the 
    * device.  The protocols and translation information has to be 
    * handled by the screen
    *
    * arguments
    *   void 
    *
    * return
    *   Object[] of the protocol connection type, 
    *	TransmitType and TranslationInfo to be used
    *
    **********************************************************************/
    public Object[] startSession()
    {
        // The three elements fill the first three parameters of command 10001 in the screen maker:
        // ProtocolConnectionType, TransmitType and TranslationInfo. Their order and their types
        // (Byte, Byte, Object[][]) must stay in step with that table.
        final String METHOD = "start session";
        Object[] data = null;

        Audit.audit(1009,
                    FILE,
                    "Enter " + METHOD);

        Byte protocolConnectionType = new Byte((byte) 0);
        Byte transmitType = new Byte((byte) 0);
        Object [][] translationInfo = CrRealTimeStatusRules; 
        data = new Object[3];
        data[0] = protocolConnectionType;
        data[1] = transmitType;
        data[2] = translationInfo;
        
        Audit.audit(1010,
                    FILE,
                    "Exit " + METHOD + " " + data );

        return data;
        
    } // startSession()

    /**********************************************************************
	 *
	 * handleStartSession
	 * This method handles the starting of the real time session
	 *
	 * arguments
	 *   error - error from start session if there was one
	 *
	 **********************************************************************/
    public void handleStartSession(int g_error)
	{
        // Only a failed start is handled here. This method does not unlock the window;
        // handleRealTimeSession and the closeScreen methods do.
        final String METHOD = "handleStartSession";
        
        Audit.audit(1009,
                    FILE,
                    "Enter " + METHOD + g_error );
        
        // If error then display a message and close window
        if (g_error != 0)
        {
            // Display error
            PnmDialog.error(m_window, "unable_to_start_session");
  
            // Close window
            closeScreen();
        }
        
        Audit.audit(1010,
                     FILE,
                     "Exit " + METHOD);

    } // handleStartSession()

    /**********************************************************************
     *
     * handleRealTimeSession
     * This method handles the real time station data
     *
     * arguments
     *   error - error if there was one
     *   other params -  real time data received when requesting 
     *    real time data
     *
     **********************************************************************/
    public void handleRealTimeSession(int g_error,
                                       Integer g_exciter,
                                       Integer g_rec,
                                       Integer g_txSynthesizer,
                                       Integer g_rxSynthesizer,
                                       Integer g_pa,
                                       Integer g_powerSupply,
                                       Integer g_control,
                                       Integer g_v24Link,
                                       Integer g_externalReference,
                                       Integer g_stationOperationalMode,
                                       Integer g_stationUsage,
                                       Integer g_transmitter,
                                       Integer g_transmitterActivity,
                                       Integer g_receiver,
                                       Integer g_receiverActivity,
                                       Integer g_rxNetworkAccessCode,
                                       Integer g_txNetworkAccessCode,
                                       Integer g_repeaterStatus,
                                       Integer g_epochTime )
    {
        // Parameters after g_error arrive in the field order of command 110 in the screen maker
        // table. The two update calls take the values in their own orders, which differ from that
        // order. On error the frame is closed with closeScreen(true). In both branches the window
        // is unlocked afterwards, releasing the lock taken in the screen maker's buildService and
        // initialize.
        final String METHOD = "handleRealTimeSession";
        
        Audit.audit(1009,
                    FILE,
                    "Enter " + METHOD + g_error );
    
        
        // If error then display a message and close window
        if (g_error != 0)
        {
            // Display error 
            m_errorPopup.display(-327700);
            // Close window
            closeScreen(true);
        }
        else
        {
            // update station status panel
            m_stationStatus.updateStationConfiguration(g_stationOperationalMode,
                                                         g_transmitter,
                                                         g_transmitterActivity,
                                                         g_txNetworkAccessCode,
                                                         g_stationUsage,
                                                         g_repeaterStatus,
                                                         g_receiver,
                                                         g_receiverActivity,
                                                         g_rxNetworkAccessCode);
                                                        
            // update hardware status panel
            m_hardwareStatus.updateHardwareStationConfiguration(g_exciter,
                                                                 g_txSynthesizer,
                                                                 g_pa,
                                                                 g_externalReference,
                                                                 g_control,
                                                                 g_rec,
                                                                 g_rxSynthesizer,
                                                                 g_powerSupply,
                                                                 g_v24Link);
        }

        // unlock window
        m_window.unlockWindow();
        
        Audit.audit(1010,
                     FILE,
                     "Exit " + METHOD);

    } // handleRealTimeSession()
    
    /**************************************************************************
    *
    * actionPerformed
    * This method is called when the start Log  Button is pressed to write to a file
    * 
    * arguments
    *  g_event
    * 
    * returns
    *   void
    *   
    *   
    **************************************************************************/    
    @Override
    public void actionPerformed(ActionEvent g_event)
    {
        // Only m_startLogBtn registers this listener, so every event here is a Start/Stop Log
        // click. The test below compares the label by reference, not by equals. It only holds
        // while every setText on this button passes one of the two label fields itself.
        final String METHOD = "actionPerformed()";
        
        Date date = null;
        String dateStr = null;
        
        Audit.audit(1009,
                     FILE,
                     "Enter " + METHOD + " " + g_event);
        
        // first check text of the button  
        if(m_startLogBtn.getText() == m_startLogBtnLblStr)
        {
            // The save dialog opens in the process working directory. Cancelling leaves the label
            // and m_log unchanged.
            JFileChooser fc = new JFileChooser(System.getProperty("user.dir"));
            
            //show the file chooser
            int returnVal = fc.showSaveDialog(m_window);
            if (returnVal == JFileChooser.APPROVE_OPTION)
            {                    
                //get the file that is selected
                File newFile = fc.getSelectedFile();
                
                // Determine if the selected file is valid
                if (CSSUtilities.isValidLogFile(newFile, m_errorPopup))
                {
                    // try to open a file for storing data
                    try
                    {
                        m_log = new Logger(newFile);
                        
                        //timestamp the string with current pc time
                        date = new Date();
                        dateStr = m_formatter.format(date);
                        m_log.write("  START LOG PC TIME: " + dateStr + "\n");
                        m_log.flush();
                        
                        // The label flips to Stop Log only after the file opened and the header
                        // was written. If either step throws, the label stays Start Log.
                        m_startLogBtn.setText(m_stopLogBtnLblStr);
                        // write to file
                        startWriteToFile();
                        
                    }
                    catch(IOException io_exc)
                    {
                        Audit.audit(1002,
                                     FILE,
                                     "Unable to create file for writing" + io_exc);
                        m_errorPopup.display(-327860);
                    }
                }
            }
        }
        // else the text is stop Log
        else
        {
            // This branch is reached only when the label is the stop label. That label is set only
            // after m_log was assigned and its header written, so m_log is not null here. The
            // trailer matches the one written by closeScreen(int).
            try
            {
                //timestamp the string with current pc time
                date = new Date();
                dateStr = m_formatter.format(date);
                
                m_log.write("=================================================================================\n");
                m_log.write("  STOP LOG TIME  : " + dateStr + "\n");
                m_log.flush();
                m_log.close();
            }
            catch(IOException io_exc)
            {
                Audit.audit(1002,
                             FILE,
                             "Unable to close file for writing" + io_exc);
            }
            
            m_startLogBtn.setText(m_startLogBtnLblStr);
        }
            
        Audit.audit(1010,
                     FILE,
                     "Exit " + METHOD + " ");
                
    } //actionPerformed()
    
    /**************************************************************************
    *
    * startWriteToFile
    * This methos writes to file the the initial data on starting the log
    **************************************************************************/
    private void startWriteToFile()
    {
        // send initial data to hardware station status
        m_hardwareStatus.writeInitialDataToFile();
                
        // send data to station status 
        m_stationStatus.writeInitialDataToFile();
        
    } //startWriteToFile()
    
    /**************************************************************************
    *
    * appendString
    * This method appends the data string passed to this method in the log file
    * 
    * arguments
    *   g_str - string to be written to the file.
    **************************************************************************/
    public void appendString(String g_str)
    {
        //check to see if writing is enabled
        if(m_log != null && m_log.isLogEnabled())
        {
            // Nothing is written unless a log is open and enabled. On a write failure the label
            // goes back to Start Log, so the next click starts a new log.
            try
            {   //write to the file
                m_log.write(g_str);
                m_log.flush();
            }
            catch(IOException io_exc)
            {
                Audit.audit(1002,
                             FILE,
                             "Unable to write to File" + io_exc);
                m_errorPopup.display(-327859);
                m_startLogBtn.setText(m_startLogBtnLblStr);
            }     
        }
    }//appendString()
    
    /**************************************************************************
        *
        * closeScreen
        * 
        * This method is used to close the screen.
        * 
        *************************************************************************/
       public void closeScreen()
       {
           // The null check lets this run before buildScreen has set m_window. The screen is
           // always removed from the screen manager, so the screen maker's initialize registers it
           // again when the screen is reopened.
           final String METHOD = "CrStatusPanel:closeScreen";
          
           Audit.audit(1009,
                        FILE,
                        "Enter " + METHOD);

           if (m_window != null)
           {
               // Unlocks window from input
               m_window.unlockWindow();
               
               // Make the screen invisible 
               m_window.setVisible(false);
           }
            
           // remove the screen from the screen manager
           ScreenManager.removeScreen(this);
          
           Audit.audit(1010,
                        FILE,
                        "Exit " + METHOD);

       } // closeScreen

    //***********************************************************************************
    /**
     * This method is called from the screen manager to start the screen. It 
     * invokes the <code>initialize</code> method of this class.
     * @see css.device.common.service.ScreenManager
     * @see css.device.cr.screens.CrStatusPanel#initialize()
     */
    @Override
    public void startScreen()
    {
        final String METHOD = "startScreen()";
        
        Audit.audit(1009,FILE,
                    "Enter " + METHOD);
        initialize();
        
        Audit.audit(1010,FILE,
                    "Exit " + METHOD);
    }

    //***********************************************************************************
    /** 
     * This method is called from the screen manager to close the screen.
     * @param cleanup true to close the frame, false to unlock and hide it
     * @see css.device.common.service.ScreenManager
     */
    @Override
    public void closeScreen(boolean cleanup)
    {
        // The try/catch is the whole if-branch, so the else pairs with if (cleanup). A vetoed
        // close is ignored and the frame stays open. m_window must already be set.
        final String METHOD = "closeScreen()";
        
        Audit.audit(1009,FILE,
                    "Enter " + METHOD + ": g_cleanup = " + cleanup);
        
        // close the frame on cleanup, otherwise only hide it
        if (cleanup)
            // Removes the frame from the desktop
            try
            {
                m_window.setClosed(true);
            }
            catch(PropertyVetoException ve){}
        else
        {
            // Unlocks window from input
            m_window.unlockWindow();
            
            // Make the screen invisible 
            m_window.setVisible(false);
        }
        
        Audit.audit(1010,FILE,
                    "Exit " + METHOD);
    }
    
} // CrStatusPanel
