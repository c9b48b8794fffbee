/*
 * Holds a list of package scan ids, empty until the caller fills it.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class PackageArrived {
	public ArrayList<Integer> PackageScanIds = new ArrayList<Integer>();
}
