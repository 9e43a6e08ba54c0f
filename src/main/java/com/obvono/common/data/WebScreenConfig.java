package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The model class for web screen configuration.
 */
public class WebScreenConfig {

	/** the screen id */
	private String screenId;

	/** the URL */
	@SerializedName("url")
	@Expose
	private String url;

	public WebScreenConfig(){
		super();
	}

	public String getScreenId() {
		return screenId;
	}

	public String getUrl() {
		return url;
	}

	public void setScreenId(String screenId) {
		this.screenId = screenId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
