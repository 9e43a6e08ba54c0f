/*
 * Reads the element as a VtopConference through the Gson context and stores it on a new
 * VtopConferenceInfo. The conference's members are then handed to linkConferenceMember through
 * CollectionUtils.forEach, so each member refers back to that conference by reference and id.
 */
package com.obvono.common.serializers;

import com.obvono.common.data.VtopConference;
import com.obvono.common.data.VtopConferenceInfo;
import com.obvono.common.data.VtopConferenceMember;

import java.lang.reflect.Type;

import unnamed.CollectionUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

public class VtopConferenceInfoDeserializer implements JsonDeserializer<VtopConferenceInfo> {

    @Override
    public VtopConferenceInfo deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        VtopConferenceInfo info = new VtopConferenceInfo();

        VtopConference vtopConference = jsonDeserializationContext.deserialize(jsonElement, VtopConference.class);
        info.setConference(vtopConference);
        // Either a null conference or a null member list skips the back-linking, leaving the info
        // with whatever the context produced.
        if (vtopConference != null && vtopConference.getVtopConferenceMembers() != null) {
            CollectionUtils.forEach(vtopConference.getVtopConferenceMembers(), m -> VtopConferenceInfoDeserializer.linkConferenceMember(vtopConference, m));
        }

        return info;
    }

    /**
     * The member must be non-null. The id is copied at link time, so a later change to the
     * conference id is not seen by the member.
     */
    public static void linkConferenceMember(VtopConference conference, VtopConferenceMember member) {
        member.setVtopConference(conference);
        member.setVtopConferenceId(conference.getVtopConferenceId());
    }

}
