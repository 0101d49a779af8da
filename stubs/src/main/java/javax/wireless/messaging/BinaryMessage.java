// Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: the members TelroNor calls.
package javax.wireless.messaging;

public interface BinaryMessage extends Message {
    byte[] getPayloadData();
}
