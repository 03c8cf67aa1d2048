/*
 * Takes each reply on the CmdHandler's thread and calls the gui method named by the event's
 * updater row, by reflection. It then reports the resulting error to the GuiListener, which may be
 * waiting for it. Row 0, when present, names an error method that receives the error and the
 * failed method path. Pushed real-time data reaches the gui's realTimeUpdate only while the gui is
 * a Serviceable registered with ScreenManager.
 */
package css.core.service;

import css.core.util.CssErrorCodes;
import css.device.common.service.ScreenManager;
import css.device.common.service.Serviceable;

import pnm.util.Audit;
import pnm.util.EngineUtilities;

/**
 * Applies replies to the gui by its rule table, and real-time data to the gui's realTimeUpdate
 * while the screen is registered with ScreenManager. The gui is called on the event dispatch
 * thread.
 */
public class GuiUpdater implements CssErrorCodes
{
    private static final String FILE = "GuiUpdater";

    private final GuiUpdaterRules m_rules;
    private final Object m_gui;
    private final GuiListener m_guiListener;

    public GuiUpdater(GuiUpdaterRules g_rules, Object g_gui, GuiListener g_guiListener)
    {
        m_rules = g_rules;
        m_gui = g_gui;
        m_guiListener = g_guiListener;
    }

    /**
     * Calls the row of the event, then tells the listener the reply was applied.
     */
    void apply(int g_eventId, DataObject g_reply)
    {
        final Object[] rule = m_rules.getRule(g_eventId);
        int error = g_reply.getError();
        if (rule != null)
        {
            // The one-element array lets the lambda hand back the error. If the gui call throws,
            // onEdt logs it and the reply's own error is reported.
            final int[] applied = { error };
            onEdt(() -> applied[0] = callRule(rule, g_reply));
            error = applied[0];
        }
        if (m_guiListener != null)
        {
            m_guiListener.replyApplied(g_eventId, error);
        }
    }

    /**
     * Returns the error the method was given.
     */
    private int callRule(Object[] g_rule, DataObject g_reply)
    {
        String path = (String) g_rule[1];
        String[] args = (String[]) g_rule[2];
        int error = g_reply.getError();
        Object[] values = g_reply.getValues();
        Object[] callArgs;
        // Args {"-1","2"} give (error, value 2), args {"-1"} with values {a,b} give (error, a, b),
        // and {"-2"} gives (error).
        if ("-2".equals(args[0]))
        {
            callArgs = new Object[]{ error };
        }
        else if (args.length > 1)
        {
            callArgs = new Object[]{ error, g_reply.getParameterValue(Integer.parseInt(args[1])) };
        }
        else
        {
            callArgs = new Object[values.length + 1];
            callArgs[0] = error;
            System.arraycopy(values, 0, callArgs, 1, values.length);
        }
        // A call with values reaches the method only when the error is zero. On an error, or when
        // the values do not fit, the error row takes it if one exists; otherwise the method gets
        // the error with nulls in place of the values.
        if (callArgs.length > 1)
        {
            if (error == 0)
            {
                if (GuiListener.invoke(m_gui, path, callArgs) != GuiListener.NO_METHOD)
                {
                    return 0;
                }
                Audit.audit(1002, FILE, "Reply values do not fit " + path);
                error = TYPE_CONVERSION_ERROR;
            }
            Object[] errorRule = m_rules.getRule(0);
            if (errorRule != null)
            {
                GuiListener.invoke(m_gui, (String) errorRule[1], new Object[]{ error, path });
                return error;
            }
            callArgs = new Object[callArgs.length];
            callArgs[0] = error;
        }
        if (GuiListener.invoke(m_gui, path, callArgs) == GuiListener.NO_METHOD)
        {
            Audit.audit(1002, FILE, "No method " + path + " for " + callArgs.length + " values");
        }
        return error;
    }

    void realTimeUpdate(final RealTimeDataObject g_data)
    {
        if (m_gui instanceof Serviceable && ScreenManager.isRegistered((Serviceable) m_gui))
        {
            onEdt(() -> GuiListener.invoke(m_gui, "realTimeUpdate", new Object[]{ g_data }));
        }
    }

    private static void onEdt(Runnable g_task)
    {
        try
        {
            EngineUtilities.runOnEdt(g_task);
        }
        catch (RuntimeException ex)
        {
            Audit.audit(1001, FILE, "Updating the gui failed: " + ex);
            ex.printStackTrace();
        }
    }
}
