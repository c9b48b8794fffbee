/*
 * Serializable hub record. Each field has an explicit default of 0, an empty string or false, so a
 * new instance has an empty name rather than null. Its two POD flags share their names with fields
 * in LoginResult.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class Hub implements Serializable {
	public int OFF_Id = 0;
	public int HUB_Id = 0;
	public String HUB_Name = "";
	public boolean HUB_ForcePODOnArrival = false;
	public boolean HUB_OptionalPODOnArrival = false;

	public Hub() {}
}
