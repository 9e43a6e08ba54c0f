/*
 * Shows a find-a-tutor screen with a zip code field, an autocomplete subject search and a grid of
 * category buttons, all filled from one subject query. onCreateView binds the views, wires the
 * search listeners, restores the saved zip code and then calls loadSubjects. That method splits
 * the results into top-level categories (parent id 0) for the grid and all other subjects for the
 * search suggestions. Picking a suggestion opens the tutor list, and tapping a category saves the
 * zip code and opens that category's subjects. The location button checks coarse-location
 * permission and then reverse-geocodes the last known location into the zip field.
 */
package com.obvono.tutoringtools.fragment;

import android.Manifest;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.CategoryButtonAdapter;
import com.obvono.tutoringtools.datamodel.IdItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.IoScheduler;
import unnamed.Logger;
import unnamed.MainThreadScheduler;
import unnamed.PermissionAnnotation;
import unnamed.PermissionHelper;
import unnamed.ProgressDisplay;
import unnamed.RxSubscriber;
import unnamed.StringUtils;
import unnamed.Subject2;
import unnamed.SubjectApi;
import unnamed.SubjectDbColumns;
import unnamed.SubjectSuggestionAdapter;
import unnamed.UserPrefs;

public class FindTutorFragment extends BaseFragment {

  @Inject public UserPrefs zipPrefs;
  @Inject public SubjectApi subjectApi;
  @Inject public ImageLoader imageLoader;

  @BindView(R.id.fa_zipCode) EditText zipCode;
  @BindView(R.id.fa_search) AutoCompleteTextView subjectSearch;
  @BindView(R.id.fa_clear_search) ImageView clearSearch;

  private View rootView;
  private Unbinder unbinder;
  private CategoryButtonAdapter categoryAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The view event is tracked each time the view is created, so returning to this fragment
    // records it again.
    analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.FindTutor).action(AnalyticsEvent.Action.View).build());

    rootView = inflater.inflate(R.layout.fragment_find_a_tutor, container, false);

    // Binding has to come before the listeners below, because the bound fields are null until
    // then; the unbinder is kept so onDestroyView can release them.
    unbinder = ButterKnife.bind(this, rootView);

    // inject dependencies into member fields
    TutoringToolsApplication.getAppComponent().inject(this);

    // A tapped suggestion sends its name and id, plus the zip code only when one was typed, to the
    // tutor list. Unlike a grid tap, this path does not save the zip code to preferences.
    subjectSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (position < 0) {
          return;
        }
        IdItem item = (IdItem) adapterView.getAdapter().getItem(position);
        if (getActivity() instanceof ActivityNavigator) {
          Bundle args = new Bundle();
          args.putString("subjectName", item.getName());
          args.putLong("subjectId", item.getId());
          String zipCodeToPass = zipCode.getText().toString();
          if (!StringUtils.isEmpty(zipCodeToPass)) {
            args.putString("zipCode", zipCodeToPass);
          }
          ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.TutorList, args);
        }
      }
    });

    // Repeats the click navigation for suggestions reached by selection rather than a tap. Unlike
    // the click listener, it has no guard for a negative position.
    subjectSearch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        IdItem item = (IdItem) adapterView.getAdapter().getItem(position);
        if (getActivity() instanceof ActivityNavigator) {
          Bundle args = new Bundle();
          args.putString("subjectName", item.getName());
          args.putLong("subjectId", item.getId());
          String zipCodeToPass = zipCode.getText().toString();
          if (!StringUtils.isEmpty(zipCodeToPass)) {
            args.putString("zipCode", zipCodeToPass);
          }
          ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.TutorList, args);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
    subjectSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the search has text: typing "m" shows it, and
        // deleting back to empty hides it.
        clearSearch.setVisibility(subjectSearch.getText().length() == 0 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void afterTextChanged(Editable s) {
        // do nothing
      }
    });
    // The button starts hidden because no text has been entered yet, so onTextChanged has not
    // fired.
    clearSearch.setVisibility(View.GONE);

    // Restores the zip code that onGridItemClick stored the last time a category was tapped.
    String cdp = zipPrefs.getZipCode();
    if (!StringUtils.isEmpty(cdp)) {
      zipCode.setText(cdp);
    }

    loadSubjects();

    return rootView;
  }

  private void loadSubjects() {
    showProgress(R.string.loading_wait_msg); // show progress bar
    // Both lists are shared with the subscriber: onNext fills them and onCompleted builds the grid
    // from categories. If onNext never runs, the grid is empty.
    final List<Subject2> categories = new ArrayList<>();
    final List<IdItem> quickSearchItems = new ArrayList<>();

    // Subjects are sorted ascending by SORT_COLUMN and queried on the io scheduler. Results are
    // delivered on the main thread because every callback touches views.
    subjectApi.querySubjects(
        false,
        null,
        null,
        null,
        null,
        SubjectDbColumns.SORT_COLUMN + " asc",
        null
    ).subscribeOn(IoScheduler.io())
        .observeOn(MainThreadScheduler.mainThread())
        .subscribe(new RxSubscriber<List<Subject2>>() {

          @Override
          public void onCompleted() {
            // Progress is hidden before the view check, so the indicator is cleared even when the
            // view is already gone.
            hideProgress(); // hide progress bar
            // The views are gone once the view is destroyed, so nothing is updated then.
            if (getView() == null) {
              return;
            }
            categoryAdapter = new CategoryButtonAdapter(getContext(), R.layout.listitem_category, categories, imageLoader);
            GridView cv = rootView.findViewById(R.id.fa_grid);
            cv.setAdapter(categoryAdapter);
          }

          @Override
          public void onError(Throwable e) {
            Logger.debug("e class: %s", e.getClass().getName());
            Logger.debug("Subject Subscriber error: %s", e.getMessage());
            hideProgress();
            if (getView() == null) {
              return;
            }
            DialogUtils.showAlertDialog(getActivity(), getString(R.string.error), e.getMessage());
          }

          @Override
          public void onNext(List<Subject2> subjects) {
            if (getView() == null) {
              return;
            }

            for (Subject2 subject : subjects) {
              // A parent id of 0 marks a top-level category. A subject with parent id 5, for
              // example, appears only in the search suggestions and never in the grid.
              if (subject.getParentId() == 0) {
                categories.add(subject);
              } else {
                quickSearchItems.add(new IdItem(subject.getName(), subject.getId()));
              }
            }

            subjectSearch.setAdapter(
                new SubjectSuggestionAdapter(getContext(), android.R.layout.simple_list_item_1, android.R.id.text1,
                    quickSearchItems)
            );

            // The hint is formatted with the suggestion count, so 120 searchable subjects passes
            // 120 into search_instructions.
            subjectSearch.setHint(getString(R.string.search_instructions, quickSearchItems.size()));
          }
        });

  }

  @Override
  public void onDestroyView() {
    // After unbinding, the bound fields are null. This is why the asynchronous callbacks check
    // getView() before touching views.
    unbinder.unbind();
    super.onDestroyView();
  }

  @OnClick(R.id.fa_use_my_location)
  public void locationClicked() {
    requestLocation();
  }

  /**
   * The request code 109 appears both here and in the requestPermissions call below, so the two
   * must change together.
   */
  @PermissionAnnotation(109)
  private void requestLocation() {
    String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
    if (PermissionHelper.hasPermissions(getContext(), perms)) {
      fillZipFromLocation();
    } else {
      PermissionHelper.requestPermissions(this, getString(R.string.rationale_message_coarse_location), 109,
          perms);
    }
  }

  private void fillZipFromLocation() {
    // The last known location may be null, for example when no fix has been obtained yet; that
    // case only produces an error message.
    Location l = TutoringToolsApplication.getInstance().getLastKnownLocation();

    analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.FindTutor).action(AnalyticsEvent.Action.Search).param(AnalyticsEvent.AnalyticsParam.Value, "Zip code").build());

    String msg = null;
    if (l == null) {
      // A separate message is chosen when the manufacturer string contains "genymotion".
      msg = getString(Build.MANUFACTURER.toLowerCase().contains("genymotion") ? R.string.error_unable_to_get_location_genymotion : R.string.error_unable_to_get_location);
    } else {
      Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
      try {
        // At most one address is requested for the coordinates.
        List<Address> addresses = geocoder.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
        if (addresses != null) {
          boolean isZip = false;
          for (Address a : addresses) {
            // matches() needs the whole string to be an optional minus sign, digits and an
            // optional decimal part. "12345" is accepted, but "12345-6789" and "SW1A 1AA" are
            // rejected, and when no address passes, the unable_to_find_zip message is set.
            if (a.getPostalCode() != null && a.getPostalCode().matches("-?\\d+(\\.\\d+)?")) {
              zipCode.setText(a.getPostalCode());
              isZip = true;
              break;
            }
          }
          if (!isZip) {
            msg = getString(R.string.error_unable_to_find_zip);
          }
        } else {
          msg = getString(R.string.error_unable_to_get_address);
        }
      } catch (IOException e) {
        // A geocoder I/O failure becomes a message that includes its localized text.
        msg = getString(R.string.error_geocoder_error, e.getLocalizedMessage());
      }
    }
    if (msg != null) {
      Logger.error(msg);
      // The toast is placed just below the zip container. A container at left 16 with top 200 and
      // height 48 puts it at x 16, y 248. When the view is gone, the toast uses default placement
      // instead.
      View locationView = getView() == null ? null : getView().findViewById(R.id.fa_zip_container);
      if (locationView != null) {
        int x = locationView.getLeft();
        int y = locationView.getTop() + locationView.getHeight();
        Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.LEFT, x, y);
        toast.show();
      } else {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
      }
    }
  }

  @OnItemClick(R.id.fa_grid)
  void onGridItemClick(final int position) {
    // categoryAdapter is assigned only in loadSubjects' onCompleted; until then the grid has no
    // adapter and therefore no items to tap.
    Subject2 item = categoryAdapter.getItem(position);
    Logger.debug("They tapped on the %s button", item.getName());
    // the hosting activity should be navigable
    if (getActivity() instanceof ActivityNavigator) {
      Bundle args = new Bundle();
      String zip = zipCode.getText().toString();
      if (!StringUtils.isEmpty(zip)) {
        // Only a non-empty zip code is saved, but the zip code is always put in the arguments,
        // even as an empty string. The search path leaves it out instead.
        zipPrefs.setZipCode(zip);
      }
      analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.FindTutor).action(AnalyticsEvent.Action.Selected).param(AnalyticsEvent.AnalyticsParam.Subject, item.getName()).param(AnalyticsEvent.AnalyticsParam.ZipCode, zip).build());
      args.putString("zipCode", zip);
      args.putString("subjectName", item.getName());
      args.putLong("subjectId", item.getId());
      ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.NavigationTarget.TutorSubjects, args);
    }
  }

  @OnClick(R.id.fa_clear_search)
  void onClearSearchClicked() {
    subjectSearch.setText("");
  }

  @OnClick(R.id.fa_call_for_tutoring)
  public void callTutoringClicked() {
    // The call starts only when the host activity implements ProgressDisplay; otherwise the tap
    // does nothing.
    if (getActivity() instanceof ProgressDisplay) {
      ProgressDisplay display = (ProgressDisplay) getActivity();
      display.startTutoringCall(AnalyticsEvent.Screen.FindTutor);
    }
  }
}
