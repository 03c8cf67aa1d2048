/*
 * Each test points css.home at a fresh temporary folder and builds error logs whose entries
 * reference entities named E plus the code. It then checks what parseErrorLogFile returns and
 * which description each row carries. Column 2 of a row holds the description: the entity's text
 * when the DTD defines it, otherwise the entity name itself.
 */
package css.device.common.util;

import static org.junit.Assert.assertEquals;

import css.core.util.ErrorLogUtilities;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The parse rules of an error log against the DTD folder: 0, -1 and recovery, -100.
 */
public class ErrorLogsDataHandlerTest
{
    private String m_home;
    private File m_dir;
    private ErrorLogsDataHandler m_handler = new ErrorLogsDataHandler();

    /**
     * The old css.home is saved so restoreHome can put it back, or clear it if it was unset.
     */
    @Before
    public void useOwnHome() throws Exception
    {
        m_home = System.getProperty("css.home");
        m_dir = Files.createTempDirectory("logs").toFile();
        System.setProperty("css.home", m_dir.getPath());
    }

    @After
    public void restoreHome()
    {
        if (m_home == null)
        {
            System.clearProperty("css.home");
        }
        else
        {
            System.setProperty("css.home", m_home);
        }
    }

    private String log(int... g_codes) throws Exception
    {
        // For log(17, 77) the body has two entries whose descriptions are &E17; and &E77;, and
        // each call rewrites the same errorlog.xml.
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\"?>\n<!DOCTYPE ErrorLog SYSTEM \"CrErrorLog.dtd\">\n"
            + "<ErrorLog><Header><StationName>S</StationName><CreationTime>0</CreationTime></Header>");
        for (int code : g_codes)
        {
            b.append("<Entry><Time>0</Time><Code>" + code + "</Code><Description>&E" + code + ";</Description></Entry>");
        }
        File file = new File(m_dir, "errorlog.xml");
        Files.write(file.toPath(), b.append("</ErrorLog>").toString().getBytes());
        return file.getPath();
    }

    @Test
    public void aCodeTheDtdLacksIsAddedSoTheSecondParsePasses() throws Exception
    {
        ErrorLogUtilities.getDtdFileName();
        String log = log(17, 77);
        // The first parse meets the unknown E77 and returns -100; the second, on the same file,
        // returns 0.
        assertEquals(-100, m_handler.parseErrorLogFile(log));
        assertEquals(0, m_handler.parseErrorLogFile(log));
        Vector rows = m_handler.getParsedTableData();
        assertEquals("Transmitter_Failure", ((Vector) rows.get(0)).get(2));
        assertEquals("E77", ((Vector) rows.get(1)).get(2));
    }

    @Test
    public void aBrokenDtdGivesMinusOneUntilRecovered() throws Exception
    {
        File dtd = new File(ErrorLogUtilities.getDtdFolder(), ErrorLogUtilities.SHIPPED_DTD);
        dtd.getParentFile().mkdirs();
        // The entity value is unquoted, which XML rejects, so the shipped DTD cannot be read.
        Files.write(dtd.toPath(), "<!ENTITY E17 Transmitter_Failure>".getBytes());
        String log = log(17);
        assertEquals(-1, m_handler.parseErrorLogFile(log));
        // a missing log is not the DTD's fault: recovery could not mend it
        assertEquals(-2, m_handler.parseErrorLogFile(new File(m_dir, "none.xml").getPath()));
        assertEquals(-100, m_handler.recoverDtdFile());
        assertEquals(0, m_handler.parseErrorLogFile(log));
        assertEquals("Transmitter_Failure", ((Vector) m_handler.getParsedTableData().get(0)).get(2));
        // a log cut off after its DOCTYPE fails where a cut-off DTD does, yet it is the log's fault
        String text = new String(Files.readAllBytes(new File(log).toPath()));
        // Keeping only the text before <ErrorLog> leaves the prolog and DOCTYPE without a root
        // element.
        Files.write(new File(log).toPath(), text.substring(0, text.indexOf("<ErrorLog>")).getBytes());
        assertEquals(-2, m_handler.parseErrorLogFile(log));
    }
}
