package css.core.service;

import java.lang.reflect.Array;

/**
 * Turns values into the types the rule tables name.
 */
public class Convert
{
    /**
     * Big-endian two's complement, sign-extended, of one to four bytes.
     */
    public static Integer toInteger(byte[] g_bytes)
    {
        int value = g_bytes.length > 0 && g_bytes[0] < 0 ? -1 : 0;
        for (byte b : g_bytes)
        {
            value = (value << 8) | (b & 0xff);
        }
        return Integer.valueOf(value);
    }

    /**
     * Converts a value to the type a rule names ("Byte", "int", "Integer", "String", "Integer[]",
     * "String[]"); any other type ("Object", "Object[][]") takes the value as it is. A value that
     * cannot be turned throws IllegalArgumentException.
     */
    static Object toType(Object g_value, String g_type)
    {
        if (g_value == null || g_type == null)
        {
            return g_value;
        }
        switch (g_type)
        {
            case "Byte":
                return g_value instanceof Number ? Byte.valueOf(((Number) g_value).byteValue())
                    : Byte.valueOf(scalar(g_value).trim());
            case "int":
            case "Integer":
                if (g_value instanceof Number)
                {
                    return Integer.valueOf(((Number) g_value).intValue());
                }
                return g_value instanceof byte[] ? toInteger((byte[]) g_value)
                    : Integer.valueOf(scalar(g_value).trim());
            case "String":
                return g_value instanceof byte[] ? String.valueOf(toInteger((byte[]) g_value))
                    : scalar(g_value);
            case "Integer[]":
            case "String[]":
                String elementType = g_type.substring(0, g_type.length() - 2);
                boolean isArray = g_value.getClass().isArray() && !(g_value instanceof byte[]);
                int length = isArray ? Array.getLength(g_value) : 1;
                Object[] result = elementType.equals("Integer") ? new Integer[length]
                    : new String[length];
                for (int i = 0; i < length; i++)
                {
                    result[i] = toType(isArray ? Array.get(g_value, i) : g_value, elementType);
                }
                return result;
            default:
                return g_value;
        }
    }

    private static String scalar(Object g_value)
    {
        if (g_value.getClass().isArray())
        {
            throw new IllegalArgumentException("array where a single value is expected");
        }
        return String.valueOf(g_value);
    }
}
