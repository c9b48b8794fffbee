/*
 * Holds OFF_Id and a SearchText string, which can be set through either constructor or through the
 * setters.
 */
package com.evvatro.terminal.models;

public class GeneralDataGetResourceParameters {

    private int OFF_Id;
    private String SearchText;

    public GeneralDataGetResourceParameters(int OFF_Id, String SearchText){
        this.OFF_Id = OFF_Id;
        this.SearchText = SearchText;
    }

    /**
     * Leaves OFF_Id at 0 and SearchText null until the setters fill them.
     */
    public GeneralDataGetResourceParameters(){

    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String searchText) {
        this.SearchText = searchText;
    }
}
