/*
 * Resolves the text through PopupProperties on the calling thread, falling back to the text
 * itself, then shows a modal JOptionPane on the event thread through runOnEdt.
 */
package pnm.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import css.core.util.popup.PopupProperties;
import pnm.util.EngineUtilities;

/**
 * Modal message dialogs. The text is a message key of PopupProperties, or plain text when no
 * such key exists.
 */
public class PnmDialog
{
    public static void error(Component g_parent, String g_message)
    {
        show(g_parent, g_message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void info(Component g_parent, String g_message)
    {
        show(g_parent, g_message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    private static void show(final Component g_parent, String g_message, final String g_title,
        final int g_type)
    {
        String text = PopupProperties.getMessage(g_message);
        final String message = text == null ? g_message : text;
        // runOnEdt waits for the task, so error and info return only after the user dismisses the
        // dialog.
        EngineUtilities.runOnEdt(new Runnable()
        {
            public void run()
            {
                JOptionPane.showMessageDialog(g_parent, message, g_title, g_type);
            }
        });
    }
}
