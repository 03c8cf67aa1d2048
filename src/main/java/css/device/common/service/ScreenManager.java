package css.device.common.service;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens. Before the station resets they are suspended; when it is back they are
 * started again, or closed when it does not come back.
 */
public class ScreenManager
{
    private static final List<Serviceable> s_screens = new ArrayList<Serviceable>();
    private static final List<Serviceable> s_suspended = new ArrayList<Serviceable>();

    public static synchronized void registerScreen(Serviceable g_screen)
    {
        if (!s_screens.contains(g_screen))
        {
            s_screens.add(g_screen);
        }
    }

    public static synchronized void removeScreen(Serviceable g_screen)
    {
        s_screens.remove(g_screen);
    }

    /**
     * True while the screen is registered: only then does it get real-time data.
     */
    public static synchronized boolean isRegistered(Serviceable g_screen)
    {
        return s_screens.contains(g_screen);
    }

    /**
     * Closes every registered screen without cleanup and holds it as suspended.
     */
    public static void suspend()
    {
        List<Serviceable> screens;
        synchronized (ScreenManager.class)
        {
            screens = new ArrayList<Serviceable>(s_screens);
            s_screens.clear();
            s_suspended.removeAll(screens);
            s_suspended.addAll(screens);
        }
        for (Serviceable screen : screens)
        {
            screen.closeScreen(false);
        }
    }

    public static void update()
    {
        update(true);
    }

    /**
     * g_stationBack true starts the suspended screens again; false closes them.
     */
    public static void update(boolean g_stationBack)
    {
        List<Serviceable> screens;
        synchronized (ScreenManager.class)
        {
            screens = new ArrayList<Serviceable>(s_suspended);
            s_suspended.clear();
        }
        for (Serviceable screen : screens)
        {
            if (g_stationBack)
            {
                registerScreen(screen);
                screen.startScreen();
            }
            else
            {
                screen.closeScreen(true);
            }
        }
    }
}
