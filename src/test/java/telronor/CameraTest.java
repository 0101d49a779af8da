package telronor;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

// the camera's rules: movement by sensitivity, scaling, intervals
public class CameraTest {

    @BeforeClass
    public static void start() throws Exception {
        HeadlessPhone.Start();
    }

    /**
     * This is a 64x48 image of one gray level; level * 0x010101 sets R, G and B each to level.
     */
    static Image Gray(int level) {
        int[] rgb = new int[64 * 48];
        Arrays.fill(rgb, level * 0x010101);
        return Image.createRGBImage(rgb, 64, 48, false);
    }

    @Test
    public void differenceCountsChangedPointsAboveSensitivity() {
        Camera camera = new Camera();
        camera.SetMovementSensorSensitivity(0);
        // The first image has nothing to compare with, so the result is 0.
        assertEquals(0, camera.GetDifferenceImage(Gray(100)));
        // A change of 30 per channel is not above the low threshold of 60.
        assertEquals(0, camera.GetDifferenceImage(Gray(130)));
        camera.SetMovementSensorSensitivity(2);
        // A change of 30 is above the high threshold of 15 at all 192 points.
        assertEquals(16 * 12, camera.GetDifferenceImage(Gray(160)));
        assertEquals(0, camera.GetDifferenceImage(Gray(160)));
    }

    @Test
    public void movementSensorGoesOnAfterACorruptSnapshot() throws Exception {
        int[] snapshots = { 0 };
        TelroNor.camera = new Camera() {
            public synchronized byte[] GetSnapshot(boolean forMovementSensor) {
                byte[] image = super.GetSnapshot(forMovementSensor);
                // The first snapshot is cut to 100 bytes to make a corrupt image. The test passes
                // once a second snapshot is taken.
                return snapshots[0]++ == 0 ? Arrays.copyOf(image, 100) : image;
            }
        };
        TelroNor.camera.SetMovementSensorInterval(1);
        MovementSensor sensor = new MovementSensor(false);
        sensor.start();
        HeadlessPhone.Await(() -> snapshots[0] >= 2, 10);
        sensor.terminate();
    }

    @Test
    public void resizeKeepsAspectRatio() {
        Image image = new Camera().ResizeImage2(Gray(10), 64, 48, 32, 0);
        assertEquals(32, image.getWidth());
        assertEquals(24, image.getHeight());
    }

    @Test
    public void intervalsFollowMovementSensor() {
        Camera camera = new Camera();
        camera.SetMovementSensorInterval(100);
        // 100 lies nearest to 120.
        assertEquals(120, camera.GetMovementSensorIntervals()[camera.GetMovementSensorIntervalID()]);

        // the raise to the fixed minimum is CaptureTest's; here the movement sensor's
        camera.SetInterval(5);
        camera.SetMovementSensor(1);
        camera.UpdateCameraMinInterval();
        // The interval is raised to the movement sensor interval of 100.
        assertEquals(100, camera.GetInterval());
        camera.SetInterval(0);
        camera.UpdateCameraMinInterval();
        assertEquals(0, camera.GetInterval());
    }
}
