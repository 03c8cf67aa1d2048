/*
 * Adds a component to a GridBagLayout container, with all of its constraints given in one call.
 */
package css.core.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

public class GridBagAdder
{
    /**
     * Adds g_component to g_container (which has a GridBagLayout); g_ipad is both ipadx and ipady.
     */
    public static void add(Container g_container, Component g_component, int g_x, int g_y,
        double g_weightx, double g_weighty, int g_width, int g_height, int g_anchor, int g_fill,
        int g_top, int g_left, int g_bottom, int g_right, int g_ipad)
    {
        // The argument order differs here: this method takes the weights before width and height,
        // while GridBagConstraints takes gridwidth and gridheight before the weights.
        GridBagConstraints c = new GridBagConstraints(g_x, g_y, g_width, g_height, g_weightx,
            g_weighty, g_anchor, g_fill, new Insets(g_top, g_left, g_bottom, g_right), g_ipad, g_ipad);
        g_container.add(g_component, c);
    }
}
