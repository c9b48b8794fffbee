/*
 * Drives the damage screen end to end under Robolectric. Each test logs in through AppDriver,
 * starts a session, builds ScanningDamageFragment as its own activity from the intent the main
 * activity recorded, and works it by clicks, spinner picks and faked activity results. Photos come
 * either from a file written where the camera request points or from a content URI whose stream
 * the resolver is told to serve. The screen's result is handed back to the main activity with
 * receiveResult. Outcomes are checked in the backend's stored "damages" list, which already holds
 * one damage before any test saves.
 */
package com.evvatro.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** A damage with photos, described first from the welcome grid or from a scanned row; the damages on a delivery. */
@RunWith(RobolectricTestRunner.class)
public class DamageTest {
    private AppDriver app;

    @After
    public void stop() {
        // Stopping the backend after every test lets the next test's AppDriver start its own on a
        // free port.
        app.stop();
    }

    /** Logs in as hub1 and starts a package session from a grid button, skipping the resource. */
    private void startSession(int button) throws Exception {
        // false makes the backend serve plain HTTP rather than HTTPS.
        app = new AppDriver(false);
        app.startSession("hub1", button, Enums.ScanType.Package);
        // Called after the session starts; it grants the camera permission and clears
        // FileProvider's static cache so this test's file roots are used for the camera file.
        AppDriver.allowCamera();
    }

    private static ScanningDamageFragment open(Intent intent) {
        // Robolectric only records a started activity, so the damage screen is built here from
        // that intent; setup runs it through create, start and resume, and idle lets main-looper
        // work it posted run.
        ScanningDamageFragment screen = Robolectric.buildActivity(ScanningDamageFragment.class, intent).setup().get();
        AppDriver.idle();
        return screen;
    }

    /** Long-clicks the first scanned row and picks "Register damage" in its context menu. */
    private ScanningDamageFragment openFromRow() {
        ListView list = app.activity.findViewById(R.id.adapter_listview);
        // populateItems makes the ListView create its child views, without which getChildAt(0)
        // would have no row to long-click.
        shadowOf(list).populateItems();
        list.getChildAt(0).performLongClick();
        ListView menu = ShadowAlertDialog.getLatestAlertDialog().getListView();
        shadowOf(menu).performItemClick(1);
        AppDriver.idle();
        // The row's menu starts the damage screen with a plain start, so its intent is taken from
        // the started queue, not the for-result one.
        return open(shadowOf(app.activity).getNextStartedActivity());
    }

    /** Adds a photo through the app's chooser: item 0 the camera (writes the FileProvider file), 1 the gallery (a content URI). */
    private void addPhoto(ScanningDamageFragment screen, int choice) throws Exception {
        screen.findViewById(R.id.tvDamageAddImage).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(choice);
        AppDriver.idle();
        // The chooser item makes the screen start the camera or gallery request for a result; that
        // recorded intent is what the answer must be matched to.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (choice == 1) {
            Uri uri = Uri.parse("content://media/external/images/media/42");
            // The resolver serves a fresh JPEG stream each time the URI is opened, and the answer
            // carries the URI as its data, as a gallery pick does.
            shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(AppDriver.testImage()));
            answer = new Intent().setData(uri);
        } else {
            // For the camera the answer stays null: the photo is written to the file the request's
            // EXTRA_OUTPUT names, and the screen reads it from there.
            app.writeCameraFile(request);
        }
        // RESULT_OK with the original request reaches the screen's onActivityResult, which adds
        // the photo to its list.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        AppDriver.idle();
    }

    @Test
    public void damageDescribedFirstWithPhotosIsRegisteredForTheScannedPackages() throws Exception {
        startSession(R.string.damages);
        // The Damages button starts the damage screen for a result before anything is scanned; the
        // same request is reused to return that result.
        Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ScanningDamageFragment screen = open(request);
        // On opening, the type spinner already shows "Crushed".
        assertEquals("Crushed", ((Spinner) screen.findViewById(R.id.spSelectDamageType)).getSelectedItem());
        AppDriver.select(screen, R.id.spSelectDamageEvent, "During transport");
        AppDriver.select(screen, R.id.spSelectDamageReason, "Forklift");
        AppDriver.type(screen, R.id.etDamageText, "Corner crushed");
        // One photo from the gallery, then one from the camera, so the list holds two rows.
        addPhoto(screen, 1);
        addPhoto(screen, 0);

        ListView photos = screen.findViewById(R.id.damagePictureListview);
        assertEquals(2, photos.getAdapter().getCount());
        // Row views are built from the adapter directly; the first row's edit button opens a
        // rename dialog whose view is an EditText.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iBtnDamageEditFileName).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("front corner");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Removing the second photo asks for confirmation; its positive button leaves only the
        // renamed photo.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.iBtnDamageRemoveImage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(1, photos.getAdapter().getCount());
        View row = photos.getAdapter().getView(0, null, photos);
        assertEquals("front corner", ((TextView) row.findViewById(R.id.tvDamagePhotoFileName)).getText().toString());

        screen.findViewById(R.id.btnSaveDamage).performClick();
        assertTrue(screen.isFinishing());
        // The screen's result code is fed back to the main activity with the first request, so the
        // described damage is kept for the scans that follow.
        shadowOf(app.activity).receiveResult(request, shadowOf(screen).getResultCode(), null);
        AppDriver.idle();
        app.scan("PKG1001-1", 1);
        app.scan("PKG1001-2", 2);
        // PKG-SHARED matches more than one delivery, so a choose-delivery dialog opens; item 1
        // picks one and adds the third row.
        app.scan("PKG-SHARED");
        shadowOf((ListView) AppDriver.dialogWith(R.id.lvChooseDelivery).findViewById(R.id.lvChooseDelivery)).performItemClick(1);
        app.rows(3);
        app.activity.findViewById(R.id.btnDone).performClick();
        // Done sends the damage; three stored damages means two new ones next to the one held
        // before, one per scanned delivery.
        AppDriver.waitFor("damages registered", () -> app.stored("damages").size() == 3);
        // The delivery picked for the shared label gets a damage of its own, with just its one
        // package.
        assertEquals("[8]", app.stored("damages", "DEL_Id", 1004).get("PackageIds").toString());

        JsonObject damage = app.stored("damages", "DEL_Id", 1001);
        assertEquals(1001, damage.get("DEL_Id").getAsInt());
        // The type, event and reason chosen in the spinners arrive as their ids.
        assertEquals(71, damage.get("DAT_Id").getAsInt());
        assertEquals(81, damage.get("DAE_Id").getAsInt());
        assertEquals(92, damage.get("DAR_Id").getAsInt());
        assertEquals("Corner crushed", damage.get("DAM_Comment").getAsString());
        // Both scanned packages of delivery 1001 share one damage record.
        assertEquals("[1,2]", damage.get("PackageIds").toString());
        JsonArray images = damage.getAsJsonArray("Images");
        assertEquals(1, images.size());
        assertEquals("front corner", images.get(0).getAsJsonObject().get("name").getAsString());
        // Only the kept photo is uploaded, under its new name and with a non-zero byte count.
        assertTrue(images.get(0).getAsJsonObject().get("bytes").getAsInt() > 0);
        AppDriver.waitFor("welcome grid", () -> app.shown() instanceof MainActivity.PlaceholderFragment);
    }

    @Test
    public void saveIsRefusedWhileARequiredFieldIsMissing() throws Exception {
        startSession(R.string.damages);
        Intent request = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        ScanningDamageFragment screen = open(request);
        // The save button starts disabled, and each required value still missing is marked yellow.
        View save = screen.findViewById(R.id.btnSaveDamage);
        // Crushed wants an event and a picture; its event "During transport" wants a reason.
        assertFalse(save.isEnabled());
        assertTrue(AppDriver.yellow(screen, R.id.llDamageEvent) && AppDriver.yellow(screen, R.id.rlAddImage));
        AppDriver.select(screen, R.id.spSelectDamageEvent, "During transport");
        assertFalse(save.isEnabled());
        assertTrue(AppDriver.yellow(screen, R.id.llDamageReason));
        AppDriver.select(screen, R.id.spSelectDamageReason, "Bad packaging");
        assertFalse(save.isEnabled());
        // The picture was the last requirement left, so save becomes enabled.
        addPhoto(screen, 1);
        assertTrue(save.isEnabled());

        // Switching to "Wet" makes the comment required: it turns yellow and save is disabled
        // again until text is typed.
        AppDriver.select(screen, R.id.spSelectDamageType, "Wet");
        assertFalse(save.isEnabled());
        assertTrue(AppDriver.yellow(screen, R.id.etDamageText));
        AppDriver.type(screen, R.id.etDamageText, "Soaked");
        assertTrue(save.isEnabled());
        // "-" means no type chosen, which keeps save disabled whatever else is filled.
        AppDriver.select(screen, R.id.spSelectDamageType, "-");
        assertFalse(save.isEnabled());

        screen.findViewById(R.id.btnCloseDamageFragment).performClick();
        // Closing hands back the screen's result code as a save would, but nothing is stored.
        shadowOf(app.activity).receiveResult(request, shadowOf(screen).getResultCode(), null);
        AppDriver.idle();
        assertTrue(app.activity.findViewById(R.id.section_welcome).isShown());
        // Still only the damage the backend held before the test.
        assertEquals(1, app.stored("damages").size());
    }

    @Test
    public void scannedRowListsTheDeliveryDamagesAndRegistersOneForChosenPackages() throws Exception {
        startSession(R.string.main_btn_incoming);
        app.scan("PKG1002-1", 1);
        // The damage screen opened from the row for PKG1002-1 works on that package's delivery.
        ScanningDamageFragment screen = openFromRow();
        ExpandableListView listed = screen.findViewById(R.id.expandableListView);
        // The list of the delivery's damages is shown only once they have loaded from the backend,
        // hence the wait.
        AppDriver.waitFor("damages on the delivery", () -> listed.getVisibility() == View.VISIBLE);
        ExpandableListAdapter adapter = listed.getExpandableListAdapter();
        // One existing damage is listed under group 0.
        assertEquals(1, adapter.getChildrenCount(0));
        View child = adapter.getChildView(0, 0, true, null, listed);
        assertEquals("Boxes wet on arrival", ((TextView) child.findViewById(R.id.damageComment)).getText().toString());
        assertEquals("2025-05-01 10:15", ((TextView) child.findViewById(R.id.damageCreated)).getText().toString());

        TextView packages = screen.findViewById(R.id.tvNrOfPackages);
        // The count reads chosen over all packages of the delivery: only the scanned package is
        // chosen at first.
        assertEquals("1 / 2", packages.getText().toString());
        packages.performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = chooser.getListView();
        // Ticking the second package's box and confirming chooses both, giving "2 / 2".
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.cbChecked).performClick();
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("2 / 2", packages.getText().toString());

        AppDriver.select(screen, R.id.spSelectDamageType, "Wet");
        AppDriver.type(screen, R.id.etDamageText, "Soaked");
        screen.findViewById(R.id.btnSaveDamage).performClick();
        // Saving goes over the network, so the test waits for the screen to finish and then checks
        // the confirmation toast.
        AppDriver.waitFor("saved", screen::isFinishing);
        assertEquals(app.activity.getString(R.string.damage_saved), ShadowToast.getTextOfLatestToast());
        // Index 1 is the new damage, stored after the one already there.
        JsonObject damage = app.stored("damages").get(1).getAsJsonObject();
        assertEquals(1002, damage.get("DEL_Id").getAsInt());
        assertEquals("[4,5]", damage.get("PackageIds").toString());

        ExpandableListView again = openFromRow().findViewById(R.id.expandableListView);
        // Reopening reloads the delivery's damages; the adapter is null until they arrive.
        AppDriver.waitFor("two damages", () -> again.getExpandableListAdapter() != null
                && again.getExpandableListAdapter().getChildrenCount(0) == 2);
        View newest = again.getExpandableListAdapter().getChildView(0, 0, false, null, again);
        // The newest damage is listed first, at child 0.
        assertEquals("Soaked", ((TextView) newest.findViewById(R.id.damageComment)).getText().toString());
    }
}
