package css.core.service;

/**
 * One reply of the server: its error and its values, in the order of the rule's names.
 */
public class DataObject
{
    private int m_error;
    private final Object[] m_values;

    DataObject(int g_error, Object[] g_values)
    {
        m_error = g_error;
        m_values = g_values == null ? new Object[0] : g_values;
    }

    public int getError()
    {
        return m_error;
    }

    /**
     * Value g_index of the reply (0 the first), null past the end.
     */
    public Object getParameterValue(int g_index)
    {
        return g_index < m_values.length ? m_values[g_index] : null;
    }

    Object[] getValues()
    {
        return m_values;
    }

    /**
     * Turns every value into a String, the default type. A value that cannot be turned sets the
     * error.
     */
    public void convertAllTypeToDefault()
    {
        try
        {
            for (int i = 0; i < m_values.length; i++)
            {
                m_values[i] = Convert.toType(m_values[i], "String");
            }
        }
        catch (RuntimeException ex)
        {
            m_error = css.core.util.CssErrorCodes.TYPE_CONVERSION_ERROR;
        }
    }

    @Override
    public String toString()
    {
        return "DataObject(error " + m_error + ", " + java.util.Arrays.deepToString(m_values) + ")";
    }
}
