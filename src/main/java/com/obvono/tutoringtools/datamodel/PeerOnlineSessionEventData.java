/*
 * Holds one online session event received from a peer, with fields mapped to the keys named in
 * SerializedName; eventType has no key and is filled in afterwards through setEventTypeFromAction.
 */
package com.obvono.tutoringtools.datamodel;

import unnamed.Exposed;
import unnamed.SerializedName;

public class PeerOnlineSessionEventData
{

	@Exposed
	@SerializedName(value = "value")
	private int value;

	@Exposed
	@SerializedName(value = "action")
	private String action;

	@Exposed
	@SerializedName(value = "selectPage")
	private int selectedPage;

	@Exposed
	@SerializedName(value = "url")
	private String url;

	private OnlineSessionEventType eventType;

	public enum OnlineSessionEventType
	{
		ADDED_PAGE("added_page"), PAGE_SELECTED("selected_page"), UPLOAD_IMAGE("upload_image");

		public String actionName;

		private OnlineSessionEventType(String actionName)
		{
			this.actionName = actionName;
		}
	}

	public void setEventTypeFromAction(String action)
	{
		// Matching ignores case, so "Selected_Page" gives PAGE_SELECTED; with no match, eventType
		// keeps its previous value, which is null if it was never set.
		for (OnlineSessionEventType e : OnlineSessionEventType.values())
		{
			if (e.actionName.equalsIgnoreCase(action))
			{
				eventType = e;
			}
		}
	}

	public String getAction()
	{
		return action;
	}

	public int getValue()
	{
		return value;
	}

	public int getSelectedPage()
	{
		return selectedPage;
	}

	public String getUrl()
	{
		return url;
	}

	public OnlineSessionEventType getEventType()
	{
		return eventType;
	}
}
