/*
 * Serializable record of ids, names, an ErrorMessage and three flags. Strings start empty, ints
 * start at zero and flags start false.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class LoginResult implements Serializable {
	public int OFF_MRT_Id = 0;
	public String Name = "";
	public int OFF_Id = 0;
	public int Id = 0;
	public int EmpId = 0;
	public String EmpName = "";
	public String K2Version = "";
	public String UserName = "";
	public String PassWord = "";
	public String ErrorMessage = "";
	/**
	 * Has no initializer, unlike the fields around it, but as a boolean field it still starts
	 * false.
	 */
	public boolean OFF_TerminalLogonAsHub;

	public boolean HUB_ForcePODOnArrival = false;
	public boolean HUB_OptionalPODOnArrival = false;

	public LoginResult() {}
}
