/*
 * Serializable record of OFF_Id, DAE_Id, DAE_Name, DAE_Order and DAE_ForceReason; ints start at 0,
 * the name null, the flag false.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class DamageEvent implements Serializable {
	public int OFF_Id;
	public int DAE_Id;
	public String DAE_Name;
	public int DAE_Order;
	public boolean DAE_ForceReason;
	
	public DamageEvent() {}
}
