/*
 * Holds a single boolean register result, false until it is assigned.
 */
package com.evvatro.terminal.data;

public class Service {
    public boolean RegisterResult = false;
}
