/*
 * Holds one flag, ChangeResult, which stays false until set.
 */
package com.evvatro.terminal.data;

public class PackageDimensions {
	public boolean ChangeResult = false;
}
