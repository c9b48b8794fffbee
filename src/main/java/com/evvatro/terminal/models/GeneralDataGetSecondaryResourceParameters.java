/*
 * Holds OFF_Id, SUP_Id and an optional SearchText. The two constructors cover the cases with and
 * without search text.
 */
package com.evvatro.terminal.models;

public class GeneralDataGetSecondaryResourceParameters {

    private int OFF_Id;
    private int SUP_Id;
    private String SearchText;

    public GeneralDataGetSecondaryResourceParameters(int OFF_Id, int SUP_Id, String SearchText){
        this.OFF_Id = OFF_Id;
        this.SUP_Id = SUP_Id;
        this.SearchText = SearchText;
    }

    /**
     * Omits SearchText, which therefore stays null until setSearchText is called; code that reads
     * it must allow for null.
     */
    public GeneralDataGetSecondaryResourceParameters(int OFF_Id, int SUP_Id){
        this.OFF_Id = OFF_Id;
        this.SUP_Id = SUP_Id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getSUP_Id() {
        return SUP_Id;
    }

    public void setSUP_Id(int SUP_Id) {
        this.SUP_Id = SUP_Id;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        this.SearchText = searchText;
    }
}
