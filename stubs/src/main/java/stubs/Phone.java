// Stand-in for the phone's SMS and push registry, which MicroEmulator lacks; plugged in with --impl stubs.Phone.
// Folders under the system property sms.inbox (default "inbox"): a registered sms://:PORT is the folder PORT,
// and a file dropped into it is one incoming binary SMS, its name the sender, its bytes the payload.
// Alarms are printed and remembered; nothing relaunches the MIDlet.
package stubs;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorDelegate;
import org.microemu.microedition.io.PushRegistryDelegate;

public class Phone implements ImplementationInitialization, PushRegistryDelegate, ConnectorDelegate {
    private final File inbox = new File(System.getProperty("sms.inbox", "inbox"));
    private long alarm = 0;

    public void registerImplementation(Map parameters) {
        ImplFactory.register(PushRegistryDelegate.class, this);
        ImplFactory.registerGCF("sms", this);
    }

    public void notifyMIDletStart() {
    }

    public void notifyMIDletDestroyed() {
    }

    private File port(String connection) {
        return new File(inbox, connection.substring(connection.lastIndexOf(':') + 1));
    }

    public void registerConnection(String connection, String midlet, String filter) throws IOException {
        if (!port(connection).mkdirs() && !port(connection).isDirectory()) {
            throw new IOException("cannot register " + connection);
        }
    }

    public boolean unregisterConnection(String connection) {
        File port = port(connection);
        File[] messages = port.listFiles();
        for (int i = 0; messages != null && i < messages.length; i++) {
            messages[i].delete();
        }
        return port.delete();
    }

    public String[] listConnections(boolean available) {
        List<String> connections = new ArrayList<String>();
        File[] ports = inbox.listFiles();
        for (int i = 0; ports != null && i < ports.length; i++) {
            String[] messages = ports[i].list();
            if (messages != null && (!available || messages.length > 0)) {
                connections.add("sms://:" + ports[i].getName());
            }
        }
        return connections.toArray(new String[0]);
    }

    public String getMIDlet(String connection) {
        return null;
    }

    public String getFilter(String connection) {
        return null;
    }

    public long registerAlarm(String midlet, long time) {
        System.out.println("alarm: " + midlet + " at " + new Date(time));
        long replaced = alarm;
        alarm = time;
        return replaced;
    }

    public Connection open(final String name) throws IOException {
        return new MessageConnection() {
            public Message receive() throws IOException {
                File[] messages = port(name).listFiles();
                if (messages == null || messages.length == 0) {
                    throw new IOException("no message for " + name);
                }
                Arrays.sort(messages, Comparator.comparingLong(File::lastModified));
                final String sender = messages[0].getName();
                final byte[] payload = Files.readAllBytes(messages[0].toPath());
                messages[0].delete();
                return new BinaryMessage() {
                    public String getAddress() {
                        return "sms://" + sender;
                    }

                    public byte[] getPayloadData() {
                        return payload;
                    }
                };
            }

            public void close() {
            }
        };
    }

    public Connection open(String name, int mode) throws IOException {
        return open(name);
    }

    public Connection open(String name, int mode, boolean timeouts) throws IOException {
        return open(name);
    }

    public DataInputStream openDataInputStream(String name) throws IOException {
        throw new IOException("not served: " + name);
    }

    public DataOutputStream openDataOutputStream(String name) throws IOException {
        throw new IOException("not served: " + name);
    }

    public InputStream openInputStream(String name) throws IOException {
        throw new IOException("not served: " + name);
    }

    public OutputStream openOutputStream(String name) throws IOException {
        throw new IOException("not served: " + name);
    }
}
