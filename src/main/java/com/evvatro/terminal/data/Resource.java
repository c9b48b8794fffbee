/*
 * Stores one id whose meaning depends on SearchType: a case-insensitive SUBCONTRACTOR makes
 * getSCO_Id return it and getId return 0, and any other value does the opposite.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class Resource implements Serializable {
	public String SearchType ="";
	public int OFF_Id = 0;
	private int Id = 0;
	public String Code = "";
	public int SUP_Id = 0;
	public String ResourceName = "";
	
	public int getSCO_Id() {
		if (isSubContractor())
			return Id;
		else
			return 0;
	}
	
	public int getId() {
		if (isSubContractor())
			return 0;
		else
			return Id;
	}
	
	public boolean isSubContractor() {
		if (SearchType.equalsIgnoreCase("SUBCONTRACTOR")) {
			return true;
		}
		return false;
	}
	
	public void setId(int ID) {
		Id = ID;
	}
}
