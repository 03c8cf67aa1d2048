package css.core.util.component;

import pnm.ui.UIInternalFrame;

public class CssUIInternalFrame extends UIInternalFrame
{
    public CssUIInternalFrame(String g_title)
    {
        super(g_title);
    }
}
