/*
 * Builds a ConferenceIdentity from a JSON object, reading the camelCase keys memberId,
 * reasonJoined and role that ConferenceIdentity.toJson writes. Each field is set only when its key
 * is present and not JSON null, so absent keys leave memberId at 0 and the others null.
 */
package com.obvono.tutoringtools.audiovideo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvono.common.data.util.VtopSessionMemberUtil;

import java.lang.reflect.Type;

public class ConferenceIdentityDeserializer implements JsonDeserializer<ConferenceIdentity> {

	/**
	 * Returns null for a missing key or JSON null; a value that is not a number makes getAsInt
	 * throw.
	 */
	public final Integer parseInteger(JsonElement jsonElement){
		return jsonElement != null && !jsonElement.isJsonNull() ? Integer.valueOf(jsonElement.getAsInt()) : null;
	}

	public final Long parseLong(JsonElement jsonElement){
		return jsonElement != null && !jsonElement.isJsonNull() ? Long.valueOf(jsonElement.getAsLong()) : null;
	}

	@Override
	public ConferenceIdentity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

		ConferenceIdentity conferenceIdentity = new ConferenceIdentity();
		JsonObject jsonObject = json.getAsJsonObject();

		if(jsonObject != null){

			Long memberId = parseLong(jsonObject.get("memberId"));
			if(memberId != null) {
				conferenceIdentity.setMemberId(memberId);
			}

			Integer reasonJoined = parseInteger(jsonObject.get("reasonJoined"));
			if(reasonJoined != null){
				// An integer with no matching JoinReason, such as 7, leaves reasonJoined null.
				conferenceIdentity.setReasonJoined(ConferenceIdentity.JoinReason.fromValue(reasonJoined));
			}

			Integer role = parseInteger(jsonObject.get("role"));
			if(role != null){
				conferenceIdentity.setRole(VtopSessionMemberUtil.Role.roleForIntegerValue(role));
			}
		}

		return conferenceIdentity;
	}
}
