package css.core.util.popup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import css.core.util.CssErrorCodes;

/**
 * The message texts of the popups: Properties files of lines code=text.
 */
public class PopupProperties
{
    private static final Properties s_messages = new Properties();

    /**
     * Loads g_file from the classpath root, else from that path on disk. Returns 0, or
     * MESSAGES_FILE_ERROR when the file is missing or unreadable.
     */
    public static int addMessages(String g_file)
    {
        try
        {
            InputStream in = PopupProperties.class.getResourceAsStream("/" + g_file);
            if (in == null)
            {
                File file = new File(g_file);
                if (!file.isFile())
                {
                    return CssErrorCodes.MESSAGES_FILE_ERROR;
                }
                in = new FileInputStream(file);
            }
            Properties loaded = new Properties();
            try
            {
                loaded.load(in);
            }
            finally
            {
                in.close();
            }
            synchronized (s_messages)
            {
                s_messages.putAll(loaded);
            }
            return 0;
        }
        catch (IOException | IllegalArgumentException e)
        {
            return CssErrorCodes.MESSAGES_FILE_ERROR;
        }
    }

    /** The text of g_key, or null when none is loaded. */
    public static String getMessage(String g_key)
    {
        synchronized (s_messages)
        {
            return s_messages.getProperty(g_key);
        }
    }

    static String getMessage(int g_code)
    {
        String text = getMessage(String.valueOf(g_code));
        return text == null ? "Error " + g_code : text;
    }
}
