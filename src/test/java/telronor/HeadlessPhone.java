package telronor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stubs.CamhostServer;

// Runs TelroNor in MicroEmulator's Headless host in this JVM, with the stand-ins of README.md:
// the camera sees the file frame, the camhost.example stand-in (account cam@x / pw) is the HTTP proxy,
// an SMS is a file in inbox/PORT. What the stand-ins print is kept in printed.
public class HeadlessPhone {
    public static File folder;
    public static File frame;
    public static ByteArrayOutputStream printed = new ByteArrayOutputStream();
    public static TelroNor midlet;

    public static TelroNor Start() throws Exception {
        new File("target").mkdirs();
        // Each Start gets a new folder, so test classes share no files.
        folder = Files.createTempDirectory(new File("target").toPath(), "phone").toFile();
        frame = new File(folder, "frame.png");
        Frame(Color.GRAY);
        // The whole JVM's standard output goes into printed, with autoflush; Printed and Await's
        // message read it.
        System.setOut(new PrintStream(printed, true));
        int port;
        // A port of 0 asks the system for a free port, which is then handed to the server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CamhostServer.main(new String[] { "" + port, "cam@x", "pw", folder.getPath() });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        // A locale given on the command line is kept; otherwise en-US, which the text assertions
        // expect.
        System.setProperty("microedition.locale", System.getProperty("microedition.locale", "en-US"));
        System.setProperty("supports.video.capture", "true");
        System.setProperty("camera.frame", frame.getPath());
        System.setProperty("sms.inbox", new File(folder, "inbox").getPath());
        // The tests read TelroNor's statics directly, which needs the MIDlet loaded by this class
        // loader.
        Headless.main(new String[] { "--usesystemclassloader", "--impl", "stubs.Phone", "telronor.TelroNor" });
        // Start returns only once the main form shows, waiting up to 20 s.
        Await(() -> TelroNor.display != null && TelroNor.display.getCurrent() == TelroNor.mainForm, 20);
        midlet = (TelroNor) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    // Start camera with the stand-in's account; then the server is polled each second, not each minute
    public static void StartCapture() throws Exception {
        TelroNor.settings.login = "Cam@x";
        TelroNor.settings.password = "pw";
        TelroNor.camera.SetCameraTestPassed(1);
        midlet.StartCapture();
        // The private field is set by reflection, and only after StartCapture, since
        // processCommands exists only then.
        Field interval = ProcessCommands.class.getDeclaredField("interval");
        interval.setAccessible(true);
        interval.setInt(TelroNor.processCommands, 1);
    }

    public static Displayable Current() {
        return TelroNor.display.getCurrent();
    }

    // the screen that the action brings
    public static Displayable After(Runnable action) throws Exception {
        Displayable before = Current();
        action.run();
        // This fails when the action leaves the same screen showing for 10 s.
        Await(() -> Current() != before, 10);
        return Current();
    }

    // Settings, then the entry of the settings list
    public static Displayable Open(int entry) throws Exception {
        // From the main form, Settings is opened first; an already open list is reused.
        if (!(Current() instanceof List)) {
            After(() -> midlet.commandAction(TelroNor.CMD_SETTINGS, TelroNor.mainForm));
        }
        List list = (List) Current();
        list.setSelectedIndex(entry, true);
        return After(() -> midlet.commandAction(List.SELECT_COMMAND, list));
    }

    public static Command CommandOf(Displayable screen, String label) throws Exception {
        // getCommands is not public.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Object command : (Vector<?>) commands.invoke(screen)) {
            if (((Command) command).getLabel().equals(label)) {
                return (Command) command;
            }
        }
        throw new AssertionError("no command " + label);
    }

    // presses the form's command with this label: Save or Cancel, back to the settings list
    public static void Press(String label) throws Exception {
        midlet.commandAction(CommandOf(Current(), label), Current());
        Await(() -> Current() instanceof List, 10);
    }

    // the camera's view: a plain frame of this colour with a black square in its top left corner
    public static void Frame(Color color) throws Exception {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, 40, 40);
        // The frame is written elsewhere and then renamed, so the camera does not read a
        // half-written frame.
        File next = new File(folder, "next.png");
        ImageIO.write(image, "png", next);
        next.renameTo(frame);
    }

    public static void Command(String line) throws Exception {
        File commands = new File(folder, "commands");
        // Each call writes its own file.
        Files.write(new File(commands, System.nanoTime() + ".txt").toPath(), line.getBytes());
    }

    public static void Sms(String text) throws Exception {
        // Every SMS uses the same path, so a second one written before the first is read replaces
        // it.
        Files.write(new File(folder, "inbox/5555/+15550001").toPath(), text.getBytes());
    }

    public static int Images() {
        return new File(folder, "images").list().length;
    }

    public static boolean Printed(String text) {
        return printed.toString().contains(text);
    }

    public static void Await(BooleanSupplier condition, int seconds) throws Exception {
        // The condition is polled every 100 ms and checked once more after the loop.
        for (int i = 0; i < seconds * 10 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not within " + seconds + " s; printed:\n" + printed);
        }
    }

    // what a form shows as text
    public static String Text(Displayable screen) {
        Form form = (Form) screen;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            text.append(item.getLabel() == null ? "" : item.getLabel());
            if (item instanceof StringItem) {
                text.append(((StringItem) item).getText());
            }
            text.append('\n');
        }
        return text.toString();
    }
}
