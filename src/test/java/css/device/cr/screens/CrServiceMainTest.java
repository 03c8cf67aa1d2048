package css.device.cr.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JMenu;

import org.junit.Test;

import pnm.ui.MainApplicationWindow;

/**
 * The start: against the stand-in, the program comes up with the Service menu of its seven
 * screens (it only shows its window once the server accepted the OID table).
 */
public class CrServiceMainTest
{
    @Test
    public void startShowsTheServiceMenu() throws Exception
    {
        final MainApplicationWindow window = CrTestSupport.startProgram();
        String[] labels = CrTestSupport.onEdt(() -> {
            JMenu menu = window.getJMenuBar().getMenu(0);
            String[] texts = new String[menu.getItemCount() + 1];
            texts[0] = menu.getText();
            for (int i = 0; i < menu.getItemCount(); i++)
            {
                texts[i + 1] = menu.getItem(i).getText();
            }
            return texts;
        });
        assertArrayEquals(new String[]{ "Service", "Versions Screen", "Status Panel Screens",
            "Status Report Screen", "Alignment Screens", "Test And Measurement Screen",
            "Metering Screen", "Mode Screen" }, labels);
        assertEquals("the OID table is accepted", 0, new CrServiceMaker().initiateService());
    }
}
