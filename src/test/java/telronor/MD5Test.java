package telronor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// the user hash the server checks must be the true MD5 (RFC 1321)
public class MD5Test {

    static String Hex(String text) {
        // The digest of the text's bytes, as lowercase hex.
        MD5 md5 = new MD5(text.getBytes());
        return MD5.toHex(md5.doFinal());
    }

    @Test
    public void digestsOfRfc1321TestSuite() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Hex(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Hex("abc"));
        assertEquals("f96b697d7cb7938d525a2f31aaf161d0", Hex("message digest"));
        // 62 bytes: the length falls into a second block
        assertEquals("d174ab98d277d9f5a5611c2c9f419d9f",
                Hex("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"));
        // 80 bytes, which span two blocks.
        assertEquals("57edf4a22be3c955ac49da2e2107b67a",
                Hex("12345678901234567890123456789012345678901234567890123456789012345678901234567890"));
        assertEquals("72712f84ccb0fdde38d2031d8c6aecef", Hex("cam@x" + "pw"));
    }
}
