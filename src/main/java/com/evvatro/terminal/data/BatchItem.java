/*
 * Serializable batch entry whose fields all start with a value, either zero or an empty string,
 * and whose text form joins scan time, routes and comment.
 */
package com.evvatro.terminal.data;

import java.io.Serializable;

public class BatchItem implements Serializable {
	public int PSC_BatchId = 0;
	public String PSC_ScanTime = "";
	public String PSC_Comment = "";
	public String PSC_Routes = "";

	@Override
	public String toString() {
		// Joins with single spaces even when parts are empty, so a scan time of "x" with empty
		// routes and comment gives "x" followed by two spaces. A field set to null prints as
		// "null".
		return PSC_ScanTime + " " + PSC_Routes + " " + PSC_Comment;
	}
}
