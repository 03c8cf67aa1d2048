package css.device.common.service;

/**
 * A screen that ScreenManager starts and closes.
 */
public interface Serviceable
{
    void startScreen();

    void closeScreen(boolean g_cleanup);
}
