/*
 * Holds the listener rows and answers them by source. getSources gives each distinct source once,
 * in the order first seen, and getRows returns a new list of one source's rows in table order.
 */
package css.core.service;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Listener rows {source, eventId, expected, decisionMethod, dataMethod, awaited}.
 */
public class GuiListenerRules
{
    private final Object[][] m_rows;

    public GuiListenerRules(Object[][] g_rows)
    {
        m_rows = g_rows;
    }

    /**
     * The rows of one source, in table order.
     */
    List<Object[]> getRows(String g_source)
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object[] row : m_rows)
        {
            // Column 0 of every row must be set.
            if (row[0].equals(g_source))
            {
                rows.add(row);
            }
        }
        return rows;
    }

    Set<String> getSources()
    {
        Set<String> sources = new LinkedHashSet<String>();
        for (Object[] row : m_rows)
        {
            sources.add((String) row[0]);
        }
        return sources;
    }
}
