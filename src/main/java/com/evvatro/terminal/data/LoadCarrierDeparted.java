/*
 * Same shape as the arrival holder: an Integer list of package scan ids that starts empty rather
 * than null.
 */
package com.evvatro.terminal.data;

import java.util.ArrayList;

public class LoadCarrierDeparted {
	public ArrayList<Integer> PackageScanIds = new ArrayList<>();

	public LoadCarrierDeparted() {}
}
