// Stand-in for the phone's camera, which MicroEmulator lacks (its Manager.createPlayer returns null):
// a capture:// player whose VideoControl snapshot is the image file named by the system property
// camera.frame, re-encoded and scaled as the encoding string asks. Without that property the phone
// has no camera and createPlayer throws MediaException. Replace the file to make a movement.
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        final String frame = System.getProperty("camera.frame");
        if (frame == null || !locator.startsWith("capture://")) {
            throw new MediaException("no camera: " + locator);
        }
        // one object is the player and its VideoControl; realize, start and close have nothing to do
        return (Player) Proxy.newProxyInstance(Manager.class.getClassLoader(),
                new Class[] { Player.class, VideoControl.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getControl")) {
                        return proxy;
                    }
                    if (method.getName().equals("getSnapshot")) {
                        return snapshot(new File(frame), (String) args[0]);
                    }
                    return null;
                });
    }

    private static byte[] snapshot(File frame, String encoding) throws MediaException {
        try {
            BufferedImage image = ImageIO.read(frame);
            if (image == null) {
                throw new MediaException("no frame in " + frame);
            }
            int width = Integer.parseInt(value(encoding, "width", "" + image.getWidth()));
            int height = Integer.parseInt(value(encoding, "height", "" + image.getHeight()));
            BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            scaled.getGraphics().drawImage(image, 0, 0, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(scaled, value(encoding, "encoding", "jpeg"), out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
    }

    // a value of "encoding=jpeg&width=160&height=120"; null encoding is the device's default
    private static String value(String encoding, String name, String otherwise) {
        for (String pair : (encoding == null ? "" : encoding).split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return otherwise;
    }
}
