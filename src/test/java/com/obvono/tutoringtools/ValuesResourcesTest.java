package com.obvono.tutoringtools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.obvono.common.data.TutoringAssignmentStudent;
import com.obvono.common.data.util.TutoringAssignmentStudentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StringUtils;

/** The values part: resources the program reads by number and format strings its callers fill. */
@RunWith(RobolectricTestRunner.class)
public class ValuesResourcesTest {

    /** Numbers written into the program (VTActivity, OnlineSessionRequestHelpFormActivity, LlpVideoView) still name their resources. */
    @Test
    public void numericIdsKeepTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals(res.getString(R.string.button_update), res.getString(2131886335));
        assertEquals(res.getString(R.string.profile_error_phone_number), res.getString(2131887339));
        assertEquals(res.getDimension(R.dimen.safety), res.getDimension(2131165336), 0f);
        assertEquals(2131362091, R.id.cameraToggleFab);
        assertEquals(2131363280, R.id.title);
        assertEquals(2131232510, R.drawable.ic_back);
    }

    /** Format strings get the placeholders their callers fill, as the callers fill them. */
    @Test
    public void formatStringsTakeTheirCallersArguments() {
        Context context = RuntimeEnvironment.getApplication();
        TutoringAssignmentStudent student = new TutoringAssignmentStudent();
        student.setFirstName("Ada");
        student.setLastName("Lovelace");
        student.setTzName("UTC");
        assertEquals("Ada Lovelace (UTC)", TutoringAssignmentStudentUtil.getDisplayNameOrFullNameWithTimezone(
                student, false, context.getString(R.string.formatted_name_with_tz)));

        CharSequence label = StringUtils.formatSpannable(context.getString(R.string.format_label_likely_recommend),
                new StringUtils.SpanReplacement("%1$s", context.getString(R.string.label_literal_recommend), new StyleSpan(Typeface.BOLD)),
                new StringUtils.SpanReplacement("%2$s", context.getString(R.string.label_literal_varsity_tutors), new StyleSpan(Typeface.BOLD)));
        assertEquals("How likely are you to recommend Tutoring Tools to a friend?", label.toString());
        assertEquals("2 weeks", context.getResources().getQuantityString(R.plurals.week_count, 2, 2));
    }
}
