/*
 * Shares one StatusBarListener across the program, and checks whether a file can serve as a log,
 * reporting a failure through the given popup.
 */
package css.core.util;

import java.io.File;
import java.io.IOException;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.ErrorPopup;

public class CSSUtilities
{
    private static final StatusBarListener STATUS_BAR_LISTENER = new StatusBarListener();

    public static StatusBarListener getCssStatusBarListenerHandle()
    {
        return STATUS_BAR_LISTENER;
    }

    /**
     * True when g_file can be written as a log; otherwise shows LOG_FILE_ERROR and returns false.
     */
    public static boolean isValidLogFile(File g_file, ErrorPopup g_popup)
    {
        boolean valid;
        if (g_file.isDirectory())
        {
            valid = false;
        }
        else if (g_file.exists())
        {
            valid = g_file.canWrite();
        }
        else
        {
            // A missing file is tested by creating it and then deleting it, so the check leaves
            // nothing behind. An existing file only needs write permission.
            try
            {
                valid = g_file.createNewFile();
                g_file.delete();
            }
            catch (IOException e)
            {
                valid = false;
            }
        }
        if (!valid)
        {
            g_popup.display(CssErrorCodes.LOG_FILE_ERROR);
        }
        return valid;
    }
}
