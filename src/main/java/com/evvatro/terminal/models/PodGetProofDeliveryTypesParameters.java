/*
 * Holds one int id plus two lists of ids. The constructor sets the int and starts both lists
 * empty, so callers can add to them through the getters without a null check.
 */
package com.evvatro.terminal.models;

import java.util.ArrayList;

public class PodGetProofDeliveryTypesParameters {

    // region Members

    private int OFF_Id;
    private ArrayList<Integer> DEL_Ids;
    private ArrayList<Integer> OFF_Ids;

    // endregion

    // region Ctor

    public PodGetProofDeliveryTypesParameters(int OFF_Id)
    {
        this.OFF_Id = OFF_Id;
        // The getters return the live lists, not copies, so additions made through them change
        // this object; a setter may replace a list, even with null.
        this.DEL_Ids = new ArrayList<Integer>();
        this.OFF_Ids = new ArrayList<Integer>();
    }

    // endregion

    // region  Properties

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public ArrayList<Integer> getDEL_Ids() {
        return DEL_Ids;
    }

    public void setDEL_Ids(ArrayList<Integer> DEL_Ids) {
        this.DEL_Ids = DEL_Ids;
    }

    public ArrayList<Integer> getOFF_Ids() {
        return OFF_Ids;
    }

    public void setOFF_Ids(ArrayList<Integer> OFF_Ids) {
        this.OFF_Ids = OFF_Ids;
    }

    // endregion
}
