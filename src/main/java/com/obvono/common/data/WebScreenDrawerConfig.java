/*
 * Holds one drawer entry's settings as a mutable bean: a target, label, title, URL, default flag
 * and push-event source, plus a database row id. Instances are made by either constructor,
 * duplicated with copy, and refreshed in place from another instance with syncWith, which takes
 * over the row id only on request.
 */
package com.obvono.common.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Drawer entry settings whose annotated fields are published under the snake_case keys given in
 * each SerializedName; dbRowId carries no annotation.
 */
public class WebScreenDrawerConfig
{

	/**
	 * Stores every argument as given and checks none of them, so null strings stay null.
	 */
	public WebScreenDrawerConfig(long dbRowId, String target, String drawerLabel, String title, String url, boolean isDefault, String pushEventSource)
	{
		this.dbRowId = dbRowId;
		this.target = target;
		this.drawerLabel = drawerLabel;
		this.title = title;
		this.url = url;
		this.isDefault = isDefault;
		this.pushEventSource = pushEventSource;
	}

	/**
	 * Returns a new instance with the same seven values, row id included. The fields are strings,
	 * a long and a boolean, so later setter calls on either object leave the other unchanged.
	 */
	public WebScreenDrawerConfig copy()
	{
		return new WebScreenDrawerConfig(this.dbRowId, this.target, this.drawerLabel, this.title, this.url, this.isDefault, this.pushEventSource);
	}

	/* java entity get-er/set-er's */
	public long getDbRowId()
	{
		return dbRowId;
	}

	public String getDrawerLabel()
	{
		return drawerLabel;
	}

	public boolean getIsDefault()
	{
		return isDefault;
	}

	public String getPushEventSource()
	{
		return pushEventSource;
	}

	public String getTarget()
	{
		return target;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}

	public void setDbRowId(long dbRowId)
	{
		this.dbRowId = dbRowId;
	}

	public void setDrawerLabel(String drawerLabel)
	{
		this.drawerLabel = drawerLabel;
	}

	public void setIsDefault(boolean isDefault)
	{
		this.isDefault = isDefault;
	}

	public void setPushEventSource(String pushEventSource)
	{
		this.pushEventSource = pushEventSource;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * Overwrites all six published fields from src, which must be non-null. The row id changes
	 * only when isUpdateId is true, so with false a local row 12 stays 12 while title, url and the
	 * rest take src's values.
	 */
	public void syncWith(WebScreenDrawerConfig src, boolean isUpdateId)
	{
		if (true == isUpdateId)
		{
			this.setDbRowId(src.getDbRowId());
		}

		this.setTarget(src.getTarget());
		this.setDrawerLabel(src.getDrawerLabel());
		this.setTitle(src.getTitle());
		this.setUrl(src.getUrl());
		this.setIsDefault(src.getIsDefault());
		this.setPushEventSource(src.getPushEventSource());
	}

	/**
	 * Leaves the strings null, isDefault false and dbRowId 0, the Java defaults, for callers that
	 * fill the object through setters.
	 */
	public WebScreenDrawerConfig()
	{
	}

	@Expose
	@SerializedName("target")
	private String target;
	@Expose
	@SerializedName("drawer_label")
	private String drawerLabel;
	@Expose
	@SerializedName("title")
	private String title;
	@Expose
	@SerializedName("url")
	private String url;
	@Expose
	@SerializedName("is_default")
	private boolean isDefault;
	@Expose
	@SerializedName("push_event_source")
	private String pushEventSource;

	/**
	 * Not annotated, so it is not published under any SerializedName.
	 */
	private long dbRowId;
}
