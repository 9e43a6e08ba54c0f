package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * Pair of a time string and its signature, both kept as they were received.
 */
public class SyncTime {

	@Exposed
	@FieldKey("signature")
	private String signature;

	@Exposed
	@FieldKey("time")
	private String time;

	public String getSignature() {
		return signature;
	}

	public String getTime() {
		return time;
	}
}
