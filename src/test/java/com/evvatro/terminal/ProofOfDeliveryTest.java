/*
 * Robolectric tests of the ProofOfDelivery screen reached by ending a scan session with Done.
 * session() logs in through AppDriver.startSession, scans the barcodes and calls endSession().
 * endSession() builds the POD activity from the intent MainActivity started for result and keeps
 * that intent in podRequest, so a test can hand the POD result back with receiveResult. sign()
 * draws in GetSignature and returns its result to the POD screen. Tests check which fields a main
 * or sub type requires, what the backend stored under "pods" and "deliveredDeliveries", and
 * whether cancelling is allowed at hub2 and hub3.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Proof of delivery with name, drawn signature and photo, for packages or freight bills; forced POD at a hub. */
@RunWith(RobolectricTestRunner.class)
public class ProofOfDeliveryTest {
    private AppDriver app;
    /**
     * The intent MainActivity started for result, kept to deliver the POD result back to it.
     */
    private Intent podRequest;

    @After
    public void stop() {
        app.stop();
    }

    /** Logs in, runs a session from a grid button (resource skipped), scans the barcodes and ends it: the POD screen opens. */
    private ProofOfDelivery session(String user, int button, Enums.ScanType type, String... barcodes) throws Exception {
        app = new AppDriver(false);
        app.startSession(user, button, type);
        for (int k = 0; k < barcodes.length; k++) {
            // The second argument counts scans so far, starting at 1.
            app.scan(barcodes[k], k + 1);
        }
        return endSession();
    }

    private ProofOfDelivery endSession() {
        app.activity.findViewById(R.id.btnDone).performClick();
        // Robolectric does not launch started activities, so the intent is taken from the shadow
        // and the activity is built from it.
        AppDriver.waitFor("POD screen", () -> shadowOf(app.activity).peekNextStartedActivityForResult() != null);
        podRequest = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ProofOfDelivery pod = Robolectric.buildActivity(ProofOfDelivery.class, podRequest).setup().get();
        AppDriver.idle();
        return pod;
    }

    private static boolean saveEnabled(ProofOfDelivery pod) {
        return pod.findViewById(R.id.btnPodSave).isEnabled();
    }

    /** Taps the signature field, draws one stroke with touch events in GetSignature and saves it back. */
    private static void sign(ProofOfDelivery pod) {
        pod.findViewById(R.id.etSignature).performClick();
        Intent request = shadowOf(pod).getNextStartedActivityForResult().intent;
        GetSignature signature = Robolectric.buildActivity(GetSignature.class, request).setup().get();
        DrawView canvas = signature.findViewById(R.id.draw_view);
        long t = SystemClock.uptimeMillis();
        // One stroke: down, two moves, and up at the last move's point, 10 ms apart.
        float[][] stroke = {{10, 10}, {30, 20}, {60, 40}, {60, 40}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, actions[k], stroke[k][0], stroke[k][1], 0));
        }
        signature.findViewById(R.id.tvSaveSignature).performClick();
        // Proves the save button ended GetSignature.
        assertTrue(signature.isFinishing());
        // GetSignature's result code and intent go back to the POD screen as if it had returned.
        shadowOf(pod).receiveResult(request, shadowOf(signature).getResultCode(), shadowOf(signature).getResultIntent());
        AppDriver.idle();
    }

    private void save(ProofOfDelivery pod) {
        pod.findViewById(R.id.btnPodSave).performClick();
        // Saving finishes the POD screen with RESULT_OK.
        AppDriver.waitFor("POD saved", pod::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pod).getResultCode());
    }

    @Test
    public void podWithNameAndDrawnSignatureIsSavedForScannedPackages() throws Exception {
        ProofOfDelivery pod = session("hub1", R.string.main_pod_scan, Enums.ScanType.Package, "PKG1001-1", "PKG1001-2");
        // The default main type Delivered shows a visible sub spinner with three entries.
        assertEquals("Delivered", ((Spinner) pod.findViewById(R.id.selectMainPodSpinner)).getSelectedItem());
        Spinner sub = pod.findViewById(R.id.selectSubPodSpinner);
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(3, sub.getCount());
        assertEquals("Left at door", sub.getItemAtPosition(1));
        AppDriver.type(pod, R.id.etPrintedname, "Carl Receiver");
        // A name alone is not enough, and save stays off until a signature exists.
        assertFalse(saveEnabled(pod));
        sign(pod);
        // After signing, the signature field shows the btn_ok text.
        assertEquals(pod.getString(R.string.btn_ok), ((TextView) pod.findViewById(R.id.etSignature)).getText().toString());
        assertTrue(saveEnabled(pod));
        save(pod);

        JsonObject saved = app.stored("pods").get(0).getAsJsonObject();
        assertEquals("package", saved.get("Kind").getAsString());
        assertEquals(61, saved.get("POT_Id").getAsInt());
        assertEquals("Carl Receiver", saved.get("POD_Name").getAsString());
        // Only the length of the stored signature text is compared, against the length of this
        // string.
        assertEquals("-1,-1,10,10,10,10,30,20,60,40".length(), saved.get("SignatureChars").getAsInt());
        assertEquals(2, saved.getAsJsonArray("ScanIds").size());
        // Both PKG1001 packages mark delivery 1001 as delivered.
        assertEquals("[1001]", app.stored("deliveredDeliveries").toString());
        // RESULT_OK handed to MainActivity ends the session and shows the placeholder fragment.
        shadowOf(app.activity).receiveResult(podRequest, Activity.RESULT_OK, null);
        AppDriver.idle();
        assertTrue(app.shown() instanceof MainActivity.PlaceholderFragment);
    }

    @Test
    public void saveIsRefusedWhileARequiredValueIsMissing() throws Exception {
        ProofOfDelivery pod = session("hub1", R.string.main_pod_scan, Enums.ScanType.Package, "PKG1002-1");
        // Delivered wants a name and a signature.
        assertFalse(saveEnabled(pod));
        // Fields still required are marked yellow.
        assertTrue(AppDriver.yellow(pod, R.id.etPrintedname) && AppDriver.yellow(pod, R.id.etSignature));
        AppDriver.type(pod, R.id.etPrintedname, "Dora");
        assertFalse(saveEnabled(pod));
        assertFalse(AppDriver.yellow(pod, R.id.etPrintedname));

        // Its sub-type "Left at door" wants a picture instead; one from the camera, then removed.
        AppDriver.select(pod, R.id.selectSubPodSpinner, "Left at door");
        assertFalse(saveEnabled(pod));
        assertTrue(AppDriver.yellow(pod, R.id.tvPODAddImage));
        AppDriver.allowCamera();
        pod.findViewById(R.id.tvPODAddImage).performClick();
        // Item 0 of the source list is the camera. The test writes the photo file for the camera
        // intent and then returns RESULT_OK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        Intent camera = shadowOf(pod).getNextStartedActivityForResult().intent;
        app.writeCameraFile(camera);
        shadowOf(pod).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(saveEnabled(pod));

        pod.findViewById(R.id.tvPODAddImage).performLongClick();
        // A long click offers removal as item 0. Removing the only picture turns save off again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
        assertFalse(saveEnabled(pod));
        assertEquals(0, app.stored("pods").size());
    }

    @Test
    public void freightBillPodWithRequiredSubTypeIsSavedForTheShipment() throws Exception {
        ProofOfDelivery pod = session("hub1", R.string.main_pod_scan, Enums.ScanType.FreightBill, "FB1001");
        // Refused offers two sub types and requires one, so save stays off until Wrong address is
        // picked.
        AppDriver.select(pod, R.id.selectMainPodSpinner, "Refused");
        Spinner sub = pod.findViewById(R.id.selectSubPodSpinner);
        assertEquals(2, sub.getCount());
        assertFalse(saveEnabled(pod));
        AppDriver.select(pod, R.id.selectSubPodSpinner, "Wrong address");
        AppDriver.type(pod, R.id.etComment, "No such house");
        assertTrue(saveEnabled(pod));
        save(pod);

        JsonObject saved = app.stored("pods").get(0).getAsJsonObject();
        // A freight bill POD is stored as a shipment with main id, sub id, comment and its
        // delivery ids.
        assertEquals("shipment", saved.get("Kind").getAsString());
        assertEquals(64, saved.get("POT_Id").getAsInt());
        assertEquals(66, saved.get("POT_Id_Sub").getAsInt());
        assertEquals("No such house", saved.get("POD_Comment").getAsString());
        assertEquals("[1001]", saved.get("DEL_Ids").toString());
    }

    @Test
    public void forcedPodAtArrivalCannotBeSkipped() throws Exception {
        // At hub2 the arrival POD is forced. Cancel returns to ScanInFragment, and Back does not
        // leave it.
        ProofOfDelivery pod = session("hub2", R.string.main_btn_incoming, Enums.ScanType.Package, "PKG1002-1", "PKG1002-2");
        pod.findViewById(R.id.btnPodCancel).performClick();
        shadowOf(app.activity).receiveResult(podRequest, shadowOf(pod).getResultCode(), null);
        AppDriver.idle();
        assertTrue(app.shown() instanceof ScanInFragment);
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(app.shown() instanceof ScanInFragment);

        // Done asks for the POD again.
        endSession();
    }

    @Test
    public void optionalPodAtArrivalMayBeSkipped() throws Exception {
        // At hub3 the POD may be skipped. Cancel ends the session without a new POD request and
        // stores nothing.
        ProofOfDelivery pod = session("hub3", R.string.main_btn_incoming, Enums.ScanType.Package, "PKG1009-1");
        pod.findViewById(R.id.btnPodCancel).performClick();
        shadowOf(app.activity).receiveResult(podRequest, shadowOf(pod).getResultCode(), null);
        AppDriver.idle();
        assertTrue(app.shown() instanceof MainActivity.PlaceholderFragment);
        assertNull(shadowOf(app.activity).getNextStartedActivityForResult());
        assertEquals(0, app.stored("pods").size());
    }
}
