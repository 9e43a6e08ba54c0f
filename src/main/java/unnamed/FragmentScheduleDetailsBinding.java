/*
 * Binds the views of the schedule-details layout into one holder object, with one final field for
 * each required child. Callers either call inflate, which builds the layout, attaches it to a
 * parent if asked, and then calls bind, or they pass an already inflated view straight to bind.
 * bind looks up each child id in a fixed order inside a labelled block. It calls the constructor
 * only after every lookup succeeds. The first id not found breaks out of the block and becomes a
 * NullPointerException naming that id's resource, and a found view of the wrong class fails its
 * cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import com.obvono.tutoringtools.R;

/**
 * Holds direct references to the views of one inflated schedule-details layout. When built through
 * bind or inflate, every reference has been checked first, so each public field is non-null when
 * read.
 */
public final class FragmentScheduleDetailsBinding {
  /**
   * Kept private and exposed through getRootView. It is typed FrameLayout because bind casts the
   * root view to that class, so a layout whose top element is another type fails there.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so a widget of any class under this id satisfies bind without a cast.
   */
  @NonNull
  public final View buttonDivider;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TableRow clientTableRow;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView courseMeetingsHeader;

  @NonNull
  public final LinearLayout courseMeetingsLayout;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final RelativeLayout detailsWrapper;

  @NonNull
  public final Button editButton;

  @NonNull
  public final TextView genericLinkText;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final ImageView linksGenericImg;

  @NonNull
  public final LinearLayout linksGenericSection;

  @NonNull
  public final TextView linksGenericUrl;

  @NonNull
  public final TextView linksHeader;

  @NonNull
  public final ImageView linksTutorImg;

  @NonNull
  public final LinearLayout linksTutorSection;

  @NonNull
  public final TextView linksTutorUrl;

  @NonNull
  public final TextView meetingsInfo;

  @NonNull
  public final Button okButton;

  /**
   * The TableRow fields hold whole rows, while the row-prefixed TextView fields are separate
   * lookups. Both kinds are found by id anywhere under the root, not by position inside table.
   */
  @NonNull
  public final TableRow recursTableRow;

  @NonNull
  public final TextView rowClientName;

  @NonNull
  public final TextView rowDuration;

  @NonNull
  public final TextView rowRecur;

  @NonNull
  public final TextView rowScheduled;

  @NonNull
  public final TextView rowStatus;

  @NonNull
  public final TextView rowStudentTime;

  @NonNull
  public final TextView rowStudents;

  @NonNull
  public final TextView rowTutors;

  @NonNull
  public final TextView rowUntil;

  @NonNull
  public final TextView rowVenue;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView sessionType;

  @NonNull
  public final TableRow studentTimeTableRow;

  @NonNull
  public final TableRow studentsTableRow;

  @NonNull
  public final TextView subjectName;

  @NonNull
  public final LinearLayout subjectZone;

  @NonNull
  public final TableLayout table;

  @NonNull
  public final TableRow tutorsTableRow;

  @NonNull
  public final TableRow untilTableRow;

  /**
   * Performs no checks of its own. The NonNull annotations are only hints for tools, so a direct
   * caller passing null gets a holder with a null field rather than an error.
   */
  public FragmentScheduleDetailsBinding(@NonNull FrameLayout rootView, @NonNull View buttonDivider,
      @NonNull Button cancelButton, @NonNull TableRow clientTableRow, @NonNull Button confirmButton,
      @NonNull TextView courseMeetingsHeader, @NonNull LinearLayout courseMeetingsLayout,
      @NonNull Button declineButton, @NonNull TextView detailsHeader,
      @NonNull RelativeLayout detailsWrapper, @NonNull Button editButton,
      @NonNull TextView genericLinkText, @NonNull Button joinButton,
      @NonNull ImageView linksGenericImg, @NonNull LinearLayout linksGenericSection,
      @NonNull TextView linksGenericUrl, @NonNull TextView linksHeader,
      @NonNull ImageView linksTutorImg, @NonNull LinearLayout linksTutorSection,
      @NonNull TextView linksTutorUrl, @NonNull TextView meetingsInfo, @NonNull Button okButton,
      @NonNull TableRow recursTableRow, @NonNull TextView rowClientName,
      @NonNull TextView rowDuration, @NonNull TextView rowRecur, @NonNull TextView rowScheduled,
      @NonNull TextView rowStatus, @NonNull TextView rowStudentTime,
      @NonNull TextView rowStudents, @NonNull TextView rowTutors, @NonNull TextView rowUntil,
      @NonNull TextView rowVenue, @NonNull ScrollView scrollView, @NonNull TextView sessionType,
      @NonNull TableRow studentTimeTableRow, @NonNull TableRow studentsTableRow,
      @NonNull TextView subjectName, @NonNull LinearLayout subjectZone,
      @NonNull TableLayout table, @NonNull TableRow tutorsTableRow,
      @NonNull TableRow untilTableRow) {
    // Stores references only. The binding and the view tree share the same view objects, so
    // changes made through a field show in the displayed layout.
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.cancelButton = cancelButton;
    this.clientTableRow = clientTableRow;
    this.confirmButton = confirmButton;
    this.courseMeetingsHeader = courseMeetingsHeader;
    this.courseMeetingsLayout = courseMeetingsLayout;
    this.declineButton = declineButton;
    this.detailsHeader = detailsHeader;
    this.detailsWrapper = detailsWrapper;
    this.editButton = editButton;
    this.genericLinkText = genericLinkText;
    this.joinButton = joinButton;
    this.linksGenericImg = linksGenericImg;
    this.linksGenericSection = linksGenericSection;
    this.linksGenericUrl = linksGenericUrl;
    this.linksHeader = linksHeader;
    this.linksTutorImg = linksTutorImg;
    this.linksTutorSection = linksTutorSection;
    this.linksTutorUrl = linksTutorUrl;
    this.meetingsInfo = meetingsInfo;
    this.okButton = okButton;
    this.recursTableRow = recursTableRow;
    this.rowClientName = rowClientName;
    this.rowDuration = rowDuration;
    this.rowRecur = rowRecur;
    this.rowScheduled = rowScheduled;
    this.rowStatus = rowStatus;
    this.rowStudentTime = rowStudentTime;
    this.rowStudents = rowStudents;
    this.rowTutors = rowTutors;
    this.rowUntil = rowUntil;
    this.rowVenue = rowVenue;
    this.scrollView = scrollView;
    this.sessionType = sessionType;
    this.studentTimeTableRow = studentTimeTableRow;
    this.studentsTableRow = studentsTableRow;
    this.subjectName = subjectName;
    this.subjectZone = subjectZone;
    this.table = table;
    this.tutorsTableRow = tutorsTableRow;
    this.untilTableRow = untilTableRow;
  }

  /**
   * Returns the exact view handed to bind, which is the layout's top element whether or not
   * inflate attached it to a parent.
   */
  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Builds a fresh view tree on every call, so each call yields a holder over new views that is
   * unrelated to any earlier holder.
   */
  @NonNull
  public static FragmentScheduleDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout parameters while the call still
    // returns the inflated view itself. With true, LayoutInflater would return parent instead, and
    // bind would then search and cast the wrong tree.
    View root = inflater.inflate(R.layout.fragment_schedule_details, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind. If a required view is missing, the inflated tree stays added
    // to parent while the exception propagates.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. rootView must be the layout's FrameLayout and must contain
   * every required id somewhere below it.
   */
  @NonNull
  public static FragmentScheduleDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // The labelled block acts as a single exit. Any break jumps past the return to the error code
    // with id still holding the id that failed, while full success returns from inside the block.
    missingId: {
      // id is updated before each lookup so that it names the view being searched when a break
      // happens. Lookups run in alphabetical order of field name, and that order decides which id
      // is reported when several are missing. Example: a layout lacking links_tutor_img passes the
      // first sixteen lookups, then breaks with id set to R.id.links_tutor_img, and the later ids
      // are never checked.
      id = R.id.button_divider;
      // ViewBindings.findChildViewById searches rootView's descendants and returns null when
      // nothing matches. Null is the only condition the checks below test.
      View buttonDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonDivider == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      // The cast is not checked against the layout. A view with this id but of another class fails
      // here with ClassCastException, not with the missing-view message.
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.client_table_row;
      TableRow clientTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (clientTableRow == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.course_meetings_header;
      TextView courseMeetingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (courseMeetingsHeader == null) {
        break missingId;
      }

      id = R.id.course_meetings_layout;
      LinearLayout courseMeetingsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (courseMeetingsLayout == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.details_header;
      TextView detailsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.details_wrapper;
      RelativeLayout detailsWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsWrapper == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.generic_link_text;
      TextView genericLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genericLinkText == null) {
        break missingId;
      }

      id = R.id.join_button;
      Button joinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.links_generic_img;
      ImageView linksGenericImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (linksGenericImg == null) {
        break missingId;
      }

      id = R.id.links_generic_section;
      LinearLayout linksGenericSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linksGenericSection == null) {
        break missingId;
      }

      id = R.id.links_generic_url;
      TextView linksGenericUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linksGenericUrl == null) {
        break missingId;
      }

      id = R.id.links_header;
      TextView linksHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linksHeader == null) {
        break missingId;
      }

      id = R.id.links_tutor_img;
      ImageView linksTutorImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (linksTutorImg == null) {
        break missingId;
      }

      id = R.id.links_tutor_section;
      LinearLayout linksTutorSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linksTutorSection == null) {
        break missingId;
      }

      id = R.id.links_tutor_url;
      TextView linksTutorUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (linksTutorUrl == null) {
        break missingId;
      }

      id = R.id.meetings_info;
      TextView meetingsInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (meetingsInfo == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.recurs_table_row;
      TableRow recursTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (recursTableRow == null) {
        break missingId;
      }

      id = R.id.row_client_name;
      TextView rowClientName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowClientName == null) {
        break missingId;
      }

      id = R.id.row_duration;
      TextView rowDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowDuration == null) {
        break missingId;
      }

      id = R.id.row_recur;
      TextView rowRecur = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowRecur == null) {
        break missingId;
      }

      id = R.id.row_scheduled;
      TextView rowScheduled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowScheduled == null) {
        break missingId;
      }

      id = R.id.row_status;
      TextView rowStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowStatus == null) {
        break missingId;
      }

      id = R.id.row_student_time;
      TextView rowStudentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowStudentTime == null) {
        break missingId;
      }

      id = R.id.row_students;
      TextView rowStudents = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowStudents == null) {
        break missingId;
      }

      id = R.id.row_tutors;
      TextView rowTutors = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowTutors == null) {
        break missingId;
      }

      id = R.id.row_until;
      TextView rowUntil = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowUntil == null) {
        break missingId;
      }

      id = R.id.row_venue;
      TextView rowVenue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowVenue == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.session_type;
      TextView sessionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sessionType == null) {
        break missingId;
      }

      id = R.id.student_time_table_row;
      TableRow studentTimeTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (studentTimeTableRow == null) {
        break missingId;
      }

      id = R.id.students_table_row;
      TableRow studentsTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (studentsTableRow == null) {
        break missingId;
      }

      id = R.id.subject_name;
      TextView subjectName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subjectName == null) {
        break missingId;
      }

      id = R.id.subject_zone;
      LinearLayout subjectZone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subjectZone == null) {
        break missingId;
      }

      // The TableLayout and each TableRow field are looked up independently from rootView, so none
      // of these lookups depends on another having succeeded.
      id = R.id.table;
      TableLayout table = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.tutors_table_row;
      TableRow tutorsTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tutorsTableRow == null) {
        break missingId;
      }

      // This is the last required id. Getting past this check means all forty-one children were
      // found.
      id = R.id.until_table_row;
      TableRow untilTableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (untilTableRow == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a FrameLayout
      // therefore surfaces as ClassCastException rather than as a missing id.
      return new FragmentScheduleDetailsBinding((FrameLayout) rootView, buttonDivider, cancelButton,
          clientTableRow, confirmButton, courseMeetingsHeader, courseMeetingsLayout, declineButton,
          detailsHeader, detailsWrapper, editButton, genericLinkText, joinButton, linksGenericImg,
          linksGenericSection, linksGenericUrl, linksHeader, linksTutorImg, linksTutorSection,
          linksTutorUrl, meetingsInfo, okButton, recursTableRow, rowClientName, rowDuration,
          rowRecur, rowScheduled, rowStatus, rowStudentTime, rowStudents, rowTutors, rowUntil,
          rowVenue, scrollView, sessionType, studentTimeTableRow, studentsTableRow, subjectName,
          subjectZone, table, tutorsTableRow, untilTableRow);
    }
    // Runs only after a break. getResourceName turns the int id into a name of the form
    // package:id/entry, and it throws Resources.NotFoundException itself if the id is unknown to
    // those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the resource name, so a missing ok_button gives a message ending in
    // id/ok_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
