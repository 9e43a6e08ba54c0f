/*
 * Shows a RecyclerView list of active students taken from a set of tutor clients, or a single
 * placeholder row while loading or when no student is active. setClients flattens each client's
 * active students into one list, links each student back to its client and refreshes the view.
 * Every position then gets the same row type, either placeholder or student. Each student row
 * shows the client name, the student's subjects and a label made of the student's name and a
 * colored location, and tapping a row passes that student to the listener.
 */
package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvono.common.data.TutorClient;
import com.obvono.common.data.TutorClientStudent;
import com.obvono.common.data.TutorStudent;
import com.obvono.common.data.TutorStudentSubject;
import com.obvono.common.data.util.TutorClientUtil;
import com.obvono.common.data.util.TutorStudentUtil;
import com.obvono.tutoringtools.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter to show all the TutorStudents linked to the tutor
 */
public class StudentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StudentSelectionListener {
        void onStudentSelected(TutorClientStudent student);
    }

    /**
     * Row type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; the values only need to differ.
     */
    private static final int ROW_TYPE_EMPTY = 2;
    private static final int ROW_TYPE_STUDENT = 1;

    private Context context;
    private StudentSelectionListener listener;
    private List<TutorClientStudent> clientStudents = new ArrayList<>();

    /**
     * True from construction until the first setClients call and never set back, so the
     * placeholder shows the loading text only before the first data arrives.
     */
    private boolean isLoading = true;

    public StudentListAdapter(Context context, StudentSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, the placeholder; with three students the count is 3
        // and there is no placeholder row.
        return clientStudents.isEmpty() ? 1 : clientStudents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so the list never
        // mixes placeholder and student rows.
        if (clientStudents != null && !clientStudents.isEmpty()) {
            return ROW_TYPE_STUDENT;
        } else {
            return ROW_TYPE_EMPTY;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ROW_TYPE_EMPTY) {
            //show the empty list message (loading or none)
            ((EmptyRowViewHolder) holder).message.setText(isLoading ? R.string.message_loading_students : R.string.message_no_tutoring_students);
        } else {
            // position indexes clientStudents directly, which works because placeholder rows never
            // appear alongside students.
            TutorClientStudent student = clientStudents.get(position);
            ((StudentViewHolder) holder).bind(student);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ROW_TYPE_EMPTY) {
            // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty_table, parent, false);
            return new EmptyRowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_student, parent, false);
            return new StudentViewHolder(view);
        }
    }

    /**
     * Bind the list of TutorClients to the adapter
     *
     * @param clients the clients whose active students are shown
     */
    public void setClients(List<TutorClient> clients) {
        // Old rows are dropped first, so each call replaces the list instead of appending to it; a
        // null clients list leaves it empty and shows the no-students message.
        clientStudents.clear();
        if (clients != null) {
            for (TutorClient client : clients) {
                if (client.getTutorClientStudents() != null) {
                    // A student is kept only if its TutorStudent exists and is active; a client
                    // with a null student list adds nothing.
                    List<TutorClientStudent> activeStudents =
                            CollectionUtils.filter(client.getTutorClientStudents(),
                                    (e, idx) ->
                                            e.getTutorStudent() != null
                                                    && e.getTutorStudent().getIsActive());
                    // The back-link is written onto the shared student objects so bind can show
                    // the client name; students that were filtered out are not linked.
                    for (TutorClientStudent student : activeStudents) {
                        student.setTutorClient(client);
                    }
                    clientStudents.addAll(activeStudents);
                }
            }
        }
        // Cleared even when nothing was added, so an empty result shows the no-students text
        // instead of the loading text.
        isLoading = false;
        // Refreshes every row, because the list may change size and switch between placeholder and
        // student rows.
        notifyDataSetChanged();
    }


    public class StudentViewHolder extends RecyclerView.ViewHolder {

        public TextView studentName;
        public TextView clientName;
        public TextView subjects;

        public StudentViewHolder(View itemView) {
            super(itemView);
            studentName = (TextView) itemView.findViewById(R.id.student_from);
            clientName = (TextView) itemView.findViewById(R.id.client_name);
            subjects = (TextView) itemView.findViewById(R.id.subjects);
        }

        private void onItemClick(TutorClientStudent student, View v) {
            listener.onStudentSelected(student);
        }

        public void bind(TutorClientStudent student) {

            //clientName
            if (student.getTutorClient() == null)
                clientName.setText(R.string.n_a);
            else {
                clientName.setText(TutorClientUtil.getDisplayName(student.getTutorClient()));
            }

            //subjects
            if (student.getTutorStudent() == null || student.getTutorStudent().getTutorStudentSubjects() == null) {
                subjects.setText(R.string.n_a);
            } else {
                List<String> sbjList = new ArrayList<>();
                for (TutorStudentSubject sbj : student.getTutorStudent().getTutorStudentSubjects()) {
                    sbjList.add(sbj.getDisplayName());
                }
                subjects.setText(TextUtils.join(", ", sbjList));
            }

            //student
            if (student.getTutorStudent() != null) {
                TutorStudent s = student.getTutorStudent();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String sName = TutorStudentUtil.getDisplayName(s);
                // A null display name drops both the name and the from-word, leaving only the
                // location.
                if (sName != null) {
                    builder.append(sName).append(' ').append(context.getString(R.string.from)).append(' ');
                }
                // The location falls back from city to state to the N/A text, testing each with
                // NameUtil.isEmpty.
                String loc = context.getString(R.string.n_a);
                if (s.getAddress() != null) {
                    if (!NameUtil.isEmpty(s.getAddress().getCity())) {
                        loc = s.getAddress().getCity();
                    } else if (!NameUtil.isEmpty(s.getAddress().getState())) {
                        loc = s.getAddress().getState();
                    }
                }
                if (loc != null) {
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.ListLightText));
                    // Only the location is colored: pos is the builder length before the location
                    // is appended, so with a 9-character prefix and the city Austin the span
                    // covers characters 9 to 15.
                    int pos = builder.length();
                    builder.append(loc);
                    builder.setSpan(span, pos, pos + loc.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                studentName.setText(builder);
            }
            // Each bind sets a new click listener, replacing the one left from the row's previous
            // student.
            itemView.setOnClickListener(v -> onItemClick(student, v));
        }
    }

}
