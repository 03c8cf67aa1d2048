/*
 * Links a gui object's public fields and methods, found by reflection, to command requests. The
 * constructor hooks each source: the close-box rows to the frame's closing event, and each field
 * row to that field's addActionListener. Every trigger queues its source's rows on one daemon
 * worker, so the rows of different sources never interleave. A row may ask a decision method, then
 * a data method for its values. It may also wait for the GuiUpdater's replyApplied before the next
 * row runs; m_lock guards the awaited event and error shared by both threads.
 */
package css.core.service;

import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

/**
 * Turns user events into commands by its rule table. Rows of source "INI" run on startProcess,
 * rows of "X" when the frame's close box is pressed, and rows of any other source (a field path
 * on the gui) on each action of that field. Rows run on the listener's own thread, one source at
 * a time.
 */
public class GuiListener
{
    private static final String FILE = "GuiListener";
    /** What invoke answers when no method of that name takes the arguments. */
    static final Object NO_METHOD = new Object();
    private static final int NONE = Integer.MIN_VALUE;

    private final Object m_gui;
    private final CmdHandler m_cmdHandler;
    private final GuiListenerRules m_rules;
    private final ExecutorService m_worker;
    private final Object m_lock = new Object();
    private int m_awaitedEvent = NONE;
    private Integer m_awaitedError;

    public GuiListener(Object g_gui, UIInternalFrame g_window, CmdHandler g_cmdHandler,
        GuiListenerRules g_rules)
    {
        m_gui = g_gui;
        m_cmdHandler = g_cmdHandler;
        m_rules = g_rules;
        m_worker = Executors.newSingleThreadExecutor(r -> {
            Thread thread = new Thread(r, "GuiListener " + g_window.getTitle());
            thread.setDaemon(true);
            return thread;
        });
        for (final String source : g_rules.getSources())
        {
            if (source.equals("X"))
            {
                g_window.addInternalFrameListener(new InternalFrameAdapter()
                {
                    @Override
                    public void internalFrameClosing(InternalFrameEvent e)
                    {
                        runSource("X");
                    }
                });
            }
            else if (!source.equals("INI"))
            {
                try
                {
                    // The source is a dotted path of public fields. Any object with a public
                    // addActionListener(ActionListener) works, and a bad path makes the
                    // constructor throw IllegalArgumentException.
                    Object component = field(g_gui, source);
                    component.getClass().getMethod("addActionListener", ActionListener.class)
                        .invoke(component, (ActionListener) e -> runSource(source));
                }
                catch (Exception ex)
                {
                    throw new IllegalArgumentException("No action source " + source, ex);
                }
            }
        }
    }

    /**
     * Runs the "INI" rows.
     */
    public void startProcess()
    {
        runSource("INI");
    }

    private void runSource(final String g_source)
    {
        m_worker.execute(() -> runRows(g_source));
    }

    private void runRows(String g_source)
    {
        for (Object[] row : m_rules.getRows(g_source))
        {
            int eventId = ((Integer) row[1]).intValue();
            // Row columns: 1 event id, 2 expected decision (null means true), 3 decision method, 4
            // data method, 5 awaited. For an awaited row, a failed decision, an error reply or an
            // exception stops the source's remaining rows; any other row is only skipped.
            boolean awaited = Boolean.TRUE.equals(row[5]);
            try
            {
                if (row[3] != null)
                {
                    boolean expected = row[2] == null || ((Boolean) row[2]).booleanValue();
                    // The decision result must equal the expected Boolean, so a non-Boolean result
                    // never matches. For example, expected false with result false sends the row,
                    // while a null result skips it.
                    if (!Boolean.valueOf(expected).equals(call((String) row[3])))
                    {
                        if (awaited)
                        {
                            break;
                        }
                        continue;
                    }
                }
                Object data = row[4] == null ? null : call((String) row[4]);
                // Only an Object[] from the data method becomes the request values. Any other
                // result sends the row with no values, which go out as nulls.
                Object[] values = data instanceof Object[] ? (Object[]) data : null;
                // The awaited event is set before sending, so a fast reply still finds it in
                // replyApplied. Clearing the error drops a result left over from an earlier row.
                synchronized (m_lock)
                {
                    m_awaitedEvent = awaited ? eventId : NONE;
                    m_awaitedError = null;
                }
                // A row whose event has no command rule sends nothing and never waits. A nonzero
                // error, or -1 after an interrupt, stops the source.
                if (m_cmdHandler.sendRequest(eventId, values) && awaited && awaitReply() != 0)
                {
                    break;
                }
            }
            catch (RuntimeException ex)
            {
                Audit.audit(1001, FILE, "Row " + eventId + " of " + g_source + " failed: " + ex);
                ex.printStackTrace();
                if (awaited)
                {
                    break;
                }
            }
        }
    }

    private Object call(String g_path)
    {
        Object result = invoke(m_gui, g_path, new Object[0]);
        if (result == NO_METHOD)
        {
            throw new IllegalArgumentException("No method " + g_path);
        }
        return result;
    }

    private int awaitReply()
    {
        synchronized (m_lock)
        {
            // The loop covers spurious wake-ups; only replyApplied sets the error.
            while (m_awaitedError == null)
            {
                try
                {
                    m_lock.wait();
                }
                catch (InterruptedException ex)
                {
                    return -1;
                }
            }
            return m_awaitedError.intValue();
        }
    }

    /**
     * Told by the GuiUpdater of each reply it applied.
     */
    void replyApplied(int g_eventId, int g_error)
    {
        synchronized (m_lock)
        {
            // Replies for events that are not awaited, or that arrive after the wait is over,
            // change nothing.
            if (g_eventId == m_awaitedEvent)
            {
                m_awaitedEvent = NONE;
                m_awaitedError = Integer.valueOf(g_error);
                m_lock.notifyAll();
            }
        }
    }

    /**
     * Follows public fields along a dotted path.
     */
    static Object field(Object g_root, String g_path) throws ReflectiveOperationException
    {
        Object target = g_root;
        for (String name : g_path.split("\\."))
        {
            target = target.getClass().getField(name).get(target);
        }
        return target;
    }

    /**
     * Calls the public method at the end of a dotted path (fields before it) whose parameters take
     * the arguments; a null argument gives a primitive parameter its zero. Answers NO_METHOD when
     * there is none.
     */
    static Object invoke(Object g_root, String g_path, Object[] g_args)
    {
        int dot = g_path.lastIndexOf('.');
        try
        {
            Object target = dot < 0 ? g_root : field(g_root, g_path.substring(0, dot));
            for (Method method : target.getClass().getMethods())
            {
                // Calls the first public method, inherited ones included, whose name matches and
                // whose parameters take the arguments. Among overloads, the order of getMethods
                // decides which one runs.
                Object[] args = fit(method, g_path.substring(dot + 1), g_args);
                if (args != null)
                {
                    method.setAccessible(true);
                    return method.invoke(target, args);
                }
            }
            return NO_METHOD;
        }
        catch (InvocationTargetException ex)
        {
            Throwable cause = ex.getCause();
            // Runtime exceptions thrown by the called method are rethrown unwrapped, so callers
            // see the gui's own failure.
            throw cause instanceof RuntimeException ? (RuntimeException) cause
                : new IllegalStateException(cause);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalArgumentException(g_path, ex);
        }
    }

    private static Object[] fit(Method g_method, String g_name, Object[] g_args)
    {
        Class<?>[] types = g_method.getParameterTypes();
        if (!g_method.getName().equals(g_name) || types.length != g_args.length)
        {
            return null;
        }
        Object[] args = g_args.clone();
        for (int i = 0; i < types.length; i++)
        {
            Class<?> type = types[i];
            if (args[i] == null)
            {
                if (type.isPrimitive())
                {
                    // A null for a primitive becomes its zero: false for boolean, otherwise the
                    // default element of a new one-element array of that type, such as 0 for int.
                    args[i] = type == boolean.class ? Boolean.FALSE
                        : java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
                }
            }
            else if (!(type.isPrimitive() ? java.lang.invoke.MethodType.methodType(type).wrap()
                .returnType() : type).isInstance(args[i]))
            {
                // A primitive parameter accepts only its wrapper type. An Integer fits int, but it
                // does not fit long.
                return null;
            }
        }
        return args;
    }
}
