package css.core.screens.tools;

import css.core.service.GuiListener;

/**
 * Builds one service screen and its three rule tables.
 */
public abstract class ScreenMaker
{
    protected Object[][] m_cmdHandlerRulesTable;
    protected Object[][] m_guiListenerRulesTable;
    protected Object[][] m_guiUpdaterRulesTable;
    protected GuiListener m_guiListener;

    /** Builds the screen the first time it is chosen. */
    public abstract void buildService();

    /** Shows the screen again on a later choice. */
    public abstract void initialize();
}
