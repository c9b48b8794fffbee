/*
 * Drives the load carrier flow from the welcome grid. A reference typed on LoadCarrierItemFragment
 * leads to a scan screen for that carrier, a report for an unknown one, or a question when the
 * carrier already holds packages. Scans typed into the scan screen are checked against row texts
 * and against the backend's stored packages and carriers. The last test scans carriers inside an
 * arrival session, where a carrier brings its packages with it.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Find, reset and fill a load carrier; a load carrier scanned in an arrival session. */
@RunWith(RobolectricTestRunner.class)
public class LoadCarrierTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void start() throws Exception {
        app = new AppDriver(false);
        app.start();
        app.loginAsHub("hub1");
    }

    /** The Load carrier button, then a reference typed and OK. */
    private void findCarrier(String reference) {
        app.tapGrid(R.id.gridview, R.string.main_loadcarrier_scan);
        assertTrue(app.shown() instanceof LoadCarrierItemFragment);
        AppDriver.type(app.activity, R.id.enterLoadCarrierNumberEditText, reference);
        // No wait here: the lookup answers over the network, so each caller waits for the screen
        // or dialog it expects.
        app.activity.findViewById(R.id.btnBatchOk).performClick();
    }

    private String header() {
        // Waits for the scan screen and its header view, both of which appear only after the
        // carrier lookup returns.
        AppDriver.waitFor("scan screen", () -> app.shown() instanceof ScanInFragment && app.activity.findViewById(R.id.tvScanTypeDirection) != null);
        return ((TextView) app.activity.findViewById(R.id.tvScanTypeDirection)).getText().toString();
    }

    /** Picks an entry of the "choose delivery" list and waits for the row it registers. */
    private void chooseDelivery(int position, int rowsAfter) {
        ListView list = AppDriver.dialogWith(R.id.lvChooseDelivery).findViewById(R.id.lvChooseDelivery);
        shadowOf(list).performItemClick(position);
        // Waits until the chosen delivery's row is listed, so callers see the new row count.
        app.rows(rowsAfter);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void loadCarrierSessionFillsTheCarrier() throws Exception {
        start();
        findCarrier("LC200");
        assertEquals("Load carrier scan: LC200", header());

        app.scan("PKG1001-1", 1);
        // One of the delivery's three packages is scanned so far.
        assertEquals(app.activity.getString(R.string.packages) + ": 1/3", text(app.rows(1).getAdapter().getView(0, null, app.rows(1)), R.id.kolliPackageScan));
        app.scan("PKG-SHARED", 1);
        chooseDelivery(0, 2);
        // The row at position 0 now reads 1/2, so the newly registered delivery is listed first.
        assertEquals(app.activity.getString(R.string.packages) + ": 1/2", text(app.rows().getAdapter().getView(0, null, app.rows()), R.id.kolliPackageScan));

        app.scan("LC100", 2);
        // Scanning another carrier in a carrier session is refused with a dialog; OK closes it and
        // no row is added.
        View refused = AppDriver.dialogWith(R.id.btnOk).getWindow().getDecorView();
        assertEquals(app.activity.getString(R.string.loadcarrier_found_text), text(refused, R.id.tvText));
        refused.findViewById(R.id.btnOk).performClick();
        assertEquals(2, app.rows(2).getAdapter().getCount());

        // Carrier 42, the one filled in this session, counts both scanned packages, and each
        // points to it; carrier 41 keeps its two.
        assertEquals(2, app.stored("loadCarriers", "LCA_Id", 42).get("PAC_Count").getAsInt());
        assertEquals(42, app.stored("packages", "PAC_Id", 1).get("PAC_LCA_Id").getAsInt());
        assertEquals(42, app.stored("packages", "PAC_Id", 6).get("PAC_LCA_Id").getAsInt());
        assertEquals(2, app.stored("loadCarriers", "LCA_Id", 41).get("PAC_Count").getAsInt());

        app.activity.findViewById(R.id.btnDone).performClick();
        AppDriver.waitFor("welcome grid", () -> app.activity.findViewById(R.id.section_welcome) != null
                && app.activity.findViewById(R.id.section_welcome).isShown());
    }

    @Test
    public void unknownReferenceIsReported() throws Exception {
        start();
        findCarrier("LC999");
        AppDriver.waitFor("report", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && app.activity.getString(R.string.no_connection).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the report returns to the welcome grid.
        AppDriver.idle();
        assertTrue(app.activity.findViewById(R.id.section_welcome).isShown());
    }

    @Test
    public void fullCarrierIsEmptiedOnReset() throws Exception {
        start();
        findCarrier("LC100");
        // LC100 already holds packages, so a dialog asks whether to keep them; its save button is
        // the keep choice.
        View question = AppDriver.dialogWith(R.id.btnSave).getWindow().getDecorView();
        assertEquals("The load carrier holds 2 packages.", text(question, R.id.tvText).trim());
        assertEquals(app.activity.getString(R.string.loadcarrier_keep_packages), text(question, R.id.btnSave));
        // Cancel empties the carrier before its scan screen opens.
        question.findViewById(R.id.btnCancel).performClick();

        assertEquals("Load carrier scan: LC100", header());
        assertEquals(0, app.stored("loadCarriers", "LCA_Id", 41).get("PAC_Count").getAsInt());
        // Carrier 41 now counts no packages and package 13 no longer points to any carrier.
        assertEquals(0, app.stored("packages", "PAC_Id", 13).get("PAC_LCA_Id").getAsInt());
    }

    @Test
    public void loadCarrierScannedInArrivalArrivesWithItsPackages() throws Exception {
        start();
        app.tapGrid(R.id.gridview, R.string.main_btn_incoming);
        // Item 0 of the package/freight grid, then the resource is skipped.
        shadowOf((GridView) app.activity.findViewById(R.id.gridviewPkgOrFrB)).performItemClick(0);
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseResourceSkip).performClick();
        AppDriver.waitFor("assignment list", () -> app.shown() instanceof BatchItemFragment && app.activity.findViewById(R.id.btnBatchOk) != null);
        // OK on the assignment list without choosing opens the arrival scan screen.
        app.activity.findViewById(R.id.btnBatchOk).performClick();
        assertEquals("Arrival package", header());

        ListView rows = app.scan("LC100", 1);
        View row = rows.getAdapter().getView(0, null, rows);
        // A carrier gives a single row with a nested list of its two packages.
        assertEquals("Load carrier: LC100 (2 packages)", text(row, R.id.kolliPackageScan));
        ListView packages = row.findViewById(R.id.llPackageScanslist);
        assertEquals(2, packages.getAdapter().getCount());
        assertTrue(text(packages.getAdapter().getView(0, null, packages), R.id.kolliPackageScanNr).startsWith("PKG1008-1 arrived North Hub"));
        // Scanning the carrier sets each of its packages to "Arrival".
        assertEquals("Arrival", app.stored("packages", "PAC_Id", 13).get("state").getAsString());
        assertEquals("Arrival", app.stored("packages", "PAC_Id", 14).get("state").getAsString());

        // LC300 is both a package's label and a load carrier: the user picks the load carrier.
        app.scan("LC300", 1);
        ListView choices = AppDriver.dialogWith(R.id.lvChooseDelivery).findViewById(R.id.lvChooseDelivery);
        assertEquals("Load carrier: LC300", text(choices.getAdapter().getView(1, null, choices), R.id.tvChooseDeliveryLoadCarrierId));
        // Entry 1 is the carrier, which adds the second row.
        chooseDelivery(1, 2);
        assertEquals("Arrival", app.stored("packages", "PAC_Id", 17).get("state").getAsString());
        // Only the carrier's package arrives; package 16 keeps an empty state.
        assertEquals("", app.stored("packages", "PAC_Id", 16).get("state").getAsString());
    }
}
