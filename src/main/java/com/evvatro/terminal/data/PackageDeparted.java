/*
 * Holds a list of package scan ids that starts empty.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class PackageDeparted {
	public ArrayList<Integer> PackageScanIds = new ArrayList<Integer>();
}
