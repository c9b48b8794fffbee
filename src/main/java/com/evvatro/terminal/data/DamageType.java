/*
 * Serializable record of ids, a name, a description, an order and eight flags. No field has an
 * initializer, so on a new instance each boolean reads false, each int 0 and each string null.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class DamageType implements Serializable {
	public int OFF_Id;
	public int DAT_Id;
	public String DAT_Name;
	public String DAT_Descr;
	public boolean DAT_ForceComment;
	public boolean DAT_ForcePicture;
	public boolean DAT_ForceEvent;
	public boolean DAT_Active;
	public boolean DAT_AvailableInMobileDevice;
	public boolean DAT_AvailableInTerminalApp;
	public boolean DAT_Default;
	public int DAT_Order;

	public DamageType() {}
}
