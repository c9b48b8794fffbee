/*
 * Runs the terminal's single main screen: login, the home menu of scan modes, and the chain of
 * dialogs that collects everything a scan session needs before the scanning fragment opens. Login
 * runs as a strict callback chain of web requests (token, login settings, resources, routes,
 * damage lookups, hub choice, settings, printing places), and each step starts the next from its
 * response handler. A scan session runs as a second chain: scan mode, package or freight bill,
 * resource, optional secondary resource, routes, assignment list or printing place, then scanning.
 * Both chains read and write the static fields of ScanningSettings and this class (login result,
 * app settings, shared preferences, logged-in flag), so they form shared state that later screens
 * read. Scanner hardware is detected once at creation and again after login, and scanner intents
 * are routed to whichever scanning fragment is visible.
 */
package com.evvatro.terminal;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReader;
import com.evvatro.terminal.data.AppSettings;
import com.evvatro.terminal.data.BatchItem;
import com.evvatro.terminal.data.DamageEvent;
import com.evvatro.terminal.data.DamageEventReason;
import com.evvatro.terminal.data.DamageReason;
import com.evvatro.terminal.data.DamageType;
import com.evvatro.terminal.data.DamageTypeEvent;
import com.evvatro.terminal.data.Hub;
import com.evvatro.terminal.data.LoadCarrier;
import com.evvatro.terminal.data.LoginResult;
import com.evvatro.terminal.data.Resource;
import com.evvatro.terminal.data.Route;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.data.SettingsResponse;
import com.evvatro.terminal.data.TerminalPrintingPlace;
import com.evvatro.terminal.databinding.ActivityMainBinding;
import com.evvatro.terminal.databinding.CertDialogBinding;
import com.evvatro.terminal.databinding.FragmentMainBinding;
import com.evvatro.terminal.models.BatchGetCurrentBatchesParameters;
import com.evvatro.terminal.models.DamageGetDamageEventParameters;
import com.evvatro.terminal.models.DamageGetDamageEventReasonsParameters;
import com.evvatro.terminal.models.DamageGetDamageReasonsParameters;
import com.evvatro.terminal.models.DamageGetDamageTypeEventsParameters;
import com.evvatro.terminal.models.DamageGetDamageTypesParameters;
import com.evvatro.terminal.models.GeneralDataGetActiveHubsParameters;
import com.evvatro.terminal.models.GeneralDataGetResourceParameters;
import com.evvatro.terminal.models.GeneralDataGetRoutesParameters;
import com.evvatro.terminal.models.GeneralDataGetSecondaryResourceParameters;
import com.evvatro.terminal.models.PrintGetActiveTerminalPrintingPlacesParameters;
import com.evvatro.terminal.models.SettingsGetSettingsParameters;
import com.evvatro.terminal.scanning.Scanner.Scanner;
import com.evvatro.terminal.utility.ProgressBuilder;
import com.evvatro.terminal.utility.Util;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Acts as the host for every content fragment placed in the container and as the callback target
 * for the navigation drawer, the assignment-list fragment and the load-carrier fragment.
 */
public class MainActivity extends FragmentActivity implements
		NavigationDrawerFragment.NavigationDrawerCallbacks, BatchItemFragment.OnBatchItemSet, LoadCarrierItemFragment.OnLoadCarrierItemSet {
	public static final int CAMERA_PERMISSION_DAMAGE = 2;
	public static final int CAMERA_PERMISSION_POD = 4;
	/**
	 * Gates getLoginResult, the back-button handling, the drawer menu and the log-off menu item.
	 * It is set true in checkLoginResult before the resource and settings requests run, so
	 * getLoginResult returns the real result while those requests are in flight.
	 */
	public static boolean LoggedIn;
	/**
	 * Static so the static getters and the nested login fragment can read it. It is assigned in
	 * onCreate, so getWebserviceAddress and the fragment need the activity to have been created
	 * first.
	 */
	private static SharedPreferences sharedPrefs;
	private static LoginResult loginResult;
	/**
	 * Replaced with an empty instance at the start of getSettingsAPI and filled only when that
	 * request succeeds. LogOut sets it to null, after which getAppSettings recreates it with
	 * default values.
	 */
	public static AppSettings appSettings;


	/**
	 * Set to the Bluetooth type first in onCreate and then replaced by setScannerType, which runs
	 * again after each successful login.
	 */
	public static Scanner.ScannerType scannerType;
	/**
	 * Filled asynchronously by the AidcManager callback in onCreate. It stays null on other
	 * scanner types and is closed and set back to null in onDestroy.
	 */
	private static BarcodeReader barcodeReader;

	/**
	 * Can return null before the reader has been created or after the activity has been destroyed,
	 * so callers must check for null.
	 */
	public static BarcodeReader getBarcodeObject() {
		return barcodeReader;
	}

	private AidcManager manager;

	/**
	 * Tracks which step of the scan-session chain is active. The back-button handler and
	 * ToggleVisibleFragment read it to decide what to show; the section for choosing package or
	 * freight bill is visible only while it is SelectPkgOrFrb.
	 */
	public  Enums.FragmentMode fragmentMode;
	/**
	 * Fragment managing the behaviors, interactions and presentation of the
	 * navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;

	/**
	 * Used to store the last screen title. For use in
	 * {@link #restoreActionBar()}.
	 */
	private CharSequence mTitle;
	/**
	 * Scan-type id sent with the batch request and set in GetCurrentBatches from the scan
	 * direction. Damage and Print reset it to 0.
	 */
	private int selectedPSY_Id = 0;
	private Resource selectedResource;
	/**
	 * Full list for the resource dialog, taken from ScanningSettings.Vehicles or Drivers. The
	 * filtered list is the one the adapter shows, so list positions from clicks index into the
	 * filtered list.
	 */
	private ArrayList<Resource> resourceArrayList;
	private ArrayList<Resource> filteredResourceArrayList;
	private ChooseResourceAdapter resourceAdapter;
	/**
	 * Rebuilt by GetSlideMenu; drawer positions passed to onNavigationDrawerItemSelected are
	 * indices into this list, so the two must stay in the same order.
	 */
	private ArrayList<String> menuStrings = new ArrayList<>();
	/**
	 * Index into HubsArrayList; it is persisted under "SelectedHubIndex" so the next login
	 * preselects the same hub.
	 */
	private int SelectedHubIndex;
	/**
	 * Two independent printing-place indices, each persisted under its own key: one for the place
	 * chosen at login, one for the place chosen when a print is started.
	 */
	private int InitialSelectedPrintingPlaceIndex;
	private int PrintingSelectedPrintingPlaceIndex;
	private ArrayList<Hub> HubsArrayList;
	/**
	 * Batches from the last batch request; getCurrentBatchItems hands it to the assignment-list
	 * fragment, and LogOut clears it.
	 */
	private ArrayList<BatchItem> BatchItems;

	// Batch Assignment List fragment
	public BatchItemFragment batchItemFragment;

	// LoadCarrier fragment
	public LoadCarrierItemFragment loadCarrierItemFragment;
	public ScanInFragment scanInFragment;

	private ActivityMainBinding binding;

	/**
	 * Shared with the nested login fragment, which shows it when sign-in starts. Each failure path
	 * or the start of getActivePrintingPlacesAPI dismisses it.
	 */
	public ProgressBuilder loginProgressDialog;

	/**
	 * Registered as a field initializer because activity result launchers must be registered
	 * before the activity reaches the started state. The damage screen returns OK to continue into
	 * scanning or CANCELED to go back to the welcome section; any other result code changes
	 * nothing.
	 */
	ActivityResultLauncher<Intent> createDamageResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
				if (result.getResultCode() == Activity.RESULT_OK) {
					GoToScanningFragment();
				} else if (result.getResultCode() == Activity.RESULT_CANCELED) {
					MainActivity.this.fragmentMode = Enums.FragmentMode.Welcome;
					ToggleVisibleFragment();
				}
			});

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity as the certificate prompt so no later trust request tries to
		// show a dialog on a destroyed activity.
		CertTrust.setPrompt(null);
		// The reader is closed before the manager, and the static reference is cleared so
		// getBarcodeObject stops handing out a closed reader.
		if (barcodeReader != null) {
			// Close the scanner's resources.
			barcodeReader.close();

			// Release the scanner object.
			barcodeReader = null;
		}
		if (manager != null) {
			// Close AidcManager
			manager.close();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Handle the back button
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			// Back presses are handled by screen state. They are ignored while scanning, send the
			// task to the background before login, return to the welcome section from any
			// selection step, ask to log out from the welcome section, and fall back to the
			// default behaviour everywhere else.
			@Override
			public void handleOnBackPressed() {
				// Intercept the back button press
				if (scanInFragment != null && scanInFragment.isVisible()) {
					return;
				}

				// Handle your back button action here
				if (!LoggedIn) {
					// Moving the task to the back leaves the activity alive, so the login screen
					// stays in place instead of the activity finishing.
					moveTaskToBack(true);
				} else {
					// Each of these steps is a dialog or section on the home screen rather than a
					// back-stack entry, so back resets fragmentMode and restores the welcome
					// section.
					if (fragmentMode == Enums.FragmentMode.SelectPkgOrFrb || fragmentMode == Enums.FragmentMode.SelectRoute || fragmentMode == Enums.FragmentMode.SelectAssignmentList || fragmentMode == Enums.FragmentMode.SelectResource) {
						fragmentMode = Enums.FragmentMode.Welcome;
						ToggleVisibleFragment();
					} else if (fragmentMode == Enums.FragmentMode.Welcome) {
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle(getString(R.string.logout_q));
						builder.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> {
							fragmentMode = Enums.FragmentMode.Login;
							LogOut();
						});
						builder.setNegativeButton(getString(R.string.btn_no), (dialog, which) -> {
                        });
						builder.show();
					} else {
						// Dispatching back while this callback is enabled would call it again.
						// Disabling it lets the dispatcher run the default handling, which pops
						// the fragment back stack or finishes the activity.
						setEnabled(false); // disable the callback temporarily to avoid recursion
						getOnBackPressedDispatcher().onBackPressed(); // call the default behavior
						setEnabled(true); // re-enable the callback
					}
				}

			}
		});

		binding = ActivityMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Must run before setScannerType and before any fragment reads the static preferences.
		sharedPrefs = getSharedPreferences("sharedSettings", Activity.MODE_PRIVATE);

		// Set the cert trust prompt provider
		CertTrust.setPrompt((hostHeader, onTrust, onCancel) -> runOnUiThread(() -> {
			// Trust requests can arrive from network callbacks after the activity is closing;
			// cancelling keeps the caller from waiting on a dialog that can never be shown.
			if (isFinishing() || isDestroyed()) {
				onCancel.run();
				return;
			}

			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
			// Not cancelable, so the dialog ends only through one of the two buttons, and each
			// button runs exactly one of the two callbacks.
			alertDialog.setCancelable(false);

			CertDialogBinding dialogBinding = CertDialogBinding.inflate(getLayoutInflater());
			alertDialog.setView(dialogBinding.getRoot());

			// The host string supplied by the trust check is inserted into the warning message.
			dialogBinding.tvText.setText(getString(R.string.cert_warning_message, hostHeader));

			dialogBinding.btnTrust.setOnClickListener(v -> {
				alertDialog.dismiss();
				onTrust.run();
			});

			dialogBinding.btnCancel.setOnClickListener(v -> {
				alertDialog.dismiss();
				onCancel.run();
			});

			alertDialog.show();
		}));

		// Found through the framework fragment manager, not the support manager used for the
		// content container, so the drawer must be declared as a framework fragment in the layout.
		mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(
				R.id.navigation_drawer);
		mTitle = getTitle();

		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, binding.drawerLayout);
		// Default in case detection leaves the type unset; setScannerType on the next line
		// overwrites it.
		scannerType = Scanner.ScannerType.BluetoothScanner;

		loginProgressDialog = new ProgressBuilder(this);
		setScannerType();

		// Only the CT50 type uses the AIDC library. Creation is asynchronous, so barcodeReader
		// stays null until the callback runs.
		if (scannerType == Scanner.ScannerType.HoneywellCT50) {
			// AidcManager.create() is an asynchronous call so it is placed inside a CreatedCallback to be notified when it is ready to be used
			AidcManager.create(this, aidcManager -> {
				manager = aidcManager;

				barcodeReader = manager.createBarcodeReader();
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Handles a view link that carries a new web-service address. Only links to the configured
		// host whose text starts with the terminal-configuration prefix qualify, and the rest of
		// the link after the prefix becomes the address.
		if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
			Uri data = intent.getData();
			// getHost can return null for some URIs, and TextUtils.isEmpty below treats null as
			// empty, so that case is skipped without an exception.
			String host = data == null ? "" : data.getHost();
			if (data != null && !TextUtils.isEmpty(host) && host.equalsIgnoreCase("vendor.example")) {
				String url = "";
				// Both the http and https forms of the prefix are accepted; any other path leaves
				// url empty, so no dialog appears.
				if (data.toString().startsWith("http://vendor.example/terminalconfiguration/")) {
					url = data.toString().length() != 0 ? data.toString().replace("http://vendor.example/terminalconfiguration/", "") : "";
				} else if (data.toString().startsWith("https://vendor.example/terminalconfiguration/")) {
					url = data.toString().length() != 0 ? data.toString().replace("https://vendor.example/terminalconfiguration/", "") : "";
				}
				if (!TextUtils.isEmpty(url)) {
					// Clears the intent's action, data, extras and flags so the next onResume does
					// not show the same address dialog again.
					getIntent().replaceExtras(new Bundle());
					getIntent().setAction("");
					getIntent().setData(null);
					getIntent().setFlags(0);

					final String address = url;
					new AlertDialog.Builder(MainActivity.this)
							.setCancelable(false)
							.setTitle(getString(R.string.action_settings))
							.setMessage(address)
							.setPositiveButton(getString(R.string.btn_yes), (dialog, which) -> {
								// Accepting the address also clears the saved user name, password
								// and remember-me flag, and then logs out, so the next login uses
								// the new server.
								SharedPreferences.Editor editor = sharedPrefs.edit();
								editor.putBoolean("rememberme", false);
								editor.putString("UserName", "");
								editor.putString("PassWord", "");
								editor.putString("webserviceadress", address);
								editor.commit();

								LogOut();
							})
							.setNegativeButton(getString(R.string.btn_no), (dialog, which) -> {
							})
							.show();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * This returns the static appSettings
	 */
	public static AppSettings getAppSettings() {
		// Created lazily, so callers never get null, even after LogOut. A fresh instance only
		// carries the defaults of AppSettings.
		if (appSettings == null) {
			appSettings = new AppSettings();
		}
		return appSettings;
	}

	/**
	 * This returns the static loginResult
	 */
	public static LoginResult getLoginResult() {
		// Before login, or after LogOut, returns a new empty LoginResult instead of null, so id
		// fields read as their defaults.
		return ((LoggedIn && (loginResult != null)) ? loginResult : new LoginResult());
	}

	public static String getWebserviceAddress() {
		String url = sharedPrefs.getString("webserviceadress", "");
		// Appends a slash unless the address already ends with a slash or with "asmx", and writes
		// the corrected value back. For example, a stored value ending in "/api" becomes
		// ".../api/"; one ending in "Service.asmx" is left as it is.
		if (!TextUtils.isEmpty(url) && !url.endsWith("asmx") && !url.endsWith("/")) {
			sharedPrefs.edit().putString("webserviceadress", url + "/").apply();
		}
		return sharedPrefs.getString("webserviceadress", "");
	}

	public static boolean getScanWithCamera() {
		return (scannerType == Scanner.ScannerType.Camera);
	}

	/**
	 * Only CAMERA entries are checked; any other permission name in the arguments is ignored. A
	 * null or empty argument list returns true.
	 */
	public boolean hasPermissions(String... permissions) {
		if (permissions != null) {
			for (String permission : permissions) {
				if (Manifest.permission.CAMERA.equals(permission)) {
					if (ActivityCompat.checkSelfPermission(getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}

				}
			}
		}
		return true;
	}

	/**
	 * This sets the activity title, the adapter and menu.
	 */
	public void setTitleAndRefreshNavigationAdapter(String title, boolean isMenuSet) {
		// Stores the title before restoreActionBar reads it. The menu is rebuilt only when asked,
		// so a title-only update does not touch the drawer.
		mTitle = title;
		restoreActionBar();
		// Both catch blocks only print the stack trace, so a failure while building the drawer
		// menu leaves the title set and the old menu in place.
		if (isMenuSet && (mNavigationDrawerFragment != null)) {
			try {
				mNavigationDrawerFragment.createSlideMenu();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This returns the menu items.
	 */
	public ArrayList<String> GetSlideMenu() {
		// The settings item is always first; the logout item is added only when logged in, so
		// position 1 exists only in that state.
		menuStrings = new ArrayList<>();
		menuStrings.add(getString(R.string.action_settings));
		if (LoggedIn) {
			menuStrings.add(getString(R.string.logout));
		}
		return menuStrings;
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Maps the drawer position back to its label through menuStrings, built by GetSlideMenu.
		// With no menu built yet, it falls back to the home screen.
		if ((menuStrings != null) && !menuStrings.isEmpty()) {
			String menuItem = menuStrings.get(position);
			if (menuItem.equalsIgnoreCase(getString(R.string.action_settings))) {
				GoToSettingsFragment();
			} else if (menuItem.equalsIgnoreCase(getString(R.string.logout))) {
				LogOut();
			}
		} else {
			changeFragment(Enums.MenuOption.Home.getValue());
		}

	}

	/**
	 * This changes the menu item to the selected fragment.
	 */
	public void changeFragment(int position) {
		// update the main content by replacing fragments
		if (position == Enums.MenuOption.Login.getValue() || position == Enums.MenuOption.Home.getValue()) {
			// Login and Home both show the placeholder fragment, which picks the login or welcome
			// section itself from LoggedIn. The scanning selections are cleared first so no old
			// session leaks into the next one.
			ScanningSettings.clearScanningSettings();
			switchFragment(PlaceholderFragment.newInstance());
		} else {
			// Sets the scan direction for the chosen option. A value that matches none of these
			// options leaves the previous direction unchanged.
			if (position == Enums.MenuOption.Arrival.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.Arrival;
			} else if (position == Enums.MenuOption.Departure.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.Departure;
			} else if (position == Enums.MenuOption.Floorcheck.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.FloorCheck;
			} else if (position == Enums.MenuOption.LoadCarrier.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.LoadCarrier;
			} else if (position == Enums.MenuOption.Damage.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.Damage;
			} else if (position == Enums.MenuOption.Pod.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.Pod;
			} else if (position == Enums.MenuOption.Print.getValue()) {
				ScanningSettings.selectedScanDirection = Enums.ScanDirection.Print;
			}

			// Every direction except LoadCarrier clears the previous route, vehicle, driver, batch
			// and damage choices and starts the package or freight-bill step.
			if ((ScanningSettings.selectedScanDirection != null) && (!ScanningSettings.selectedScanDirection.equals(Enums.ScanDirection.LoadCarrier))) {
				ScanningSettings.selectedRoutes = null;
				ScanningSettings.selectedVehicle = null;
				ScanningSettings.selectedDriver = null;
				ScanningSettings.selectedBatch = null;
				ScanningSettings.selectedDamageParameters = null;

				ChoosePackageOrFreightBill();

			} else if ((ScanningSettings.selectedScanDirection != null) && (ScanningSettings.selectedScanDirection.equals(Enums.ScanDirection.LoadCarrier))) {
				// Load-carrier scanning always scans packages and skips the resource, route and
				// batch dialogs; it goes to the load-carrier picker, whose callback is
				// onLoadCarrierItemSet.
				ScanningSettings.selectedScanType = Enums.ScanType.Package;

				loadCarrierItemFragment = LoadCarrierItemFragment.newInstance();
				switchFragment(loadCarrierItemFragment);
			}
		}
	}

	/*
	 * This sets the title action bar.
	 */
	public void restoreActionBar() {
		// Uses the framework action bar, since this activity extends FragmentActivity and not an
		// AppCompat activity.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(mTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the drawer is open the menu is not inflated, so the drawer controls what the
		// action bar shows.
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.main, menu);
			restoreActionBar();
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The log-off item is shown only while logged in; the check for null covers menus inflated
		// without that item.
		MenuItem logoffAction = menu.findItem(R.id.action_logoff);

		if (logoffAction != null) {
			logoffAction.setVisible(LoggedIn);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			GoToSettingsFragment();
			return true;
		} else if (id == R.id.action_logoff) {
			// Log-off falls through to the superclass call after logging out, so it does not
			// report the item as handled.
			LogOut();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Scanner data arrives as an intent with this action. It is given to the first visible
		// fragment in the order scanning, load carrier, assignment list.
		if (Objects.equals(intent.getAction(), "com.fleet101.k2.terminal.RECVR")) {
			if (scanInFragment != null && scanInFragment.isVisible()) {
				scanInFragment.onNewScannerIntent(intent);
			} else if (loadCarrierItemFragment != null && loadCarrierItemFragment.isVisible()) {
				loadCarrierItemFragment.onNewScannerIntent(intent);
			} else if (batchItemFragment != null && batchItemFragment.isVisible()) {
				batchItemFragment.onNewScannerIntent(intent);
			} else {
				// With no scanning fragment visible, a scan on the settings screen is read as a
				// settings QR code. The data-string extra key depends on the scanner type, and
				// only two scanner types are read here.
				Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
				if (fragment instanceof SettingsFragment) {
					String strData = null;
					if (scannerType == Scanner.ScannerType.PanasonicFZN1) {
						strData = Objects.requireNonNull(intent.getExtras()).getString("com.panasonic.mobile.barcodereader.data_string");
					} else if (scannerType == Scanner.ScannerType.TC56) {
						strData = Objects.requireNonNull(intent.getExtras()).getString("com.motorolasolutions.emdk.datawedge.data_string");
					}
					if (!TextUtils.isEmpty(strData)) {
						((SettingsFragment) fragment).getSettingsFromQRCode(strData);
					}
				}
			}
		}
		// Stored so that getIntent in onResume sees the latest intent rather than the one that
		// started the activity.
		setIntent(intent);
	}

	public static boolean isOneScanRowEnabled(){
		// Load-carrier scanning always uses a single scan row; other directions follow the setting
		// from the server.
		return ((ScanningSettings.selectedScanDirection == Enums.ScanDirection.LoadCarrier) || (MainActivity.getAppSettings().onescanrowEnabled));
	}

	/**
	 * Picks the scanner type from the device model, device name and manufacturer, then installs
	 * the scanner profile once for types that need one. It runs in onCreate and again after each
	 * successful login.
	 */
	public void setScannerType() {
		String deviceStr = Build.DEVICE;
		String modelStr = Build.MODEL.toLowerCase(Locale.getDefault());
		String manufacturer = Build.MANUFACTURER;
		// Build fields can be empty, and these checks keep the detection helpers from receiving
		// null.
		deviceStr = TextUtils.isEmpty(deviceStr) ? "" : deviceStr;
		modelStr = TextUtils.isEmpty(modelStr) ? "" : modelStr;
		manufacturer = TextUtils.isEmpty(manufacturer) ? "" : manufacturer;

		boolean successfullyWrittenToPanasonic = sharedPrefs.getBoolean("datawedgefileimported", false);

		// The checks run in order and the first match wins, so a specific model check must stay
		// above the broader manufacturer-name check at the TC56 branch.
		if (Util.isTC55(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.TC55;
		} else if (Util.isTC56(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.TC56;
		} else if (Util.isPanasonicFZN1(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.PanasonicFZN1;
		} else if (Util.isNewlandNFT10(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.NewlandNFT10;
		} else if (manufacturer.equalsIgnoreCase("zebra technologies")) {
			scannerType = Scanner.ScannerType.TC56;
		} else if (Util.isCipherLabRS31(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.CipherLabRS31;
		} else if (Util.isOpticonH27(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.OpticonH27;
		} else if (Util.isDataLogicMemor10(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.DataLogicMemor10;
		} else if (Util.isNautizX2(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.NautizX2;
		} else if (Util.isHoneywellCT50(modelStr, deviceStr)) {
			scannerType = Scanner.ScannerType.HoneywellCT50;
		} else if (sharedPrefs.getBoolean("scanwithcamera", false)) {
			scannerType = Scanner.ScannerType.Camera;
		} else {
			scannerType = Scanner.ScannerType.BluetoothScanner;
		}


		// The import runs until one attempt reports success, because the flag stores the helper's
		// return value. A failed import is retried on the next call.
		if (!successfullyWrittenToPanasonic) {
			// Scanner found, now check if the profile has been imported

			if (scannerType == Scanner.ScannerType.PanasonicFZN1) {
				// check internal permission to write to sd-card
				getUserPermissionToWriteToExternalStorage();
				// perform action to import the Datawedge profile
				WriteSharedPreferenceBoolean("datawedgefileimported", Util.WritePanasonicFZN1ProfileDBToImportDirectory(scannerType, this));
			} else if (scannerType == Scanner.ScannerType.TC55) {
				// check internal permission to write to sd-card
				getUserPermissionToWriteToExternalStorage();
				// perform action to import the Datawedge profile
				WriteSharedPreferenceBoolean("datawedgefileimported", Util.WriteDataWedgeFileToAutoimportDirectory(scannerType, this));
			} else if (scannerType == Scanner.ScannerType.TC56) {
				// This type needs no storage permission; its configuration is applied through the
				// helper and the flag records whether that worked.
				WriteSharedPreferenceBoolean("datawedgefileimported", Util.setZebraDataWedgeConfig(this));
			} else if (scannerType == Scanner.ScannerType.NewlandNFT10) {
				// This branch does not write the imported flag, so the configuration is applied on
				// every call for this scanner type.
				Util.setNewlandDataWedgeConfig(this);
			}
		}
	}

	private void getUserPermissionToWriteToExternalStorage() {

		// The request is asynchronous and the import call in setScannerType runs straight after
		// it, whether or not the user has granted access yet.
		if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// permission not granted yet!
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// ask for permission
				new AlertDialog.Builder(this)
						.setTitle(R.string.permission_storage_title)
						.setMessage(R.string.permission_storage_text)
						.setPositiveButton(R.string.btn_ok, (dialog, which) -> ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1))
						.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
						.create().show();
			} else {
				// ask for permission
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
			}
		}
	}

	/**
	 * These writers use commit, which writes synchronously, so the value is stored before the next
	 * step reads it.
	 */
	public void WriteSharedPreferenceBoolean(String name, boolean value) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}

	public void WriteSharedPreferenceString(String name, String value) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public void WriteSharedPreferenceInteger(String name, int value) {
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	/**
	 * Returns defaultValue when nothing is stored under the name.
	 */
	public int getSharedPreferencesInteger(String name, int defaultValue) {
		return sharedPrefs.getInt(name, defaultValue);
	}

	/**
	 * This triggers when the user picks a load carrier in the LoadCarrier fragment.
	 */
	@Override
	public void onLoadCarrierItemSet(LoadCarrier selectedItem) {
		// A null pick is replaced with an empty LoadCarrier, so the scanning fragment never sees a
		// null load carrier.
		ScanningSettings.selectedLoadCarrier = ((selectedItem == null) ? new LoadCarrier() : selectedItem);
		GoToScanningFragment();
	}

	/**
	 * This is called when the user chooses to log off.
	 */
	private void LogOut() {
		// Clears the token-trust decisions, the cached lookup lists, the app settings and the
		// login result, then returns to the login screen. fragmentMode is set to Login before the
		// fragment changes.
		LoggedIn = false;
		CertTrust.clear();
		ScanningSettings.InitialSelectedTerminalPrintingPlace = null;
		ScanningSettings.TerminalPrintingPlaceForPrinting = null;

		ScanningSettings.allDamageEvents = null;
		ScanningSettings.allDamageReasons = null;
		ScanningSettings.damageEventReasons = null;
		ScanningSettings.damageTypeEvents = null;

		ScanningSettings.Drivers = null;
		ScanningSettings.Vehicles = null;
		BatchItems = null;
		appSettings = null;
		loginResult = null;
		ScanningSettings.routes = null;
		ScanningSettings.TerminalPrintingPlaces = null;
		fragmentMode = Enums.FragmentMode.Login;

		// we need to go to the top of this stack! then jump back to the start
		FragmentManager fm = getSupportFragmentManager();
		// popBackStack only queues a pop, so the count stays the same during the loop and one pop
		// is queued for each entry present at the start.
		for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}
		// The Login option clears the scanning settings and shows the placeholder fragment, which
		// shows the login section because LoggedIn is now false.
		changeFragment(Enums.MenuOption.Login.getValue());
		setTitleAndRefreshNavigationAdapter(getString(R.string.login_login), true);

	}

	private void ToggleVisibleFragment() {
		// Swaps between the welcome section and the section for choosing package or freight bill
		// on the placeholder fragment. It does nothing if either view is not in the current
		// layout, such as when another fragment fills the container.
		RelativeLayout welcome_section = findViewById(R.id.section_welcome);
		RelativeLayout choose_package_and_freightbill = findViewById(R.id.section_choosepackageorfreightbill);
		if (welcome_section != null && choose_package_and_freightbill != null) {
			choose_package_and_freightbill.setVisibility((fragmentMode == Enums.FragmentMode.SelectPkgOrFrb) ? View.VISIBLE : View.GONE);
			welcome_section.setVisibility((fragmentMode == Enums.FragmentMode.SelectPkgOrFrb) ? View.GONE : View.VISIBLE);
		}
	}

	private void ChoosePackageOrFreightBill() {
		fragmentMode = Enums.FragmentMode.SelectPkgOrFrb;
		// Each direction can allow package scanning, freight-bill scanning or both, according to
		// the server settings. With exactly one allowed the choice is made automatically, and
		// otherwise the grid is shown.
		boolean enablePackage = appSettings.getSettingPackageVisible(ScanningSettings.selectedScanDirection);
		boolean enableFreightBill = appSettings.getSettingShipmentVisible(ScanningSettings.selectedScanDirection);

		final List<String> pkgorfrbStrings = new ArrayList<>();
		pkgorfrbStrings.add(getString(Enums.ScanType.Package.nameId));
		pkgorfrbStrings.add(getString(Enums.ScanType.FreightBill.nameId));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Each grid button is a fifth of the screen height; for example, a 1920-pixel-tall display
		// gives 384-pixel buttons.
		int height = metrics.heightPixels / 5;

		if (enablePackage && !enableFreightBill) {
			ScanningSettings.selectedScanType = Enums.ScanType.Package;
			ChooseResource(Enums.ResourceSelectionType.PrimaryResource, ScanningSettings.getMasterResourcetype());
		} else if (!enablePackage && enableFreightBill) {
			ScanningSettings.selectedScanType = Enums.ScanType.FreightBill;
			ChooseResource(Enums.ResourceSelectionType.PrimaryResource, ScanningSettings.getMasterResourcetype());
		} else {
			// Reached when both types are allowed, and also when neither is; in both cases the
			// grid offers both buttons.
			ToggleVisibleFragment();

			TextView yourChoice = findViewById(R.id.tvChoosePkgOrFrB);
			yourChoice.setText(getString(ScanningSettings.selectedScanDirection.nameId));

			GridView gv = findViewById(R.id.gridviewPkgOrFrB);
			gv.setAdapter(new ButtonAdapter(this, pkgorfrbStrings, height));

			gv.setOnItemClickListener((adapterView, view, i, l) -> {
				// Matches the tapped label against the localized type names, so the two labels
				// must stay different.
				if (pkgorfrbStrings.get(i).equalsIgnoreCase(getString(Enums.ScanType.Package.nameId))) {
					ScanningSettings.selectedScanType = Enums.ScanType.Package;
					ChooseResource(Enums.ResourceSelectionType.PrimaryResource, ScanningSettings.getMasterResourcetype());
				} else if (pkgorfrbStrings.get(i).equalsIgnoreCase(getString(Enums.ScanType.FreightBill.nameId))) {
					ScanningSettings.selectedScanType = Enums.ScanType.FreightBill;
					ChooseResource(Enums.ResourceSelectionType.PrimaryResource, ScanningSettings.getMasterResourcetype());
				}
			});
		}
	}

	private void ChooseResource(Enums.ResourceSelectionType type, Enums.ResourceType mrt_Id) {
		// Clears any earlier pick so the OK button cannot reuse a resource from an earlier dialog.
		fragmentMode = Enums.FragmentMode.SelectResource;
		selectedResource = null;
		// Any type other than Vehicle lists drivers.
		if (mrt_Id == Enums.ResourceType.Vehicle) {
			resourceArrayList = ScanningSettings.Vehicles;
			filteredResourceArrayList = resourceArrayList;
		} else {
			resourceArrayList = ScanningSettings.Drivers;
			filteredResourceArrayList = resourceArrayList;
		}

		// A missing list becomes an empty one, so the dialog and the filter can run without lists
		// from the server.
		if (resourceArrayList == null) {
			resourceArrayList = filteredResourceArrayList = new ArrayList<>();
		}

		// A mandatory resource forces the dialog even when the skip setting is off. With neither
		// setting on, the resource step is skipped and route choice starts at once.
		boolean enableSkip = getAppSettings().getSettingResourceSkipVisible(ScanningSettings.selectedScanDirection);
		boolean resourceRequired = getAppSettings().getSettingResourceMandatory(ScanningSettings.selectedScanDirection);
		if (resourceRequired) {
			enableSkip = true;
		}
		if (!enableSkip) {
			ChooseRoute();
		} else {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View chooseresourcelayout = inflater.inflate(R.layout.chooseresourcelayout, null);
			dialog.setContentView(chooseresourcelayout);

			TextView tvTitle = chooseresourcelayout.findViewById(R.id.chooseresourcetitle);
			tvTitle.setText(getString((mrt_Id == Enums.ResourceType.Vehicle) ? R.string.titleVehicle : R.string.titleDriver));

			EditText etFilter = chooseresourcelayout.findViewById(R.id.etFilter);
			resourceAdapter = new ChooseResourceAdapter(this, R.layout.resourcelistitem, filteredResourceArrayList);
			final ListView lv = chooseresourcelayout.findViewById(R.id.chooseresourcelistview);
			lv.setAdapter(resourceAdapter);
			resourceAdapter.notifyDataSetChanged();

			// The position refers to the filtered list, which the adapter currently shows.
			lv.setOnItemClickListener((adapterView, view, which, l) -> {
				selectedResource = filteredResourceArrayList.get(which);
				resourceAdapter.setSelectedPosition(which);
			});

			Button tvOk = chooseresourcelayout.findViewById(R.id.btnChooseResourceOk);
			// Choosing a primary vehicle clears the driver list and, unless the vehicle is a
			// subcontractor or secondary choice is off, fetches the drivers linked to it; the
			// driver branch mirrors this. A secondary pick always continues to route choice.
			tvOk.setOnClickListener(v -> {
				if (selectedResource != null) {
					if (mrt_Id == Enums.ResourceType.Vehicle) {
						ScanningSettings.selectedVehicle = selectedResource;
						if (type == Enums.ResourceSelectionType.PrimaryResource) {
							ScanningSettings.Drivers = null;
							if (selectedResource.isSubContractor()) {
								ChooseRoute();
							} else {
								boolean chooseSecondaryResource = getAppSettings().getSettingSecondaryResourceSelectable(ScanningSettings.selectedScanDirection);
								if (chooseSecondaryResource) {
									getSecondaryResourceAPI(Enums.ResourceType.Driver, selectedResource.SUP_Id);
								} else {
									ChooseRoute();
								}
							}
						} else {
							ChooseRoute();
						}
						// The dialog is cancelled after the next step has started, so the cancel
						// listener's ToggleVisibleFragment sees the new fragmentMode and shows the
						// welcome section.
						dialog.cancel();
					} else if (mrt_Id == Enums.ResourceType.Driver) {
						ScanningSettings.selectedDriver = selectedResource;
						if (type == Enums.ResourceSelectionType.PrimaryResource) {
							ScanningSettings.Vehicles = null;
							if (selectedResource.isSubContractor()) {
								ChooseRoute();
							} else {
								boolean chooseSecondaryResource = getAppSettings().getSettingSecondaryResourceSelectable(ScanningSettings.selectedScanDirection);
								if (chooseSecondaryResource) {
									getSecondaryResourceAPI(Enums.ResourceType.Vehicle, selectedResource.SUP_Id);
								} else {
									ChooseRoute();
								}
							}
						} else {
							ChooseRoute();
						}
						dialog.cancel();
					}
				} else {
					// OK with no selection keeps the dialog open.
					Toast.makeText(this, getText(R.string.no_selection_made), Toast.LENGTH_LONG).show();
				}
			});

			Button tvCancel = chooseresourcelayout.findViewById(R.id.btnChooseResourceCancel);
			tvCancel.setOnClickListener(v -> {
				// fragmentMode is reset to Welcome after cancel so that this click and the cancel
				// listener both leave the welcome section showing.
				dialog.cancel();
				MainActivity.this.fragmentMode = Enums.FragmentMode.Welcome;
				ToggleVisibleFragment();
			});

			Button btnSkip = chooseresourcelayout.findViewById(R.id.btnChooseResourceSkip);
			// Skipping leaves the selected vehicle and driver as changeFragment cleared them.
			btnSkip.setOnClickListener(v -> {
				dialog.cancel();
				ChooseRoute();
			});
			// A mandatory resource can't be skipped
			if (resourceRequired) {
				// A mandatory resource may only be confirmed or cancelled.
				btnSkip.setVisibility(View.GONE);
			}

			etFilter.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// An empty filter shows the full list again. Otherwise a resource is kept when
					// its Code or ResourceName contains the text, ignoring case; for example, "ab"
					// matches the code "XAB1".
					int textlength = editable.length();
					if (textlength == 0) {
						filteredResourceArrayList = resourceArrayList;
					} else {
						filteredResourceArrayList = new ArrayList<>();
						for (Resource ri : resourceArrayList) {
							if (ri.Code.toLowerCase().contains(editable.toString().toLowerCase())
									|| ri.ResourceName.toLowerCase().contains(editable.toString().toLowerCase())) {
								filteredResourceArrayList.add(ri);
							}
						}
					}
					// A new adapter is built for each change, which also drops the highlighted
					// row, while selectedResource keeps the last tapped item.
					resourceAdapter = new ChooseResourceAdapter(MainActivity.this, R.layout.resourcelistitem, filteredResourceArrayList);
					lv.setAdapter(resourceAdapter);
					resourceAdapter.notifyDataSetChanged();
				}
			});

			// Each way of closing the dialog runs ToggleVisibleFragment, because every close path
			// calls cancel.
			dialog.setOnCancelListener(dialogInterface -> ToggleVisibleFragment());

			dialog.show();
		}
	}

	private void ChooseRoute() {
		// Clears the routes chosen before. The dialog appears only when route choice is on for
		// this direction and the route list is not empty; otherwise the flow goes straight to the
		// batch step.
		fragmentMode = Enums.FragmentMode.SelectRoute;
		ScanningSettings.getSelectedRoutes().clear();
		if (getAppSettings().getSettingRouteChoice(ScanningSettings.selectedScanDirection)
				&& (ScanningSettings.routes != null && !ScanningSettings.routes.isEmpty())) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View chooseroutelayout = inflater.inflate(R.layout.chooseroute, null);
			dialog.setContentView(chooseroutelayout);

			final ChooseRouteAdapter routeAdapter = new ChooseRouteAdapter(this, R.layout.routelistitem, ScanningSettings.routes);
			final ListView lv = chooseroutelayout.findViewById(R.id.chooseroutelistview);
			lv.setAdapter(routeAdapter);
			routeAdapter.notifyDataSetChanged();

			lv.setOnItemClickListener((adapterView, view, which, l) -> {
				// The tap flips bSelected on the shared route objects. The flags are not reset
				// when the dialog opens, so routes marked last time stay marked.
				ScanningSettings.routes.get(which).bSelected = !ScanningSettings.routes.get(which).bSelected;
				routeAdapter.notifyDataSetChanged();
			});

			Button tvOk = chooseroutelayout.findViewById(R.id.btnChooseRouteOk);
			tvOk.setOnClickListener(v -> {
				// OK requires at least one marked route; skipping continues with the route
				// selection empty.
				ScanningSettings.selectedRoutes = new ArrayList<>();
				for (Route temp : ScanningSettings.routes) {
					if (temp.bSelected) {
						ScanningSettings.selectedRoutes.add(temp);
					}
				}
				if (ScanningSettings.selectedRoutes.isEmpty()) {
					Toast.makeText(this, getText(R.string.no_selection_made), Toast.LENGTH_LONG).show();
					return;
				}
				dialog.cancel();
				GetCurrentBatches();
			});

			Button btnSkip = chooseroutelayout.findViewById(R.id.btnChooseRouteSkip);
			btnSkip.setOnClickListener(v -> {
				dialog.cancel();
				GetCurrentBatches();
			});

			dialog.setOnCancelListener(dialogInterface -> ToggleVisibleFragment());

			dialog.show();
		} else {
			GetCurrentBatches();
		}
	}

	public List<BatchItem> getCurrentBatchItems() {
		return BatchItems;
	}

	private void GetCurrentBatches() {
		// Maps the scan direction to the scan-type id sent with the batch request. Pod uses the
		// Arrival id, and Damage and Print send 0.
		switch (ScanningSettings.selectedScanDirection) {
			case Arrival:
				this.selectedPSY_Id = Enums.PSY_PackageScanType.Arrival.getValue();
				break;
			case Departure:
				this.selectedPSY_Id = Enums.PSY_PackageScanType.Departure.getValue();
				break;
			case FloorCheck:
				this.selectedPSY_Id = Enums.PSY_PackageScanType.FloorCheck.getValue();
				break;
			case Pod:
				this.selectedPSY_Id = Enums.PSY_PackageScanType.Arrival.getValue();
				break;
			case Damage:
			case Print:
				this.selectedPSY_Id = 0;
				break;
		}

		// Only arrival, departure and floor-check scanning with comments enabled go through the
		// assignment-list fetch. All other cases continue with an empty batch.
		if ((ScanningSettings.selectedScanDirection == Enums.ScanDirection.Arrival) ||
				(ScanningSettings.selectedScanDirection == Enums.ScanDirection.Departure) ||
				(ScanningSettings.selectedScanDirection == Enums.ScanDirection.FloorCheck)) {
			if (getAppSettings().getSettingCommentEnabled(ScanningSettings.selectedScanDirection)) {
				getCurrentBatchesAPI();
				return;
			}
		}

		// An empty BatchItem rather than null, so later screens can read batch fields without null
		// checks.
		ScanningSettings.selectedBatch = new BatchItem();
		if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Print) {
			this.SelectPrintingPlace(false);
		} else if (ScanningSettings.selectedScanDirection == Enums.ScanDirection.Damage) {
			// Opens the damage screen with zero delivery, shipment and package ids and asks it to
			// create a damage first. The static fields are set first, and the result is handled by
			// createDamageResultLauncher.
			Intent intent = new Intent(this, ScanningDamageFragment.class);
			intent.putExtra("DEL_Id", 0);
			intent.putExtra("SHI_Id", 0);
			intent.putExtra("PAC_Ids", new ArrayList<>(Collections.singletonList(0)));
			intent.putExtra("CreateDamageFirst", true);
			intent.putExtra("isLoadCarrier", false);
			ScanningDamageFragment.mainActivity = this;
			ScanningDamageFragment.packageScanStatuses = null;
			createDamageResultLauncher.launch(intent);
		} else {
			GoToScanningFragment();
		}
	}

	private void getCurrentBatchesAPI() {
		// Non-cancelable progress dialog, so the user cannot start another step while the batch
		// request is running.
		final ProgressDialog dialog = ProgressDialog.show(MainActivity.this, getString(R.string.please_wait),
				"", true, false);

		BatchGetCurrentBatchesParameters parameters = new BatchGetCurrentBatchesParameters(getLoginResult().OFF_Id,
				getLoginResult().EmpId, this.selectedPSY_Id);

		Type type = new TypeToken<ArrayList<BatchItem>>() {
		}.getType();

		API.callAPI((response, error) -> {
			dialog.dismiss();
			// A network failure is delivered as a VolleyError in the response argument. The user
			// is sent back to the welcome section after confirming.
			if (response instanceof VolleyError) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setCancelable(false);
				builder.setTitle(getString(R.string.no_connection));
				builder.setMessage(getString(R.string.check_connection));
				builder.setPositiveButton(getString(R.string.btn_ok), (dialog12, which) -> {
					MainActivity.this.fragmentMode = Enums.FragmentMode.Welcome;
					ToggleVisibleFragment();
				});
				builder.show();
			} else {
				// The list is kept for getCurrentBatchItems before the assignment-list fragment is
				// created, since that fragment reads it.
				BatchItems = (ArrayList<BatchItem>) response;
				CreateOrChooseAssignmentList();
			}
		}, API.token, "Batch/GetCurrentBatches/", getBaseContext(),
				parameters, BatchGetCurrentBatchesParameters.class,
				type, 5);
	}

	private void getSecondaryResourceAPI(Enums.ResourceType mrt_id, int supid) {
		final ProgressDialog dialog = ProgressDialog.show(MainActivity.this, getString(R.string.please_wait),
				"", true, false);

		// Choosing drivers or vehicles selects the endpoint, and supid comes from the primary
		// resource just chosen.
		String adress = "GeneralData/";
		if (mrt_id == Enums.ResourceType.Vehicle) {
			adress = "GeneralData/GetVehicles/";
		} else if (mrt_id == Enums.ResourceType.Driver) {
			adress = "GeneralData/GetDrivers/";
		}

		Type resourcearraylistType = new TypeToken<ArrayList<Resource>>() {
		}.getType();
		final GeneralDataGetSecondaryResourceParameters parameters = new GeneralDataGetSecondaryResourceParameters(getLoginResult().OFF_Id, supid);

		API.callAPI((response, error) -> {
			dialog.dismiss();
			if (response instanceof VolleyError) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setCancelable(false);
				builder.setTitle(getString(R.string.no_connection));
				builder.setMessage(getString(R.string.check_connection));
				builder.setPositiveButton(getString(R.string.btn_ok), (dialog1, which) -> {
					MainActivity.this.fragmentMode = Enums.FragmentMode.Welcome;
					ToggleVisibleFragment();
				});
				builder.show();
			} else {
				if (mrt_id == Enums.ResourceType.Vehicle) {
					ScanningSettings.Vehicles = (ArrayList<Resource>) response;
				} else if (mrt_id == Enums.ResourceType.Driver) {
					ScanningSettings.Drivers = (ArrayList<Resource>) response;
				}
				// MRT_Id 1 means vehicles are the primary resource, as in getResourcesAPI, so the
				// secondary dialog then lists drivers; any other value lists vehicles.
				Enums.ResourceType selectedType = (ScanningSettings.MRT_Id == 1 ? Enums.ResourceType.Driver : Enums.ResourceType.Vehicle);
				ChooseResource(Enums.ResourceSelectionType.SecondaryResource, selectedType);
			}
		}, API.token, adress, getBaseContext(), parameters, GeneralDataGetSecondaryResourceParameters.class, resourcearraylistType, 5);
	}

	private void CreateOrChooseAssignmentList() {
		// The assignment-list fragment reports the chosen batch through onBatchItemSet.
		fragmentMode = Enums.FragmentMode.SelectAssignmentList;
		batchItemFragment = BatchItemFragment.newInstance();
		switchFragment(batchItemFragment);
	}

	@Override
	public void onBatchItemSet(BatchItem selectedItem) {
		// A null pick becomes an empty BatchItem, the same as the path that skips batches.
		ScanningSettings.selectedBatch = ((selectedItem == null) ? new BatchItem() : selectedItem);
		GoToScanningFragment();
	}

	private void SelectPrintOutType() {
		ArrayList<String> prquList = new ArrayList<>();
		prquList.add(getString(R.string.sortlabel));
		prquList.add(getString(R.string.kollilabel));
		prquList.add(getString(R.string.freightbill));

		// One-element array so the dialog lambdas can change the chosen index; a negative position
		// leaves it unchanged.
		final int[] index = {0};
		ListAdapter listAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, prquList);

		LayoutInflater inflater = getLayoutInflater();
		View customTitle = inflater.inflate(R.layout.menuheaderview, null);

		TextView mainTitle = customTitle.findViewById(R.id.header1);
		mainTitle.setText(getString(R.string.print));

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setCustomTitle(customTitle)
				.setSingleChoiceItems(listAdapter, 0,
						(dialog14, which) -> index[0] = ((which < 0) ? index[0] : which))
				.setPositiveButton(getString(R.string.choose),
						(dialog13, which) -> {
							// The label at the chosen index picks the print type, so the three
							// label strings must stay different.
							if (prquList.get(index[0]).equalsIgnoreCase(getString(R.string.sortlabel))) {
								ScanningSettings.selectedPRQType = Enums.PRQ_Type.SortLabel;
							} else if (prquList.get(index[0]).equalsIgnoreCase(getString(R.string.kollilabel))) {
								ScanningSettings.selectedPRQType = Enums.PRQ_Type.PackageLabel;
							} else if (prquList.get(index[0]).equalsIgnoreCase(getString(R.string.freightbill))) {
								ScanningSettings.selectedPRQType = Enums.PRQ_Type.FreightBill;
							}
							GoToScanningFragment();
						});

		final AlertDialog dialog = builder.create();
		dialog.show();

		// Looks up the title divider by name; themes without that view return no match, and the
		// null check then skips the recolouring.
		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);

		if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
	}

	/**
	 * This opens the scanning fragment.
	 */
	private void GoToScanningFragment() {
		// A new scanning fragment is created for each session, and the field tracks the latest one
		// for scanner intents and back handling.
		scanInFragment = ScanInFragment.newInstance();
		switchFragment(scanInFragment);
	}

	/**
	 * Adds the fragment when the container is empty and replaces the current one otherwise. Every
	 * switch goes on the back stack, so back returns to the previous screen.
	 */
	public void switchFragment(Fragment fragment) {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

			if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
				ft.add(R.id.container, fragment);
			} else {
				ft.replace(R.id.container, fragment);
			}

			ft.addToBackStack(null);
			ft.commit();
		} catch (Exception e) {
			// Failures such as committing after the state has been saved are printed, and the
			// current fragment stays.
			e.printStackTrace();
		}
	}

	/**
	 * This opens the settings fragment.
	 */
	private void GoToSettingsFragment() {
		switchFragment(SettingsFragment.newInstance());
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		/**
		 * Set in onAttach, so it is valid from attach until the fragment is detached.
		 */
		private MainActivity mActivity;
		private FragmentMainBinding binding;

		public static PlaceholderFragment newInstance() {
			return new PlaceholderFragment();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {

			// The binding is cleared in onDestroyView, so response callbacks that arrive later
			// must check it before use.
			binding = FragmentMainBinding.inflate(inflater, container, false);

			// The remember-me choice is saved as soon as it is tapped, not only on login.
			binding.chRememberMe.setOnClickListener(v -> {
				boolean checked = ((CheckBox) v).isChecked();
				mActivity.WriteSharedPreferenceBoolean("rememberme", checked);
			});

			// With no web-service address stored, the settings screen is opened on top so an
			// address can be entered before login.
			if (TextUtils.isEmpty(sharedPrefs.getString("webserviceadress", ""))) {
				mActivity.GoToSettingsFragment();
			}

			// With remember-me on, the saved name and password are filled in; otherwise both
			// fields are cleared.
			if (sharedPrefs.getBoolean("rememberme", false)) {
				binding.etUserName.setText(sharedPrefs.getString("UserName", ""));
				binding.etPwd.setText(sharedPrefs.getString("PassWord", ""));
				binding.chRememberMe.setChecked(true);
			} else {
				binding.etUserName.setText("");
				binding.etPwd.setText("");
				binding.chRememberMe.setChecked(false);
			}

			binding.btnLogin.setOnClickListener(v -> {
				String UserNameStr = binding.etUserName.getText().toString();
				String PwdStr = binding.etPwd.getText().toString();
				String errorMessage = "";

				// Both checks run, so an empty name and an empty password give a two-line message,
				// and focus ends on the password field.
				if (TextUtils.isEmpty(binding.etUserName.getText())) {
					errorMessage = getString(R.string.no_username);
					binding.etUserName.requestFocus();
				}

				if (TextUtils.isEmpty(binding.etPwd.getText())) {
					if (!errorMessage.isEmpty()) {
						errorMessage += "\n" + getString(R.string.no_password);
					} else {
						errorMessage = getString(R.string.no_password);
					}
					binding.etPwd.requestFocus();
				}

				if (errorMessage.isEmpty()) {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("UserName", UserNameStr);
					// The user name is always stored, and the password only when remember-me is
					// checked; otherwise an empty string replaces any saved password.
					editor.putString("PassWord", binding.chRememberMe.isChecked() ? PwdStr : "");
					editor.commit();

					getTokenAPI(UserNameStr, PwdStr);

				} else {
					Toast.makeText(mActivity, errorMessage, Toast.LENGTH_LONG).show();
				}
			});

			// The same fragment serves as the login screen and the home screen, based on LoggedIn.
			if (LoggedIn) {
				ShowWelcomeSection();
			} else {
				mActivity.setTitleAndRefreshNavigationAdapter(getString(R.string.login_login), true);
				binding.sectionLogin.setVisibility(View.VISIBLE);
				binding.sectionWelcome.setVisibility(View.GONE);
			}

			// Only the scan modes enabled in the app settings get a button; logout is always last.
			// Before settings load, getAppSettings returns defaults.
			final ArrayList<String> grid_items = new ArrayList<>();
			if (MainActivity.getAppSettings().arrivalScanningEnabled) {
				grid_items.add(getString(R.string.main_btn_incoming));
			}
			if (MainActivity.getAppSettings().departureScanningEnabled) {
				grid_items.add(getString(R.string.main_btn_outgoing));
			}
			if (MainActivity.getAppSettings().damagesEnabled) {
				grid_items.add(getString(R.string.damages));
			}
			if (MainActivity.getAppSettings().floorcheckScanningEnabled) {
				grid_items.add(getString(R.string.main_floor_check));
			}
			if (MainActivity.getAppSettings().loadCarrierScanningEnabled) {
				grid_items.add(getString(R.string.main_loadcarrier_scan));
			}
			if (MainActivity.getAppSettings().terminalPodEnabled) {
				grid_items.add(getString(R.string.main_pod_scan));
			}
			if (MainActivity.getAppSettings().printingEnabled) {
				grid_items.add(getString(R.string.print));
			}
			if (MainActivity.getAppSettings().qrscanningEnabled) {
				grid_items.add(getString(R.string.menu_option_QR));
			}
			grid_items.add(getString(R.string.logout));

			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Home buttons are a sixth of the screen height, smaller than the fifth used for the
			// package or freight-bill choice.
			int height = metrics.heightPixels / 6;

			binding.gridview.setAdapter(new ButtonAdapter(mActivity, grid_items, height));

			// The tapped label chooses the action, so each button label must be different. The QR
			// button opens the scanning fragment directly without setting a scan direction.
			binding.gridview.setOnItemClickListener((adapterView, view, i, l) -> {
				if (grid_items.get(i).equalsIgnoreCase(getString(R.string.main_btn_incoming))) {
					mActivity.changeFragment(Enums.MenuOption.Arrival.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.main_btn_outgoing))) {
					mActivity.changeFragment(Enums.MenuOption.Departure.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.main_floor_check))) {
					mActivity.changeFragment(Enums.MenuOption.Floorcheck.getValue());
				}  else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.main_loadcarrier_scan))) {
					mActivity.changeFragment(Enums.MenuOption.LoadCarrier.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.damages))) {
					mActivity.changeFragment(Enums.MenuOption.Damage.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.main_pod_scan))) {
					mActivity.changeFragment(Enums.MenuOption.Pod.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.print))) {
					mActivity.changeFragment(Enums.MenuOption.Print.getValue());
				} else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.logout))) {
					mActivity.LogOut();
				}  else if(grid_items.get(i).equalsIgnoreCase(getString(R.string.menu_option_QR))) {
					mActivity.GoToScanningFragment();
				}
			});
			return binding.getRoot();
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Drops the view binding so checkLoginResult and ShowWelcomeSection can tell the view
			// is gone.
			binding = null;
		}

		private void getTokenAPI(String UserNameStr, String PwdStr) {
			// A fresh result is created so a failed token request has an object to hold
			// ErrorMessage.
			loginResult = new LoginResult();

			// The address is lower-cased and "service.asmx" is removed; for example,
			// ".../Service.asmx" becomes ".../". The trimmed value is saved only after the token
			// request succeeds.
			String url = MainActivity.getWebserviceAddress().toLowerCase().replace("service.asmx", "");

			mActivity.loginProgressDialog.showProgressDialog(getString(R.string.sign_in),getString(R.string.please_wait));

			// The login button stays disabled until checkLoginResult reports a failure or
			// ShowWelcomeSection runs.
			binding.btnLogin.setEnabled(false);

			API.getToken(response -> {
				if (response instanceof VolleyError) {
					loginResult.ErrorMessage = getString(R.string.login_failed);
					checkLoginResult();
				} else {
					// The token is stored in the shared API field, and every later request in the
					// login chain sends it.
					API.token = (String) response;

					sharedPrefs.edit().putString("webserviceadress", url).apply();

					getLoginSettings();
				}
			}, UserNameStr, PwdStr, url, getContext());
		}

		public void getLoginSettings() {
			API.callAPI((response, error) -> {
				if (response instanceof VolleyError) {
					loginResult.ErrorMessage = getString(R.string.login_failed);
					checkLoginResult();
				} else {
					// The response replaces the whole login result. A login as a user rather than
					// a hub stores the returned Id as the employee id.
					loginResult = (LoginResult) response;
					ScanningSettings.MRT_Id = loginResult.OFF_MRT_Id;

					if (loginResult.OFF_TerminalLogonAsHub) {
						loginResult.Id = ((LoginResult) response).Id;
					} else {
						loginResult.EmpId = ((LoginResult) response).Id;
					}
					checkLoginResult();
				}
			}, API.token, "GeneralData/GetLoginSettings", getContext(), null, null,
					LoginResult.class, 5);
		}

		/**
		 * Runs only while the view exists. Success needs a non-zero OFF_Id, and for a hub login
		 * also a non-zero Id; for example, a hub login with Id 0 fails, while a user login with
		 * OFF_Id 7 and Id 0 goes on.
		 */
		public void checkLoginResult() {
			if (binding != null) {
				if (loginResult == null) {
					binding.btnLogin.setEnabled(true);
					Toast.makeText(getActivity(), getString(R.string.login_failed), Toast.LENGTH_LONG).show();

					if (mActivity.loginProgressDialog.isShowing()) {
						mActivity.loginProgressDialog.dismissProgressDialog();
					}

				} else if (!TextUtils.isEmpty(loginResult.ErrorMessage)) {

					binding.btnLogin.setEnabled(true);
					Toast.makeText(getActivity(), loginResult.ErrorMessage, Toast.LENGTH_LONG).show();

					if (mActivity.loginProgressDialog.isShowing()) {
						mActivity.loginProgressDialog.dismissProgressDialog();
					}

				} else if ((loginResult.Id != 0 || !loginResult.OFF_TerminalLogonAsHub) && loginResult.OFF_Id != 0) {
					// Scanner detection runs again here, and LoggedIn is set before the resource
					// request so getLoginResult in the later requests returns the real result.
					mActivity.setScannerType();

					LoggedIn = true;

					mActivity.getResourcesAPI();
				} else {
					binding.btnLogin.setEnabled(true);
					Toast.makeText(getActivity(), getString(R.string.login_failed), Toast.LENGTH_LONG).show();

					if (mActivity.loginProgressDialog.isShowing()) {
						mActivity.loginProgressDialog.dismissProgressDialog();
					}
				}
			}
		}

		/**
		 * Shows the welcome section and the hub name. getLoginResult never returns null, so the
		 * name line is always set, though the name may be empty.
		 */
		public void ShowWelcomeSection() {
			if (binding == null) {
				return;
			}
			if (MainActivity.getLoginResult() != null) {
				binding.tvName.setText(Html.fromHtml("<b>" + getString(R.string.hub) + "</b> " +
						MainActivity.getLoginResult().Name));
			}
			// Resets the session step, so the back button on the home screen offers logout.
			mActivity.fragmentMode = Enums.FragmentMode.Welcome;
			binding.sectionWelcome.setVisibility(View.VISIBLE);
			binding.sectionLogin.setVisibility(View.GONE);
			binding.btnLogin.setEnabled(true);
			mActivity.setTitleAndRefreshNavigationAdapter(getString(R.string.home_screen), true);
		}

		@Override
		public void onAttach(Context context) {
			super.onAttach(context);
			// Casting the context requires this fragment to be attached only to MainActivity.
			mActivity = (MainActivity) context;
		}
	}

	/**
	 * Requested only for logins that are not hub logins. Failure logs out; success moves on to hub
	 * selection.
	 */
	public void getActiveHubsAPI() {
		GeneralDataGetActiveHubsParameters parameters = new GeneralDataGetActiveHubsParameters(loginResult.OFF_Id);

		Type type = new TypeToken<ArrayList<Hub>>() {
		}.getType();

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				Toast.makeText(getApplicationContext(), getString(R.string.choose_hub_failed), Toast.LENGTH_LONG).show();
				LogOut();
			} else {
				HubsArrayList = (ArrayList<Hub>) response;
				SelectHub();
			}
		}, API.token, "GeneralData/GetActiveHubs/", getBaseContext(), parameters, GeneralDataGetActiveHubsParameters.class, type, 5);
	}

	/**
	 * First request after login. MRT_Id decides whether the primary resource list is stored as
	 * vehicles (1) or drivers (2); any other value stores nothing. Any failure logs out.
	 */
	public void getResourcesAPI() {
		GeneralDataGetResourceParameters parameters = new GeneralDataGetResourceParameters(loginResult.OFF_Id, "");

		Type type = new TypeToken<ArrayList<Resource>>() {
		}.getType();
		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {

				Toast.makeText(getApplicationContext(), getString(R.string.no_connection) + " " + getString(R.string.PSR_TXT_Error), Toast.LENGTH_LONG).show();
				LogOut();
				if (loginProgressDialog.isShowing()) {
					loginProgressDialog.dismissProgressDialog();
				}

			} else {
				if (ScanningSettings.MRT_Id == 1) {
					ScanningSettings.Vehicles = (ArrayList<Resource>) response;
				} else if (ScanningSettings.MRT_Id == 2) {
					ScanningSettings.Drivers = (ArrayList<Resource>) response;
				}

				getRoutesAPI();
			}
		}, API.token, "GeneralData/GetResource/", getBaseContext(), parameters, GeneralDataGetResourceParameters.class, type, 5);
	}

	/**
	 * The login progress dialog is dismissed before this request, so the wait for printing places
	 * shows no progress dialog.
	 */
	public void getActivePrintingPlacesAPI() {
		PrintGetActiveTerminalPrintingPlacesParameters parameters = new PrintGetActiveTerminalPrintingPlacesParameters(getLoginResult().OFF_Id, getLoginResult().Id);

		Type type = new TypeToken<ArrayList<TerminalPrintingPlace>>() {
		}.getType();

		if (loginProgressDialog.isShowing()) {
			loginProgressDialog.dismissProgressDialog();
		}

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {

				Toast.makeText(getApplicationContext(), getString(R.string.no_connection) + " " + getString(R.string.PSR_TXT_Error), Toast.LENGTH_LONG).show();
				LogOut();
			} else {
				ScanningSettings.TerminalPrintingPlaces = (ArrayList<TerminalPrintingPlace>) response;
				// With printing places, the user picks the default place; with none, the home
				// screen opens directly.
				if (ScanningSettings.TerminalPrintingPlaces != null && !ScanningSettings.TerminalPrintingPlaces.isEmpty()) {
					SelectPrintingPlace(true);
				} else {
					changeFragment(Enums.MenuOption.Home.getValue());
				}
			}
		}, API.token, "Print/GetActiveTerminalPrintingPlaces/", getBaseContext(), parameters, PrintGetActiveTerminalPrintingPlacesParameters.class, type, 5);
	}

	/**
	 * The stored hub index is clamped to the list; for example, a stored 3 with two hubs
	 * preselects index 0. The dialog cannot be dismissed without choosing.
	 */
	public void SelectHub() {
		ArrayList<String> hubs = new ArrayList<>();
		for (Hub hub : HubsArrayList) {
			hubs.add(hub.HUB_Name);
		}

		SelectedHubIndex = getSharedPreferencesInteger("SelectedHubIndex", 0);
		SelectedHubIndex = (SelectedHubIndex >= HubsArrayList.size()) ? 0 : SelectedHubIndex;

		ListAdapter listAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, hubs);

		LayoutInflater inflater = getLayoutInflater();
		View customTitle = inflater.inflate(R.layout.menuheaderview, null);

		TextView mainTitle = customTitle.findViewById(R.id.header1);
		mainTitle.setText(getString(R.string.choose_hub));

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setCustomTitle(customTitle)
				.setSingleChoiceItems(listAdapter, SelectedHubIndex,
						(dialog13, which) -> SelectedHubIndex = which)
				.setPositiveButton(getString(R.string.choose),
						(dialog1, which) -> {
							// An empty list offers a cancel button and makes choose do nothing, so
							// an empty list never reaches the settings request.
							if (HubsArrayList.isEmpty()) return;
							// The chosen hub's id, name and proof-of-delivery flags are copied
							// into the login result, so getSettingsAPI and later screens read the
							// hub values.
							loginResult.Id = HubsArrayList.get(SelectedHubIndex).HUB_Id;

							loginResult.Name = HubsArrayList.get(SelectedHubIndex).HUB_Name;
							loginResult.HUB_OptionalPODOnArrival = HubsArrayList.get(SelectedHubIndex).HUB_OptionalPODOnArrival;
							loginResult.HUB_ForcePODOnArrival = HubsArrayList.get(SelectedHubIndex).HUB_ForcePODOnArrival;

							WriteSharedPreferenceInteger("SelectedHubIndex", SelectedHubIndex);

							getSettingsAPI();
						});
		if (HubsArrayList.isEmpty()) {
			builder.setNegativeButton(getString(R.string.cancel),
					(dialog, which) -> {
					});
		}
		final AlertDialog dialog = builder.create();
		dialog.show();

		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);

		if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
	}

	/**
	 * Serves both the default printing place set after login (true) and the place for one print
	 * job (false). Each has its own stored index, clamped to the list size.
	 */
	public void SelectPrintingPlace(boolean isInitialSettingPrintingPlace) {
		ArrayList<String> printingplaces = new ArrayList<>();
		for (TerminalPrintingPlace printingplace : ScanningSettings.TerminalPrintingPlaces) {
			printingplaces.add(printingplace.TPP_Name);
		}

		InitialSelectedPrintingPlaceIndex = getSharedPreferencesInteger("SelectedPrintingPlaceIndex", 0);
		InitialSelectedPrintingPlaceIndex = (InitialSelectedPrintingPlaceIndex >= ScanningSettings.TerminalPrintingPlaces.size()) ? 0 : InitialSelectedPrintingPlaceIndex;

		PrintingSelectedPrintingPlaceIndex = getSharedPreferencesInteger("PrintingSelectedPrintingPlaceIndex", 0);
		PrintingSelectedPrintingPlaceIndex = (PrintingSelectedPrintingPlaceIndex >= ScanningSettings.TerminalPrintingPlaces.size()) ? 0 : PrintingSelectedPrintingPlaceIndex;

		int SelectedPrintingPlaceIndex = 0;
		if (!isInitialSettingPrintingPlace) {
			// A print job with no printing places skips straight to choosing the print-out type.
			if (printingplaces.isEmpty()) {
				SelectPrintOutType();
				return;
			}
			SelectedPrintingPlaceIndex = PrintingSelectedPrintingPlaceIndex;
		} else {
			SelectedPrintingPlaceIndex = InitialSelectedPrintingPlaceIndex;
		}
		ListAdapter listAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice, printingplaces);

		LayoutInflater inflater = getLayoutInflater();
		View customTitle = inflater.inflate(R.layout.menuheaderview, null);

		TextView mainTitle = customTitle.findViewById(R.id.header1);
		mainTitle.setText(getString(R.string.choose_tpp));

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setCustomTitle(customTitle)
				.setSingleChoiceItems(listAdapter, SelectedPrintingPlaceIndex,
						(dialog13, which) -> {
							// Each dialog mode updates only its own index, so choosing a place for
							// one print does not change the default.
							if (isInitialSettingPrintingPlace) {
								InitialSelectedPrintingPlaceIndex = which;
							} else {
								PrintingSelectedPrintingPlaceIndex = which;
							}
						})
				.setPositiveButton(getString(R.string.choose),
						(dialog1, which) -> {
							if (isInitialSettingPrintingPlace) {
								// set the Initial Printingplace and continue
								ScanningSettings.InitialSelectedTerminalPrintingPlace = ScanningSettings.TerminalPrintingPlaces.get(InitialSelectedPrintingPlaceIndex);

								WriteSharedPreferenceInteger("SelectedPrintingPlaceIndex", InitialSelectedPrintingPlaceIndex);
								changeFragment(Enums.MenuOption.Home.getValue());
							} else {
								// set the Printingplace to Print and continue to actually print
								ScanningSettings.TerminalPrintingPlaceForPrinting = ScanningSettings.TerminalPrintingPlaces.get(PrintingSelectedPrintingPlaceIndex);
								WriteSharedPreferenceInteger("PrintingSelectedPrintingPlaceIndex", PrintingSelectedPrintingPlaceIndex);
								SelectPrintOutType();
							}
						});

		final AlertDialog dialog = builder.create();
		dialog.show();

		int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
		View divider = dialog.findViewById(dividerId);

		if (divider != null) divider.setBackgroundColor(getResources().getColor(R.color.optergreen));
	}

	/**
	 * Only this first damage lookup logs out on failure. The later lookups move on to the next
	 * request even when they fail, leaving their lists as they were.
	 */
	private void getDamageTypesAPI() {
		Type type = new TypeToken<ArrayList<DamageType>>() {
		}.getType();

		DamageGetDamageTypesParameters parameters = new DamageGetDamageTypesParameters(loginResult.OFF_Id);

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_connection) + " " + getString(R.string.PSR_TXT_Error), Toast.LENGTH_LONG).show();
				LogOut();
				if (loginProgressDialog.isShowing()) {
					loginProgressDialog.dismissProgressDialog();
				}
			} else {
				ScanningSettings.allDamageTypes = (ArrayList<DamageType>) response;
				getDamageEventsAPI();
			}
		}, API.token, "Damage/GetDamageTypes/", getBaseContext(), parameters, DamageGetDamageTypesParameters.class, type, 5);
	}

	private void getDamageEventsAPI() {

		DamageGetDamageEventParameters parameters = new DamageGetDamageEventParameters(loginResult.OFF_Id);

		Type type = new TypeToken<ArrayList<DamageEvent>>() {
		}.getType();

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				// Both branches call the next lookup; only a successful call replaces the cached
				// list.
				getDamageReasonsAPI();
			} else {
				ScanningSettings.allDamageEvents = (ArrayList<DamageEvent>) response;
				getDamageReasonsAPI();
			}
		}, API.token, "Damage/GetDamageEvents/", getBaseContext(), parameters, DamageGetDamageEventParameters.class, type, 5);
	}

	private void getDamageReasonsAPI() {
		DamageGetDamageReasonsParameters parameters = new DamageGetDamageReasonsParameters(loginResult.OFF_Id);

		Type type = new TypeToken<ArrayList<DamageReason>>() {
		}.getType();

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				getDamageTypeEventsAPI();
			} else {
				ScanningSettings.allDamageReasons = (ArrayList<DamageReason>) response;
				getDamageTypeEventsAPI();
			}
		}, API.token, "Damage/GetDamageReasons/", getBaseContext(), parameters, DamageGetDamageReasonsParameters.class, type, 5);
	}

	private void getDamageTypeEventsAPI() {
		DamageGetDamageTypeEventsParameters parameters = new DamageGetDamageTypeEventsParameters(loginResult.OFF_Id);
		Type type = new TypeToken<ArrayList<DamageTypeEvent>>() {
		}.getType();
		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				getDamageEventReasonsAPI();
			} else {
				ScanningSettings.damageTypeEvents = (ArrayList<DamageTypeEvent>) response;
				getDamageEventReasonsAPI();
			}
		}, API.token, "Damage/GetDamageTypeEvents/", getBaseContext(), parameters, DamageGetDamageTypeEventsParameters.class, type, 5);
	}

	private void getDamageEventReasonsAPI() {
		DamageGetDamageEventReasonsParameters parameters = new DamageGetDamageEventReasonsParameters(loginResult.OFF_Id);
		Type type = new TypeToken<ArrayList<DamageEventReason>>() {
		}.getType();
		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				// The end of the damage chain chooses the next step: a user login selects a hub
				// first, while a hub login already has its Id and goes straight to the settings
				// request.
				if (!getLoginResult().OFF_TerminalLogonAsHub) {
					getActiveHubsAPI();
				} else {
					getSettingsAPI();
				}
			} else {
				ScanningSettings.damageEventReasons = (ArrayList<DamageEventReason>) response;

				if (!getLoginResult().OFF_TerminalLogonAsHub) {
					getActiveHubsAPI();
				} else {
					getSettingsAPI();
				}
			}
		}, API.token, "Damage/GetDamageEventReasons/", getBaseContext(), parameters, DamageGetDamageEventReasonsParameters.class, type, 5);
	}

	/**
	 * Runs after the resources request and before the damage lookups; failure logs out.
	 */
	private void getRoutesAPI() {
		Type routeArrayList = new TypeToken<ArrayList<Route>>() {
		}.getType();
		GeneralDataGetRoutesParameters parameters = new GeneralDataGetRoutesParameters(loginResult.OFF_Id);
		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_connection) + " " + getString(R.string.PSR_TXT_Error), Toast.LENGTH_LONG).show();
				LogOut();
				if (loginProgressDialog.isShowing()) {
					loginProgressDialog.dismissProgressDialog();
				}

			} else {
				ScanningSettings.routes = (ArrayList<Route>) response;
				getDamageTypesAPI();
			}
		}, API.token, "GeneralData/GetRoutes/", getBaseContext(), parameters, GeneralDataGetRoutesParameters.class, routeArrayList, 5);
	}

	private void getSettingsAPI() {
		// Uses getLoginResult, which needs LoggedIn to be true, and the hub Id set by a hub login
		// or by SelectHub.
		SettingsGetSettingsParameters parameters = new SettingsGetSettingsParameters(getLoginResult().OFF_Id, getLoginResult().Id);

		appSettings = new AppSettings();

		API.callAPI((response, error) -> {
			if (response instanceof VolleyError) {
				Toast.makeText(getApplicationContext(), getString(R.string.no_connection) + " " + getString(R.string.PSR_TXT_Error), Toast.LENGTH_LONG).show();
				LogOut();
				if (loginProgressDialog.isShowing()) {
					loginProgressDialog.dismissProgressDialog();
				}
			} else {
				SettingsResponse settingsResponse = (SettingsResponse) response;

				// Only the Settings part of the response is applied to the fresh instance, and
				// then the printing-place request finishes the login chain.
				appSettings.setAppSettingsAPI(settingsResponse.Settings);
				getActivePrintingPlacesAPI();
			}
		}, API.token, "GeneralData/GetSettings/", getBaseContext(), parameters, SettingsGetSettingsParameters.class, SettingsResponse.class, 5);
	}
}
