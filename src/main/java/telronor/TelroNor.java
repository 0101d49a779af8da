package telronor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;

public class TelroNor extends MIDlet implements CommandListener, Runnable {

	public static boolean debug = false;

	public static int language = 0; // 0 -en, 1-ru
	public static String version = "1.02";

	public static volatile boolean running = true;
	public static boolean startedCapture = false;
	public static boolean wasPaused = false;
	public static boolean registerAlarm = false;

	private int maxCameraNumbers = 3;
	public static int maxUploadThreads = 3;
	public static Vector uploadThreads = new Vector();

	public static int maxMovementSensorUploadThreads = 6;
	public static Vector movementSensorUploadThreads = new Vector();

	public static Vector wgCommands = new Vector();

	public static int uploadErrorCount = 0;
	public static int uploadSuccessCount = 0;
	public static int readCommandErrorCount = 0;
	public static int readCommandOkCount = 0;
	public static int connectionErrorCount = 0;
	public static int CameraErrorCount = 0;

	public static Settings settings = new Settings();
	public static Resources res;
	public static Camera camera = null;
	public static RecordStoreManager rsm = new RecordStoreManager();

	public Command CMD_SEND_SMS;
	public static Command CMD_SETTINGS;
	public static Command CMD_START_CAPTURE;
	public static Command CMD_STOP_CAPTURE;
	private Command CMD_EXIT;
	private Command CMD_SETTINGS_ACCOUNT_SAVE;
	private Command CMD_SETTINGS_GENERAL_SAVE;
	private Command CMD_SETTINGS_CAMERA_SAVE;
	private Command CMD_SETTINGS_MOVEMENT_SENSOR_SAVE;
	private Command CMD_SETTINGS_ACCOUNT_CANCEL;
	private Command CMD_SETTINGS_GENERAL_CANCEL;
	private Command CMD_SETTINGS_CAMERA_CANCEL;
	private Command CMD_SETTINGS_MOVEMENT_SENSOR_CANCEL;
	private Command CMD_SETTINGS_BACK;
	private Command CMD_TEST_CAMERA_OK;

	public static Display display;
	public static Form mainForm = null;
	private List settingsList = null;
	private Form settingsGeneralForm = null;
	private Form settingsAccountForm = null;
	private Form settingsCameraForm = null;
	private Form settingsTestCameraForm = null;
	private Form settingsMovementSensorForm = null;
	public static StringItem mainFormStatus;
	public static StringItem mainFormUploadCountStatus;
	public static StringItem mainFormErrorCountStatus;
	public static StringItem mainFormErrorStatus;
	private TextField loginField;
	private TextField passwordField;
	private TextField idleMinutesToRestartField;
	private ChoiceGroup cameraNumberChoiceList;
	private TextField cameraIntervalField;
	private ChoiceGroup cameraEncodingChoiceList;

	private ChoiceGroup selectLanguageChoiceList;
	private ChoiceGroup allowSMSCommandsChoiceList;

	private ChoiceGroup movementSensorChoiceList;
	private ChoiceGroup movementSensorSensitivityChoiceList;
	private ChoiceGroup movementSensorIntervalChoiceList;
	private ChoiceGroup movementSensorEncodingChoiceList;
	private ChoiceGroup movementSensorMakeFullsizeSnapshotChoiceList;

	public static UpdateUploads updateUploads = null;
	public static AutoUpload autoUpload = null;
	public static MovementSensor movementSensor = null;
	public static ProcessCommands processCommands = null;

	String pushConnections[];

	public TelroNor() {
		display = Display.getDisplay(this);
	}

	/**
	 * Watchdog loop on its own thread, polling every 30 s. It checks for SMS commands while
	 * capturing, and ends the MIDlet when no connection has been recorded for idleMinutesToRestart
	 * minutes.
	 */
	public void run() {
		while (running) {

			if (settings != null) {
				if (settings.allowSMSCommands == 1 && startedCapture) {
					CheckSMS(false);
				}
				// lastConnectionDate is first set at the end of StartCapture, so the idle check
				// never fires before capture has started.
				if (startedCapture && settings.lastConnectionDate != null) {
					// The limit is in minutes and the dates are in milliseconds: 5 minutes gives 5
					// * 60 * 1000 = 300000 ms. A value of 0 disables the restart.
					if (settings.idleMinutesToRestart > 0
							&& (new Date()).getTime()
									- settings.lastConnectionDate.getTime() > settings.idleMinutesToRestart
									* 60 * 1000) {
						// Leaving the loop stops every worker and exits. registerAlarm asks for a
						// relaunch through PushRegistry.
						running = false;
						registerAlarm = true;
					}
				}
			}

			try {
				Thread.currentThread().sleep(30000);
			} catch (Exception e) {
			}
		}

		// The shutdown order matches StopCapture, but this path also runs when capture was never
		// started, so each Stop helper must tolerate a null thread.
		AutoUploadStop();
		UpdateUploadsStop();

		if (camera.GetMovementSensor() == 1) {
			MovementSensorStop();
		}
		ProcessCommandsStop();

		try {
			Thread.currentThread().sleep(30000);
		} catch (Exception e) {
		}

		// The launch time is stored in seconds before the alarm is registered, so the relaunched
		// instance can compare it in startApp. For example, now = 1000000 ms and restartAfterSec =
		// 60 give start = 1060000 ms, stored as 1060.
		if (registerAlarm) {
			String ourClassName = this.getClass().getName();
			Date alarmtime = new Date();
			try {
				long start = alarmtime.getTime() + settings.restartAfterSec
						* 1000;

				settings.alarmSheduletime = (int) (start / 1000);
				RecordStoreSaveSettings();

				PushRegistry.registerAlarm(ourClassName, start);
				mainForm.append("alarm registered");
			} catch (java.lang.ClassNotFoundException ex) {
				mainForm.append(ex.getMessage());
			} catch (ConnectionNotFoundException ex) {
				mainForm.append(ex.getMessage());
			}
		}
		notifyDestroyed();
	}

	/**
	 * On resume after pauseApp, nothing is rebuilt; only a first start initialises the
	 * application.
	 */
	public void startApp() {
		if (!wasPaused) {
			res = new Resources();

			// The order matters. Language is read first. The camera must exist before
			// RecordStoreLoadSettings writes into it. Both must be loaded before the forms are
			// built, because FormsResetCurrentValues copies them into the fields.
			RecordStoreLoadLanguage();
			camera = new Camera();
			RecordStoreLoadSettings();
			CreateMainForm();
			CreateSettingsForms();

			Thread t = new Thread(this);
			t.start();

			// The user hash is lowercase login followed by lowercase password, MD5 hex. CheckSMS
			// compares it with the hash carried by each SMS command.
			String user = settings.login.toLowerCase();
			String password = settings.password.toLowerCase();
			user += password;

			MD5 md5 = new MD5(user.getBytes());
			byte[] digest = md5.doFinal();
			settings.userHash = md5.toHex(digest);

			// launched by timer if the current time is within dopuskSec
			// of the scheduled alarm time
			if (settings.idleMinutesToRestart > 0) {
				// Seconds, to match alarmSheduletime. Both bounds are exclusive: with alarm 1060
				// and dopuskSec 30, only 1031..1089 counts as a timer launch.
				int currentTime = (int) ((new Date()).getTime() / 1000);
				if ((currentTime < settings.alarmSheduletime
						+ settings.dopuskSec && currentTime > settings.alarmSheduletime
						- settings.dopuskSec)) {
					settings.launchedByTimer = 1;
				}
			}

			// A timer launch starts capture at once and skips the SMS check.
			if (settings.launchedByTimer == 1) {
				StartCapture();
			}

			if (settings.allowSMSCommands == 1 && settings.launchedByTimer == 0) {
				// With isStart true, an SMS whose hash does not match makes CheckSMS end the
				// MIDlet after 10 s.
				CheckSMS(true);
				if (settings.launchedBySMS == 1) {
					StartCapture();
				}
			}
		} else {
			wasPaused = false;
		}
	}

	public void pauseApp() {
		wasPaused = true;
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/**
	 * One listener serves every screen. Commands are compared by identity, so the CMD_ fields must
	 * be the objects currently added to the forms.
	 */
	public void commandAction(Command c, Displayable s) {

		if (c == CMD_TEST_CAMERA_OK) {
			display.setCurrent(settingsList);
		}
		if (c == CMD_START_CAPTURE) {
			StartCapture();
		}
		if (c == CMD_STOP_CAPTURE) {
			StopCapture();
		}
		if (c == CMD_SETTINGS) {
			display.setCurrent(settingsList);
			FormsResetCurrentValues();
		}

		if (c == CMD_SETTINGS_GENERAL_SAVE) {
			// String2Int keeps only the leading digits, so "12.5" saves 12 and an empty field
			// saves 0.
			camera.SetInterval(String2Int(cameraIntervalField.getString()));

			// The push registration changes only when the choice changes. Index 0 is "no" and 1 is
			// "yes", matching the append order in CreateSettingsGeneralForm.
			if (settings.allowSMSCommands != allowSMSCommandsChoiceList
					.getSelectedIndex()) {
				settings.allowSMSCommands = allowSMSCommandsChoiceList
						.getSelectedIndex();
				mainForm.append(" change sms. ");

				if (settings.allowSMSCommands == 1) {
					try {
						// Inbound SMS on port 5555 will launch this MIDlet. A failure to register
						// is reported as "already allowed".
						PushRegistry.registerConnection("sms://:5555", this
								.getClass().getName(), "*");
						mainForm.append("SMS allowed.");
					} catch (ClassNotFoundException cnfe) {
						mainForm.append(" SMS already allowed. ");
					} catch (IOException ioe) {
						mainForm.append(" SMS already allowed. ");
					}
				} else {
					try {
						PushRegistry.unregisterConnection("sms://:5555");
					} catch (SecurityException e) {
					}
				}
			}

			settings.idleMinutesToRestart = String2Int(idleMinutesToRestartField
					.getString());

			if (selectLanguageChoiceList.getSelectedIndex() != language) {
				language = selectLanguageChoiceList.getSelectedIndex();
				// getSelectedIndex returns -1 when nothing is selected; fall back to English.
				if (language < 0) {
					language = Resources.EN;
				}
				res.setLanguage(language);
				// Rebuilding recreates every Command and field in the new language. The save below
				// then reads the new objects, which FormsResetCurrentValues has refilled from the
				// current settings.
				CreateMainForm();
				CreateSettingsForms();
			}

			RecordStoreSaveSettings();
			display.setCurrent(settingsList);
		}

		if (c == CMD_SETTINGS_ACCOUNT_SAVE) {
			settings.login = loginField.getString();
			settings.password = passwordField.getString();
			// The choice index is 0-based and the camera number is 1-based: the first entry is
			// camera 1. FormsResetCurrentValues subtracts the 1 again.
			camera.SetCameraNumber(cameraNumberChoiceList.getSelectedIndex() + 1);

			RecordStoreSaveSettings();
			display.setCurrent(settingsList);
		}

		if (c == CMD_SETTINGS_CAMERA_SAVE) {

			// A new encoding clears the camera test flag, so StartCapture refuses to run until the
			// camera is tested again.
			if (camera.GetEncodingID() != cameraEncodingChoiceList
					.getSelectedIndex()) {
				camera.SetEncodingID(cameraEncodingChoiceList.getSelectedIndex());
				camera.SetCameraTestPassed(0);
			}
			RecordStoreSaveSettings();
			display.setCurrent(settingsList);
		}

		if (c == CMD_SETTINGS_MOVEMENT_SENSOR_SAVE) {
			camera.SetMovementSensor(movementSensorChoiceList.getSelectedIndex());

			camera.SetMovementSensorSensitivity(movementSensorSensitivityChoiceList
					.getSelectedIndex());
			// The stored interval is the seconds value from the intervals table, not the list
			// index. GetMovementSensorIntervalID maps it back when the form is refilled.
			camera.SetMovementSensorInterval(camera.GetMovementSensorIntervals()[movementSensorIntervalChoiceList
					.getSelectedIndex()]);
			camera.SetMovementSensorMakeFullsizeSnapshot(movementSensorMakeFullsizeSnapshotChoiceList
					.getSelectedIndex());

			// The encoding list starts at movementSensorEncodingShift, so choice index + shift is
			// the encoding id. For example, shift 2 and choice 0 give id 2. A change clears the
			// sensor test flag.
			if (camera.GetMovementSensorEncodingID() != movementSensorEncodingChoiceList
					.getSelectedIndex()
					+ camera.movementSensorEncodingShift) {
				camera.SetMovementSensorEncodingID(movementSensorEncodingChoiceList
						.getSelectedIndex()
						+ camera.movementSensorEncodingShift);
				camera.SetMovementSensorTestPassed(0);
			}
			RecordStoreSaveSettings();
			display.setCurrent(settingsList);
		}

		if (c == CMD_SETTINGS_GENERAL_CANCEL) {
			FormsResetCurrentValues();
			display.setCurrent(settingsList);
		}
		if (c == CMD_SETTINGS_ACCOUNT_CANCEL) {
			FormsResetCurrentValues();
			display.setCurrent(settingsList);
		}
		if (c == CMD_SETTINGS_CAMERA_CANCEL) {
			FormsResetCurrentValues();
			display.setCurrent(settingsList);
		}
		if (c == CMD_SETTINGS_MOVEMENT_SENSOR_CANCEL) {
			FormsResetCurrentValues();
			display.setCurrent(settingsList);
		}
		if (c == CMD_SETTINGS_BACK) {
			display.setCurrent(mainForm);
		}
		// These indices follow the append order in CreateSettingsForms. Reordering the menu means
		// updating both places.
		if (c == List.SELECT_COMMAND) {
			if (settingsList.getSelectedIndex() == 0) {
				display.setCurrent(settingsGeneralForm);
				settingsGeneralForm.setCommandListener(this);
			}

			if (settingsList.getSelectedIndex() == 1) {
				display.setCurrent(settingsAccountForm);
				settingsAccountForm.setCommandListener(this);
			}

			if (settingsList.getSelectedIndex() == 2) {
				display.setCurrent(settingsCameraForm);
				settingsCameraForm.setCommandListener(this);
			}

			if (settingsList.getSelectedIndex() == 3) {
				display.setCurrent(settingsTestCameraForm);
				settingsTestCameraForm.setCommandListener(this);

				TestCamera(false);
			}

			if (settingsList.getSelectedIndex() == 4) {
				display.setCurrent(settingsMovementSensorForm);
				settingsMovementSensorForm.setCommandListener(this);
			}

			if (settingsList.getSelectedIndex() == 5) {
				display.setCurrent(settingsTestCameraForm);
				settingsTestCameraForm.setCommandListener(this);

				TestCamera(true);
			}
		}
		if (c == CMD_EXIT) {
			notifyDestroyed();
		}
	}

	/**
	 * Builds the main form, or clears and refills it after a language change. The old Commands are
	 * removed before new ones replace them, because removeCommand needs the same instance.
	 */
	private void CreateMainForm() {
		if (mainForm != null) {
			mainForm.deleteAll();

			mainForm.removeCommand(CMD_START_CAPTURE);
			mainForm.removeCommand(CMD_STOP_CAPTURE);
			mainForm.removeCommand(CMD_SETTINGS);
			mainForm.removeCommand(CMD_EXIT);

			System.gc();
		} else {
			mainForm = new Form("camsite.example v" + version);
		}

		CMD_START_CAPTURE = new Command(res.getString(Resources.ID_CAMERA_START_CAPTURE), Command.SCREEN, 0);
		CMD_STOP_CAPTURE = new Command(res.getString(Resources.ID_CAMERA_STOP_CAPTURE), Command.SCREEN, 1);
		CMD_SETTINGS = new Command(res.getString(Resources.ID_SETTINGS), Command.SCREEN, 2);
		CMD_EXIT = new Command(res.getString(Resources.ID_EXIT), Command.EXIT, 3);

		// CMD_STOP_CAPTURE is not added here. StartCapture and StopCapture swap it with
		// CMD_START_CAPTURE and CMD_SETTINGS.
		mainForm.addCommand(CMD_START_CAPTURE);
		mainForm.addCommand(CMD_SETTINGS);
		mainForm.addCommand(CMD_EXIT);
		mainForm.setCommandListener(this);

		try {
			Image img;
			// The larger logo is used on screens at least 220 px wide.
			if (mainForm.getWidth() >= 220) {
				img = Image.createImage("/telronor/logo2.png");
			} else {
				img = Image.createImage("/telronor/logo1.png");
			}

			ImageItem ii = new ImageItem("", img, Item.LAYOUT_CENTER,
					"camsite.example");
			mainForm.append(ii);

		} catch (java.io.IOException e) {
			mainForm.append("error loading logo");
		}

		if (!checkCameraCapture()) {
			mainForm.append(res.getString(Resources.ID_CAPTCHA_NOT_SUPPORTED));
		}

		mainFormStatus = new StringItem(res.getString(Resources.ID_STATUS) + ":",
				res.getString(Resources.ID_STATUS_STOPPED));
		mainForm.append(mainFormStatus);
		mainFormUploadCountStatus = new StringItem(" "
				+ res.getString(Resources.ID_SENT_IMAGE_COUNT), "0");
		mainForm.append(mainFormUploadCountStatus);
		mainFormErrorCountStatus = new StringItem(" "
				+ res.getString(Resources.ID_CONNECTION_ERROR_COUNT), "0");
		mainForm.append(mainFormErrorCountStatus);

		mainFormErrorStatus = new StringItem("", "");
		mainForm.append(mainFormErrorStatus);

		display.setCurrent(mainForm);
	}

	/**
	 * Builds the settings menu and every sub-form. FormsResetCurrentValues runs last because it
	 * touches fields from all of them.
	 */
	private void CreateSettingsForms() {
		if (settingsList != null) {
			settingsList.deleteAll();

			settingsList.removeCommand(CMD_SETTINGS_BACK);
		} else {
			settingsList = new List(res.getString(Resources.ID_SETTINGS), List.IMPLICIT);
		}

		settingsList.append(res.getString(Resources.ID_SETTINGS_MENU_GENERAL), null);
		settingsList.append(res.getString(Resources.ID_SETTINGS_MENU_ACCOUNT), null);
		settingsList.append(res.getString(Resources.ID_SETTINGS_MENU_CAMERA), null);
		settingsList.append(res.getString(Resources.ID_SETTINGS_TEST_CAMERA), null);
		settingsList.append(res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR), null);
		settingsList.append(res.getString(Resources.ID_SETTINGS_TEST_MOVEMENT_SENSOR), null);

		CMD_SETTINGS_BACK = new Command(res.getString(Resources.ID_SETTINGS_BACK), Command.CANCEL, 1);
		settingsList.addCommand(CMD_SETTINGS_BACK);
		settingsList.setCommandListener(this);

		CreateSettingsGeneralForm();
		CreateSettingsAccountForm();
		CreateSettingsCameraForm();
		CreateSettingsTestCameraForm();
		CreateSettingsMovementSensorForm();

		FormsResetCurrentValues();
	}

	private void CreateSettingsGeneralForm() {
		if (settingsGeneralForm != null) {
			settingsGeneralForm.deleteAll();

			settingsGeneralForm.removeCommand(CMD_SETTINGS_GENERAL_SAVE);
			settingsGeneralForm.removeCommand(CMD_SETTINGS_GENERAL_CANCEL);
		} else {
			settingsGeneralForm = new Form(res.getString(Resources.ID_SETTINGS_MENU_GENERAL));
		}

		selectLanguageChoiceList = new ChoiceGroup(res.getString(Resources.ID_SETTINGS_SELECT_LANGUAGE), Choice.POPUP);
		for (int i = 0; i < res.languageList.length; i++) {
			selectLanguageChoiceList.append(res.languageList[i], null);
		}
		settingsGeneralForm.append(selectLanguageChoiceList);

		cameraIntervalField = new TextField(res.getString(Resources.ID_SETTINGS_CAMERA_INTERVAL), "", 4,
				TextField.DECIMAL);
		settingsGeneralForm.append(cameraIntervalField);
		settingsGeneralForm.append(res.getString(Resources.ID_SETTINGS_SECOND));

		allowSMSCommandsChoiceList = new ChoiceGroup(res.getString(Resources.ID_SETTINGS_ALLOW_SMS_COMMANDS), Choice.POPUP);
		allowSMSCommandsChoiceList.append(res.getString(Resources.ID_NO), null);
		allowSMSCommandsChoiceList.append(res.getString(Resources.ID_YES), null);
		settingsGeneralForm.append(allowSMSCommandsChoiceList);

		idleMinutesToRestartField = new TextField(res.getString(Resources.ID_SETTINGS_IDLE_MINUTES_TO_RESTART), "", 3,
				TextField.DECIMAL);
		settingsGeneralForm.append(idleMinutesToRestartField);

		CMD_SETTINGS_GENERAL_SAVE = new Command(res.getString(Resources.ID_SETTINGS_SAVE), Command.SCREEN, 0);
		CMD_SETTINGS_GENERAL_CANCEL = new Command(res.getString(Resources.ID_SETTINGS_CANCEL), Command.SCREEN, 1);
		settingsGeneralForm.addCommand(CMD_SETTINGS_GENERAL_SAVE);
		settingsGeneralForm.addCommand(CMD_SETTINGS_GENERAL_CANCEL);
	}

	private void CreateSettingsAccountForm() {

		if (settingsAccountForm != null) {
			settingsAccountForm.deleteAll();

			settingsAccountForm.removeCommand(CMD_SETTINGS_ACCOUNT_SAVE);
			settingsAccountForm.removeCommand(CMD_SETTINGS_ACCOUNT_CANCEL);
		} else {
			settingsAccountForm = new Form(res.getString(Resources.ID_SETTINGS_MENU_ACCOUNT));
		}

		settingsAccountForm.append(res.getString(Resources.ID_SETTINGS_TELRONOR_ACCOUNT) + "\n");

		loginField = new TextField(res.getString(Resources.ID_SETTINGS_LOGIN), "", 20, TextField.ANY);
		settingsAccountForm.append(loginField);

		passwordField = new TextField(res.getString(Resources.ID_SETTINGS_PASSWORD), "", 20,
				TextField.PASSWORD);
		settingsAccountForm.append(passwordField);

		cameraNumberChoiceList = new ChoiceGroup(res.getString(Resources.ID_SETTINGS_CAMERA_NUMBER),
				Choice.POPUP);
		for (int i = 1; i <= maxCameraNumbers; i++) {
			cameraNumberChoiceList.append(res.getString(Resources.ID_SETTINGS_CAMERA) + " " + i, null);
		}
		settingsAccountForm.append(cameraNumberChoiceList);

		CMD_SETTINGS_ACCOUNT_SAVE = new Command(res.getString(Resources.ID_SETTINGS_SAVE), Command.SCREEN, 0);
		CMD_SETTINGS_ACCOUNT_CANCEL = new Command(res.getString(Resources.ID_SETTINGS_CANCEL), Command.SCREEN, 1);
		settingsAccountForm.addCommand(CMD_SETTINGS_ACCOUNT_SAVE);
		settingsAccountForm.addCommand(CMD_SETTINGS_ACCOUNT_CANCEL);
	}

	private void CreateSettingsCameraForm() {
		if (settingsCameraForm != null) {
			settingsCameraForm.deleteAll();

			settingsCameraForm.removeCommand(CMD_SETTINGS_CAMERA_SAVE);
			settingsCameraForm.removeCommand(CMD_SETTINGS_CAMERA_CANCEL);
		} else {
			settingsCameraForm = new Form(res.getString(Resources.ID_SETTINGS_MENU_CAMERA));
		}

		cameraEncodingChoiceList = new ChoiceGroup(res.getString(Resources.ID_SETTING_CAMERA_ENCODING),
				Choice.EXCLUSIVE);

		// Column 1 of each encodings row is the label shown. The list index is used directly as
		// the camera encoding id.
		for (int i = 0; i < camera.GetEncodings().length; i++) {
			cameraEncodingChoiceList.append(camera.GetEncodings()[i][1], null);
		}
		settingsCameraForm.append(cameraEncodingChoiceList);

		CMD_SETTINGS_CAMERA_SAVE = new Command(res.getString(Resources.ID_SETTINGS_SAVE), Command.SCREEN, 0);
		CMD_SETTINGS_CAMERA_CANCEL = new Command(res.getString(Resources.ID_SETTINGS_CANCEL), Command.SCREEN, 1);
		settingsCameraForm.addCommand(CMD_SETTINGS_CAMERA_SAVE);
		settingsCameraForm.addCommand(CMD_SETTINGS_CAMERA_CANCEL);
	}

	private void CreateSettingsTestCameraForm() {
		if (settingsTestCameraForm != null) {
			settingsTestCameraForm.deleteAll();
			settingsTestCameraForm.removeCommand(CMD_TEST_CAMERA_OK);
			settingsTestCameraForm.setTitle(res.getString(Resources.ID_SETTINGS_TEST_CAMERA));

			System.gc();
		} else {
			settingsTestCameraForm = new Form(res.getString(Resources.ID_SETTINGS_TEST_CAMERA));
		}

		if (checkCameraCapture()) {
			settingsTestCameraForm.append(res.getString(Resources.ID_CAPTCHA_SUPPORTED) + "\n");
		} else {
			settingsTestCameraForm.append(res.getString(Resources.ID_CAPTCHA_NOT_SUPPORTED) + "\n");
		}

		CMD_TEST_CAMERA_OK = new Command(res.getString(Resources.ID_TEST_CAMERA_OK), Command.SCREEN, 0);
		settingsTestCameraForm.addCommand(CMD_TEST_CAMERA_OK);
	}

	/**
	 * Takes one snapshot and records pass or fail for the camera or the movement sensor, then
	 * saves. StartCapture checks these flags.
	 */
	private void TestCamera(boolean forMovementSensor) {
		display.setCurrent(settingsTestCameraForm);
		settingsTestCameraForm.setCommandListener(this);

		settingsTestCameraForm.deleteAll();
		byte bytes[] = camera.GetSnapshot(forMovementSensor);

		if (bytes != null) {
			if (forMovementSensor) {
				camera.SetMovementSensorTestPassed(1);
			} else {
				camera.SetCameraTestPassed(1);
			}
			Image img = Image.createImage(bytes, 0, bytes.length);

			// Integer division: 1500 bytes shows as 1 KB.
			int kb = bytes.length / 1024;
			if (forMovementSensor) {
				settingsTestCameraForm.append(res.getString(Resources.ID_TEST_MOVEMENT_SENSOR_TEST_OK));
			} else {
				settingsTestCameraForm.append(res.getString(Resources.ID_TEST_CAMERA_TEST_OK));
			}

			settingsTestCameraForm.append("\n" + img.getWidth() + "x"
					+ img.getHeight() + "\n" + res.getString(Resources.ID_IMAGE_SIZE)
					+ ": " + kb + res.getString(Resources.ID_KB));

			// The preview is scaled to the screen width less 6 px. A width of exactly 6 would give
			// 0, so 128 is used instead.
			int xdest = display.getCurrent().getWidth() - 6;

			if (xdest == 0) {
				xdest = 128;
			}
			Image img2 = camera.ResizeImage2(img, img.getWidth(),
					img.getHeight(), xdest, 0);

			settingsTestCameraForm.append(img2);

			if (forMovementSensor) {
				settingsTestCameraForm.append(camera.GetMovementSensorEncodingStr());
			} else {
				settingsTestCameraForm.append(camera.GetEncodingStr());
			}
		} else {
			settingsTestCameraForm.append(res.getString(Resources.ID_TEST_CAMERA_TEST_FAIL));
			if (forMovementSensor) {
				camera.SetMovementSensorTestPassed(0);
			} else {
				camera.SetCameraTestPassed(0);
			}
		}
		RecordStoreSaveSettings();

	}

	private void CreateSettingsMovementSensorForm() {
		if (settingsMovementSensorForm != null) {
			settingsMovementSensorForm.deleteAll();

			settingsMovementSensorForm.removeCommand(CMD_SETTINGS_MOVEMENT_SENSOR_SAVE);
			settingsMovementSensorForm.removeCommand(CMD_SETTINGS_MOVEMENT_SENSOR_CANCEL);
		} else {
			settingsMovementSensorForm = new Form(res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR));
		}

		movementSensorChoiceList = new ChoiceGroup(
				res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR), Choice.POPUP);
		movementSensorChoiceList.append(res.getString(Resources.ID_OFF), null);
		movementSensorChoiceList.append(res.getString(Resources.ID_ON), null);
		settingsMovementSensorForm.append(movementSensorChoiceList);

		movementSensorSensitivityChoiceList = new ChoiceGroup(
				res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR_SENSITIVITY), Choice.EXCLUSIVE);
		movementSensorSensitivityChoiceList.append(res.getString(Resources.ID_SETTINGS_SENSITIVITY_LOW),
				null);
		movementSensorSensitivityChoiceList.append(res.getString(Resources.ID_SETTINGS_SENSITIVITY_MEDIUM),
				null);
		movementSensorSensitivityChoiceList.append(res.getString(Resources.ID_SETTINGS_SENSITIVITY_HI),
				null);
		settingsMovementSensorForm.append(movementSensorSensitivityChoiceList);

		movementSensorIntervalChoiceList = new ChoiceGroup(
				res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR_INTERVAL), Choice.EXCLUSIVE);
		for (int i = 0; i < camera.GetMovementSensorIntervals().length; i++) {
			// Intervals under 60 s are shown in seconds, the rest in whole minutes by integer
			// division: 120 shows as 2 and 90 as 1.
			if (camera.GetMovementSensorIntervals()[i] < 60) {
				movementSensorIntervalChoiceList.append(camera.GetMovementSensorIntervals()[i]
								+ " " + res.getString(Resources.ID_SETTINGS_SECOND), null);
			} else {
				movementSensorIntervalChoiceList.append(camera.GetMovementSensorIntervals()[i]
								/ 60 + " " + res.getString(Resources.ID_SETTINGS_MINUTE), null);
			}
		}
		settingsMovementSensorForm.append(movementSensorIntervalChoiceList);

		movementSensorMakeFullsizeSnapshotChoiceList = new ChoiceGroup(
				res.getString(Resources.ID_SETTINGS_MENU_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT), Choice.POPUP);
		movementSensorMakeFullsizeSnapshotChoiceList.append(res.getString(Resources.ID_NO),
				null);
		movementSensorMakeFullsizeSnapshotChoiceList.append(res.getString(Resources.ID_YES),
				null);
		settingsMovementSensorForm.append(movementSensorMakeFullsizeSnapshotChoiceList);

		movementSensorEncodingChoiceList = new ChoiceGroup(
				res.getString(Resources.ID_SETTING_MOVEMENT_SENSOR_ENCODING), Choice.EXCLUSIVE);
		// The list skips the first movementSensorEncodingShift encodings, so choice index =
		// encoding id - shift.
		for (int i = camera.movementSensorEncodingShift; i < camera.GetEncodings().length; i++) {
				movementSensorEncodingChoiceList.append(camera.GetEncodings()[i][1], null);
		}
		
		settingsMovementSensorForm.append(movementSensorEncodingChoiceList);
		
		CMD_SETTINGS_MOVEMENT_SENSOR_SAVE = new Command(res.getString(Resources.ID_SETTINGS_SAVE),
				Command.SCREEN, 0);
		CMD_SETTINGS_MOVEMENT_SENSOR_CANCEL = new Command(res.getString(Resources.ID_SETTINGS_CANCEL),
				Command.SCREEN, 1);
		settingsMovementSensorForm.addCommand(CMD_SETTINGS_MOVEMENT_SENSOR_SAVE);
		settingsMovementSensorForm.addCommand(CMD_SETTINGS_MOVEMENT_SENSOR_CANCEL);
	}

	/**
	 * Copies the stored settings back into every form field. It requires all settings forms to be
	 * built and the stored indices to be within each list.
	 */
	private void FormsResetCurrentValues() {
		loginField.setString(settings.login);
		passwordField.setString(settings.password);

		selectLanguageChoiceList.setSelectedIndex(language, true);
		cameraNumberChoiceList.setSelectedIndex(camera.GetCameraNumber() - 1,
				true);
		cameraIntervalField.setString(Integer.toString(camera.GetInterval()));
		cameraEncodingChoiceList.setSelectedIndex(camera.GetEncodingID(), true);
		allowSMSCommandsChoiceList.setSelectedIndex(settings.allowSMSCommands,
				true);
		idleMinutesToRestartField.setString(Integer.toString(settings.idleMinutesToRestart));

		movementSensorChoiceList.setSelectedIndex(camera.GetMovementSensor(), true);
		movementSensorSensitivityChoiceList.setSelectedIndex(camera.GetMovementSensorSensitivity(), true);
		movementSensorIntervalChoiceList.setSelectedIndex(camera.GetMovementSensorIntervalID(), true);
		movementSensorMakeFullsizeSnapshotChoiceList.setSelectedIndex(camera.GetMovementSensorMakeFullsizeSnapshot(), true);
		
		movementSensorEncodingChoiceList.setSelectedIndex(camera.GetMovementSensorEncodingID()-camera.movementSensorEncodingShift, true);
	}

	// Load the saved language, or pick it from the device locale.
	private void RecordStoreLoadLanguage() {
		rsm.OpenRecordStore();

		String temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_LANGUAGE);
		// An empty string means no saved language. The device locale then chooses Russian,
		// otherwise the default stays 0.
		if (!temp.equals(""))
			language = Integer.parseInt(rsm.RecordStoreGetString(RecordStoreManager.RECORD_LANGUAGE));
		else {
			String locale = System.getProperty("microedition.locale");

			if (locale != null && (locale.equalsIgnoreCase("ru")
					|| locale.equals("ru-RU")
					|| locale.equalsIgnoreCase("rus")
					|| locale.equalsIgnoreCase("russian")))
				language = Resources.RU;
		}

		rsm.CloseRecordStore();
	}

	/**
	 * An empty record leaves the default value in place. A non-numeric record makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	private void RecordStoreLoadSettings() {
		rsm.OpenRecordStore();

		settings.login = rsm.RecordStoreGetString(RecordStoreManager.RECORD_LOGIN);
		settings.password = rsm.RecordStoreGetString(RecordStoreManager.RECORD_PASSWORD);

		String temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_NUMBER);
		if (!temp.equals("")) {
			camera.SetCameraNumber(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_ENCODING);
		if (!temp.equals("")) {
			camera.SetEncodingID(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_INTERVAL);
		if (!temp.equals("")) {
			camera.SetInterval(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_CAMERA_TEST_PASSED);
		if (!temp.equals("")) {
			camera.SetCameraTestPassed(Integer.parseInt(temp));
		}

		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR);
		if (!temp.equals("")) {
			camera.SetMovementSensor(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_SENSITIVITY);
		if (!temp.equals("")) {
			camera.SetMovementSensorSensitivity(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_INTERVAL);
		if (!temp.equals("")) {
			camera.SetMovementSensorInterval(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT);
		if (!temp.equals("")) {
			camera.SetMovementSensorMakeFullsizeSnapshot(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_ENCODING);
		if (!temp.equals("")) {
			camera.SetMovementSensorEncodingID(Integer.parseInt(temp));
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_TEST_PASSED);
		if (!temp.equals("")) {
			camera.SetMovementSensorTestPassed(Integer.parseInt(temp));
		}

		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_ALLOW_SMS_COMMANDS);
		if (!temp.equals("")) {
			settings.allowSMSCommands = Integer.parseInt(temp);
		}
		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_IDLE_MINUTES_TO_RESTART);
		if (!temp.equals("")) {
			settings.idleMinutesToRestart = Integer.parseInt(temp);
		}

		temp = rsm.RecordStoreGetString(RecordStoreManager.RECORD_ALARM_SHEDULE_TIME);
		if (!temp.equals("")) {
			settings.alarmSheduletime = Integer.parseInt(temp);
		}

		rsm.CloseRecordStore();
	}

	/**
	 * Static so other classes can persist changes. Every field is written on each call, and the
	 * store is opened and closed around the writes.
	 */
	public static void RecordStoreSaveSettings() {
		rsm.OpenRecordStore();
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_LOGIN, settings.login);
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_PASSWORD, settings.password);
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_LANGUAGE, Integer.toString(language));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_CAMERA_NUMBER, Integer.toString(camera.GetCameraNumber()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_CAMERA_ENCODING, Integer.toString(camera.GetEncodingID()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_CAMERA_INTERVAL, Integer.toString(camera.GetInterval()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_CAMERA_TEST_PASSED, Integer.toString(camera.GetCameraTestPassed()));
		
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR, Integer.toString(camera.GetMovementSensor()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_SENSITIVITY, Integer.toString(camera.GetMovementSensorSensitivity()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_INTERVAL, Integer.toString(camera.GetMovementSensorInterval()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_MAKE_FULLSIZE_SNAPSHOT, Integer.toString(camera.GetMovementSensorMakeFullsizeSnapshot()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_ENCODING, Integer.toString(camera.GetMovementSensorEncodingID()));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_MOVEMENT_SENSOR_TEST_PASSED, Integer.toString(camera.GetMovementSensorTestPassed()));
		
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_ALLOW_SMS_COMMANDS, Integer.toString(settings.allowSMSCommands));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_IDLE_MINUTES_TO_RESTART, Integer.toString(settings.idleMinutesToRestart));
		rsm.RecordStoreSetString(RecordStoreManager.RECORD_ALARM_SHEDULE_TIME, Integer.toString(settings.alarmSheduletime));

		rsm.CloseRecordStore();
	}

	/**
	 * True if the platform reports either video or image capture.
	 */
	private boolean checkCameraCapture() {
		String videoRecord = System.getProperty("supports.video.capture");
		String photo = System.getProperty("supports.image.capture");

		if (videoRecord != null && videoRecord.equals("true")) {
			return true;
		}
		if (photo != null && photo.equals("true")) {
			return true;
		}
		return false;
	}

	private void SendFailCaptchaReport() {
		String url = "http://camsite.example/report.html";

		String postStr = "platform="
				+ System.getProperty("microedition.platform")
				+ "&configuration="
				+ System.getProperty("microedition.configuration")
				+ "&profiles=" + System.getProperty("microedition.profiles");

		byte bytes[] = postStr.getBytes();

		HttpConnection hc = null;
		DataOutputStream dos = null;

		try {
			hc = (HttpConnection) Connector.open(url);
			hc.setRequestMethod(HttpConnection.POST);
			hc.setRequestProperty("User-Agent", "camsite.example Midlet");
			hc.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			hc.setRequestProperty("Content-Length",
					String.valueOf(postStr.length()));

			// The body is written byte by byte, and the response code is read only after the whole
			// body is written.
			dos = hc.openDataOutputStream();
			for (int i = 0; i < bytes.length; ++i) {
				dos.write(bytes[i]);
			}

			mainForm.append("res: " + hc.getResponseCode());
		} catch (IOException e) {
		}

		// Runs even after an IOException so that whatever was opened is closed.
		try {
			if (dos != null) {
				dos.close();
			}
			if (hc != null) {
				hc.close();
			}

		} catch (IOException e) {
		}
	}

	private int GetCountUploadThreads() {
		return uploadThreads.size();
	}

	private int GetCountMovementSensorUploadThreads() {
		return movementSensorUploadThreads.size();
	}

	/**
	 * Restores the idle command set and stops the workers. The movement sensor is stopped only
	 * when it is switched on.
	 */
	public static void StopCapture() {
		startedCapture = false;

		mainForm.removeCommand(CMD_STOP_CAPTURE);
		mainForm.addCommand(CMD_START_CAPTURE);
		mainForm.addCommand(CMD_SETTINGS);

		AutoUploadStop();
		UpdateUploadsStop();
		ProcessCommandsStop();

		if (camera.GetMovementSensor() == 1) {
			MovementSensorStop();
		}
		mainFormStatus.setText(res.getString(Resources.ID_STATUS_STOPPED));
	}

	/**
	 * Capture needs a passed camera test, a passed sensor test when the sensor is on, and a
	 * non-empty login and password. Each failure shows an alert and returns before anything
	 * starts.
	 */
	public void StartCapture() {

		if (camera.GetCameraTestPassed() == 0) {
			Alert alert = new Alert (res.getString(Resources.ID_SETTINGS_TEST_CAMERA), res.getString(Resources.ID_NEED_CAMERA_TEST), null, 
				AlertType.ALARM);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent (alert, settingsList);
			return;
		}

		if (camera.GetMovementSensor() == 1 && camera.GetMovementSensorTestPassed() == 0) {
			Alert alert = new Alert (res.getString(Resources.ID_SETTINGS_TEST_MOVEMENT_SENSOR), res.getString(Resources.ID_NEED_MOVEMENT_SENSOR_TEST), null, 
				AlertType.ALARM);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent (alert, settingsList);
			return;
		}

		if (settings.login.equals("") || settings.password.equals("")) {
			Alert alert = new Alert (res.getString(Resources.ID_ERROR_TITLE_ACCOUNT), res.getString(Resources.ID_ERROR_LOGIN_PASSWORD_EMPTY), null, 
				AlertType.ALARM);
			alert.setTimeout(Alert.FOREVER);
			display.setCurrent (alert, settingsAccountForm);
			settingsAccountForm.setCommandListener(this);
			return;
		}

		// Recomputed here because the account may have changed since startApp.
		String user = settings.login.toLowerCase();
		String password = settings.password.toLowerCase();

		user += password;

		MD5 md5 = new MD5(user.getBytes());
		byte[] digest = md5.doFinal();
		settings.userHash = md5.toHex(digest);

		mainForm.removeCommand(CMD_START_CAPTURE);
		mainForm.removeCommand(CMD_SETTINGS);
		mainForm.addCommand(CMD_STOP_CAPTURE);

		// The command thread starts first, with a 3 s pause, before the interval and upload
		// threads start.
		ProcessCommandsStart();
		try {
			Thread.currentThread().sleep(3000);
		} catch (Exception e) {
		}

		camera.UpdateCameraMinInterval();

		AutoUploadStart();
		UpdateUploadsStart();
		mainFormStatus.setText(res.getString(Resources.ID_STATUS_STARTED)
						+ (camera.GetMovementSensor()==1?" "+res.getString(Resources.ID_STATUS_MOVEMENT_SENSOR_ON):""));

		// A manual start with interval 0 takes one snapshot immediately.
		if (camera.GetInterval() == 0 && settings.launchedBySMS == 0
				&& settings.launchedByTimer == 0) {
			camera.GetSnapshot(false);
		}
		// Unless launched by SMS, a type=5 command is queued reporting "timer" or "manual" as the
		// start source.
		if (settings.launchedBySMS == 0){
			String command ="type=5&start_by="+((settings.launchedByTimer==1)?"timer":"manual");

			WGCommand cmd=new WGCommand(command);

			cmd.DeterminePlatform();
			if(cmd!=null){
				cmd.ParseCommand();
				if(cmd.IsValid()){
					wgCommands.addElement(cmd);
					if (debug){
						mainFormStatus.setText("command added "+cmd.GetPostStr());
					}
				}
			}
		}

		// Setting lastConnectionDate here starts the idle clock used by run().
		startedCapture = true;
		settings.lastConnectionDate = new Date();

		if (camera.GetMovementSensor() == 1) {
			MovementSensorStart(true);
		}
	}

	/**
	 * The null check stops a second start from creating a duplicate thread. The same applies to
	 * the other Start helpers.
	 */
	private void UpdateUploadsStart() {
		if (updateUploads == null) {
			updateUploads = new UpdateUploads();
			updateUploads.setPriority(Thread.NORM_PRIORITY);
			updateUploads.start();
			Thread.yield();
		}
	}

	/**
	 * If terminate throws SecurityException, the reference is kept and a later Start will not
	 * create a new thread.
	 */
	public static void UpdateUploadsStop() {
		if (updateUploads != null) {
			try {
				updateUploads.terminate();
				updateUploads = null;
			} catch (SecurityException e) {
			}
		}
	}

	private void AutoUploadStart() {
		if (autoUpload == null) {
			autoUpload = new AutoUpload();
			autoUpload.setPriority(Thread.NORM_PRIORITY);
			autoUpload.start();
			Thread.yield();
		}
	}

	public static void AutoUploadStop() {
		if (autoUpload != null) {
			try {
				autoUpload.terminate();
				autoUpload = null;
				// Every live upload thread is also terminated and the list cleared, so no uploads
				// continue after a stop.
				for (int i = 0; i < uploadThreads.size(); i++) {
					UploadImage uploadImageTemp = (UploadImage) uploadThreads.elementAt(i);
					if (uploadImageTemp.isAlive()){
						uploadImageTemp.terminate();
					}
				}

				uploadThreads.removeAllElements();
			} catch (SecurityException e) {
			}
		}
	}

	public static void MovementSensorStart(boolean wait) {
		if (movementSensor == null) {
			movementSensor = new MovementSensor(wait);
			movementSensor.setPriority(Thread.NORM_PRIORITY);
			movementSensor.start();
			Thread.yield();
		}
	}

	public static void MovementSensorStop() {
		if (movementSensor != null) {
			try {
				movementSensor.terminate();
				movementSensor = null;
			} catch (SecurityException e) {
			}
			// Sensor upload threads are terminated and cleared even if terminate above threw.
			for (int i = 0; i < movementSensorUploadThreads.size(); i++) {
				UploadImage uploadImageTemp = (UploadImage) movementSensorUploadThreads
						.elementAt(i);
				if (uploadImageTemp.isAlive()){
					uploadImageTemp.terminate();
				}
			}

			movementSensorUploadThreads.removeAllElements();
		}
	}

	public static void ProcessCommandsStart() {
		if (processCommands == null) {
			processCommands = new ProcessCommands();
			processCommands.setPriority(Thread.NORM_PRIORITY);
			processCommands.start();
			Thread.yield();
		}
	}

	public static void ProcessCommandsStop() {
		if (processCommands != null) {
			try {
				processCommands.terminate();
				processCommands = null;
			} catch (SecurityException e) {
			}
		}
		// Queued commands are dropped even when no command thread was running.
		wgCommands.removeAllElements();
	}
	
	/**
	 * Reads one message from each push connection that has input waiting. isStart is true only on
	 * launch, where a bad login ends the MIDlet.
	 */
	private void CheckSMS(boolean isStart) {

		pushConnections = PushRegistry.listConnections(true);
		if (pushConnections.length > 0) {
			mainForm.append("\nSMS");
			for (int i = 0; i < pushConnections.length; i++) {
				try {
					MessageConnection conn = (MessageConnection) Connector.open(pushConnections[i]);
					try {
						// Only binary messages are expected; the payload is decoded with the
						// platform default charset.
						BinaryMessage msg = (BinaryMessage) conn.receive();
						String sender = msg.getAddress();

						byte[] ab = msg.getPayloadData();
						String text = new String(ab);
						if (TelroNor.debug) {
							mainForm.append(" sms from " + sender + " text: " + text);
						}
						WGCommand cmd=new WGCommand(text);

						boolean isInvalidHash=true;	
							
						if(cmd!=null){
							cmd.ParseCommand();
							cmd.DeterminePlatform();							
								
							if(cmd.IsValid()){
								// A command is accepted only when its hash equals userHash. An
								// optional "interval" value also changes and saves the camera
								// interval.
								if (TelroNor.settings.userHash.equals(cmd.GetHash())) {						
									String newInterval=cmd.GetValue("interval");
									if (newInterval != null && !newInterval.equals("")){
										try {
											TelroNor.camera.SetInterval(Integer.parseInt(newInterval));
											RecordStoreSaveSettings();
										} catch (NumberFormatException e) {}
									}
									TelroNor.wgCommands.addElement(cmd);
									if (TelroNor.debug) {
										TelroNor.mainFormStatus.setText("sms command added h="+cmd.GetHash()+" "+cmd.GetPostStr());
									}
									isInvalidHash=false;
								}else{
									if (TelroNor.debug) {
										TelroNor.mainForm.append(" sms login fail h="+cmd.GetHash()+".");
									}
								}
							}else{
								TelroNor.mainForm.append(" invalid sms command ");
							}
						}			

						// Waits 10 s so the message stays readable before exiting.
						if (isStart && isInvalidHash) {
							TelroNor.mainForm.append(" check SMS command login details. exiting...");
							
							try{
								Thread.currentThread().sleep(10000);
							} catch (Exception e) {}
							notifyDestroyed();
						}

						if (isStart && !isInvalidHash) {
							settings.launchedBySMS = 1;
							if (TelroNor.debug) {
								mainForm.append(" launch by sms ");
							}
						}

					} catch (InterruptedIOException iioe) {
					} catch (IOException ioe) {
						mainForm.append("IOException==" + ioe);
					} finally {
						if (conn != null) {
							conn.close();
						}
					}
				} catch (java.lang.SecurityException se) {
					mainForm.append("SecurityException=" + se);
				} catch (java.io.IOException ioe) {
					mainForm.append("IOException==" + ioe);
				}
			}
		}
	}

	/**
	 * Turns '.', ',', '-' and '+' into spaces and keeps the first number. For example, "12.5"
	 * becomes 12, "-3" becomes 3, and "" or "." becomes 0. The sign is dropped, so the result is
	 * never negative.
	 */
	private int String2Int(String text) {
		if (text.equals("")) {
			return 0;
		}

		text = text.replace('.', ' ');
		text = text.replace(',', ' ');
		text = text.replace('-', ' ');
		text = text.replace('+', ' ');
		text = text.trim();
		if (text.indexOf(' ') != -1) {
			text = text.substring(0, text.indexOf(' '));

		}
		text = text.trim();
		if (text.equals("")) {
			return 0;
		}

		return Integer.parseInt(text);
	}
}
