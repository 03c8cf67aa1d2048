/*
 * Runs startup in a fixed order. The main window exists before any popup, since popups are placed
 * over it. Messages load before the service, so its error codes have texts. A failure shows its
 * text and exits with status 1 before the window ever becomes visible.
 */
package css.device.cr;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.PopupProperties;
import css.device.cr.screens.CrServiceMaker;
import css.device.cr.screens.CrServiceOperationalHandler;
import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * Starts the CR service: builds the main window, loads the common messages, connects through
 * CrServiceMaker and shows the window; an error is shown and ends the program.
 */
public class CrServiceMain implements CssConstants
{
    public static void main(String[] g_args) throws Exception
    {
        // invokeAndWait blocks until the window is built, so the popups and CrServiceMaker below
        // can find it.
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                new MainApplicationWindow(new CrServiceOperationalHandler());
            }
        });
        // A missing messages file yields MESSAGES_FILE_ERROR; its popup then shows "Error "
        // followed by the code, since no text is loaded.
        int error = PopupProperties.addMessages(COMMON_MESSAGES_FILE);
        if (error == 0)
        {
            error = new CrServiceMaker().initiateService();
        }
        if (error != 0)
        {
            new ErrorPopup().display(error);
            System.exit(1);
        }
        // Reached only when startup returned 0; the window is shown on the event thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                MainApplicationWindow window = EngineUtilities.getMainApplicationWindow();
                window.setTitle("CR Service");
                window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                window.setSize(1000, 700);
                window.setLocationRelativeTo(null);
                window.setVisible(true);
            }
        });
    }
}
