/*
 * Derives a stream's type from the role of a session member that subclasses receive through
 * setMember.
 */
package com.obvono.tutoringtools.audiovideo;

import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.util.VtopSessionMemberUtil;

public abstract class AbstractStreamMember implements StreamInfo {

	private VtopSessionMember member;

	@Override
	public SubscriberSelector.StreamType getStreamType() {
		// Null before setMember is called, or when no StreamType carries the member's role.
		return member == null
				? null
				: SubscriberSelector.StreamType.fromRole(VtopSessionMemberUtil.Role.roleForIntegerValue(member.getRole()));
	}

	public void setMember(VtopSessionMember member) {
		this.member = member;
	}

}
