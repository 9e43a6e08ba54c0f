/*
 * Defines an analytics event as an event name plus a string-to-string parameter map, with Gson
 * field names on each field, and a builder that assembles one. The nested enums supply display
 * text: Action gives event names, AnalyticsLabel gives parameter keys, and Section,
 * AnalyticsCategory, AnalyticsFlow and AnalyticsOutcome give values that the builder stores under
 * the Category, Screen, Action and Result keys. Every builder setter that writes a parameter ends
 * in put(String, String), which creates the map on first use. build then wraps the current name
 * and map into an AnalyticsEvent. The many alias methods only forward to those setters, so they
 * share their null handling.
 */
package com.obvono.common.analytics;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import unnamed.StringUtils;

/**
 * Gson writes and reads the three instance fields under the JSON names eventId, eventName and
 * params.
 */
public class AnalyticsEvent {

	/**
	 * Values stored under the {@link AnalyticsLabel#Category} parameter.
	 */
	public enum Section {
		Av("a/v"),
		Practice("practice"),
		Session("session"),
		TechnicalHelp("technical-help"),
		TopMenu("top-menu"),
		Undo("undo"),
		Upload("upload"),
		Whiteboard("whiteboard");

		/**
		 * getValue returns this text, and it is this text that the builder writes into the map,
		 * never the constant name. For example, TechnicalHelp becomes "technical-help".
		 */
		public String value;

		Section(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Screen names, stored under the {@link AnalyticsLabel#Screen} parameter.
	 */
	public enum AnalyticsCategory {
		/**
		 * Despite the name, screen() and its aliases category, setCategory, withCategory and
		 * setScreen store these values under the "Screen" key, not under "Category". Section
		 * values go to "Category".
		 */
		ActivityLog("Activity Log List"),
		ActivityLogDetails("Activity Log Details"),
		Address("Address"),
		Appointment("Appointment"),
		AppointmentDuration("Appointment Duration"),
		AvatarCrop("Avatar Crop"),
		AvatarMenu("Avatar Menu"),
		ChangePassword("Change Password"),
		Companion("Companion"),
		CustomPhoneType("Custom Phone Type"),
		CreateBookmark("Create Bookmark"),
		Dashboard("Dashboard"),
		DeepLink("Deep Link"),
		DesiredPlacementAvailability("Desired Placement Availability"),
		DisbursementAdjustment("Disbursement or Adjustment"),
		EndImpersonation("End Impersonation"),
		InstantTutoring("Instant Tutoring"),
		InstantHookup("Instant Hookup"),
		InstantTutoringRequest("Instant Tutoring Request"),
		InstantTutoringWaitRoom("Instant Tutoring Wait Room"),
		InstantTutoringSubjectPicker("Instant Tutoring Subject Picker"),
		InvoiceSession("Invoice Session"),
		LegalDocument("Legal Document"),
		LlpCompanion("LLP Companion"),
		LlpSession("LLP Session"),
		MathboardTools("Mathboard Tools"),
		MessagingList("Messaging List"),
		MessagingContactSelection("Messaging Contact Selection"),
		MessagingConversationList("Messaging Conversation List"),
		Notification("Notification"),
		OnlineSessions("Online Sessions"),
        OpportunityInterested("Opportunity Interested"),
        OpportunityNotInterested("Opportunity Not Interested"),
		OpportunityDetail("Opportunity Detail"),
		OpportunityList("Opportunity List"),
		OrderHours("Order Hours"),
		PhoneNumber("Phone Number"),
		ProblemConcepts("Problem Concepts"),
		ProblemQuestions("Problem Questions"),
		ProblemSubjects("Problem Subjects"),
		PurchaseSummary("Purchase Summary"),
		ReferClients("Refer Clients"),
		ReferTutors("Refer Tutors"),
		Register("Register"),
		RequestSessionHelp("Request Session Help"),
		RequestTutor("Request Tutor"),
		ScheduleList("Schedule List"),
		ScheduleDetails("Schedule Details"),
		SendFeedbackWeb("Send Feedback Web"),
		SessionMessaging("Session Messaging"),
		SessionMoreMenu("Session More Menu"),
		SessionPractice("Session Practice"),
		SessionRating("Session Rating"),
		SessionVideo("Session Video"),
		SessionWorkboard("Session Workboard"),
		SessionDocumentEditor("Session Document Editor"),
		SignIn("Sign In"),
		StudentDetails("Student Details"),
		StudentLegal("Student Legal"),
		StudentList("Student List"),
		Surveys("Surveys"),
		TermsOfUse("Terms of Use"),
		TutorActivityDetails("Tutor Activity Details"),
		TutorAdditionalDetails("Tutor Additional Details"),
		TutorAssessmentsMenu("Tutor Assessments Menu"),
		TutorAssessmentResults("Tutor Assessment Results"),
		TutorAssessmentTest("Tutor Assessment Test"),
		TutorAvailability("Tutor Availability"),
		TutorEditAvailability("Tutor Edit Availability"),
		TutorEmergencyContact("Tutor Emergency Contact"),
		TutorProfilePhotoPrompt("Tutor Profile Image Prompt"),
		TutoringSubjects("Tutoring Subjects"),
		TutoringSubjectsPicker("Tutoring Subject Picker"),
		TutorTestScores("Tutor Test Scores"),
		TutoringSessionList("Tutoring Session List"),
		TutorNotifications("Tutor Notifications"),
		TutorPersonalStatement("Tutor Personal Statement"),
		TutorProfilePersonalInfo("Tutor Personal Info"),
		TutorProfileSettingsChooser("Tutor Profile Settings Chooser"),
		TutorSession("Tutor Session"),
		UserImpersonation("User Impersonation"),
		WebOpportunityList("Web Opportunity List"),
		Welcome("Welcome"),
		WhiteboardText("Whiteboard Text"),
		WhiteboardTools("Whiteboard Tools"),
		About("About"),
		Debug("Debug"),
        DebugLog("Debug Log View"),
		DrawerMenu("Drawer Menu"),
		FindTutor("Find a Tutor"),
		Profile("Profile"),
		Recommend("Recommend"),
		SendFeedback("Send Feedback"),
		Settings("Settings"),
		TutorList("Tutor List"),
		TutorProfile("Tutor Profile"),
		TutorRequest("Tutor Request"),
		TutorSubject("Tutor Subject"),
        TutorZoom("Tutor Zoom"),
		NSP("NSP Drawer"),
		DiagnosticTest("Diagnostic Test"),
		DiagnosticTestList("Diagnostic Test List"),
		FlashcardConcept("Flashcard Concept"),
		FlashcardConceptList("Flashcard Concept List"),
		FlashcardEdit("Flashcard Edit"),
		FlashcardPractice("Flashcard Practice"),
		FlashcardStack("Flashcard Stack"),
		FreeTrial("Free Trial"),
		LearnConcept("Learn Concept"),
		LearnConceptList("Learn Concept List"),
		PracticeTest("Practice Test"),
		PracticeTestList("Practice Test List"),
		QuestionOfDay("Question of the Day"),
		QuestionOfDayTest("Question of Day Test"),
		SelectSubject("Select Subject"),
		Test("Test"),
		TestResults("Test Results"),
		TestTakenList("Test Taken List"),
		ThankYou("Thank You"),
		UpgradeAccount("Upgrade Account"),
		ShareToFriends("Share To Friends");

		public String value;

		AnalyticsCategory(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * result() writes these under the "Result" key. error() writes Error itself before storing its
	 * message, so callers need not set it separately.
	 */
	public enum AnalyticsOutcome {
		Cancelled("Cancelled"),
		Error("Error"),
		Success("Success");

		public String value;

		AnalyticsOutcome(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Values stored under the {@link AnalyticsLabel#Action} parameter.
	 */
	public enum AnalyticsFlow {
		/**
		 * action(AnalyticsFlow) stores these under the "Action" parameter. This is separate from
		 * the Action enum, which sets the event name, even though some texts match in both, such
		 * as "Notification" or "Update".
		 */
		Activate("Activate"),
		AddMediaControl("Add Media Control"),
		AddQuestions("Add Questions"),
		Announcement("Announcement"),
		ArrowControl("Arrow Control"),
        Assessment("Assessment"),
		Assigned("Assigned"),
		Assignment("Assignment"),
		Calendar("Calendar"),
        CancelRequestHelp("Cancel Request Help"),
        Classic("Classic"),
		Clear("Clear"),
		Client("Client"),
		CompanionSession("Companion Session"),
		Confirm("Confirm"),
		Decline("Decline"),
		Delete("Delete"),
		DemoSession("Demo Session"),
		DocumentEditor("Document Editor"),
		DrawControl("Draw Control"),
		End("End"),
		EndSession("End Session"),
		Erase("Erase"),
		EraseBoard("Erase Board"),
		EraseControl("Erase Control"),
		Failed("Failed"),
		GetInstant("Get Instant"),
		OpenNsp("Open NSP Notif"),
		Grid("Grid"),
		GridView("Grid View"),
		Interested("Interested"),
		LeaveSession("Leave Session"),
		MathControl("Math Control"),
		Message("Message"),
		Mic("Mic"),
		MixedSelectControl("Mixed Select Control"),
		None("None"),
		NotInterested("Not Interested"),
		OnlineSession("Online Session"),
		Page("Page"),
		Panning("Panning"),
		Period("Period"),
		PeriodicTable("Periodic Table"),
		Placed("Placed"),
		PracticeAnswer("Practice Answer"),
		PracticeConcept("Practice Concept"),
		PracticePanel("Practice Panel"),
		PracticeQuestion("Practice Question"),
		PracticeSubject("Practice Subject"),
		PracticeTab("Practice Tab"),
		Profile("Profile"),
		PublisherVideo("Publisher Video"),
		PurchaseHours("Purchase Hours"),
		Rating("Rating"),
		Requesting("Requesting"),
		RequestHelp("Request Help"),
		ResetConnection("Reset Connection"),
		RevealAnswer("Reveal Answer"),
		RevealExplanation("Reveal Explanation"),
		SelectionTool("Selection Tool"),
		Series("Series"),
		SessionReady("Session Ready"),
		SessionPlayback("Session Playback"),
		SessionSnapshot("Session Snapshot"),
		SessionStarted("Session Started"),
		ShapeControl("Shape Control"),
		Single("Single"),
		Speaker("Speaker"),
		Split("Split"),
		Start("Start"),
		StickerControl("Sticker Control"),
		Stop("Stop"),
		StudentView("Student View"),
		SubscriberVideo("Subscriber Video"),
		Survey("Survey"),
		TextView("Text View"),
		ThreeDotMenu("Three Dot Menu"),
		Timeout("Timeout"),
		Tool("Tool"),
		TypeControl("Type Control"),
		UploadImage("Upload Image"),
		Video("Video"),
		WhatsCompanionMode("Whats Companion Mode"),
		Add("Add"),
		Answer("Answer"),
		Button("Button"),
		Call("Call"),
		Camera("Camera"),
		Cancelled("Cancelled"),
		Collapse("Collapse"),
		Disable("Disable"),
		Email("Email"),
		Enable("Enable"),
		Expand("Expand"),
		Gallery("Gallery"),
		Keyboard("Keyboard"),
		Location("Location"),
		Menu("Menu"),
		MultipleAccounts("Multiple Accounts"),
		Notification("Notification"),
		Pull("Pull"),
		RateMe("Rate Me"),
		SwipeLeft("Swipe Left"),
		SwipeRight("Swipe Right"),
		Tutor("Tutor"),
		Update("Update"),
		ViewTutor("View Tutor"),
		Zoom("Zoom"),
		RemindMeLater("Remind Me Later"),
		NoThanks("No Thanks"),
		FindTutor("Find Tutor"),
		FlipCard("Flip Card"),
		Flashcard("Flashcard"),
		Image("Image"),
		Link("Link"),
		NextCard("Next Card"),
		NextQuestion("Next Question"),
		PreviousCard("Previous Card"),
		PreviousQuestion("Previous Question"),
		Resources("Resources"),
		Retake("Retake"),
		Shake("Shake"),
		Share("Share"),
		Shuffle("Shuffle"),
		Speech("Speech"),
		Stack("Stack"),
		Subject("Subject"),
		Tab("Tab"),
		Test("Test"),
		TutorType("Tutor Type"),
		RecruitMeNow("Recruit Me Now");

		public String value;

		AnalyticsFlow(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Parameter keys of an event.
	 */
	public enum AnalyticsLabel {
		/**
		 * Each text here becomes a map key in the event's params. Two constants with the same text
		 * write the same key, and the later put wins.
		 */
		AppointmentId("Appointment ID"),
		Category("Category"),
		Channel("Channel"),
		DocumentType("Document Type"),
		Duration("Duration"),
		SessionId("Session ID"),
		Source("Source"),
		Subject("Subject"),
		Target("Target"),
		Value2("Value2"),
		Venue("Venue"),
		Action("Action"),
		Answer("Answer"),
		Error("Error"),
		QuestionsAnswered("Questions Answered"),
		QuestionCount("Question Count"),
		QuestionTime("Question Time"),
        QuestionIndex("Question Index"),
		Result("Result"),
		Screen("Screen"),
		TestName("Test Name"),
		TestId("Test Id"),
		Type("Type"),
		UserError("User Error"),
		Value("Value"),
        ZipCode("Zip Code"),
		/**
		 * SubjectName has the same text as Subject, so putString(Subject, "Math") followed by
		 * putString(SubjectName, "Algebra") leaves one entry, "Subject" -> "Algebra".
		 */
		SubjectName("Subject"),
		TabName("Tab Name"),
		TestTime("Test Time");

		public String value;

		AnalyticsLabel(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Returning the display text means string concatenation and logging show "Appointment ID"
		 * rather than "AppointmentId". Enum.valueOf still expects the constant name.
		 */
		@Override
		public String toString() {
			return getValue();
		}
	}

	/**
	 * Event names.
	 */
	public enum Action {
		/**
		 * These texts become the event name. They are set through eventName(Action) and its
		 * aliases action, setAction and withAction, not through the params map.
		 */
		AccountBalanceLow("Account Balance Low"),
		AddObject("Add Object"),
		AutoView("Auto View"),
		AutoMissed("Auto Missed"),
		Cancel("Cancel"),
		CancelledAssessment("Cancelled Assessment"),
		Choose("Choose"),
		Collapse("Collapse"),
		ColorChange("Color Change"),
		CompletedAssessment("Completed Assessment"),
		Confirm("Confirm"),
		DrawActivity("Draw Activity"),
		EditObject("Edit Object"),
		EndpointChange("Endpoint Change"),
		Erased("Erased"),
		EraserSizeChange("Eraser Size Change"),
		Expand("Expand"),
		Failed("Failed"),
		FontSizeChange("Font Size Change"),
		Goto("Goto"),
		Interested("Interested"),
		Join("Join"),
		LineTypeChange("Line Type Change"),
		MatchTutors("Match Tutors"),
		Next("Next"),
		NextSessionReminder("Next Session Reminder"),
		OfferedOpportunity("Offered Opportunity"),
		OrientationChange("Orientation Change"),
		Panned("Panned"),
		Previous("Previous"),
		Publish("Publish"),
		Receive("Receive"),
		Redo("Redo"),
		Remove("Remove"),
		Send("Send"),
		Share("Share"),
		Subscribe("Subscribe"),
		Toggle("Toggle"),
		ThicknessChange("Thickness Change"),
		Undo("Undo"),
		Upload("Upload"),
		Zoomed("Zoomed"),
		Add("Add"),
		Contact("Contact"),
		Delete("Delete"),
		Error("Error"),
		Info("Info"),
		Refresh("Refresh"),
		Save("Save"),
		Search("Search"),
		Selected("Selected"),
		SignOut("Sign Out"),
		Submit("Submit"),
		Update("Update"),
		View("View"),
		CompletedTest("Completed Test"),
		Edit("Edit"),
		Notification("Notification"),
		Quit("Quit"),
		ResetContent("Reset Content"),
		Rename("Rename");

		public String value;

		Action(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Neither the constructor nor the builder assigns this field, so it stays null unless a caller
	 * or Gson sets it directly.
	 */
	@SerializedName("eventId")
	public Long eventId;

	@SerializedName("eventName")
	private String eventName;

	@SerializedName("params")
	private Map<String, String> params;

	/**
	 * The map reference is kept as given. When built with no parameters it is null, so readers of
	 * getParams must allow for that.
	 */
	public AnalyticsEvent(String eventName, Map<String, String> params) {
		this.eventName = eventName;
		this.params = params;
	}

	public String getEventName() {
		return eventName;
	}

	/**
	 * Returns the held map itself, which may be null. A map that came from a builder is the same
	 * object the builder still holds.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Fields are public, so a caller can assign them directly and skip the null-to-"<null>"
	 * conversions the setters apply. The builder keeps its map after build(), so puts made after
	 * building also appear in the event already built.
	 */
	public static class AnalyticsEventBuilder {
		public String eventName;
		public HashMap<String, String> params;

		public AnalyticsEventBuilder() {
		}

		/**
		 * Stores the decimal text of the number; putInt(QuestionCount, 12) yields "Question Count"
		 * -> "12", and -5 yields "-5".
		 */
		public AnalyticsEventBuilder putInt(AnalyticsLabel key, int value) {
			return put(key.getValue(), Integer.toString(value));
		}

		/**
		 * Same as putInt but for long, so values beyond the int range keep all their digits, e.g.
		 * 3000000000 stays "3000000000".
		 */
		public AnalyticsEventBuilder putLong(AnalyticsLabel key, long value) {
			return put(key.getValue(), Long.toString(value));
		}

		/**
		 * The key text comes from getValue, so a null key throws NullPointerException here before
		 * anything is stored.
		 */
		public AnalyticsEventBuilder putString(AnalyticsLabel key, String value) {
			return put(key.getValue(), value);
		}

		/**
		 * The map is created on the first put, which is why an untouched builder builds an event
		 * with a null map. As a HashMap it keeps no insertion order, and a repeated key replaces
		 * the earlier value. Null values are stored as null.
		 */
		public AnalyticsEventBuilder put(String key, String value) {
			if (params == null) {
				params = new HashMap<>();
			}
			params.put(key, value);
			return this;
		}

		/**
		 * A name that StringUtils.isNullOrEmpty flags is replaced by the "<unknown>" placeholder.
		 * The params map is passed on without copying.
		 */
		public AnalyticsEvent build() {
			return new AnalyticsEvent(StringUtils.isNullOrEmpty(eventName) ? "<unknown>" : eventName, params);
		}

		/**
		 * @param action stored under {@link AnalyticsLabel#Action}
		 * */
		public AnalyticsEventBuilder action(AnalyticsFlow action) {
			// A null flow is stored as the text "<null>", so the "Action" key is still present and
			// a missing value can be seen in the data.
			return put(AnalyticsLabel.Action.getValue(), action == null ? "<null>" : action.getValue());
		}

		/**
		 * @param section stored under {@link AnalyticsLabel#Category}
		 * */
		public AnalyticsEventBuilder section(Section section) {
			return put(AnalyticsLabel.Category.getValue(), section == null ? "<null>" : section.getValue());
		}

		/**
		 * Marks the result as {@link AnalyticsOutcome#Error} and stores the message under {@link AnalyticsLabel#Error}.
		 * */
		public AnalyticsEventBuilder error(String error) {
			// The result is written first, so the event carries "Result" -> "Error" and the
			// message under "Error". A later result(Success) would overwrite Result but leave the
			// message in place. A null message is stored as null, not "<null>".
			result(AnalyticsOutcome.Error);
			return put(AnalyticsLabel.Error.getValue(), error);
		}

		/**
		 * @param eventName the event type, which may have multiple parameters
		 * */
		public AnalyticsEventBuilder eventName(Action eventName) {
			// A null Action becomes "<null>". Because that text is not empty, build keeps it
			// instead of substituting "<unknown>".
			this.eventName = eventName == null ? "<null>" : eventName.getValue();
			return this;
		}

		/**
		 * @param eventName the event type, which may have multiple parameters
		 * */
		public AnalyticsEventBuilder eventName(String eventName) {
			// The string is kept as given. A null or empty name is only replaced at build time, by
			// "<unknown>". Calling eventName(null) with a bare null literal does not compile,
			// because both the String and the Action overloads match.
			this.eventName = eventName;
			return this;
		}

		/**
		 * @param result the outcome of the event, stored under {@link AnalyticsLabel#Result}
		 * */
		public AnalyticsEventBuilder result(AnalyticsOutcome result) {
			// A null outcome is stored as the text "<null>" under "Result", matching the other
			// enum setters.
			return put(AnalyticsLabel.Result.getValue(), result == null ? "<null>" : result.getValue());
		}

		/**
		 * @param screen stored under {@link AnalyticsLabel#Screen}
		 * */
		public AnalyticsEventBuilder screen(AnalyticsCategory screen) {
			// Goes through putString, which builds the same "Screen" key as the other setters and
			// stores the text unchanged.
			return putString(AnalyticsLabel.Screen, screen == null ? "<null>" : screen.getValue());
		}

		/**
		 * @param userError stored under {@link AnalyticsLabel#UserError}
		 * */
		public AnalyticsEventBuilder userError(String userError) {
			// Only the "User Error" key is written. Unlike error(), Result is left alone, and a
			// null value is stored as null.
			return put(AnalyticsLabel.UserError.getValue(), userError);
		}

		// The callers name the methods above in other forms too; these are those names.
		public AnalyticsEventBuilder category(AnalyticsCategory screen) { return screen(screen); }
		/**
		 * setCategory, withCategory and setScreen all write the "Screen" parameter, because they
		 * forward to screen().
		 */
		public AnalyticsEventBuilder setCategory(AnalyticsCategory screen) { return screen(screen); }
		public AnalyticsEventBuilder withCategory(AnalyticsCategory screen) { return screen(screen); }
		public AnalyticsEventBuilder setScreen(AnalyticsCategory screen) { return screen(screen); }

		/**
		 * This overload sets the event name and writes no parameter, while action(AnalyticsFlow)
		 * writes the "Action" key. Java picks between them by the argument's declared type, so a
		 * bare null literal is ambiguous and does not compile.
		 */
		public AnalyticsEventBuilder action(Action eventName) { return eventName(eventName); }
		public AnalyticsEventBuilder setAction(Action eventName) { return eventName(eventName); }
		public AnalyticsEventBuilder withAction(Action eventName) { return eventName(eventName); }
		/**
		 * Sets the raw event name through eventName(String), so null or empty is handled only in
		 * build().
		 */
		public AnalyticsEventBuilder setEvent(String eventName) { return eventName(eventName); }

		/**
		 * flow, setFlow, withFlow, setElement and setLabel each write the "Action" parameter via
		 * action(AnalyticsFlow).
		 */
		public AnalyticsEventBuilder flow(AnalyticsFlow action) { return action(action); }
		public AnalyticsEventBuilder setFlow(AnalyticsFlow action) { return action(action); }
		public AnalyticsEventBuilder withFlow(AnalyticsFlow action) { return action(action); }
		public AnalyticsEventBuilder setElement(AnalyticsFlow action) { return action(action); }
		/**
		 * This one-argument setLabel writes the "Action" key. The two-argument setLabel further
		 * down writes any label key, so the argument count decides which runs.
		 */
		public AnalyticsEventBuilder setLabel(AnalyticsFlow action) { return action(action); }

		/**
		 * All three forward to result(), so they write "Result", and a null outcome becomes
		 * "<null>".
		 */
		public AnalyticsEventBuilder outcome(AnalyticsOutcome result) { return result(result); }
		public AnalyticsEventBuilder setOutcome(AnalyticsOutcome result) { return result(result); }
		public AnalyticsEventBuilder setResult(AnalyticsOutcome result) { return result(result); }

		/**
		 * Both write the "Category" key with a Section text, e.g. area(Section.Whiteboard) gives
		 * "Category" -> "whiteboard".
		 */
		public AnalyticsEventBuilder area(Section section) { return section(section); }
		public AnalyticsEventBuilder feature(Section section) { return section(section); }

		/**
		 * Every alias down to setDescription calls error(), so each one also sets Result to Error.
		 * description("x") therefore marks the event as an error.
		 */
		public AnalyticsEventBuilder message(String error) { return error(error); }
		public AnalyticsEventBuilder setMessage(String error) { return error(error); }
		public AnalyticsEventBuilder withMessage(String error) { return error(error); }
		public AnalyticsEventBuilder setError(String error) { return error(error); }
		public AnalyticsEventBuilder setErrorMessage(String error) { return error(error); }
		public AnalyticsEventBuilder description(String error) { return error(error); }
		public AnalyticsEventBuilder setDescription(String error) { return error(error); }

		/**
		 * Both write only "User Error", leaving Result untouched, unlike the error() aliases
		 * above.
		 */
		public AnalyticsEventBuilder validationErrors(String userError) { return userError(userError); }
		public AnalyticsEventBuilder note(String userError) { return userError(userError); }

		/**
		 * The value's text, as putInt and putLong write it; a null value is stored as null.
		 */
		public AnalyticsEventBuilder put(AnalyticsLabel key, Object value) { return putString(key, value == null ? null : String.valueOf(value)); }
		/**
		 * These aliases all forward to put(AnalyticsLabel, Object), which uses String.valueOf.
		 * Integer 7 becomes "7", Double 2.5 becomes "2.5", true becomes "true", and null stays
		 * null. A null key throws NullPointerException.
		 */
		public AnalyticsEventBuilder label(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder setLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder addLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder withLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder withLabelValue(AnalyticsLabel key, Object value) { return put(key, value); }
		/**
		 * setIntLabel, setLongLabel and longLabel take any Object and apply no numeric check. A
		 * String passed here is stored as it is.
		 */
		public AnalyticsEventBuilder setIntLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder setLongLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder longLabel(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder property(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder addProperty(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder addIntProperty(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder putProperty(AnalyticsLabel key, Object value) { return put(key, value); }
		/**
		 * addString, addLong and addNumber behave the same as the other aliases: the value's
		 * String.valueOf text under the label's key, replacing any earlier value for that key.
		 */
		public AnalyticsEventBuilder addString(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder addLong(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder addNumber(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder param(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder value(AnalyticsLabel key, Object value) { return put(key, value); }
		public AnalyticsEventBuilder withValue(AnalyticsLabel key, Object value) { return put(key, value); }
		/**
		 * Like each alias above, returns the same builder, so calls can be chained in any order.
		 * Later writes to a key replace earlier ones.
		 */
		public AnalyticsEventBuilder withText(AnalyticsLabel key, Object value) { return put(key, value); }
	}
}
