/*
 * Builds and drives a station alignment panel: a tab holding the PA alignment sub-panel, above a
 * block that shows the station's mode and has a button to switch it. buildScreen must run first,
 * because it stores the frame and creates the tab that initialize, the close methods and the
 * cursor changes use. Replies arrive by method name, either directly or through genError, which
 * routes an error code to the handler of the same name. updateModeDependencies sets the labels and
 * the PA button from the reported mode, and realTimeUpdate turns alignment responses and error
 * codes into popups. The mode button's text is shared state: isSetForNormal and isSetForService
 * read it to tell which change the user confirmed.
 */
package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.Convert;
import css.core.service.NotFoundException;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.GridBagAdder;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;
import css.device.cr.tables.CrTranslationInfoRules;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import pnm.ui.PnmDialog;
import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Implements the constant and rule interfaces so that CrAlignmentRules, used by startSession,
 * resolves without qualification.
 */
public class CrAlignment
   extends javax.swing.JPanel
   implements DeviceConstants,
              DeviceErrorCodes,
              CrTranslationInfoRules,
              CssConstants,
              Serviceable
{
   private static final String FILE      = "CrAlignment";
   /**
    * Passed to CrServiceOperationalHandler.handleMenuItemDependencies whenever this screen is
    * hidden or closed.
    */
   private final String MENU_ITEM_NAME   = "Alignment Screens";
   
   private static final String m_serviceModeMessage = "Note: The station must be set to Normal Mode after all alignments are completed";
   private static final String m_normalModeMessage  = "Note: The station must be set to Service Mode in order to perform any alignment";
   private static final String m_normalModeStatus = "Note: Station is in Normal Mode";
   private static final String m_serviceModeStatus = "Note: Station is in Service Mode";
   /**
    * The button labels name the mode the button switches to, not the current mode: in service mode
    * (5) the button reads m_normalModeBtnLblStr.
    */
   private static final String m_serviceModeBtnLblStr = "Change to Service Mode";
   private static final String m_normalModeBtnLblStr = "Change to Normal Mode";
   
   /**
    * Set only by buildScreen, and null until then, so every other method that touches the frame
    * needs buildScreen to have run.
    */
   public UIInternalFrame m_window;
   
   public JTabbedPane m_alignmentTab;

   private ErrorPopup m_errorPopup = new ErrorPopup();
   private InfoPopup m_infoPopup = new InfoPopup();
   /**
    * Reused for every confirmation; its status after the last display is read later by
    * isSetForNormal and isSetForService.
    */
   private ConfirmationPopup m_confirmPopup = new ConfirmationPopup();

   public CrPaAlignment m_paAlignment;
   /**
    * Its text is state, not just display: the isSetFor methods compare it against the two button
    * label constants.
    */
   public JButton m_deviceModeBtn = new JButton(m_normalModeBtnLblStr);
   /**
    * These start-up texts are overwritten by initialize and again by updateModeDependencies.
    */
   private JLabel m_modeMessageLbl = new JLabel(m_serviceModeMessage);
   private JLabel m_modeStatusLbl = new JLabel(m_serviceModeStatus);
   boolean m_popupIsUp = false;
      
   public CrAlignment() 
   {

      Audit.audit(1009, FILE, 
             "Enter construtor method()");

      // Only the object is created here; its contents are built when buildScreen calls its
      // buildScreen.
      m_paAlignment = new CrPaAlignment();

      Audit.audit(1010, FILE, 
             "Exit construtor method()");
   }

      
   public void buildScreen( Object g_window, StatusBarListener g_statusBarListener) 
   {

      Audit.audit(1009, FILE,
             "Enter buildScreen() arguments: g_window = " +
             g_window + ", g_statusBarListener = " + g_statusBarListener);

       // The argument must be a UIInternalFrame, or the cast throws.
       m_window = (UIInternalFrame)g_window;
      
       setLayout(new GridBagLayout());
      
       // The sub-panel is built against the same frame and status bar before it is added as the
       // tab's content.
       m_paAlignment.buildScreen(m_window, g_statusBarListener);
       
       m_alignmentTab = new JTabbedPane();
      
       m_alignmentTab.addTab("PA Alignment", m_paAlignment);
      
       //row 0
       GridBagAdder.add(this, m_alignmentTab,
		  0, 0, 0d, 0d, //relative weight x, y
		  1, 1, //grid width, height
		  GridBagConstraints.NORTHWEST,
		  GridBagConstraints.HORIZONTAL, //fill
		  0, 0, 0, 0, 0); //top, left, bottom, right, padding
         
       // mode selection button 
       JPanel panel = new JPanel();
       panel.setLayout( new GridBagLayout() );
      
       //rows 0 and 1 of the panel
       GridBagAdder.add(panel, m_modeStatusLbl,
	    0, 0, 0d, 0d, //relative weight x, y
	    1, 1, //grid width, height
	    GridBagConstraints.WEST,
	    GridBagConstraints.NONE, //fill
	    0, 0, 0, 0, 0); //top, left, bottom, right, padding

       GridBagAdder.add(panel, m_modeMessageLbl,
	    0, 1, 0d, 0d, //relative weight x, y
	    1, 1, //grid width, height
	    GridBagConstraints.WEST,
	    GridBagConstraints.NONE, //fill
	    0, 0, 0, 0, 0); //top, left, bottom, right, padding
      
       //row 2 of the panel
      m_deviceModeBtn.setToolTipText("Switches the Station between Normal and Service Mode");
      
       // The 150-pixel left and right insets narrow the horizontally filled button to the middle
       // of the panel.
       GridBagAdder.add(panel, m_deviceModeBtn,
	    0, 2, 0d, 0d, //relative weight x, y
	    1, 1, //grid width, height
	    GridBagConstraints.CENTER,
	    GridBagConstraints.HORIZONTAL, //fill
	    0, 150, 0, 150, 0); //top, left, bottom, right, padding
         
       //row 1
       GridBagAdder.add(this, panel,
	    0, 1, 0d, 0d, //relative weight x, y
	    1, 1, //grid width, height
	    GridBagConstraints.WEST,
	    GridBagConstraints.HORIZONTAL, //fill
	    0, 5, 40, 0, 0); //top, left, bottom, right, padding
         
       // Gives the status bar a hint text for the mode button.
       g_statusBarListener.registerComponent( m_deviceModeBtn, "Click this button to change the station's mode" );

      Audit.audit(1010, FILE,
             "Exit buildScreen() method ");
   }


   public void initialize() 
   {

      Audit.audit(1009, FILE,
             "Enter initialize()");

      // Reopening always returns to the first tab, the PA alignment panel.
      m_alignmentTab.setSelectedIndex(0);
      m_paAlignment.initialize();
      // The labels are reset to the normal-mode texts until a mode reply reaches
      // updateModeDependencies.
      m_deviceModeBtn.setText(m_normalModeBtnLblStr);
      m_modeMessageLbl.setText(m_normalModeMessage);
      m_modeStatusLbl.setText(m_normalModeStatus);
      
      Audit.audit(1010, FILE,
             "Exit initialize()");
   }

   public void updateNormalModeDependencies(int g_error) 
   {

      Audit.audit(1009, FILE,
             "Enter updateNormalModeDependencies(), arguments: g_error" +
             g_error);

      // Zero means the mode change succeeded, and the screen manager is suspended; any other code
      // shows an error popup instead.
      if (g_error == 0) 
      {
          ScreenManager.suspend();
      } 
      else 
      {
         Audit.audit(1002, FILE,
                "Unable to Change mode");
         m_errorPopup.display(-327684);
      }

      // Runs in both branches, undoing the wait cursor that userRequest sets when the user
      // confirms.
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

      Audit.audit(1010, FILE,
             "Exit updateNormalModeDependencies()");
   }
   
   public boolean userRequest() 
   {

      Audit.audit(1009, FILE,
             "Enter userRequest");

      // getStatus is read right after display, and that status stays in the popup for the isSetFor
      // methods.
      m_confirmPopup.display(-327683);
      if (m_confirmPopup.getStatus()) 
      {
          // The wait cursor stays until updateNormalModeDependencies resets it.
          m_window.setCursor( new Cursor(Cursor.WAIT_CURSOR) );
      }

      Audit.audit(1010, FILE,
             "Exit userRequest ");

      // Returns false in every case, whether or not the user confirmed.
      return false;
   }

   public boolean isSetForNormal() 
   {
      boolean result = false;

      Audit.audit(1009, FILE,
             "Enter isSetForNormal");
         
      // Example: confirmed while in service mode, the button reads "Change to Normal Mode", so
      // this returns true and isSetForService returns false.
      if (m_confirmPopup.getStatus() && m_deviceModeBtn.getText().equalsIgnoreCase(m_normalModeBtnLblStr))
      {
         result = true;
      }
         
      Audit.audit(1010, FILE,
             "Exit isSetForNormal ");
         
      return result;
   }
    
   public boolean isSetForService() 
   {
      boolean result = false;

      Audit.audit(1009, FILE,
             "Enter isSetForService");
         
      // Case-insensitive match against the service-mode label, which the button shows only after a
      // reported mode of 2.
      if (m_confirmPopup.getStatus() && m_deviceModeBtn.getText().equalsIgnoreCase(m_serviceModeBtnLblStr))
      {
         result = true;
      }

      Audit.audit(1010, FILE,
             "Exit isSetForService ");
         
      return result;
   }
   
   public void closeScreen(int g_error) 
   {

      Audit.audit(1009, FILE,
             "Enter closeScreen");

      // A non-zero code is only logged; the screen is closed either way.
      if (g_error != 0) 
      {
         Audit.audit(1002, FILE,
             "Unable to close screen ");
      }
      closeScreen();

      Audit.audit(1010, FILE,
             "Exit closeScreen ");
   }

   public void realTimeUpdate(Object g_data) 
   {
      int size;
      int i;
      String name    ;
      int intValue;

      // A null packet passes the cast and is handled by the else branch below.
      RealTimeDataObject packet =  (RealTimeDataObject)g_data; 
      
      Audit.audit(1009, FILE,
             "Enter realTimeUpdate" + g_data);
      
      if (packet != null) 
      {
          if (packet.getError() != 0) 
          { 
              // Only the real-time link error is handled; any other non-zero error is ignored.
              switch (packet.getError()) 
              {
                  case CssErrorCodes.REAL_TIME_LINK_ERROR:
                  {
                      m_errorPopup.display(CssErrorCodes.REAL_TIME_LINK_ERROR);
                      // Losing the link also closes the screen, after the popup.
                      closeScreen();
                      break;
                  }           
              } 
          } 
          else 
          {    
              size = packet.getSize();
              // Each named entry is handled on its own, so one packet can raise several popups.
              for (i = 0; i < size; i++) 
              {
                  try 
                  {
                      name = packet.getName(i) ;
                  
                      if (name.equalsIgnoreCase("PaAlignmentResponse")) 
                      {
                         m_infoPopup.display(-327698);
                         // A finished alignment re-enables the PA alignment button.
                         m_paAlignment.setButtonState("TRUE");
                      }
                      else if (name.equalsIgnoreCase("ErrorMessage")) 
                      {
                          // The value arrives as a byte array and is converted to an int for the
                          // switch below.
                          intValue = Convert.toInteger((byte[])packet.getValue(name));
                          m_paAlignment.setRTSErrorStatus(false);
                          // Only codes 2 to 5 raise a popup; any other value is silently skipped,
                          // but the flag and button updates still run.
                          switch (intValue) 
                          {
                            case 2:
                            {
                               m_errorPopup.display(-327694);
                               break;
                            }
                            case 3:
                            {
                               m_errorPopup.display(-327695);
                               break;
                            }
                            case 4:
                            {
                               m_errorPopup.display(-327696);
                               break;
                            }                                      
                            case 5:
                            {
                               m_errorPopup.display("Power Amplifier Alignment Is Already In Progress");
                               break;
                            }                                       
                          } //end of switch
                          // Runs after the switch, so the PA button is re-enabled for every
                          // ErrorMessage entry.
                          m_paAlignment.setButtonState("TRUE");
                      }
                  } 
                  catch (NotFoundException e) 
                  {
                      // A name that cannot be resolved skips only that entry, and the loop
                      // continues.
                      Audit.audit(1001, FILE,
                             "Name not found.");
                  } 
              }  
         } 
      } 
      else 
      {
         Audit.audit(1002, FILE,
                "Real Time Packet is null");
      }
      

      Audit.audit(1010, FILE,
             "Exit realTimeUpdate ");
   }

    public Object[] startSession() {

        Object[] result;
        Byte protocolConnectionType;
        Byte transmitType;
        Object[][] translationTable;

        Audit.audit(1009, FILE,
         "Enter start session");
        // Both connection and transmit type are sent as zero bytes.
        protocolConnectionType = new Byte((byte) 0);
        transmitType = new Byte((byte) 0);

        // The array's order matches the first three names of command rule 10001 in the screen
        // maker: ProtocolConnectionType, TransmitType, TranslationInfo.
        translationTable = CrAlignmentRules;

        result = new Object[]
        {
            protocolConnectionType, transmitType, translationTable };

        Audit.audit(1010, FILE,
         "Exit start session "+result);
        return result;
    }

   public void handleStartSession(int g_error) 
   {

      Audit.audit(1009, FILE,
             "Enter handleStartSession" + g_error);

      if (g_error != 0) 
      {
          // A failed session start shows an error dialog and closes the screen.
          PnmDialog.error( m_window, "unable_to_start_session" );
          closeScreen();
      }
      
      Audit.audit(1010, FILE,
             "Exit handleStartSession");
   }

   public void updateModeDependencies(int g_error, Integer g_mode) 
   {

      Audit.audit(1009, FILE,
             "Enter updateModeDependencies(), arguments: g_error" +
             g_error);
         
      // g_mode is unboxed before g_error is checked, so it must be non-null even on error;
      // genError passes -1 here.
      int intValue = g_mode.intValue();

      if (g_error == 0) 
      {
         // 2 = normal mode
         if(intValue == 2) 
         {
            m_deviceModeBtn.setText(m_serviceModeBtnLblStr);
            m_modeMessageLbl.setText(m_normalModeMessage);
            m_modeStatusLbl.setText(m_normalModeStatus);
            // The PA button is disabled in normal mode (2) and enabled in service mode (5).
            m_paAlignment.setButtonState("FALSE");
         }
         // 5 = service mode
         else if(intValue == 5) 
         {
            m_deviceModeBtn.setText(m_normalModeBtnLblStr);
            m_modeMessageLbl.setText(m_serviceModeMessage);
            m_modeStatusLbl.setText(m_serviceModeStatus);
            m_paAlignment.setButtonState("TRUE");
         }
         else
         {
            Audit.audit(1002, FILE,
                "the station is in Config mode");
            // Any other value, such as the -1 that genError passes with a zero error code, lands
            // here.
            PnmDialog.error(m_window, "device_is_in_unknown_mode");
         }
       } //end if
       else
       {
          Audit.audit(1002, FILE,
                "Unable to Change mode");         
          PnmDialog.error(m_window, "unable_to_get_mode");
          // Unlike closeScreen(), this closes the frame itself rather than just hiding it.
          closeScreen(true);
       }

      Audit.audit(1010, FILE,
             "Exit updateModeDependencies()");
   }

   public String getModeButtonLabel()
   {
      Audit.audit(1010, FILE,
             "Enter getModeButtonLabel() ");
      // Returns the switch target, not the current mode.
      return m_deviceModeBtn.getText();
   }

   public void genError(int g_error, String g_methodName) 
   {
      Audit.audit(1009, FILE,
             "Enter genError() g_error" + g_error + "g_methodName" + g_methodName);
      
      // Names match those in the screen maker's GuiUpdater rules, compared case-insensitively; an
      // unmatched name does nothing.
      if (g_methodName.equalsIgnoreCase("handleStartSession")) 
      {
         handleStartSession(g_error);
      } 
      else if (g_methodName.equalsIgnoreCase("updateModeDependencies")) 
      {
         // With a non-zero error this takes the error branch; with zero, -1 reaches the
         // unknown-mode dialog.
         updateModeDependencies(g_error, new Integer(-1));
      } 
      else if (g_methodName.equalsIgnoreCase("updateNormalModeDependencies")) 
      {
         updateNormalModeDependencies(g_error);
      } 
      else if (g_methodName.equalsIgnoreCase("closeScreen")) 
      {
         closeScreen(g_error);
      } 
      else  if (g_methodName.equalsIgnoreCase("m_paAlignment.updatePaAlignment"))  
      {
          m_paAlignment.updatePaAlignment(g_error);
  
      } 
      Audit.audit(1010, FILE,
             "Enter genError() g_error" + g_error + "g_methodName" + g_methodName);      
   }

   public void closeScreen()
   {

      Audit.audit(1009, FILE,
             "Enter CrAlignment:closeScreen");

      // The visibility check makes a second call a no-op, for example after the link-error popup
      // has already closed the screen.
      if (m_window.isVisible()) 
      {
         m_window.unlockWindow();
         m_window.setVisible(false);
         // This overload is the only one that removes the screen from ScreenManager.
         ScreenManager.removeScreen(this);
         CrServiceOperationalHandler.handleMenuItemDependencies(
                                         MENU_ITEM_NAME);
      }

      Audit.audit(1010, FILE,
             "Exit CrAlignment:closeScreen");
   }

   @Override
   public void startScreen()
   {
      Audit.audit(1009, FILE,
         "Enter startScreen()");
      // Starting reuses initialize, so the tab, labels and PA panel reset each time.
      initialize();
      Audit.audit(1010, FILE,
         "Exit startScreen()");

   }
   
   @Override
   public void closeScreen(boolean g_cleanup) 
   {
      Audit.audit(1009, FILE,
         "Enter closeScreen(): g_cleanup = " + g_cleanup);
      // True closes the frame for good; a veto of the close is caught and ignored, which leaves
      // the frame open.
      if (g_cleanup) 
      {
         try
         {
             m_window.setClosed(true);
         }
         catch (PropertyVetoException e){}
      }
      else   
      {     
         // False hides and unlocks the window, as closeScreen() does, but skips the visibility
         // check and ScreenManager.removeScreen.
         m_window.unlockWindow();
         m_window.setVisible(false);
         CrServiceOperationalHandler.handleMenuItemDependencies( MENU_ITEM_NAME);
      }
      Audit.audit(1010, FILE,
         "Exit closeScreen()");
   }

}//end of CrAlignment
