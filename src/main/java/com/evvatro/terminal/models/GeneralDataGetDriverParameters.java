/*
 * Holds OFF_Id, SUP_Id and a SearchText string, all set by the one constructor, with the getters
 * grouped before the setters.
 */
package com.evvatro.terminal.models;

public class GeneralDataGetDriverParameters {

    private int OFF_Id;
    private int SUP_Id;
    private String SearchText;

    /**
     * searchText is stored unchanged, so null or empty text passes through as is.
     */
    public GeneralDataGetDriverParameters(int OFF_Id, int SUP_Id, String searchText)
    {
        this.OFF_Id = OFF_Id;
        this.SUP_Id = SUP_Id;
        this.SearchText = searchText;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public int getSUP_Id() {
        return SUP_Id;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public void setSUP_Id(int SUP_Id) {
        this.SUP_Id = SUP_Id;
    }

    public void setSearchText(String searchText) {
        this.SearchText = searchText;
    }
}
