package telronor;

// MD5 digest (RFC 1321) in plain CLDC Java: phones have no java.security
public class MD5 {
    private static final int[] S = {
        7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21
    };
    private static final int[] T = new int[64];

    static {
        // T[i] = floor(abs(sin(i + 1)) * 2^32)
        for (int i = 0; i < 64; i++) {
            T[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private byte[] data;

    public MD5(byte[] data) {
        this.data = data;
    }

    public byte[] doFinal() {
        int n = data.length;
        int blocks = (n + 8) / 64 + 1;
        byte[] msg = new byte[blocks * 64];
        System.arraycopy(data, 0, msg, 0, n);
        msg[n] = (byte) 0x80;
        long bits = (long) n * 8;
        for (int i = 0; i < 8; i++) {
            msg[msg.length - 8 + i] = (byte) (bits >>> (8 * i));
        }

        int a0 = 0x67452301, b0 = 0xefcdab89, c0 = 0x98badcfe, d0 = 0x10325476;
        int[] x = new int[16];
        for (int block = 0; block < blocks; block++) {
            for (int i = 0; i < 16; i++) {
                int p = block * 64 + i * 4;
                x[i] = (msg[p] & 0xff) | (msg[p + 1] & 0xff) << 8
                        | (msg[p + 2] & 0xff) << 16 | (msg[p + 3] & 0xff) << 24;
            }
            int a = a0, b = b0, c = c0, d = d0;
            for (int i = 0; i < 64; i++) {
                int f, g;
                if (i < 16) {
                    f = (b & c) | (~b & d);
                    g = i;
                } else if (i < 32) {
                    f = (d & b) | (~d & c);
                    g = (5 * i + 1) % 16;
                } else if (i < 48) {
                    f = b ^ c ^ d;
                    g = (3 * i + 5) % 16;
                } else {
                    f = c ^ (b | ~d);
                    g = (7 * i) % 16;
                }
                int s = S[(i / 16) * 4 + i % 4];
                int sum = a + f + T[i] + x[g];
                a = d;
                d = c;
                c = b;
                b = b + ((sum << s) | (sum >>> (32 - s)));
            }
            a0 += a;
            b0 += b;
            c0 += c;
            d0 += d;
        }

        byte[] digest = new byte[16];
        int[] words = { a0, b0, c0, d0 };
        for (int i = 0; i < 16; i++) {
            digest[i] = (byte) (words[i / 4] >>> (8 * (i % 4)));
        }
        return digest;
    }

    public static String toHex(byte[] digest) {
        String hex = "0123456789abcdef";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            sb.append(hex.charAt((digest[i] >> 4) & 0x0f));
            sb.append(hex.charAt(digest[i] & 0x0f));
        }
        return sb.toString();
    }
}
