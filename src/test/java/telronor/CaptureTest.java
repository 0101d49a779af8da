package telronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telronor.HeadlessPhone.Await;
import static telronor.HeadlessPhone.Command;
import static telronor.HeadlessPhone.Images;
import static telronor.HeadlessPhone.Printed;
import static telronor.HeadlessPhone.Text;

import java.awt.Color;
import java.io.File;

import javax.microedition.lcdui.Gauge;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// capture against the camhost.example stand-in: uploads, snapshots by request, server commands, movement
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CaptureTest {
    /**
     * The tests run in name order, and each one relies on the state left by the one before.
     */
    @BeforeClass
    public static void start() throws Exception {
        HeadlessPhone.Start();
        TelroNor.camera.SetMovementSensorTestPassed(1);
        TelroNor.camera.SetInterval(10);
        // This snapshot request is queued before capture starts and is answered in a_.
        Command("id=5&type=1");
        HeadlessPhone.StartCapture();
    }

    @Test
    public void a_startReportsAndUploadsEachInterval() throws Exception {
        assertTrue(Text(TelroNor.mainForm).contains("Status:Capture started"));
        Await(() -> Printed("report from camera 1: id=0&type=5&start_by=manual&status=1&interval=10&encoding="
                + "&movement_sensor=0&movement_sensor_interval=10&movement_sensor_sensitivity=1"
                + "&movement_sensor_make_fullsize_snapshot=0&platform="), 20);
        // the requested snapshot, reported back, then one each 10 s
        Await(() -> Printed("report from camera 1: id=5&type=1&status=1"), 10);
        int images = Images();
        // Two timed snapshots 10 s apart; 25 s leaves some slack.
        Await(() -> Images() >= images + 2, 25);
        Await(() -> Text(TelroNor.mainForm).contains(" Sent Images:" + Images() + "\n Connection errors:0"), 10);
        // This waits until every upload gauge has left the form.
        Await(() -> {
            for (int i = 0; i < TelroNor.mainForm.size(); i++) {
                if (TelroNor.mainForm.get(i) instanceof Gauge) {
                    return false;
                }
            }
            return true;
        }, 10);
    }

    @Test
    public void b_serverCommandsAreExecutedAndReported() throws Exception {
        // a value that is no number is dropped, and polling goes on
        Command("id=1&type=3&interval=soon");
        Command("id=2&type=3&interval=45");
        // Type 2 with an empty interval is reported with the current value, 45.
        Command("id=3&type=2&interval=");
        Command("id=4&type=3&movement_sensor_interval=3");
        Command("id=6&type=3&movement_sensor_sensitivity=2");
        Command("id=7&type=3&movement_sensor_make_fullsize_snapshot=1");
        // An interval of 1 is below the camera's 10 s minimum.
        Command("id=8&type=3&interval=1");
        Await(() -> Printed("id=8&type=3&interval=1&status=1"), 20);
        assertTrue(Printed("report from camera 1: id=2&type=3&interval=45&status=1"));
        assertTrue(Printed("report from camera 1: id=3&type=2&interval=45&status=1"));
        assertTrue(Printed("id=4&type=3&movement_sensor_interval=3&status=1"));
        assertTrue(Printed("id=6&type=3&movement_sensor_sensitivity=2&status=1"));
        assertTrue(Printed("id=7&type=3&movement_sensor_make_fullsize_snapshot=1&status=1"));
        Camera camera = TelroNor.camera;
        assertEquals(3, camera.GetMovementSensorInterval());
        assertEquals(2, camera.GetMovementSensorSensitivity());
        assertEquals(1, camera.movementSensorMakeFullsizeSnapshot);
        // raised to the camera's minimum interval
        assertEquals(10, camera.GetInterval());
        assertEquals("10", TelroNor.rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_INTERVAL));
        // From here on, only requests and movement take snapshots.
        Command("id=9&type=3&interval=0");
        Await(() -> Printed("id=9&type=3&interval=0&status=1"), 10);
    }

    @Test
    public void c_movementIsUploadedWithItsDifference() throws Exception {
        Command("id=10&type=3&movement_sensor=1");
        Await(() -> TelroNor.movementSensor != null, 10);
        assertTrue(Text(TelroNor.mainForm).contains("Status:Capture started Movement sensor activated"));
        // With an unchanged frame, no difference is printed.
        Thread.sleep(4000);
        assertFalse(Printed(", d="));
        int images = Images();
        // A white frame changes most of the sample points.
        HeadlessPhone.Frame(Color.WHITE);
        // the snapshot before and the one with the movement, and a full-size one
        Await(() -> Images() >= images + 3, 20);
        assertTrue(Printed(", d="));
    }

    @Test
    public void d_cameraErrorIsShownAndReported() throws Exception {
        Command("id=12&type=3&movement_sensor=0");
        Command("id=13&type=3&interval=10");
        Await(() -> Printed("id=13&type=3&interval=10&status=1"), 10);
        File away = new File(HeadlessPhone.frame.getPath() + ".away");
        // Without the frame the camera fails, and the timed failure is reported as id=0 with
        // status 0.
        HeadlessPhone.frame.renameTo(away);
        Await(() -> Printed("report from camera 1: id=0&type=1&status=0"), 20);
        away.renameTo(HeadlessPhone.frame);
        assertTrue(Text(TelroNor.mainForm).contains("Camera test failed."));
        assertTrue(TelroNor.CameraErrorCount > 0);
        // Capture goes on after a single failure.
        assertTrue(TelroNor.running);
    }

    @Test
    public void e_exitCommandStopsTheMidlet() throws Exception {
        Command("id=11&type=4");
        Await(() -> Printed("report from camera 1: id=11&type=4&status=1"), 10);
        assertFalse(TelroNor.running);
    }
}
