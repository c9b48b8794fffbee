/*
 * Holds the terminal's feature switches and screen settings, with a separate set for each kind of
 * scan screen: arrival, departure, floor check, damage, proof of delivery (pod) and print. Field
 * initialisers give the defaults. setAppSettingsAPI then copies the server values from a
 * GeneralDataSettings object over them, field by field. Screens read per-direction values through
 * the getSettingX(ScanDirection) lookups, each a switch with its own fallback for directions it
 * has no field for. The public flags are read directly. getBarcodeFormats turns the
 * comma-separated format names into ZXing BarcodeFormat ordinals for the scanner.
 */
package com.evvatro.terminal.data;

import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.evvatro.terminal.Enums;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements Serializable, so an instance can be passed or stored with all its fields. Those
 * fields include whatever setAppSettingsAPI last loaded; the class itself has no persistence code.
 */
public class AppSettings implements Serializable {
    /**
     * The print screen's shipment and package visibility start as true. The other directions'
     * visibility fields have no initialiser and so start as false until setAppSettingsAPI runs.
     */
    private boolean printShipmentVisible = true;
    private boolean printPackageVisible = true;

    /**
     * Public and read directly by callers, not through a direction lookup. Arrival and departure
     * scanning default to on; floor check and load carrier scanning (below) default to off.
     */
    public boolean arrivalScanningEnabled = true;
    public boolean departureScanningEnabled = true;

    /**
     * Arrival settings. None of these has an initialiser, so before setAppSettingsAPI the booleans
     * are false and the strings are null. getSettingListDesign(Arrival) therefore returns null at
     * that point, not an empty string.
     */
    private boolean arrivalShipmentVisible;
    private boolean arrivalPackageVisible;
    private boolean arrivalResourceMandatory;
    private boolean arrivalResourceSkipVisible;
    private boolean arrivalSecondaryResourceSelectable;
    private boolean arrivalRouteVisible;
    private boolean arrivalRouteChoice;
    private boolean arrivalNextRouteVisible;
    private boolean arrivalOrderdateVisible;
    private boolean arrivalCommentEnabled;
    private boolean arrivalCommentMandatory;
    private boolean arrivalNextResourceVisible;
    private boolean arrivalNextOrderVisible;
    private boolean arrivalEditPAC_Depth;
    private boolean arrivalEditPAC_Width;
    private boolean arrivalEditPAC_Height;
    private boolean arrivalEditPAC_Weight;
    private boolean arrivalEditPAC_LoadMeter;
    private boolean arrivalEditPAC_Area;
    private boolean arrivalEditPAC_Volume;
    /**
     * Arrival text settings. The getters hand these strings back unchanged and this class never
     * parses them.
     */
    private String arrivalPkgDimensions;
    private String arrivalFreightbillDimensions;
    private String arrivalListDesign;
    private String arrivalDetailsDesign;

    /**
     * Departure settings, following the same pattern and false/null defaults as the arrival group.
     * departureRouteChoice is declared further down with an explicit false.
     */
    private boolean departureShipmentVisible;
    private boolean departurePackageVisible;
    private boolean departureResourceMandatory;
    private boolean departureSecondaryResourceSelectable;
    private boolean departureResourceSkipVisible;
    private boolean departureRouteVisible;
    private boolean departureNextRouteVisible;
    private boolean departureOrderdateVisible;
    private boolean departureCommentEnabled;
    private boolean departureCommentMandatory;
    private boolean departureNextResourceVisible;
    private boolean departureNextOrderVisible;
    private boolean departureEditPAC_Depth;
    private boolean departureEditPAC_Width;
    private boolean departureEditPAC_Height;
    private boolean departureEditPAC_Weight;
    private boolean departureEditPAC_LoadMeter;
    private boolean departureEditPAC_Area;
    private boolean departureEditPAC_Volume;
    private String departurePkgDimensions;
    private String departureFreightbillDimensions;
    private String departureListDesign;
    private String departureDetailsDesign;
    
    /**
     * Floor check settings. Its comment flags and autoprint flag are declared later with explicit
     * false initialisers, which match the Java default.
     */
    private boolean floorcheckShipmentVisible;
    private boolean floorcheckPackageVisible;
    private boolean floorcheckResourceMandatory;
    private boolean floorcheckResourceSkipVisible;
    private boolean floorcheckSecondaryResourceSelectable;
    private boolean floorcheckNextResourceVisible;   
    private boolean floorcheckRouteVisible;
    private boolean floorcheckNextRouteVisible;    
    private boolean floorcheckOrderdateVisible;   
    private boolean floorcheckNextOrderVisible;
    private boolean floorcheckEditPAC_Depth;
    private boolean floorcheckEditPAC_Width;
    private boolean floorcheckEditPAC_Height;
    private boolean floorcheckEditPAC_Weight;
    private boolean floorcheckEditPAC_LoadMeter;
    private boolean floorcheckEditPAC_Area;
    private boolean floorcheckEditPAC_Volume;
    private String floorcheckPkgDimensions;
    private String floorcheckFreightbillDimensions;
    private String floorcheckListDesign;
    private String floorcheckDetailsDesign;
    
    /**
     * Damage settings. This group has no comment or route-choice fields, so those getters fall to
     * their default branch (false) for Damage.
     */
    private boolean damageShipmentVisible;
    private boolean damagePackageVisible;
    private boolean damageResourceMandatory;
    private boolean damageResourceSkipVisible;
    private boolean damageSecondaryResourceSelectable;
    private boolean damageNextResourceVisible;   
    private boolean damageRouteVisible;
    private boolean damageNextRouteVisible;    
    private boolean damageOrderdateVisible;   
    private boolean damageNextOrderVisible;
    private boolean damageEditPAC_Depth;
    private boolean damageEditPAC_Width;
    private boolean damageEditPAC_Height;
    private boolean damageEditPAC_Weight;
    private boolean damageEditPAC_LoadMeter;
    private boolean damageEditPAC_Area;
    private boolean damageEditPAC_Volume;
    private String damagePkgDimensions;
    private String damageFreightbillDimensions;
    private String damageListDesign;
    private String damageDetailsDesign;
    
    /**
     * Pod settings. The three explicit false initialisers change nothing compared with the Java
     * default. The pod string settings are declared further down with empty-string defaults.
     */
    private boolean podShipmentVisible;
    private boolean podPackageVisible;
    private boolean podResourceMandatory = false;
    private boolean podResourceSkipVisible = false;
    private boolean podSecondaryResourceSelectable = false;
    private boolean podNextResourceVisible;   
    private boolean podRouteVisible;
    private boolean podNextRouteVisible;    
    private boolean podOrderdateVisible;   
    private boolean podNextOrderVisible;
    private boolean podEditPAC_Depth;
    private boolean podEditPAC_Width;
    private boolean podEditPAC_Height;
    private boolean podEditPAC_Weight;
    private boolean podEditPAC_LoadMeter;
    private boolean podEditPAC_Area;
    private boolean podEditPAC_Volume;
    
    /**
     * Print settings. Print has no resource, comment or dimension-string fields, so those lookups
     * return their default for Print. The field name printNextResourceVisble is spelled this way
     * wherever it is used, including in GeneralDataSettings.
     */
    private boolean printNextResourceVisble;
    private boolean printRouteVisible;
    private boolean printNextRouteVisible;
    private boolean printOrderdateVisible;
    private boolean printNextOrderVisible;
    private boolean printEditPAC_Depth;
    private boolean printEditPAC_Width;
    private boolean printEditPAC_Height;
    private boolean printEditPAC_Weight;
    private boolean printEditPAC_LoadMeter;
    private boolean printEditPAC_Area;
    private boolean printEditPAC_Volume;
    
    /**
     * Autoprint of sort labels exists only for arrival, departure and floor check.
     * getSettingAutoprintsortlabelEnabled returns false for every other direction.
     */
    private boolean arrivalAutoprintsortlabelEnabled;
    private boolean departureAutoprintsortlabelEnabled;
    private boolean floorcheckAutoprintsortlabelEnabled = false;

    /**
     * Pod is the only direction whose register-later flag defaults to true. The other four default
     * to false until loaded.
     */
    private boolean podRegisterLaterEnabled = true;
    private boolean arrivalRegisterLaterEnabled;
    private boolean departureRegisterLaterEnabled;
    private boolean floorcheckRegisterLaterEnabled;
    private boolean damageRegisterLaterEnabled;
    
    /**
     * Unlike the other directions' string settings, the pod strings start as empty strings rather
     * than null. Before loading, getSettingPkgDimensions(Pod) gives "" while the same call for
     * Arrival gives null.
     */
    private String podPkgDimensions = "";
    private String podFreightbillDimensions = "";
    private String podListDesign = "";
    private String podDetailsDesign = "";
    
    /**
     * Quantity editing defaults to true for all six directions, while the other EditPAC fields
     * default to false. A freshly built instance therefore allows only quantity edits.
     */
    private boolean arrivalEditPAC_Quantity = true;
    private boolean departureEditPAC_Quantity = true;
    private boolean floorcheckEditPAC_Quantity = true;
    private boolean podEditPAC_Quantity = true;
    private boolean printEditPAC_Quantity = true;
    private boolean damageEditPAC_Quantity = true;
    
    /**
     * Route choice exists only for departure and arrival, and getSettingRouteChoice returns false
     * for every other direction.
     */
    private boolean departureRouteChoice = false;
    
    /**
     * Only floor check, arrival and departure have comment settings. Damage and Pod fall to the
     * false default in both comment getters.
     */
    private boolean floorcheckCommentEnabled = false;
    private boolean floorcheckCommentMandatory = false;
    
    /**
     * All three print-question flags start as true. getSettingPrintFreightBills returns them for
     * arrival, departure and floor check and false for any other direction.
     */
    private boolean arrivalPrintQuestionFreightBill = true;
	private boolean departurePrintQuestionFreightBill = true;
	private boolean floorcheckPrintQuestionFreightBill = true;
	   
    /**
     * Read by getSettingPrintAssignmentList, with the same three directions and false fallback as
     * the freight bill flags above.
     */
    private boolean arrivalPrintQuestionAssignmentList = true;
	private boolean departurePrintQuestionAssignmentList = true;
    private boolean floorcheckPrintQuestionAssignmentList = true;

	/**
	 * Read by getSettingPodEnabled. LoadCarrier is the only direction outside arrival and
	 * departure that has a pod flag.
	 */
	private boolean arrivalPodEnabled;
	private boolean departurePodEnabled;
	private boolean loadCarrierPodEnabled;
    
    /**
     * Public global switches read directly by callers. Only selectFromGallery defaults to true;
     * the rest start false until setAppSettingsAPI assigns them.
     */
    public boolean selectFromGallery = true;
    public boolean terminalPodEnabled;
    public boolean printingEnabled;
    public boolean qrscanningEnabled;
    public boolean onescanrowEnabled;
    public boolean damagesEnabled;
    public boolean floorcheckScanningEnabled;
    public boolean loadCarrierScanningEnabled;  

    /**
     * Column switches for the one-scan-row display. Status and hub start on and the other five
     * start off. setAppSettingsAPI overwrites them all.
     */
    public boolean onescanrowShowStatus = true;
    public boolean onescanrowShowHub = true;
    public boolean onescanrowShowResource = false;
    public boolean onescanrowShowTime = false;
    public boolean onescanrowShowDate = false;
    public boolean onescanrowShowDimensions = false;
    public boolean onescanrowShowComment = false;
    /**
     * Public and capitalised like the GeneralDataSettings field it is copied from. It defaults to
     * false.
     */
    public boolean UpdateSpecificPackageOrDeliveryCapacity = false;

    
	/**
	 * Comma-separated barcode format names, parsed on each call to getBarcodeFormats.
	 */
	private String barcodeFormats = "";

    //<editor-fold desc="Convenient getters">

    // Conveniency functions
    public ArrayList<Integer> getBarcodeFormats(){

        // Fallback set used when no listed name is recognised: 15 formats. It leaves out CODE_93
        // and MAXICODE, which the parser below still accepts when they are named explicitly. The
        // values are enum ordinals, so they only stay meaningful against the same BarcodeFormat
        // enum they were taken from.
        ArrayList<Integer> validIntegers = new ArrayList<Integer>(Arrays.asList(
                BarcodeFormat.AZTEC.ordinal(),
                BarcodeFormat.CODABAR.ordinal(),
                BarcodeFormat.CODE_39.ordinal(),
                BarcodeFormat.CODE_128.ordinal(),
                BarcodeFormat.DATA_MATRIX.ordinal(),
                BarcodeFormat.EAN_8.ordinal(),
                BarcodeFormat.EAN_13.ordinal(),
                BarcodeFormat.ITF.ordinal(),
                BarcodeFormat.PDF_417.ordinal(),
                BarcodeFormat.RSS_14.ordinal(),
                BarcodeFormat.RSS_EXPANDED.ordinal(),
                BarcodeFormat.UPC_A.ordinal(),
                BarcodeFormat.UPC_E.ordinal(),
                BarcodeFormat.UPC_EAN_EXTENSION.ordinal(),
                BarcodeFormat.QR_CODE.ordinal()
        ));

        // String.split drops trailing empty pieces. For example ",," yields zero items, while
        // "QR_CODE,,EAN_8" yields three, the middle one empty. The empty middle piece simply
        // matches no name below. Because split is called directly on the field, barcodeFormats
        // must not be null here.
        List<String> validFormats = Arrays.asList(barcodeFormats.split(","));
        // Catches only input that splits to nothing, such as a string made only of commas. Every
        // other input with no known name reaches the isEmpty check at the end.
        if(validFormats.size() == 0)
            return validIntegers;
        // One ordinal is added per recognised item, in input order, with no de-duplication.
        // "UPC_A,UPC_A" gives a two-element list.
        ArrayList<Integer> result = new ArrayList<>();
        // Each item is trimmed and compared case-insensitively against the enum constant names.
        // For example " qr_code , EAN_13,foo" yields [QR_CODE.ordinal(), EAN_13.ordinal()]. The
        // unknown "foo" is skipped silently.
        for(String format:validFormats){
            if(format.trim().equalsIgnoreCase("AZTEC")){
                result.add(BarcodeFormat.AZTEC.ordinal());
            }
            else if(format.trim().equalsIgnoreCase("CODABAR"))
                result.add(BarcodeFormat.CODABAR.ordinal());
            else if(format.trim().equalsIgnoreCase("CODE_39"))
                result.add(BarcodeFormat.CODE_39.ordinal());
            else if(format.trim().equalsIgnoreCase("CODE_93"))
                result.add(BarcodeFormat.CODE_93.ordinal());
            else if(format.trim().equalsIgnoreCase("CODE_128"))
                result.add(BarcodeFormat.CODE_128.ordinal());
            else if(format.trim().equalsIgnoreCase("DATA_MATRIX"))
                result.add(BarcodeFormat.DATA_MATRIX.ordinal());
            else if(format.trim().equalsIgnoreCase("EAN_8"))
                result.add(BarcodeFormat.EAN_8.ordinal());
            else if(format.trim().equalsIgnoreCase("EAN_13"))
                result.add(BarcodeFormat.EAN_13.ordinal());
            else if(format.trim().equalsIgnoreCase("ITF"))
                result.add(BarcodeFormat.ITF.ordinal());
            else if(format.trim().equalsIgnoreCase("MAXICODE"))
                result.add(BarcodeFormat.MAXICODE.ordinal());
            else if(format.trim().equalsIgnoreCase("PDF_417"))
                result.add(BarcodeFormat.PDF_417.ordinal());
            else if(format.trim().equalsIgnoreCase("QR_CODE"))
                result.add(BarcodeFormat.QR_CODE.ordinal());
            else if(format.trim().equalsIgnoreCase("RSS_14"))
                result.add(BarcodeFormat.RSS_14.ordinal());
            else if(format.trim().equalsIgnoreCase("RSS_EXPANDED"))
                result.add(BarcodeFormat.RSS_EXPANDED.ordinal());
            else if(format.trim().equalsIgnoreCase("UPC_A"))
                result.add(BarcodeFormat.UPC_A.ordinal());
            else if(format.trim().equalsIgnoreCase("UPC_E"))
                result.add(BarcodeFormat.UPC_E.ordinal());
            else if(format.trim().equalsIgnoreCase("UPC_EAN_EXTENSION"))
                result.add(BarcodeFormat.UPC_EAN_EXTENSION.ordinal());
        }
        // If nothing matched, the full default set is returned, so the scanner is never given an
        // empty list. For example "foo,bar" returns the 15 default ordinals.
        return result.isEmpty() ? validIntegers : result;
    }

    /**
     * Private and does not appear in the shown calls. It keeps the current value when given null
     * or an empty string, since TextUtils.isEmpty is true for both. setAppSettingsAPI assigns the
     * field directly instead of going through this method.
     */
    private void setBarcodeFormats(String barcodeFormats) {
        if(!TextUtils.isEmpty(barcodeFormats))
            this.barcodeFormats = barcodeFormats;
    }

    /**
     * Each direction lookup below must get a non-null direction, because a Java switch on a null
     * enum throws NullPointerException. Directions without a field here, such as LoadCarrier, fall
     * to the default branch, which for visibility means shown.
     */
    public boolean getSettingPackageVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalPackageVisible;
            case Departure: return departurePackageVisible;
            case FloorCheck: return floorcheckPackageVisible;
            case Damage: return damagePackageVisible;
            case Pod: return podPackageVisible;
            case Print: return printPackageVisible;
            // Package visibility defaults to true for unmapped directions, unlike most other
            // boolean lookups, which default to false.
            default: return true;
        }
    }

    /**
     * Uses the same direction mapping and true fallback as getSettingPackageVisible.
     */
    public boolean getSettingShipmentVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalShipmentVisible;
            case Departure: return departureShipmentVisible;
            case FloorCheck: return floorcheckShipmentVisible;
            case Damage: return damageShipmentVisible;
            case Pod: return podShipmentVisible;
            case Print: return printShipmentVisible;
            default: return true;
        }
    }

    /**
     * Print has no dimension-string field, so Print and any other unmapped direction get "".
     * Mapped directions can still return null for Arrival, Departure, FloorCheck or Damage before
     * loading.
     */
    public String getSettingPkgDimensions(Enums.ScanDirection from){
        switch (from){
            case Arrival: return arrivalPkgDimensions;
            case Departure: return departurePkgDimensions;
            case FloorCheck: return floorcheckPkgDimensions;
            case Damage: return damagePkgDimensions;
            case Pod: return podPkgDimensions;
            default: return "";
        }
    }

    /**
     * Mirrors getSettingPkgDimensions, with the same null-before-load caveat for all directions
     * except Pod.
     */
    public String getSettingFreightbillDimensions(Enums.ScanDirection from){
        switch (from){
            case Arrival: return arrivalFreightbillDimensions;
            case Departure: return departureFreightbillDimensions;
            case FloorCheck: return floorcheckFreightbillDimensions;
            case Damage: return damageFreightbillDimensions;
            case Pod: return podFreightbillDimensions;
            default: return "";
        }
    }

    /**
     * The list and details design strings are passed back unparsed. Callers should handle both
     * null and "" because the defaults differ by direction.
     */
    public String getSettingListDesign(Enums.ScanDirection from){
        switch (from){
            case Arrival: return arrivalListDesign;
            case Departure: return departureListDesign;
            case FloorCheck: return floorcheckListDesign;
            case Damage: return damageListDesign;
            case Pod: return podListDesign;
            default: return "";
        }
    }

    /**
     * Uses the same five directions and "" fallback as getSettingListDesign.
     */
    public String getSettingDetailsDesign(Enums.ScanDirection from){
        switch (from){
            case Arrival: return arrivalDetailsDesign;
            case Departure: return departureDetailsDesign;
            case FloorCheck: return floorcheckDetailsDesign;
            case Damage: return damageDetailsDesign;
            case Pod: return podDetailsDesign;
            default: return "";
        }
    }

    /**
     * For the order date, route, next-route, next-resource and next-order lookups, Print has its
     * own field and unmapped directions get false.
     */
    public boolean getSettingOrderdateVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalOrderdateVisible;
            case Departure: return departureOrderdateVisible;
            case FloorCheck: return floorcheckOrderdateVisible;
            case Damage: return damageOrderdateVisible;
            case Pod: return podOrderdateVisible;
            case Print: return printOrderdateVisible;
            default: return false;
        }
    }

    public boolean getSettingRouteVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalRouteVisible;
            case Departure: return departureRouteVisible;
            case FloorCheck: return floorcheckRouteVisible;
            case Damage: return damageRouteVisible;
            case Pod: return podRouteVisible;
            case Print: return printRouteVisible;
            default: return false;
        }
    }

    public boolean getSettingNextRouteVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalNextRouteVisible;
            case Departure: return departureNextRouteVisible;
            case FloorCheck: return floorcheckNextRouteVisible;
            case Damage: return damageNextRouteVisible;
            case Pod: return podNextRouteVisible;
            case Print: return printNextRouteVisible;
            default: return false;
        }
    }

    /**
     * Maps Print to printNextResourceVisble, the field's spelling as declared.
     */
    public boolean getSettingNextResourceVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalNextResourceVisible;
            case Departure: return departureNextResourceVisible;
            case FloorCheck: return floorcheckNextResourceVisible;
            case Damage: return damageNextResourceVisible;
            case Pod: return podNextResourceVisible;
            case Print: return printNextResourceVisble;
            default: return false;
        }
    }

    public boolean getSettingNextOrderVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalNextOrderVisible;
            case Departure: return departureNextOrderVisible;
            case FloorCheck: return floorcheckNextOrderVisible;
            case Damage: return damageNextOrderVisible;
            case Pod: return podNextOrderVisible;
            case Print: return printNextOrderVisible;
            default: return false;
        }
    }

    /**
     * Resource mandatory, skip and secondary-resource lookups cover the five scan directions but
     * not Print, which falls to false.
     */
    public boolean getSettingResourceMandatory(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalResourceMandatory;
            case Departure: return departureResourceMandatory;
            case FloorCheck: return floorcheckResourceMandatory;
            case Damage: return damageResourceMandatory;
            case Pod: return podResourceMandatory;
            default: return false;
        }
    }

    public boolean getSettingResourceSkipVisible(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalResourceSkipVisible;
            case Departure: return departureResourceSkipVisible;
            case FloorCheck: return floorcheckResourceSkipVisible;
            case Damage: return damageResourceSkipVisible;
            case Pod: return podResourceSkipVisible;
            default: return false;
        }
    }

    public boolean getSettingSecondaryResourceSelectable(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalSecondaryResourceSelectable;
            case Departure: return departureSecondaryResourceSelectable;
            case FloorCheck: return floorcheckSecondaryResourceSelectable;
            case Damage: return damageSecondaryResourceSelectable;
            case Pod: return podSecondaryResourceSelectable;
            default: return false;
        }
    }

    /**
     * Only three directions can auto-print sort labels. Damage, Pod, Print and others return
     * false.
     */
    public boolean getSettingAutoprintsortlabelEnabled(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalAutoprintsortlabelEnabled;
            case Departure: return departureAutoprintsortlabelEnabled;
            case FloorCheck: return floorcheckAutoprintsortlabelEnabled;
            default: return false;
        }
    }
    
    /**
     * Pod's value is true by default and the others false, so before loading only Pod allows
     * registering later.
     */
    public boolean getSettingRegisterLaterEnabled(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalRegisterLaterEnabled;
            case Departure: return departureRegisterLaterEnabled;
            case FloorCheck: return floorcheckRegisterLaterEnabled;
            case Damage: return damageRegisterLaterEnabled;
            case Pod: return podRegisterLaterEnabled;
            default: return false;
        }
    }

    /**
     * Only arrival and departure have a route-choice setting.
     */
    public boolean getSettingRouteChoice(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalRouteChoice;
            case Departure: return departureRouteChoice;
			default: return false;
        }
    }

    /**
     * Damage and Pod return false because they have no comment fields.
     */
    public boolean getSettingCommentEnabled(Enums.ScanDirection from) {
    	switch (from){
			case Arrival:
				return arrivalCommentEnabled;
			case Departure:
				return departureCommentEnabled;
			case FloorCheck:
				return floorcheckCommentEnabled;
            default: return false;
    	}
    }

    /**
     * A caller would normally check getSettingCommentEnabled too; the two flags are stored and
     * loaded separately and nothing here ties them together.
     */
    public boolean getSettingCommentMandatory(Enums.ScanDirection from) {
    	switch (from){
			case Arrival: return arrivalCommentMandatory;
			case Departure: return departureCommentMandatory;
			case FloorCheck: return floorcheckCommentMandatory;
            default: return false;
    	}
    }

    /**
     * Returns the freight bill print-question flag, true by default for the three mapped
     * directions.
     */
    public boolean getSettingPrintFreightBills(Enums.ScanDirection from) {
    	switch (from){
			case Arrival: return arrivalPrintQuestionFreightBill;
			case Departure: return departurePrintQuestionFreightBill;
			case FloorCheck: return floorcheckPrintQuestionFreightBill;
			default: return false;
    	}
    }

    public boolean getSettingPrintAssignmentList(Enums.ScanDirection from) {
    	switch (from){
			case Arrival: return arrivalPrintQuestionAssignmentList;
			case Departure: return departurePrintQuestionAssignmentList;
			case FloorCheck: return floorcheckPrintQuestionAssignmentList;
			default: return false;
    	}
    }

    /**
     * The dimension-edit lookups cover all six directions. An unmapped direction falls back to
     * true, meaning editable. A mapped direction's field defaults to false until loaded, so
     * LoadCarrier can edit depth while Arrival cannot before setAppSettingsAPI runs.
     */
    public boolean getSettingEditDimensionsPAC_Depth(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Depth;
            case Departure: return departureEditPAC_Depth;
            case FloorCheck: return floorcheckEditPAC_Depth;
            case Damage: return damageEditPAC_Depth;
            case Pod: return podEditPAC_Depth;
            case Print: return printEditPAC_Depth;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_Width(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Width;
            case Departure: return departureEditPAC_Width;
            case FloorCheck: return floorcheckEditPAC_Width;
            case Damage: return damageEditPAC_Width;
            case Pod: return podEditPAC_Width;
            case Print: return printEditPAC_Width;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_Height(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Height;
            case Departure: return departureEditPAC_Height;
            case FloorCheck: return floorcheckEditPAC_Height;
            case Damage: return damageEditPAC_Height;
            case Pod: return podEditPAC_Height;
            case Print: return printEditPAC_Height;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_Weight(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Weight;
            case Departure: return departureEditPAC_Weight;
            case FloorCheck: return floorcheckEditPAC_Weight;
            case Damage: return damageEditPAC_Weight;
            case Pod: return podEditPAC_Weight;
            case Print: return printEditPAC_Weight;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_LoadMeter(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_LoadMeter;
            case Departure: return departureEditPAC_LoadMeter;
            case FloorCheck: return floorcheckEditPAC_LoadMeter;
            case Damage: return damageEditPAC_LoadMeter;
            case Pod: return podEditPAC_LoadMeter;
            case Print: return printEditPAC_LoadMeter;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_Area(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Area;
            case Departure: return departureEditPAC_Area;
            case FloorCheck: return floorcheckEditPAC_Area;
            case Damage: return damageEditPAC_Area;
            case Pod: return podEditPAC_Area;
            case Print: return printEditPAC_Area;
            default: return true;
        }
    }

    public boolean getSettingEditDimensionsPAC_Volume(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Volume;
            case Departure: return departureEditPAC_Volume;
            case FloorCheck: return floorcheckEditPAC_Volume;
            case Damage: return damageEditPAC_Volume;
            case Pod: return podEditPAC_Volume;
            case Print: return printEditPAC_Volume;
            default: return true;
        }
    }

    /**
     * Differs from the other EditPAC lookups only in that every mapped field also starts as true.
     * Quantity is editable everywhere by default.
     */
    public boolean getSettingEditDimensionsPAC_Quantity(Enums.ScanDirection from) {
        switch (from){
            case Arrival: return arrivalEditPAC_Quantity;
            case Departure: return departureEditPAC_Quantity;
            case FloorCheck: return floorcheckEditPAC_Quantity;
            case Damage: return damageEditPAC_Quantity;
            case Pod: return podEditPAC_Quantity;
            case Print: return printEditPAC_Quantity;
            default: return true;
        }
    }

	/**
	 * Pod is enabled per source screen here. Asking with ScanDirection.Pod itself returns false,
	 * since only Arrival, Departure and LoadCarrier are mapped.
	 */
	public boolean getSettingPodEnabled(Enums.ScanDirection from) {
		switch (from){
			case Arrival: return arrivalPodEnabled;
			case Departure: return departurePodEnabled;
			case LoadCarrier: return loadCarrierPodEnabled;
			default: return false;
		}
	}

    //</editor-fold>

    // Load data from API
    public void setAppSettingsAPI(GeneralDataSettings GDS) {
        // A null argument leaves every current value, whether a default or from an earlier load,
        // untouched. Otherwise the GeneralDataSettings values replace the fields with no checks,
        // so null strings from the server become null here.
        if (GDS == null)
            return;

    //<editor-fold desc="Synced">

        arrivalScanningEnabled = GDS.ArrivalScanningEnabled;
        // Global switches come first. They are assigned straight into the public fields that
        // callers read without a lookup.
        loadCarrierScanningEnabled = GDS.LoadCarrierScanningEnabled;
        departureScanningEnabled = GDS.DepartureScanningEnabled;
        floorcheckScanningEnabled = GDS.FloorcheckScanningEnabled;
        damagesEnabled = GDS.DamagesEnabled;
        terminalPodEnabled = GDS.TerminalPodEnabled;
        printingEnabled = GDS.PrintingEnabled;
        selectFromGallery = GDS.SelectFromGallery;
        qrscanningEnabled = GDS.QrscanningEnabled;
        // Direct assignment, so unlike setBarcodeFormats an empty or null server value overwrites
        // the stored format list. getBarcodeFormats parses whatever is stored on its next call.
        barcodeFormats = GDS.BarcodeFormats;
        onescanrowEnabled = GDS.OnescanrowEnabled;
        onescanrowShowStatus = GDS.OnescanrowShowStatus;
        onescanrowShowHub = GDS.OnescanrowShowHub;
        onescanrowShowResource = GDS.OnescanrowShowResource;
        onescanrowShowDate = GDS.OnescanrowShowDate;
        onescanrowShowTime = GDS.OnescanrowShowTime;
        onescanrowShowDimensions = GDS.OnescanrowShowDimensions;
        onescanrowShowComment = GDS.OnescanrowShowComment;
        UpdateSpecificPackageOrDeliveryCapacity = GDS.UpdateSpecificPackageOrDeliveryCapacity;

        // From here on, one block per direction, in the same field order as the declarations. A
        // maintainer adding a setting needs a field, a line in the matching block here and a case
        // in the matching getter.
        arrivalShipmentVisible = GDS.ArrivalShipmentVisible;
        arrivalPackageVisible = GDS.ArrivalPackageVisible;
        arrivalResourceMandatory = GDS.ArrivalResourceMandatory;
        arrivalResourceSkipVisible = GDS.ArrivalResourceSkipVisible;
        arrivalSecondaryResourceSelectable = GDS.ArrivalSecondaryResourceSelectable;
        arrivalRouteVisible = GDS.ArrivalRouteVisible;
        arrivalRouteChoice = GDS.ArrivalRouteChoice;
        arrivalNextRouteVisible = GDS.ArrivalNextRouteVisible;
        arrivalOrderdateVisible = GDS.ArrivalOrderdateVisible;
        arrivalAutoprintsortlabelEnabled = GDS.ArrivalAutoprintsortlabelEnabled;
        arrivalCommentEnabled = GDS.ArrivalCommentEnabled;
        arrivalCommentMandatory = GDS.ArrivalCommentMandatory;
        arrivalPrintQuestionFreightBill = GDS.ArrivalPrintQuestionFreightBill;
        arrivalPrintQuestionAssignmentList = GDS.ArrivalPrintQuestionAssignmentList;
        arrivalPodEnabled = GDS.ArrivalPodEnabled;
        arrivalNextResourceVisible = GDS.ArrivalNextResourceVisible;
        arrivalNextOrderVisible = GDS.ArrivalNextOrderVisible;
        arrivalRegisterLaterEnabled = GDS.ArrivalRegisterLaterEnabled;
        arrivalEditPAC_Depth = GDS.ArrivalEditPAC_Depth;
        arrivalEditPAC_Width = GDS.ArrivalEditPAC_Width;
        arrivalEditPAC_Height = GDS.ArrivalEditPAC_Height;
        arrivalEditPAC_Weight = GDS.ArrivalEditPAC_Weight;
        arrivalEditPAC_LoadMeter = GDS.ArrivalEditPAC_LoadMeter;
        arrivalEditPAC_Area = GDS.ArrivalEditPAC_Area;
        arrivalEditPAC_Volume = GDS.ArrivalEditPAC_Volume;
        arrivalEditPAC_Quantity = GDS.ArrivalEditPAC_Quantity;
        arrivalPkgDimensions = GDS.ArrivalPkgDimensions;
        arrivalFreightbillDimensions = GDS.ArrivalFreightbillDimensions;
        arrivalListDesign = GDS.ArrivalListDesign;
        arrivalDetailsDesign = GDS.ArrivalDetailsDesign;

        departureShipmentVisible = GDS.DepartureShipmentVisible;
        departurePackageVisible = GDS.DeparturePackageVisible;
        departureResourceMandatory = GDS.DepartureResourceMandatory;
        departureResourceSkipVisible = GDS.DepartureResourceSkipVisible;
        departureSecondaryResourceSelectable = GDS.DepartureSecondaryResourceSelectable;
        departureRouteVisible = GDS.DepartureRouteVisible;
        departureRouteChoice = GDS.DepartureRouteChoice;
        departureNextRouteVisible = GDS.DepartureNextRouteVisible;
        departureOrderdateVisible = GDS.DepartureOrderdateVisible;
        departureAutoprintsortlabelEnabled = GDS.DepartureAutoprintsortlabelEnabled;
        departureCommentEnabled = GDS.DepartureCommentEnabled;
        departureCommentMandatory = GDS.DepartureCommentMandatory;
        departurePrintQuestionFreightBill = GDS.DeparturePrintQuestionFreightBill;
        departurePrintQuestionAssignmentList = GDS.DeparturePrintQuestionAssignmentList;
        departurePodEnabled = GDS.DeparturePodEnabled;
        departureNextResourceVisible = GDS.DepartureNextResourceVisible;
        departureNextOrderVisible = GDS.DepartureNextOrderVisible;
        departureRegisterLaterEnabled = GDS.DepartureRegisterLaterEnabled;
        departureEditPAC_Depth = GDS.DepartureEditPAC_Depth;
        departureEditPAC_Width = GDS.DepartureEditPAC_Width;
        departureEditPAC_Height = GDS.DepartureEditPAC_Height;
        departureEditPAC_Weight = GDS.DepartureEditPAC_Weight;
        departureEditPAC_LoadMeter = GDS.DepartureEditPAC_LoadMeter;
        departureEditPAC_Area = GDS.DepartureEditPAC_Area;
        departureEditPAC_Volume = GDS.DepartureEditPAC_Volume;
        departureEditPAC_Quantity = GDS.DepartureEditPAC_Quantity;
        departurePkgDimensions = GDS.DeparturePkgDimensions;
        departureFreightbillDimensions = GDS.DepartureFreightbillDimensions;
        departureListDesign = GDS.DepartureListDesign;
        departureDetailsDesign = GDS.DepartureDetailsDesign;
        
        floorcheckShipmentVisible = GDS.FloorcheckShipmentVisible;
        floorcheckPackageVisible = GDS.FloorcheckPackageVisible;
        floorcheckResourceMandatory = GDS.FloorcheckResourceMandatory;
        floorcheckResourceSkipVisible = GDS.FloorcheckResourceSkipVisible;
        floorcheckSecondaryResourceSelectable = GDS.FloorcheckSecondaryResourceSelectable;
        floorcheckNextResourceVisible = GDS.FloorcheckNextResourceVisible;
        floorcheckRouteVisible = GDS.FloorcheckRouteVisible;
        floorcheckNextRouteVisible = GDS.FloorcheckNextRouteVisible;
        floorcheckOrderdateVisible = GDS.FloorcheckOrderdateVisible;
        floorcheckAutoprintsortlabelEnabled = GDS.FloorcheckAutoprintsortlabelEnabled;
        floorcheckNextOrderVisible = GDS.FloorcheckNextOrderVisible;
        floorcheckCommentEnabled = GDS.FloorcheckCommentEnabled;
        floorcheckCommentMandatory = GDS.FloorcheckCommentMandatory;
        floorcheckPrintQuestionFreightBill = GDS.FloorcheckPrintQuestionFreightBill;
        floorcheckPrintQuestionAssignmentList = GDS.FloorcheckPrintQuestionAssignmentList;
        floorcheckRegisterLaterEnabled = GDS.FloorcheckRegisterLaterEnabled;
        floorcheckEditPAC_Depth = GDS.FloorcheckEditPAC_Depth;
        floorcheckEditPAC_Width = GDS.FloorcheckEditPAC_Width;
        floorcheckEditPAC_Height = GDS.FloorcheckEditPAC_Height;
        floorcheckEditPAC_Weight = GDS.FloorcheckEditPAC_Weight;
        floorcheckEditPAC_LoadMeter = GDS.FloorcheckEditPAC_LoadMeter;
        floorcheckEditPAC_Area = GDS.FloorcheckEditPAC_Area;
        floorcheckEditPAC_Volume = GDS.FloorcheckEditPAC_Volume;
        floorcheckEditPAC_Quantity = GDS.FloorcheckEditPAC_Quantity;
        floorcheckPkgDimensions = GDS.FloorcheckPkgDimensions;
        floorcheckFreightbillDimensions = GDS.FloorcheckFreightbillDimensions;
        floorcheckListDesign = GDS.FloorcheckListDesign;
        floorcheckDetailsDesign = GDS.FloorcheckDetailsDesign;
        
        damageShipmentVisible = GDS.DamageShipmentVisible;
        damagePackageVisible = GDS.DamagePackageVisible;
        damageResourceMandatory = GDS.DamageResourceMandatory;
        damageResourceSkipVisible = GDS.DamageResourceSkipVisible;
        damageSecondaryResourceSelectable = GDS.DamageSecondaryResourceSelectable;
        damageNextResourceVisible = GDS.DamageNextResourceVisible;
        damageRouteVisible = GDS.DamageRouteVisible;
        damageNextRouteVisible = GDS.DamageNextRouteVisible;
        damageOrderdateVisible = GDS.DamageOrderdateVisible;
        damageNextOrderVisible = GDS.DamageNextOrderVisible;
        damageRegisterLaterEnabled = GDS.DamageRegisterLaterEnabled;
        damageEditPAC_Depth = GDS.DamageEditPAC_Depth;
        damageEditPAC_Width = GDS.DamageEditPAC_Width;
        damageEditPAC_Height = GDS.DamageEditPAC_Height;
        damageEditPAC_Weight = GDS.DamageEditPAC_Weight;
        damageEditPAC_LoadMeter = GDS.DamageEditPAC_LoadMeter;
        damageEditPAC_Area = GDS.DamageEditPAC_Area;
        damageEditPAC_Volume = GDS.DamageEditPAC_Volume;
        damageEditPAC_Quantity = GDS.DamageEditPAC_Quantity;
        damagePkgDimensions = GDS.DamagePkgDimensions;
        damageFreightbillDimensions = GDS.DamageFreightbillDimensions;
        damageListDesign = GDS.DamageListDesign;
        damageDetailsDesign = GDS.DamageDetailsDesign;
        
        // Load carrier has only this pod flag, read through getSettingPodEnabled(LoadCarrier).
        loadCarrierPodEnabled = GDS.LoadCarrierPodEnabled;
                
        // These replace the pod string defaults of "" with the server's values, which may be null.
        podShipmentVisible = GDS.PodShipmentVisible;
        podPackageVisible = GDS.PodPackageVisible;
        podResourceMandatory = GDS.PodResourceMandatory;
        podResourceSkipVisible = GDS.PodResourceSkipVisible;
        podSecondaryResourceSelectable = GDS.PodSecondaryResourceSelectable;
        podNextResourceVisible = GDS.PodNextResourceVisible;
        podRouteVisible = GDS.PodRouteVisible;
        podNextRouteVisible = GDS.PodNextRouteVisible;
        podOrderdateVisible = GDS.PodOrderdateVisible;
        podNextOrderVisible = GDS.PodNextOrderVisible;
        podRegisterLaterEnabled = GDS.PodRegisterLaterEnabled;
        podEditPAC_Depth = GDS.PodEditPAC_Depth;
        podEditPAC_Width = GDS.PodEditPAC_Width;
        podEditPAC_Height = GDS.PodEditPAC_Height;
        podEditPAC_Weight = GDS.PodEditPAC_Weight;
        podEditPAC_LoadMeter = GDS.PodEditPAC_LoadMeter;
        podEditPAC_Area = GDS.PodEditPAC_Area;
        podEditPAC_Volume = GDS.PodEditPAC_Volume;
        podEditPAC_Quantity = GDS.PodEditPAC_Quantity;
        podPkgDimensions = GDS.PodPkgDimensions;
        podFreightbillDimensions = GDS.PodFreightbillDimensions;
        podListDesign = GDS.PodListDesign;
        podDetailsDesign = GDS.PodDetailsDesign;

        // Print block. It has no dimension or design strings, resource flags or comment flags,
        // matching the fields declared for print.
        printShipmentVisible = GDS.PrintShipmentVisible;
        printPackageVisible = GDS.PrintPackageVisible;
        printNextResourceVisble = GDS.PrintNextResourceVisble;
        printRouteVisible = GDS.PrintRouteVisible;
        printNextRouteVisible = GDS.PrintNextRouteVisible;
        printOrderdateVisible = GDS.PrintOrderdateVisible;
        printNextOrderVisible = GDS.PrintNextOrderVisible;
        printEditPAC_Depth = GDS.PrintEditPAC_Depth;
        printEditPAC_Width = GDS.PrintEditPAC_Width;
        printEditPAC_Height = GDS.PrintEditPAC_Height;
        printEditPAC_Weight = GDS.PrintEditPAC_Weight;
        printEditPAC_LoadMeter = GDS.PrintEditPAC_LoadMeter;
        printEditPAC_Area = GDS.PrintEditPAC_Area;
        printEditPAC_Volume = GDS.PrintEditPAC_Volume;
        printEditPAC_Quantity = GDS.PrintEditPAC_Quantity;
    
    //</editor-fold>
	}
}
