/*
 * Collects one damage report and either returns it to the caller or sends it to the server. In
 * onCreate the activity reads the intent extras and the static package list, fills the damage-type
 * spinner from ScanningSettings and wires up every listener. Choosing a type rebuilds the event
 * spinner, and choosing an event rebuilds the reason spinner. After each such change,
 * getSaveButtonStatus decides whether Save is enabled and paints missing required inputs yellow.
 * Photos from the camera or gallery are resized and Base64-encoded into damagePhotos, and
 * createDamageRegisterDamageReportWithImageParameters copies them, together with the checked
 * package IDs, into the request. With the CreateDamageFirst extra, Save stores the request in
 * ScanningSettings.selectedDamageParameters and finishes with RESULT_OK; otherwise the activity
 * loads earlier damages for the delivery and posts the report through saveDamageAPI.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.evvatro.terminal.data.DamageEvent;
import com.evvatro.terminal.data.DamageInfo;
import com.evvatro.terminal.data.DamagePhoto;
import com.evvatro.terminal.data.DamageReason;
import com.evvatro.terminal.data.DamageReport;
import com.evvatro.terminal.data.DamageType;
import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.databinding.ScanningdamageFragmentLayoutBinding;
import com.evvatro.terminal.models.DamageGetDamagesForDeliveryParameters;
import com.evvatro.terminal.models.DamageRegisterDamageReportWithImageParameters;
import com.evvatro.terminal.utility.Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the photo adapter's delete and rename callbacks, so edits made in a photo row are
 * applied to damagePhotos and the list is rebuilt.
 */
public class ScanningDamageFragment extends FragmentActivity implements DamagePhotoAdapter.OnDeletePhotoListener, DamagePhotoAdapter.OnFileNameChangeListener {

    /**
     * Tracks what the select-all checkbox in the package dialog will do next. It is reset to false
     * whenever the dialog opens, so the first click there checks every package and the next click
     * unchecks them all.
     */
    private boolean chooseAll;
    /**
     * Pairs a scanned package with whether it belongs to this report. checked is flipped by the
     * row checkbox in the dialog, counted for the "n / m" label, and read when the request's
     * package ID list is built.
     */
    private class DamagePackage {
        private OrderItem.PackageScanStatus shipmentPackage;
        private boolean checked;

        public DamagePackage(OrderItem.PackageScanStatus shipmentPackage, boolean checked) {
            this.shipmentPackage = shipmentPackage;
            this.checked = checked;
        }

    }

    /**
     * Static reference that must be set before this activity is used. The permission check, image
     * storage directory, FileProvider URI, gallery decoding and API context all go through it.
     */
    public static MainActivity mainActivity;
    /**
     * When true, Save hands the parameters back to the caller instead of calling the API. The
     * package chooser and the list of earlier damages are also skipped in this mode.
     */
    private boolean createDamageFirst;
    /**
     * DEL_Id and SHI_Id come from intent extras, default to 0 when absent, and are sent unchanged
     * in the requests.
     */
    private int DEL_Id;
    private int SHI_Id;
    /**
     * Owns each photo's bitmap, which is recycled when a photo is deleted and when the activity is
     * destroyed. Its size feeds the DAT_ForcePicture check.
     */
    private List<DamagePhoto> damagePhotos;
    private ArrayList<DamageReason> damageReasons;
    /**
     * Written by createImageFile just before the camera is launched and read back by the camera
     * result callback, because the camera writes to that file rather than returning image data.
     */
    private String imageFilePath;
    private ArrayList<DamageType> damageTypes;
    private DamageType selectedDamageType;
    /**
     * The selected event and reason are cleared whenever the selection above them changes, so a
     * reason never outlives the event it was chosen for.
     */
    private DamageEvent selectedDamageEvent;
    private ArrayList<DamageEvent> damageEvents;
    private DamageReason selectedDamageReason;
    /**
     * Stays null in CreateDamageFirst mode or when no package statuses were supplied. The request
     * builder treats null as "no packages".
     */
    private List<DamagePackage> damagePackageList;
    ExpandableListAdapter expandableListAdapter;
    List<DamageInfo> expandableListDetail;
    private ScanningdamageFragmentLayoutBinding binding;

    /**
     * Static input read once in onCreate. The caller fills it before starting the activity.
     */
    public static ArrayList<OrderItem.PackageScanStatus> packageScanStatuses;

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Mirrors the server's RegisterResult from the last save attempt. It is reset to false before
     * each attempt.
     */
    boolean damageSaved;

    /**
     * Any exception thrown while recycling photo bitmaps is printed and swallowed, so the binding
     * is still cleared and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try
        {
            if (null != damagePhotos && !damagePhotos.isEmpty()) {
                for (DamagePhoto damagePhoto : damagePhotos) {
                    damagePhoto.bitmap.recycle();
                }
            }
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        // The delivery-damages callback checks binding for null, so a response that arrives after
        // the activity is destroyed does not touch dead views.
        binding = null;

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ScanningdamageFragmentLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.report_damage);

        final Intent intent = getIntent();
        List<OrderItem.PackageScanStatus> list = ScanningDamageFragment.packageScanStatuses;

        // Missing extras fall back to 0 or false, so a caller that leaves them out sends zero IDs.
        this.DEL_Id = intent.getIntExtra("DEL_Id", 0);
        this.SHI_Id = intent.getIntExtra("SHI_Id", 0);
        this.createDamageFirst = intent.getBooleanExtra("CreateDamageFirst", false);
        boolean isLoadCarrier = intent.getBooleanExtra("isLoadCarrier", false);
        ArrayList<Integer> packageIds = intent.getIntegerArrayListExtra("PAC_Ids");
        // An empty list stands in for a missing extra, so the contains check in the package loop
        // below works without a null guard.
        if(packageIds == null)
            packageIds = new ArrayList<>();
        this.damagePhotos = new ArrayList<>();

        this.registerForContextMenu(this.binding.damagePictureListview);

        // Save depends on the comment text when the type has DAT_ForceComment, so every edit
        // re-evaluates the button.
        this.binding.etDamageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.btnSaveDamage.setEnabled(getSaveButtonStatus());
            }
        });
        ArrayList<String> spinnerArray = new ArrayList<>();
        this.damageTypes = ScanningSettings.getDamageTypes();
        // -1 means no type is flagged DAT_Default. If several are flagged, the last one wins: for
        // types [A, B default, C default] the spinner starts at index 2.
        int spinnerPosition = -1;
        // Without damage types the form cannot be filled in, so every input is disabled and an
        // error is shown. The spinner still receives an adapter, but its list is empty.
        if (this.damageTypes == null) {
            this.binding.btnSaveDamage.setEnabled(false);
            this.binding.tvDamageAddImage.setEnabled(false);
            this.binding.etDamageText.setEnabled(false);
            this.binding.tvDamageError.setVisibility(View.VISIBLE);
            this.binding.tvDamageError.setText(getText(R.string.no_damage_types));
            this.binding.spSelectDamageType.setEnabled(false);
        } else {
            for (int f = 0; f < this.damageTypes.size(); f++) {
                spinnerArray.add(this.damageTypes.get(f).DAT_Name);
                if (this.damageTypes.get(f).DAT_Default == true) {
                    spinnerPosition = f;
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.binding.spSelectDamageType.setAdapter(adapter);
        if (spinnerPosition > -1) {
            this.binding.spSelectDamageType.setSelection(spinnerPosition);
        }
        // A new type makes the old event and reason meaningless, so both are cleared. A type with
        // DAT_Id 0 hides the event and reason rows; any other type rebuilds the event spinner.
        binding.spSelectDamageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedDamageType = damageTypes.get(i);
                selectedDamageEvent = null;
                selectedDamageReason = null;
                if (null == selectedDamageType || selectedDamageType.DAT_Id == 0) {
                    binding.llDamageEvent.setVisibility(View.GONE);
                    binding.llDamageReason.setVisibility(View.GONE);
                } else {
                    ShowDamageEventSpinner();
                }

               binding.btnSaveDamage.setEnabled(getSaveButtonStatus());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // NOOP
            }
        });

        // Only the CreateDamageFirst caller waits for a result, so RESULT_CANCELED is set only in
        // that mode.
        this.binding.btnCloseDamageFragment.setOnClickListener(view -> {
            if (ScanningDamageFragment.this.createDamageFirst) {
                setResult(RESULT_CANCELED);
            }
            finish();
        });

        // The parameters are built from the current selections in both modes. CreateDamageFirst
        // passes them through ScanningSettings, and the normal mode posts them and stays open
        // until the server confirms.
        this.binding.btnSaveDamage.setOnClickListener(view -> {
            DamageRegisterDamageReportWithImageParameters  damageRegisterDamageReportWithImageParameters = ScanningDamageFragment.this.createDamageRegisterDamageReportWithImageParameters();
            if(ScanningDamageFragment.this.createDamageFirst) {
                ScanningSettings.selectedDamageParameters = damageRegisterDamageReportWithImageParameters;
                setResult(RESULT_OK);
                finish();
            } else {
                ScanningDamageFragment.this.saveDamageAPI(damageRegisterDamageReportWithImageParameters);
            }
        });
        // Without camera permission, a request is made and the flow resumes in
        // onRequestPermissionsResult. With permission, the selectFromGallery setting decides
        // between the camera-or-gallery chooser and the camera directly.
        this.binding.tvDamageAddImage.setOnClickListener(view -> {
            String permission = Manifest.permission.CAMERA;

            if (!mainActivity.hasPermissions(new String[]{permission})) {
                ActivityCompat.requestPermissions(ScanningDamageFragment.this, new String[]{permission}, MainActivity.CAMERA_PERMISSION_DAMAGE);
            } else {
                if (MainActivity.getAppSettings().selectFromGallery) {
                    selectImageOrGallery();
                } else {
                    getImageWithCamera();
                }
            }
        });
        // The package chooser and the earlier-damage list are loaded only when the report is saved
        // from this screen.
        if(!createDamageFirst) {
            if (null != list && !list.isEmpty()) {
                this.damagePackageList = new ArrayList<>();
                for (OrderItem.PackageScanStatus packageScanStatus : list) {
                    // For a load carrier, only the package whose PAC_Id equals the first passed ID
                    // is listed, and it is pre-checked. Otherwise every package is listed and
                    // checked when its ID was passed. Example: statuses with PAC_Id 5, 6, 7 and
                    // extras [6] give "1 / 3" normally and "1 / 1" for a load carrier.
                    if (isLoadCarrier) {
                        if (packageScanStatus.PAC_Id == packageIds.get(0)) {
                            this.damagePackageList.add(new DamagePackage(packageScanStatus, true));
                        }
                    } else {
                        if (packageIds.contains(packageScanStatus.PAC_Id)) {
                            this.damagePackageList.add(new DamagePackage(packageScanStatus, true));
                        } else {
                            this.damagePackageList.add(new DamagePackage(packageScanStatus, false));
                        }
                    }
                }
                setCheckedPackagesString();
                this.binding.llAddPackage.setVisibility(View.VISIBLE);
                // The checked states are copied before the dialog opens, so Cancel can restore
                // them after the row checkboxes have changed the live objects.
                this.binding.tvNrOfPackages.setOnClickListener(v -> {
                    chooseAll = false;
                    final boolean[] checkedPackages = getCheckedPackages();
                    LayoutInflater inflater = LayoutInflater.from(this);
                    RelativeLayout customTitle = (RelativeLayout) inflater.inflate(R.layout.damagepackagecustomtitle, null, false);

                    final ChooseDamagePackageAdapter chooseDamagePackageAdapter = new ChooseDamagePackageAdapter(this, 0, this.damagePackageList);

                    AlertDialog.Builder currDialog = new AlertDialog.Builder(this);

                    currDialog.setCancelable(false);
                    //To set a custom title to the dialog header
                    currDialog.setCustomTitle(customTitle);
                    // The item click handler is empty because rows are toggled by their own
                    // checkbox listeners in ChooseDamagePackageAdapter.
                    currDialog.setAdapter(chooseDamagePackageAdapter, (dialog, which) -> {

                    });

                    // OK keeps the changes already written to damagePackageList and only refreshes
                    // the count label.
                    currDialog.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                        setCheckedPackagesString();
                        dialog.dismiss();
                    });
                    // Cancel writes the snapshot back index by index, which works because the
                    // list's order and size do not change while the dialog is open.
                    currDialog.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        for(int i = 0 ; i < checkedPackages.length ; i++) {
                            this.damagePackageList.get(i).checked = checkedPackages[i];
                        }
                        setCheckedPackagesString();
                        dialog.dismiss();
                    });

                    AlertDialog alertDialogForButtonSettings = currDialog.create();

                    // Creating the dailog
                    alertDialogForButtonSettings.show();

                    //view devider used in the dialog
                    int color = getResources().getColor(R.color.optergreen);
                    // Looks up the platform title divider by name and tints it when the dialog
                    // theme has one.
                    View divider = alertDialogForButtonSettings.findViewById(alertDialogForButtonSettings.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) divider.setBackgroundColor(color);

                    CheckBox cb = customTitle.findViewById(R.id.damagepackagechoosercheckbox);
                    // Sets every package to the opposite of chooseAll, flips the flag, and redraws
                    // the rows so their checkboxes follow. This depends on chooseAll, not on the
                    // header checkbox's own checked state.
                    cb.setOnClickListener(v1 -> {
                        for(int i = 0 ; i < checkedPackages.length ; i++) {
                            this.damagePackageList.get(i).checked = !chooseAll;
                        }
                        chooseAll = !chooseAll;
                        chooseDamagePackageAdapter.notifyDataSetChanged();
                    });
                });
            }
            // Any exception while starting the request is swallowed, so the form still opens
            // without the earlier-damage list.
            try {
                getReportedDamagesAPI();
            } catch (Exception e) {

            }
        }
    }
    /**
     * A grant continues exactly as the add-image click would have. A denial, or another request
     * code, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 matches the camera-permission request in the add-image click handler.
        if (requestCode == MainActivity.CAMERA_PERMISSION_DAMAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (MainActivity.getAppSettings().selectFromGallery) {
                selectImageOrGallery();
            } else {
                getImageWithCamera();
            }
        }
    }

    /**
     * Index i of the result matches index i of damagePackageList. Cancel in the package dialog
     * relies on that alignment.
     */
    private boolean[] getCheckedPackages() {
        boolean[] checkedPackages = new boolean[this.damagePackageList.size()];
        for(int i = 0 ; i < this.damagePackageList.size() ; i++) {
            checkedPackages[i] = this.damagePackageList.get(i).checked;
        }
        return checkedPackages;
    }

    /**
     * Shows checked versus total, for example "2 / 5" when two of five packages are checked.
     */
    private void setCheckedPackagesString() {
        int checked = 0;
        for(DamagePackage dp : this.damagePackageList) {
            if(dp.checked) {
                checked++;
            }
        }
        String newString = String.valueOf(checked) + " / " + this.damagePackageList.size();
        this.binding.tvNrOfPackages.setText(newString);
    }

    /**
     * File.createTempFile adds a unique part between the prefix and ".jpg", so two photos in the
     * same second still get different files. The directory is the app-specific Pictures folder of
     * mainActivity.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = mainActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Keep the path for reading the camera result
        this.imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Registered as a field initializer because activity result launchers have to be registered
     * before the activity is started. A picked image is resized, encoded as Base64 without line
     * breaks, named "IMG_" plus a yyyyMMddHHmmss timestamp and appended to damagePhotos. Any
     * failure drops the image silently.
     */
    ActivityResultLauncher<Intent> getPictureFromGalleryResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // There are no request codes
                            Intent data = result.getData();
                            try {
                                if(null != data) {
                                    Camera.ReSizedBitmap reSizedBitmap = Camera.CreateResizedBitmapFromGallery(data.getData(), ScanningDamageFragment.mainActivity);
                                    if (reSizedBitmap.bitmap != null) {
                                        DamagePhoto damagePhoto = new DamagePhoto();
                                        damagePhoto.bitmap = reSizedBitmap.bitmap;
                                        byte[] byteArray = reSizedBitmap.bytes;
                                        damagePhoto.base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                        @SuppressLint("SimpleDateFormat")
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                        String dt = sdf.format(new Date(Calendar.getInstance().getTimeInMillis()));
                                        damagePhoto.fileName = "IMG_" + dt;
                                        damagePhotos.add(damagePhoto);
                                        // Rebuilding the adapter also re-evaluates the Save
                                        // button, which matters when the type has
                                        // DAT_ForcePicture.
                                        RefreshPhotoAdapter();
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
            });

    /**
     * The order of the items array decides the dispatch below: 0 opens the camera, 1 opens the
     * gallery picker, and 2 only dismisses the dialog.
     */
    private void selectImageOrGallery(){
        try {
            final CharSequence[] items = {ScanningDamageFragment.this.getString(R.string.picture_use_camera), ScanningDamageFragment.this.getString(R.string.picture_use_gallery), ScanningDamageFragment.this.getString(R.string.cancel)};
            AlertDialog.Builder builder = new AlertDialog.Builder(ScanningDamageFragment.this);
            builder.setTitle(ScanningDamageFragment.this.getString(R.string.add_image));
            builder.setItems(items, (dialog, item) -> {
                 if (item == 0) {
                     dialog.dismiss();
                    getImageWithCamera();
                } else if (item == 1) {
                    dialog.dismiss();
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getPictureFromGalleryResultLauncher.launch(pickPhoto);
                } else if (item == 2) {
                     dialog.dismiss();
                }
            });
            builder.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the file the camera wrote through EXTRA_OUTPUT, at the path createImageFile stored
     * before the launch. If no path is stored, or resizing returns null, no photo is added, but
     * the Save state is still refreshed.
     */
    ActivityResultLauncher<Intent> getPictureFromCameraResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> { // handle callback
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // There are no request codes
                            String imagePath = "";
                            if (!TextUtils.isEmpty(ScanningDamageFragment.this.imageFilePath)) {
                                imagePath = ScanningDamageFragment.this.imageFilePath;

                            }
                            Camera.ReSizedBitmap reSizedBitmap = null;
                            if (!TextUtils.isEmpty(imagePath)) {
                                reSizedBitmap = Camera.CreateResizedBitmapFromCamera(imagePath);
                            }
                            if (reSizedBitmap != null) {
                                DamagePhoto damagePhoto = new DamagePhoto();
                                damagePhoto.bitmap = reSizedBitmap.bitmap;

                                byte[] byteArray = reSizedBitmap.bytes;
                                damagePhoto.base64String = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                String dt = sdf.format(new Date(Calendar.getInstance().getTimeInMillis()));
                                damagePhoto.fileName = "IMG_" + dt;
                                ScanningDamageFragment.this.damagePhotos.add(damagePhoto);
                                RefreshPhotoAdapter();
                            }
                            // Runs whether or not a photo was added.
                            binding.btnSaveDamage.setEnabled(getSaveButtonStatus());
                        }
            });

    /**
     * The FileProvider authority must match a provider declared for the app, or getUriForFile
     * throws. If the file cannot be created, the error is logged and the camera is not opened.
     */
    public void getImageWithCamera() {
        Intent imageResult = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        try {
            file = createImageFile();
        } catch (IOException ex) {
            Log.e(getClass().getSimpleName(), Log.getStackTraceString(ex));
        }
        if (file != null) {
            imageResult.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mainActivity, "com.evvatro.terminal.provider", file));
            getPictureFromCameraResultLauncher.launch(imageResult);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the server for the damages already
     * reported for DEL_Id. The expandable list stays hidden unless at least one entry comes back.
     */
    private void getReportedDamagesAPI() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", ScanningDamageFragment.this.getString(R.string.please_wait), true, false);
        DamageGetDamagesForDeliveryParameters damageGetDamagesForDeliveryParameters = new DamageGetDamagesForDeliveryParameters(MainActivity.getLoginResult().OFF_Id, this.DEL_Id);
        Type arrayResponseType = new TypeToken<ArrayList<DamageInfo>>() {}.getType();

        API.APICallBack callback = (response, error) -> {
            // The API layer signals failure by passing a VolleyError as the response object.
            // Anything else is cast to the list type named by arrayResponseType.
            if (!(response instanceof VolleyError)) {
                // got a response from server
                List<DamageInfo> receiveList = new ArrayList<>();
                receiveList.addAll((ArrayList<DamageInfo>) response);
                // A response can arrive after onDestroy has cleared binding. Touching views then
                // would fail, so the callback stops here.
                if(null == binding) {
                    // Activity is already destroyed
                    return;
                }
                if (!receiveList.isEmpty()) {
                    expandableListDetail = receiveList;
                    expandableListAdapter = new CustomExpandableListAdapter(getApplicationContext(), expandableListDetail);
                    binding.expandableListView.setAdapter(expandableListAdapter);

                    // This method is called when the group is expanded
                    binding.expandableListView.setOnGroupExpandListener(groupPosition -> {
                    });

                    // This method is called when the group is collapsed
                    binding.expandableListView.setOnGroupCollapseListener(groupPosition -> {
                    });

                    binding.expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                        return false;
                    });

                    binding.expandableListView.setVisibility(View.VISIBLE);
                }
                // We are finished

                progressDialog.dismiss();
                // Do NOT end the activity
            } else {
                // Request failed
                progressDialog.dismiss();
            }

        };
        API.callAPI(callback, API.token, "Damage/GetDamagesForDelivery/", this.mainActivity.getBaseContext(), damageGetDamagesForDeliveryParameters, DamageGetDamagesForDeliveryParameters.class, arrayResponseType, 20);
    }

    /**
     * Starts by clearing every highlight, then checks each rule and paints every failing input
     * yellow, not only the first one. Example: a type with DAT_ForceComment and DAT_ForcePicture,
     * empty text and no photos returns false with both the text field and the image row
     * highlighted. The reason rule applies only when an event with DAE_Id above 0 and
     * DAE_ForceReason is selected.
     */
    private boolean getSaveButtonStatus() {
        boolean enableSaveButton = true;
        this.binding.llDamageType.setBackgroundColor(Color.TRANSPARENT);
        this.binding.rlAddImage.setBackgroundColor(Color.TRANSPARENT);
        this.binding.etDamageText.setBackgroundColor(Color.WHITE);
        this.binding.llDamageEvent.setBackgroundColor(Color.TRANSPARENT);
        this.binding.llDamageReason.setBackgroundColor(Color.TRANSPARENT);
        if(null != this.selectedDamageType && this.selectedDamageType.DAT_Id != 0) {
            if(this.selectedDamageType.DAT_ForceComment) {
                if(TextUtils.isEmpty(this.binding.etDamageText.getText())) {
                    enableSaveButton = false;
                    this.binding.etDamageText.setBackgroundColor(Color.YELLOW);
                }
            }
            if(this.selectedDamageType.DAT_ForcePicture) {
                if(this.damagePhotos.isEmpty()) {
                    enableSaveButton = false;
                    this.binding.rlAddImage.setBackgroundColor(Color.YELLOW);
                }
            }
            if (this.selectedDamageType.DAT_ForceEvent) {
                if(null == this.selectedDamageEvent || selectedDamageEvent.DAE_Id == 0) {
                    enableSaveButton = false;
                    this.binding.llDamageEvent.setBackgroundColor(Color.YELLOW);
                }
            }
            if(null != this.selectedDamageEvent && this.selectedDamageEvent.DAE_Id > 0) {
                if (this.selectedDamageEvent.DAE_ForceReason) {
                    if (null == this.selectedDamageReason || this.selectedDamageReason.DAR_Id == 0) {
                        enableSaveButton = false;
                        this.binding.llDamageReason.setBackgroundColor(Color.YELLOW);
                    }
                }
            }
        } else {
            // No damage type selected
            enableSaveButton = false;
            this.binding.llDamageType.setBackgroundColor(Color.YELLOW);
        }

        return enableSaveButton;
    }

    /**
     * Loads the events for the selected type and puts a "-" entry with DAE_Id 0 at index 0.
     * Spinner positions then equal list indices, and the initial selection means no event, which
     * DAT_ForceEvent treats as missing. With no events for the type, both the event and reason
     * rows are hidden.
     */
    public void ShowDamageEventSpinner() {
        this.damageEvents = ScanningSettings.getDamageEvents(this.selectedDamageType.DAT_Id);
        this.selectedDamageEvent = null;
        this.selectedDamageReason = null;
        if (this.damageEvents.isEmpty()) {
            this.binding.llDamageEvent.setVisibility(View.GONE);
            this.binding.llDamageReason.setVisibility(View.GONE);
        } else {
            this.binding.llDamageEvent.setVisibility(View.VISIBLE);
            DamageEvent damageEvent = new DamageEvent();
            damageEvent.DAE_Id = 0;
            damageEvent.DAE_Name = "-";
            this.damageEvents.add(0, damageEvent);
            ArrayList<String> spinnerArray = new ArrayList<>();
            for (DamageEvent damageEvent2 : this.damageEvents) {
                spinnerArray.add(damageEvent2.DAE_Name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.binding.spSelectDamageEvent.setAdapter(adapter);
            this.binding.spSelectDamageEvent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking "-" or another event clears the reason. Only a real event rebuilds
                    // the reason spinner, and the Save state is always re-evaluated.
                    selectedDamageEvent = damageEvents.get(i);
                    selectedDamageReason = null;
                    if (null == selectedDamageEvent || selectedDamageEvent.DAE_Id == 0) {
                        binding.llDamageReason.setVisibility(View.GONE);
                    } else {
                        ShowDamageReasonSpinner();
                    }
                    binding.btnSaveDamage.setEnabled(getSaveButtonStatus());
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Works like the event spinner. A "-" reason with DAR_Id 0 sits at index 0, so DAE_ForceReason
     * fails until a real reason is picked. An empty reason list hides the row.
     */
    public void ShowDamageReasonSpinner() {
        this.damageReasons = ScanningSettings.getDamageReasons(this.selectedDamageEvent.DAE_Id);
        this.selectedDamageReason = null;
        if (this.damageReasons.isEmpty()) {
            this.binding.llDamageReason.setVisibility(View.GONE);
        } else {
            this.binding.llDamageReason.setVisibility(View.VISIBLE);
            DamageReason damageReason = new DamageReason();
            damageReason.DAR_Id = 0;
            damageReason.DAR_Name = "-";
            this.damageReasons.add(0, damageReason);
            ArrayList<String> spinnerArray = new ArrayList<>();
            for (DamageReason damageReason2 : this.damageReasons) {
                spinnerArray.add(damageReason2.DAR_Name);
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.binding.spSelectDamageReason.setAdapter(adapter);
            this.binding.spSelectDamageReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    ScanningDamageFragment.this.selectedDamageReason = ScanningDamageFragment.this.damageReasons.get(i);
                    ScanningDamageFragment.this.binding.btnSaveDamage.setEnabled(ScanningDamageFragment.this.getSaveButtonStatus());
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Creates a new adapter over the same damagePhotos list after every add, delete or rename,
     * re-attaches both callbacks, and re-evaluates Save, because the photo count can decide it.
     */
    private void RefreshPhotoAdapter() {
        DamagePhotoAdapter damagePhotoAdapter = new DamagePhotoAdapter(this, R.layout.damagephotolayout, this.damagePhotos);
        this.binding.damagePictureListview.setAdapter(damagePhotoAdapter);
        this.binding.damagePictureListview.setFocusable(false);
        this.binding.damagePictureListview.setFocusableInTouchMode(false);
        this.binding.damagePictureListview.setItemsCanFocus(false);
        damagePhotoAdapter.setOnDeletePhotoListener(this);
        damagePhotoAdapter.setNewFileNameListener(this);
        damagePhotoAdapter.notifyDataSetChanged();
        this.binding.btnSaveDamage.setEnabled(getSaveButtonStatus());
    }

    /**
     * The bitmap is recycled before the entry is removed, because after removal nothing here
     * references it. Any exception, such as an invalid index, is ignored and the list is left as
     * it was.
     */
    @Override
    public void DeletePhoto(int index) {
        try {
            this.damagePhotos.get(index).bitmap.recycle();
            this.damagePhotos.remove(index);
            RefreshPhotoAdapter();
        } catch (Exception ignored) {
        }
    }

    /**
     * The new name is what the request later sends as this photo's image name.
     */
    @Override
    public void ChangeFileName(String newFileName, int position) {
        this.damagePhotos.get(position).fileName = newFileName;
        RefreshPhotoAdapter();
    }

    /**
     * Event and reason IDs are sent as 0 when nothing is selected. Image names and pictures are
     * filled as parallel lists in photo order, and only when photos exist. Package IDs are always
     * set, possibly empty: with three packages and only the second checked, the list holds just
     * that package's PAC_Id.
     */
    private DamageRegisterDamageReportWithImageParameters createDamageRegisterDamageReportWithImageParameters() {
        DamageRegisterDamageReportWithImageParameters damageRegisterDamageReportWithImageParameters = new DamageRegisterDamageReportWithImageParameters(MainActivity.getLoginResult().OFF_Id, this.DEL_Id, this.SHI_Id, this.selectedDamageType.DAT_Id, Util.getOffIdResource(), ScanningSettings.getSelectedDriver().getId(), ScanningSettings.getSelectedVehicle().getId(), this.binding.etDamageText.getText().toString(), null != this.selectedDamageEvent ? this.selectedDamageEvent.DAE_Id : 0, null != this.selectedDamageReason ? this.selectedDamageReason.DAR_Id : 0, MainActivity.getLoginResult().EmpId, MainActivity.getLoginResult().Id);
        if(!this.damagePhotos.isEmpty()) {
            ArrayList<String> imageNames = new ArrayList<>();
            ArrayList<String> pictures = new ArrayList<>();
            for (DamagePhoto damagePhoto : this.damagePhotos) {
                imageNames.add(damagePhoto.fileName);
                pictures.add(damagePhoto.base64String);
            }
            damageRegisterDamageReportWithImageParameters.setImageNames(imageNames);
            damageRegisterDamageReportWithImageParameters.setPictures(pictures);
        }
        ArrayList<Integer> packageIds = new ArrayList<>();
        if(null != this.damagePackageList && !this.damagePackageList.isEmpty()) {
            for(DamagePackage dp : this.damagePackageList) {
                if(dp.checked) {
                    packageIds.add(dp.shipmentPackage.PAC_Id);
                }
            }
        }
        damageRegisterDamageReportWithImageParameters.setPackageIds(packageIds);
        return damageRegisterDamageReportWithImageParameters;
    }

    /**
     * The form closes only when the server reports RegisterResult true. Both a transport error and
     * a false result show the failure toast and leave the form open for another try, and the
     * progress dialog is dismissed on every path.
     */
    private void saveDamageAPI(final DamageRegisterDamageReportWithImageParameters damageRegisterDamageReportWithImageParameters) {
        this.damageSaved = false;
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.save_damage), getString(R.string.please_wait), true, false);
        API.APICallBack callback = (response, error) -> {
            if(response instanceof VolleyError){
                Toast.makeText(this, this.getString(R.string.failed_to_save), Toast.LENGTH_LONG).show();
            } else {
                DamageReport damageReport = (DamageReport) response;
                this.damageSaved = damageReport.RegisterResult;
                if (damageSaved) {
                    Toast.makeText(this, this.getString(R.string.damage_saved), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this, this.getString(R.string.failed_to_save), Toast.LENGTH_LONG).show();
                }
            }
            progressDialog.dismiss();
        };
        API.callAPI(callback, API.token, "Damage/RegisterDamageReportWithImage", this.mainActivity.getBaseContext(), damageRegisterDamageReportWithImageParameters, DamageRegisterDamageReportWithImageParameters.class, DamageReport.class, 60);
    }

    /**
     * Rows edit the same DamagePackage objects held in damagePackageList, so a checkbox tap
     * changes the live state at once. That is why Cancel in the dialog needs the earlier snapshot.
     */
    private class ChooseDamagePackageAdapter extends ArrayAdapter<DamagePackage> {
        private final Context ctx;
        private final List<DamagePackage> items;

        public ChooseDamagePackageAdapter(Context ctx, int row, List<DamagePackage> items) {
            super(ctx, R.layout.choosedeliveryitem, items);
            this.ctx = ctx;
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final DamagePackage di = items.get(position);
            View row = convertView;

            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.damagepackagechooser, parent, false);
            }

            TextView tvPackageText = row.findViewById(R.id.tvPackageText);
            String txt = ScanningDamageFragment.this.getString(R.string.packages);
            // Produces the packages label, then PAC_PackageId and DimensionsString, separated by
            // spaces.
            String packageText = String.format("%s: %s %s", txt, di.shipmentPackage.PAC_PackageId, di.shipmentPackage.DimensionsString);
            tvPackageText.setText(packageText);
            CheckBox cbChecked = row.findViewById(R.id.cbChecked);
            cbChecked.setChecked(di.checked);
            // The listener is set again on every bind, so a reused row always toggles the package
            // it currently shows.
            cbChecked.setOnClickListener(v -> di.checked = !di.checked);
            return row;
        }
    }

}
