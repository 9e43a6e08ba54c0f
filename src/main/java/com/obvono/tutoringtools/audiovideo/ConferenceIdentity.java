package com.obvono.tutoringtools.audiovideo;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.obvono.common.data.util.VtopSessionMemberUtil;

import unnamed.Logger2;

public class ConferenceIdentity {

	private long memberId;
	private JoinReason reasonJoined;
	private VtopSessionMemberUtil.Role role;

	/**
	 * Registers the custom deserializer, which reads fixed camelCase keys, so the field-naming
	 * policy does not affect those fields.
	 */
	public static ConferenceIdentity fromJson(String json){
		Gson gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.registerTypeAdapter(ConferenceIdentity.class, new ConferenceIdentityDeserializer())
				.create();

		try {
			// Null or empty input makes Gson return null rather than throw.
			return gson.fromJson(json, ConferenceIdentity.class);
		} catch (Exception e){
			Logger2.i(e, "failed to parse conference identity: ");
			return null;
		}
	}

	public static String toJson(ConferenceIdentity conferenceIdentity) {

		JsonObject jsonObject = new JsonObject();
		// memberId is always written, even when it is 0; reason and role are written only when
		// set.
		jsonObject.addProperty("memberId", conferenceIdentity.getMemberId());

		if(conferenceIdentity.getReasonJoined() != null){
			jsonObject.addProperty("reasonJoined", conferenceIdentity.getReasonJoined().getValue2());
		}

		if(conferenceIdentity.getRole() != null){
			jsonObject.addProperty("role", conferenceIdentity.getRole().getValue());
		}

		return jsonObject.toString();
	}

	/**
	 * The reason that a peer has joined the conference
	 */
	public enum JoinReason {
		/**
		 * The integer codes travel in JSON, so changing them breaks identities sent from other
		 * peers.
		 */
		UserVideoStream(0),			// Indicates that the conference identity belongs to a peer showing video of themselves
		ScreenShareStream(1),		// Indicates that the conference identity belongs to a peer showing screen sharing
		PopOutPeerScreenShare(2);	// Indicates that the conference identity belongs to a peer that popped out their screen share

		private final int value;
		JoinReason(int someValue){
			value = someValue;
		}

		/**
		 * Returns null for an unknown code rather than throwing.
		 */
		public static JoinReason fromValue(int someValue){
			for(JoinReason reason : JoinReason.values()){
				if(reason.getValue2() == someValue){
					return reason;
				}
			}
			return null;
		}

		public int getValue2() {
			return value;
		}
	}

	/////////////////////////////////////
	// BEAN METHODS

	public long getMemberId() {
		return memberId;
	}

	public JoinReason getReasonJoined() {
		return reasonJoined;
	}

	public VtopSessionMemberUtil.Role getRole() {
		return role;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public void setReasonJoined(JoinReason reasonJoined) {
		this.reasonJoined = reasonJoined;
	}

	public void setRole(VtopSessionMemberUtil.Role role) {
		this.role = role;
	}
}
