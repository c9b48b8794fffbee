/*
 * Lets the user identify a load carrier by typing its reference, scanning with the camera or
 * scanning with a hardware scanner, then looks it up with the GetActiveLoadCarrier API call. A
 * carrier with no packages goes straight to MainActivity through setLoadCarrierItem. A carrier
 * with packages first opens a dialog to keep them or empty the carrier via ResetLoadCarrier, whose
 * result is then passed on. Scanners for TC55, TC56, PanasonicFZN1 and HoneywellCT50 are built
 * once per view, while NewlandNFT10 and DataLogicMemor10 scanners are rebuilt on every resume and
 * dropped on pause.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.evvatro.terminal.data.LoadCarrier;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.databinding.FragmentLoadcarrieritemBinding;
import com.evvatro.terminal.models.LoadCarrierScanGetActiveLoadCarrierParameters;
import com.evvatro.terminal.models.LoadCarrierScanResetLoadCarrierParameters;
import com.evvatro.terminal.scanning.DataLogicMemor10.DataLogicMemor10;
import com.evvatro.terminal.scanning.HoneywellCT50.HoneywellCT50;
import com.evvatro.terminal.scanning.MotorolaTC55.TC55Scanner;
import com.evvatro.terminal.scanning.NewlandNFT10.NewlandNFT10;
import com.evvatro.terminal.scanning.PanasonicFZN1.FZN1Scanner;
import com.evvatro.terminal.scanning.Scanner.Scanner;

public class LoadCarrierItemFragment extends Fragment implements Scanner.OnBarcodeScannedListener {
    /**
     * Starts as an empty LoadCarrier and is replaced by each API response.
     */
    private LoadCarrier selectedLoadCarrierItem;
    private FragmentLoadcarrieritemBinding binding;
    private Scanner scanner;
    private MainActivity mainActivity;
    /**
     * Host context used for the progress and alert dialogs; set in onAttach.
     */
    private Context mContext;

    /**
     * Registered at field initialisation because activity-result launchers must be registered
     * before the fragment is started. Reads the "SCAN_RESULT" extra returned by
     * BarcodeScannerActivity; an empty or missing value leaves the input unchanged.
     */
    ActivityResultLauncher<Intent> getLCA_ReferenceIdResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result != null && result.getData() != null) {
                    String LCA_Reference = result.getData().getStringExtra("SCAN_RESULT");
                    if (!TextUtils.isEmpty(LCA_Reference)) {
                        binding.enterLoadCarrierNumberEditText.setText(LCA_Reference);
                        // The lookup uses the text read back from the field, which now holds the
                        // scanned reference.
                        GetActiveLoadCarrierAPI(binding.enterLoadCarrierNumberEditText.getText().toString());
                    }
                }
            });

    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                // Granting camera permission retries startScanner; a denial does nothing.
                if (result) startScanner();
            });

    public static LoadCarrierItemFragment newInstance() {
        return new LoadCarrierItemFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // For NewlandNFT10 and DataLogicMemor10, scanner is null here after onPause, so only the
        // scanners built in onCreateView are resumed. Those two types get a new activated instance
        // below.
        if (scanner != null) scanner.onResume();

        if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10) {
            scanner = new NewlandNFT10(mainActivity, this);
            scanner.activate();
        } else if (MainActivity.scannerType == Scanner.ScannerType.DataLogicMemor10) {
            scanner = new DataLogicMemor10(mainActivity, this);
            scanner.activate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (scanner != null) scanner.onPause();

        if (MainActivity.scannerType == Scanner.ScannerType.NewlandNFT10 || MainActivity.scannerType == Scanner.ScannerType.DataLogicMemor10) {
            // Dropping these two makes the next onResume create a fresh instance. The other types
            // keep theirs for the life of the view.
            scanner = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scanners kept across pause get onPause again when the fragment stops.
        if (scanner != null) scanner.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.deactivate();
            scanner.destroy();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity fails this cast.
        mainActivity = (MainActivity) context;
        mContext = context;
        mainActivity.setTitleAndRefreshNavigationAdapter(getString(R.string.loadcarrier), true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentLoadcarrieritemBinding.inflate(inflater, container, false);
        selectedLoadCarrierItem = new LoadCarrier();

        binding.loadcarrierScanButton.setOnClickListener(v -> startScanner());

        // add TextChangedListener for the entered number input text and enable btnBatchOk when the length greater than 0.
        binding.enterLoadCarrierNumberEditText.requestFocus();
        // Only the ACTION_DOWN of Enter triggers a lookup, so one key press sends one request, and
        // an empty field sends nothing. Returning false lets the key continue to its default
        // handling.
        binding.enterLoadCarrierNumberEditText.setOnKeyListener((v, keyCode, event) -> {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (binding != null) {
                    try {
                        String LCA_Reference = binding.enterLoadCarrierNumberEditText.getText().toString();
                        if (!TextUtils.isEmpty(LCA_Reference)) {
                            GetActiveLoadCarrierAPI(LCA_Reference);
                        }
                    } catch (Exception e) {

                    }
                }
            }
            return false;
        });
        binding.enterLoadCarrierNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the OK button enabled exactly while the field has text.
                binding.btnBatchOk.setEnabled(binding.enterLoadCarrierNumberEditText.getText().length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        // look up the active load carrier for the entered number
        binding.btnBatchOk.setOnClickListener(v -> {
            if (binding.enterLoadCarrierNumberEditText.getText().length() > 0) {
                GetActiveLoadCarrierAPI(binding.enterLoadCarrierNumberEditText.getText().toString());
            }
        });
        // Cancel passes MenuOption.Home's value to changeFragment to return home.
        binding.btnBatchCancel.setOnClickListener(v -> mainActivity.changeFragment(Enums.MenuOption.Home.getValue()));

        // These device types get their scanner once per view creation. NewlandNFT10 and
        // DataLogicMemor10 are handled in onResume instead.
        if (MainActivity.scannerType == Scanner.ScannerType.TC55 || MainActivity.scannerType == Scanner.ScannerType.TC56) {
            scanner = new TC55Scanner(mainActivity, this);
            scanner.activate();
        } else if (MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1) {
            scanner = new FZN1Scanner(mainActivity, this);
            scanner.activate();
        } else if (MainActivity.scannerType == Scanner.ScannerType.HoneywellCT50) {
            scanner = new HoneywellCT50(mainActivity, this);
            scanner.activate();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onNewScannerIntent(String) checks binding for null because a scan can arrive after the
        // view is gone.
        binding = null;
    }

    private void startScanner() {
        String[] permissions = {Manifest.permission.CAMERA};
        // Without camera permission it asks for it, and the permission callback then calls this
        // method again to launch the camera scan.
        if (mainActivity.hasPermissions(permissions)) {
            Intent intent = new Intent(getActivity().getApplicationContext(), BarcodeScannerActivity.class);
            getLCA_ReferenceIdResultLauncher.launch(intent);
        } else {
            mPermissionResult.launch(Manifest.permission.CAMERA);
        }
    }

    private void GetActiveLoadCarrierAPI(String LCA_ReferenceId) {
        // Indeterminate, non-cancelable progress dialog shown until the response callback
        // dismisses it.
        ProgressDialog loading = ProgressDialog.show(mContext, getString(R.string.please_wait), "", true, false);
        LoadCarrierScanGetActiveLoadCarrierParameters parameter = new LoadCarrierScanGetActiveLoadCarrierParameters(LCA_ReferenceId);
        API.callAPI((response, error) -> {
            loading.dismiss();
            // A VolleyError as the response means the request failed. The user can only
            // acknowledge it, which sets fragmentMode to Welcome and returns to the home menu.
            if (response instanceof VolleyError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.no_connection));
                builder.setMessage(getString(R.string.check_connection));
                builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                    mainActivity.fragmentMode = Enums.FragmentMode.Welcome;
                    mainActivity.changeFragment(Enums.MenuOption.Home.getValue());
                });
                builder.show();
                return;
            }

            selectedLoadCarrierItem = (LoadCarrier) response;
            // Branches on the package count. Zero hands the carrier over directly and any positive
            // count asks the user first. A negative count matches neither branch, so nothing
            // further happens.
            if (selectedLoadCarrierItem.PAC_Count == 0) {
                setLoadCarrierItem(selectedLoadCarrierItem);
            } else if (selectedLoadCarrierItem.PAC_Count > 0) {
                ShowDialogWindowForCurrentCarrier();
            }
        }, API.token, "LoadCarrierScan/GetActiveLoadCarrier/", mContext, parameter, LoadCarrierScanGetActiveLoadCarrierParameters.class,
                LoadCarrier.class, 30);
    }

    private void ShowDialogWindowForCurrentCarrier() {
        // runOnUiThread makes the dialog work run on the main thread whichever thread calls this.
        getActivity().runOnUiThread(() -> {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            dialog.setCancelable(false);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.yes_no_dialog, null);
            dialog.setView(dialogView);

            dialogView.findViewById(R.id.tvHeader).setVisibility(View.GONE);

            String polyText;
            // Counts below 2 pick the singular strings. A count of 1 uses
            // loadcarrier_empty_package and loadcarrier_keep_package, while a count of 3 uses the
            // _packages variants.
            if (selectedLoadCarrierItem.PAC_Count < 2) {
                polyText = getString(R.string.loadcarrier_empty_package, selectedLoadCarrierItem.PAC_Count);
            } else {
                polyText = getString(R.string.loadcarrier_empty_packages, selectedLoadCarrierItem.PAC_Count);
            }
            ((TextView) dialogView.findViewById(R.id.tvText)).setText(String.format("%n%s%n", polyText));

            String okBtnText;
            if (selectedLoadCarrierItem.PAC_Count < 2) {
                okBtnText = getString(R.string.loadcarrier_keep_package);
            } else {
                okBtnText = getString(R.string.loadcarrier_keep_packages);
            }
            Button okBtn = dialogView.findViewById(R.id.btnSave);
            okBtn.setText(okBtnText);
            // Keeping the packages hands the carrier on unchanged.
            okBtn.setOnClickListener(v -> {
                setLoadCarrierItem(selectedLoadCarrierItem);
                dialog.dismiss();
            });

            Button cancelBtn = dialogView.findViewById(R.id.btnCancel);
            cancelBtn.setText(getString(R.string.loadcarrier_empty));
            // Emptying calls ResetLoadCarrier with the same reference, and its response replaces
            // the selection before being handed on.
            cancelBtn.setOnClickListener(v -> {
                ResetActiveLoadCarrierAPI(selectedLoadCarrierItem.LCA_ReferenceId);
                dialog.dismiss();
            });
            dialog.show();
        });
    }

    private void ResetActiveLoadCarrierAPI(String LCA_ReferenceId) {
        ProgressDialog loading = ProgressDialog.show(mContext, getString(R.string.please_wait), "", true, false);
        LoadCarrierScanResetLoadCarrierParameters parameter = new LoadCarrierScanResetLoadCarrierParameters(LCA_ReferenceId);
        API.callAPI((response, error) -> {
            loading.dismiss();
            if (response instanceof VolleyError) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.no_connection));
                builder.setMessage(getString(R.string.check_connection));
                builder.setPositiveButton(getString(R.string.btn_ok), (dialog, which) -> {
                    mainActivity.fragmentMode = Enums.FragmentMode.Welcome;
                    mainActivity.changeFragment(Enums.MenuOption.Home.getValue());
                });
                builder.show();
                return;
            }

            selectedLoadCarrierItem = (LoadCarrier) response;
            // The reset result is handed over without checking its package count.
            setLoadCarrierItem(selectedLoadCarrierItem);
        }, API.token, "LoadCarrierScan/ResetLoadCarrier/", mContext, parameter, LoadCarrierScanResetLoadCarrierParameters.class,
                LoadCarrier.class, 30);
    }

    public void onNewScannerIntent(Intent i) {
        // Only TC55, TC56 and PanasonicFZN1 intents are forwarded, with
        // ScanningSettings.selectedScanType attached as the "ScanType" extra before the scanner
        // reads it.
        if (MainActivity.scannerType == Scanner.ScannerType.TC55 || MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1
                || MainActivity.scannerType == Scanner.ScannerType.TC56) {
            i.putExtra("ScanType", ScanningSettings.selectedScanType);
            scanner.onNewIntent(i);
        }
    }

    @Override
    public void onNewScannerIntent(String scanData) {
        // The lookup runs even when the view is gone and the text cannot be shown.
        if (binding != null) binding.enterLoadCarrierNumberEditText.setText(scanData);
        GetActiveLoadCarrierAPI(scanData);
    }

    public void setLoadCarrierItem(LoadCarrier loadCarrierItem) {
        // MainActivity receives the chosen carrier; this fragment does nothing more with it.
        mainActivity.onLoadCarrierItemSet(loadCarrierItem);
    }

    /**
     * Callback contract for receiving the chosen load carrier, matching the method MainActivity is
     * called with above.
     */
    public interface OnLoadCarrierItemSet {
        void onLoadCarrierItemSet(LoadCarrier loadCarrierItem);
    }
}
