// Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: the members TelroNor calls.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    Message receive() throws IOException;
}
