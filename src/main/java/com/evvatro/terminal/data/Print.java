/*
 * Holds a single PRQ_Id value, which starts at 0.
 */
package com.evvatro.terminal.data;

public class Print {
	public int PRQ_Id = 0;
}
