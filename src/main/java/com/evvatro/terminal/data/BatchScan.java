/*
 * Holds a single BatchId that is zero until set; unlike most neighbouring holders it is not
 * Serializable.
 */
package com.evvatro.terminal.data;

public class BatchScan {
	public int BatchId = 0;
	public BatchScan() {}
}
