/*
 * Keeps the state of the current scan session in static fields shared across the whole process:
 * the chosen scan type and direction, vehicle, driver, routes, batch, printing places, damage
 * parameters and load carrier, along with lookup lists loaded elsewhere. Damage lookups are linked
 * as a chain: a damage type selects events through damageTypeEvents, and an event selects reasons
 * through damageEventReasons. The getters for vehicle, driver, routes and batch create an empty
 * object on first use, so callers get a value they can edit in place. clearScanningSettings ends a
 * session but leaves the lookup lists, routes, PRQ type and initial printing place in place.
 */
package com.evvatro.terminal.data;

import com.evvatro.terminal.Enums;
import com.evvatro.terminal.models.DamageRegisterDamageReportWithImageParameters;

import java.util.ArrayList;
import java.util.Collections;

public class ScanningSettings {

    public static Enums.PRQ_Type selectedPRQType;
    public static ArrayList<TerminalPrintingPlace> TerminalPrintingPlaces;
    /**
     * Not reset by clearScanningSettings, so this choice survives from one session to the next,
     * while TerminalPrintingPlaceForPrinting below is cleared.
     */
    public static TerminalPrintingPlace InitialSelectedTerminalPrintingPlace;
    public static TerminalPrintingPlace TerminalPrintingPlaceForPrinting;
    public static int MRT_Id;
    /**
     * MRT_Id 1 gives Vehicle; every other value, including the default 0, gives Driver.
     */
    public static Enums.ResourceType getMasterResourcetype() {
        if (MRT_Id == 1) {
            return Enums.ResourceType.Vehicle;
        } else {
            return Enums.ResourceType.Driver;
        }
    }

    public static ArrayList<Route> routes;
    public static ArrayList<Resource> Vehicles;
    public static ArrayList<Resource> Drivers;

    public static Enums.ScanType selectedScanType;
    public static Enums.ScanDirection selectedScanDirection;
    public static Resource selectedVehicle;
    public static Resource selectedDriver;
    public static ArrayList<Route> selectedRoutes;
    public static BatchItem selectedBatch;
    public static DamageRegisterDamageReportWithImageParameters selectedDamageParameters;

    public static ArrayList<DamageType> allDamageTypes;
    public static ArrayList<DamageEvent> allDamageEvents;
    public static ArrayList<DamageReason> allDamageReasons;
    public static ArrayList<DamageTypeEvent> damageTypeEvents;
    public static ArrayList<DamageEventReason> damageEventReasons;
    /**
     * Not reset by clearScanningSettings.
     */
    public static LoadCarrier selectedLoadCarrier;


    /**
     * Returns null rather than an empty list when no types are loaded. The sort reorders the
     * shared allDamageTypes list in place. A placeholder with id 0 and name "-" is then put first,
     * so orders 2 and 1 give ["-", order 1, order 2].
     */
    public static ArrayList<DamageType> getDamageTypes(){
        if (allDamageTypes == null || allDamageTypes.size() == 0) return null;

        ArrayList<DamageType> toSend = new ArrayList<DamageType>();
        Collections.sort(allDamageTypes,
                (left, right) -> Integer.valueOf(left.DAT_Order)
                        .compareTo(right.DAT_Order));

        toSend.addAll(allDamageTypes);
        DamageType placeholder = new DamageType();
        placeholder.DAT_Id = 0;
        placeholder.DAT_Name = "-";
        toSend.add(0,placeholder);

        return toSend;
    }
    /**
     * Returns an empty list when either list is missing. An event is kept if any link pairs it
     * with DAT_Id. For example, with links (5,10), (5,11) and (6,10), DAT_Id 5 keeps events 10 and
     * 11.
     */
    public static ArrayList<DamageEvent> getDamageEvents(int DAT_Id){
        ArrayList<DamageEvent> toSend = new ArrayList<DamageEvent>();
        if (allDamageEvents == null || damageTypeEvents == null) return toSend;

            for(DamageEvent e : allDamageEvents){
                for (DamageTypeEvent t : damageTypeEvents){
                    if ((t.DTE_DAT_Id == DAT_Id) && (e.DAE_Id == t.DTE_DAE_Id)){
                        // The break keeps an event from being added twice when duplicate links
                        // match it.
                        toSend.add(e);
                        break;
                    }
                }
            }
            // Collections.sort is stable, so events with the same DAE_Order keep their order from
            // allDamageEvents.
            Collections.sort(toSend,
                    (left, right) -> Integer.valueOf(left.DAE_Order)
                            .compareTo(right.DAE_Order));

        return toSend;
    }

    /**
     * Works the same way as getDamageEvents, one level down the chain: reasons linked to event
     * DAE_Id, sorted by DAR_Order, with an empty list when data is missing.
     */
    public static ArrayList<DamageReason> getDamageReasons(int DAE_Id){
        ArrayList<DamageReason> toSend = new ArrayList<>();
        if (allDamageReasons == null || damageEventReasons == null) return toSend;

        for(DamageReason e : allDamageReasons){
            for (DamageEventReason t : damageEventReasons){
                if ((t.DER_DAE_Id == DAE_Id) && (e.DAR_Id == t.DER_DAR_Id)){
                    toSend.add(e);
                    break;
                }
            }
        }
        Collections.sort(toSend,
                (left, right) -> Integer.valueOf(left.DAR_Order)
                        .compareTo(right.DAR_Order));

        return toSend;
    }

    /**
     * The created Resource is stored, so a caller's edits to it persist until
     * clearScanningSettings sets it back to null. The driver and batch getters below work the same
     * way.
     */
    public static Resource getSelectedVehicle() {
        if(selectedVehicle == null) {
            selectedVehicle = new Resource();
        }
        return selectedVehicle;
    }

    public static Resource getSelectedDriver() {
        if(selectedDriver == null) {
            selectedDriver = new Resource();
        }
        return selectedDriver;
    }

    /**
     * Returns the live stored list, so adding to the result changes the session's selection.
     */
    public static ArrayList<Route> getSelectedRoutes() {
        if(selectedRoutes == null) {
            selectedRoutes = new ArrayList<>();
        }
        return selectedRoutes;
    }

    public static BatchItem getSelectedBatch() {
        if(selectedBatch == null) {
            selectedBatch = new BatchItem();
        }
        return selectedBatch;
    }

    /**
     * Unlike the getters above, this may return null, because nothing creates a default.
     */
    public static DamageRegisterDamageReportWithImageParameters getSelectedDamageParameters() {
        return (selectedDamageParameters);
    }


    public static TerminalPrintingPlace getInitialSelectedTerminalPrintingPlace() {
        return InitialSelectedTerminalPrintingPlace;
    }

    public static TerminalPrintingPlace getTerminalPrintingPlaceForPrinting() {
        return TerminalPrintingPlaceForPrinting;
    }

    public static Enums.PRQ_Type getSelectedPRQ_Type() {
        return selectedPRQType;
    }

    /**
     * Scan type and direction are set to None rather than null, and the lazy getters recreate the
     * nulled selections on their next call.
     */
    public static void clearScanningSettings() {
        selectedScanDirection = Enums.ScanDirection.None;
        selectedScanType = Enums.ScanType.None;
        selectedVehicle = null;
        selectedDriver = null;
        selectedBatch = null;
        selectedRoutes = null;
        TerminalPrintingPlaceForPrinting = null;
        selectedDamageParameters = null;
    }
}
