package css.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Station epoch seconds to date and time text, in the default time zone.
 */
public class DateAndTimeConversion
{
    public static String getDate(int g_epochSeconds)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(g_epochSeconds * 1000L));
    }

    public static String getTime(int g_epochSeconds)
    {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(g_epochSeconds * 1000L));
    }
}
