/*
 * Holds a time string and its signature as read from JSON; neither field has a setter.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncTime {

	@Expose
	@SerializedName("signature")
	private String signature;

	@Expose
	@SerializedName("time")
	private String time;

	public String getSignature() {
		return signature;
	}

	public String getTime() {
		return time;
	}
}
