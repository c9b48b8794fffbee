/*
 * Holds a route's office and route ids, its name, and visibility and selection flags;
 * Java-serializable.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class Route implements Serializable {
    
    public int OFF_Id = 0;
    public int ROU_Id = 0;
    public String ROU_Name = "";
    public boolean bVisible;
    public boolean bSelected = false;
}
