package telronor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telronor.HeadlessPhone.After;
import static telronor.HeadlessPhone.Await;
import static telronor.HeadlessPhone.Current;
import static telronor.HeadlessPhone.Open;
import static telronor.HeadlessPhone.Press;
import static telronor.HeadlessPhone.Text;

import java.io.File;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// start, the settings forms, the camera test and the checks of Start camera
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    static TelroNor midlet;

    @BeforeClass
    public static void start() throws Exception {
        midlet = HeadlessPhone.Start();
    }

    @Test
    public void a_startShowsMainFormAndSettingsList() throws Exception {
        // This is the title and version the MIDlet shows.
        assertEquals("camsite.example v1.02", TelroNor.mainForm.getTitle());
        String text = Text(TelroNor.mainForm);
        assertTrue(text, text.contains("Status:Capture stopped\n Sent Images:0\n Connection errors:0"));

        List list = (List) After(() -> midlet.commandAction(TelroNor.CMD_SETTINGS, TelroNor.mainForm));
        String[] entries = { "General Settings", "Account", "Camera settings", "Test Camera",
                "Movement sensor", "Test Movement Sensor" };
        assertEquals(entries.length, list.size());
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], list.getString(i));
        }
    }

    @Test
    public void b_startCameraAsksForTestThenAccount() throws Exception {
        // Capture without a passed camera test is refused before the account is checked.
        Alert alert = (Alert) After(() -> midlet.StartCapture());
        assertEquals("Please perform camera test first.", alert.getString());

        // Entry 3 is Test Camera.
        String test = Text(Open(3));
        assertTrue(test, test.contains("Camera test passed successful.\n\n320x240\nImage size: "));
        assertEquals(1, TelroNor.camera.GetCameraTestPassed());

        alert = (Alert) After(() -> midlet.StartCapture());
        assertEquals("Please enter your login and password information", alert.getString());
        assertFalse(TelroNor.startedCapture);
    }

    @Test
    public void c_cameraTestFailsWithoutFrame() throws Exception {
        File frame = HeadlessPhone.frame;
        // Without the frame, the camera test fails.
        HeadlessPhone.frame.renameTo(new File(frame.getPath() + ".away"));
        try {
            String test = Text(Open(3));
            assertTrue(test, test.startsWith("Camera test failed."));
            assertEquals(0, TelroNor.camera.GetCameraTestPassed());
        } finally {
            // The frame is restored so that later tests still see it.
            new File(frame.getPath() + ".away").renameTo(frame);
        }
    }

    @Test
    public void d_cameraEncodingChangeResetsTest() throws Exception {
        Form form = (Form) Open(2);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(6, true);
        Press("Save");
        // Changing the encoding clears a passed camera test.
        assertEquals(0, TelroNor.camera.GetCameraTestPassed());
        assertEquals("encoding=jpeg&width=160&height=120", TelroNor.camera.GetEncodingStr());

        String test = Text(Open(3));
        assertTrue(test, test.contains("\n160x120\n") && test.endsWith("\nencoding=jpeg&width=160&height=120\n"));
    }

    @Test
    public void e_movementSensorSettingsAndTest() throws Exception {
        // The choices are indices in the form's lists. Interval choice 0 is the first of
        // GetMovementSensorIntervals, and encoding choice 1 gives 320x240.
        Form form = (Form) Open(4);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(2, true);
        ((ChoiceGroup) form.get(2)).setSelectedIndex(0, true);
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(4)).setSelectedIndex(1, true);
        Press("Save");
        Camera camera = TelroNor.camera;
        assertEquals(1, camera.GetMovementSensor());
        assertEquals(2, camera.GetMovementSensorSensitivity());
        assertEquals(camera.GetMovementSensorIntervals()[0], camera.GetMovementSensorInterval());
        assertEquals(1, camera.movementSensorMakeFullsizeSnapshot);
        assertEquals("encoding=jpeg&width=320&height=240", camera.GetMovementSensorEncodingStr());
        // Saving the sensor settings clears a passed sensor test.
        assertEquals(0, camera.GetMovementSensorTestPassed());

        String test = Text(Open(5));
        assertTrue(test, test.contains("Movement Sensor Test passed successful.\n\n320x240\n"));
        assertEquals(1, camera.GetMovementSensorTestPassed());
    }

    @Test
    public void f_generalSettingsSaveAndCancel() throws Exception {
        // Choice 0 of item 0 is language 0 and choice 1 is language 1. Item 3's choice 1 makes the
        // inbox/5555 folder appear, and choice 0 removes it.
        Form form = (Form) Open(0);
        ((TextField) form.get(1)).setString("45");
        ((ChoiceGroup) form.get(3)).setSelectedIndex(1, true);
        ((TextField) form.get(4)).setString("3");
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        Press("Save");
        assertEquals(45, TelroNor.camera.GetInterval());
        assertEquals(3, TelroNor.settings.idleMinutesToRestart);
        assertTrue(new File(HeadlessPhone.folder, "inbox/5555").isDirectory());
        assertEquals("\u041E\u0431\u0449\u0438\u0435 \u043D\u0430\u0441\u0442\u0440\u043E\u0439\u043A\u0438",
                ((List) Current()).getString(0));
        assertEquals("45", TelroNor.rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_INTERVAL));
        assertEquals("1", TelroNor.rsm.RecordStoreGetString(RecordStoreManager.RECORD_LANGUAGE));

        form = (Form) Open(0);
        ((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
        ((ChoiceGroup) form.get(3)).setSelectedIndex(0, true);
        // This is the Save label in language 1.
        Press("\u0421\u043E\u0445\u0440\u0430\u043D\u0438\u0442\u044C");
        assertEquals("General Settings", ((List) Current()).getString(0));
        assertFalse(new File(HeadlessPhone.folder, "inbox/5555").exists());

        form = (Form) Open(0);
        ((TextField) form.get(1)).setString("99");
        // Cancel keeps the saved 45.
        Press("Cancel");
        assertEquals(45, TelroNor.camera.GetInterval());
        assertEquals("45", ((TextField) ((Form) Open(0)).get(1)).getString());
    }

    @Test
    public void g_wrongPasswordStopsCapture() throws Exception {
        Form form = (Form) Open(1);
        ((TextField) form.get(1)).setString("cam@x");
        ((TextField) form.get(2)).setString("wrong");
        Press("Save");
        // The account was saved with a wrong password.
        midlet.StartCapture();
        assertTrue(TelroNor.startedCapture);
        // the poll and the first upload are both refused; each stops capture
        Await(() -> !TelroNor.startedCapture && TelroNor.autoUpload == null, 20);
        Alert alert = (Alert) Current();
        assertEquals("Login fail. Please check your login information.", alert.getString());
        // OK on the alert leads to the main form, not to the other refusal's alert
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        listener.setAccessible(true);
        ((CommandListener) listener.invoke(alert)).commandAction(Alert.DISMISS_COMMAND, alert);
        Await(() -> Current() == TelroNor.mainForm, 10);
        assertTrue(Text(TelroNor.mainForm).contains("Status:Capture stopped"));
        // Stopping capture also drops the command poller.
        assertNull(TelroNor.processCommands);
    }

    @Test
    public void h_exitDestroysMidlet() throws Exception {
        midlet.commandAction(HeadlessPhone.CommandOf(TelroNor.mainForm, "Exit"), TelroNor.mainForm);
        Await(() -> HeadlessPhone.Printed("notifyDestroyed"), 10);
    }
}
