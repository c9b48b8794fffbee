/*
 * Carries package scan ids in an ArrayList that starts empty, so it is never null on a new
 * instance.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class LoadCarrierFloorChecked {
	public ArrayList<Integer> PackageScanIds = new ArrayList<>();

	public LoadCarrierFloorChecked() {}
}
