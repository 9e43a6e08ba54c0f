package com.obvono.common.data;

import unnamed.Exposed;
import unnamed.FieldKey;

/**
 * The model class for web screen configuration.
 */
public class WebScreenConfig {

	/** the screen id */
	private String screenId;

	/** the URL */
	@FieldKey("url")
	@Exposed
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
