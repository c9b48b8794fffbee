/*
 * Serializable holder pairing a PAT_Id with a PAT_Name and a PAT_Default flag.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class AddServiceType implements Serializable {
	public int PAT_Id;
	public String PAT_Name;
	public boolean PAT_Default;
	
	public AddServiceType() {}
}
