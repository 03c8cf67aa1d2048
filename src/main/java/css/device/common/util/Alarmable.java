/*
 * Callback for Alarm, which calls alarmCall with null.
 */
package css.device.common.util;

public interface Alarmable
{
    void alarmCall(Object g_arg);
}
