package com.obvono.tutoringtools.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obvono.tutoringtools.R;

/**
 * Holds tutor row views. Only image, name and view button are always present after binding.
 */
public class TutorAdapter$ViewHolder {
  @BindView(R.id.tutor_image)
  public ImageView tutorImage;

  @BindView(R.id.tutor_name)
  public TextView tutorName;

  @BindView(R.id.view_button)
  public Button viewProfile;

  @BindView(R.id.contact_button)
  public Button contactTutor;

  @BindView(R.id.tutor_education)
  public TextView tutorEducation;

  @BindView(R.id.tutor_subjects)
  public TextView tutorSubjects;
}
