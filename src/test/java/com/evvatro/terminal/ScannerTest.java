/*
 * Robolectric tests that each set a device model, start MainActivity through an AppDriver and
 * assert which Scanner.ScannerType it picks before logging in as hub1. Scans then reach the app in
 * the way that scanner family uses: activity intents through the ActivityController (send), app
 * broadcasts (broadcast), or the Honeywell barcode object. The tests also check the setup each
 * family gets, such as the DataWedge profile broadcast, the Panasonic profile file or the Newland
 * scan mode. Scans land in the scan screen list, the load carrier field or the batch comment
 * field.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.scanning.Scanner.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/** Each device scanner family, found from the build model, reaches the scan screen, the load carrier and the batch field. */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * Action of the intents that send() delivers. DATAWEDGE is the extra key that holds the
     * scanned text.
     */
    private static final String RECVR = "com.fleet101.k2.terminal.RECVR";
    private static final String DATAWEDGE = "com.motorolasolutions.emdk.datawedge.data_string";
    /**
     * Session code template; %s takes the ScanType name.
     */
    private static final String SESSION = "ScanDirection=Arrival;ScanType=%s;VHC_Id=301;OFF_Id=1;PSC_Comment=Scanner session at the north dock, gate 2";
    private AppDriver app;
    /**
     * Kept so send() can pass new intents to the running MainActivity.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void stop() {
        app.stop();
    }

    private void loginOn(String model, Scanner.ScannerType expected) throws Exception {
        // The model is set before start because the scanner type is already chosen when start
        // returns, as asserted next.
        ShadowBuild.setModel(model);
        app = new AppDriver(false);
        controller = app.start(null);
        assertEquals(expected, MainActivity.scannerType);
        app.loginAsHub("hub1");
    }

    private void send(Intent intent) {
        controller.newIntent(intent);
        AppDriver.idle();
    }

    /**
     * For scanners that broadcast, unlike the intent families handled by send().
     */
    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppDriver.idle();
    }

    private void waitForRow(String barcode) {
        ListView rows = app.activity.findViewById(R.id.adapter_listview);
        // Passes only once row 0 holds exactly this barcode as a FoundOne result, so any prefix on
        // the raw scan must have been dropped.
        AppDriver.waitFor("row " + barcode, () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && barcode.equals(((TerminalScanResult) rows.getAdapter().getItem(0)).getScannedBarcode())
                && ((TerminalScanResult) rows.getAdapter().getItem(0)).Resulttype == TerminalScanResult.ResultType.FoundOne);
    }

    private void waitForLoadCarrierSession(EditText entry, String field) {
        // The scanned text must first appear in the entry field. A ScanInFragment session then
        // follows, with that load carrier selected.
        assertEquals(field, entry.getText().toString());
        AppDriver.waitFor("load carrier session", () -> app.shown() instanceof ScanInFragment
                && ScanningSettings.selectedLoadCarrier != null && field.equals(ScanningSettings.selectedLoadCarrier.LCA_ReferenceId));
    }

    private List<Intent> broadcasts(String action) {
        // Broadcasts the app sent, filtered by action.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void tc55DataWedgeIntentsWithEan128PrefixRules() throws Exception {
        // TC55 sets the device name as well as the model.
        ShadowBuild.setDevice("TC55");
        loginOn("TC55", Scanner.ScannerType.TC55);
        app.tapGrid(R.id.gridview, R.string.menu_option_QR);
        send(new Intent(RECVR).putExtra(DATAWEDGE, String.format(SESSION, "Package")));
        // With the EAN128 label type, the prefix before PKG1001-1 is expected to be dropped from
        // the row.
        send(new Intent(RECVR).putExtra(DATAWEDGE, "00PKG1001-1")
                .putExtra("com.motorolasolutions.emdk.datawedge.label_type", "LABEL-TYPE-EAN128"));
        waitForRow("PKG1001-1");

        send(new Intent(RECVR).putExtra(DATAWEDGE, String.format(SESSION, "FreightBill")));
        // A second session code switches the scan type to FreightBill without leaving the screen.
        assertEquals(Enums.ScanType.FreightBill, ScanningSettings.selectedScanType);
        send(new Intent(RECVR).putExtra(DATAWEDGE, "401FB1002")
                .putExtra("com.motorolasolutions.emdk.datawedge.label_type", "LABEL-TYPE-EAN128"));
        waitForRow("FB1002");
    }

    @Test
    public void tc56ProfileIsSetAndIntentReachesLoadCarrierField() throws Exception {
        loginOn("TC56", Scanner.ScannerType.TC56);
        // At start the TC56 path sends a DataWedge SET_CONFIG whose first plugin sets
        // intent_action to RECVR, the action send() uses.
        Bundle profile = broadcasts("com.symbol.datawedge.api.ACTION").get(0).getBundleExtra("com.symbol.datawedge.api.SET_CONFIG");
        Bundle intentPlugin = profile.<Bundle>getParcelableArrayList("PLUGIN_CONFIG").get(0);
        assertEquals(RECVR, intentPlugin.getBundle("PARAM_LIST").getString("intent_action"));

        app.tapGrid(R.id.gridview, R.string.main_loadcarrier_scan);
        EditText entry = app.activity.findViewById(R.id.enterLoadCarrierNumberEditText);
        send(new Intent(RECVR).putExtra(DATAWEDGE, "LC200"));
        waitForLoadCarrierSession(entry, "LC200");
    }

    @Test
    public void panasonicProfileIsCopiedAndIntentReachesBatchField() throws Exception {
        loginOn("FZ-N1", Scanner.ScannerType.PanasonicFZN1);
        // The Panasonic path copies raw resource fzn1_2 to this file on external storage, compared
        // byte for byte.
        File profile = new File(Environment.getExternalStorageDirectory(), "com.panasonic.mobile.barcodereader/EvvatroTermin.db");
        try (InputStream raw = app.activity.getResources().openRawResource(R.raw.fzn1_2)) {
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(profile.toPath()));
        }

        app.tapGrid(R.id.gridview, R.string.main_btn_incoming);
        shadowOf((GridView) app.activity.findViewById(R.id.gridviewPkgOrFrB)).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseResourceSkip).performClick();
        AppDriver.waitFor("batch screen", () -> app.shown() instanceof BatchItemFragment);
        // The extra idle gives the batch screen time to set up its fields before the scan arrives.
        AppDriver.idle();
        // The Panasonic data extra fills the comment field of the batch screen.
        send(new Intent(RECVR).putExtra("com.panasonic.mobile.barcodereader.data_string", "Dock 4"));
        assertEquals("Dock 4", ((EditText) app.activity.findViewById(R.id.enterCommentEditText)).getText().toString());
    }

    @Test
    public void newlandIsSetToBroadcastAndItsScansReachScanScreen() throws Exception {
        loginOn("NLS-NFT10", Scanner.ScannerType.NewlandNFT10);
        // The first ACTION_BAR_SCANCFG broadcast carries EXTRA_SCAN_MODE 3.
        assertEquals(3, broadcasts("ACTION_BAR_SCANCFG").get(0).getIntExtra("EXTRA_SCAN_MODE", 0));
        app.tapGrid(R.id.gridview, R.string.menu_option_QR);
        broadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", String.format(SESSION, "Package")));
        broadcast(new Intent("nlscan.action.SCANNER_RESULT").putExtra("SCAN_BARCODE1", "PKG1002-1"));
        waitForRow("PKG1002-1");
    }

    @Test
    public void datalogicBroadcastReachesLoadCarrierField() throws Exception {
        loginOn("Memor 10", Scanner.ScannerType.DataLogicMemor10);
        app.tapGrid(R.id.gridview, R.string.main_loadcarrier_scan);
        EditText entry = app.activity.findViewById(R.id.enterLoadCarrierNumberEditText);
        broadcast(new Intent("com.datalogic.decodewedge.decode_action").addCategory("com.datalogic.decodewedge.decode_category")
                .putExtra("com.datalogic.decode.intentwedge.barcode_string", "LC200"));
        waitForLoadCarrierSession(entry, "LC200");
    }

    @Test
    public void honeywellReaderScansReachScanScreen() throws Exception {
        loginOn("CT50", Scanner.ScannerType.HoneywellCT50);
        app.tapGrid(R.id.gridview, R.string.menu_option_QR);
        // simulateScan must return true for both scans.
        assertTrue(MainActivity.getBarcodeObject().simulateScan(String.format(SESSION, "Package")));
        AppDriver.idle();
        assertTrue(MainActivity.getBarcodeObject().simulateScan("PKG1001-2"));
        waitForRow("PKG1001-2");
    }
}
