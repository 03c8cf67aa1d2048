package css.core.util.component;

import pnm.ui.UIInternalFrame;

/**
 * A service screen's frame. Its close box does nothing by itself: the screen's listeners close it.
 */
public class CssUIInternalFrame extends UIInternalFrame
{
    public CssUIInternalFrame(String g_title)
    {
        super(g_title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
}
