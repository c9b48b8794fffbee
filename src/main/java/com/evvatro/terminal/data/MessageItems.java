package com.evvatro.terminal.data;

import java.util.List;

public class MessageItems {

    private List<Message> Items;

    public List<Message> getItems() {
        return Items;
    }

    /**
     * Replaces the list reference itself; getItems returns that same list, not a copy.
     */
    public void setCustomResponseList(List<Message> customResponseList) {
        this.Items = customResponseList;
    }
}
