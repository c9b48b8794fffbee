/*
 * Robolectric tests of print sessions and of the print prompts on other screens, each logging in
 * as hub1 through an AppDriver. Results are checked through app.stored("printRequests"), the print
 * requests the backend recorded. startPrintSession opens a session through the Print grid button,
 * the scan type grid and two choice dialogs. printOfType picks one stored request by PRQ_Type, and
 * nextDialog waits for the next real AlertDialog. The tests cover a printed freight bill, an
 * unknown barcode, an error answer queued for resend, and a failed print sent again. They also
 * cover the prompts in ScanningInfoFragment and at the end of an incoming session.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;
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

/** Print sessions (printing place, kind, scan to print, resend) and the print prompts of other screens. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
    /**
     * Assigned by startPrintSession or by the test itself; stopped after each test.
     */
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /** Print button, package or freight bill, then the printing place and the kind chosen by their list index. */
    private void startPrintSession(int scanTypeNameId, int place, int kind) throws Exception {
        app = new AppDriver(false);
        app.start();
        app.loginAsHub("hub1");
        app.tapGrid(R.id.gridview, R.string.print);
        app.tapGrid(R.id.gridviewPkgOrFrB, scanTypeNameId);
        app.choose(R.string.choose_tpp, place);
        // The kind dialog is found by the title R.string.print, the same string the grid button
        // shows.
        app.choose(R.string.print, kind);
    }

    /** The newest dialog once one other than the given one and any progress dialog shows. */
    private static AlertDialog nextDialog(Dialog after) {
        // Passing the previous dialog skips it while it is still the latest; null accepts the
        // first dialog that shows. ProgressDialogs shown while a request runs are passed over.
        AppDriver.waitFor("dialog", () -> ShadowDialog.getLatestDialog() != after && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Walks the stored requests front to back and returns the first whose PRQ_Type equals type.
     * With no match the test fails with an AssertionError that lists every stored request.
     * app.stored is called again on each pass.
     */
    private JsonObject printOfType(int type) {
        for (int i = 0; i < app.stored("printRequests").size(); i++) {
            JsonObject p = app.stored("printRequests").get(i).getAsJsonObject();
            if (p.get("PRQ_Type").getAsInt() == type) return p;
        }
        throw new AssertionError("no print request of type " + type + " in " + app.stored("printRequests"));
    }

    @Test
    public void printSessionPrintsScannedFreightBillAtChosenPlace() throws Exception {
        // Freight bill sessions use place index 1 and kind index 2. The header combines the
        // direction and the type name.
        startPrintSession(Enums.ScanType.FreightBill.nameId, 1, 2);
        assertEquals("Print Freight bill", ((TextView) app.activity.findViewById(R.id.tvScanTypeDirection)).getText().toString());

        app.scan("FB1001", 1);
        JsonObject print = printOfType(Enums.PRQ_Type.FreightBill.getValue());
        // Place index 1 yields printing place id 22, and FB1001 yields delivery 1001.
        assertEquals(22, print.get("PRQ_TPP_Id").getAsInt());
        assertEquals(1001, print.getAsJsonArray("PRQ_DEL_Ids").get(0).getAsInt());
        // One scan stores exactly one request.
        assertEquals(1, app.stored("printRequests").size());

        // Done ends the session and returns to the welcome grid.
        app.activity.findViewById(R.id.btnDone).performClick();
        AppDriver.idle();
        assertTrue(app.activity.findViewById(R.id.section_welcome).isShown());
    }

    @Test
    public void unknownBarcodeIsReportedAndNothingPrinted() throws Exception {
        startPrintSession(Enums.ScanType.Package.nameId, 0, 1);
        ListView rows = app.scan("NOPE-1", 1);
        // populateItems makes the ListView build its child views, so getChildAt(0) has a row to
        // read.
        shadowOf(rows).populateItems();
        String status = ((TextView) rows.getChildAt(0).findViewById(R.id.status)).getText().toString();
        // The status text is also the failure message, so a mismatch shows what the row said.
        assertTrue(status, status.contains(app.activity.getString(R.string.PSR_TXT_FoundNone)));
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.kollinr)).getText().toString().contains("NOPE-1"));
        assertEquals(0, app.stored("printRequests").size());
    }

    @Test
    public void errorAnswerIsQueuedForResend() throws Exception {
        startPrintSession(Enums.ScanType.Package.nameId, 0, 0);
        // This session code changes the settings mid-session to printing place 25. The package
        // scanned after it comes back as an Error row.
        app.scan("ScanDirection=Print;ScanType=Package;OFF_Id=1;TPP_Id=25;PSC_Comment=Labels at the old printer of the north dock, gate 2");
        ListView rows = app.scan("PKG1001-1", 1);
        assertEquals(TerminalScanResult.ResultType.Error, ((TerminalScanResult) rows.getAdapter().getItem(0)).Resulttype);
        TextView resend = app.activity.findViewById(R.id.btnResendScans);
        // The resend button text is built from resend_barcodes with the count of queued scans,
        // here 1.
        assertEquals(app.activity.getString(R.string.resend_barcodes, 1), resend.getText().toString());
        resend.performClick();
        // Resending adds a second row, and still no print request is stored.
        app.rows(2);
        assertEquals(0, app.stored("printRequests").size());
    }

    @Test
    public void failedPrintOfChosenDeliveryIsSentAgain() throws Exception {
        startPrintSession(Enums.ScanType.Package.nameId, 0, 0);
        // PKG-SHARED matches two deliveries, so a dialog with lvChooseDelivery lists both.
        app.scan("PKG-SHARED");
        AlertDialog choice = nextDialog(null);
        ListView deliveries = choice.findViewById(R.id.lvChooseDelivery);
        assertEquals(2, deliveries.getAdapter().getCount());

        // The backend is turned off before the choice, so the print fails and a print_failed
        // dialog follows.
        app.backend.setAvailable(false);
        shadowOf(deliveries).performItemClick(1);
        AlertDialog failed = nextDialog(choice);
        assertEquals(app.activity.getString(R.string.print_failed), shadowOf(failed).getTitle().toString());
        assertEquals(0, app.stored("printRequests").size());

        app.backend.setAvailable(true);
        // With the backend back, the positive button sends the same request again. It holds the
        // delivery at index 1 (1004), package 8 and place 21.
        failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("print request", () -> app.stored("printRequests").size() == 1);
        JsonObject print = printOfType(Enums.PRQ_Type.SortLabel.getValue());
        assertEquals(1004, print.getAsJsonArray("PRQ_DEL_Ids").get(0).getAsInt());
        assertEquals(8, print.get("PRQ_PAC_Id").getAsInt());
        assertEquals(21, print.get("PRQ_TPP_Id").getAsInt());
    }

    @Test
    public void printPromptsInScanningInfoAndAtSessionEndSendRequests() throws Exception {
        app = new AppDriver(false);
        app.start();
        app.loginAsHub("hub1");
        // Incoming session for packages: the resource chooser is skipped and the batch screen
        // confirmed.
        app.tapGrid(R.id.gridview, R.string.main_btn_incoming);
        app.tapGrid(R.id.gridviewPkgOrFrB, Enums.ScanType.Package.nameId);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnChooseResourceSkip).performClick();
        AppDriver.waitFor("assignment lists", () -> app.shown() instanceof BatchItemFragment && app.activity.findViewById(R.id.btnBatchOk) != null);
        app.activity.findViewById(R.id.btnBatchOk).performClick();
        AppDriver.idle();
        ListView rows = app.scan("PKG1002-1", 1);
        app.scan("PKG1005-1", 2);
        app.scan("PKG1002-2", 3);
        // Requests the scans store on their own are counted here, so the final check adds only the
        // three from the prompts.
        int autoSortLabels = app.stored("printRequests").size();

        shadowOf(rows).populateItems();
        rows.getChildAt(0).performClick();
        // Tapping a row starts ScanningInfoFragment as an activity, which is built here from the
        // intent MainActivity started.
        ScanningInfoFragment info = Robolectric.buildActivity(ScanningInfoFragment.class, shadowOf(app.activity).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.btnPrintPackageLabel).performClick();
        Dialog printChoice = ShadowDialog.getLatestDialog();
        // The print button opens a choice dialog, and its own package label button sends the
        // request, which is confirmed by the print_success toast.
        printChoice.findViewById(R.id.btnPrintPackageLabel).performClick();
        AppDriver.waitFor("print sent", () -> info.getString(R.string.print_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject label = printOfType(Enums.PRQ_Type.PackageLabel.getValue());
        assertEquals(5, label.get("PRQ_PAC_Id").getAsInt());
        printChoice.findViewById(R.id.btnClosePrint).performClick();
        info.finish();

        // Done asks in turn about the assignment list and then about freight bills, each through
        // an AlertDialog.
        app.activity.findViewById(R.id.btnDone).performClick();
        AlertDialog assignmentList = nextDialog(printChoice);
        assertEquals(app.activity.getString(R.string.print_assignmentslist), shadowOf(assignmentList).getMessage().toString());
        assignmentList.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog freightBills = nextDialog(assignmentList);
        // The backend is off for the freight bill confirm, so a print_failed dialog follows. Its
        // positive button retries once the backend is back on.
        app.backend.setAvailable(false);
        freightBills.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog again = nextDialog(freightBills);
        assertEquals(app.activity.getString(R.string.print_failed), ((TextView) again.findViewById(R.id.header1)).getText().toString());
        app.backend.setAvailable(true);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("welcome grid", () -> app.activity.findViewById(R.id.section_welcome) != null
                && app.activity.findViewById(R.id.section_welcome).isShown());

        // Three more requests: package label, assignment list for batch 1, and one freight bill
        // listing deliveries 1002 and 1005 from the scanned packages.
        assertEquals(autoSortLabels + 3, app.stored("printRequests").size());
        assertEquals(1, printOfType(Enums.PRQ_Type.AssignmentList.getValue()).get("BatchId").getAsInt());
        assertEquals("[1002,1005]", printOfType(Enums.PRQ_Type.FreightBill.getValue()).getAsJsonArray("PRQ_DEL_Ids").toString());
    }
}
