/*
 * Lets the user set the webservice address by typing it, reading it from a picked text file, or
 * scanning a QR code with the camera activity or a built-in scanner. The screen also offers a
 * choice between camera and Bluetooth scanning, export of a scanner profile on some device types,
 * the app version and a link to the system app settings. The file, built-in-scanner and camera
 * paths all write the address into the same text field. The file and built-in-scanner paths also
 * save it, clear the stored login and switch to the placeholder fragment; the camera path only
 * fills the field, and Save stores it. Callbacks can arrive after the view is gone, so each one
 * checks the view binding for null before touching it.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.evvatro.terminal.databinding.FragmentSettingsBinding;
import com.evvatro.terminal.scanning.NewlandNFT10.NewlandNFT10;
import com.evvatro.terminal.scanning.Scanner.Scanner;
import com.evvatro.terminal.utility.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implementing the scanner listener lets a built-in scanner deliver barcodes through
 * onNewScannerIntent.
 */
public class SettingsFragment extends Fragment implements Scanner.OnBarcodeScannedListener {
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }
    /**
     * Valid only between onCreateView and onDestroyView; result callbacks check it for null.
     */
    private FragmentSettingsBinding binding;
    /**
     * Set in onAttach by casting the context, so hosting this fragment in any activity other than
     * MainActivity throws ClassCastException.
     */
    MainActivity mainActivity;
    Context mContext;
    Scanner scanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Only the NewlandNFT10 type gets a scanner here; a new one is created on each resume and
        // dropped on pause.
        if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10) {
            scanner = new NewlandNFT10(mainActivity, this);
            scanner.activate();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
        mainActivity = (MainActivity) context;

    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is cleared after pausing, so onStop and onDestroy find it null after a normal
        // pause.
        if (scanner != null) {
            scanner.onPause();
            scanner = null;
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if (scanner != null) {
            scanner.onPause();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //Release the scanner (if active)
        if (scanner != null) {
            scanner.deactivate();
            scanner.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        mainActivity.setTitleAndRefreshNavigationAdapter(getString(R.string.action_settings), true);
        binding.etWebserviceAddress.setText(MainActivity.getWebserviceAddress());
        binding.btnWsSave.setOnClickListener(view-> {
            // The address is saved before the emptiness check, so an empty field is still written,
            // and the user stays here with a toast.
            mainActivity.WriteSharedPreferenceString("webserviceadress", binding.etWebserviceAddress.getText().toString());
            if (!TextUtils.isEmpty(binding.etWebserviceAddress.getText())) {
                GoBackToPreviousFragment();
            }
            else {
                Toast.makeText(mainActivity, getString(R.string.no_webservice), Toast.LENGTH_LONG).show();
            }
        });
        binding.btnWsScanQr.setOnClickListener(view-> {
                // Built-in scanner devices only get a hint to use their scanner, and PanasonicFZN1
                // also exports its profile; all other types open the camera QR scan.
                if (MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1) {
                    Toast.makeText(mainActivity, R.string.use_builtin_scanner, Toast.LENGTH_LONG).show();
                    writeDataWedgeConfiguration();
                }
                else if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10) {
                    Toast.makeText(mainActivity, R.string.use_builtin_scanner, Toast.LENGTH_LONG).show();
                }
                else {
                    scanSettingsQRCode();
                }
            });
        // The picker is limited to openable text documents; the chosen file is handled by
        // getWebserviceAddressResultLauncher.
        binding.btnWsReadfromfile.setOnClickListener(view-> getWebserviceAddressResultLauncher.launch(
                new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .setType("text/*")
                        .addCategory(Intent.CATEGORY_OPENABLE)));

        binding.btnWsCancel.setOnClickListener(view-> {
            // Cancel checks the stored address rather than the field text, so the screen can't be
            // left until some address has been saved.
            if (!TextUtils.isEmpty(MainActivity.getWebserviceAddress())) {
                GoBackToPreviousFragment();
            } else {
                Toast.makeText(mainActivity, getString(R.string.no_webservice), Toast.LENGTH_LONG).show();
            }
        });
        // The profile export row appears only for TC55, PanasonicFZN1 and TC56.
        if (MainActivity.scannerType == Scanner.ScannerType.TC55 || MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1 || MainActivity.scannerType == Scanner.ScannerType.TC56) {
            binding.llWedge.setVisibility(View.VISIBLE);
        } else {
            binding.llWedge.setVisibility(View.GONE);
        }

        binding.btnWedge.setOnClickListener(view-> writeDataWedgeConfiguration());

        if (!MainActivity.LoggedIn) {
            binding.btnWsSave.setVisibility(View.VISIBLE);
            binding.btnWsScanQr.setVisibility(View.VISIBLE);
            binding.btnWsReadfromfile.setVisibility(View.VISIBLE);
        } else {
            // Once logged in, the address field is read-only.
            binding.etWebserviceAddress.setEnabled(false);
        }

        // The scanner radio group is shown only for the Camera and Bluetooth types. A change
        // stores "scanwithcamera", and setScannerType then applies it; every other type forces
        // that preference to false.
        if (MainActivity.scannerType == Scanner.ScannerType.Camera || MainActivity.scannerType == Scanner.ScannerType.BluetoothScanner) {
            int checkedRadioButton = MainActivity.getScanWithCamera()?R.id.rbCameraScanner:R.id.rbBlueToothScanner;
            binding.rgSelectScanner.check(checkedRadioButton);
            binding.rgSelectScanner.setOnCheckedChangeListener((radioGroup, i) -> {
                if (i == R.id.rbBlueToothScanner) {
                    mainActivity.WriteSharedPreferenceBoolean("scanwithcamera", false);
                } else if (i == R.id.rbCameraScanner) {
                    mainActivity.WriteSharedPreferenceBoolean("scanwithcamera", true);
                }
                mainActivity.setScannerType();
            });
        } else {
            binding.llChangeScanner.setVisibility(View.GONE);
            mainActivity.WriteSharedPreferenceBoolean("scanwithcamera", false);
        }

        //Show the app version
        PackageInfo pInfo;
        String version;

        try {
            pInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
            // A null package info shows an empty version; NameNotFoundException leaves the text
            // view as the layout set it.
            version = pInfo == null ? "" : pInfo.versionName;
            binding.tvAppVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.btnAppSettings.setOnClickListener(view -> {
            // To open the app settings
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI with this app's name makes the system open this app's details page.
            Uri uri = Uri.fromParts("package", mainActivity.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void writeDataWedgeConfiguration() {

        // On TC56 the Zebra config call is tried first; if it returns true nothing else runs,
        // otherwise the file export below runs.
        if (MainActivity.scannerType == Scanner.ScannerType.TC56 ) {
            if (Util.setZebraDataWedgeConfig(mContext)) return;
        }
        // The permission request is asynchronous, so the profile file is written right after it
        // whatever the user later answers.
        int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            getUserPermissionToWriteToExternalStorage();
        }
        if (MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1) {
            Util.WritePanasonicFZN1ProfileDBToImportDirectory(MainActivity.scannerType, getActivity());
        }
        else {
            Util.WriteDataWedgeFileToAutoimportDirectory(MainActivity.scannerType, getActivity());
        }
    }

    /**
     * Result launchers are registered as field initializers because registerForActivityResult must
     * be called before the fragment is created.
     */
    ActivityResultLauncher<Intent> getWebserviceAddressResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent resultData = result.getData();
                    if (resultData != null) {
                        try {
                            Uri uri = resultData.getData();
                            String fileContent = readTextFromUri(mContext, uri);
                            // The address is the text between the first opening and closing
                            // wsaddress tags. For example, "x<wsaddress> host:8080 </wsaddress>"
                            // gives " host:8080 ", trimmed to "host:8080". A missing closing tag
                            // makes substring throw, and the catch below swallows it.
                            if (!TextUtils.isEmpty(fileContent) && fileContent.contains("<wsaddress>")) {
                                final String wsTag = "<wsaddress>";
                                String webserviceaddress = fileContent.substring(fileContent.indexOf(wsTag) + wsTag.length(), fileContent.indexOf("</wsaddress>"));
                                if (binding != null && !TextUtils.isEmpty(webserviceaddress)) {
                                    binding.etWebserviceAddress.setText(webserviceaddress.trim());
                                    // A new address invalidates the saved credentials, so user
                                    // name, password and remember-me are reset before moving to
                                    // the placeholder fragment.
                                    mainActivity.WriteSharedPreferenceString("webserviceadress", webserviceaddress.trim());
                                    mainActivity.WriteSharedPreferenceString("UserName", "");
                                    mainActivity.WriteSharedPreferenceString("PassWord", "");
                                    mainActivity.WriteSharedPreferenceBoolean("rememberme", false);
                                    MainActivity.PlaceholderFragment fragment = MainActivity.PlaceholderFragment.newInstance();
                                    mainActivity.switchFragment(fragment);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
    );
    /**
     * Takes barcodes from a built-in scanner. Removing the fixed configuration URL prefix means
     * both a bare address and a prefixed URL yield the address. Any exception is swallowed, so a
     * bad scan changes nothing.
     */
    public void getSettingsFromQRCode(String wsaddress) {
        try {
            if (!TextUtils.isEmpty(wsaddress)) {
                String qr = wsaddress.replace("http://www.vendor.example/terminalconfiguration/", "");
                if (binding != null && !TextUtils.isEmpty(qr)) {
                    binding.etWebserviceAddress.setText(qr.trim());
                    mainActivity.WriteSharedPreferenceString("webserviceadress", qr.trim());
                    mainActivity.WriteSharedPreferenceString("UserName", "");
                    mainActivity.WriteSharedPreferenceString("PassWord", "");
                    mainActivity.WriteSharedPreferenceBoolean("rememberme", false);
                    MainActivity.PlaceholderFragment fragment = MainActivity.PlaceholderFragment.newInstance();
                    mainActivity.switchFragment(fragment);
                }
            }
        }
        catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * Request code 1 is sent with the activity, so the grant result goes to MainActivity and not
     * to this fragment.
     */
    private void getUserPermissionToWriteToExternalStorage(){
        // Check Permissions Now
        if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Display UI and wait for user interaction
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.permission_storage_title)
                    .setMessage(R.string.permission_storage_text)
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> ActivityCompat.requestPermissions(
                            mainActivity,
                            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                            1 ))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(
                    mainActivity,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    1 );
        }
    }

    /**
     * readLine drops line terminators and the lines are joined directly, so "a\nb" becomes "ab"
     * and a tag split across lines still matches. A null stream fails in requireNonNull, and the
     * caller catches the exception.
     */
    private String readTextFromUri(Context context, Uri uri) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        ContentResolver contentResolver = context.getContentResolver();
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(Objects.requireNonNull(inputStream)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * With an empty back stack the activity's back dispatcher handles the exit; otherwise the top
     * entry is popped.
     */
    private void GoBackToPreviousFragment() {
        if (getParentFragmentManager().getBackStackEntryCount() == 0) {
            try {
                mainActivity.getOnBackPressedDispatcher().onBackPressed();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        else {
            getParentFragmentManager().popBackStack();
        }
    }

    ActivityResultLauncher<Intent> getSettingsQRResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            // The result code isn't checked: any returned intent with a SCAN_RESULT extra is used,
            // and only the field is filled.
            Intent resultData = result.getData();
            String wsaddress = "";
            if (resultData != null && resultData.hasExtra("SCAN_RESULT")) {
                wsaddress = resultData.getStringExtra("SCAN_RESULT");
                try {
                    //strip the configuration prefix to only show the Servername:port combination
                    if (!TextUtils.isEmpty(wsaddress)) {
                        wsaddress = wsaddress.replace("http://www.vendor.example/terminalconfiguration/", "");
                    }
                } catch (Exception e) {
                    //Do nothing
                }
                if (binding != null) binding.etWebserviceAddress.setText(wsaddress);
            }
        }
    );

    private void scanSettingsQRCode() {

        String[] permissions = new String[] {
                Manifest.permission.CAMERA
        };

        if (mainActivity.hasPermissions(permissions)){
            Intent intent = new Intent(mContext,BarcodeScannerActivity.class);
            // Formats are passed as enum ordinals; the list holds only QR_CODE, so other barcode
            // types are not accepted.
            ArrayList<Integer> allowedFormats = new ArrayList<>();
            allowedFormats.add(BarcodeFormat.QR_CODE.ordinal());
            intent.putExtra("barcodeFormats",allowedFormats );
            getSettingsQRResultLauncher.launch(intent);
        }
        else {
            // A grant re-enters scanSettingsQRCode, which then launches the scan; a denial does
            // nothing.
            mPermissionResult.launch(Manifest.permission.CAMERA);
        }
    }
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                if(result) {
                    scanSettingsQRCode();
                }
            }
    );

    @Override
    public void onNewScannerIntent(String barcodeValue) {
        getSettingsFromQRCode(barcodeValue);
    }
}
