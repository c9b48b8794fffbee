/*
 * Holds a list of package scan ids, initially empty and filled by callers.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class PackageFloorChecked {
	public ArrayList<Integer> PackageScanIds = new ArrayList<Integer>();
}
