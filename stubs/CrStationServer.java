/*
 * CrStationServer: a plain stand-in for the CR server and the radio station behind it, neither of
 * which can be had here. It speaks the program's wire protocol (java.io object streams, one TCP
 * connection per program) and answers every request from a station read from a properties file.
 *
 *   java stubs/CrStationServer.java stubs/station.properties [port]
 *
 * Port: the 2nd argument, else System property css.server.port, else 5100 (0 picks a free one).
 * It prints "listening on PORT" once it listens on 127.0.0.1. Standard input lines:
 *   set NAME VALUE          change a station value and push it to the sessions whose rules name it
 *   fault CODE [VALUE...]   push a fault record to status sessions and add it to the error logs
 */
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.Instant;
import java.util.*;
import java.util.concurrent.*;

public class CrStationServer
{
    static final int NO_STATION = -393271, UNKNOWN_NAME = -196708, LINK_DROPPED = -262160;
    static final int REFUSED = -196609, XFER_FAILED = -262172;
    static final int STATUS = 1, ALIGNMENT = 2, MEASUREMENT = 3;
    static final String AGENT = "nmaLogFileDownLoadAgentState.", COMMAND = "nmaLogFileDownLoadFileCommand";
    /** Status row 110 names that differ from the station's value names. */
    static final Map<String, String> ROW_NAMES = Map.of("Rec", "Receiver", "ExternalReference", "ExternalRef",
        "Receiver", "StationReceiver", "StationOperationalMode", "deviceMode");

    static final Object LOCK = new Object();
    static final ScheduledExecutorService TIMER = Executors.newScheduledThreadPool(2);
    static final Map<String, String> m_station = new HashMap<>();
    static final List<Session> m_sessions = new ArrayList<>();
    static final List<List<long[]>> m_logs = new ArrayList<>();
    static String[] m_built;
    static int[] m_agentRun;
    static long m_resetUntil;
    /** While a request is answered: what must follow its reply (pushes, a reset). */
    static List<Runnable> m_after;

    static class Conn
    {
        final ObjectOutputStream m_out;
        final Set<String> m_oidNames = new HashSet<>();
        Conn(ObjectOutputStream g_out) { m_out = g_out; }
    }

    static class Session
    {
        Conn m_conn;
        int m_pipe, m_pushPipe, m_kind;
        final Map<String, Integer> m_rules = new HashMap<>();
        final Map<String, Future<?>> m_tasks = new HashMap<>();
    }

    public static void main(String[] g_args) throws Exception
    {
        load(g_args[0]);
        int port = Integer.parseInt(g_args.length > 1 ? g_args[1] : System.getProperty("css.server.port", "5100"));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("listening on " + server.getLocalPort());
        System.out.flush();
        Thread acceptor = new Thread(() ->
        {
            while (true)
            {
                try
                {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                }
                catch (IOException g_ex)
                {
                    System.err.println("accept: " + g_ex);
                }
            }
        });
        acceptor.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
        {
            synchronized (LOCK)
            {
                command(line.trim());
            }
        }
    }

    // ---------------------------------------------------------------- station file and stdin

    static void load(String g_file) throws IOException
    {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(Path.of(g_file)))
        {
            p.load(r);
        }
        TreeMap<Integer, String> versionNames = new TreeMap<>(), versionValues = new TreeMap<>();
        TreeMap<Integer, long[]> entries = new TreeMap<>();
        for (String key : p.stringPropertyNames())
        {
            String value = p.getProperty(key).trim();
            String[] k = key.split("\\.");
            if (k[0].equals("version") && k.length == 3)
            {
                (k[2].equals("name") ? versionNames : versionValues).put(Integer.valueOf(k[1]), value);
            }
            else if (k[0].equals("log") && k.length == 2)
            {
                String[] e = value.split("\\s+");
                entries.put(Integer.valueOf(k[1]), new long[] {Long.parseLong(e[0]), Long.parseLong(e[1])});
            }
            else
            {
                m_station.put(key, value);
            }
        }
        m_station.put("VersionName", String.join(",", versionNames.values()));
        m_station.put("Version", String.join(",", versionValues.values()));
        int count = logFiles().length;
        m_built = new String[count + 1];
        m_agentRun = new int[count + 1];
        for (int i = 1; i <= count; i++)
        {
            m_logs.add(new ArrayList<>(entries.values()));
            m_station.put(AGENT + i, "1");
        }
    }

    static void command(String g_line)
    {
        String[] w = g_line.split("\\s+", 3);
        try
        {
            if (w[0].equals("set") && w.length == 3)
            {
                change(w[1], w[2]);
            }
            else if (w[0].equals("fault") && w.length > 1)
            {
                String[] v = g_line.split("\\s+");
                int[] x = new int[v.length - 2];
                for (int i = 0; i < x.length; i++)
                {
                    x[i] = toInt(v[i + 2]);
                }
                int code = toInt(v[1]), now = now();
                pushAll("FaultMessage", code, "EpochTime", now, "NumOfBytes", x.length, "X", x);
                addLogEntry(now, code);
            }
            else if (!g_line.isEmpty())
            {
                System.err.println("unknown command: " + g_line);
            }
        }
        catch (RuntimeException g_ex)
        {
            System.err.println("bad command: " + g_line + " (" + g_ex + ")");
        }
    }

    // ---------------------------------------------------------------- connection and replies

    static void serve(Socket g_socket)
    {
        Conn conn = null;
        try (Socket s = g_socket)
        {
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.flush();
            conn = new Conn(out);
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            while (true)
            {
                request(conn, (Object[]) in.readObject());
            }
        }
        catch (Exception g_ex)
        {
            // the program went away
        }
        synchronized (LOCK)
        {
            for (Session s : new ArrayList<>(m_sessions))
            {
                if (s.m_conn == conn)
                {
                    drop(s);
                }
            }
        }
    }

    static void request(Conn g_conn, Object[] g_req)
    {
        int id = (Integer) g_req[0], pipe = (Integer) g_req[1];
        String[] names = (String[]) g_req[3];
        Object[] values = ((Object[]) g_req[4]).clone();
        synchronized (LOCK)
        {
            List<Runnable> after = m_after = new ArrayList<>();
            int error;
            try
            {
                error = System.currentTimeMillis() < m_resetUntil ? NO_STATION : answer(g_conn, id, pipe, names, values);
            }
            catch (RuntimeException g_ex)
            {
                System.err.println("request " + id + ": " + g_ex);
                error = UNKNOWN_NAME;
            }
            m_after = null;
            send(g_conn, new Object[] {g_req[2], error, names, values});
            after.forEach(Runnable::run);
        }
    }

    static void send(Conn g_conn, Object[] g_msg)
    {
        synchronized (g_conn)
        {
            try
            {
                g_conn.m_out.writeObject(g_msg);
                g_conn.m_out.flush();
                g_conn.m_out.reset();
            }
            catch (IOException g_ex)
            {
                // closed; serve() drops its sessions
            }
        }
    }

    // ---------------------------------------------------------------- requests

    static int answer(Conn g_conn, int g_id, int g_pipe, String[] g_names, Object[] g_values)
    {
        switch (g_id)
        {
            case 1009:
                g_conn.m_oidNames.clear();
                for (Object[] row : (Object[][]) g_values[0])
                {
                    g_conn.m_oidNames.add((String) row[0]);
                }
                return 0;
            case 1004: case 1006: case 1011:
                return get(g_conn, g_id, g_names, g_values);
            case 1010:
                return set(g_conn, g_names, g_values);
            case 7:
                return ftpGet((String) g_values[index(g_names, "destination")], (String) g_values[index(g_names, "source")]);
            case 2001: case 2002: case 2003:
                startSession(g_conn, g_pipe, g_id - 2000, g_values);
                return 0;
            case 2155: case 2109: case 2207:
                Session old = session(g_conn, g_pipe);
                if (old != null)
                {
                    drop(old);
                }
                return 0;
            case 2011:
                g_values[0] = intOf("deviceMode");
                return 0;
            case 2009: case 2010:
                setMode(g_id == 2009 ? 2 : 5);
                return 0;
            case 2014:
                m_after.add(() -> reset(null));
                return 0;
            default:
        }
        Session s = session(g_conn, g_pipe);
        if (s == null)
        {
            return LINK_DROPPED;
        }
        if (s.m_kind == STATUS)
        {
            return statusRequest(g_id, g_names, g_values);
        }
        if (s.m_kind == ALIGNMENT && g_id == 2111)
        {
            return paAlignment(s);
        }
        if (s.m_kind == MEASUREMENT)
        {
            return measurementRequest(s, g_id, g_values);
        }
        return UNKNOWN_NAME;
    }

    /** 1004 scalars, 1006 columns, 1011 one instance: names ending .instanceId hold the suffix of their base name. */
    static int get(Conn g_conn, int g_id, String[] g_names, Object[] g_values)
    {
        for (int i = 0; i < g_names.length; i++)
        {
            String name = g_names[i];
            if (name.endsWith(".instanceId"))
            {
                continue;
            }
            String value = name.equals("nmaDateTime") ? String.valueOf(now()) : m_station.get(name + suffix(g_names, g_values, name));
            if (!known(g_conn, name) || value == null)
            {
                return UNKNOWN_NAME;
            }
            g_values[i] = g_id == 1006 ? column(name, value) : typed(value);
        }
        return 0;
    }

    static int set(Conn g_conn, String[] g_names, Object[] g_values)
    {
        for (int i = 0; i < g_names.length; i++)
        {
            String name = g_names[i], sfx = suffix(g_names, g_values, name);
            if (name.endsWith(".instanceId"))
            {
                continue;
            }
            if (!known(g_conn, name))
            {
                return UNKNOWN_NAME;
            }
            if (name.equals("normalMode"))
            {
                if (!sfx.isEmpty() && !sfx.equals("." + m_station.get("instanceId")))
                {
                    return UNKNOWN_NAME;
                }
                m_after.add(() -> reset(2));
            }
            else if (name.equals(COMMAND))
            {
                int log = sfx.isEmpty() ? 0 : toInt(sfx.substring(1));
                if (log < 1 || log >= m_built.length)
                {
                    return UNKNOWN_NAME;
                }
                m_station.put(name + sfx, String.valueOf(g_values[i]));
                int error = agentCommand(log, toInt(String.valueOf(g_values[i])));
                if (error != 0)
                {
                    return error;
                }
            }
            else
            {
                change(name + sfx, String.valueOf(g_values[i]));
            }
        }
        return 0;
    }

    static int statusRequest(int g_id, String[] g_names, Object[] g_values)
    {
        switch (g_id)
        {
            case 2150: case 2151:
                change("Transmitter", g_id == 2150 ? "1" : "2");
                return 0;
            case 2152: case 2153:
                change("StationReceiver", g_id == 2152 ? "1" : "2");
                return 0;
            case 2173:
                for (int i = 0; i < g_names.length; i++)
                {
                    g_values[i] = g_names[i].equals("EpochTime") ? now() : intOf(ROW_NAMES.getOrDefault(g_names[i], g_names[i]));
                }
                return 0;
            default:
                return UNKNOWN_NAME;
        }
    }

    static int measurementRequest(Session g_s, int g_id, Object[] g_values)
    {
        switch (g_id)
        {
            case 2150:
                every(g_s, "meter", 1000, () ->
                {
                    boolean on = intOf("Transmitter") == 1;
                    double f = on ? dbl("forwardPower") : 0, r = on ? dbl("reflectedPower") : 0;
                    double rfds = on ? dbl("rfdsReflectedPower") : 0;
                    push(g_s, "forwardPower", (int) Math.round(f), "reflectedPower", (int) Math.round(r),
                        "stationVswr", vswr(f, r), "rfdsVswr", vswr(f, rfds));
                });
                return 0;
            case 2151:
                cancel(g_s, "meter");
                return 0;
            case 2175:
                later(g_s, "txTest", 1000L * intOf("transmitterTestSeconds"), () -> push(g_s, "TransmitterTest",
                    intOf("Transmitter") == 1 && intOf("Exciter") == 1 && intOf("PowerAmplifier") != 0 ? 1 : 2));
                return 0;
            case 2200:
                g_values[0] = intOf("TestPattern");
                return 0;
            case 2201:
                int refusal = intOf("deviceMode") != 5 ? 1 : intOf("Transmitter") != 1 ? 2 : 0;
                if (refusal == 0)
                {
                    change("TestPattern", String.valueOf(g_values[0]));
                }
                else
                {
                    m_after.add(() -> later(g_s, "pattern", 300, () -> push(g_s, "ErrorMessage", refusal)));
                }
                return 0;
            case 2202:
                change("TestPattern", "0");
                return 0;
            case 2203: case 2205:
                if (g_id == 2203 && intOf("deviceMode") != 5)
                {
                    return REFUSED;
                }
                boolean ber = g_id == 2203;
                int period = (Integer) g_values[ber ? 1 : 0];
                every(g_s, ber ? "ber" : "rssi", Math.max(100, period), () -> push(g_s,
                    ber ? "berValue" : "rssiValue", (int) Math.round(ber ? dbl("rxBer") * 1000 : -dbl("rssi") * 100),
                    "rfErrorValue", (int) Math.round(dbl("rxFrequencyError")) + 6000));
                return 0;
            case 2204: case 2206:
                cancel(g_s, g_id == 2204 ? "ber" : "rssi");
                return 0;
            default:
                return UNKNOWN_NAME;
        }
    }

    /** ErrorMessage codes: 2 not in Service mode, 3 transmitter inhibited, 5 already running. */
    static int paAlignment(Session g_s)
    {
        int refusal = intOf("deviceMode") != 5 ? 2 : intOf("Transmitter") != 1 ? 3 : g_s.m_tasks.containsKey("pa") ? 5 : 0;
        if (refusal != 0)
        {
            m_after.add(() -> later(g_s, "paError", 300, () -> push(g_s, "ErrorMessage", refusal)));
        }
        else
        {
            later(g_s, "pa", 1000L * intOf("paAlignmentSeconds"), () -> push(g_s, "PaAlignmentResponse", 1));
        }
        return 0;
    }

    static void setMode(int g_mode)
    {
        if (g_mode != 5)
        {
            change("TestPattern", "0");
            for (Session s : m_sessions)
            {
                cancel(s, "ber");
            }
        }
        change("deviceMode", String.valueOf(g_mode));
    }

    /** Every session learns its link dropped; the station answers nothing for resetSeconds. */
    static void reset(Integer g_mode)
    {
        for (Session s : new ArrayList<>(m_sessions))
        {
            send(s.m_conn, new Object[] {s.m_pushPipe, LINK_DROPPED, new String[0], new Object[0]});
            drop(s);
        }
        if (g_mode != null)
        {
            m_station.put("deviceMode", g_mode.toString());
        }
        m_station.put("TestPattern", "0");
        for (int i = 1; i < m_built.length; i++)
        {
            m_agentRun[i]++;
            m_station.put(AGENT + i, "1");
        }
        addLogEntry(now(), 35);
        m_resetUntil = System.currentTimeMillis() + 1000L * intOf("resetSeconds");
    }

    // ---------------------------------------------------------------- error logs

    static String[] logFiles()
    {
        return m_station.getOrDefault("nmaLogFileDownLoadNmae", "").split("\\s*,\\s*");
    }

    static void addLogEntry(long g_time, long g_code)
    {
        m_logs.forEach(l -> l.add(new long[] {g_time, g_code}));
    }

    /** Agent states: 1 idle, 2 building, 3 build complete, 4 transferring, 5 transfer complete, 6 clearing, 7 cleared, 8 failure. */
    static int agentCommand(int g_log, int g_command)
    {
        int run = ++m_agentRun[g_log];
        String key = AGENT + g_log;
        switch (g_command)
        {
            case 1:
                m_station.put(key, "2");
                TIMER.schedule(() -> step(g_log, run, () ->
                {
                    m_built[g_log] = render(g_log);
                    m_station.put(key, "3");
                }), intOf("logBuildSeconds"), TimeUnit.SECONDS);
                return 0;
            case 2:
                m_station.put(key, m_station.get(key).equals("3") ? "4" : "8");
                return 0;
            case 3:
                m_station.put(key, "6");
                TIMER.schedule(() -> step(g_log, run, () ->
                {
                    m_logs.get(g_log - 1).clear();
                    m_station.put(key, "7");
                }), 1, TimeUnit.SECONDS);
                return 0;
            case 4:
                m_station.put(key, "1");
                return 0;
            default:
                return REFUSED;
        }
    }

    static void step(int g_log, int g_run, Runnable g_step)
    {
        synchronized (LOCK)
        {
            if (m_agentRun[g_log] == g_run)
            {
                g_step.run();
            }
        }
    }

    static String render(int g_log)
    {
        StringBuilder b = new StringBuilder();
        boolean xml = toInt(m_station.get("nmaLogFileDownLoadParseType").split("\\s*,\\s*")[g_log - 1]) == 2;
        if (xml)
        {
            b.append("<?xml version=\"1.0\"?>\n<!DOCTYPE ErrorLog SYSTEM \"")
             .append(m_station.getOrDefault("errorLogDtd", "CrErrorLog.dtd")).append("\">\n<ErrorLog>\n<Header><StationName>")
             .append(m_station.get("CrStationName").replace("&", "&amp;").replace("<", "&lt;"))
             .append("</StationName><CreationTime>").append(now()).append("</CreationTime></Header>\n");
        }
        for (long[] e : m_logs.get(g_log - 1))
        {
            b.append(xml ? "<Entry><Time>" + e[0] + "</Time><Code>" + e[1] + "</Code><Description>&E" + e[1] + ";</Description></Entry>\n"
                : Instant.ofEpochSecond(e[0]) + "  code " + e[1] + "\n");
        }
        return b.append(xml ? "</ErrorLog>\n" : "").toString();
    }

    /** Request 7: writes the built log to the destination (relative to this program's folder) while transferring. */
    static int ftpGet(String g_destination, String g_source)
    {
        int log = Arrays.asList(logFiles()).indexOf(g_source) + 1;
        if (log == 0)
        {
            return UNKNOWN_NAME;
        }
        if (!m_station.get(AGENT + log).equals("4"))
        {
            return XFER_FAILED;
        }
        try
        {
            Files.writeString(Path.of(g_destination), m_built[log]);
        }
        catch (IOException g_ex)
        {
            m_station.put(AGENT + log, "8");
            return XFER_FAILED;
        }
        m_station.put(AGENT + log, "5");
        return 0;
    }

    // ---------------------------------------------------------------- sessions and pushes

    static void startSession(Conn g_conn, int g_pipe, int g_kind, Object[] g_values)
    {
        Session old = session(g_conn, g_pipe);
        if (old != null)
        {
            drop(old);
        }
        Session s = new Session();
        s.m_conn = g_conn;
        s.m_pipe = g_pipe;
        s.m_pushPipe = g_values.length > 3 && g_values[3] instanceof Integer ? (Integer) g_values[3] : g_pipe;
        s.m_kind = g_kind;
        for (Object[] row : (Object[][]) g_values[2])
        {
            s.m_rules.put((String) row[0], ((Number) row[1]).intValue());
        }
        m_sessions.add(s);
    }

    static Session session(Conn g_conn, int g_pipe)
    {
        for (Session s : m_sessions)
        {
            if (s.m_conn == g_conn && s.m_pipe == g_pipe)
            {
                return s;
            }
        }
        return null;
    }

    static void drop(Session g_s)
    {
        g_s.m_tasks.values().forEach(f -> f.cancel(false));
        m_sessions.remove(g_s);
    }

    static void every(Session g_s, String g_task, long g_millis, Runnable g_r)
    {
        cancel(g_s, g_task);
        g_s.m_tasks.put(g_task, TIMER.scheduleAtFixedRate(() -> locked(g_r), 0, g_millis, TimeUnit.MILLISECONDS));
    }

    static void later(Session g_s, String g_task, long g_millis, Runnable g_r)
    {
        cancel(g_s, g_task);
        g_s.m_tasks.put(g_task, TIMER.schedule(() -> locked(() ->
        {
            g_s.m_tasks.remove(g_task);
            g_r.run();
        }), g_millis, TimeUnit.MILLISECONDS));
    }

    static void cancel(Session g_s, String g_task)
    {
        Future<?> f = g_s.m_tasks.remove(g_task);
        if (f != null)
        {
            f.cancel(false);
        }
    }

    static void locked(Runnable g_r)
    {
        synchronized (LOCK)
        {
            try
            {
                g_r.run();
            }
            catch (RuntimeException g_ex)
            {
                System.err.println("timer: " + g_ex);
            }
        }
    }

    /** Stores a station value and pushes it (deviceMode as StationOperationalMode) to sessions whose rules name it. */
    static void change(String g_name, String g_value)
    {
        String name = g_name.equals("StationOperationalMode") ? "deviceMode" : g_name;
        m_station.put(name, g_value.trim());
        Integer v = intOrNull(g_value);
        String pushed = name.equals("deviceMode") ? "StationOperationalMode" : name;
        if (v != null)
        {
            // a status record carries the station time before the changed value
            new ArrayList<>(m_sessions).stream().filter(s -> s.m_rules.containsKey(pushed))
                .forEach(s -> push(s, "EpochTime", now(), pushed, v));
        }
    }

    static void pushAll(Object... g_nameValues)
    {
        new ArrayList<>(m_sessions).forEach(s -> push(s, g_nameValues));
    }

    /** Pushes the named values the session's rules list, each big-endian in the rule's size (0: 4 bytes a value). */
    static void push(Session g_s, Object... g_nameValues)
    {
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < g_nameValues.length; i += 2)
        {
            Integer size = g_s.m_rules.get(g_nameValues[i]);
            if (size != null)
            {
                int[] ints = g_nameValues[i + 1] instanceof int[] ? (int[]) g_nameValues[i + 1] : new int[] {(Integer) g_nameValues[i + 1]};
                int n = size > 0 ? size : 4;
                byte[] b = new byte[n * ints.length];
                for (int j = 0; j < b.length; j++)
                {
                    b[j] = (byte) (ints[j / n] >> (8 * (n - 1 - j % n)));
                }
                names.add((String) g_nameValues[i]);
                values.add(b);
            }
        }
        Object[] msg = {g_s.m_pushPipe, 0, names.toArray(new String[0]), values.toArray()};
        if (!names.isEmpty() && m_sessions.contains(g_s))
        {
            if (m_after != null)
            {
                m_after.add(() -> send(g_s.m_conn, msg));
            }
            else
            {
                send(g_s.m_conn, msg);
            }
        }
    }

    // ---------------------------------------------------------------- values

    static boolean known(Conn g_conn, String g_name)
    {
        return g_conn.m_oidNames.contains(g_name) || g_name.startsWith("nma") || g_name.equals("VersionName") || g_name.equals("Version");
    }

    static int index(String[] g_names, String g_name)
    {
        return Arrays.asList(g_names).indexOf(g_name);
    }

    static String suffix(String[] g_names, Object[] g_values, String g_name)
    {
        int i = index(g_names, g_name + ".instanceId");
        if (i < 0 || g_values[i] == null)
        {
            return "";
        }
        String s = g_values[i].toString();
        return s.startsWith(".") ? s : "." + s;
    }

    /** A 1006 column: table columns (nma*, Version*) are comma lists, other values one row. */
    static Object column(String g_name, String g_value)
    {
        String[] rows = g_name.startsWith("nma") || g_name.startsWith("Version") ? g_value.split("\\s*,\\s*") : new String[] {g_value};
        Integer[] ints = new Integer[rows.length];
        for (int i = 0; i < rows.length; i++)
        {
            if ((ints[i] = intOrNull(rows[i])) == null)
            {
                return rows;
            }
        }
        return ints;
    }

    static Object typed(String g_value)
    {
        Integer i = intOrNull(g_value);
        return i != null ? (Object) i : g_value;
    }

    static Integer intOrNull(String g_value)
    {
        try
        {
            return toInt(g_value);
        }
        catch (RuntimeException g_ex)
        {
            return null;
        }
    }

    static int toInt(String g_value)
    {
        String v = g_value.trim();
        return v.startsWith("0x") || v.startsWith("0X") ? Integer.parseInt(v.substring(2), 16) : Integer.parseInt(v);
    }

    static int intOf(String g_name)
    {
        Integer v = intOrNull(m_station.getOrDefault(g_name, "0"));
        return v == null ? 0 : v;
    }

    static double dbl(String g_name)
    {
        return Double.parseDouble(m_station.getOrDefault(g_name, "0").trim());
    }

    static int now()
    {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Rounded VSWR from forward and reflected power; 0 when nothing is transmitted. */
    static int vswr(double g_forward, double g_reflected)
    {
        if (g_forward <= 0)
        {
            return 0;
        }
        double gamma = Math.sqrt(g_reflected / g_forward);
        return gamma >= 1 ? 99 : (int) Math.round((1 + gamma) / (1 - gamma));
    }
}
