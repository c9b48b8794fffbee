/*
 * Non-Serializable holder of one OFF_Id and five strings, each string null on a new instance.
 */
package com.evvatro.terminal.data;

public class DamageInfo {
	public int OFF_Id;
	public String DAM_CreateDate;
	public String DAE_Name;
	public String DAR_Name;
	public String DAT_Name;
	public String Comment;
	
	public DamageInfo() {}
}
