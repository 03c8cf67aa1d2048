/*
 * Holds one pushed packet as parallel name and value arrays; a null array becomes an empty one.
 * Values can be read by index or by name.
 */
package css.core.service;

/**
 * Real-time data the server pushed to a session: field names and their big-endian byte[] values.
 */
public class RealTimeDataObject
{
    private final int m_error;
    private final String[] m_names;
    private final Object[] m_values;

    public RealTimeDataObject(int g_error, String[] g_names, Object[] g_values)
    {
        m_error = g_error;
        m_names = g_names == null ? new String[0] : g_names;
        m_values = g_values == null ? new Object[0] : g_values;
    }

    public int getError()
    {
        return m_error;
    }

    public int getSize()
    {
        return m_names.length;
    }

    /**
     * Valid indexes run from 0 to getSize() - 1.
     */
    public String getName(int g_index)
    {
        return m_names[g_index];
    }

    public Object getValue(int g_index)
    {
        return m_values[g_index];
    }

    public Object getValue(String g_name) throws NotFoundException
    {
        for (int i = 0; i < m_names.length; i++)
        {
            // The first matching name wins. An unknown name throws NotFoundException rather than
            // answering null.
            if (m_names[i].equals(g_name))
            {
                return m_values[i];
            }
        }
        throw new NotFoundException(g_name);
    }
}
