/*
 * Robolectric tests that log in as hub1, open arrival, departure or floor-check sessions from the
 * two main grids, scan barcodes and then check the rows shown and the scans the backend stored.
 * They also cover the dialogs around scanning: resource, driver and route choice; already scanned,
 * not found and wrong route; a barcode shared by several deliveries; undo from the row menu;
 * resending scans that failed while the backend was down; and the unscanned list shown at Done.
 * Each test creates its own driver before calling open or any helper, and stop() closes it
 * afterwards. click and pick call AppDriver.idle() after acting so the next dialog or fragment
 * exists. answer waits for a titled AlertDialog, and rowMenu lays the list out so a long press
 * reaches a real child.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.evvatro.terminal.data.TerminalScanResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Session set-up, then scanning for arrival, departure and floor check. */
@RunWith(RobolectricTestRunner.class)
public class ScanningTest {
    private AppDriver app;

    /**
     * Runs before each test, before the driver is built. MediaInfo(100, 0) makes every source
     * report a 100 ms duration with no preparation delay.
     */
    @Before
    public void soundsPlay() {
        // A device plays the scan alarm; the host needs to be told the raw sound is playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Starts the app, logs in as hub1 and opens a session of that direction and type from the grids. */
    private void open(int direction, int type) {
        // The order matters: the app starts, then login, then the direction is picked from the
        // first grid and the scan type from the second.
        app.start();
        app.loginAsHub("hub1");
        app.tapGrid(R.id.gridview, direction);
        app.tapGrid(R.id.gridviewPkgOrFrB, type);
    }

    /** A departure session of that type, with the resource and the routes skipped. */
    private void openDeparture(int type) {
        // In a departure session the resource dialog comes first and the route dialog second; both
        // are skipped.
        open(R.string.main_btn_outgoing, type);
        click(AppDriver.dialogWith(R.id.btnChooseResourceSkip), R.id.btnChooseResourceSkip);
        click(AppDriver.dialogWith(R.id.btnChooseRouteSkip), R.id.btnChooseRouteSkip);
    }

    private static void click(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        AppDriver.idle();
    }

    private static void pick(Dialog dialog, int listId, int position) {
        // The click goes through the shadow so the list's item click listener runs as it would for
        // a real tap.
        shadowOf((ListView) dialog.findViewById(listId)).performItemClick(position);
        AppDriver.idle();
    }

    /** Waits for the AlertDialog with that custom title and presses one of its buttons. */
    private void answer(int titleId, int button) {
        String title = app.activity.getString(titleId);
        // dialogTitled returns null until a dialog with that title exists, which is why the lookup
        // is polled before its button is pressed.
        AppDriver.waitFor(title, () -> AppDriver.dialogTitled(title) != null);
        AppDriver.dialogTitled(title).getButton(button).performClick();
        AppDriver.idle();
    }

    /** Long-presses the row and returns the list of its context menu. */
    private ListView rowMenu(int position) {
        // Without a fixed 480 by 800 measure and layout, the ListView has no child views and
        // getChildAt would return null. The long press then opens the context menu as an
        // AlertDialog, whose list is returned.
        app.rows().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        app.rows().layout(0, 0, 480, 800);
        app.rows().getChildAt(position).performLongClick();
        AppDriver.idle();
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /**
     * Matches the menu entries by their text; -1 means the entry is absent, which
     * barcodeOnSeveralDeliveriesOpensChooseDelivery uses to show that undo is missing.
     */
    private int menuIndex(ListView menu, int textId) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (app.activity.getString(textId).equals(menu.getAdapter().getItem(i).toString())) return i;
        }
        return -1;
    }

    private String rowText(int position, int viewId) {
        // The row view comes straight from the adapter rather than from a laid-out child, so this
        // works without measuring the list.
        View row = app.rows().getAdapter().getView(position, null, app.rows());
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    private JsonObject lastScan() {
        // The stored scans begin with one seeded entry, so the list is never empty here and the
        // last element is the newest scan or undo.
        JsonArray scans = app.stored("scans");
        return scans.get(scans.size() - 1).getAsJsonObject();
    }

    @Test
    public void arrivalSessionSetUpScansTwoPackagesAndReportsTheUnscannedOne() throws Exception {
        app = new AppDriver(false);
        open(R.string.main_btn_incoming, R.string.packages);
        Dialog vehicles = AppDriver.dialogWith(R.id.chooseresourcelistview);
        ((EditText) vehicles.findViewById(R.id.etFilter)).setText("truck");
        assertEquals(2, ((ListView) vehicles.findViewById(R.id.chooseresourcelistview)).getAdapter().getCount());
        pick(vehicles, R.id.chooseresourcelistview, 0);                 // Truck 301, of supplier 7
        click(vehicles, R.id.btnChooseResourceOk);
        // After a vehicle is confirmed, a second resource dialog asks for the driver; the second
        // of its two entries is picked.
        Dialog drivers = AppDriver.dialogWith(R.id.chooseresourcelistview); // the secondary resource
        assertEquals(app.activity.getString(R.string.titleDriver),
                ((TextView) drivers.findViewById(R.id.chooseresourcetitle)).getText().toString());
        assertEquals(2, ((ListView) drivers.findViewById(R.id.chooseresourcelistview)).getAdapter().getCount());
        pick(drivers, R.id.chooseresourcelistview, 1);
        click(drivers, R.id.btnChooseResourceOk);
        AppDriver.waitFor("assignment list", () -> app.shown() instanceof BatchItemFragment && app.shown().getView() != null);
        ((Switch) app.activity.findViewById(R.id.switchcreatenew)).setChecked(true);
        AppDriver.type(app.activity, R.id.enterCommentEditText, "Dock 4");
        app.activity.findViewById(R.id.btnBatchOk).performClick();

        app.scan("PKG1001-1", 1);
        app.scan("PKG1001-2", 2);
        // The newest scan is at the top: after -1 and then -2, row 0 shows PKG1001-2 as "2/3" and
        // row 1 shows PKG1001-1.
        assertTrue(rowText(0, R.id.kollinr).contains("PKG1001-2"));
        assertTrue(rowText(0, R.id.kolli).contains("2/3"));
        assertTrue(rowText(1, R.id.kollinr).contains("PKG1001-1"));
        JsonObject last = lastScan();
        assertEquals("Arrival", last.get("dir").getAsString());
        // The stored resource joins the vehicle and the driver with " / ", and the comment typed
        // for the batch travels with each scan.
        assertEquals("Truck 301 / Ben Driver", last.get("resource").getAsString());
        assertEquals("Dock 4", last.get("comment").getAsString());
        JsonArray batches = app.stored("batches");
        assertEquals(3, batches.size());                 // the two seeded and the one made here
        // The scan belongs to the third batch, the one created here.
        assertEquals(batches.get(2).getAsJsonObject().get("PSC_BatchId"), last.get("batchId"));
        assertEquals("Dock 4", batches.get(2).getAsJsonObject().get("PSC_Comment").getAsString());

        // Scanning the same barcode again gives a toast with a custom view ending in
        // already_scanned, and the list still has two rows.
        app.scan("PKG1001-1");
        AppDriver.waitFor("already scanned", () -> ShadowToast.getLatestToast() != null
                && ShadowToast.getLatestToast().getView() != null);
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvErrorText)).getText()
                .toString().endsWith(app.activity.getString(R.string.already_scanned)));
        app.rows(2);

        // Done lists the deliveries that still have unscanned packages: only 1001 remains, with
        // PKG1001-3.
        app.scanScreen().getView().findViewById(R.id.btnDone).performClick();
        Dialog unscanned = AppDriver.dialogWith(R.id.items_listview);
        ListView list = unscanned.findViewById(R.id.items_listview);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("1001", ((TextView) item.findViewById(R.id.tvDEL_Id)).getText().toString());
        assertTrue(((TextView) item.findViewById(R.id.tvPackages)).getText().toString().contains("PKG1001-3"));
    }

    @Test
    public void notFoundIsRegisteredLaterAndListedAtDone() throws Exception {
        app = new AppDriver(false);
        // With a resource required, the skip button is hidden and OK without a selection gives
        // no_selection_made.
        app.backend.store().setSetting("FloorcheckResourceMandatory", true);
        open(R.string.main_floor_check, R.string.packages);
        Dialog vehicles = AppDriver.dialogWith(R.id.chooseresourcelistview);
        assertEquals(View.GONE, vehicles.findViewById(R.id.btnChooseResourceSkip).getVisibility());
        click(vehicles, R.id.btnChooseResourceOk);
        assertEquals(app.activity.getString(R.string.no_selection_made), ShadowToast.getTextOfLatestToast());
        pick(vehicles, R.id.chooseresourcelistview, 1);
        click(vehicles, R.id.btnChooseResourceOk);

        app.scan("NOPE-1");
        // The positive button registers the unknown barcode for later. It then appears as a row
        // with FoundNone status, and nothing is stored for it.
        answer(R.string.package_not_found, AlertDialog.BUTTON_POSITIVE);     // "Register later"
        app.rows(1);
        assertTrue(rowText(0, R.id.status).contains(app.activity.getString(R.string.PSR_TXT_FoundNone)));
        assertEquals(1, app.stored("scans").size());     // only the seeded scan
        app.scan("PKG1005-1", 2);
        View found = app.rows().getAdapter().getView(0, null, app.rows());
        app.rows().getAdapter().getView(1, null, app.rows());           // the not-found row, drawn after it
        // Row 1 was drawn after row 0, and the found row's background colour is checked only after
        // that.
        assertEquals(0xC0009E73, ((GradientDrawable) found.getBackground()).getColor().getDefaultColor());
        // At Done, the barcodes registered for later are listed in a register_packages dialog;
        // confirming it returns to the welcome grid.
        app.scanScreen().getView().findViewById(R.id.btnDone).performClick();
        AppDriver.waitFor("register later list", () -> AppDriver.dialogTitled(app.activity.getString(R.string.register_packages)) != null);
        AlertDialog later = AppDriver.dialogTitled(app.activity.getString(R.string.register_packages));
        assertTrue(((TextView) later.findViewById(android.R.id.message)).getText().toString().contains("NOPE-1"));
        later.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("welcome grid", () -> app.activity.findViewById(R.id.section_welcome) != null
                && app.activity.findViewById(R.id.section_welcome).isShown());
    }

    @Test
    public void barcodeOnSeveralDeliveriesOpensChooseDelivery() throws Exception {
        app = new AppDriver(false);
        open(R.string.main_floor_check, R.string.packages);
        click(AppDriver.dialogWith(R.id.btnChooseResourceSkip), R.id.btnChooseResourceSkip);

        // A barcode that belongs to two deliveries opens a choice between them instead of making a
        // row.
        app.scan("PKG-SHARED");
        Dialog choose = AppDriver.dialogWith(R.id.lvChooseDelivery);
        assertEquals(2, ((ListView) choose.findViewById(R.id.lvChooseDelivery)).getAdapter().getCount());
        // The backend is switched off before the choice, so saving fails with a retry dialog and
        // no row is added.
        app.backend.setAvailable(false);
        pick(choose, R.id.lvChooseDelivery, 1);
        String retry = app.activity.getString(R.string.failed_to_save_try_again);
        // The first condition makes the wait ignore the choice dialog itself.
        AppDriver.waitFor(retry, () -> ShadowDialog.getLatestDialog() != choose && ShadowDialog.getLatestDialog().isShowing()
                && retry.contentEquals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertEquals(0, app.rows().getCount());
        app.backend.setAvailable(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.rows(1);
        assertFalse(choose.isShowing());
        JsonObject last = lastScan();
        // The stored scan belongs to the chosen second delivery, 1004, and its package 8, and the
        // row shows "1/2".
        assertEquals(1004, last.get("DEL_Id").getAsInt());
        assertEquals(8, last.get("PAC_Id").getAsInt());
        assertEquals("FloorCheck", last.get("dir").getAsString());
        assertTrue(rowText(0, R.id.kolli).contains("1/2"));
        ListView menu = rowMenu(0);                      // no undo in floor check, only in arrival and departure
        assertEquals(-1, menuIndex(menu, R.string.undo_scan));
        assertTrue(menuIndex(menu, R.string.create_damage) >= 0);
    }

    @Test
    public void departureToAnotherRouteAsksAndRegistersAnyway() throws Exception {
        app = new AppDriver(false);
        open(R.string.main_btn_outgoing, R.string.packages);
        click(AppDriver.dialogWith(R.id.btnChooseResourceSkip), R.id.btnChooseResourceSkip);
        Dialog routes = AppDriver.dialogWith(R.id.chooseroutelistview);
        pick(routes, R.id.chooseroutelistview, 0);       // Route North
        click(routes, R.id.btnChooseRouteOk);

        app.scan("PKG1002-1");                            // a delivery of Route South
        // Route North is selected but PKG1002-1 is on another route, so a question appears first.
        // Until it is answered nothing is stored beyond the seeded scan and no row is shown.
        Dialog question = AppDriver.dialogWith(R.id.btnSave);
        assertEquals(app.activity.getString(R.string.wrong_route_title),
                ((TextView) question.findViewById(R.id.tvHeader)).getText().toString());
        assertEquals(1, app.stored("scans").size());
        assertEquals(0, app.rows().getCount());
        // Saving from the question registers the scan anyway, as package 4 in the departure
        // direction.
        click(question, R.id.btnSave);
        app.rows(1);
        assertEquals(4, lastScan().get("PAC_Id").getAsInt());
        assertEquals("Departure", lastScan().get("dir").getAsString());
    }

    @Test
    public void undoFromTheRowMenuTakesTheScanBack() throws Exception {
        app = new AppDriver(false);
        openDeparture(R.string.packages);

        app.scan("PKG1001-1", 1);
        app.scan("PKG1001-2", 2);
        // Row 0 is the newest scan, PKG1001-2; undoing it leaves only PKG1001-1.
        ListView menu = rowMenu(0);
        shadowOf(menu).performItemClick(menuIndex(menu, R.string.undo_scan));
        app.rows(1);
        assertTrue(rowText(0, R.id.kollinr).contains("PKG1001-1"));
        JsonObject last = lastScan();
        // The last stored record is package 2, flagged as undone.
        assertEquals(2, last.get("PAC_Id").getAsInt());
        assertTrue(last.get("undone").getAsBoolean());
    }

    @Test
    public void undoInOneScanRowModeLeavesThePackageUnscannedAtDone() throws Exception {
        app = new AppDriver(false);
        app.backend.store().setSetting("OnescanrowEnabled", true);
        openDeparture(R.string.packages);

        app.scan("PKG1001-1", 1);
        app.scan("PKG1001-2");
        // In one-scan-row mode both packages share row 0, so the wait counts packages instead of
        // rows.
        AppDriver.waitFor("one row, two packages", () -> ((TerminalScanResult) app.rows().getAdapter().getItem(0)).getPackages().size() == 2);
        ListView menu = rowMenu(0);
        shadowOf(menu).performItemClick(menuIndex(menu, R.string.undo_scan));
        // Undo removes one package from the shared row instead of removing the row.
        AppDriver.waitFor("one package left", () -> ((TerminalScanResult) app.rows().getAdapter().getItem(0)).getPackages().size() == 1);
        assertTrue(lastScan().get("undone").getAsBoolean());

        app.scanScreen().getView().findViewById(R.id.btnDone).performClick();
        ListView list = AppDriver.dialogWith(R.id.items_listview).findViewById(R.id.items_listview);
        String unscanned = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvPackages)).getText().toString();
        // The undone package counts as unscanned again, so Done lists both PKG1001-2 and
        // PKG1001-3.
        assertTrue(unscanned, unscanned.contains("PKG1001-2") && unscanned.contains("PKG1001-3"));
    }

    @Test
    public void scansMadeWhileTheBackendIsDownAreResent() throws Exception {
        app = new AppDriver(false);
        open(R.string.main_btn_incoming, R.string.packages);
        click(AppDriver.dialogWith(R.id.btnChooseResourceSkip), R.id.btnChooseResourceSkip);
        AppDriver.waitFor("assignment list", () -> app.shown() instanceof BatchItemFragment && app.shown().getView() != null);
        // No new batch is created, so the scans go to the current batch, whose id is 1 as checked
        // at the end.
        app.activity.findViewById(R.id.btnBatchOk).performClick();   // the current "Morning arrivals"

        // With the backend down, the scan fails: the device vibrates for 1000 ms, the resend
        // button counts 1 unsent barcode, no row appears and nothing new is stored.
        app.backend.setAvailable(false);
        app.scan("PKG1002-1");
        Button resend = app.scanScreen().getView().findViewById(R.id.btnResendScans);
        Vibrator buzz = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
        AppDriver.waitFor("the failed scan buzzes", () -> shadowOf(buzz).getMilliseconds() == 1000);
        assertEquals(app.activity.getString(R.string.resend_barcodes, 1), resend.getText().toString());
        assertEquals(0, app.rows().getCount());
        assertEquals(1, app.stored("scans").size());

        app.backend.setAvailable(true);
        // Resending with the backend up stores package 4 in batch 1, adds the row and brings the
        // resend count back to 0.
        resend.performClick();
        app.rows(1);
        AppDriver.waitFor("none unsent", () -> resend.getText().toString().equals(app.activity.getString(R.string.resend_barcodes, 0)));
        assertEquals(4, lastScan().get("PAC_Id").getAsInt());
        assertEquals(1, lastScan().get("batchId").getAsInt());
    }

    @Test
    public void freightBillsAreScannedAndOneOfSeveralChosen() throws Exception {
        app = new AppDriver(false);
        // The setting is on, so undoing a freight bill goes through ShipmentScanUpdateSpecific, as
        // noted at the undo below.
        app.backend.store().setSetting("UpdateSpecificPackageOrDeliveryCapacity", true);
        openDeparture(R.string.freightbills);

        app.scan("FB1001", 1);
        assertTrue(rowText(0, R.id.fsnr).contains("FB1001"));
        JsonObject last = lastScan();
        // A freight bill scan is stored with kind "S" and the delivery id of the bill.
        assertEquals("S", last.get("kind").getAsString());
        assertEquals(1001, last.get("DEL_Id").getAsInt());

        // FB2000 is on several deliveries; picking the first stores delivery 1005.
        app.scan("FB2000");
        Dialog choose = AppDriver.dialogWith(R.id.lvChooseDelivery);
        pick(choose, R.id.lvChooseDelivery, 0);
        app.rows(2);
        assertEquals(1005, lastScan().get("DEL_Id").getAsInt());
        assertEquals("Departure", lastScan().get("dir").getAsString());

        app.scan("FB9999");
        // Even after "Scan again" is chosen for the unknown bill, the list grows to three rows.
        answer(R.string.freightbill_notfound, AlertDialog.BUTTON_NEGATIVE);  // "Scan again"
        app.rows(3);

        // With the newest row at the top, the first bill scanned, FB1001, is at position 2.
        ListView menu = rowMenu(2);                      // FB1001, undone through ShipmentScanUpdateSpecific
        shadowOf(menu).performItemClick(menuIndex(menu, R.string.undo_scan));
        app.rows(2);
        assertFalse(rowText(1, R.id.fsnr).contains("FB1001"));
        // Index 1 is the first scan after the seeded one, FB1001, which is now flagged as undone.
        assertTrue(app.stored("scans").get(1).getAsJsonObject().get("undone").getAsBoolean());
    }
}
