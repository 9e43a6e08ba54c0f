/*
 * Builds tutor rows from a list of Tutor items: name and profile image, plus a contact button, an
 * education summary and a short subject list where the row layout has them. View-profile and
 * contact clicks are forwarded to the optional TutorActionListener. Icons and listeners are set up
 * only when a row is inflated, while per-tutor text and the image are rebound on every getView.
 * One StringBuilder field is reused for both text blocks, so each block resets its length before
 * use.
 */
package com.obvono.tutoringtools.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvono.tutoringtools.R;

import java.util.List;

import unnamed.Education;
import unnamed.IconFontDrawables;
import unnamed.ImageLoader;
import unnamed.Subject2;
import unnamed.Tutor;
import unnamed.TutorActionListener;
import unnamed.TutorUtils;

public class TutorAdapter extends ArrayAdapter<unnamed.Tutor> {
    private final unnamed.ImageLoader imageLoader;
    private int layoutResId;
    private boolean useFullName;
    /**
     * Width and height come from integer resources and are passed to every imageLoader.load call.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Boxed, so a caller can pass null; it goes to TutorUtils.getSubjects together with each
     * tutor.
     */
    private Long studentId;
    private unnamed.TutorActionListener actionListener;

    /**
     * Shared scratch buffer for the education and subject text, reset with setLength(0) before
     * each block so text from an earlier row or block never carries over.
     */
    private StringBuilder textBuilder = new StringBuilder();

    public TutorAdapter(Context context,
                        unnamed.ImageLoader imageLoader,
                        int layoutResId,
                        List<unnamed.Tutor> items,
                        boolean useFullName,
                        Long studentId,
                        unnamed.TutorActionListener actionListener) {
        super(context, layoutResId, items);

        this.imageLoader = imageLoader;
        this.layoutResId = layoutResId;
        this.useFullName = useFullName;
        this.studentId = studentId;
        this.actionListener = actionListener;

        this.imageWidth = context.getResources().getInteger(R.integer.tutor_image_width);
        this.imageHeight = context.getResources().getInteger(R.integer.tutor_image_height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(this.layoutResId, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);

            // The listener is attached once per inflated row and reads the actionListener field at
            // click time, so with a null listener clicks do nothing.
            holder.viewProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onViewProfile(v);
                    }
                }
            });

            // The contact button may be null in the holder; layouts without it get no listener and
            // no icon.
            if (holder.contactTutor != null) {
                holder.contactTutor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onContactTutor(v);
                        }
                    }
                });
            }

            // The icon is drawn from a glyph of the bundled font file at the icon_button_icon_size
            // dimension, tinted white_secondary, and placed as the left compound drawable.
            Drawable userIcon = unnamed.IconFontDrawables.create(getContext(), "\uf007", "fonts/fontawesome-webfont.ttf", getContext().getResources().getDimensionPixelSize(R.dimen.icon_button_icon_size), ContextCompat.getColor(getContext(), R.color.white_secondary));

            holder.viewProfile.setCompoundDrawables(userIcon, null, null, null);

            if (holder.contactTutor != null) {
                Drawable contactTutorIcon = unnamed.IconFontDrawables.create(getContext(), "\uf086", "fonts/fontawesome-webfont.ttf", getContext().getResources().getDimensionPixelSize(R.dimen.icon_button_icon_size), ContextCompat.getColor(getContext(), R.color.white_secondary));

                holder.contactTutor.setCompoundDrawables(contactTutorIcon, null, null, null);
            }
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        unnamed.Tutor tutor = getItem(position);

        // useFullName chooses TutorUtils.getFullName over the tutor's plain name.
        if (this.useFullName) {
            holder.tutorName.setText(unnamed.TutorUtils.getFullName(tutor));
        } else {
            holder.tutorName.setText(tutor.getName());
        }

        String imageUrl = tutor.getImageUrl();

        // The loader receives the tutor's URL together with the no_profile_image placeholder and
        // the fixed image size.
        this.imageLoader.load(holder.tutorImage, imageUrl, R.drawable.no_profile_image, this.imageWidth, this.imageHeight);

        if (holder.tutorEducation != null) {
            this.textBuilder.setLength(0);

            // Each education adds "School - Degree, Years" followed by a blank line; two entries
            // give "S1 - D1, Y1\n\nS2 - D2, Y2\n\n" before trimming.
            for (unnamed.Education e : tutor.getEducations()) {
                this.textBuilder
                        .append(e.getSchoolName())
                        .append(" - ")
                        .append(e.getDegreeName())
                        .append(", ")
                        .append(e.getYearRange())
                        .append("\n\n");
            }

            // Strip the trailing newlines
            if (this.textBuilder.length() > 2) {
                // Cutting two characters drops only the final "\n\n", leaving the blank line
                // between entries.
                this.textBuilder.setLength(this.textBuilder.length() - 2);
            }

            // With no educations the buffer stays empty, so the no_education string is shown
            // instead.
            holder.tutorEducation.setText(this.textBuilder.length() == 0 ? getContext().getString(R.string.no_education) : this.textBuilder.toString());
        }

        if (holder.tutorSubjects != null) {
            this.textBuilder.setLength(0);

            List<unnamed.Subject2> subjects = unnamed.TutorUtils.getSubjects(tutor, this.studentId);
            // At most four subjects are listed. remainingSubjectCount is zero or negative when
            // there are four or fewer, and then no suffix is added.
            int maxSubjectsToShow = 4;

            int remainingSubjectCount = subjects.size() - maxSubjectsToShow;

            for (int i = 0; i < maxSubjectsToShow && i < subjects.size(); i++) {
                unnamed.Subject2 subject = subjects.get(i);

                this.textBuilder
                        .append(subject.getSubjectName())
                        .append(", ");
            }

            // Strip the trailing separator
            if (this.textBuilder.length() > 1) {
                // Each listed subject ends with ", ", so cutting two characters removes only the
                // last separator.
                this.textBuilder.setLength(this.textBuilder.length() - 2);
            }

            // For six subjects A–F the text becomes "A, B, C, D", then a space and number_more
            // formatted with 2.
            if (remainingSubjectCount > 0) {
                this.textBuilder
                        .append(' ')
                        .append(getContext().getString(R.string.number_more, remainingSubjectCount));
            }

            holder.tutorSubjects.setText(this.textBuilder.toString());
        }

        return convertView;
    }

    public static class ViewHolder {
        @BindView(R.id.tutor_image)
        public ImageView tutorImage;

        @BindView(R.id.tutor_name)
        public TextView tutorName;

        @BindView(R.id.view_button)
        public Button viewProfile;

        @Nullable
        @BindView(R.id.contact_button)
        public Button contactTutor;

        @Nullable
        @BindView(R.id.tutor_education)
        public TextView tutorEducation;

        @Nullable
        @BindView(R.id.tutor_subjects)
        public TextView tutorSubjects;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
