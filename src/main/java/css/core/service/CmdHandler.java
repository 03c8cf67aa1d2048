/*
 * Sends the requests that events ask for through a shared protocol multiplexer. Results go out on
 * one daemon thread per handler. The constructor registers a pipe whose id fills any request value
 * named realTimeDataPipe, and messages pushed on that pipe become RealTimeDataObject updates. A
 * row's types convert the caller's values before sending and the reply values after, and a failed
 * conversion becomes TYPE_CONVERSION_ERROR. Results arriving before setGuiUpdater is called are
 * dropped.
 */
package css.core.service;

import css.core.util.CssErrorCodes;
import css.device.common.service.ServiceProtocolMultiplexer;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import pnm.util.Audit;

/**
 * Turns events into server requests by its rule table, and hands the replies and the real-time
 * data of its pipe to its GuiUpdater, in the order they come, on its own thread.
 */
public class CmdHandler implements CssErrorCodes
{
    private static final String FILE = "CmdHandler";
    private static final String PIPE_NAME = "realTimeDataPipe";

    private final CmdHandlerRules m_rules;
    private final String m_name;
    private final ServiceProtocolMultiplexer m_protocol;
    private final int m_pipe;
    /**
     * A single-thread executor, so replies and pushed data reach the updater one at a time, in the
     * order they were handed over. It is a daemon thread, so it does not keep the JVM alive.
     */
    private final ExecutorService m_dispatcher;
    private GuiUpdater m_guiUpdater;

    public CmdHandler(CmdHandlerRules g_rules, String g_name, ServiceProtocolMultiplexer g_protocol)
    {
        m_rules = g_rules;
        m_name = g_name;
        m_protocol = g_protocol;
        m_dispatcher = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "CmdHandler " + g_name);
            thread.setDaemon(true);
            return thread;
        });
        m_pipe = g_protocol.registerPipe(this::realTimeReceived);
    }

    public void setGuiUpdater(GuiUpdater g_guiUpdater)
    {
        m_guiUpdater = g_guiUpdater;
    }

    public DataObject processSyncRequest(int g_eventId)
    {
        return processSyncRequest(g_eventId, null);
    }

    /**
     * Sends the event's request and waits for its reply; the updater is not called.
     */
    public DataObject processSyncRequest(int g_eventId, Object[] g_values)
    {
        CompletableFuture<DataObject> reply = new CompletableFuture<DataObject>();
        // The multiplexer's callback completes the future, or it completes at once when a value
        // fails to convert; join blocks the calling thread until then.
        send(m_rules.getRule(g_eventId), g_values, reply::complete);
        return reply.join();
    }

    /**
     * Sends the event's request without waiting; the updater applies the reply. False when the
     * table has no row for the event, so nothing was sent.
     */
    boolean sendRequest(final int g_eventId, Object[] g_values)
    {
        Object[] rule = m_rules.getRule(g_eventId);
        if (rule == null)
        {
            return false;
        }
        send(rule, g_values, reply -> m_dispatcher.execute(() -> {
            if (m_guiUpdater != null)
            {
                m_guiUpdater.apply(g_eventId, reply);
            }
        }));
        return true;
    }

    private void send(Object[] g_rule, Object[] g_values, Consumer<DataObject> g_onReply)
    {
        // Rule columns: 1 holds the value names, 2 their types (as many as the names), 3 the
        // request id. Missing values are sent as null: names {a,b} with values {5} send {5
        // converted, null}.
        final String[] names = g_rule[1] == null ? new String[0] : (String[]) g_rule[1];
        final String[] types = g_rule[2] == null ? new String[0] : (String[]) g_rule[2];
        Object[] values = new Object[names.length];
        try
        {
            for (int i = 0; i < names.length; i++)
            {
                values[i] = PIPE_NAME.equals(names[i]) ? Integer.valueOf(m_pipe)
                    : Convert.toType(g_values != null && i < g_values.length ? g_values[i] : null,
                        types[i]);
            }
        }
        catch (RuntimeException ex)
        {
            Audit.audit(1002, FILE, m_name + ": value does not fit its type: " + ex);
            g_onReply.accept(new DataObject(TYPE_CONVERSION_ERROR, null));
            return;
        }
        m_protocol.send(((Integer) g_rule[3]).intValue(), m_pipe, names, values,
            message -> g_onReply.accept(toDataObject(message, types)));
    }

    private DataObject toDataObject(Object[] g_message, String[] g_types)
    {
        // Message column 1 holds the error and column 3 the values. The rule's types set how many
        // values the DataObject holds, so extra values are ignored and missing ones become null.
        int error = ((Integer) g_message[1]).intValue();
        Object[] received = g_message[3] == null ? new Object[0] : (Object[]) g_message[3];
        Object[] values = new Object[g_types.length];
        try
        {
            for (int i = 0; i < g_types.length; i++)
            {
                values[i] = Convert.toType(i < received.length ? received[i] : null, g_types[i]);
            }
        }
        catch (RuntimeException ex)
        {
            Audit.audit(1002, FILE, m_name + ": reply value does not fit its type: " + ex);
            // A server error is kept over a conversion error. Values converted before the failure
            // stay, and the rest are null.
            error = error == 0 ? TYPE_CONVERSION_ERROR : error;
        }
        return new DataObject(error, values);
    }

    private void realTimeReceived(Object[] g_message)
    {
        final RealTimeDataObject data = new RealTimeDataObject(
            ((Integer) g_message[1]).intValue(), (String[]) g_message[2], (Object[]) g_message[3]);
        m_dispatcher.execute(() -> {
            if (m_guiUpdater != null)
            {
                m_guiUpdater.realTimeUpdate(data);
            }
        });
    }
}
