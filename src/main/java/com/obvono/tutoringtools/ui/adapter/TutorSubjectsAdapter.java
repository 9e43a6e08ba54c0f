/*
 * Shows a list of assessable tutor subjects in an ArrayAdapter built on the layout id passed in.
 * Each row shows the name and, if the layout has one, a status whose colour depends on whether it
 * is pending. Tapping a row posts a SubjectSelectedEvent on the supplied EventBus. Subjects whose
 * ids are in the ripple set flash a ripple each time their row is drawn.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.common.data.AssessableTutorSubject;
import com.obvono.tutoringtools.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.StringUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.BaseEvent;
import unnamed.AnimationUtils2;

public class TutorSubjectsAdapter extends ArrayAdapter<AssessableTutorSubject> {

  private int viewId;
  /**
   * A null value means no row flashes.
   */
  private long[] rippleSubjectIds = null;
  private EventBus eventBus;
  private Context context;

  public TutorSubjectsAdapter(Context context, int viewId,
      List<AssessableTutorSubject> subjectList,
      EventBus eventBus) {
    super(context, viewId, subjectList);
    this.viewId = viewId;
    this.context = context;
    this.eventBus = eventBus;
  }

  private void onSubjectClicked(AssessableTutorSubject subject, View view) {
    eventBus.post(new SubjectSelectedEvent(this, subject));
  }

  /**
   * Calling this with no arguments stores an empty array, which likewise flashes nothing.
   */
  public void setRippleSubjectIds(long... subjectIds) {
    rippleSubjectIds = subjectIds;
  }

  /**
   * Linear scan that returns false for a null array.
   */
  public final boolean containsSubjectId(long subjectId, long[] subjectIds) {
    if (subjectIds != null) {
      for (long id : subjectIds) {
        if (id == subjectId) {
          return true;
        }
      }
    }

    return false;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;

    // The layout is inflated and its holder cached in the tag only for new rows. A recycled view
    // reuses the holder stored in its tag.
    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(viewId, parent, false);

      holder = new ViewHolder(convertView);

      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final AssessableTutorSubject subject = getItem(position);

    if (subject != null) {
      holder.name.setText(subject.getDisplayName());
      if (holder.status != null) {
        holder.status.setText(StringUtils.toDisplayString(subject.getStatus()));
        // Only the exact status "pending" gets the pending colour, and every other status gets the
        // non-pending colour.
        int statusStyle = subject.getStatus().equals("pending") ? R.color.AssessmentPending : R.color.AssessmentNonPending;
        int statusColor = ContextCompat.getColor(context, statusStyle);
        holder.status.setTextColor(statusColor);
      }
      // The listener is replaced on every bind, so a recycled row posts the subject it currently
      // shows.
      holder.rootView.setOnClickListener(
          (v) -> onSubjectClicked(subject, v));
      // The flash repeats whenever the row is rebound while its id stays in the set.
      if (containsSubjectId(subject.getSubjectId(), rippleSubjectIds)) {
        AnimationUtils2.flashRipple(holder.rootView);
      }
    }

    return convertView;
  }

  public static class ViewHolder {
    @BindView(R.id.subject_name)
    public TextView name;
    @BindView(R.id.subject_status)
    public TextView status;
    public View rootView;

    public ViewHolder(View itemView) {
      rootView = itemView;
      ButterKnife.bind(this, itemView);
    }


  }

  /**
   * An inner class of the adapter. getView's taps pass the adapter as the event source.
   */
  public class SubjectSelectedEvent extends BaseEvent {

    public AssessableTutorSubject subject;

    public SubjectSelectedEvent(Object source, AssessableTutorSubject subject) {
      super(source);
      this.subject = subject;
    }
  }
}
