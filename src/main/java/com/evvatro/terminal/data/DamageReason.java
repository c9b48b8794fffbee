/*
 * Serializable record of OFF_Id, DAR_Id, DAR_Name and DAR_Order; ints start at 0 and the name
 * null.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class DamageReason implements Serializable {
	public int OFF_Id;
	public int DAR_Id;
	public String DAR_Name;
	public int DAR_Order;
	
	public DamageReason() {}
}
