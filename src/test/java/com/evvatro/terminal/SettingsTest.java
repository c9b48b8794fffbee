/*
 * Robolectric tests of how the backend address gets into the app's shared preferences: typed in
 * Settings, read from a camera QR code, from a picked text file, from a view link or from a
 * scanner intent. The tests also cover scanner choice and a session started from a scanned
 * settings code. noAddress empties the saved address so MainActivity opens on SettingsFragment,
 * which open asserts. An address counts only once it is in the preferences; several tests show the
 * field filled while the preferences are still empty until the user confirms. Results of started
 * activities are handed back with receiveResult and then AppDriver.idle().
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.scanning.Scanner.Scanner;
import com.evvatro.terminal.utility.Util;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The backend address from Settings, a QR code, a file, a scanner or a link; settings codes in a session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The prefix that QR and scanner payloads carry before the address. The saved value equals
     * app.backend.url(), so only the part after the prefix is kept.
     */
    private static final String QR_PREFIX = "http://www.vendor.example/terminalconfiguration/";
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private static SharedPreferences prefs() {
        // The same preferences file the app writes, read directly to see what was saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedSettings", Context.MODE_PRIVATE);
    }

    /** The stand-in runs, but no address is saved. */
    private void noAddress() throws Exception {
        app = new AppDriver(false);
        // commit() writes synchronously, so the empty address is in place before the app is
        // started.
        prefs().edit().putString("webserviceadress", "").commit();
    }

    /** Starts MainActivity (from the launcher or the given intent); without an address it opens on Settings. */
    private ActivityController<MainActivity> open(Intent launch) {
        ActivityController<MainActivity> controller = app.start(launch);
        assertTrue(app.shown() instanceof SettingsFragment);
        return controller;
    }

    private void startWithoutAddress() throws Exception {
        noAddress();
        open(null);
    }

    private EditText addressField() {
        return app.activity.findViewById(R.id.et_webservice_address);
    }

    /** A camera preview frame (NV21) that shows the text as a QR code. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // An NV21 frame holds width*height luminance bytes followed by width*height/2 interleaved
        // chroma bytes. For 640 by 480 that is 307200 plus 153600, or 460800 bytes. Dark modules
        // get luminance 0 and light ones 255, and the chroma is filled with 128, the neutral
        // value, so the image is grey.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        return frame;
    }

    @Test
    public void addressFromCameraQrCodeIsSaved() throws Exception {
        startWithoutAddress();
        assertEquals("71.0", ((TextView) app.activity.findViewById(R.id.tvAppVersion)).getText().toString());
        // The camera permission is granted before the button is pressed, and the test then expects
        // the scanner activity to have been started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.activity.findViewById(R.id.btn_ws_scan_qr).performClick();

        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(BarcodeScannerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The scanner is asked for QR codes only, passed as the format's ordinal in an ArrayList.
        assertEquals(new ArrayList<>(Collections.singletonList(BarcodeFormat.QR_CODE.ordinal())),
                request.intent.getIntegerArrayListExtra("barcodeFormats"));
        ActivityController<BarcodeScannerActivity> scanner = Robolectric.buildActivity(BarcodeScannerActivity.class, request.intent).setup();
        // The frame is built at the camera's own preview size, read from the scanner's private
        // camera field, so it matches what the preview callback gets.
        Camera camera = ReflectionHelpers.getField(scanner.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(qrFrame(QR_PREFIX + app.backend.url(), size.width, size.height));
        // Reading one code finishes the scanner with RESULT_OK and a result intent.
        assertTrue(scanner.get().isFinishing());
        Intent result = shadowOf(scanner.get()).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner.get()).getResultCode());

        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppDriver.idle();
        assertEquals(app.backend.url(), addressField().getText().toString());
        // The returned address only fills the field; nothing is saved until the save button is
        // pressed.
        assertEquals("", prefs().getString("webserviceadress", ""));
        app.activity.findViewById(R.id.btn_ws_save).performClick();
        AppDriver.idle();
        assertEquals(app.backend.url(), prefs().getString("webserviceadress", ""));
        assertTrue(app.loginShown());
    }

    @Test
    public void emptyAddressIsRefusedSavedOneIsKeptAndScannerChoiceAppliesAtOnce() throws Exception {
        startWithoutAddress();
        // Both cancel and save are refused with no_webservice while no address exists, and the app
        // stays on Settings.
        app.activity.findViewById(R.id.btn_ws_cancel).performClick();
        assertEquals(app.activity.getString(R.string.no_webservice), ShadowToast.getTextOfLatestToast());
        app.activity.findViewById(R.id.btn_ws_save).performClick();
        AppDriver.idle();
        assertEquals(app.activity.getString(R.string.no_webservice), ShadowToast.getTextOfLatestToast());
        assertTrue(app.shown() instanceof SettingsFragment);

        addressField().setText("http://127.0.0.1:1");
        app.activity.findViewById(R.id.btn_ws_save).performClick();
        AppDriver.idle();
        assertTrue(app.loginShown());

        app.activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        AppDriver.idle();
        // Saving added a trailing slash to the typed address.
        assertEquals("http://127.0.0.1:1/", addressField().getText().toString());
        addressField().setText("http://elsewhere/");
        // Cancel drops the edited field; the saved address stays as it was.
        app.activity.findViewById(R.id.btn_ws_cancel).performClick();
        AppDriver.idle();
        assertTrue(app.loginShown());
        assertEquals("http://127.0.0.1:1/", prefs().getString("webserviceadress", ""));

        app.activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        AppDriver.idle();
        assertEquals(Scanner.ScannerType.BluetoothScanner, MainActivity.scannerType);
        // A scanner choice takes effect at once, without saving: the static
        // MainActivity.scannerType and the scanwithcamera preference change with each click.
        app.activity.findViewById(R.id.rbCameraScanner).performClick();
        assertEquals(Scanner.ScannerType.Camera, MainActivity.scannerType);
        assertTrue(prefs().getBoolean("scanwithcamera", false));
        app.activity.findViewById(R.id.rbBlueToothScanner).performClick();
        assertEquals(Scanner.ScannerType.BluetoothScanner, MainActivity.scannerType);
        assertFalse(prefs().getBoolean("scanwithcamera", true));
    }

    @Test
    public void addressFromFileNeedsBothTags() throws Exception {
        startWithoutAddress();
        // A login name and remember-me are stored first, to show that a successful file import
        // clears them.
        prefs().edit().putString("UserName", "hub1").putBoolean("rememberme", true).commit();
        File file = File.createTempFile("settings", ".txt");
        // A file with only the wsaddress opening tag is refused: nothing is saved and Settings
        // stays open.
        Files.write(file.toPath(), "<wsaddress>http://127.0.0.1:1/".getBytes());
        pickFile(file);
        assertEquals("", prefs().getString("webserviceadress", ""));
        assertTrue(app.shown() instanceof SettingsFragment);

        // With both tags present, the newlines and spaces around the address are dropped before it
        // is saved.
        Files.write(file.toPath(), ("<settings>\n<wsaddress>\n  " + app.backend.url() + "\n</wsaddress>\n</settings>").getBytes());
        pickFile(file);
        assertEquals(app.backend.url(), prefs().getString("webserviceadress", ""));
        assertEquals("", prefs().getString("UserName", null));
        assertFalse(prefs().getBoolean("rememberme", true));
        assertTrue(app.loginShown());
    }

    private void pickFile(File file) {
        app.activity.findViewById(R.id.btn_ws_readfromfile).performClick();
        ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
        // The file is chosen through ACTION_OPEN_DOCUMENT, and the test answers with a file URI.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(app.activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.idle();
    }

    @Test
    public void deepLinkAsksBeforeTheAddressIsTaken() throws Exception {
        noAddress();
        Uri uri = Uri.parse("https://vendor.example/terminalconfiguration/" + app.backend.url());
        Intent link = new Intent(Intent.ACTION_VIEW, uri);
        // The manifest routes this view link to MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<MainActivity> controller = open(link);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link does not save at once; a question shows the address, and the negative button
        // leaves nothing saved.
        assertEquals(app.backend.url(), shadowOf(question).getMessage().toString());
        question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertEquals("", prefs().getString("webserviceadress", ""));

        // The link again: a singleTop activity is paused, gets the new intent and is resumed.
        controller.pause();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, uri));
        controller.resume();
        AppDriver.idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(question, second);
        assertTrue(second.isShowing());
        assertEquals(app.backend.url(), shadowOf(second).getMessage().toString());
        // Accepting the second question saves the address, clears the activity's intent data and
        // moves to login.
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(app.backend.url(), prefs().getString("webserviceadress", ""));
        assertNull(app.activity.getIntent().getData());
        assertTrue(app.loginShown());
    }

    @Test
    public void scannerIntentWhileSettingsIsOpenSavesTheAddress() throws Exception {
        // The device model is set before the app starts.
        ShadowBuild.setModel("TC56");
        noAddress();
        // The payload arrives as an extra on an intent delivered to the running activity. Its
        // address is saved with no question and login follows.
        open(null).newIntent(new Intent("com.fleet101.k2.terminal.RECVR")
                .putExtra("com.motorolasolutions.emdk.datawedge.data_string", QR_PREFIX + app.backend.url()));
        AppDriver.idle();
        assertEquals(app.backend.url(), prefs().getString("webserviceadress", ""));
        assertTrue(app.loginShown());
    }

    @Test
    public void settingsCodeInSessionStartsItAndDamageCodeOpensDamageScreen() throws Exception {
        app = new AppDriver(false);
        app.start();
        app.loginAsHub("hub1");
        GridView grid = app.activity.findViewById(R.id.gridview);
        // The second-to-last grid entry opens ScanInFragment with no session settings yet, so
        // ordinary barcodes only give a no_scanner_settings toast.
        shadowOf(grid).performItemClick(grid.getAdapter().getCount() - 2);
        AppDriver.idle();
        assertTrue(app.shown() instanceof ScanInFragment);
        TextView header = app.activity.findViewById(R.id.tvScanTypeDirection);
        assertEquals(app.activity.getString(R.string.no_scanner_settings), header.getText().toString());
        app.scan("PKG1001-1");
        assertEquals(app.activity.getString(R.string.no_scanner_settings), ShadowToast.getTextOfLatestToast());

        // A settings code is a list of Key=Value pairs split by semicolons. It sets the static
        // ScanningSettings direction, type, vehicle, routes and printing place, and the header
        // shows the new direction and type.
        app.scan("ScanDirection=Arrival;ScanType=Package;VHC_Id=301;Routes=31,33;OFF_Id=1;TPP_Id=22;PSC_BatchId=1;PSC_Comment=Dock 4 morning");
        assertEquals(Enums.ScanDirection.Arrival, ScanningSettings.selectedScanDirection);
        assertEquals(Enums.ScanType.Package, ScanningSettings.selectedScanType);
        assertEquals(301, ScanningSettings.selectedVehicle.getId());
        // Route ids 31 and 33 come back as their names, joined by a comma.
        assertEquals("Route North, Route West", Util.getSelectedRoutesString());
        assertEquals(22, ScanningSettings.InitialSelectedTerminalPrintingPlace.TPP_Id);
        assertEquals(app.activity.getString(R.string.main_btn_incoming) + " " + app.activity.getString(R.string.packages), header.getText().toString());
        app.scan("PKG1001-1");
        ListView rows = app.rows();
        AppDriver.waitFor("scan row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1
                && ((TerminalScanResult) rows.getAdapter().getItem(0)).Resulttype == TerminalScanResult.ResultType.FoundOne);

        // A code with ScanDirection=Damage starts ScanningDamageFragment with CreateDamageFirst
        // set, instead of a scanning session.
        app.scan("ScanDirection=Damage;ScanType=Package;VHC_Id=301;OFF_Id=1;PSC_Comment=Damage check at the north dock, gate 2");
        Intent damage = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ScanningDamageFragment.class.getName(), damage.getComponent().getClassName());
        assertTrue(damage.getBooleanExtra("CreateDamageFirst", false));
    }
}
