/*
 * Holds a list of package scan ids, created empty with the object.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class PackageLoadCarried {
	public ArrayList<Integer> PackageScanIds = new ArrayList<Integer>();
}
