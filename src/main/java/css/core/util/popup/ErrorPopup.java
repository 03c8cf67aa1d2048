package css.core.util.popup;

import javax.swing.JOptionPane;

/**
 * A modal error message over the main window.
 */
public class ErrorPopup
{
    public void display(int g_code)
    {
        display(PopupProperties.getMessage(g_code));
    }

    public void display(String g_text)
    {
        InfoPopup.show(g_text, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
