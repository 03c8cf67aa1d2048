package css.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A text log file; enabled while open.
 */
public class Logger
{
    private final FileWriter m_writer;
    private boolean m_open = true;

    public Logger(File g_file) throws IOException
    {
        m_writer = new FileWriter(g_file);
    }

    public synchronized void write(String g_text) throws IOException
    {
        m_writer.write(g_text);
        m_writer.flush();
    }

    public synchronized void flush() throws IOException
    {
        m_writer.flush();
    }

    public synchronized void close() throws IOException
    {
        m_open = false;
        m_writer.close();
    }

    public synchronized boolean isLogEnabled()
    {
        return m_open;
    }
}
