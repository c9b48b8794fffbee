/*
 * Holds one public list of package scan ids, which stays null until assigned.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class PackageUpdateSpecific {

    // region Members

    public ArrayList<Integer> PackageScanIds;

    // endregion
}
