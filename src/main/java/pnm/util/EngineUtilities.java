/*
 * Keeps the registered main window in a volatile field readable from any thread, and runs tasks on
 * the event thread with runOnEdt.
 */
package pnm.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import pnm.ui.MainApplicationNavigator;
import pnm.ui.MainApplicationWindow;

/**
 * Access to the program's main window and its navigator.
 */
public class EngineUtilities
{
    private static volatile MainApplicationWindow s_window;

    public static MainApplicationWindow getMainApplicationWindow()
    {
        return s_window;
    }

    public static void setMainApplicationWindow(MainApplicationWindow g_window)
    {
        s_window = g_window;
    }

    public static MainApplicationNavigator getMainApplicationNavigator()
    {
        MainApplicationWindow window = s_window;
        return window == null ? null : window.getNavigator();
    }

    /**
     * Runs g_task on the event dispatch thread and waits for it.
     */
    public static void runOnEdt(Runnable g_task)
    {
        // invokeAndWait cannot be called from the event thread itself, so the task runs directly
        // there.
        if (SwingUtilities.isEventDispatchThread())
        {
            g_task.run();
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(g_task);
        }
        catch (InterruptedException e)
        {
            // The interrupt flag is restored and the method returns without knowing whether the
            // task has run.
            Thread.currentThread().interrupt();
        }
        catch (InvocationTargetException e)
        {
            // RuntimeExceptions reach the caller unwrapped; any other cause is wrapped in
            // IllegalStateException.
            if (e.getCause() instanceof RuntimeException)
            {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }
}
