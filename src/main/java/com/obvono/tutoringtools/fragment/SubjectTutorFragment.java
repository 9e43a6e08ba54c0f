/*
 * Lets the user drill down a tree of subjects shown as a grid of buttons. The path taken is kept
 * as a stack of IdItem entries, and the last entry is the level on screen. onCreateView seeds the
 * stack from saved state or from the subjectId and subjectName arguments. Each grid tap or
 * navigateBack call changes the stack and then calls loadSubjects, which queries the children of
 * the top id off the main thread and rebuilds the grid on the main thread. When a level has no
 * children, its entry is popped and the activity is sent to the tutor list for that subject.
 */
package com.obvono.tutoringtools.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.obvono.tutoringtools.R;
import com.obvono.tutoringtools.TutoringToolsApplication;
import com.obvono.tutoringtools.adapter.TutorSubjectButtonAdapter;
import com.obvono.tutoringtools.datamodel.IdItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountStore;
import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.ActivityNavigator;
import unnamed.AnalyticsEvent;
import unnamed.BaseFragment;
import unnamed.IoScheduler;
import unnamed.MainThreadScheduler;
import unnamed.RxSubscriber;
import unnamed.Subject2;
import unnamed.SubjectApi;
import unnamed.SubjectDbColumns;

public class SubjectTutorFragment extends BaseFragment
{
    /**
     * Queried by loadSubjects for the subject rows whose parent is the requested id.
     */
    public SubjectApi contentSource;
    @BindView(R.id.gridView)
    GridView gridView;
    private Unbinder unbinder;
    private View rootView;
    private long subjectId = 0;
    private String subjectName;
    private TutorSubjectButtonAdapter buttonAdapter;
    /**
     * The entry pushed by the most recent grid tap; onError pops the top only when it is this same
     * object, so a failed load after a tap undoes that push.
     */
    private IdItem pendingLevel;
    /**
     * Index 0 is the starting subject and the last entry is the level whose children fill the
     * grid; saved and restored in this order under "idArray".
     */
    private List<IdItem> subjectIdStack = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorSubject).action(AnalyticsEvent.Action.View).build());

        rootView = inflater.inflate(R.layout.subject_tutor_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Logger.log("Creating Select Subject Fragment");
        TutoringToolsApplication.getComponent().inject(this);
        DialogUtils.setHighlightedText(getContext(), (TextView) rootView.findViewById(R.id.chooseText), R.string.subject_text_format, R.string.next_steps, 2131099870);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            subjectId = bundle.getLong("subjectId", 0);
            subjectName = bundle.getString("subjectName");
        }

        if (savedInstanceState != null)
        {
            Parcelable[] parcels = savedInstanceState.getParcelableArray("idArray");
            // On recreation the saved path is rebuilt in order and the deepest saved level is
            // reloaded; a missing or empty array falls through to the argument subject below.
            if (parcels != null && parcels.length != 0)
            {
                for (Parcelable p : parcels)
                {
                    subjectIdStack.add((IdItem) p);
                }
                loadSubjects(subjectIdStack.get(subjectIdStack.size() - 1).getId());
            }
        }
        // Reached on first creation and whenever no saved path was found; subjectId stays 0 and
        // subjectName null when there are no arguments.
        if (subjectIdStack.isEmpty())
        {
            //start from the subject given in the arguments
            subjectIdStack.add(new IdItem(subjectName, subjectId));
            loadSubjects(subjectId);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Stored as an array so onCreateView can rebuild the stack in the same order.
        outState.putParcelableArray("idArray", subjectIdStack.toArray(new IdItem[subjectIdStack.size()]));
    }

    private void loadSubjects(long id)
    {
        // With no account, nothing is queried or shown, and the grid keeps what it had.
        if (AccountStore.getAccount() == null)
            return;

        showLoading(R.string.loading_activity_text);
        // Filled by onNext and read by onCompleted, so the grid is built only once the query has
        // finished.
        List<Subject2> subjects = new ArrayList<>();
        RxSubscriber<List<Subject2>> subscriber = new RxSubscriber<List<Subject2>>()
        {
            @Override
            public void onCompleted()
            {
                hideLoading();
                IdItem current = subjectIdStack.get(subjectIdStack.size() - 1);
                // No children means the top entry is a leaf: it is popped so the path ends at the
                // parent again, and its name and id go to the tutor list; if the activity is not
                // an ActivityNavigator nothing happens and the leaf stays on the stack.
                if (subjects.isEmpty())
                {
                    if (getActivity() instanceof ActivityNavigator)
                    {
                        subjectIdStack.remove(subjectIdStack.size() - 1);
                        Bundle args = new Bundle();
                        args.putString("subjectName", current.getName());
                        args.putLong("subjectId", current.getId());
                        ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.Destination.TutorList, args);
                    }
                } else
                {
                    final int chooseText;
                    // The starting level shows the fixed choose text; deeper levels fill the
                    // format with the current name in upper case, e.g. a level named Algebra gives
                    // the format filled with ALGEBRA.
                    if (subjectIdStack.size() == 1)
                    {
                        chooseText = R.string.choose_your_subject;
                        ((TextView) rootView.findViewById(R.id.chooseText)).setText(chooseText);
                    } else
                    {
                        chooseText = R.string.subject_text_format;
                        ((TextView) rootView.findViewById(R.id.chooseText)).setText(getString(chooseText, current.getName().toUpperCase()));
                    }

                    // Runs only when a grid was already shown, so the first load appears without
                    // the animation and later levels animate in.
                    if (buttonAdapter != null)
                    {
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_bottom_to_top);
                        gridView.setLayoutAnimation(controller);
                        gridView.startLayoutAnimation();
                    }

                    buttonAdapter = new TutorSubjectButtonAdapter(getActivity(), R.layout.subject_button, subjects);
                    gridView.setAdapter(buttonAdapter);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // Loading is hidden and a tapped level is popped again, so the stack matches the shown grid.
                hideLoading();
                if (subjectIdStack.get(subjectIdStack.size() - 1) == pendingLevel)
                    subjectIdStack.remove(subjectIdStack.size() - 1);
                Logger.logError("Subject Subscriber error: %s", e.getMessage());
            }

            @Override
            public void onNext(List<Subject2> subjects2s)
            {
                if (!subjects2s.isEmpty())
                {
                    IdItem current = subjectIdStack.get(subjectIdStack.size() - 1);
                    // Below the starting level, the first item is a copy of the current subject
                    // built from the stack top, which onGridItemClick treats as the link to that
                    // subject's tutors; an empty batch adds nothing, so a leaf leaves subjects
                    // empty.
                    if (subjectIdStack.size() > 1)
                    {
                        Subject2 back = new Subject2();
                        back.setId(current.getId());
                        back.setName(current.getName());
                        subjects.add(back);
                    }

                    subjects.addAll(subjects2s);
                }
            }
        };

        // Selects rows whose PARENT_ID equals id, ordered by SORT_ORDER ascending; the work runs
        // on the I/O scheduler and the callbacks run on the main thread, where they touch the
        // views and the stack.
        contentSource.query(false, SubjectDbColumns.PARENT_ID + "=" + id, null, null, null, SubjectDbColumns.SORT_ORDER + " asc", null).subscribeOn(IoScheduler.get()).observeOn(MainThreadScheduler.get()).subscribe(subscriber);
    }

    @Override
    public void onDestroyView()
    {
        // Clears the bindings so gridView no longer refers to the destroyed view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnItemClick(R.id.gridView)
    void onGridItemClick(int position)
    {
        // Positions map straight onto the list built in onNext, so below the starting level
        // position 0 is the current subject and real children start at 1.
        Subject2 button = buttonAdapter.getItem(position);
        //first item below the top level is the current subject itself
        if (subjectIdStack.size() > 1 && position == 0)
        {
            Bundle args = new Bundle();
            args.putString("subjectName", button.getName());
            args.putLong("subjectId", button.getId());
            ((ActivityNavigator) getActivity()).navigateTo(ActivityNavigator.Destination.TutorList, args);
        } else
        {
            Logger.log("They tapped on the %s button", button.getName());
            analytics.track(new AnalyticsEvent.Builder().screen(AnalyticsEvent.Screen.TutorSubject).action(AnalyticsEvent.Action.Selected).param(AnalyticsEvent.AnalyticsParam.Value, button.getId()).param(AnalyticsEvent.AnalyticsParam.Subject, button.getName()).build());

            // Pushed before loading so the callbacks see it as the top; if it has no children,
            // onCompleted pops it again and opens the tutor list.
            pendingLevel = new IdItem(button.getName(), button.getId());
            subjectIdStack.add(pendingLevel);
            loadSubjects(button.getId());
        }
    }

    /**
     * Steps up one level and reloads; returns false at the starting level so the caller can handle
     * back itself, e.g. a path of Math then Algebra becomes Math alone and Math's children are
     * loaded.
     */
    public boolean navigateBack()
    {
        if (subjectIdStack.size() == 1)
            return false;

        subjectIdStack.remove(subjectIdStack.size() - 1);
        loadSubjects(subjectIdStack.get(subjectIdStack.size() - 1).getId());
        return true;
    }
}
