/*
 * Offers a switch between choosing one of MainActivity's current batches in a spinner and creating
 * a new batch whose comment is typed or scanned. A change of the switch, the spinner selection or
 * the text calls refreshOkButton, which enables OK under the comment-mandatory setting of the
 * selected scan direction. OK either passes the chosen BatchItem to MainActivity.onBatchItemSet,
 * or posts to Batch/CreateNewScanBatch/ and passes a BatchItem built from the answer. Hardware
 * scanners are made once in onCreateView (TC55, TC56, PanasonicFZN1, HoneywellCT50) or on every
 * resume (NewlandNFT10, DataLogicMemor10). Text that reaches onNewScannerIntent(String), like a
 * camera scan, fills the comment and turns on create mode.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.evvatro.terminal.data.BatchItem;
import com.evvatro.terminal.data.BatchScan;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.databinding.ChoosebatchitemBinding;
import com.evvatro.terminal.databinding.FragmentBatchitemBinding;
import com.evvatro.terminal.models.BatchCreateNewScanBatchParameters;
import com.evvatro.terminal.scanning.DataLogicMemor10.DataLogicMemor10;
import com.evvatro.terminal.scanning.HoneywellCT50.HoneywellCT50;
import com.evvatro.terminal.scanning.MotorolaTC55.TC55Scanner;
import com.evvatro.terminal.scanning.NewlandNFT10.NewlandNFT10;
import com.evvatro.terminal.scanning.PanasonicFZN1.FZN1Scanner;
import com.evvatro.terminal.scanning.Scanner.Scanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The assignment list (batch) of a scanning session: either one of the current batches from
 * MainActivity.getCurrentBatchItems() is chosen, or a new one is created on the backend with a
 * comment. The comment can be typed, or scanned with the camera or a hardware scanner. The result
 * goes to MainActivity through OnBatchItemSet.
 */
public class BatchItemFragment extends Fragment implements Scanner.OnBarcodeScannedListener {
    /**
     * Null between onDestroyView and the next onCreateView; refreshOkButton and setComment check
     * it because their callbacks can still arrive in that gap.
     */
    private FragmentBatchitemBinding binding;
    /**
     * The implementation in use depends on MainActivity.scannerType. It stays null for any other
     * type, and only the camera is left for scanning.
     */
    private Scanner scanner;
    private MainActivity mainActivity;
    private Context mContext;
    /**
     * The spinner shows this very list, and its positions index straight into it when OK is
     * pressed.
     */
    private List<BatchItem> batchItems;
    /**
     * Read once each time the view is created, so a change of setting only counts from the next
     * creation.
     */
    private boolean commentMandatory;

    /**
     * Camera scan result: the scanned text becomes the comment of a new batch.
     */
    ActivityResultLauncher<Intent> getCommentResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A canceled scan from BarcodeScannerActivity carries no Intent, and empty text is
                // ignored, so in both cases the comment already there is kept.
                if (result != null && result.getData() != null) {
                    String comment = result.getData().getStringExtra("SCAN_RESULT");
                    if (!TextUtils.isEmpty(comment)) {
                        setComment(comment);
                    }
                }
            });

    /**
     * A refusal does nothing, and the scan button can be pressed again to ask once more.
     */
    private ActivityResultLauncher<String> mPermissionResult = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                if (result) startScanner();
            });

    public static BatchItemFragment newInstance() {
        return new BatchItemFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the three types made in onCreateView are still held here; the two below were
        // dropped in onPause, so on resume they are built new and activated.
        if (scanner != null) scanner.onResume();

        // As in LoadCarrierItemFragment, these two are rebuilt on every resume and dropped on
        // pause.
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
            // Only the reference is dropped, which makes the next onResume build a fresh instance.
            scanner = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (scanner != null) scanner.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            // Deactivated before it is destroyed. Only the instance still held is affected; the
            // two per-resume types were already cleared in onPause.
            scanner.deactivate();
            scanner.destroy();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other host makes this cast throw a
        // ClassCastException.
        mainActivity = (MainActivity) context;
        mContext = context;
        mainActivity.setTitleAndRefreshNavigationAdapter(getString(R.string.BatchList), true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentBatchitemBinding.inflate(inflater, container, false);

        // A null list from MainActivity is replaced with an empty one, so the adapter and the
        // isEmpty checks below work.
        batchItems = mainActivity.getCurrentBatchItems();
        if (batchItems == null) {
            batchItems = new ArrayList<>();
        }
        // The setting is read for ScanningSettings.selectedScanDirection, so the direction chosen
        // before this screen opened decides whether a comment is required.
        commentMandatory = MainActivity.getAppSettings().getSettingCommentMandatory(ScanningSettings.selectedScanDirection);

        binding.chooseSpinner.setAdapter(new BatchItemAdapter(mContext, batchItems));
        binding.chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                refreshOkButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                refreshOkButton();
            }
        });

        // Without current batches there is nothing to choose, so only a new one can be made.
        boolean createNew = batchItems.isEmpty();
        binding.switchcreatenew.setChecked(createNew);
        binding.switchcreatenew.setEnabled(!createNew);
        binding.switchcreatenew.setOnCheckedChangeListener((compoundButton, checked) -> showMode(checked));
        // Called directly because setChecked ran before the listener was attached and did not fire
        // it; this also runs the first refreshOkButton.
        showMode(createNew);

        binding.enterCommentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshOkButton();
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

        binding.commentScanButton.setOnClickListener(v -> startScanner());

        binding.btnBatchOk.setOnClickListener(v -> {
            if (binding.switchcreatenew.isChecked()) {
                // When the comment is not mandatory the trimmed text may be empty. It is stored on
                // the new BatchItem and not sent in the request.
                CreateNewScanBatchAPI(binding.enterCommentEditText.getText().toString().trim());
            } else {
                // OK is only enabled with a selected position and a non-empty list, so this index
                // is in range.
                setBatchItem(batchItems.get(binding.chooseSpinner.getSelectedItemPosition()));
            }
        });
        binding.btnBatchCancel.setOnClickListener(v -> {
            // The mode is switched to Welcome before the change to the Home menu.
            mainActivity.fragmentMode = Enums.FragmentMode.Welcome;
            mainActivity.changeFragment(Enums.MenuOption.Home.getValue());
        });

        // These three types are made once for each view, unlike the two that are rebuilt in
        // onResume.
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
        binding = null;
    }

    /**
     * Create mode shows the comment field and its scan button, choose mode the list of current
     * batches.
     */
    private void showMode(boolean createNew) {
        int commentVisibility = createNew ? View.VISIBLE : View.GONE;
        int chooseVisibility = createNew ? View.GONE : View.VISIBLE;
        binding.enterCommentTextView.setVisibility(commentVisibility);
        binding.enterCommentEditText.setVisibility(commentVisibility);
        binding.commentScanButton.setVisibility(commentVisibility);
        binding.chooseTextView.setVisibility(chooseVisibility);
        binding.chooseSpinner.setVisibility(chooseVisibility);
        if (createNew) {
            binding.enterCommentEditText.requestFocus();
        }
        refreshOkButton();
    }

    /**
     * OK needs a comment for a new batch when the comment is mandatory, and a chosen batch
     * otherwise.
     */
    private void refreshOkButton() {
        if (binding == null) return;
        boolean enabled;
        if (binding.switchcreatenew.isChecked()) {
            // With the comment mandatory, a text of only spaces trims to length 0 and keeps OK
            // disabled.
            enabled = !commentMandatory || binding.enterCommentEditText.getText().toString().trim().length() > 0;
        } else {
            // getSelectedItemPosition gives -1 (INVALID_POSITION) when nothing is selected.
            enabled = binding.chooseSpinner.getSelectedItemPosition() >= 0 && !batchItems.isEmpty();
        }
        binding.btnBatchOk.setEnabled(enabled);
    }

    private void setComment(String comment) {
        if (binding == null) return;
        // setChecked(true) fires the switch listener, which shows create mode if choose mode was
        // on; setText then refreshes OK through the text watcher.
        binding.switchcreatenew.setChecked(true);
        binding.enterCommentEditText.setText(comment);
        // Puts the cursor after the scanned text.
        binding.enterCommentEditText.setSelection(binding.enterCommentEditText.getText().length());
    }

    private void startScanner() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (mainActivity.hasPermissions(permissions)) {
            // No format extra is sent, so BarcodeScannerActivity tries every barcode format.
            Intent intent = new Intent(getActivity().getApplicationContext(), BarcodeScannerActivity.class);
            getCommentResultLauncher.launch(intent);
        } else {
            // When the user allows it, the permission callback calls startScanner again, and this
            // time it opens the scan screen.
            mPermissionResult.launch(Manifest.permission.CAMERA);
        }
    }

    /**
     * Makes a new batch for the office. The backend answers with the new batch's id (BatchScan); the
     * comment is kept on it here and goes with every scan of the session.
     */
    private void CreateNewScanBatchAPI(String comment) {
        // The dialog cannot be canceled and blocks input until the answer comes. The callback
        // dismisses it first for both outcomes, and the request times out after 30 seconds.
        ProgressDialog loading = ProgressDialog.show(mContext, getString(R.string.please_wait), "", true, false);
        // The request carries only the office id from the login result.
        BatchCreateNewScanBatchParameters parameters = new BatchCreateNewScanBatchParameters(MainActivity.getLoginResult().OFF_Id);
        API.callAPI((response, error) -> {
            loading.dismiss();
            // Any failure (no connection, a non-2xx answer or unreadable JSON) shows the same
            // no-connection dialog. Its OK returns to Home, so no batch is set.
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

            BatchItem newBatchItem = new BatchItem();
            // callAPI parses a success into the BatchScan.class given below, so this cast matches
            // the answer's type.
            newBatchItem.PSC_BatchId = ((BatchScan) response).BatchId;
            newBatchItem.PSC_Comment = comment;
            setBatchItem(newBatchItem);
        }, API.token, "Batch/CreateNewScanBatch/", mContext, parameters, BatchCreateNewScanBatchParameters.class,
                BatchScan.class, 30);
    }

    public void onNewScannerIntent(Intent i) {
        // Only TC55, TC56 and PanasonicFZN1 take intents here. The selected scan type is added as
        // the ScanType extra before the intent is handed on.
        if (scanner != null && (MainActivity.scannerType == Scanner.ScannerType.TC55 || MainActivity.scannerType == Scanner.ScannerType.PanasonicFZN1
                || MainActivity.scannerType == Scanner.ScannerType.TC56)) {
            i.putExtra("ScanType", ScanningSettings.selectedScanType);
            scanner.onNewIntent(i);
        }
    }

    @Override
    public void onNewScannerIntent(String scanData) {
        // The Honeywell SDK reports from its own thread, so the field is set on the UI thread.
        if (!TextUtils.isEmpty(scanData)) {
            // An empty scan is ignored and never clears a comment already entered.
            mainActivity.runOnUiThread(() -> setComment(scanData));
        }
    }

    public void setBatchItem(BatchItem batchItem) {
        // The batch, chosen or newly created, goes to the host; this fragment does nothing more
        // with it.
        mainActivity.onBatchItemSet(batchItem);
    }

    public interface OnBatchItemSet {
        void onBatchItemSet(BatchItem selectedItem);
    }

    /**
     * Rows of the batch spinner, one choosebatchitem per batch showing its time, routes and
     * comment.
     */
    private static class BatchItemAdapter extends ArrayAdapter<BatchItem> {
        private final Context context;
        private final List<BatchItem> values;

        BatchItemAdapter(Context context, List<BatchItem> values) {
            super(context, R.layout.choosebatchitem, values);
            this.context = context;
            // This is the same list as the fragment's batchItems, so rows and OK read the same
            // positions.
            this.values = values;
        }

        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            return getRow(position, convertView, parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
            return getRow(position, convertView, parent);
        }

        private View getRow(int position, View convertView, ViewGroup parent) {
            ChoosebatchitemBinding viewHolder;
            // A new row inflates its binding and keeps it in the tag, and a reused row takes the
            // binding back, so each row view is inflated only once.
            if (convertView == null) {
                viewHolder = ChoosebatchitemBinding.inflate(LayoutInflater.from(context), parent, false);
                convertView = viewHolder.getRoot();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ChoosebatchitemBinding) convertView.getTag();
            }
            // The row text is the BatchItem's toString(), trimmed.
            viewHolder.tvBatchItemAdapter.setText(values.get(position).toString().trim());
            return convertView;
        }
    }
}
