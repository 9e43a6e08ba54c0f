/*
 * Picks one subscribed stream to show and maps roles and stream names to stream types.
 * selectBestSubscriber first keeps the subscribers that isEligible allows under a
 * SubscriberFilter. It then runs the screen-share and audio/video predicates in a fixed order,
 * each as a findFirst over that list, and falls back to the last eligible entry. StreamType ties
 * stream-name prefixes, analytics labels and member roles together.
 */
package com.obvono.tutoringtools.audiovideo;

import com.obvono.common.data.VtopSessionMember;
import com.obvono.common.data.util.VtopSessionMemberUtil;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class SubscriberSelector {

	public enum VideoProvider{
		OpenTok("opentok"),
		Zoom("zoom");

		private final String name;

		VideoProvider(String someName){
			name = someName;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Which video source for this stream
	 */
	public enum VideoSource {
		Camera(0),
		ScreenShare(1);

		/**
		 * Numeric value for each source: 0 for Camera and 1 for ScreenShare.
		 */
		public int vtopVideoSourceValue;

		VideoSource(int someVtopVideoSourceValue){
			vtopVideoSourceValue = someVtopVideoSourceValue;
		}
	}

	/**
	 * Used to deduce who published a stream, or to determine a prefix for stream names.
	 */
	public enum StreamType{

		/**
		 * ScreenShare has no role, so fromRole never returns it; only fromStreamName can find it,
		 * by its prefix.
		 */
		ScreenShare("screen_share", null, null),
		Student("student", "Student", VtopSessionMemberUtil.Role.Student),
		Tutor("tutor", "Tutor", VtopSessionMemberUtil.Role.Tutor),
		TechSupport("tech_support", "Support", VtopSessionMemberUtil.Role.TechSupport),
		Observer("observer", null, VtopSessionMemberUtil.Role.Client);

		private final String streamNamePrefix;
		private final String analyticsValue;
		private final VtopSessionMemberUtil.Role memberRole;

		StreamType(String someStreamNamePrefix, String someAnalyticsValue, VtopSessionMemberUtil.Role someRole) {
			streamNamePrefix = someStreamNamePrefix;
			analyticsValue = someAnalyticsValue;
			memberRole = someRole;
		}

		/**
		 * Returns the first constant in declaration order whose role equals the given one, or null
		 * for a null role or a role that no constant carries.
		 */
		public static StreamType fromRole(VtopSessionMemberUtil.Role someRole) {
			if (someRole != null) {
				for (StreamType s : StreamType.values()) {
					if (s.getMemberRole() == someRole) {
						return s;
					}
				}
			}
			return null;
		}

		public String getAnalyticsValue() {
			return analyticsValue;
		}

		public VtopSessionMemberUtil.Role getMemberRole() {
			return memberRole;
		}

		public String getStreamNamePrefix() {
			return streamNamePrefix;
		}
	}

	/**
	 * Picks the preferred subscriber: support screen share, tutor/student screen share, support a/v,
	 * tutor/student a/v, first with video, then the last eligible subscriber.
	 */
	public static <T extends StreamInfo> T selectBestSubscriber(List<T> subscribers, boolean isVtop, SubscriberFilter filter) {

		// Each tier below runs only while this is still null, so the earliest matching tier wins,
		// and within a tier the earliest list position wins.
		T bestSubscriber = null;

		checkSubscribers(subscribers);

		List<T> eligibles = CollectionUtils.filter(subscribers, (subscriber, index) -> isEligible(filter, subscriber, index));

		if (eligibles.size() > 0) {

			checkSubscribers(eligibles);

			// The role tiers look for Student streams when isVtop is true and Tutor streams
			// otherwise; the tech support tiers ignore the flag.
			SubscriberSelector.StreamType roleType = isVtop
					? SubscriberSelector.StreamType.Student
					: SubscriberSelector.StreamType.Tutor;

			// For eligibles [Tutor camera with audio and video, TechSupport screen share], this
			// tier returns the TechSupport entry even though the Tutor entry comes first.
			bestSubscriber = CollectionUtils.findFirst(eligibles, (subscriber, index) -> isTechSupportScreenShare(subscriber, index));
			logSelection(bestSubscriber, "best subscriber: support screen share");

			if (bestSubscriber == null) {
				bestSubscriber = CollectionUtils.findFirst(eligibles, (subscriber, index) -> isRoleScreenShare(roleType, subscriber, index));
				logSelection(bestSubscriber, "best subscriber: tutor/student screen share");
			}

			if (bestSubscriber == null) {
				bestSubscriber = CollectionUtils.findFirst(eligibles, (subscriber, index) -> hasTechSupportAudioVideo(subscriber, index));
				logSelection(bestSubscriber, "best subscriber: support a/v");
			}

			if (bestSubscriber == null) {
				bestSubscriber = CollectionUtils.findFirst(eligibles, (subscriber, index) -> hasRoleAudioVideo(roleType, subscriber, index));
				logSelection(bestSubscriber, "best subscriber: tutor/student a/v");
			}

			if (bestSubscriber == null) {
				bestSubscriber = CollectionUtils.findFirst(eligibles, (subscriber, index) -> hasVideo(subscriber, index));
				logSelection(bestSubscriber, "best subscriber: first with video");
			}

			// Reached when no eligible entry has video or matches a tier. For [Student without
			// video, Observer without video], the Observer is returned because it is last.
			if (bestSubscriber == null) {
				if (eligibles.size() > 0) {
					bestSubscriber = eligibles.get(eligibles.size() - 1);
				}
				logSelection(bestSubscriber, "best subscriber: last subscriber");
			}
		}

		if (bestSubscriber == null) {
			logSelection(bestSubscriber, "best subscriber: no subscribers");
		}

		return bestSubscriber;
	}

	public static void checkSubscribers(List<? extends StreamInfo> subscribers) {
		// no-op
	}

	/**
	 * Matches prefixes as case-insensitive substrings and keeps the last match in declaration
	 * order, so "tutor_screen_share" yields Tutor, not ScreenShare.
	 */
	public static StreamType fromStreamName(String streamName) {
		StreamType streamType = null;
		if (!StringUtils.isEmpty(streamName)) {
			for (StreamType streamType2 : StreamType.values()) {
				if (streamName.toLowerCase().contains(streamType2.getStreamNamePrefix().toLowerCase())) {
					streamType = streamType2;
				}
			}
		}
		return streamType;
	}

	/**
	 * Filtering the list of subscribers
	 */
	public enum SubscriberFilter {
		ONLY_TECH_SUPPORT, // return only the tech support subscriber if they are present, null otherwise
		EXCLUDE_TECH_SUPPORT, // ignore tech support subscriber completely
		INCLUDE_TECH_SUPPORT, // use the tech support subscriber if they exist, or another if they don't
	}

	public static void logSelection(StreamInfo subscriber, String message) {
		// no-op
	}

	/**
	 * INCLUDE_TECH_SUPPORT or a null filter keeps every typed stream, EXCLUDE_TECH_SUPPORT drops
	 * TechSupport, and ONLY_TECH_SUPPORT keeps only TechSupport.
	 */
	public static boolean isEligible(SubscriberFilter filter, StreamInfo subscriber, int index) {

		boolean isFilteredOut =  (filter == SubscriberFilter.EXCLUDE_TECH_SUPPORT && subscriber.getStreamType() == SubscriberSelector.StreamType.TechSupport);
		boolean isNotFilteredIn = (filter == SubscriberFilter.ONLY_TECH_SUPPORT && subscriber.getStreamType() != SubscriberSelector.StreamType.TechSupport);

		return subscriber.getStreamType() != null // must have role
				&& !isFilteredOut
				&& !isNotFilteredIn;
	}

	/**
	 * A null member gives memberId 0 and no role key, with the reason always UserVideoStream,
	 * producing {"memberId":0,"reasonJoined":0}.
	 */
	public static String buildUserVideoIdentity(VtopSessionMember vtopSessionMember) {
		ConferenceIdentity conferenceIdentity = new ConferenceIdentity();
		conferenceIdentity.setMemberId(vtopSessionMember == null ? 0 : vtopSessionMember.getVtopSessionMemberId());
		conferenceIdentity.setReasonJoined(ConferenceIdentity.JoinReason.UserVideoStream);
		conferenceIdentity.setRole(vtopSessionMember == null ? null : VtopSessionMemberUtil.Role.roleForIntegerValue(vtopSessionMember.getRole()));
		return ConferenceIdentity.toJson(conferenceIdentity);
	}

	/**
	 * Needs a non-null subscriber, since it has no null guard, unlike the audio/video checks.
	 */
	public static boolean isTechSupportScreenShare(StreamInfo subscriber, int index) {
		return subscriber.getVideoSource() == SubscriberSelector.VideoSource.ScreenShare && subscriber.getStreamType() == SubscriberSelector.StreamType.TechSupport;
	}

	public static boolean isRoleScreenShare(SubscriberSelector.StreamType roleType, StreamInfo subscriber, int index) {
		return subscriber.getVideoSource() == SubscriberSelector.VideoSource.ScreenShare && subscriber.getStreamType() == roleType;
	}

	/**
	 * True only for a non-null TechSupport stream that reports both audio and video.
	 */
	public static boolean hasTechSupportAudioVideo(StreamInfo subscriber, int index) {
		boolean techSupportWithAudioVideo = false;
		if (subscriber != null) {
			techSupportWithAudioVideo = subscriber.getStreamType() == SubscriberSelector.StreamType.TechSupport
					&& subscriber.hasAudio2()
					&& subscriber.hasVideo2();
		}
		return techSupportWithAudioVideo;
	}

	public static boolean hasRoleAudioVideo(SubscriberSelector.StreamType roleType, StreamInfo subscriber, int index) {
		boolean roleWithAudioVideo = false;
		if (subscriber != null) {
			roleWithAudioVideo = subscriber.getStreamType() == roleType
					&& subscriber.hasAudio2()
					&& subscriber.hasVideo2();
		}
		return roleWithAudioVideo;
	}

	public static boolean hasVideo(StreamInfo subscriber, int index) {
		boolean hasVideo = false;
		if (subscriber != null) {
			hasVideo = subscriber.hasVideo2();
		}
		return hasVideo;
	}

}
