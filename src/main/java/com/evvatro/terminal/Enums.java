/*
 * Groups the app's enum types. ScanDirection, ScanType and MenuOption carry string resource ids
 * for their labels. ResourceType, ResourceSelectionType, FragmentMode, PRQ_Type and
 * PSY_PackageScanType carry fixed integer codes, and ScanStatus carries none, so only its names
 * and order identify a status.
 */
package com.evvatro.terminal;

public class Enums {
    public enum ScanDirection {
        None(R.string.empty),
        Arrival(R.string.main_btn_incoming),
        FloorCheck(R.string.floorcheck),
        LoadCarrier(R.string.main_loadcarrier_scan),
        Damage(R.string.damages),
        Departure(R.string.main_btn_outgoing),
        Pod(R.string.main_pod_scan),
        Print(R.string.print);

        /**
         * String resource id for the direction's display label.
         */
        public int nameId;

        ScanDirection(int nameId) {
            this.nameId = nameId;
        }
    }

    public enum ScanType {
        None(R.string.empty),
        FreightBill(R.string.freightbills),
        Package(R.string.packages);

        public int nameId;

        ScanType(int nameId) {
            this.nameId = nameId;
        }
    }

    public enum ScanStatus {
        /**
         * No attached value; only the constant name and ordinal identify a status.
         */
        unmanaged, pending, finished
    }

    public enum ResourceType {
        Vehicle(1),
        Driver(2);

        private int value;

        ResourceType(int value) {
            this.value = value;
        }

        /**
         * Returns the fixed code given to the constant: 1 for Vehicle, 2 for Driver.
         */
        public int getValue() {
            return value;
        }
    }

    public enum ResourceSelectionType {
        PrimaryResource(1),
        SecondaryResource(2);

        private int value;

        ResourceSelectionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FragmentMode {
        Login(1),
        Welcome(2),
        SelectPkgOrFrb(3),
        SelectResource(4),
        SelectRoute(5),
        SelectAssignmentList(6);

        private int value;

        FragmentMode(int value) {
            this.value = value;
        }

        /**
         * Returns 1 to 6 in declaration order, from Login to SelectAssignmentList.
         */
        public int getValue() {
            return value;
        }
    }

    public enum MenuOption {
        Home(R.string.home_screen),
        Arrival(R.string.main_btn_incoming),
        Departure(R.string.main_btn_outgoing),
        Floorcheck(R.string.main_floor_check),
        LoadCarrier(R.string.main_loadcarrier_scan),
        Damage(R.string.damages),
        Login(R.string.login_login),
        Pod(R.string.main_pod_scan),
        Print(R.string.print);

        private int value;

        MenuOption(int value) {
            this.value = value;
        }

        /**
         * Unlike the integer codes above, this returns a string resource id.
         * LoadCarrierItemFragment passes Home's value to changeFragment to navigate home.
         */
        public int getValue() {
            return value;
        }
    }

    public enum PRQ_Type {
        None(0),
        PackageLabel(1),
        FreightBill(2),
        SortLabel(3),
        AssignmentList(4);

        private int value;

        PRQ_Type(int value) {
            this.value = value;
        }

        /**
         * Codes run from 0 for None to 4 for AssignmentList.
         */
        public int getValue() {
            return value;
        }
    }

    public enum PSY_PackageScanType {
        /**
         * Codes run from 3 to 10. Each consignment-level type sits three above its package-level
         * counterpart, e.g. Arrival is 5 and ArrivalOfConsignment is 8.
         */
        AssignedToConsignment(3),
        RemovedFromConsignment(4),
        Arrival(5),
        Departure(6),
        FloorCheck(7),
        ArrivalOfConsignment(8),
        DepartureOfConsignment(9),
        FloorCheckOfConsignment(10);

        private int value;

        PSY_PackageScanType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }
}
