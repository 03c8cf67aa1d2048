package css.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A text log file; enabled while open. A write or flush that fails closes it.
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
        try
        {
            m_writer.write(g_text);
            m_writer.flush();
        }
        catch (IOException e)
        {
            throw failed(e);
        }
    }

    public synchronized void flush() throws IOException
    {
        try
        {
            m_writer.flush();
        }
        catch (IOException e)
        {
            throw failed(e);
        }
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

    /**
     * Closes the file after a failed write, so the callers' checks of isLogEnabled see it closed.
     */
    private IOException failed(IOException g_cause)
    {
        try
        {
            close();
        }
        catch (IOException e)
        {
            g_cause.addSuppressed(e);
        }
        return g_cause;
    }
}
