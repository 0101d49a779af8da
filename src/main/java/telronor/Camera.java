package telronor;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

// the camera: its settings, its snapshots and the comparison of snapshots
public class Camera {
    private int cameraNumber = 1;
    private int interval = 60; // seconds, 0 - by request only
    /**
     * This is 10 s, or the movement sensor interval while the sensor is on; see
     * UpdateCameraMinInterval.
     */
    private int cameraMinInterval = 10;
    /**
     * This is a row index into GetEncodings, from 0 to 6.
     */
    private int encodingID = 0;
    private int cameraTestPassed = 0;

    private int movementSensor = 0; // 0 - off, 1 - on
    private int movementSensorSensitivity = 1; // 0 - low, 1 - medium, 2 - hi
    private int movementSensorInterval = 10;
    public int movementSensorMakeFullsizeSnapshot = 0;
    /**
     * Row 6 of GetEncodings is 160x120.
     */
    private int movementSensorEncodingID = 6;
    private int movementSensorTestPassed = 0;
    public int movementSensorEncodingShift = 3;

    /**
     * These are the choosable movement sensor intervals, in seconds.
     */
    private int[] movementSensorIntervals = { 3, 5, 10, 15, 30, 60, 120, 300 };
    // brightness change of a sample point that counts as movement, by sensitivity
    private int[] movementSensorThresholds = { 60, 35, 15 };
    /**
     * 16 x 12 gives 192 sample points, one at the centre of each grid cell.
     */
    private int samplesX = 16;
    private int samplesY = 12;
    /**
     * This is null until the first image, so the first comparison reports 0.
     */
    private int[] previousSamples = null;

    /**
     * A new array is built on each call. Column 0 goes to getSnapshot, with null meaning the
     * device default, and column 1 is the label. The row order is the ID stored in encodingID and
     * movementSensorEncodingID.
     */
    public String[][] GetEncodings() {
        String[][] encodings = {
            { null, TelroNor.res.getString(Resources.ID_SETTING_CAMERA_DEFAULT) },
            { "encoding=jpeg", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_DEFAULT_JPEG) },
            { "encoding=png", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_DEFAULT_PNG) },
            { "encoding=jpeg&width=640&height=480", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_MAXIMUM_QUALITY) + " 640x480" },
            { "encoding=jpeg&width=320&height=240", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_HIGH_QUALITY) + " 320x240" },
            { "encoding=jpeg&width=176&height=144", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_MEDIUM_QUALITY) + " 176x144" },
            { "encoding=jpeg&width=160&height=120", TelroNor.res.getString(Resources.ID_SETTING_CAMERA_LOW_QUALITY) + " 160x120" }
        };
        return encodings;
    }

    // "" for the device's default encoding
    public String GetEncodingStr() {
        String encoding = GetEncodings()[encodingID][0];
        return (encoding == null) ? "" : encoding;
    }

    public String GetMovementSensorEncodingStr() {
        // Unlike GetEncodingStr, this gives null for ID 0.
        return GetEncodings()[movementSensorEncodingID][0];
    }

    public int[] GetMovementSensorIntervals() {
        return movementSensorIntervals;
    }

    // the choosable interval nearest to the current one
    public int GetMovementSensorIntervalID() {
        // Ties keep the lower index, so 4 gives 3. For 100, 120 wins, being 20 away against 60's
        // 40.
        int id = 0;
        for (int i = 1; i < movementSensorIntervals.length; i++) {
            if (Math.abs(movementSensorIntervals[i] - movementSensorInterval) < Math
                    .abs(movementSensorIntervals[id] - movementSensorInterval)) {
                id = i;
            }
        }
        return id;
    }

    public void UpdateCameraMinInterval() {
        // Only a positive interval is raised; 0 (by request only) stays 0. For example, with the
        // sensor on at 100 s, an interval of 5 becomes 100.
        cameraMinInterval = (movementSensor == 1) ? movementSensorInterval : 10;
        if (interval > 0 && interval < cameraMinInterval) {
            interval = cameraMinInterval;
        }
    }

    /**
     * Calls on one Camera run one at a time, so this object has only one capture player open at
     * once. Any failure gives null, and an opened player is closed either way.
     */
    public synchronized byte[] GetSnapshot(boolean forMovementSensor) {
        Player player = null;
        byte[] bytes = null;
        try {
            player = Manager.createPlayer("capture://video");
            player.realize();
            VideoControl videoControl = (VideoControl) player.getControl("VideoControl");
            // MMAPI requires the display mode to be set before getSnapshot.
            videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
            player.start();
            bytes = videoControl.getSnapshot(GetEncodings()[forMovementSensor ? movementSensorEncodingID
                    : encodingID][0]);
        } catch (Exception e) {
            bytes = null;
        }
        if (player != null) {
            player.close();
        }
        return bytes;
    }

    // number of sample points whose brightness changed since the previous image, 0 when alike
    public int GetDifferenceImage(Image image) {
        // Each sample is R+G+B, from 0 to 765.
        int[] samples = new int[samplesX * samplesY];
        int[] pixel = new int[1];
        for (int y = 0; y < samplesY; y++) {
            for (int x = 0; x < samplesX; x++) {
                // This is the centre of each cell. For a width of 64, x = 0 reads column 2 and x =
                // 15 reads column 62.
                image.getRGB(pixel, 0, 1, (2 * x + 1) * image.getWidth() / (2 * samplesX),
                        (2 * y + 1) * image.getHeight() / (2 * samplesY), 1, 1);
                samples[y * samplesX + x] = ((pixel[0] >> 16) & 0xff) + ((pixel[0] >> 8) & 0xff)
                        + (pixel[0] & 0xff);
            }
        }
        int difference = 0;
        if (previousSamples != null) {
            for (int i = 0; i < samples.length; i++) {
                // The sum divided by 3 is the mean channel change, and it must strictly exceed the
                // threshold. For example, 130 to 160 gives 90 / 3 = 30, which is above 15 (high)
                // but not above 60 (low).
                if (Math.abs(samples[i] - previousSamples[i]) / 3 > movementSensorThresholds[movementSensorSensitivity]) {
                    difference++;
                }
            }
        }
        // This is kept even on the first call, so the next image is compared with this one.
        previousSamples = samples;
        return difference;
    }

    // src scaled to destWidth wide; destHeight 0 keeps the aspect ratio
    public Image ResizeImage2(Image src, int srcWidth, int srcHeight, int destWidth, int destHeight) {
        // Integer division truncates. For example, 64x48 to a width of 32 gives 24.
        if (destHeight == 0) {
            destHeight = srcHeight * destWidth / srcWidth;
        }
        // This is nearest neighbour with no averaging. Each destination row copies source row
        // y*srcHeight/destHeight, column x*srcWidth/destWidth.
        int[] line = new int[srcWidth];
        int[] dest = new int[destWidth * destHeight];
        for (int y = 0; y < destHeight; y++) {
            src.getRGB(line, 0, srcWidth, 0, y * srcHeight / destHeight, srcWidth, 1);
            for (int x = 0; x < destWidth; x++) {
                dest[y * destWidth + x] = line[x * srcWidth / destWidth];
            }
        }
        return Image.createRGBImage(dest, destWidth, destHeight, false);
    }

    public int GetCameraNumber() {
        return cameraNumber;
    }

    public void SetCameraNumber(int cameraNumber) {
        this.cameraNumber = cameraNumber;
    }

    public int GetInterval() {
        return interval;
    }

    public void SetInterval(int interval) {
        this.interval = interval;
    }

    public int GetEncodingID() {
        return encodingID;
    }

    public void SetEncodingID(int encodingID) {
        this.encodingID = encodingID;
    }

    public int GetCameraTestPassed() {
        return cameraTestPassed;
    }

    public void SetCameraTestPassed(int cameraTestPassed) {
        this.cameraTestPassed = cameraTestPassed;
    }

    public int GetMovementSensor() {
        return movementSensor;
    }

    public void SetMovementSensor(int movementSensor) {
        this.movementSensor = movementSensor;
    }

    public int GetMovementSensorSensitivity() {
        return movementSensorSensitivity;
    }

    public void SetMovementSensorSensitivity(int movementSensorSensitivity) {
        this.movementSensorSensitivity = movementSensorSensitivity;
    }

    public int GetMovementSensorInterval() {
        return movementSensorInterval;
    }

    public void SetMovementSensorInterval(int movementSensorInterval) {
        this.movementSensorInterval = movementSensorInterval;
    }

    public int GetMovementSensorMakeFullsizeSnapshot() {
        return movementSensorMakeFullsizeSnapshot;
    }

    public void SetMovementSensorMakeFullsizeSnapshot(int movementSensorMakeFullsizeSnapshot) {
        this.movementSensorMakeFullsizeSnapshot = movementSensorMakeFullsizeSnapshot;
    }

    public int GetMovementSensorEncodingID() {
        return movementSensorEncodingID;
    }

    public void SetMovementSensorEncodingID(int movementSensorEncodingID) {
        this.movementSensorEncodingID = movementSensorEncodingID;
    }

    public int GetMovementSensorTestPassed() {
        return movementSensorTestPassed;
    }

    public void SetMovementSensorTestPassed(int movementSensorTestPassed) {
        this.movementSensorTestPassed = movementSensorTestPassed;
    }
}
