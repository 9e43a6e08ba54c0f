/*
 * Lists one student's details and the contacts of the student's client in a RecyclerView with a
 * fixed row layout. recomputeIndices turns the number of client phones into row positions in this
 * order: details row, contacts header, message row, email row, one row per phone, legal header,
 * and a single legal row. getItemViewType and onBindViewHolder both read those positions, so they
 * must be recomputed whenever the student changes, which setClientStudent does. Tapped contact and
 * legal rows carry a RowItem that onRowClick turns into a call on the ContactListener.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.TutorClientPhone;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorStudent;
import com.obvono.common.data.TutorStudentSubject;
import com.obvono.common.data.util.TutorClientUtil;
import com.obvono.common.data.util.TutorStudentUtil;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DateFormatUtils;
import unnamed.DateFormatter2;
import unnamed.SectionHeaderViewHolder;
import unnamed.StringUtils;
import unnamed.TextIconViewHolder;

public class StudentDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TextIconViewHolder.RowClickListener {

    private TutorClientStudent clientStudent;

    private Context context;
    private ContactListener listener;

    /**
     * Holds the top row's views and fills them from one client-student pairing.
     */
    public class DetailsViewHolder extends RecyclerView.ViewHolder {

        public TextView studentName;
        public TextView clientName;
        public TextView grade;
        public TextView subjects;

        public DetailsViewHolder(View itemView) {
            super(itemView);

            studentName = (TextView)itemView.findViewById(R.id.student);
            clientName = (TextView)itemView.findViewById(R.id.client);
            grade = (TextView)itemView.findViewById(R.id.grade);
            subjects = (TextView)itemView.findViewById(R.id.subjects);
        }

        public void bind(TutorClientStudent clientStudent) {
            // A null pairing leaves the views with whatever text they last held.
            if (clientStudent == null) return;

            if (clientStudent.getTutorClient() == null){
                clientName.setText(R.string.n_a);
            } else{
                clientName.setText(TutorClientUtil.getDisplayName(clientStudent.getTutorClient()));
            }

            // Subject display names are joined with commas, and an empty subject list gives an
            // empty string. With no student or no subject list, the row shows n/a.
            if (clientStudent.getTutorStudent() == null || clientStudent.getTutorStudent().getTutorStudentSubjects() == null) {
                subjects.setText(R.string.n_a);
            } else {
                List<String> displaySubjects = new ArrayList<>();
                for (TutorStudentSubject oneTutorStudentSubject : clientStudent.getTutorStudent().getTutorStudentSubjects()) {
                    displaySubjects.add(oneTutorStudentSubject.getDisplayName());
                }
                subjects.setText(TextUtils.join(", ", displaySubjects));
            }

            TutorStudent student = clientStudent.getTutorStudent();

            if (student != null) {
                // Builds the name line from the formatted_name_with_time_zone resource. It pairs
                // the %1$s token with the display name and %2$s with the student's time zone
                // formatted for the current time, each with a ListLightText colour span.
                String timeZoneStr = DateFormatUtils.formatTimeZone(student.getTzName(), Calendar.getInstance());
                SpannableString studentNameString = StringUtils.formatSpannable(
                        getContext(StudentDetailsAdapter.this).getString(R.string.formatted_name_with_time_zone),
                        new StringUtils.SpanReplacement("%1$s",
                                TutorStudentUtil.getDisplayName(student),
                                new ForegroundColorSpan(ContextCompat.getColor(getContext(StudentDetailsAdapter.this), R.color.ListLightText))),
                        new StringUtils.SpanReplacement("%2$s",
                                timeZoneStr,
                                new ForegroundColorSpan(ContextCompat.getColor(getContext(StudentDetailsAdapter.this), R.color.ListLightText))));
                studentName.setText(studentNameString);

                String gradeString = student.getGrade() == null ? null : student.getGrade().getName();
                // An empty grade name or the value "GRADE NOT SET", in any letter case, shows n/a
                // instead.
                if (StringUtils.isEmpty(gradeString) || gradeString.equalsIgnoreCase("GRADE NOT SET")) {
                    grade.setText(R.string.n_a);
                } else {
                    grade.setText(student.getGrade().getName());
                }

            } else {
                studentName.setText(R.string.n_a);
                grade.setText(R.string.n_a);
            }
        }
    }

    /**
     * Receives row taps. Email and phone get the raw stored value, message gets the client uid,
     * which may be null, and legal gets nothing.
     */
    public interface ContactListener {
        void onEmailClick(String email);
        void onPhoneClick(String phone);
        void onLegalClick();
        void onMessageClick(String uid);
    }

    private DetailsViewHolder detailsViewHolder;

    /**
     * One shared item for the legal row; it carries no value.
     */
    private final RowItem legalLink = new RowItem(RowType.Legal, null);

    /**
     * View type ids; they only need to differ from one another.
     */
    private int ROW_TYPE_HEADER = 1;
    private int ROW_TYPE_DETAILS = 2;
    /**
     * Position of the contacts header, fixed right after the details row at 0.
     */
    private static final int INDEX_CONTACTS_SECTION = 1;
    private int ROW_TYPE_CONTACT = 4;
    private int ROW_TYPE_LEGAL = 5;

    /**
     * Row positions that recomputeIndices derives from the client's phone count.
     */
    private int messageIndex;
    private int emailIndex;
    private int phoneTopIndex;
    private int phoneRowCount;
    private int legalSectionIndex;

    public static Context getContext(StudentDetailsAdapter studentDetailsAdapter){
        return studentDetailsAdapter.context;
    }

    public enum RowType{
        Message,
        Email,
        Phone,
        Legal,
    }

    public StudentDetailsAdapter(Context context, TutorClientStudent clientStudent, ContactListener listener){
        this.context = context;
        this.listener = listener;
        this.clientStudent = clientStudent;

        recomputeIndices();
    }

    /**
     * Positions 0 and 1 are the details row and contacts header, so message sits at 2, email at 3
     * and phones from 4 onward. With two phones, phoneRowCount is 2, the legal header lands at 6
     * and the legal row at 7. A missing student, client or phone list counts as zero phones, which
     * puts the legal header at 4.
     */
    public final void recomputeIndices(){
        messageIndex = 2;
        emailIndex = messageIndex + 1;
        phoneTopIndex = emailIndex + 1;

        phoneRowCount = 0;
        if (clientStudent != null && clientStudent.getTutorClient() != null && clientStudent.getTutorClient().getTutorClientPhones() != null){
            phoneRowCount = clientStudent.getTutorClient().getTutorClientPhones().size();
        }

        legalSectionIndex = phoneTopIndex + phoneRowCount;
    }

    /**
     * Indices are recomputed before notifying, so the new row count and positions are in place
     * when the list rebinds.
     */
    public void setClientStudent(TutorClientStudent clientStudent) {
        this.clientStudent = clientStudent;
        recomputeIndices();
        notifyDataSetChanged();
    }

    @Override
    public void onRowClick(Object itemData) {

        // The cast assumes a RowItem, which is what every bindRow call in this adapter passes.
        RowItem itemInfo = (RowItem)itemData;
        switch(itemInfo.dataType){
            case Email:
                listener.onEmailClick(itemInfo.value);
                break;

            case Phone:
                listener.onPhoneClick(itemInfo.value);
                break;

            case Legal:
                listener.onLegalClick();
                break;

            case Message:
                listener.onMessageClick(itemInfo.value);
                break;
        }
    }

    public class RowItem{
        public RowType dataType;
        public String value;

        public RowItem(RowType dataType, String value) {
            this.dataType = dataType;
            this.value = value;
        }
    }

    @Override
    public int getItemCount() {
        // Adds the legal header and the legal row to the positions before them; two phones give 6
        // + 2 = 8 rows.
        return 2 + legalSectionIndex;
    }

    @Override
    public int getItemViewType(int position) {

        // Headers are tested first, so position 1 and the legal header position never fall into
        // the contact range check below.
        if (position == INDEX_CONTACTS_SECTION || position == (legalSectionIndex)){
            return ROW_TYPE_HEADER;
        }

        if (position == 0){
            return ROW_TYPE_DETAILS;
        }

        if (position > INDEX_CONTACTS_SECTION && position < (legalSectionIndex)){
            return ROW_TYPE_CONTACT;
        }

        // Only the row after the legal header reaches here.
        return ROW_TYPE_LEGAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = getItemViewType(position);

        if (type == ROW_TYPE_HEADER) {
            SectionHeaderViewHolder vh = (SectionHeaderViewHolder)holder;
            if (position == INDEX_CONTACTS_SECTION){
                vh.title.setText(context.getString(R.string.section_student_contacts));

            } else if (position == legalSectionIndex){
                vh.title.setText(context.getString(R.string.section_student_legal));
            }

        } else if (type == ROW_TYPE_DETAILS) {
            DetailsViewHolder detailsHolder = (DetailsViewHolder) holder;
            if (detailsHolder !=  null){
                detailsHolder.bind(clientStudent);
            }

        } else {
            // Contact and legal rows share this holder type, so the position, not the view type,
            // picks the content.
            TextIconViewHolder vh = (TextIconViewHolder)holder;

            if (position == messageIndex){
                String messageText = context.getString(R.string.student_send_message);
                String icon = context.getString(R.string.icon_message);
                // The message and email rows are always counted, and recomputeIndices allows a
                // null client, so both rows check for one.
                String uid = clientStudent.getTutorClient() == null ? null : clientStudent.getTutorClient().getUid();
                vh.bindRow(messageText, icon, this, new RowItem(RowType.Message, uid));

            } else if (position == emailIndex){
                String email = this.clientStudent.getTutorClient() == null ? "" : this.clientStudent.getTutorClient().getEmail();
                String icon = context.getString(R.string.icon_email);
                vh.bindRow(email, icon, this, new RowItem(RowType.Email, email));

            } else if (position >= phoneTopIndex && position < (phoneTopIndex + phoneRowCount)) {
                // Phone rows rely on recomputeIndices having seen a non-null client and phone
                // list. The list index is position minus phoneTopIndex, so position 5 with
                // phoneTopIndex 4 binds the second phone.
                TutorClientPhone tcPhone = clientStudent.getTutorClient().getTutorClientPhones().get(position - phoneTopIndex);
                // The row shows the formatted number with its label, while a tap hands over the
                // unformatted stored value.
                String phoneNumView = StringUtils.formatPhoneNumber(tcPhone.getPhone().getValue());
                String phoneAndLabel = DateFormatter2.formatPhoneWithLabel(context, phoneNumView, tcPhone.getPhone().getLabel());
                String icon = context.getString(R.string.icon_call);
                vh.bindRow(phoneAndLabel, icon, this, new RowItem(RowType.Phone, tcPhone.getPhone().getValue()));

            } else {
                vh.bindRow(context.getString(R.string.student_legal_non_solicitation), context.getString(R.string.icon_legal), this, legalLink);
                // The not-signed colour is set or reset on every bind, so a recycled view or a
                // swapped student never keeps the colour it last had.
                if (clientStudent.getTutorStudent() != null && !clientStudent.getTutorStudent().getLegalAccepted()) {
                    vh.messageView.setTextColor(ContextCompat.getColor(context, R.color.LegalNotSigned));
                } else {
                    vh.messageView.setTextColor(ContextCompat.getColor(context, R.color.ListText));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Contact and legal types share the text-and-icon layout. Any other type yields null, but
        // getItemViewType returns none.
        if (viewType == ROW_TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_section_header, parent, false);
            return new SectionHeaderViewHolder(view);

        } else if (viewType == ROW_TYPE_DETAILS){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student_details, parent, false);
            // Each new details holder replaces the stored reference.
            detailsViewHolder = new DetailsViewHolder(view);
            return detailsViewHolder;

        } else if (viewType == ROW_TYPE_CONTACT || viewType == ROW_TYPE_LEGAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_icon, parent, false);
            return new TextIconViewHolder(view);
        }

        return null;
    }
}
