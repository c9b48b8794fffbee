/*
 * Wraps a list of Message records; the setter keeps the given list reference itself, without
 * copying.
 */
package com.evvatro.terminal.data;

import java.util.List;

public class MessageItems {

    private List<Message> Items;

    public List<Message> getItems() {
        return Items;
    }

    public void setItems(List<Message> items) {
        this.Items = items;
    }
}
