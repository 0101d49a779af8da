package telronor;

import static org.junit.Assert.assertTrue;
import static telronor.HeadlessPhone.Await;
import static telronor.HeadlessPhone.Printed;
import static telronor.HeadlessPhone.Text;

import java.net.ServerSocket;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// start by the alarm's timer, and the alarm registered after a lost connection
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestartTest {

    @BeforeClass
    public static void start() throws Exception {
        HeadlessPhone.Start();
    }

    @Test
    public void a_startNearAlarmTimeStartsCapture() throws Exception {
        TelroNor.settings.login = "cam@x";
        TelroNor.settings.password = "pw";
        TelroNor.camera.SetCameraTestPassed(1);
        // This time lies 40 s in the past, near enough for startApp to take as a timer start.
        TelroNor.settings.alarmSheduletime = (int) (System.currentTimeMillis() / 1000) - 40;
        TelroNor.RecordStoreSaveSettings();
        HeadlessPhone.midlet.startApp();
        assertTrue(TelroNor.startedCapture);
        Await(() -> Printed("report from camera 1: id=0&type=5&start_by=timer&status=1"), 20);
    }

    @Test
    public void b_lostConnectionRegistersAlarm() throws Exception {
        // The socket is closed at once, so the proxy port refuses connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        TelroNor.settings.idleMinutesToRestart = 1;
        // The last connection was 61 s ago, past the 1 minute idle limit.
        TelroNor.settings.lastConnectionDate = new Date(System.currentTimeMillis() - 61000);
        Await(() -> Printed("alarm: telronor.TelroNor at"), 90);
        long alarm = TelroNor.settings.alarmSheduletime * 1000L - System.currentTimeMillis();
        // The alarm is expected between 20 and 30 s ahead.
        assertTrue("alarm in " + alarm + " ms", alarm > 20000 && alarm <= 30000);
        assertTrue(Text(TelroNor.mainForm).contains("alarm registered"));
        assertTrue(TelroNor.rsm.RecordStoreGetString(RecordStoreManager.RECORD_ALARM_SHEDULE_TIME)
                .equals("" + TelroNor.settings.alarmSheduletime));
    }
}
