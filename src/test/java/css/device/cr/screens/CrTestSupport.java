/*
 * Starts the station server from stubs/ as a child Java process and then the program in this JVM,
 * once for all tests, and acts as the user from the test thread. startProgram must run first: it
 * sets the static server handle, the server's input and the home directory that station,
 * resetStation and the probes depend on, and it sets system properties before calling
 * CrServiceMain.main. Every Swing access goes through onEdt, and waitFor checks a condition on the
 * event thread every 100 ms until it holds or 20 seconds pass; frame, answer and saveAs are built
 * on waitFor. field reaches private fields by reflection, so tests can read widgets the screens do
 * not expose.
 */
package css.device.cr.screens;

import css.core.service.CmdHandler;
import css.core.service.CmdHandlerRules;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.device.cr.CrServiceMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.lang.reflect.Field;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import pnm.ui.MainApplicationWindow;
import pnm.util.EngineUtilities;

/**
 * Starts the server stand-in of stubs/ and then the program, once for all tests, and acts as
 * the user: menu choices, button presses, answers to popups.
 */
final class CrTestSupport
{
    /**
     * Null until the first startProgram; once set, later calls skip the start, and a shutdown hook
     * destroys the process when the JVM exits.
     */
    private static Process s_server;
    /**
     * The server's standard input, where station writes its command lines.
     */
    private static Writer s_stationInput;
    /** The program's css.home. */
    static File s_home;

    /**
     * Synchronized and guarded by s_server, so the server and program start once however many
     * tests call it; later calls only return the main window.
     */
    static synchronized MainApplicationWindow startProgram() throws Exception
    {
        if (s_server == null)
        {
            // Binding port 0 gets a free port from the system; the socket is closed right away so
            // the server can bind that port itself.
            int port;
            try (ServerSocket socket = new ServerSocket(0))
            {
                port = socket.getLocalPort();
            }
            // A fresh temporary directory becomes css.home and receives its own copy of
            // station.properties, so the server is given the copy and not the file under stubs/.
            s_home = Files.createTempDirectory("css").toFile();
            File station = new File(s_home, "station.properties");
            Files.copy(Paths.get("stubs/station.properties"), station.toPath());
            // Runs the server's source file directly with the current JDK's java launcher, passing
            // the station file and the port; stderr is merged into stdout so one reader sees both.
            s_server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java")
                .toString(), "stubs/CrStationServer.java", station.getPath(), String.valueOf(port))
                .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(s_server::destroy));
            final BufferedReader output =
                new BufferedReader(new InputStreamReader(s_server.getInputStream()));
            String line;
            // Blocks until the server prints a line containing "listening", echoing earlier lines;
            // the loop also stops if the stream ends first.
            while ((line = output.readLine()) != null && !line.contains("listening"))
            {
                System.out.println("stand-in: " + line);
            }
            // A daemon thread keeps reading the output afterwards, so the server does not stall on
            // a full pipe and the thread does not keep the JVM alive.
            Thread drain = new Thread(() -> output.lines().forEach(l -> System.out.println("stand-in: " + l)));
            drain.setDaemon(true);
            drain.start();
            s_stationInput = new OutputStreamWriter(s_server.getOutputStream());
            // The port, home and reset wait time are set as system properties before main is
            // called.
            System.setProperty("css.server.port", String.valueOf(port));
            System.setProperty("css.home", s_home.getPath());
            System.setProperty("css.resetwaittime", "30000");
            CrServiceMain.main(new String[0]);
            // Returns only once the main window is showing.
            waitFor(() -> EngineUtilities.getMainApplicationWindow().isShowing(), "main window");
        }
        return EngineUtilities.getMainApplicationWindow();
    }

    /**
     * Types a line on the stand-in's standard input, such as "set deviceMode 5".
     */
    static void station(String g_line) throws Exception
    {
        // Flushing sends the line at once; the 300 ms sleep gives the server time to apply it
        // before the test goes on.
        s_stationInput.write(g_line + "\n");
        s_stationInput.flush();
        Thread.sleep(300);
    }

    /**
     * Resets the station as another program would (request 2014); answers the reply's error.
     */
    static int resetStation()
    {
        // One request with no parameter names or types, sent synchronously; the reply's error code
        // is returned, and the tests expect 0.
        return new CmdHandler(new CmdHandlerRules(new Object[][]{ { 1, null, null, 2014 } }),
            "test reset", ServiceProtocolMultiplexer.getServiceProtocolMultiplexer())
            .processSyncRequest(1).getError();
    }

    /**
     * Waits until the station answers again after a reset.
     */
    static void awaitStation() throws Exception
    {
        // Reads the station name through request 1 and retries every 200 ms until the error is 0,
        // failing after 20 seconds.
        CmdHandler probe = new CmdHandler(new CmdHandlerRules(new Object[][]{
            { 1, new String[]{ "CrStationName" }, new String[]{ "String[]" }, 1006 } }),
            "test probe", ServiceProtocolMultiplexer.getServiceProtocolMultiplexer());
        long end = System.currentTimeMillis() + 20000;
        while (probe.processSyncRequest(1).getError() != 0)
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("the station does not answer");
            }
            Thread.sleep(200);
        }
    }

    /**
     * Chooses an item of the Service menu by its label.
     */
    static void choose(String g_label) throws Exception
    {
        // Runs on the event thread; menu 0 is the Service menu, items are matched by exact label,
        // and an AssertionError raised here is rethrown by onEdt.
        onEdt(() -> {
            JMenu menu = EngineUtilities.getMainApplicationWindow().getJMenuBar().getMenu(0);
            for (int i = 0; i < menu.getItemCount(); i++)
            {
                if (menu.getItem(i).getText().equals(g_label))
                {
                    menu.getItem(i).doClick();
                    return null;
                }
            }
            throw new AssertionError("no menu item " + g_label);
        });
    }

    /**
     * Presses a button as the user would.
     */
    static void press(AbstractButton g_button) throws Exception
    {
        // Uses invokeLater rather than onEdt so the call returns even when the click opens a modal
        // dialog that would hold the event thread; answer then handles that popup.
        SwingUtilities.invokeLater(g_button::doClick);
    }

    /**
     * Presses the frame's close box.
     */
    static void closeBox(JInternalFrame g_frame) throws Exception
    {
        // doDefaultCloseAction goes through the frame's close operation and listeners, as a click
        // on the close box would.
        onEdt(() -> { g_frame.doDefaultCloseAction(); return null; });
    }

    /**
     * Chooses g_file in the open file chooser and approves it.
     */
    static void saveAs(File g_file) throws Exception
    {
        // Looks for a showing dialog whose first content component is a JFileChooser;
        // approveSelection acts as the chooser's approve button.
        waitFor(() -> {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing()
                    && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
                {
                    JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                    chooser.setSelectedFile(g_file);
                    chooser.approveSelection();
                    return true;
                }
            }
            return false;
        }, "a file chooser");
    }

    /**
     * Waits for a popup, presses its button g_button and answers its message.
     */
    static String answer(String g_button) throws Exception
    {
        // The message is taken from any JOptionPane in the dialog, then the first button with
        // exactly that text is clicked; a dialog without such a button is skipped and the wait
        // goes on.
        final AtomicReference<String> message = new AtomicReference<String>();
        waitFor(() -> {
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing())
                {
                    List<Component> all = components((JDialog) window);
                    for (Component c : all)
                    {
                        if (c instanceof JOptionPane)
                        {
                            message.set(String.valueOf(((JOptionPane) c).getMessage()));
                        }
                    }
                    for (Component c : all)
                    {
                        if (c instanceof AbstractButton && g_button.equals(((AbstractButton) c).getText()))
                        {
                            ((AbstractButton) c).doClick();
                            return true;
                        }
                    }
                }
            }
            return false;
        }, "a popup with " + g_button);
        return message.get();
    }

    /**
     * The open internal frame of that title.
     */
    static JInternalFrame frame(String g_title) throws Exception
    {
        // The reference carries the frame found on the event thread out of the lambda.
        final AtomicReference<JInternalFrame> frame = new AtomicReference<JInternalFrame>();
        waitFor(() -> {
            frame.set(showing(g_title));
            return frame.get() != null;
        }, "frame " + g_title);
        return frame.get();
    }

    /**
     * The open internal frame of that title, or null; called on the event thread.
     */
    static JInternalFrame showing(String g_title)
    {
        // Titles are trimmed before comparing, and a frame that is present but not showing is
        // skipped.
        for (JInternalFrame f : EngineUtilities.getMainApplicationWindow().getDesktop().getAllFrames())
        {
            if (f.getTitle().trim().equals(g_title) && f.isShowing())
            {
                return f;
            }
        }
        return null;
    }

    /**
     * The screen panel a maker put in the frame (the view of its scroll pane).
     */
    static Object gui(JInternalFrame g_frame)
    {
        // Expects the content pane's first child to be a JScrollPane; the panel is that scroll
        // pane's viewport view.
        return ((JScrollPane) g_frame.getContentPane().getComponent(0)).getViewport().getView();
    }

    /**
     * A field of the screen, private ones too, along a dotted path.
     */
    static Object field(Object g_root, String g_path) throws Exception
    {
        // Each part of the path is looked up on the runtime class and then on its superclasses, so
        // inherited fields are found; if no class declares it, the last NoSuchFieldException is
        // rethrown.
        Object target = g_root;
        for (String name : g_path.split("\\."))
        {
            Class<?> type = target.getClass();
            while (true)
            {
                try
                {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    target = field.get(target);
                    break;
                }
                catch (NoSuchFieldException ex)
                {
                    type = type.getSuperclass();
                    if (type == null)
                    {
                        throw ex;
                    }
                }
            }
        }
        return target;
    }

    /**
     * Whether the navigator lists a frame of that title.
     */
    static boolean listed(String g_title)
    {
        // Compares each navigator entry's toString with the title exactly, without the trimming
        // that showing does.
        ListModel<?> list = EngineUtilities.getMainApplicationNavigator().getList().getModel();
        for (int i = 0; i < list.getSize(); i++)
        {
            if (list.getElementAt(i).toString().equals(g_title))
            {
                return true;
            }
        }
        return false;
    }

    static String text(JLabel g_label) throws Exception
    {
        // The label text is read on the event thread.
        return onEdt(g_label::getText);
    }

    static void waitFor(Callable<Boolean> g_condition, String g_what) throws Exception
    {
        // Each check runs on the event thread, and an exception thrown by the condition ends the
        // wait at once through onEdt.
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(g_condition))
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out waiting for " + g_what);
            }
            Thread.sleep(100);
        }
    }

    static <T> T onEdt(Callable<T> g_task) throws Exception
    {
        // invokeAndWait cannot be called from the event thread itself, so this is for test
        // threads; anything the task throws is caught there and rethrown here, so assertion
        // failures inside tasks fail the test.
        final AtomicReference<Object> result = new AtomicReference<Object>();
        SwingUtilities.invokeAndWait(() -> {
            try
            {
                result.set(g_task.call());
            }
            catch (Throwable t)
            {
                result.set(t);
            }
        });
        if (result.get() instanceof Error)
        {
            throw (Error) result.get();
        }
        if (result.get() instanceof Exception)
        {
            throw (Exception) result.get();
        }
        @SuppressWarnings("unchecked")
        T value = (T) result.get();
        return value;
    }

    /**
     * Collects every descendant depth-first, each parent before its children.
     */
    private static List<Component> components(Container g_root)
    {
        List<Component> all = new ArrayList<Component>();
        for (Component c : g_root.getComponents())
        {
            all.add(c);
            if (c instanceof Container)
            {
                all.addAll(components((Container) c));
            }
        }
        return all;
    }
}
