/*
 * Shows setup notes and a button for starting power amplifier alignment, and reports the result in
 * a popup. The button starts disabled and changes state only through setButtonState. The alignment
 * request and its reply are handled outside this panel, and the result arrives in
 * updatePaAlignment. The m_status flag decides whether a success is announced: each button press
 * sets it back to true, and setRTSErrorStatus can change it.
 */
package css.device.cr.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.GridBagAdder;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;
import css.device.common.util.DeviceConstants;
import css.device.common.util.DeviceErrorCodes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import pnm.ui.UIInternalFrame;
import pnm.util.Audit;

public class CrPaAlignment extends JPanel implements CssConstants,
    DeviceErrorCodes, DeviceConstants
{
    private static final String FILE = "CrPaAlignment";
    public JButton m_PaAlignBtn;
    private ErrorPopup m_errorPopup = new ErrorPopup();
    private InfoPopup m_infoPopup = new InfoPopup();
    private JTextArea m_noteTArea;
    private String m_note1 =
        " - This procedure takes up to 60 seconds.\n ";
    private String m_note2 =
        "- Make sure the transmitter output is connected to a 200 watt \n ";
    private String m_note3 =
        "  load or greater.\n ";
    private String m_note4 =
        "- Please do not start transmitter test or any test patterns\n ";
    private String m_note5 =
        "  while power amplifier alignment is in progress. ";
    private UIInternalFrame m_window;
    /**
     * When false, a successful alignment shows no info popup. Defaults to true; each press of
     * the button sets it back to true.
     */
    private boolean m_status=true;

    public CrPaAlignment()
    {
        Audit.audit(1009, FILE, "Enter constructor method");
        Audit.audit(1010, FILE, "Exit constructor method");
    }

    public void buildScreen(Object g_window, StatusBarListener
        g_statusBarListener)
    {
        Audit.audit(1009, FILE, "Enter buildScreen method" +
            "g_statusBarListener" + g_statusBarListener);
        m_window=(UIInternalFrame)g_window;
        setLayout(new GridBagLayout());
        m_noteTArea = new JTextArea();
        m_noteTArea.append(m_note1);
        m_noteTArea.append(m_note2);
        m_noteTArea.append(m_note3);
        m_noteTArea.append(m_note4);
        m_noteTArea.append(m_note5);

        m_noteTArea.setEditable(false);
        m_noteTArea.setBackground(getBackground());
        GridBagAdder.add(this, m_noteTArea, 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.WEST, GridBagConstraints.NONE, 25, 3, 0, 10, 0);

        m_PaAlignBtn = new JButton();
        m_PaAlignBtn.setText("Start Power Amplifier Alignment");
        m_PaAlignBtn.setToolTipText("Perform Power Amplifier Alignment");
        // Re-arms the success popup for the new run; a later setRTSErrorStatus(false) can still
        // silence it.
        m_PaAlignBtn.addActionListener(e -> m_status = true);

        // Starts disabled; only setButtonState("TRUE") enables it.
        setButtonState("FALSE");

        GridBagAdder.add(this, m_PaAlignBtn, 0, 1, 0.0, 0.0, 1, 1,
            GridBagConstraints.CENTER,  GridBagConstraints.NONE, 30,
            40, 70, 30, 0);

        g_statusBarListener.registerComponent(m_PaAlignBtn,
            "Click this button to perform pa alignment");

        Audit.audit(1009, FILE, "Exit buildScreen Method()");

    }

    public void initialize()
    {
        Audit.audit(1009, FILE, "Enter initialize()");
        setButtonState("FALSE");
        Audit.audit(1010, FILE, "Exit initialize()");
    }

    /**
     * A zero error disables the button again after the optional info popup. Any other value shows
     * the error popup and leaves the button state as it was.
     */
    public void updatePaAlignment(int g_error)
    {
        if(g_error==0)
        {
            if(m_status)
            {
                m_infoPopup.display(-327697);
            }
            setButtonState("FALSE");
        }
        else
            m_errorPopup.display(-327699);
    }

    public void setRTSErrorStatus(boolean g_status)
    {
        m_status = g_status;
    }

    /**
     * The match ignores case: "true" or "TRUE" enables the button, any other string disables it,
     * and null throws NullPointerException.
     */
    public void setButtonState(String g_state)
    {
        if( g_state.equalsIgnoreCase("TRUE"))
        {
            m_PaAlignBtn.setEnabled(true);
        }
        else
        {
            m_PaAlignBtn.setEnabled(false);
        }
    }
}
