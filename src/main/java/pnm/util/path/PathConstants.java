package pnm.util.path;

import java.io.File;

/**
 * Folders of the program. The setting css.home (default ${user.home}/css) is their root.
 */
public class PathConstants
{
    /** toString() gives the logs folder, made when missing. */
    public static final Object CSS_LOGS_CHAIN = new FolderChain("logs");
    /** toString() gives the error-log DTD folder, made when missing. */
    public static final Object CSS_DTD_CHAIN = new FolderChain("dtd");

    private static class FolderChain
    {
        private final String m_name;

        FolderChain(String g_name)
        {
            m_name = g_name;
        }

        @Override
        public String toString()
        {
            String home = System.getProperty("css.home",
                System.getProperty("user.home") + File.separator + "css");
            File folder = new File(home, m_name);
            folder.mkdirs();
            return folder.getPath();
        }
    }
}
