package css.core.service;

/**
 * Command rows {eventId, names[], types[], requestId}: what request an event sends and the type
 * of each value, sent and received.
 */
public class CmdHandlerRules
{
    private final Object[][] m_rows;

    public CmdHandlerRules(Object[][] g_rows)
    {
        m_rows = g_rows;
    }

    /**
     * The row of the event, or null when the event sends nothing.
     */
    Object[] getRule(int g_eventId)
    {
        return find(m_rows, g_eventId);
    }

    /**
     * The row of a table whose column 0 is the event id, or null.
     */
    static Object[] find(Object[][] g_rows, int g_eventId)
    {
        for (Object[] row : g_rows)
        {
            if (((Integer) row[0]).intValue() == g_eventId)
            {
                return row;
            }
        }
        return null;
    }
}
