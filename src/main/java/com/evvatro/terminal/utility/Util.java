/*
 * Gathers static helpers for a scanning terminal app and holds no state of its own. Several
 * methods read the current driver, vehicle or route selection from ScanningSettings at call time
 * and return ids or a joined name list, so their results follow whatever selection is current. Two
 * switch methods map enums to string resource ids. Scanner setup either sends broadcast intents
 * carrying configuration extras or copies a bundled raw resource to a fixed path, writing under a
 * temporary name and renaming after the copy. The remaining methods classify a device from its
 * manufacturer and model strings by substring, prefix or exact matches.
 */
package com.evvatro.terminal.utility;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.evvatro.terminal.Enums;
import com.evvatro.terminal.R;
import com.evvatro.terminal.data.Route;
import com.evvatro.terminal.data.ScanningSettings;
import com.evvatro.terminal.scanning.Scanner.Scanner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Util
{
    /**
     * Uses the selected driver's OFF_Id when the master resource type is Driver. Any other value,
     * including null, falls to the selected vehicle, so a vehicle must be selected whenever the
     * type is not Driver.
     */
    public static int getOffIdResource()
    {
        if (ScanningSettings.getMasterResourcetype()== Enums.ResourceType.Driver)
            return ScanningSettings.getSelectedDriver().OFF_Id;
        else
            return ScanningSettings.getSelectedVehicle().OFF_Id;
    }

    /**
     * Uses the same branch as getOffIdResource but reads SCO_Id through each object's getter. Both
     * methods decide the same way which resource is current, so a change to that rule belongs in
     * both.
     */
    public static int getSCO_IdResource()
    {
        if (ScanningSettings.getMasterResourcetype()== Enums.ResourceType.Driver)
            return ScanningSettings.getSelectedDriver().getSCO_Id();
        else
            return ScanningSettings.getSelectedVehicle().getSCO_Id();
    }

    /**
     * Builds a display string from the names of routes whose bSelected flag is set, in the order
     * getSelectedRoutes returns them. Routes with the flag cleared are skipped. For example, A
     * selected, B not and C selected gives "A, C", and no selected route gives an empty string.
     */
    public static String getSelectedRoutesString()
    {
        String szRoutes = "";
        for(Route r : ScanningSettings.getSelectedRoutes())
        {
            if(r.bSelected)
            {
                // The first name is taken as it is and each later one is prefixed with a comma and
                // a space, so no separator leads or trails.
                if(szRoutes.isEmpty())
                    szRoutes = r.ROU_Name;
                else
                    szRoutes += ", "+r.ROU_Name;
            }
        }

        return szRoutes;
    }

    /**
     * Returns a new list holding the ROU_Id of each route whose bSelected flag is set. It walks
     * the list the same way getSelectedRoutesString does, so for an unchanged route list the ids
     * line up with the names there. The list is empty when nothing is selected.
     */
    public static List<Integer> getSelectedRouteIntegerIds()
    {
        List<Integer> routes = new ArrayList<Integer>();
        for(Route r : ScanningSettings.getSelectedRoutes())
        {
            if(r.bSelected)
                routes.add(r.ROU_Id);
        }

        return routes;
    }

    public static boolean isUndoScanningPossible()
    {
        // Only Arrival and Departure allow undo. Every other direction, and a null direction,
        // gives false.
        return (ScanningSettings.selectedScanDirection==Enums.ScanDirection.Arrival || ScanningSettings.selectedScanDirection==Enums.ScanDirection.Departure);
    }

    /**
     * Maps a scan direction to the string resource id of its label, not to the text itself. The
     * caller resolves the id through a Context.
     */
    public static int GetScanDirectionShortName(Enums.ScanDirection scanDir)
    {
        // Switching on an enum reads its ordinal, so a null argument throws NullPointerException
        // here.
        switch (scanDir)
        {
            case Arrival:
                return R.string.arrival;
            case Departure:
                return R.string.depature;
            case FloorCheck:
                return R.string.floorcheck;
            case LoadCarrier:
                return R.string.loadcarrier;
            case Damage:
                return R.string.damages;
            case Pod:
                return R.string.pod;
            case Print:
                return R.string.print;
        }

        // Reached for any direction not listed above. Android never assigns 0 as a resource id, so
        // a caller must check for it before looking the id up.
        return 0;
    }

    /**
     * Follows the same pattern for print request types: each listed type maps to its label
     * resource id, a null type throws at the switch, and an unlisted type falls through to 0.
     */
    public static int GetPRQ_TypeName(Enums.PRQ_Type prqType)
    {
        switch (prqType)
        {
            case PackageLabel:
                return R.string.kollilabel;
            case FreightBill:
                return R.string.freightbill;
            case SortLabel:
                return R.string.sortlabel;
            case AssignmentList:
                return R.string.BatchList;
        }

        return 0;
    }

    /**
     * Builds a scanner profile as nested Bundles and sends it in one broadcast with the action
     * com.symbol.datawedge.api.ACTION. The profile carries three plugin configs, for intent
     * output, barcode decoding and keystroke output, and binds them to this app's MainActivity.
     * The method returns true as soon as the broadcast is sent. It neither waits for nor reads a
     * reply, so true does not mean the profile was applied.
     */
    public static boolean setZebraDataWedgeConfig(Context context)
    {
        Bundle profileConfig = new Bundle();

        // With intent output, each decoded scan is sent as an intent with the action given in
        // intent_action and the default category. A receiver in the app must register for that
        // exact action string, or scans are not seen.
        Bundle lintentConfig = new Bundle();
        Bundle lintentParams = new Bundle();
        lintentParams.putString("intent_output_enabled", "true");
        lintentParams.putString("intent_action", "com.fleet101.k2.terminal.RECVR");
        lintentParams.putString("intent_category", "android.intent.category.DEFAULT");
        lintentParams.putInt("intent_delivery", 0);
        lintentConfig.putString("PLUGIN_NAME", "INTENT");
        // With RESET_CONFIG false, the listed parameters are applied and the plugin's other
        // settings are left as they were rather than reset first.
        lintentConfig.putString("RESET_CONFIG", "false");
        lintentConfig.putBundle("PARAM_LIST", lintentParams);

        Bundle lbarcodeConfig = new Bundle();
        Bundle lbarcodeParams = new Bundle();
        // Decoders to enable come first, then those switched off explicitly. A decoder not named
        // here keeps whatever value the profile already holds.
        lbarcodeParams.putString("scanner_selection", "auto");
        lbarcodeParams.putString("scanner_input_enabled", "true");
        lbarcodeParams.putString("decoder_aztec", "true");
        lbarcodeParams.putString("decoder_codabar", "true");
        lbarcodeParams.putString("decoder_code128", "true");
        lbarcodeParams.putString("decoder_code39",  "true");
        lbarcodeParams.putString("decoder_datamatrix",  "true");
        lbarcodeParams.putString("decoder_ean13",  "true");
        lbarcodeParams.putString("decoder_ean8",  "true");
        lbarcodeParams.putString("decoder_gs1_databar",  "true");
        lbarcodeParams.putString("decoder_gs1_databar_exp",  "true");
        lbarcodeParams.putString("decoder_i2of5",  "true");
        lbarcodeParams.putString("decoder_mailmark",  "true");
        lbarcodeParams.putString("decoder_maxicode",  "true");
        lbarcodeParams.putString("decoder_pdf417",  "true");
        lbarcodeParams.putString("decoder_qrcode",  "true");
        lbarcodeParams.putString("decoder_upca",  "true");
        lbarcodeParams.putString("decoder_upce0",  "true");
        lbarcodeParams.putString("decoder_australian_postal",  "false");
        lbarcodeParams.putString("decoder_canadian_postal",  "false");
        lbarcodeParams.putString("decoder_chinese_2of5",  "false");
        lbarcodeParams.putString("decoder_code11",  "false");
        lbarcodeParams.putString("decoder_code93",  "false");
        lbarcodeParams.putString("decoder_composite_ab",  "false");
        lbarcodeParams.putString("decoder_composite_c",  "false");
        lbarcodeParams.putString("decoder_d2of5",  "false");
        lbarcodeParams.putString("decoder_dutch_postal",  "false");
        lbarcodeParams.putString("decoder_gs1_databar_lim",  "false");
        lbarcodeParams.putString("decoder_hanxin",  "false");
        lbarcodeParams.putString("decoder_japanese_postal",  "false");
        lbarcodeParams.putString("decoder_korean_3of5",  "false");
        lbarcodeParams.putString("decoder_matrix_2of5",  "false");
        lbarcodeParams.putString("decoder_micropdf",  "false");
        lbarcodeParams.putString("decoder_microqr",  "false");
        lbarcodeParams.putString("decoder_msi",  "false");
        lbarcodeParams.putString("decoder_signature",  "false");
        lbarcodeParams.putString("decoder_tlc39",  "false");
        lbarcodeParams.putString("decoder_trioptic39",  "false");
        lbarcodeParams.putString("decoder_uk_postal",  "false");
        lbarcodeParams.putString("decoder_upce1",  "false");
        lbarcodeParams.putString("decoder_us4state",  "false");
        lbarcodeParams.putString("decoder_us4state_fics",  "false");
        lbarcodeParams.putString("decoder_usplanet",  "false");
        lbarcodeParams.putString("decoder_uspostnet",  "false");
        // Each length1 and length2 pair bounds the code lengths a symbology accepts. Codabar takes
        // 6 to 55, and Code 128, Code 39 and I2of5 take 0 to 55.
        lbarcodeParams.putInt("decoder_codabar_length1",  6);
        lbarcodeParams.putInt("decoder_codabar_length2",  55);
        lbarcodeParams.putString("decoder_codabar_redundancy",  "true");
        lbarcodeParams.putString("decoder_codabar_clsi_editing",  "false");
        lbarcodeParams.putString("decoder_codabar_notis_editing",  "false");
        lbarcodeParams.putInt("decoder_code128_length1",  0);
        lbarcodeParams.putInt("decoder_code128_length2",  55);
        lbarcodeParams.putString("decoder_code128_redundancy",  "false");
        lbarcodeParams.putString("decoder_code128_enable_plain",  "true");
        lbarcodeParams.putString("decoder_code128_enable_ean128",  "true");
        lbarcodeParams.putString("decoder_code128_enable_isbt128",  "true");
        lbarcodeParams.putInt("decoder_code128_isbt128_concat_mode",  0);
        lbarcodeParams.putString("decoder_code128_check_isbt_table",  "false");
        lbarcodeParams.putInt("decoder_code128_security_level",  1);
        lbarcodeParams.putString("code128_ignore_fnc4",  "false");
        lbarcodeParams.putInt("decoder_code39_length1",  0);
        lbarcodeParams.putInt("decoder_code39_length2",  55);
        lbarcodeParams.putString("decoder_code39_verify_check_digit",  "false");
        lbarcodeParams.putString("decoder_code39_report_check_digit",  "false");
        lbarcodeParams.putString("decoder_code39_full_ascii",  "false");
        lbarcodeParams.putString("decoder_code39_redundancy",  "false");
        lbarcodeParams.putString("decoder_code39_convert_to_code32",  "false");
        lbarcodeParams.putString("decoder_code39_report_code32_prefix",  "false");
        lbarcodeParams.putInt("decoder_code39_security_level",  1);
        lbarcodeParams.putInt("decoder_i2of5_length1",  0);
        lbarcodeParams.putInt("decoder_i2of5_length2",  55);
        lbarcodeParams.putString("decoder_i2of5_redundancy",  "true");
        lbarcodeParams.putInt("decoder_i2of5_check_digit",  0);
        lbarcodeParams.putString("decoder_i2of5_report_check_digit",  "false");
        lbarcodeParams.putString("decoder_itf14_convert_to_ean13",  "false");
        lbarcodeParams.putInt("decoder_i2of5_security_level",  1);
        lbarcodeParams.putString("decoder_upca_report_check_digit",  "true");
        lbarcodeParams.putInt("decoder_upca_preamble",  1);
        lbarcodeParams.putString("decoder_upce0_report_check_digit",  "false");
        lbarcodeParams.putInt("decoder_upce0_preamble",  0);
        lbarcodeParams.putString("decoder_upce0_convert_to_upca",  "false");
        lbarcodeConfig.putString("PLUGIN_NAME", "BARCODE");
        lbarcodeConfig.putString("RESET_CONFIG", "false");
        lbarcodeConfig.putBundle("PARAM_LIST", lbarcodeParams);

        Bundle lkeystrokeConfig = new Bundle();
        Bundle lkeystrokeParams = new Bundle();
        // Keystroke output is switched off, so with the intent plugin enabled, scans reach the app
        // as intents and not as typed key events.
        lkeystrokeParams.putString("keystroke_output_enabled", "false");
        lkeystrokeParams.putString("keystroke_action_char", "9");
        lkeystrokeParams.putString("keystroke_delay_extended_ascii", "500");
        lkeystrokeParams.putString("keystroke_delay_control_chars", "800");
        lkeystrokeConfig.putString("PLUGIN_NAME", "KEYSTROKE");
        lkeystrokeConfig.putBundle("PARAM_LIST", lkeystrokeParams);

        ArrayList<Bundle> pluginConfigs = new ArrayList<Bundle>();
        pluginConfigs.add(lintentConfig);
        pluginConfigs.add(lbarcodeConfig);
        pluginConfigs.add(lkeystrokeConfig);
        profileConfig.putParcelableArrayList("PLUGIN_CONFIG", pluginConfigs);
        Bundle[] appConfigs = new Bundle[1];
        appConfigs[0] = new Bundle();
        appConfigs[0].putString("PACKAGE_NAME", "com.evvatro.terminal"); //Associate the profile with this app
        String[] activityList = new String[1];
        // This must be the fully qualified class name of MainActivity. If that class is renamed or
        // scanning moves to another activity, the profile no longer binds to it.
        activityList[0] = "com.evvatro.terminal.MainActivity";
        appConfigs[0].putStringArray("ACTIVITY_LIST", activityList);
        profileConfig.putParcelableArray("APP_LIST", appConfigs);
        profileConfig.putString("PROFILE_NAME", "Evvatro Terminal");
        profileConfig.putString("PROFILE_ENABLED", "true"); //true or false
        profileConfig.putString("CONFIG_MODE", "CREATE_IF_NOT_EXIST"); //Create profile if it does not exist
        Intent i = new Intent();
        i.setAction("com.symbol.datawedge.api.ACTION");
        i.putExtra("com.symbol.datawedge.api.SET_CONFIG", profileConfig);
        // These extras ask for a result tagged INTENT_API to be broadcast back, but this method
        // does not listen for it.
        i.putExtra("SEND_RESULT", "COMPLETE_RESULT");
        i.putExtra("COMMAND_IDENTIFIER", "INTENT_API");
        // sendBroadcast is asynchronous and returns at once, so the profile is applied later by
        // whatever handles the action.
        context.sendBroadcast(i);
        return true;
    }

    /**
     * Configures a scanner by a fixed series of broadcasts. One ACTION_BAR_SCANCFG intent sets the
     * EXTRA_SCAN_MODE and EXTRA_SCAN_AUTOENT values. Then one ACTION_BARCODE_CFG intent is sent
     * for each single property, naming a CODE_ID and a PROPERTY and passing VALUE as a string.
     * There is no return value and no reply is read, so success cannot be checked here.
     */
    public static void setNewlandDataWedgeConfig(Context context)
    {
        Intent mainIntent;
        mainIntent = new Intent("ACTION_BAR_SCANCFG");
        mainIntent.putExtra("EXTRA_SCAN_MODE", 3);
        mainIntent.putExtra("EXTRA_SCAN_AUTOENT", 1);
        context.sendBroadcast(mainIntent);

        // The Enable broadcasts for every symbology come first, before any length or
        // check-character property is sent.
        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "AZTEC");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODABAR");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE128");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "DM");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "EAN13");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "EAN8");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UCCEAN128");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "MAXIC");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "PDF417");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "QR");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCA");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCE");
        mainIntent.putExtra("PROPERTY", "Enable");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        // Length limits follow. Codabar's 6 to 55 matches the Codabar length pair in
        // setZebraDataWedgeConfig, while Code 128 and Code 39 use a minimum of 1 here, and ITF a
        // minimum of 4, where that method uses 0.
        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODABAR");
        mainIntent.putExtra("PROPERTY", "Minlen");
        mainIntent.putExtra("VALUE", "6");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODABAR");
        mainIntent.putExtra("PROPERTY", "Maxlen");
        mainIntent.putExtra("VALUE", "55");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE128");
        mainIntent.putExtra("PROPERTY", "Minlen");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE128");
        mainIntent.putExtra("PROPERTY", "Maxlen");
        mainIntent.putExtra("VALUE", "55");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "Minlen");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "Maxlen");
        mainIntent.putExtra("VALUE", "55");
        context.sendBroadcast(mainIntent);

        // The Code 39 options Check, TrsmtChkChar, TrsmtStasrtStop and FullAscii are each sent
        // with VALUE 0, in line with the Code 39 check-digit and full-ASCII flags set to false in
        // setZebraDataWedgeConfig.
        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "Check");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "TrsmtChkChar");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "TrsmtStasrtStop");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "CODE39");
        mainIntent.putExtra("PROPERTY", "FullAscii");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "Minlen");
        mainIntent.putExtra("VALUE", "4");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "Maxlen");
        mainIntent.putExtra("VALUE", "55");
        context.sendBroadcast(mainIntent);

        // ITF sends VALUE 0 for Check and TrsmtChkChar and VALUE 1 for VerifyTimes, each as a
        // separate broadcast after its length range.
        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "Check");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "TrsmtChkChar");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "ITF");
        mainIntent.putExtra("PROPERTY", "VerifyTimes");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        // UPCA sends 1 for TrsmtChkChar and TrsmtSysDigit, while UPCE below sends 0 for these and
        // for MsgToupca. This matches setZebraDataWedgeConfig, where
        // decoder_upca_report_check_digit is true and decoder_upce0_report_check_digit and
        // decoder_upce0_convert_to_upca are false.
        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCA");
        mainIntent.putExtra("PROPERTY", "TrsmtChkChar");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCA");
        mainIntent.putExtra("PROPERTY", "TrsmtSysDigit");
        mainIntent.putExtra("VALUE", "1");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCE");
        mainIntent.putExtra("PROPERTY", "TrsmtChkChar");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCE");
        mainIntent.putExtra("PROPERTY", "TrsmtSysDigit");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);

        mainIntent = new Intent("ACTION_BARCODE_CFG");
        mainIntent.putExtra("CODE_ID", "UPCE");
        mainIntent.putExtra("PROPERTY", "MsgToupca");
        mainIntent.putExtra("VALUE", "0");
        context.sendBroadcast(mainIntent);
    }

    /**
     * Copies a bundled DataWedge database into the fixed autoimport directory for the TC55 or TC56
     * scanner types and does nothing for any other type. TC56 gets the dwtc56 raw resource and
     * TC55 gets dwtc55.
     */
    public static boolean WriteDataWedgeFileToAutoimportDirectory(Scanner.ScannerType scannerType, Context context)
    {
        InputStream dwFileStream;
        if (scannerType == Scanner.ScannerType.TC55 || scannerType == Scanner.ScannerType.TC56)
        {
            if(scannerType==Scanner.ScannerType.TC56)
                dwFileStream = context.getResources().openRawResource(R.raw.dwtc56);
            else
                dwFileStream = context.getResources().openRawResource(R.raw.dwtc55);

            // The copy goes first to a name with a leading underscore, so the final name appears
            // only on a file whose copy finished.
            File outfile = new File("/enterprise/device/settings/datawedge/autoimport/","_datawedge.db");

            // Copies 16384 bytes at a time. For example, a 40000-byte resource reads as 16384,
            // 16384 and 7232 bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[16384];

            FileOutputStream outputStream = null;
            // Set once the whole resource is written; a broken copy is not renamed for import.
            boolean copied = false;
            try
            {
                outputStream = new FileOutputStream(outfile);
                while(true)
                {
                    int datasize = dwFileStream.read(buffer);
                    if (datasize == -1) break;
                    // Only datasize bytes are written, because the last read usually fills just
                    // part of the buffer.
                    outputStream.write(buffer, 0, datasize);
                }
                copied = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            finally
            {
                // The resource stream is closed on every path, before the output is handled. A
                // failure to close is only printed.
                try { dwFileStream.close(); } catch (IOException e) { e.printStackTrace(); }
                if (outputStream!=null)
                {
                    try
                    {
                        // Flush and close come before the rename, so the file is fully written and
                        // released when it takes its final name.
                        outputStream.flush();
                        outputStream.close();
                        if (!copied) return false;
                        // DataWedge picks up the file for import once it has its final name
                        File renamedFile = new File("/enterprise/device/settings/datawedge/autoimport/", "datawedge.db");
                        outfile.renameTo(renamedFile);
                        // exec starts chmod as a separate process and returns without waiting for
                        // it. Its exit status is not checked, and an IOException from starting it
                        // is caught below.
                        Runtime.getRuntime().exec("chmod 777 /enterprise/device/settings/datawedge/autoimport/datawedge.db");

                    } catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Returns true except when the copy broke off after the file was opened, including for
        // scanner types other than TC55/TC56 (nothing is written) and when the file could not be
        // opened or renamed.
        return true;
    }

    /**
     * For the PanasonicFZN1 scanner type, copies the bundled fzn1_2 raw resource into a reader
     * directory under external storage, writing a temporary file and then renaming it. Unlike
     * WriteDataWedgeFileToAutoimportDirectory, any other scanner type or any failure returns
     * false.
     */
    public static boolean WritePanasonicFZN1ProfileDBToImportDirectory(Scanner.ScannerType scannerType, Context context)
    {
        InputStream dbFileStream;
        if (scannerType == Scanner.ScannerType.PanasonicFZN1)
        {
            File dir = new File(Environment.getExternalStorageDirectory()+"/com.panasonic.mobile.barcodereader/");
            boolean bMade = false;
            // mkdirs also creates missing parents. If it fails, bMade stays false and the method
            // returns false before the resource is opened, so no stream is left open.
            if (!dir.exists())
                bMade = dir.mkdirs();
            else
                bMade = true;
            if (bMade)
            {
                dbFileStream = context.getResources().openRawResource(R.raw.fzn1_2);
                File outfile = new File(Environment.getExternalStorageDirectory() + "/com.panasonic.mobile.barcodereader/", "_opterterm.db");
                // Uses the same 16384-byte copy loop as the DataWedge file, writing only the bytes
                // each read returns.
                byte[] buffer = new byte[16384];
                FileOutputStream outputStream = null;
                // Set once the whole resource is written; a broken copy is not renamed.
                boolean copied = false;
                try
                {
                    outputStream = new FileOutputStream(outfile);
                    while (true)
                    {
                        int datasize = dbFileStream.read(buffer);
                        if (datasize == -1) break;
                        outputStream.write(buffer, 0, datasize);
                    }
                    copied = true;
                } catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } finally
                {
                    // The resource stream is closed on every path, whether the copy finished or
                    // not.
                    try { dbFileStream.close(); } catch (IOException e) { e.printStackTrace(); }
                    if (outputStream != null)
                    {
                        try
                        {
                            outputStream.flush();
                            // The output is closed before renameTo, so the renamed file holds
                            // every byte written.
                            outputStream.close();
                            File renamedFile = new File(Environment.getExternalStorageDirectory() + "/com.panasonic.mobile.barcodereader/", "EvvatroTermin.db");
                            // This is the only path that returns true, and it needs a whole copy
                            // in the temporary file, renamed to its final name.
                            if (copied && outfile.renameTo(renamedFile))
                               return true;

                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Reached for another scanner type, a directory that cannot be created, an output that
        // cannot be opened, a broken copy or a failed rename.
        return false;
    }

    /**
     * Device checks are evaluated left to right and stop at the first match, and reaching a null
     * argument throws NullPointerException. Here both strings are lowercased before the substring
     * test, so a model "NAUTIZ_X2" matches, and so does a manufacturer containing "Nautiz X2" with
     * a space.
     */
    public static boolean isNautizX2(String manufacturer, String model)
    {
        return (model.toLowerCase().contains("nautiz_x2")
                || manufacturer.toLowerCase().contains("nautiz_x2")
                || model.toLowerCase().contains("alta_eea")
                || manufacturer.toLowerCase().contains("nautiz x2"));
    }

    public static boolean isNewlandNFT10(String manufacturer, String model)
    {
        // The model must contain the longer nls-nft10-gl, while the manufacturer needs only
        // nls-nft10. The mt95 code is accepted through either string.
        return (model.toLowerCase().contains("nls-nft10-gl")
                || manufacturer.toLowerCase().contains("nls-nft10")
                || model.toLowerCase().contains("nls-mt95")
                || manufacturer.toLowerCase().contains("nls-mt95"));
    }

    /**
     * Each prefix test checks the length first, so a model shorter than the prefix gives false
     * instead of throwing StringIndexOutOfBoundsException. For example, "CT40-L1-C123" has its
     * first 9 characters compared ignoring case and matches.
     */
    public static boolean isHoneywellCT50(String manufacturer, String model)
    {
        // The first eight manufacturer tests and the first model test are case-sensitive and match
        // only lowercase text, while later tests lowercase or ignore case. For example, a
        // manufacturer "CT50" fails here, but a model starting "CT50LUN-CS13S" still matches by
        // prefix.
        return manufacturer.contains("ct50")
                || manufacturer.contains("d75e")
                || manufacturer.contains("eda50")
                || manufacturer.contains("ct40")
                || manufacturer.contains("ct60")
                || manufacturer.contains("eda52")
                || manufacturer.contains("eda5s")
                || manufacturer.contains("ct45p")
                || model.contains("ct45p")
                || model.toLowerCase().contains("75e-l0n")
                || model.toLowerCase(Locale.getDefault()).contains("eda50")
                || model.toLowerCase().contains("eda52")
                || manufacturer.toLowerCase().contains("eda5s")

                || (model.length() >= 13 && model.substring(0, 13).equalsIgnoreCase("ct50lun-cs13s"))
                || (model.length() >= 9 && model.substring(0, 9).equalsIgnoreCase("CT40-L1-C"))
                || (model.length() >= 9 && model.substring(0, 9).equalsIgnoreCase("CT60-L1-C"));
    }
    /**
     * Groups many model families under one result by lowercasing the model or manufacturer and
     * searching for each family code. Pairs differ in places: the model needs tc25fm but the
     * manufacturer only tc25, and the manufacturer's tc75 test is not lowercased. For example, a
     * model "TC57" lowercases to "tc57" and matches.
     */
    public static boolean isTC56(String manufacturer, String model)
    {
        return (model.toLowerCase().contains("tc56")
                || manufacturer.toLowerCase().contains("tc56")
                || model.toLowerCase().contains("tc57")
                || manufacturer.toLowerCase().contains("tc57")
                || model.toLowerCase().contains("tc58")
                || manufacturer.toLowerCase().contains("tc58")

                || model.toLowerCase().contains("tc21")
                || manufacturer.toLowerCase().contains("tc21")
                || model.toLowerCase().contains("tc22")
                || manufacturer.toLowerCase().contains("tc22")
                || model.toLowerCase().contains("tc25fm")
                || manufacturer.toLowerCase().contains("tc25")
                || model.toLowerCase().contains("tc26")
                || manufacturer.toLowerCase().contains("tc26")
                || model.toLowerCase().contains("tc27")
                || manufacturer.toLowerCase().contains("tc27")
                || model.toLowerCase().contains("tc75")
                || manufacturer.contains("tc75")
                || model.toLowerCase().contains("tcw01w")
                || manufacturer.toLowerCase().contains("tc201w"));
    }

    /**
     * The model must contain fz-n1vu but the manufacturer only fz-n1, both lowercased. So a model
     * of plain "FZ-N1" fails, while the same text as the manufacturer passes.
     */
    public static boolean isPanasonicFZN1(String manufacturer, String model)
    {
        return (model.toLowerCase().contains("fz-n1vu")
                || manufacturer.toLowerCase().contains("fz-n1"));
    }

    /**
     * Matches the whole string ignoring case, not a substring, so "RS31" or "rs31" passes and
     * "RS31-X" does not.
     */
    public static boolean isCipherLabRS31(String manufacturer, String model)
    {
        return (model.equalsIgnoreCase("rs31")
                || manufacturer.equalsIgnoreCase("rs31"));
    }
    /**
     * Compares the whole model name with TC55 ignoring case, so "tc55" matches but "TC55X" does
     * not.
     */
    public static boolean isTC55(String manufacturer, String model)
    {
        return (model.equalsIgnoreCase("TC55"));
    }

    /**
     * The manufacturer test is a case-sensitive substring match. The model test compares the first
     * four characters with h-27 ignoring case after a length guard, so "H-27A" matches and "H2"
     * gives false.
     */
    public static boolean isOpticonH27(String manufacturer, String model)
    {
        return (manufacturer.contains("h-27")
                || (model.length() >= 4 && model.substring(0, 4).equalsIgnoreCase("h-27")));
    }

    /**
     * Accepts any of four rules: a manufacturer containing memor 10 (case-sensitive), a model
     * starting with dl35, a manufacturer exactly memor 11, or a model exactly m11, the last three
     * in any case. For example, model "DL35-X" matches by prefix and model "M11" by equality.
     */
    public static boolean isDataLogicMemor10(String manufacturer, String model)
    {
        return (manufacturer.contains("memor 10")
                || (model.length() >= 4 && model.substring(0, 4).equalsIgnoreCase("dl35"))
                || (manufacturer.equalsIgnoreCase("memor 11"))
                || model.equalsIgnoreCase("m11"));
    }
}
