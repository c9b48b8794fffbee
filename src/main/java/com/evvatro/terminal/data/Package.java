/*
 * Holds one package's id, alert message and measures, all set through the constructor, and builds
 * two cached HTML fragments for display. The id text needs only a string resource. The dimensions
 * text fills a settings template for the current scan direction and is built only for FoundOne or
 * FoundMisplaced results.
 */
package com.evvatro.terminal.data;

import android.content.Context;
import android.text.TextUtils;

import com.evvatro.terminal.MainActivity;
import com.evvatro.terminal.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Package implements Serializable {
	
	public Package(int pacId, String packageId, String alertMessage, double volume, double weight, double loadmeter, double area, double depth, double width, double height, int pacquantity) {
		PAC_Id = pacId;
		PAC_PackageId = packageId;
		PAC_AlertMessage = alertMessage;
		PAC_Volume = volume;
		PAC_Weight = weight;
		PAC_LoadMeter = loadmeter;
		PAC_Area = area;
		PAC_Depth = depth;
		PAC_Width = width;
		PAC_Height = height;
		PAC_Quantity = pacquantity;
		// Starts with no cached text, so both fragments are built on first request.
		_packageDimensionsString = null;
		_packageIdString = null;
	}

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

	private String _packageDimensionsString;
	private String _packageIdString;
	
	/**
	 * With an empty package id nothing is cached and null is returned, so each call checks again.
	 */
	public String GetPackageIdString(Context appContext) {
		if (_packageIdString == null && !TextUtils.isEmpty(PAC_PackageId))
			_packageIdString = "<b>" + appContext.getString(R.string.packageid) + ":</b> " + PAC_PackageId;
		
		return _packageIdString;
	}
	
	/**
	 * Replaces the PACKAGE tokens in the settings template, with measures in the plain decimal
	 * format and the quantity as an integer. The first outcome, empty or filled, is cached and
	 * returned for later results too.
	 */
	public String GetPackgeDimensionsString(TerminalScanResult result) {
		if (_packageDimensionsString == null) {
			
			String settingPkgDimensions = MainActivity.getAppSettings().getSettingPkgDimensions(ScanningSettings.selectedScanDirection);
			if (TextUtils.isEmpty(settingPkgDimensions) ||
					(result.Resulttype != TerminalScanResult.ResultType.FoundOne && result.Resulttype != TerminalScanResult.ResultType.FoundMisplaced)) {
				_packageDimensionsString = "";
				return "";
			}
			
			DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
			df.setMaximumFractionDigits(340);
			
			_packageDimensionsString = settingPkgDimensions
					.replace("PACKAGEWEIGHT", df.format(PAC_Weight))
					.replace("PACKAGELOADMETER", df.format(PAC_LoadMeter))
					.replace("PACKAGEDEPTH", df.format(PAC_Depth))
					.replace("PACKAGEWIDTH", df.format(PAC_Width))
					.replace("PACKAGEHEIGHT", df.format(PAC_Height))
					.replace("PACKAGEVOLUME", df.format(PAC_Volume))
					.replace("PACKAGEQUANTITY", Integer.toString(PAC_Quantity))
					.replace("PACKAGEAREA", df.format(PAC_Area));
		}
		
		return _packageDimensionsString;
	}
}
