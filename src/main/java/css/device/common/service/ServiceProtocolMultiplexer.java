package css.device.common.service;

import css.core.util.CssErrorCodes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import pnm.util.Audit;

/**
 * The one connection to the server (settings css.server.host, default localhost, and
 * css.server.port, default 5100), shared by every CmdHandler. A request is
 * {requestId, pipe, tag, names, values}; the server answers {tag, error, names, values} and pushes
 * real-time data as {pipe, error, names, values}. The connection is opened by the first request.
 */
public class ServiceProtocolMultiplexer implements CssErrorCodes
{
    private static final String FILE = "ServiceProtocolMultiplexer";
    private static ServiceProtocolMultiplexer s_multiplexer;

    private final Map<Integer, Consumer<Object[]>> m_pipes =
        new HashMap<Integer, Consumer<Object[]>>();
    private final Map<Integer, Consumer<Object[]>> m_pending =
        new HashMap<Integer, Consumer<Object[]>>();
    private int m_nextPipe = 1;
    /** Tags start past every pipe, so an id names one or the other. */
    private int m_nextTag = 1000000;
    private ObjectOutputStream m_out;

    public static synchronized ServiceProtocolMultiplexer getServiceProtocolMultiplexer()
    {
        if (s_multiplexer == null)
        {
            s_multiplexer = new ServiceProtocolMultiplexer();
        }
        return s_multiplexer;
    }

    /**
     * Gives a sender its pipe; the real-time data the server sends to that pipe goes to g_receiver.
     */
    public synchronized int registerPipe(Consumer<Object[]> g_receiver)
    {
        m_pipes.put(m_nextPipe, g_receiver);
        return m_nextPipe++;
    }

    /**
     * Sends a request; g_replyReceiver gets the reply, or {tag, error} when the server cannot be
     * reached or the connection is lost.
     */
    public void send(int g_requestId, int g_pipe, String[] g_names, Object[] g_values,
        Consumer<Object[]> g_replyReceiver)
    {
        int tag;
        int error = 0;
        synchronized (this)
        {
            tag = m_nextTag++;
            m_pending.put(tag, g_replyReceiver);
            try
            {
                if (m_out == null)
                {
                    connect();
                }
                try
                {
                    m_out.writeObject(new Object[]{ g_requestId, g_pipe, tag, g_names, g_values });
                    m_out.flush();
                    m_out.reset();
                }
                catch (IOException ex)
                {
                    error = SERVER_LINK_ERROR;
                }
            }
            catch (IOException ex)
            {
                error = SERVER_CONNECT_ERROR;
            }
            if (error != 0)
            {
                Audit.audit(1002, FILE, "Request " + g_requestId + " not sent: " + error);
                m_pending.remove(tag);
                m_out = null;
            }
        }
        if (error != 0)
        {
            g_replyReceiver.accept(new Object[]{ tag, error, g_names, new Object[0] });
        }
    }

    private void connect() throws IOException
    {
        Socket socket = new Socket(System.getProperty("css.server.host", "localhost"),
            Integer.getInteger("css.server.port", 5100).intValue());
        m_out = new ObjectOutputStream(socket.getOutputStream());
        m_out.flush();
        final ObjectOutputStream out = m_out;
        final ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
        Thread reader = new Thread(() -> read(in, out, socket), "Server reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void read(ObjectInputStream g_in, ObjectOutputStream g_out, Socket g_socket)
    {
        try
        {
            while (true)
            {
                Object[] message = (Object[]) g_in.readObject();
                Consumer<Object[]> receiver;
                synchronized (this)
                {
                    receiver = m_pending.remove(message[0]);
                    if (receiver == null)
                    {
                        receiver = m_pipes.get(message[0]);
                    }
                }
                if (receiver != null)
                {
                    receiver.accept(message);
                }
            }
        }
        catch (IOException | ClassNotFoundException ex)
        {
            Audit.audit(1002, FILE, "Connection to the server lost: " + ex);
        }
        List<Map.Entry<Integer, Consumer<Object[]>>> lost;
        synchronized (this)
        {
            if (m_out == g_out)
            {
                m_out = null;
            }
            lost = new ArrayList<Map.Entry<Integer, Consumer<Object[]>>>(m_pending.entrySet());
            m_pending.clear();
        }
        for (Map.Entry<Integer, Consumer<Object[]>> entry : lost)
        {
            entry.getValue().accept(new Object[]{ entry.getKey(), SERVER_LINK_ERROR, null, null });
        }
        try
        {
            g_socket.close();
        }
        catch (IOException ex)
        {
            // already closed
        }
    }
}
