package pnm.util;

public class IntegerFormat
{
    /**
     * Pads g_value on the left with zeros to g_width characters; a longer value is returned as is.
     */
    public static String addLeadingZeros(String g_value, int g_width)
    {
        StringBuilder result = new StringBuilder();
        for (int i = g_value.length(); i < g_width; i++)
        {
            result.append('0');
        }
        return result.append(g_value).toString();
    }
}
