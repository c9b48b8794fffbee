/*
 * Collects a proof of delivery (POD type and optional sub-type, printed name, remark, comment,
 * picture, signature) for the scan results handed in through loadDefaultPodTypes, and posts it to
 * the service. Before the activity starts, loadDefaultPodTypes and the static mainActivity must be
 * set, because onCreate reads the first scan result and the type list and later steps use
 * mainActivity as context. Text edits, spinner choices, camera, gallery and signature results, and
 * picture removal all end in checkRequiredValues. It re-checks every field against the active type
 * and enables Save only when all pass. savePODAPI then picks the shipment or package endpoint from
 * the current scan type.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.data.PackagePOD;
import com.evvatro.terminal.data.ProofOfDeliveryType;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.ShipmentPOD;
import com.evvatro.terminal.data.TerminalScanResult;
import com.evvatro.terminal.databinding.ProofofdeliverylayoutBinding;
import com.evvatro.terminal.models.PodSaveAllPackageScanProofOfDeliveryParameters;
import com.evvatro.terminal.models.PodSaveAllShipmentScanProofOfDeliveryParameters;
import com.evvatro.terminal.utility.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProofOfDelivery extends FragmentActivity {

    /**
     * Used as the context for permission checks, the FileProvider URI, the pictures folder,
     * gallery resizing and the API call, so it must be set before this activity is created.
     */
    public static MainActivity mainActivity;

    private ProofofdeliverylayoutBinding binding;
    /**
     * POT_Id of the main type to preselect. It comes from the first scan result's order item, or,
     * when that is 0, from the first type flagged POT_Default.
     */
    private int CUS_DefaultPOT;
    /**
     * Each AlwaysOptional flag overrides the matching mandatory flag of the selected POD type in
     * checkRequiredValues; when true, that field is never required.
     */
    private boolean CUS_PodNameAlwaysOptional;
    private boolean CUS_PodSignatureAlwaysOptional;
    private boolean CUS_PodRemarkAlwaysOptional;
    private boolean CUS_PodCommentAlwaysOptional;
    private boolean CUS_PodPictureAlwaysOptional;
    /**
     * Holds main and sub types together: main types have POT_Id_Main 0, and sub types carry the
     * POT_Id of their main type in POT_Id_Main.
     */
    public static List<ProofOfDeliveryType> proofOfDeliveryTypeList;
    /**
     * Set by the main spinner's listener; checkRequiredValues and savePODAPI dereference it, so
     * they assume the spinner has reported a selection.
     */
    private static ProofOfDeliveryType selectedMainPodType;
    /**
     * Null means no sub-type, including when the blank optional entry is chosen; savePODAPI then
     * sends 0.
     */
    private static ProofOfDeliveryType selectedSubPodType;

    Spinner mainPodSpinner, subPodSpinner;
    /**
     * Index-aligned with the main spinner's entries, so a spinner position maps straight to a
     * type.
     */
    private List<ProofOfDeliveryType> mainProofOfDeliveryTypeList;
    /**
     * Index-aligned with the sub spinner, including the blank entry inserted at position 0 when a
     * sub-type is optional.
     */
    private List<ProofOfDeliveryType> subProofOfDeliveryTypeList;
    /**
     * When true the main spinner is disabled, so the default type cannot be changed.
     */
    private boolean CUS_PodLockMainPodType;
    /**
     * The first entry supplies the customer defaults and the OFF_Id sent on save; each entry adds
     * its scan ids to the request.
     */
    public static List<TerminalScanResult> terminalScanResultList;

    private String clearTextNameString;
    private String descriptionString;
    private String commentString;
    /**
     * Static so loadDefaultPodTypes can clear it before the screen opens; an empty string means no
     * signature has been captured.
     */
    private static String signatureString = "";
    /**
     * NO_WRAP Base64 of the resized picture bytes; null or empty means no picture, and savePODAPI
     * sends an empty string then.
     */
    private String POD_PictureBase64;

    /**
     * Written by createImageFile just before the camera is launched, and read back when the camera
     * returns, because the photo goes to this file rather than into the result intent.
     */
    private String imageFilePath;
    /**
     * Kept only so onDestroy can recycle the pixel memory.
     */
    private Bitmap bitmap;
    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the activity reaches STARTED.
     */
    ActivityResultLauncher<Intent> getPictureFromGalleryResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        // The old bitmap is dropped first; if resizing fails or returns nothing,
                        // POD_PictureBase64 keeps its previous value.
                        bitmap = null;
                        Camera.ReSizedBitmap returnValue = Camera.CreateResizedBitmapFromGallery(data.getData(), mainActivity);
                        // Both the bitmap and the encoded bytes must be present before the picture
                        // is accepted.
                        if (returnValue.bitmap != null && returnValue.bytes != null) {
                            bitmap = returnValue.bitmap;
                            POD_PictureBase64 = Base64.encodeToString(returnValue.bytes, Base64.NO_WRAP);

                        }
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
                    }
                }
                // Runs on cancel too, so the highlights and the Save button always reflect the
                // current state.
                checkRequiredValues();
            });
    /**
     * The camera writes straight into the file passed as EXTRA_OUTPUT, so the result carries no
     * data and the picture is read from imageFilePath.
     */
    ActivityResultLauncher<Intent> getPictureFromCameraResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                int resultCode = activityResult.getResultCode();
                if (resultCode == RESULT_OK) {
                    bitmap = null;
                    String imageString = "";
                    if (!TextUtils.isEmpty(imageFilePath)) {
                        imageString = imageFilePath;
                    }
                    Camera.ReSizedBitmap returnValue = null;
                    // With no stored path nothing is resized and the earlier picture, if any,
                    // stays in place.
                    if (!TextUtils.isEmpty(imageString)) {
                        returnValue = Camera.CreateResizedBitmapFromCamera(imageString);
                    }
                    if (returnValue != null) {
                        bitmap = returnValue.bitmap;
                        POD_PictureBase64 = Base64.encodeToString(returnValue.bytes, Base64.NO_WRAP);
                    }
                }
                checkRequiredValues();
            });
    /**
     * The signature screen returns its result in the "signature" extra; a result without extras
     * clears the signature to "".
     */
    ActivityResultLauncher<Intent> getSignatureResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                int resultCode = activityResult.getResultCode();
                Intent data = activityResult.getData();
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Bundle b = data.getExtras();
                        signatureString = b == null ? "" : b.getString("signature");
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
                    }
                }
                checkRequiredValues();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back asks for confirmation; Yes finishes without setResult, so the caller gets the
        // default cancelled result and nothing is saved.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProofOfDelivery.this);
                alertDialog.setTitle(getString(R.string.warning));
                alertDialog.setMessage(getString(R.string.end_without_save));
                alertDialog.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> finish());
                alertDialog.setNegativeButton(getString(R.string.btn_no), (dialog, id) -> {
                });
                alertDialog.show();
            }
        });

        binding = ProofofdeliverylayoutBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        mainPodSpinner = binding.selectMainPodSpinner;
        subPodSpinner = binding.selectSubPodSpinner;
        // Each of the three text fields re-runs validation after every edit, which updates its
        // highlight and the Save button.
        binding.etPrintedname.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void afterTextChanged(Editable editable) {
                checkRequiredValues();
            }
        });
        binding.etRemark.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void afterTextChanged(Editable editable) {
                checkRequiredValues();
            }
        });
        binding.etComment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) { }
            public void afterTextChanged(Editable editable) {
                checkRequiredValues();
            }
        });
        // The button is enabled only while checkRequiredValues finds every required value present.
        binding.btnPodSave.setOnClickListener(v -> savePODAPI());
        binding.tvPODAddImage.setOnClickListener(v -> {
            // Camera permission is requested even when the gallery setting is on, because the
            // chooser also offers the camera; a grant continues in onRequestPermissionsResult.
            String[] PERMISSIONS = { Manifest.permission.CAMERA};
            if (!mainActivity.hasPermissions(PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, MainActivity.CAMERA_PERMISSION_POD);
            } else if (MainActivity.getAppSettings().selectFromGallery) {
                selectImageOrGallery();
            } else {
                getImageWithCamera();
            }

            // Long click to reset the image
            binding.tvPODAddImage.setOnLongClickListener(v1 -> {
                // A long press with no picture still returns true, which consumes the event so no
                // click follows.
                if (!TextUtils.isEmpty(POD_PictureBase64)) {
                    try {
                        final CharSequence[] choose = {getString(R.string.remove_image), getString(R.string.cancel)};
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProofOfDelivery.this);
                        alertDialog.setItems(choose, (dialog, which) -> {
                            if (which == 0) {
                                // Only the encoded picture is cleared; the bitmap stays until
                                // onDestroy recycles it.
                                POD_PictureBase64 = null;
                            } else if (which == 1) {
                                dialog.dismiss();
                            }

                            checkRequiredValues();
                        });
                        alertDialog.show();
                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
                    }
                }
                return true;
            });

        });
        // Unlike Back, Cancel finishes without asking for confirmation.
        binding.btnPodCancel.setOnClickListener(v -> finish());
        // Defaults must be loaded first, because building the main spinner reads CUS_DefaultPOT
        // and the lock flag.
        setDefaultValues();
        createProofOfDeliveryTypesSpinner();

        // Clears text values and a sub-type that may be left in the static field by an earlier
        // instance; the main type is set when the spinner reports its selection.
        descriptionString = commentString = clearTextNameString = "";
        selectedSubPodType = null;
    }

    @Override
    protected void onDestroy() {
        // Recycling frees the bitmap's pixel memory; clearing binding makes late callbacks return
        // at the guard in checkRequiredValues.
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
            }
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 4 comes from the image click handler.
        if (requestCode == MainActivity.CAMERA_PERMISSION_POD && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (MainActivity.getAppSettings().selectFromGallery) {
                selectImageOrGallery();
            } else {
                getImageWithCamera();
            }
        }
    }

    /**
     * Shows a chooser whose item positions map to camera (0), gallery (1) and cancel (2).
     */
    private void selectImageOrGallery() {
        try {
            final CharSequence[] choose = {getString(R.string.picture_use_camera), getString(R.string.picture_use_gallery), getString(R.string.cancel)};
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProofOfDelivery.this);
            alertDialog.setTitle(getString(R.string.add_image));
            alertDialog.setItems(choose, (dialog, which) -> {
                if (which == 0) {
                    dialog.dismiss();
                    getImageWithCamera();
                } else if (which == 1) {
                    dialog.dismiss();
                    // ACTION_PICK over external images; the chosen URI comes back through the
                    // gallery launcher.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    getPictureFromGalleryResultLauncher.launch(intent);
                } else if (which == 2) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), Log.getStackTraceString(e));
        }
    }

    /**
     * If the temporary file cannot be created the error is only logged and the camera is not
     * started.
     */
    public void getImageWithCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            Log.e(getClass().getSimpleName(), Log.getStackTraceString(ex));
        }
        if (photoFile != null) {
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            Uri photoURI = FileProvider.getUriForFile(mainActivity, "com.evvatro.terminal.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            getPictureFromCameraResultLauncher.launch(takePictureIntent);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // Files go to the app-specific Pictures folder on external storage, which needs no storage
        // permission.
        File storageDir = mainActivity.getExternalFilesDir( Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The absolute path is stored for the camera result callback.
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    private void setDefaultValues() {
        // Requires a non-empty scan result list; only the first order item's customer settings are
        // used.
        OrderItem orderItem = ProofOfDelivery.terminalScanResultList.get(0).orderItem;
        this.CUS_DefaultPOT = orderItem.CUS_DefaultPOT;
        // Example: with CUS_DefaultPOT 0 and types A (POT_Default false) then B (POT_Default true,
        // POT_Id 7), the loop stops at B and the default becomes 7. If no type is flagged it stays
        // 0 and the spinner falls back to position 0.
        if (this.CUS_DefaultPOT == 0) {
            for (ProofOfDeliveryType type : proofOfDeliveryTypeList) {
                if (type.POT_Default) {
                    this.CUS_DefaultPOT = type.POT_Id;
                    break;
                }
            }
        }
        this.CUS_PodNameAlwaysOptional = orderItem.CUS_PodNameAlwaysOptional;
        this.CUS_PodSignatureAlwaysOptional = orderItem.CUS_PodSignatureAlwaysOptional;
        this.CUS_PodRemarkAlwaysOptional = orderItem.CUS_PodRemarkAlwaysOptional;
        this.CUS_PodCommentAlwaysOptional = orderItem.CUS_PodCommentAlwaysOptional;
        this.CUS_PodPictureAlwaysOptional = orderItem.CUS_PodPictureAlwaysOptional;
        this.CUS_PodLockMainPodType = orderItem.CUS_PodLockMainPodType;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Must be called before the activity is started. Both lists are kept by reference, and any
     * signature from an earlier POD is cleared.
     */
    public static void loadDefaultPodTypes(List<ProofOfDeliveryType> proofOfDeliveryTypeList_, List<TerminalScanResult> terminalScanResultList_) {
        terminalScanResultList = terminalScanResultList_;
        proofOfDeliveryTypeList = proofOfDeliveryTypeList_;


        // Clear old data if there is any
        signatureString = "";
        GetSignature.clearPathAndSignature();
    }

    /**
     * Lists only main types (POT_Id_Main 0). selItem counts positions among main types only. For
     * example, types [main 1, sub 5 of 1, main 2] with default 2 give selItem 1. With no match,
     * position 0 is selected.
     */
    private void createProofOfDeliveryTypesSpinner() {
        List<String> spinnerList = new ArrayList<>();
        mainProofOfDeliveryTypeList = new ArrayList<>();
        int selItem = 0;
        int cntr = 0;
        for (ProofOfDeliveryType type : proofOfDeliveryTypeList) {
            if (type.POT_Id_Main == 0) {
                spinnerList.add(type.POT_Name);
                mainProofOfDeliveryTypeList.add(type);
                if (type.POT_Id == this.CUS_DefaultPOT) selItem = cntr;
                cntr++;
            }
        }
        ArrayAdapter<String> mainPodAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerList);
        mainPodSpinner.setAdapter(mainPodAdapter);
        mainPodSpinner.setSelection(selItem);

        mainPodSpinner.setEnabled(CUS_PodLockMainPodType ? false : true);
        // The spinner reports its initial selection after layout, so this listener still receives
        // it and builds the first sub-type list.
        mainPodSpinner.setOnItemSelectedListener(new podSelectedListener());
    }

    /**
     * On each main selection, rebuilds the sub-type list from types whose POT_Id_Main is the
     * selected id, but only when the main type has POT_ShowSubPodTypes. Otherwise the list stays
     * empty and the sub spinner is hidden.
     */
    public class podSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
            // The sub-type is cleared so validation never mixes a sub-type from a previously
            // selected main type.
            selectedMainPodType = null;
            selectedSubPodType = null;
            selectedMainPodType = mainProofOfDeliveryTypeList.get(pos);

            subProofOfDeliveryTypeList = new ArrayList<>();
            if (selectedMainPodType.POT_ShowSubPodTypes) {
                for (ProofOfDeliveryType type : proofOfDeliveryTypeList) {
                    // A type whose POT_Id_Main equals its own POT_Id is left out, so a main type
                    // is never offered as its own sub-type.
                    if (type.POT_Id_Main == selectedMainPodType.POT_Id && selectedMainPodType.POT_Id != type.POT_Id) {
                        subProofOfDeliveryTypeList.add(type);
                    }
                }

                // Add optional first item
                if (!selectedMainPodType.POT_RequireSubPodTypes) {
                    ProofOfDeliveryType optionalType = new ProofOfDeliveryType();
                    optionalType.POT_Id = 0;
                    optionalType.POT_Name = "";
                    subProofOfDeliveryTypeList.add(0, optionalType);
                }
            }
            createSubProofOfDeliveryTypesSpinner();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    /**
     * A non-empty list is shown with position 0 selected, and its listener triggers validation. An
     * empty list is hidden, and no selection event will come, so validation is called directly.
     */
    private void createSubProofOfDeliveryTypesSpinner() {
        List<String> spinnerList = new ArrayList<>();

        for (ProofOfDeliveryType type : subProofOfDeliveryTypeList) {
            spinnerList.add(type.POT_Name);
        }
        if (!spinnerList.isEmpty()) {
            ArrayAdapter<String> podSubAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerList);
            subPodSpinner.setAdapter(podSubAdapter);
            subPodSpinner.setSelection(0);
            subPodSpinner.setOnItemSelectedListener(new podSubSelectedListener());
            subPodSpinner.setVisibility(View.VISIBLE);
            binding.tvSelectSubType.setVisibility(View.VISIBLE);
        } else {
            ArrayAdapter<String> podSubAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerList);
            subPodSpinner.setAdapter(podSubAdapter);
            subPodSpinner.setOnItemSelectedListener(new podSubSelectedListener());
            subPodSpinner.setVisibility(View.GONE);
            binding.tvSelectSubType.setVisibility(View.GONE);
            checkRequiredValues();
        }
    }

    /**
     * Maps the blank optional entry (id 0, empty name) back to null, so validation and save treat
     * it as no sub-type.
     */
    public class podSubSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
            selectedSubPodType = subProofOfDeliveryTypeList.get(pos);
            if (selectedSubPodType.POT_Id == 0 && TextUtils.isEmpty(selectedSubPodType.POT_Name)) {
                selectedSubPodType = null;
            }
            checkRequiredValues();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            checkRequiredValues();
        }
    }

    /**
     * Takes the rules from the sub-type if one is chosen, else from the main type. A field is
     * required only when the type marks it mandatory and the matching AlwaysOptional flag is
     * false. Missing required fields turn yellow, all others white, and Save is enabled only if
     * none is missing. Example: the main type requires a name, the chosen sub-type does not, and
     * the customer flag is false, so the name is optional.
     */
    private void checkRequiredValues() {
        // Guards callbacks that arrive after onDestroy has cleared the binding.
        if (binding == null) return;
        ProofOfDeliveryType podPerLvl = selectedMainPodType;
        if (selectedSubPodType != null) {
            podPerLvl = selectedSubPodType;
        }

        // Get texts values
        try {
            // Caches the current texts; savePODAPI sends these cached values, not the live fields.
            descriptionString = binding.etRemark.getText().toString();
            commentString = binding.etComment.getText().toString();
            clearTextNameString = binding.etPrintedname.getText().toString();
        } catch (Exception exc) {
            Log.e(getClass().getSimpleName(), Log.getStackTraceString(exc));
        }

        boolean save = true;
        // Validate SubPodTypes
        if (selectedMainPodType.POT_RequireSubPodTypes && selectedSubPodType == null) {
            save = false;
            binding.tvSelectSubType.setBackgroundColor(Color.YELLOW);
        } else {
            binding.tvSelectSubType.setBackgroundColor(Color.WHITE);
        }
        // Validate the Pod Name
        if (!CUS_PodNameAlwaysOptional && podPerLvl.POT_NameMandatory) {
            if (clearTextNameString.isEmpty()) {
                save = false;
                binding.etPrintedname.setBackgroundColor(Color.YELLOW);
            } else {
                binding.etPrintedname.setBackgroundColor(Color.WHITE);
            }
        } else {
            binding.etPrintedname.setBackgroundColor(Color.WHITE);
        }

        // Validate the remark
        if (!CUS_PodRemarkAlwaysOptional && podPerLvl.POT_RemarkMandatory) {
            if (descriptionString.isEmpty()) {
                save = false;
                binding.etRemark.setBackgroundColor(Color.YELLOW);
            } else {
                binding.etRemark.setBackgroundColor(Color.WHITE);
            }
        } else {
            binding.etRemark.setBackgroundColor(Color.WHITE);
        }

        // Validate the Comment
        if (!CUS_PodCommentAlwaysOptional && podPerLvl.POT_CommentMandatory) {
            if (commentString.isEmpty()) {
                save = false;
                binding.etComment.setBackgroundColor(Color.YELLOW);
            } else {
                binding.etComment.setBackgroundColor(Color.WHITE);
            }
        } else {
            binding.etComment.setBackgroundColor(Color.WHITE);
        }

        // Validate the picture
        if (!CUS_PodPictureAlwaysOptional && podPerLvl.POT_PictureMandatory ) {
            if (TextUtils.isEmpty(POD_PictureBase64)) {
                save = false;
                binding.tvPODAddImage.setBackgroundColor(Color.YELLOW);
            } else {
                binding.tvPODAddImage.setBackgroundColor(Color.WHITE);
            }
        } else {
            binding.tvPODAddImage.setBackgroundColor(Color.WHITE);
        }
        // Validate the ProofOfDelivery Signature
        if (!CUS_PodSignatureAlwaysOptional && podPerLvl.POT_SignatureMandatory) {
            if (signatureString.isEmpty()) {
                save = false;
                // The signature field only shows an OK text when a signature exists; the signature
                // itself lives in signatureString.
                binding.etSignature.setText("");
                binding.etSignature.setBackgroundColor(Color.YELLOW);
            } else {
                binding.etSignature.setText(getString(R.string.btn_ok));
                binding.etSignature.setBackgroundColor(Color.WHITE);
            }
        } else {
            // When a signature is not required, the OK text still shows whether one was captured,
            // without highlighting.
            if (!signatureString.isEmpty()) {
                binding.etSignature.setText(getString(R.string.btn_ok));
            } else {
                binding.etSignature.setText("");
            }
            binding.etSignature.setBackgroundColor(Color.WHITE);
        }
        binding.btnPodSave.setEnabled(save);
    }

    /**
     * Builds an HTML summary for the signature screen. In package scan mode, load carriers are
     * listed one by one and counted. With one scan row, every result counts its packages scanned
     * here and adds an order line. Otherwise packages are counted once per PAC_Id and orders
     * listed once per DEL_Id. In freight bill mode, distinct freight bills are counted and listed.
     */
    public void getSignature(View v) {
        int totalPackages = 0;
        int loadcarriers = 0;
        ArrayList<Integer> packageIds = new ArrayList<>();
        ArrayList<String> freightBills = new ArrayList<>();
        ArrayList<Integer> orderIds = new ArrayList<>();

        StringBuilder orderIdsAdresBuilder = new StringBuilder();
        StringBuilder freightBillsBuilder = new StringBuilder();

        int freightBillCount = 0;
        if (ScanningSettings.selectedScanType == Enums.ScanType.Package) {
            for (TerminalScanResult freightBillItem : terminalScanResultList) {
                if (freightBillItem.isLoadCarrier() ) {
                    loadcarriers++;
                    orderIdsAdresBuilder.append("<b>");
                    orderIdsAdresBuilder.append(getString(R.string.loadcarrier));
                    orderIdsAdresBuilder.append("</b> : ");
                    orderIdsAdresBuilder.append(freightBillItem.LCA_LoadCarrier.LCA_ReferenceId);
                    orderIdsAdresBuilder.append("<br>");
                } else {
                    if (MainActivity.isOneScanRowEnabled()) {
                        // Counts only the packages of the first delivery that were scanned here;
                        // an order line is added for each result without removing duplicates.
                        for (OrderItem.PackageScanStatus packageScanStatus : freightBillItem.Deliveries.get(0).PackageScanStatuses) {
                            if (packageScanStatus.IsScannedHere) {
                                totalPackages++;
                            }
                        }
                        orderIdsAdresBuilder.append("<b>");
                        orderIdsAdresBuilder.append(getString(R.string.order_id));
                        orderIdsAdresBuilder.append("</b> ");
                        orderIdsAdresBuilder.append(freightBillItem.orderItem.DEL_Id);
                        orderIdsAdresBuilder.append("<b> ");
                        orderIdsAdresBuilder.append(getString(R.string.from));
                        orderIdsAdresBuilder.append("</b> ");
                        orderIdsAdresBuilder.append(freightBillItem.orderItem.ADR_AddrLine1From);
                        orderIdsAdresBuilder.append("<br>");
                    } else {
                        // Example: results for package 10 of order 1, package 11 of order 1 and
                        // package 10 again count 2 packages and list order 1 once.
                        if (!packageIds.contains(freightBillItem.PAC_Package.PAC_Id)) {
                            packageIds.add(freightBillItem.PAC_Package.PAC_Id);
                            totalPackages++;
                            if (!orderIds.contains(freightBillItem.orderItem.DEL_Id)) {
                                orderIdsAdresBuilder.append("<b>");
                                orderIdsAdresBuilder.append(getString(R.string.order_id));
                                orderIdsAdresBuilder.append("</b> ");
                                orderIdsAdresBuilder.append(freightBillItem.orderItem.DEL_Id);
                                orderIdsAdresBuilder.append("<b> ");
                                orderIdsAdresBuilder.append(getString(R.string.from));
                                orderIdsAdresBuilder.append("</b> ");
                                orderIdsAdresBuilder.append(freightBillItem.orderItem.ADR_AddrLine1From);
                                orderIdsAdresBuilder.append("<br>");
                                orderIds.add(freightBillItem.orderItem.DEL_Id);
                            }
                        }
                    }
                }
            }

            // The package and load carrier counts are written only when non-zero, but the line
            // break and the order lines always follow.
            if (totalPackages > 0) {
                freightBillsBuilder.append(totalPackages);
                freightBillsBuilder.append(" <b>");
                freightBillsBuilder.append(getString(R.string.packagesMultiple));
                freightBillsBuilder.append("</b> ");
            }
            if (loadcarriers > 0) {
                freightBillsBuilder.append(loadcarriers);
                freightBillsBuilder.append(" <b>");
                freightBillsBuilder.append(getString(R.string.loadcarrier));
                freightBillsBuilder.append("</b> ");
            }
            freightBillsBuilder.append("<br>");
            freightBillsBuilder.append(orderIdsAdresBuilder);
        } else {
            for (TerminalScanResult freightBillItem : terminalScanResultList) {
                // Freight bills are compared by DEL_FreightBill value, so repeated scans of one
                // bill count once.
                if (!freightBills.contains(freightBillItem.orderItem.DEL_FreightBill)) {
                    freightBills.add(freightBillItem.orderItem.DEL_FreightBill);
                    freightBillCount++;
                    orderIdsAdresBuilder.append(freightBillItem.orderItem.DEL_FreightBill);
                    orderIdsAdresBuilder.append("<b> ");
                    orderIdsAdresBuilder.append(getString(R.string.from));
                    orderIdsAdresBuilder.append("</b> ");
                    orderIdsAdresBuilder.append(freightBillItem.orderItem.ADR_AddrLine1From);
                    orderIdsAdresBuilder.append("<br>");
                }
            }
            freightBillsBuilder.append("<b>");
            freightBillsBuilder.append(getString(R.string.nrOfFreightbills));
            freightBillsBuilder.append("</b> ");
            freightBillsBuilder.append(freightBillCount);
            freightBillsBuilder.append("<br>");
            freightBillsBuilder.append(orderIdsAdresBuilder);
        }
        // The summary goes in the "packageinfo" extra; the captured signature returns through
        // getSignatureResultLauncher.
        Intent intent = new Intent(this, GetSignature.class);
        intent.putExtra("packageinfo", freightBillsBuilder.toString());
        getSignatureResultLauncher.launch(intent);

    }

    /**
     * Shows a modal progress dialog that cannot be cancelled, builds the request for the current
     * scan type, and posts it. Retry re-enters this method and rebuilds the request from the
     * current fields. No finishes without a result, and success sets RESULT_OK and finishes.
     */
    private void savePODAPI() {
        // Save Proof of Delivery at the service
        final ProgressDialog ringProgressDialog = ProgressDialog.show(ProofOfDelivery.this, getString(R.string.save), getString(R.string.please_wait), true, false);

        // Resource type id is the SCO_Id of the vehicle or driver, chosen by the master resource
        // type, and stays 0 for any other type.
        int resourceTypeId = 0;
        if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Vehicle) {
            resourceTypeId = ScanningSettings.getSelectedVehicle().getSCO_Id();
        } else if (ScanningSettings.getMasterResourcetype() == Enums.ResourceType.Driver) {
            resourceTypeId = ScanningSettings.getSelectedDriver().getSCO_Id();
        }
        if (ScanningSettings.selectedScanType == Enums.ScanType.FreightBill) {
            PodSaveAllShipmentScanProofOfDeliveryParameters podSaveAllShipmentScanProofOfDeliveryParameters = new PodSaveAllShipmentScanProofOfDeliveryParameters(
                    terminalScanResultList.get(0).orderItem.OFF_Id,
                    selectedMainPodType.POT_Id,
                    selectedSubPodType == null ? 0 : selectedSubPodType.POT_Id,
                    Util.getOffIdResource(),
                    ScanningSettings.getSelectedDriver().getId(),
                    ScanningSettings.getSelectedVehicle().getId(),
                    resourceTypeId,
                    clearTextNameString == null ? "" : clearTextNameString,
                    descriptionString == null ? "" : descriptionString,
                    commentString == null ? "" : commentString,
                    signatureString == null ? "" : signatureString,
                    POD_PictureBase64 == null ? "" : POD_PictureBase64);
            ArrayList<Integer> shipmentIds = new ArrayList<>();
            for (TerminalScanResult freightBillItem : terminalScanResultList) {
                // Only the first freight bill scan id of each result is sent.
                shipmentIds.add(freightBillItem.FreightBillScanIds.get(0));
            }
            podSaveAllShipmentScanProofOfDeliveryParameters.setShipmentScanIds(shipmentIds);

            API.callAPI((data, error) -> {
                ringProgressDialog.dismiss();
                // An error is delivered in the data argument as a VolleyError; any other response
                // must be a ShipmentPOD, and a false SaveResult is treated like an error.
                if (data instanceof VolleyError || !((ShipmentPOD) data).SaveResult) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProofOfDelivery.this);
                    alertDialog.setTitle(getString(R.string.warning));
                    alertDialog.setMessage(getString(R.string.failed_to_save_try_again));
                    alertDialog.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> savePODAPI());
                    alertDialog.setNegativeButton(getString(R.string.btn_no), (dialog, id) -> finish());
                    alertDialog.show();
                } else {
                    Toast.makeText(ProofOfDelivery.this, getString(R.string.pod_saved_successfully), Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, API.token, "Pod/SaveAllShipmentScanProofOfDelivery/", ProofOfDelivery.mainActivity.getBaseContext(), podSaveAllShipmentScanProofOfDeliveryParameters, PodSaveAllShipmentScanProofOfDeliveryParameters.class, ShipmentPOD.class, 20);
        } else {
            PodSaveAllPackageScanProofOfDeliveryParameters podSaveAllPackageScanProofOfDeliveryParameters = new PodSaveAllPackageScanProofOfDeliveryParameters(
                    terminalScanResultList.get(0).orderItem.OFF_Id,
                    selectedMainPodType.POT_Id,
                    selectedSubPodType == null ? 0 : selectedSubPodType.POT_Id,
                    Util.getOffIdResource(),
                    ScanningSettings.getSelectedDriver().getId(),
                    ScanningSettings.getSelectedVehicle().getId(),
                    resourceTypeId,
                    clearTextNameString == null ? "" : clearTextNameString,
                    descriptionString == null ? "" : descriptionString,
                    commentString == null ? "" : commentString,
                    signatureString == null ? "" : signatureString,
                    POD_PictureBase64 == null ? "" : POD_PictureBase64);

            ArrayList<Integer> packageIds = new ArrayList<>();
            for (TerminalScanResult freightBillItem : terminalScanResultList) {
                // Every package scan id of every result is sent, in result order.
                packageIds.addAll(freightBillItem.PackageScanIds);
            }
            ArrayList<Integer> unknownPackagIds = new ArrayList<>();
            // The unknown-package list always holds one entry of 0.
            unknownPackagIds.add(0);
            podSaveAllPackageScanProofOfDeliveryParameters.setUnknownPackageScanIds(unknownPackagIds);
            podSaveAllPackageScanProofOfDeliveryParameters.setPackageScanIds(packageIds);

            API.callAPI((data, error) -> {
                ringProgressDialog.dismiss();
                // Same handling as the shipment branch, with the response read as a PackagePOD.
                if (data instanceof VolleyError || !((PackagePOD) data).SaveResult) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProofOfDelivery.this);
                    alertDialog.setTitle(getString(R.string.warning));
                    alertDialog.setMessage(getString(R.string.failed_to_save_try_again));
                    alertDialog.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> savePODAPI());
                    alertDialog.setNegativeButton(getString(R.string.btn_no), (dialog, id) -> finish());
                    alertDialog.show();
                } else {
                    Toast.makeText(ProofOfDelivery.this, getString(R.string.pod_saved_successfully), Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, API.token, "Pod/SaveAllPackageScanProofOfDelivery/", ProofOfDelivery.mainActivity.getBaseContext(), podSaveAllPackageScanProofOfDeliveryParameters, PodSaveAllPackageScanProofOfDeliveryParameters.class, PackagePOD.class, 20);
        }
    }
}
