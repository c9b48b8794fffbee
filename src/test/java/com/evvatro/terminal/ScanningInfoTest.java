/*
 * Robolectric tests that open a floor-check package session with one scan row per delivery, scan
 * one or more barcodes, tap a package line inside that row and then work on the
 * ScanningInfoFragment activity this starts. The tests check the delivery fields it shows, how it
 * saves weight, quantity and dimensions, and how it registers an additional service through a
 * spinner dialog. openInfo does all of the navigation and creates the driver, so each test calls
 * it first. Toasts and dialogs are awaited by polling rather than checked at once, because they
 * appear only after later processing. The driver's backend is switched off to reach the failure
 * messages.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evvatro.terminal.data.TerminalScanResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scanned row's details, package dimensions and additional services (ScanningInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class ScanningInfoTest {
    private AppDriver app;
    /**
     * The info activity built from the intent that tapping the package line started; text() and
     * the other helpers read from it.
     */
    private ScanningInfoFragment info;

    @After
    public void stop() {
        app.stop();
    }

    /** Floor check of packages (one scan row per delivery), barcodes typed, the first one's package row tapped. */
    private void openInfo(String barcode, String... more) throws Exception {
        app = new AppDriver(false);
        // The setting is stored before start(), so the session uses one scan row per delivery from
        // the first scan.
        app.backend.store().setSetting("OnescanrowEnabled", true);
        app.start();
        app.loginAsHub("hub1");
        app.tapGrid(R.id.gridview, R.string.main_floor_check);
        app.tapGrid(R.id.gridviewPkgOrFrB, Enums.ScanType.Package.nameId);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseResourceSkip).performClick();
        AppDriver.idle();
        // The second argument is the row count to wait for: the first barcode makes the delivery's
        // single row.
        ListView rows = app.scan(barcode, 1);
        // In one-scan-row mode, each further barcode of the same delivery joins row 0 instead of
        // adding a row. The loop therefore waits until row 0 holds k + 2 packages; for one extra
        // barcode, k is 0 and the wait is for 2 packages.
        for (int k = 0; k < more.length; k++) {
            app.scan(more[k]);
            // Copied into a local so that the lambda captures a value that is effectively final.
            int packages = k + 2;
            AppDriver.waitFor(more[k], () -> ((TerminalScanResult) rows.getAdapter().getItem(0)).getPackages().size() == packages);
        }
        // The shadow builds the child views, so getChildAt(0) returns a real row instead of null.
        shadowOf(rows).populateItems();
        ListView packages = rows.getChildAt(0).findViewById(R.id.llPackageScanslist);
        shadowOf(packages).populateItems();
        // Every package line whose number starts with the barcode is clicked, not only the first.
        // A prefix match is used because the line's text may hold more than the bare barcode.
        for (int i = 0; i < packages.getChildCount(); i++) {
            View row = packages.getChildAt(i);
            if (((TextView) row.findViewById(R.id.kolliPackageScanNr)).getText().toString().startsWith(barcode)) {
                row.performClick();
            }
        }
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        info = Robolectric.buildActivity(ScanningInfoFragment.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private void waitForToast(int id) {
        AppDriver.waitFor("toast", () -> info.getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The wait needs the dialog to be an AlertDialog that is showing and has exactly this message.
     * contentEquals is used because the shadow returns the message as a CharSequence.
     */
    private AlertDialog waitForMessage(int id) {
        String message = info.getString(id);
        AppDriver.waitFor(message, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.contentEquals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog appears only after the service types have loaded;
     * backendDownFailsServicesWithMessages shows that a failed load gives a toast instead.
     */
    private Dialog openServiceDialog() {
        info.findViewById(R.id.btnAddExtras).performClick();
        return AppDriver.dialogWith(R.id.addServiceSpinner);
    }

    @Test
    public void infoShowsDeliverySavesDimensionsAndRegistersService() throws Exception {
        openInfo("PKG1001-1", "PKG1001-3");
        assertEquals("PKG1001-1", text(R.id.tvKolliNr));
        // Two of the delivery's three packages have been scanned.
        assertEquals("2/3", text(R.id.tvKolliInfo));
        assertEquals("FB1001", text(R.id.tvFSNr));
        assertEquals("Floor checked", text(R.id.tvService));
        assertEquals("Route North", text(R.id.tvRouteName));
        assertTrue(text(R.id.tvExtraInfo).contains("Acme Tools"));
        // The weight field starts with the stored weight of package 1, which is 12.5.
        assertEquals("12.5", text(R.id.etSkrymmeKg));

        AppDriver.type(info, R.id.etSkrymmeKg, "7.5");
        AppDriver.type(info, R.id.etSkrymmeQuantity, "2");
        info.findViewById(R.id.ivSaveButton).performClick();
        waitForToast(R.string.values_saved);
        // Only the edited fields change: weight becomes 7.5 and quantity 2, while the untouched
        // depth stays 40. Package 3 keeps its weight of 4, so only the opened package is written.
        JsonObject pac = app.stored("packages", "PAC_Id", 1);
        assertEquals(7.5, pac.get("PAC_Weight").getAsDouble(), 0);
        assertEquals(2, pac.get("PAC_Quantity").getAsInt());
        assertEquals(40, pac.get("PAC_Depth").getAsDouble(), 0);
        assertEquals(4, app.stored("packages", "PAC_Id", 3).get("PAC_Weight").getAsDouble(), 0);

        Dialog dialog = openServiceDialog();
        Spinner spinner = dialog.findViewById(R.id.addServiceSpinner);
        // Three service types load and the first is preselected.
        assertEquals(3, spinner.getAdapter().getCount());
        assertEquals("Extra handling", spinner.getSelectedItem());
        spinner.setSelection(1);
        // Idling lets the selection change settle before the text fields are filled in.
        AppDriver.idle();
        ((EditText) dialog.findViewById(R.id.etAddServiceText)).setText("waited at gate");
        ((EditText) dialog.findViewById(R.id.etAddServiceNumber)).setText("15");
        dialog.findViewById(R.id.btnAddServiceSave).performClick();
        waitForToast(R.string.save_service_ok);
        assertFalse(dialog.isShowing());
        JsonObject service = app.stored("services").get(0).getAsJsonObject();
        // The stored service uses the type at position 1 and is tied to delivery 1001, with the
        // typed number and text.
        assertEquals(52, service.get("PAT_Id").getAsInt());
        assertEquals(1001, service.get("DEL_Id").getAsInt());
        assertEquals(15, service.get("PAS_Quantity").getAsDouble(), 0);
        assertEquals("waited at gate", service.get("PAS_Descr").getAsString());

        info.findViewById(R.id.ivCloseInfo).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void unchangedMalformedAndNegativeDimensionsAreRefused() throws Exception {
        openInfo("PKG1001-1");
        // Pressing save with no edits only shows a toast, and nothing is written.
        info.findViewById(R.id.ivSaveButton).performClick();
        assertEquals(info.getString(R.string.no_value_changed), ShadowToast.getTextOfLatestToast());

        // A negative weight, a fractional quantity and an empty depth. On save the form resets the
        // quantity to "0" and the depth to "0.0", then reports failed_to_save.
        AppDriver.type(info, R.id.etSkrymmeKg, "-2");
        AppDriver.type(info, R.id.etSkrymmeQuantity, "1.5");
        AppDriver.type(info, R.id.etSkrymmeDepth, "");
        info.findViewById(R.id.ivSaveButton).performClick();
        assertEquals("0", text(R.id.etSkrymmeQuantity));
        assertEquals("0.0", text(R.id.etSkrymmeDepth));
        waitForMessage(R.string.failed_to_save).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the failure, all three stored values are still the seeded ones.
        JsonObject pac = app.stored("packages", "PAC_Id", 1);
        assertEquals(12.5, pac.get("PAC_Weight").getAsDouble(), 0);
        assertEquals(1, pac.get("PAC_Quantity").getAsInt());
        assertEquals(40, pac.get("PAC_Depth").getAsDouble(), 0);

        // Closing with unsaved edits asks value_changed first; the negative button keeps the
        // activity open.
        info.findViewById(R.id.ivCloseInfo).performClick();
        waitForMessage(R.string.value_changed).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(info.isFinishing());
    }

    @Test
    public void backendDownFailsServicesWithMessages() throws Exception {
        openInfo("PKG1001-1");
        // With the backend off, the service types cannot be fetched, so a toast appears instead of
        // the dialog.
        app.backend.setAvailable(false);
        info.findViewById(R.id.btnAddExtras).performClick();
        waitForToast(R.string.failed_to_get_servicetypes);

        // The backend is on while the dialog loads its types and off again before saving. The save
        // then fails with a toast, the dialog stays open and no service is stored.
        app.backend.setAvailable(true);
        Dialog dialog = openServiceDialog();
        app.backend.setAvailable(false);
        dialog.findViewById(R.id.btnAddServiceSave).performClick();
        waitForToast(R.string.failed_to_save_service);
        assertTrue(dialog.isShowing());
        assertEquals(0, app.stored("services").size());
    }
}
