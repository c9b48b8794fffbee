/*
 * Holds one integer field, OFF_Id, which the constructor sets and the getter and setter read and
 * replace.
 */
package com.evvatro.terminal.models;

public class MessagingGetTerminalMessagesParameters {

    private int OFF_Id;

    public MessagingGetTerminalMessagesParameters(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }

    public int getOFF_Id() {
        return OFF_Id;
    }

    public void setOFF_Id(int OFF_Id) {
        this.OFF_Id = OFF_Id;
    }
}
