/*
 * Carries one RegisterResult flag, false until something sets it; the class is not Serializable.
 */
package com.evvatro.terminal.data;

public class DamageReport { 
	public boolean RegisterResult = false;
	public DamageReport() {}
}
