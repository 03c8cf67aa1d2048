/*
 * Shows a modal message dialog over the main window on the Swing event thread; the int overload
 * first turns a message code into its text.
 */
package css.core.util.popup;

import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;

/**
 * A modal information message over the main window.
 */
public class InfoPopup
{
    public void display(int g_code)
    {
        display(PopupProperties.getMessage(g_code));
    }

    public void display(String g_text)
    {
        show(g_text, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Package-level helper shared with ErrorPopup, which passes its own title and ERROR_MESSAGE
     * type.
     */
    static void show(final String g_text, final String g_title, final int g_type)
    {
        EngineUtilities.runOnEdt(new Runnable()
        {
            public void run()
            {
                JOptionPane.showMessageDialog(EngineUtilities.getMainApplicationWindow(), g_text,
                    g_title, g_type);
            }
        });
    }
}
