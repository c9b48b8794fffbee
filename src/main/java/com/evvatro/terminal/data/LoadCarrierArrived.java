/*
 * Wraps a list of package scan ids, created empty so callers can add to it without a null check.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class LoadCarrierArrived {
	public ArrayList<Integer> PackageScanIds = new ArrayList<>();

	public LoadCarrierArrived() {}
}
