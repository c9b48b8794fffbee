/*
 * Serializable row of four int ids (OFF_Id, DER_Id, DER_DAR_Id, DER_DAE_Id), each 0 on a new
 * instance.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class DamageEventReason implements Serializable {
	public int OFF_Id;
	public int DER_Id;
	public int DER_DAR_Id;
	public int DER_DAE_Id;
	
	public DamageEventReason() {}
}
