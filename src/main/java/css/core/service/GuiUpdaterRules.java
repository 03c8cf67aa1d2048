package css.core.service;

/**
 * Updater rows {eventId, methodPath, args}: the gui method a reply goes to, and which reply
 * values it takes ("-2" the error alone, "-1" the error then every value, "-1","n" the error then
 * value n).
 */
public class GuiUpdaterRules
{
    private final Object[][] m_rows;

    public GuiUpdaterRules(Object[][] g_rows)
    {
        m_rows = g_rows;
    }

    Object[] getRule(int g_eventId)
    {
        return CmdHandlerRules.find(m_rows, g_eventId);
    }
}
