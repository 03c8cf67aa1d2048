/*
 * Runs a one-shot delayed callback on its own daemon thread, so a pending alarm never keeps the
 * program alive.
 */
package css.device.common.util;

/**
 * Calls g_target.alarmCall(null) once, on a daemon thread, g_millis after start().
 */
public class Alarm
{
    private final long m_millis;
    private final Alarmable m_target;

    public Alarm(long g_millis, Alarmable g_target)
    {
        m_millis = g_millis;
        m_target = g_target;
    }

    public void start()
    {
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(m_millis);
                }
                catch (InterruptedException e)
                {
                    // An interrupt during the wait cancels the alarm, and alarmCall is not made.
                    return;
                }
                // The callback runs on the alarm thread, not on the Swing event thread.
                m_target.alarmCall(null);
            }
        }, "Alarm");
        thread.setDaemon(true);
        thread.start();
    }
}
