/*
 * Holds one scanned order row as public fields filled in by the caller, and turns them into HTML
 * snippets for the scan screen. Most Get...String methods build their text on the first call,
 * partly from app settings for ScanningSettings.selectedScanDirection, and cache it in a private
 * field. Only the package count text is cleared again, by UpdatePackageScanStatuses and
 * UpdateNrOfScannedPackages. Package scan states live in a map keyed by Integer, which drives
 * counting and the unscanned lists, while a separate list, PackageScanStatuses, feeds the package
 * totals and the load carrier count. Date-time strings are split by position and reformatted in
 * the device's date and time formats.
 */
package com.evvatro.terminal.data;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.evvatro.terminal.Enums;
import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OrderItem implements Serializable {
	public int DEL_Id;
	public double DEL_CalculatedArea;
	public double DEL_CalculatedVolume;
	public double DEL_CalculatedLoadMeter;
	public double DEL_CalculatedLength;
	public double DEL_CalculatedWidth;
	public double DEL_CalculatedWeight;
	public String DEL_ReceiverReference;
	public String DEL_OrderDate;
	public String DEL_FreightBill;
	public int DEL_CNT_Id;
	public int DEL_Id_Consignment;
	
	public String ADR_AddrLine1From;
	public String ADR_StreetFrom;
	public String ADR_StreetNoFrom;
	public String ADR_ZipCodeFrom;
	public String ADR_CityFrom;
	public String ADR_EntreCodeFrom;
	public String ADR_PhoneFrom;
	public String ADR_AddrLine1To;
	public String ADR_StreetTo;
	public String ADR_StreetNoTo;
	public String ADR_ZipCodeTo;
	public String ADR_CityTo;
	public String ADR_EntreCodeTo;
	public String ADR_PhoneTo;
	public String ADR_Sender;
	public int ADR_HUB_Id;
	public boolean DEL_RequireAddressUpdate;
	public boolean DSI_Delivery;
	public boolean DSI_Pickup;
	public boolean CUS_PodRemarkAlwaysOptional;
	public boolean CUS_PodCommentAlwaysOptional;
	public boolean CUS_PodSignatureAlwaysOptional;
	public boolean CUS_PodPictureAlwaysOptional;
	public boolean CUS_PodNameAlwaysOptional;
	public boolean CUS_PodLockMainPodType;
	public int CUS_DefaultPOT;
	
	public int LCA_Id;
	public String LCA_ReferenceId;
	public int LCA_PAC_Count;
	
	public String SHI_LatestDeliveryDateTime;
	public String SHI_EarliestPickupDateTime;
	
	public String SHI_NextResource;
	public String SHI_NextRoute;
	public String SHI_NextStatus;
	public int SHI_Id;
	public int SHI_SHI_Id_Consignment;
	public int SHI_DEL_Id_Consignment;
	public int SHI_SCO_Id;
	public int SHI_OFF_Id_Resource;
	public int SHI_EMP_Id;
	public int SHI_AddressIndexFrom;
	public int SHI_AddressIndexTo;
	public int SHI_VHC_Id;

	public int PAC_Id;
	public String PAC_PackageId;
	public double PAC_Depth;
	public double PAC_Height;
	public double PAC_Volume;
	public double PAC_Area;
	public double PAC_LoadMeter;
	public double PAC_Width;
	public double PAC_Weight;
	public int PAC_Quantity;
	public String PAC_AlertMessage;

	public int OFF_Id;
	public int OFF_MRT_Id;
	public int ROU_Id;
	public String ROU_Name;
	public String PST_Name;
	/**
	 * Ordinal of TerminalScanResult.ResultType; getResultType indexes values() with it, so a value
	 * outside the enum's range throws.
	 */
	public int Result;
	/**
	 * List form of the package states, read by GetNrOfPackages and
	 * GetNrOfPackagesInSelectedLoadCarrier; it is kept apart from the PackageScanStatusess map, so
	 * the two can disagree.
	 */
	public ArrayList<PackageScanStatus> PackageScanStatuses;
	
	/**
	 * Lazily built HTML fragments: null means not built yet, and an empty string means built with
	 * nothing to show.
	 */
	private String _OrderDateString;
	private String _FreightBillString;
	private String _SHINextResourceString;
	private String _NextRouteNameString;
	private String _SHI_AddressIndexFromString;
	private String _ROU_NameString;
	private String _ResultString;
	private String _PackageScanStatusString;
	private String _LoadCarrierScanStatusString;
	private String _FreightBillDimensionsString;
	private String _ListDesignString;

	public String getSHI_LatestDeliveryDate(Context appContext) {
		return formatDatePart(appContext, SHI_LatestDeliveryDateTime);
	}

	public String getSHI_LatestDeliveryTime(Context appContext) {
		return formatTimePart(appContext, SHI_LatestDeliveryDateTime);
	}

	public String getSHI_EarliestPickupDate(Context appContext) {
		return formatDatePart(appContext, SHI_EarliestPickupDateTime);
	}

	public String getSHI_EarliestPickupTime(Context appContext) {
		return formatTimePart(appContext, SHI_EarliestPickupDateTime);
	}

	/**
	 * Takes the first ten characters as yyyy-MM-dd, so a shorter or unparsable value yields an
	 * empty string; the parsed date is then shown in the device's configured date format.
	 */
	private String formatDatePart(Context appContext, String dateTime) {
		if (TextUtils.isEmpty(dateTime) || dateTime.length() < 10)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			Date d = formatter.parse(dateTime.substring(0, 10));

			java.text.DateFormat dateFormat = DateFormat.getDateFormat(appContext);
			return dateFormat.format(d);
		}
		catch (ParseException ex) {
			return "";
		}
	}

	/**
	 * Reads characters 11 to 15 as HH:mm, skipping the date and the separator at index 10, so
	 * input needs at least 16 characters; the time is then formatted with the device's 12 or 24
	 * hour setting.
	 */
	private String formatTimePart(Context appContext, String dateTime) {
		if (TextUtils.isEmpty(dateTime) || dateTime.length() < 16)
			return "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
			Date d = formatter.parse(dateTime.substring(11, 16));

			java.text.DateFormat dateFormat = DateFormat.getTimeFormat(appContext);
			return dateFormat.format(d);
		}
		catch (ParseException ex) {
			return "";
		}
	}
	
	/**
	 * Copies the map values into a new list; order follows HashMap iteration rather than
	 * insertion, and changes to the list do not touch the map.
	 */
	public ArrayList<PackageScanStatus> GetPackages() {
		return new ArrayList<OrderItem.PackageScanStatus>(PackageScanStatusess.values());
	}
	
	/**
	 * Package states keyed by Integer; this is the source for counting, the unscanned lists and
	 * isAllPackagesScanned.
	 */
	public HashMap<Integer, PackageScanStatus> PackageScanStatusess = new HashMap<Integer, PackageScanStatus>();
	
	/**
	 * Replaces the map reference (no copy) and recounts; the cached package status text is always
	 * rebuilt, as the total may change while the scanned count stays the same.
	 */
	public void UpdatePackageScanStatuses(HashMap<Integer, PackageScanStatus> packageScanStatuses) {
		PackageScanStatusess = packageScanStatuses;
		_PackageScanStatusString = null;
		
		UpdateNrOfScannedPackages();
	}
	
	public TerminalScanResult.ResultType getResultType() {
		return TerminalScanResult.ResultType.values()[Result];
	}
	
	/**
	 * Builds an HTML list of unscanned package ids joined by <br>, each followed by its dimensions
	 * text when present; for unscanned A with dimensions 10x20 and B without, the result is A
	 * 10x20<br>B. When every package is scanned, it returns an empty string.
	 */
	public String GetUnScannedPackagesString() {
		StringBuilder result = new StringBuilder();
		
		for (PackageScanStatus packageScanStatus : GetPackages()) {
			
			if (!packageScanStatus.IsScannedHere) {
		        
				if (result.length() > 0)
		        	result.append("<br>");
		        
		        result.append(packageScanStatus.PAC_PackageId);
		        
		        if (!TextUtils.isEmpty(packageScanStatus.DimensionsString)) {
		        	result.append(" ");
		        	result.append(packageScanStatus.DimensionsString);
		        }
			}
		}
		
		return result.toString();
	}
	
	/**
	 * Collects the PAC_Id of every package not scanned here, in map iteration order.
	 */
	public ArrayList<Integer> GetUnScannedPAC_Ids() {
		ArrayList<Integer> result = new ArrayList<Integer>();
		
		for (PackageScanStatus packageScanStatus : GetPackages()) {
			
			if (!packageScanStatus.IsScannedHere) {
		        result.add(packageScanStatus.PAC_Id);
			}
		}
		
		return result;
	}
	
	/**
	 * Fills a settings template by replacing each DEL_Calculated name with its value. The text is
	 * cached on the first call, including the empty result for a result type other than FoundOne
	 * or FoundMisplaced, so later calls return it whatever result they pass.
	 */
	public String GetFreightBillDimensionsString(TerminalScanResult result) {
		if (_FreightBillDimensionsString == null) {
			
			String settingFreightbillDimensions = MainActivity.getAppSettings().getSettingFreightbillDimensions(ScanningSettings.selectedScanDirection);
			if (TextUtils.isEmpty(settingFreightbillDimensions) ||
					(result.Resulttype != TerminalScanResult.ResultType.FoundOne && result.Resulttype != TerminalScanResult.ResultType.FoundMisplaced)) {
				_FreightBillDimensionsString = "";
				return "";
			}
			
			// Pattern 0 with up to 340 fraction digits prints plain decimals with a dot and no
			// grouping or trailing zeros: 12.5 gives 12.5 and 3.0 gives 3.
			DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
			df.setMaximumFractionDigits(340);
			
			_FreightBillDimensionsString = settingFreightbillDimensions
					.replace("DEL_CalculatedVolume", df.format(DEL_CalculatedVolume))
					.replace("DEL_CalculatedArea", df.format(DEL_CalculatedArea))
					.replace("DEL_CalculatedLoadMeter", df.format(DEL_CalculatedLoadMeter))
					.replace("DEL_CalculatedLength", df.format(DEL_CalculatedLength))
					.replace("DEL_CalculatedWidth", df.format(DEL_CalculatedWidth))
					.replace("DEL_CalculatedWeight", df.format(DEL_CalculatedWeight));
		}
		
		return _FreightBillDimensionsString;
	}
	
	/**
	 * Same template scheme as the freight bill dimensions text, with the same caching and result
	 * type check, here for address, status, route and date placeholders.
	 */
	public String GetListDesignString(TerminalScanResult result, Context appContext) {
		if (_ListDesignString == null) {
			
			String settingListDesign = MainActivity.getAppSettings().getSettingListDesign(ScanningSettings.selectedScanDirection);
			if (TextUtils.isEmpty(settingListDesign) ||
					(result.Resulttype != TerminalScanResult.ResultType.FoundOne && result.Resulttype != TerminalScanResult.ResultType.FoundMisplaced)) {
				_ListDesignString = "";
				return "";
			}
			
			// Null or empty strings become empty text because String.replace throws on a null
			// replacement; int fields are always inserted, so a zero index shows as 0. The
			// NextRouteName token takes SHI_NextRoute, and the date tokens use the locale
			// formatting from formatDatePart and formatTimePart.
			_ListDesignString = settingListDesign
					.replace("ADR_AddrLine1From", TextUtils.isEmpty(ADR_AddrLine1From) ? "" : ADR_AddrLine1From)
					.replace("ADR_StreetFrom", TextUtils.isEmpty(ADR_StreetFrom) ? "" : ADR_StreetFrom)
					.replace("ADR_StreetNoFrom", TextUtils.isEmpty(ADR_StreetNoFrom) ? "" : ADR_StreetNoFrom)
					.replace("ADR_ZipCodeFrom", TextUtils.isEmpty(ADR_ZipCodeFrom) ? "" : ADR_ZipCodeFrom)
					.replace("ADR_CityFrom", TextUtils.isEmpty(ADR_CityFrom) ? "" : ADR_CityFrom)
					.replace("ADR_EntreCodeFrom", TextUtils.isEmpty(ADR_EntreCodeFrom) ? "" : ADR_EntreCodeFrom)
					.replace("ADR_PhoneFrom", TextUtils.isEmpty(ADR_PhoneFrom) ? "" : ADR_PhoneFrom)
					.replace("ADR_AddrLine1To", TextUtils.isEmpty(ADR_AddrLine1To) ? "" : ADR_AddrLine1To)
					.replace("ADR_StreetTo", TextUtils.isEmpty(ADR_StreetTo) ? "" : ADR_StreetTo)
					.replace("ADR_StreetNoTo", TextUtils.isEmpty(ADR_StreetNoTo) ? "" : ADR_StreetNoTo)
					.replace("ADR_ZipCodeTo", TextUtils.isEmpty(ADR_ZipCodeTo) ? "" : ADR_ZipCodeTo)
					.replace("ADR_CityTo", TextUtils.isEmpty(ADR_CityTo) ? "" : ADR_CityTo)
					.replace("ADR_EntreCodeTo", TextUtils.isEmpty(ADR_EntreCodeTo) ? "" : ADR_EntreCodeTo)
					.replace("ADR_PhoneTo", TextUtils.isEmpty(ADR_PhoneTo) ? "" : ADR_PhoneTo)
					.replace("PST_Name", TextUtils.isEmpty(PST_Name) ? "" : PST_Name)
					.replace("SHI_NextStatus", TextUtils.isEmpty(SHI_NextStatus) ? "" : SHI_NextStatus)
					.replace("SHI_NextResource", TextUtils.isEmpty(SHI_NextResource) ? "" : SHI_NextResource)
					.replace("NextRouteName", TextUtils.isEmpty(SHI_NextRoute) ? "" : SHI_NextRoute)
					.replace("ROU_Name", TextUtils.isEmpty(ROU_Name) ? "" : ROU_Name)
					.replace("SHI_AddressIndexFrom", String.valueOf(SHI_AddressIndexFrom))
					.replace("DEL_Id", String.valueOf(DEL_Id))
					.replace("SHI_EarliestPickupDate", getSHI_EarliestPickupDate(appContext))
					.replace("SHI_EarliestPickupTime", getSHI_EarliestPickupTime(appContext))
					.replace("SHI_LatestDeliveryDate", getSHI_LatestDeliveryDate(appContext))
					.replace("SHI_LatestDeliveryTime", getSHI_LatestDeliveryTime(appContext));
		}
		
		return _ListDesignString;
	}
	
	/**
	 * Uses the order's own freight bill number, else the scanned barcode when the scan was of a
	 * freight bill, else nothing; the choice is cached after the first call.
	 */
	public String GetFreightBillNumberString(TerminalScanResult result, Context appContext) {
		if (_FreightBillString == null) {
			if (!TextUtils.isEmpty(DEL_FreightBill))
				_FreightBillString = "<b>" + appContext.getString(R.string.freightbills) + ":</b> " + DEL_FreightBill;
			else if (result.scanType == Enums.ScanType.FreightBill)
				_FreightBillString = "<b>" + appContext.getString(R.string.freightbills) + ":</b> " + result.scannedBarcode;
			else
				_FreightBillString = "";
		}
		
		return _FreightBillString;
	}

	/**
	 * Shown only when there is a next resource and the setting for the current scan direction
	 * allows it; the outcome is cached and nothing in this class clears it, so a later change of
	 * direction or setting does not alter it.
	 */
	public String GetSHINextResourceString(Context appContext) {
		if (_SHINextResourceString == null) {
			if (!TextUtils.isEmpty(SHI_NextResource) && MainActivity.getAppSettings().getSettingNextResourceVisible(ScanningSettings.selectedScanDirection))
				_SHINextResourceString = "<b>" + appContext.getString(R.string.nextresource) + ":</b> " + SHI_NextResource;
			else
				_SHINextResourceString = "";
		}
		
		return _SHINextResourceString;
	}
	
	/**
	 * Same visibility rule and caching as the next resource text, applied to the route name.
	 */
	public String GetROU_NameString(Context appContext) {
		if (_ROU_NameString == null) {
			if (!TextUtils.isEmpty(ROU_Name) && MainActivity.getAppSettings().getSettingRouteVisible(ScanningSettings.selectedScanDirection))
				_ROU_NameString = "<b>" + appContext.getString(R.string.routename) + ":</b> " + ROU_Name;
			else
				_ROU_NameString = "";
		}
		
		return _ROU_NameString;
	}
	
	/**
	 * Same visibility rule and caching, applied to the next route.
	 */
	public String GetNextRouteNameString(Context appContext) {
		if (_NextRouteNameString == null) {
			if (!TextUtils.isEmpty(SHI_NextRoute) && MainActivity.getAppSettings().getSettingNextRouteVisible(ScanningSettings.selectedScanDirection))
				_NextRouteNameString = "<b>" + appContext.getString(R.string.routename_next) + ":</b> " + SHI_NextRoute;
			else
				_NextRouteNameString = "";
		}
		
		return _NextRouteNameString;
	}
	
	/**
	 * Same visibility rule and caching, applied to the order date, which is shown as stored
	 * without reformatting.
	 */
	public String GetOrderDateString(Context appContext) {
		if (_OrderDateString == null) {
			if (!TextUtils.isEmpty(DEL_OrderDate) && MainActivity.getAppSettings().getSettingOrderdateVisible(ScanningSettings.selectedScanDirection))
				_OrderDateString = "<b>" + appContext.getString(R.string.orderdate) + ":</b> " + DEL_OrderDate;
			else
				_OrderDateString = "";
		}
		
		return _OrderDateString;
	}
	
	/**
	 * Zero or negative indexes are hidden, as is any index when the setting is off.
	 */
	public String GetSHI_AddressIndexFromString(Context appContext) {
		if (_SHI_AddressIndexFromString == null) {
			if ((SHI_AddressIndexFrom > 0) && MainActivity.getAppSettings().getSettingNextOrderVisible(ScanningSettings.selectedScanDirection))
				_SHI_AddressIndexFromString = "<b>" + appContext.getString(R.string.nextorder) + ":</b> " + SHI_AddressIndexFrom;
			else
				_SHI_AddressIndexFromString = "";
		}
		
		return _SHI_AddressIndexFromString;
	}
	
	/**
	 * When the result's order item is FoundMisplaced, that status wins; otherwise the scan
	 * result's own type is shown, through its nameId string resource.
	 */
	public String GetResultString(TerminalScanResult result, Context appContext) {
		if (_ResultString == null) {
			if (result.orderItem.getResultType() == TerminalScanResult.ResultType.FoundMisplaced) {
				_ResultString = "<b>" + appContext.getString(R.string.status) + ":</b> " + appContext.getString(result.orderItem.getResultType().nameId);
			} else {
				_ResultString = "<b>" + appContext.getString(R.string.status) + ":</b> " + appContext.getString(result.Resulttype.nameId);
			}
		}
		
		return _ResultString;
	}
	
	/**
	 * Count of packages scanned here, kept by UpdateNrOfScannedPackages or set directly; it backs
	 * the status text and isAllPackagesScanned.
	 */
	private int _NrOfScannedPackages = 0;
	
	/**
	 * Shows scanned over total, for example 3/5 when three of five map entries are scanned here.
	 */
	public String GetPackageScanStatusString(Context appContext) {
		if (_PackageScanStatusString == null) {
			_PackageScanStatusString = "<b>" + appContext.getString(R.string.packages) + ":</b> " + _NrOfScannedPackages + "/" + PackageScanStatusess.size();
		}
		
		return _PackageScanStatusString;
	}
	
	/**
	 * Counts below 2, including 0, use the packages string and higher counts use packagesMultiple,
	 * both lowercased in the default locale; the carrier and count come from the result, not from
	 * this object.
	 */
	public String GetLoadCarrierScanStatusString(TerminalScanResult result, Context appContext) {
		if (_LoadCarrierScanStatusString == null) {
			_LoadCarrierScanStatusString = "<b>" + appContext.getString(R.string.loadcarrier) + ":</b> " + result.LCA_LoadCarrier.LCA_ReferenceId +
					" (" + result.orderItem.LCA_PAC_Count + " " + (result.orderItem.LCA_PAC_Count < 2 ? appContext.getString(R.string.packages).toLowerCase() : appContext.getString(R.string.packagesMultiple).toLowerCase()) + ")";
		}
		
		return _LoadCarrierScanStatusString;
	}
	
	/**
	 * An empty map with a count of 0 counts as fully scanned.
	 */
	public boolean isAllPackagesScanned() {
		return _NrOfScannedPackages == PackageScanStatusess.size();
	}
	
	public void UpdateNrOfScannedPackages() {
		
		int nrOfScannedPackages = 0;
		for (Map.Entry<Integer, PackageScanStatus> packageScanStatus : PackageScanStatusess.entrySet()) {
			if (packageScanStatus.getValue().IsScannedHere)
				nrOfScannedPackages++;
		}
		
		// Invalidate the cached status text only when the count changed
		if (nrOfScannedPackages != _NrOfScannedPackages) {
			_NrOfScannedPackages = nrOfScannedPackages;
			_PackageScanStatusString = null;
		}
	}
	
	/**
	 * Sets the count without clearing the cached status text, so an already built string keeps the
	 * old number.
	 */
	public void set_NrOfScannedPackages(int value) {
		_NrOfScannedPackages = value;
	}
	
	public int GetNrOfScannedPackages() {
		return _NrOfScannedPackages;
	}
	
	/**
	 * Iterates the list rather than the map, counting packages whose PAC_LCA_Id matches the
	 * selected load carrier's LCA_Id.
	 */
	public int GetNrOfPackagesInSelectedLoadCarrier() {
		Integer result = 0;
		
		for (PackageScanStatus packageScanStatus : PackageScanStatuses) {
			if (packageScanStatus.PAC_LCA_Id == ScanningSettings.selectedLoadCarrier.LCA_Id)
				result++;
		}
		
		return result;
	}
	
	/**
	 * Prefers the list, falls back to the map, and returns 0 when neither is set.
	 */
	public int GetNrOfPackages() {
		
		if (PackageScanStatuses != null)
			return PackageScanStatuses.size();
		
		if (PackageScanStatusess != null)
			return PackageScanStatusess.size();
		
		return 0;
	}

	public boolean CreditedToOtherResource;
	public String CreditedToOtherResourceResource = "";
	public boolean OtherResourceWarning;
	public boolean OtherResourceBlocking;

	/**
	 * Two items are equal when their class, DEL_Id and PAC_Id match; because the class test is
	 * exact, a subclass instance never equals this class.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) 
			return false;
 
		if (getClass() != o.getClass()) 
			return false;
 
		OrderItem other = (OrderItem) o;
		return (other.DEL_Id == this.DEL_Id) && (other.PAC_Id == this.PAC_Id);
	}
	
	/**
	 * Inner non-static class, so each instance holds a reference to its enclosing OrderItem, and
	 * that item is serialized along with it.
	 */
	public class PackageScanStatus implements Serializable {
		public int PAC_DEL_Id;
		public int PAC_Id;
		public int PAC_LCA_Id;
		public String PAC_PackageId;
		public String DimensionsString;
		public boolean Departure;
		public boolean IsScannedHere;
		public String ScanTime;
		public String Resource;
		public String HubName;
		public String ScanComment;
		
		@Override
		public String toString() {
			// Concatenates the parts without separators, so the id, scan time, the true or false
			// flag and the hub name run together.
			return PAC_PackageId + ScanTime + Departure + HubName;
		}
	}
}
