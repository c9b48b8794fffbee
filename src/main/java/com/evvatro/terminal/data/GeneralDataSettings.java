/*
 * Holds a flat set of public settings, mostly boolean flags, grouped by screen prefixes such as
 * Arrival, Departure, Print, Pod, Floorcheck and Damage, with no methods; code reads and writes
 * the fields directly. The class is Serializable with no declared serialVersionUID, so Java
 * computes the stream id from the class structure. Adding, removing or renaming a field therefore
 * changes which earlier serialized copies can be read back, and field names are part of that
 * serialized form.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class GeneralDataSettings implements Serializable {

    /**
     * A boolean without an initializer starts false, so a newly added flag is off until something
     * sets it; the six print-question flags further down are the only fields that start true.
     */
    public boolean LoadCarrierPodEnabled;
    public boolean TerminalPodEnabled;
    /**
     * The Design strings, like BarcodeFormats and the two dimension string groups at the end, have
     * no initializer and are null on a fresh instance, not empty, so readers must allow for null.
     */
    public String ArrivalDetailsDesign;
    public String ArrivalListDesign;
    public String DepartureDetailsDesign;
    public String DepartureListDesign;
    public String PodDetailsDesign;
    public String PodListDesign;
    public String FloorcheckDetailsDesign;
    public String FloorcheckListDesign;
    public String DamageDetailsDesign;
    public String DamageListDesign;
    public boolean PrintingEnabled;
    public boolean QrscanningEnabled;
    public boolean OnescanrowEnabled;
    public boolean DamagesEnabled;
    public boolean LoadCarrierScanningEnabled;
    public boolean ArrivalRegisterLaterEnabled;
    public boolean ArrivalPodEnabled;
    public boolean DepartureRegisterLaterEnabled;
    public boolean DeparturePodEnabled;
    public boolean PodRegisterLaterEnabled;
    public boolean FloorcheckRegisterLaterEnabled;
    public boolean ArrivalScanningEnabled;
    public boolean DepartureScanningEnabled;
    public boolean FloorcheckScanningEnabled;

    /**
     * The comment and auto-print flags cover Arrival, Departure and Floorcheck only; Damage has
     * just DamageRegisterLaterEnabled in this block.
     */
    public boolean ArrivalCommentEnabled;
    public boolean ArrivalCommentMandatory;
    public boolean ArrivalAutoprintsortlabelEnabled;
    public boolean DepartureCommentEnabled;
    public boolean DepartureCommentMandatory;
    public boolean DepartureAutoprintsortlabelEnabled;
    public boolean FloorcheckCommentEnabled;
    public boolean FloorcheckCommentMandatory;
    public boolean FloorcheckAutoprintsortlabelEnabled;
    public boolean DamageRegisterLaterEnabled;

    public String BarcodeFormats;
    /**
     * The Onescanrow flags have no prefix per screen: one value serves wherever they are read, and
     * each is false until set.
     */
    public boolean SelectFromGallery;
    public boolean OnescanrowShowComment;
    public boolean OnescanrowShowDate;
    public boolean OnescanrowShowDimensions;
    public boolean OnescanrowShowHub;
    public boolean OnescanrowShowResource;
    public boolean OnescanrowShowStatus;
    public boolean OnescanrowShowTime;

    /**
     * Route choice covers only Arrival and Departure. The SecondaryResourceSelectable flags cover
     * every prefix except Print.
     */
    public boolean ArrivalRouteChoice;
    public boolean DepartureRouteChoice;
    public boolean ArrivalSecondaryResourceSelectable;
    public boolean DepartureSecondaryResourceSelectable;
    public boolean PodSecondaryResourceSelectable;
    public boolean FloorcheckSecondaryResourceSelectable;
    public boolean DamageSecondaryResourceSelectable;

    /**
     * These six are initialized to true and read true until explicitly cleared. Only Arrival,
     * Departure and Floorcheck appear here, with no Print or Damage entry.
     */
    public boolean ArrivalPrintQuestionFreightBill = true;
    public boolean DeparturePrintQuestionFreightBill = true;
    public boolean FloorcheckPrintQuestionFreightBill = true;
    public boolean ArrivalPrintQuestionAssignmentList = true;
    public boolean DeparturePrintQuestionAssignmentList = true;
    public boolean FloorcheckPrintQuestionAssignmentList = true;

    /**
     * From here through the EditPAC_Volume group, each group repeats one flag for the same six
     * prefixes in the same order: Arrival, Departure, Print, Pod, Floorcheck, Damage. Keeping that
     * order when adding a group keeps the blocks easy to compare.
     */
    public boolean ArrivalRouteVisible;
    public boolean DepartureRouteVisible;
    public boolean PrintRouteVisible;
    public boolean PodRouteVisible;
    public boolean FloorcheckRouteVisible;
    public boolean DamageRouteVisible;

    public boolean ArrivalShipmentVisible;
    public boolean DepartureShipmentVisible;
    public boolean PrintShipmentVisible;
    public boolean PodShipmentVisible;
    public boolean FloorcheckShipmentVisible;
    public boolean DamageShipmentVisible;

    public boolean ArrivalPackageVisible;
    public boolean DeparturePackageVisible;
    public boolean PrintPackageVisible;
    public boolean PodPackageVisible;
    public boolean FloorcheckPackageVisible;
    public boolean DamagePackageVisible;

    public boolean ArrivalOrderdateVisible;
    public boolean DepartureOrderdateVisible;
    public boolean PrintOrderdateVisible;
    public boolean PodOrderdateVisible;
    public boolean FloorcheckOrderdateVisible;
    public boolean DamageOrderdateVisible;

    public boolean ArrivalNextRouteVisible;
    public boolean DepartureNextRouteVisible;
    public boolean PrintNextRouteVisible;
    public boolean PodNextRouteVisible;
    public boolean FloorcheckNextRouteVisible;
    public boolean DamageNextRouteVisible;

    public boolean ArrivalNextOrderVisible;
    public boolean DepartureNextOrderVisible;
    public boolean PrintNextOrderVisible;
    public boolean PodNextOrderVisible;
    public boolean FloorcheckNextOrderVisible;
    public boolean DamageNextOrderVisible;

    public boolean ArrivalNextResourceVisible;
    public boolean DepartureNextResourceVisible;
    /**
     * Spelled Visble, unlike its siblings; code that reads it, and the serialized form, use this
     * exact name.
     */
    public boolean PrintNextResourceVisble;
    public boolean PodNextResourceVisible;
    public boolean FloorcheckNextResourceVisible;
    public boolean DamageNextResourceVisible;

    /**
     * The EditPAC groups follow the same six-prefix pattern, with one group for each of width,
     * height, depth, area, load meter, quantity, weight and volume.
     */
    public boolean ArrivalEditPAC_Width;
    public boolean DepartureEditPAC_Width;
    public boolean PrintEditPAC_Width;
    public boolean PodEditPAC_Width;
    public boolean FloorcheckEditPAC_Width;
    public boolean DamageEditPAC_Width;

    public boolean ArrivalEditPAC_Height;
    public boolean DepartureEditPAC_Height;
    public boolean PrintEditPAC_Height;
    public boolean PodEditPAC_Height;
    public boolean FloorcheckEditPAC_Height;
    public boolean DamageEditPAC_Height;

    public boolean ArrivalEditPAC_Depth;
    public boolean DepartureEditPAC_Depth;
    public boolean PrintEditPAC_Depth;
    public boolean PodEditPAC_Depth;
    public boolean FloorcheckEditPAC_Depth;
    public boolean DamageEditPAC_Depth;

    public boolean ArrivalEditPAC_Area;
    public boolean DepartureEditPAC_Area;
    public boolean PrintEditPAC_Area;
    public boolean PodEditPAC_Area;
    public boolean FloorcheckEditPAC_Area;
    public boolean DamageEditPAC_Area;

    public boolean ArrivalEditPAC_LoadMeter;
    public boolean DepartureEditPAC_LoadMeter;
    public boolean PrintEditPAC_LoadMeter;
    public boolean PodEditPAC_LoadMeter;
    public boolean FloorcheckEditPAC_LoadMeter;
    public boolean DamageEditPAC_LoadMeter;

    public boolean ArrivalEditPAC_Quantity;
    public boolean DepartureEditPAC_Quantity;
    public boolean PrintEditPAC_Quantity;
    public boolean PodEditPAC_Quantity;
    public boolean FloorcheckEditPAC_Quantity;
    public boolean DamageEditPAC_Quantity;

    public boolean ArrivalEditPAC_Weight;
    public boolean DepartureEditPAC_Weight;
    public boolean PrintEditPAC_Weight;
    public boolean PodEditPAC_Weight;
    public boolean FloorcheckEditPAC_Weight;
    public boolean DamageEditPAC_Weight;

    public boolean ArrivalEditPAC_Volume;
    public boolean DepartureEditPAC_Volume;
    public boolean PrintEditPAC_Volume;
    public boolean PodEditPAC_Volume;
    public boolean FloorcheckEditPAC_Volume;
    public boolean DamageEditPAC_Volume;

    /**
     * The resource-mandatory flags, the resource-skip flags and both dimension string groups below
     * cover five prefixes and leave out Print.
     */
    public boolean ArrivalResourceMandatory;
    public boolean DepartureResourceMandatory;
    public boolean PodResourceMandatory;
    public boolean FloorcheckResourceMandatory;
    public boolean DamageResourceMandatory;

    /**
     * A single flag with no screen prefix, unlike the grouped flags around it.
     */
    public boolean UpdateSpecificPackageOrDeliveryCapacity;

    public boolean ArrivalResourceSkipVisible;
    public boolean DepartureResourceSkipVisible;
    public boolean PodResourceSkipVisible;
    public boolean FloorcheckResourceSkipVisible;
    public boolean DamageResourceSkipVisible;

    public String ArrivalPkgDimensions;
    public String DeparturePkgDimensions;
    public String PodPkgDimensions;
    public String FloorcheckPkgDimensions;
    public String DamagePkgDimensions;

    public String ArrivalFreightbillDimensions;
    public String DepartureFreightbillDimensions;
    public String PodFreightbillDimensions;
    public String FloorcheckFreightbillDimensions;
    public String DamageFreightbillDimensions;

}
