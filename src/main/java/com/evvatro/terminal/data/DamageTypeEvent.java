/*
 * Serializable row of four int ids (OFF_Id, DTE_Id, DTE_DAT_Id, DTE_DAE_Id), each 0 on a new
 * instance.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class DamageTypeEvent implements Serializable {
	public int OFF_Id;
	public int DTE_Id;
	public int DTE_DAT_Id;
	public int DTE_DAE_Id;
	
	public DamageTypeEvent() {}
}
