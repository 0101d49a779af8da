// Stand-in for the MMAPI (JSR 135) VideoControl, which MicroEmulator lacks: the members TelroNor's Camera calls.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
    int USE_GUI_PRIMITIVE = 0;

    Object initDisplayMode(int mode, Object arg);

    byte[] getSnapshot(String imageType) throws MediaException;
}
