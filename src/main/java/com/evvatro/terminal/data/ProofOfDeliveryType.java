/*
 * Serializable record of one proof-of-delivery type: its ids, name, order, default flag and which
 * inputs are mandatory, as public fields with no behavior.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class ProofOfDeliveryType implements Serializable {

	public int POT_Id;
	public String POT_Name;
	public int POT_Id_Main;
	public boolean POT_CommentMandatory;
	public boolean POT_RemarkMandatory;
	public boolean POT_SignatureMandatory;	
	public boolean POT_PictureMandatory;
	public boolean POT_NameMandatory;
	public boolean POT_RequireSubPodTypes;
	public boolean POT_ShowSubPodTypes;
	public int POT_Order;
	public boolean POT_Default;
	public int OFF_Id;
}
