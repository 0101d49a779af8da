package telronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static telronor.HeadlessPhone.Await;
import static telronor.HeadlessPhone.Printed;
import static telronor.HeadlessPhone.Sms;
import static telronor.HeadlessPhone.Text;

import javax.microedition.io.PushRegistry;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// SMS commands while capture runs, and at start (the MIDlet started again reads its saved settings)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsTest {
    /**
     * This is the MD5 of "cam@x" + "pw", as in MD5Test.
     */
    static final String HASH = "72712f84ccb0fdde38d2031d8c6aecef";

    @BeforeClass
    public static void start() throws Exception {
        HeadlessPhone.Start();
        TelroNor.settings.allowSMSCommands = 1;
        // Port 5555 is where Sms drops its messages.
        PushRegistry.registerConnection("sms://:5555", "telronor.TelroNor", "*");
        TelroNor.camera.SetInterval(0);
        HeadlessPhone.StartCapture();
        // The settings are saved so that the MIDlet started again in later tests reads them.
        TelroNor.RecordStoreSaveSettings();
    }

    @Test
    public void a_smsCommandSetsIntervalAndIsReported() throws Exception {
        Sms("type=3&interval=30&h=" + HASH);
        // This waits up to 40 s for the inbox to be read.
        Await(() -> TelroNor.camera.GetInterval() == 30, 40);
        assertEquals("30", TelroNor.rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_INTERVAL));
        Await(() -> Printed("report from camera 1: id=0&type=3&interval=30&status=1"), 10);
    }

    @Test
    public void b_smsAtStartLaunchesCapture() throws Exception {
        TelroNor.StopCapture();
        Sms("type=5&start_by=sms&h=" + HASH);
        HeadlessPhone.midlet.startApp();
        assertTrue(TelroNor.startedCapture);
        Await(() -> Printed("report from camera 1: id=0&type=5&start_by=sms&status=1&interval=30"), 20);
    }

    @Test
    public void c_smsWithBadIntervalAtStartStillLaunches() throws Exception {
        TelroNor.StopCapture();
        // launchedBySMS is reset before each start by SMS.
        TelroNor.settings.launchedBySMS = 0;
        Sms("type=5&start_by=sms&interval=soon&h=" + HASH);
        HeadlessPhone.midlet.startApp();
        assertTrue(TelroNor.startedCapture);
        // The bad value is dropped, and the saved 30 stays.
        assertEquals(30, TelroNor.camera.GetInterval());
    }

    @Test
    public void d_smsWithPartOfTheHashAtStartExits() throws Exception {
        TelroNor.StopCapture();
        TelroNor.settings.launchedBySMS = 0;
        // Only the first 8 hex digits of the hash are sent.
        Sms("type=5&start_by=sms&h=" + HASH.substring(0, 8));
        HeadlessPhone.midlet.startApp();
        assertTrue(Text(TelroNor.mainForm).contains("check SMS command login details. exiting..."));
        assertFalse(TelroNor.startedCapture);
        assertTrue(Printed("notifyDestroyed"));
    }
}
