/*
 * Holds one flag, SaveResult, which stays false until set.
 */
package com.evvatro.terminal.data;

public class PackagePOD {
	public boolean SaveResult = false;
}
