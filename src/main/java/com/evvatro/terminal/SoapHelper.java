/*
 * Static helpers that read typed values out of ksoap2 SoapObject responses, turning any missing,
 * malformed or wrongly typed property into a default (0, 0.0, an empty string, null or a
 * caller-given boolean) instead of an exception. The small getters wrap a property or attribute
 * lookup in a try and return the default when it throws. getPropertyDate and getPropertyTime go
 * through parseDate, which tries several date patterns in turn. GetOrderItems walks the
 * "Deliveries" list and fills one OrderItem per child with these getters, including its package
 * scan statuses, while GetScanIds turns a named list of values into integers. No state is kept
 * between calls.
 */
package com.evvatro.terminal;

import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.utility.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class SoapHelper {



    /**
     * Returns the named child as a SoapObject, or null when the lookup throws, which includes the
     * case where the property holds a primitive value and the cast fails.
     */
    public static SoapObject getPropertyObject(SoapObject soapObject, String propertyName) {
        SoapObject result = null;
        try {
            result = (SoapObject) soapObject.getProperty(propertyName);
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * The passed-in result is the default, but it only survives when the lookup chain throws
     * (missing property, missing attribute, or a null from getPropertyObject).
     * Boolean.parseBoolean itself never throws and yields false for any text other than "true" in
     * any case, so an attribute of "yes" gives false even when the default is true.
     */
    public static boolean getBooleanAttribute(SoapObject soapObject, String propertyName, String attributeName, boolean result) {
        try {
            result = Boolean.parseBoolean(getPropertyObject(soapObject, propertyName).getAttribute(attributeName).toString());
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Yields 0 both when the attribute is absent and when its text is not a plain integer; "12.0"
     * or " 5" both give 0, so callers cannot tell a real zero from a missing value.
     */
    public static int getIntegerAttribute(SoapObject soapObject, String propertyName, String attributeName) {
        int result = 0;
        try {
            result = Integer.parseInt(getPropertyObject(soapObject, propertyName).getAttribute(attributeName).toString());
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Returns "" when the property or attribute is missing; unlike getPropertyString, the text
     * "anyType{}" is not filtered here.
     */
    public static String getStringAttribute(SoapObject soapObject, String propertyName, String attributeName) {
        String result = "";
        try {
            result = getPropertyObject(soapObject, propertyName).getAttribute(attributeName).toString();
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Same 0-on-failure rule as getIntegerAttribute, applied to the text of a direct property
     * rather than an attribute.
     */
    public static int getPropertyInteger(SoapObject soapObject, String propertyName) {
        int result = 0;
        try {
            result = Integer.parseInt(soapObject.getPropertyAsString(propertyName));
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Three outcomes: a failed lookup returns "", the text "anyType{}" (compared ignoring case)
     * also returns "", and any other text is returned as is.
     */
    public static String getPropertyString(SoapObject soapObject, String propertyName) {
        String result = "";
        String tmpResult = "";
        try {
            tmpResult = soapObject.getPropertyAsString(propertyName);
        } catch (Exception e) {
            //  nop
            return result;
        }
        try {
            // If the lookup produced null, equalsIgnoreCase throws here, the exception is
            // swallowed and null falls through to be returned, so callers can receive null as well
            // as "".
            if (tmpResult.equalsIgnoreCase("anyType{}"))
                return result;
        } catch (Exception e) {
            // nop
        }
        result = tmpResult;
        return result;
    }

    /**
     * As with getBooleanAttribute, the default only applies when the lookup throws; any present
     * value other than "true" reads as false.
     */
    public static boolean getPropertyBoolean(SoapObject soapObject, String propertyName, boolean result) {
        try {
            result = Boolean.parseBoolean(soapObject.getPropertyAsString(propertyName));
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    public static double getPropertyDouble(SoapObject soapObject, String propertyName) {
        double result = 0;
        try {
            // Commas become dots so decimal-comma text parses: "12,5" gives 12.5. Text with a
            // thousands separator such as "1,234.5" turns into "1.234.5", fails to parse, and
            // yields 0.
            result = Double.parseDouble(soapObject.getPropertyAsString(propertyName).replace(",", "."));
        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Reformats a server timestamp into day-first short form: "2020-03-07T14:05:00" becomes
     * "07.03.20". Missing or unparseable input gives "".
     */
    public static String getPropertyDate(SoapObject soapObject, String propertyName) {
        String result = "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yy");
        try {
            Date tmpDate = parseDate(soapObject.getPropertyAsString(propertyName));

            if (tmpDate != null)
                result = simpleDateFormat.format(tmpDate);


        } catch (Exception e) {
            // nop
        }
        return result;
    }

    /**
     * Keeps only the 24-hour clock time: "2020-03-07T14:05:00" gives "14:05", while a date-only
     * value such as "2020-03-07" parses at midnight and gives "00:00".
     */
    public static String getPropertyTime(SoapObject soapObject, String propertyName) {
        String result = "";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            Date tmpDate = parseDate(soapObject.getPropertyAsString(propertyName));
            if (tmpDate != null)
                result = simpleDateFormat.format(tmpDate);

        } catch (Exception e) {
            // nop
        }
        return result;
    }


    /**
     * Tries each pattern in order and returns the first that parses. Order matters because
     * SimpleDateFormat.parse accepts a prefix. "yyyy-MM-dd" placed first would
     * swallow "2020-03-07T14:05:00" and drop the time. Parsing is strict, so "03-07-2020" is not
     * read as year 3 by "yyyy-MM-dd" and reaches "MM-dd-yyyy".
     */
    public static Date parseDate(String date) {

        // Null or empty input returns null without trying any pattern; getPropertyDate and
        // getPropertyTime turn that into "".
        if (date == null || date.isEmpty())
            return null;


        // The formatters are built on every call, so none is shared between threads;
        // SimpleDateFormat keeps mutable state and is not thread-safe. Parsing uses the default
        // time zone.
        SimpleDateFormat[] sFormatArray = {new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd"), new SimpleDateFormat("MM-dd-yyyy"), new SimpleDateFormat("yyyyMMdd"), new SimpleDateFormat("MM/dd/yyyy")};

        for (int i = 0; i < sFormatArray.length; i++) {

            Date tmpDate = null;
            // Only ParseException is caught: a pattern that does not match just moves the loop on,
            // and if none matches the method ends by returning null.
            try {
                sFormatArray[i].setLenient(false);
                tmpDate = sFormatArray[i].parse(date);
                return tmpDate;
            } catch (ParseException e) {
            }
        }
        return null;
    }


    /**
     * Builds one OrderItem per child of the "Deliveries" property, in server order; if that
     * property is absent the result is an empty list, never null. Every field goes through the
     * tolerant getters, so a missing field leaves 0, 0.0, "" or false rather than aborting the
     * item.
     */
    public static ArrayList<OrderItem> GetOrderItems(SoapObject soapResult) {


        SoapObject itemArray = getPropertyObject(soapResult, "Deliveries");
        ArrayList<OrderItem> orderList = new ArrayList<>();

        if (itemArray != null) {
            for (int i = 0; i < itemArray.getPropertyCount(); i++) {
                // The cast is not inside a try, so a child that is not a SoapObject raises
                // ClassCastException out of this method; a null child is skipped.
                SoapObject orderObject = (SoapObject) itemArray.getProperty(i);
                if (orderObject != null) {
                    OrderItem orderItem = new OrderItem();

                    orderItem.OFF_Id = SoapHelper.getPropertyInteger(orderObject, "OFF_Id");
                    orderItem.OFF_MRT_Id = SoapHelper.getPropertyInteger(orderObject, "OFF_MRT_Id");
                    orderItem.SHI_Id = SoapHelper.getPropertyInteger(orderObject, "SHI_Id");
                    orderItem.SHI_SHI_Id_Consignment = SoapHelper.getPropertyInteger(orderObject, "SHI_SHI_Id_Consignment");
                    orderItem.SHI_DEL_Id_Consignment = SoapHelper.getPropertyInteger(orderObject, "SHI_DEL_Id_Consignment");

                    orderItem.SHI_OFF_Id_Resource = SoapHelper.getPropertyInteger(orderObject, "SHI_OFF_Id_Resource");
                    orderItem.SHI_EMP_Id = SoapHelper.getPropertyInteger(orderObject, "SHI_EMP_Id");
                    orderItem.SHI_VHC_Id = SoapHelper.getPropertyInteger(orderObject, "SHI_VHC_Id");
                    orderItem.SHI_SCO_Id = SoapHelper.getPropertyInteger(orderObject, "SHI_SCO_Id");

                    orderItem.SHI_AddressIndexFrom = SoapHelper.getPropertyInteger(orderObject, "SHI_AddressIndexFrom");
                    orderItem.SHI_AddressIndexTo = SoapHelper.getPropertyInteger(orderObject, "SHI_AddressIndexTo");
                    orderItem.DEL_Id = SoapHelper.getPropertyInteger(orderObject, "DEL_Id");
                    orderItem.DEL_Id_Consignment = SoapHelper.getPropertyInteger(orderObject, "DEL_Id_Consignment");
                    orderItem.DEL_CNT_Id = SoapHelper.getPropertyInteger(orderObject, "DEL_CNT_Id");
                    orderItem.DEL_FreightBill = SoapHelper.getPropertyString(orderObject, "DEL_FreightBill");
                    orderItem.DEL_ReceiverReference = SoapHelper.getPropertyString(orderObject, "DEL_ReceiverReference");
                    // Stored as the "dd.MM.yy" text produced by getPropertyDate, not as a Date.
                    orderItem.DEL_OrderDate = SoapHelper.getPropertyDate(orderObject, "DEL_OrderDate");

                    orderItem.SHI_NextStatus = SoapHelper.getPropertyString(orderObject, "SHI_NextStatus");
                    orderItem.SHI_NextResource = SoapHelper.getPropertyString(orderObject, "SHI_NextResource");

                    orderItem.ADR_HUB_Id = SoapHelper.getPropertyInteger(orderObject, "ADR_HUB_Id");
                    orderItem.PAC_Id = SoapHelper.getPropertyInteger(orderObject, "PAC_Id");
                    orderItem.PAC_PackageId = SoapHelper.getPropertyString(orderObject, "PAC_PackageId");
                    orderItem.PAC_AlertMessage = SoapHelper.getPropertyString(orderObject, "PC_AlertMessage");
                    orderItem.PAC_Volume = SoapHelper.getPropertyDouble(orderObject, "PAC_Volume");
                    orderItem.PAC_Weight = SoapHelper.getPropertyDouble(orderObject, "PAC_Weight");
                    orderItem.PAC_LoadMeter = SoapHelper.getPropertyDouble(orderObject, "PAC_LoadMeter");
                    orderItem.PAC_Area = SoapHelper.getPropertyDouble(orderObject, "PAC_Area");
                    orderItem.PAC_Depth = SoapHelper.getPropertyDouble(orderObject, "PAC_Depth");
                    orderItem.PAC_Width = SoapHelper.getPropertyDouble(orderObject, "PAC_Width");
                    orderItem.PAC_Height = SoapHelper.getPropertyDouble(orderObject, "PAC_Height");
                    orderItem.PAC_Quantity = SoapHelper.getPropertyInteger(orderObject, "PAC_Quantity");
                    orderItem.DSI_Delivery = SoapHelper.getPropertyBoolean(orderObject, "DSI_Delivery", false);
                    orderItem.DSI_Pickup = SoapHelper.getPropertyBoolean(orderObject, "DSI_Pickup", false);

                    orderItem.ROU_Id = SoapHelper.getPropertyInteger(orderObject, "ROU_Id");
                    orderItem.ROU_Name = SoapHelper.getPropertyString(orderObject, "ROU_Name");

                    orderItem.NextRouteName = SoapHelper.getPropertyString(orderObject, "SHI_NextRoute");

                    orderItem.PST_Name = SoapHelper.getPropertyString(orderObject, "PST_Name");

                    orderItem.ADR_Sender = SoapHelper.getPropertyString(orderObject, "ADR_Sender");

                    orderItem.ADR_AddrLine1From = SoapHelper.getPropertyString(orderObject, "ADR_AddrLine1From");
                    orderItem.ADR_StreetFrom = SoapHelper.getPropertyString(orderObject, "ADR_StreetFrom");
                    orderItem.ADR_StreetNoFrom = SoapHelper.getPropertyString(orderObject, "ADR_StreetNoFrom");
                    orderItem.ADR_ZipCodeFrom = SoapHelper.getPropertyString(orderObject, "ADR_ZipCodeFrom");
                    orderItem.ADR_CityFrom = SoapHelper.getPropertyString(orderObject, "ADR_CityFrom");
                    orderItem.ADR_EntreCodeFrom = SoapHelper.getPropertyString(orderObject, "ADR_EntreCodeFrom");
                    orderItem.ADR_PhoneFrom = SoapHelper.getPropertyString(orderObject, "ADR_PhoneFrom");

                    orderItem.ADR_AddrLine1To = SoapHelper.getPropertyString(orderObject, "ADR_AddrLine1To");
                    orderItem.ADR_StreetTo = SoapHelper.getPropertyString(orderObject, "ADR_StreetTo");
                    orderItem.ADR_StreetNoTo = SoapHelper.getPropertyString(orderObject, "ADR_StreetNoTo");
                    orderItem.ADR_ZipCodeTo = SoapHelper.getPropertyString(orderObject, "ADR_ZipCodeTo");
                    orderItem.ADR_CityTo = SoapHelper.getPropertyString(orderObject, "ADR_CityTo");
                    orderItem.ADR_EntreCodeTo = SoapHelper.getPropertyString(orderObject, "ADR_EntreCodeTo");
                    orderItem.ADR_PhoneTo = SoapHelper.getPropertyString(orderObject, "ADR_PhoneTo");

                    orderItem.CreditedToOtherResource = SoapHelper.getPropertyBoolean(orderObject, "CreditedToOtherResource", false);
                    orderItem.CreditedToOtherResourceResource = SoapHelper.getPropertyString(orderObject, "CreditedToOtherResourceResource");
                    orderItem.OtherResourceWarning = SoapHelper.getPropertyBoolean(orderObject, "OtherResourceWarning", false);
                    orderItem.OtherResourceBlocking = SoapHelper.getPropertyBoolean(orderObject, "OtherResourceBlocking", false);

                    orderItem.DEL_RequireAddressUpdate = SoapHelper.getPropertyBoolean(orderObject, "DEL_RequireAddressUpdate", false);

                    orderItem.CUS_PodNameAlwaysOptional = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodNameAlwaysOptional", false);
                    orderItem.CUS_PodSignatureAlwaysOptional = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodSignatureAlwaysOptional", false);
                    orderItem.CUS_PodRemarkAlwaysOptional = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodRemarkAlwaysOptional", false);
                    orderItem.CUS_PodLockMainPodType = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodLockMainPodType", false);
                    orderItem.CUS_DefaultPOT = SoapHelper.getPropertyInteger(orderObject, "CUS_DefaultPOT");
                    orderItem.CUS_PodPictureAlwaysOptional = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodPictureAlwaysOptional", false);
                    orderItem.CUS_PodCommentAlwaysOptional = SoapHelper.getPropertyBoolean(orderObject, "CUS_PodCommentAlwaysOptional", false);

                    orderItem.Result = Util.GetResultType(SoapHelper.getPropertyString(orderObject, "Result"));

                    orderItem.DEL_CalculatedVolume = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedVolume");
                    orderItem.DEL_CalculatedArea = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedArea");
                    orderItem.DEL_CalculatedLoadMeter = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedLoadMeter");
                    orderItem.DEL_CalculatedLength = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedLength");
                    orderItem.DEL_CalculatedWidth = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedWidth");
                    orderItem.DEL_CalculatedWeight = SoapHelper.getPropertyDouble(orderObject, "DEL_CalculatedWeight");

                    // Package scan statuses are optional; each entry is read in its own try, so
                    // one malformed entry is skipped while the rest are still added to the item.
                    SoapObject pssArray = getPropertyObject(orderObject, "PackageScanStatuses");
                    if (pssArray != null) {
                        for (int p = 0; p < pssArray.getPropertyCount(); p++) {
                            try {
                                SoapObject pss = (SoapObject) pssArray.getProperty(p);
                                orderItem.CreatePackageScanStatus(SoapHelper.getPropertyInteger(pss, "PAC_Id"), SoapHelper.getPropertyString(pss, "PAC_PackageId"), SoapHelper.getPropertyBoolean(pss, "IsScannedHere", false));
                            } catch (Exception e) {
                                // nop
                            }
                        }
                        // Called once, after all statuses are added, and only when the status list
                        // exists; items without that list never get this call.
                        orderItem.UpdateNrOfScannedPackages();
                    }

                    orderList.add(orderItem);
                }
            }
        }
        return orderList;
    }



    /**
     * Collects the children of the named property as integers, in order. An entry that is not a
     * plain integer becomes 0 instead of being dropped, so the list length always equals the child
     * count; a missing property gives an empty list.
     */
    public static ArrayList<Integer> GetScanIds(SoapObject soapResult, String propertyName) {
        ArrayList<Integer> scanIdList = new ArrayList<>();
        SoapObject idsArray = SoapHelper.getPropertyObject(soapResult, propertyName);
        if (idsArray != null) {
            for (int i = 0; i < idsArray.getPropertyCount(); i++) {
                int scanId = 0;
                try {
                    // Reads by position, so the element names inside the list play no part.
                    scanId = Integer.parseInt(idsArray.getPropertyAsString(i));
                } catch (Exception e) {
                    // nop
                }
                scanIdList.add(scanId);
            }
        }
        return scanIdList;
    }
}
