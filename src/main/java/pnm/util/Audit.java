package pnm.util;

/**
 * The program's trace. Off unless the setting css.audit names a level: every call whose level is
 * at or below it is written to standard error.
 */
public class Audit
{
    private static final int LEVEL = Integer.getInteger("css.audit", 0).intValue();

    public static void audit(int g_level, String g_file, String g_msg)
    {
        if (LEVEL > 0 && g_level <= LEVEL)
        {
            System.err.println(g_level + " " + g_file + ": " + g_msg);
        }
    }
}
