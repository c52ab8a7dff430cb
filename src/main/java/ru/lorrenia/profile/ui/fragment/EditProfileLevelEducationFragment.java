/*
 * Lets the user pick one education level from eight radio buttons and returns the choice to the
 * host activity. The starting level id comes from the fragment arguments, and onViewCreated wraps
 * it in a LevelEducationParcelable held in mEducationLevel before wiring the buttons. The initial
 * switch and every button click keep the level id and its display title together and check the
 * matching button. The save handler sends that object back under EDUCATION_LEVEL_KEY with
 * RESULT_OK, while cancel finishes without setting a result.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.parcelable.LevelEducationParcelable;
import ru.lorrenia.profile.mvp.views.EditProfileLevelEducationView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;

public class EditProfileLevelEducationFragment extends BaseMvpFragment
        implements EditProfileLevelEducationView {

    /**
     * Extra key used both for the int argument in newInstance and for the parcelable put on the
     * result intent.
     */
    public static final String EDUCATION_LEVEL_KEY = "ru.lorrenia.profile.ui.fragment.edit.profile.level.key";
    public static final int EDUCATION_LEVEL_REQUEST_CODE = 4005;

    @BindView(R.id.save_button)
    View mSaveButton;
    @BindView(R.id.cancel_button)
    View mCancelButton;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.profile_level_education_info)
    View mProfileLevelEducationInfo;

    @BindView(R.id.profile_group_level_education)
    RadioGroup mProfileGroupLevelEducation;
    @BindView(R.id.profile_incomplete_secondary)
    RadioButton mProfileIncompleteSecondary;
    @BindView(R.id.profile_secondary)
    RadioButton mProfileSecondary;
    @BindView(R.id.profile_special)
    RadioButton mProfileSpecial;

    @BindView(R.id.profile_incomplete_higher)
    RadioButton mProfileIncompleteHigher;
    @BindView(R.id.profile_higher)
    RadioButton mProfileHigher;
    @BindView(R.id.profile_two_or_more_higher)
    RadioButton mProfileTwoOrMoreHigher;

    @BindView(R.id.profile_student_full_time)
    RadioButton mProfileStudentFullTime;
    @BindView(R.id.profile_correspondence_student)
    RadioButton mProfileCorrespondenceStudent;

    /**
     * The current selection. Its level id and title are changed together by initRadioButtons and
     * the click listeners, and the save button returns it.
     */
    private LevelEducationParcelable mEducationLevel;

    /**
     * Stores the starting level id in the arguments, so it is still available when the system
     * re-creates the fragment.
     */
    public static Fragment newInstance(int educationLevel) {

        Bundle args = new Bundle();

        args.putInt(EDUCATION_LEVEL_KEY, educationLevel);
        Fragment fragment = new EditProfileLevelEducationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showActionBar();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edit_profile_level_education_fragment, container, false);
    }

    /**
     * Installs the layout's toolbar as the support action bar with home, up and title hidden. It
     * needs both an attached activity and an existing fragment view, and does nothing if either is
     * missing.
     */
    private void showActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View view = this.getView();
            if (view != null) {
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * Returns 388, the id the switch below maps to incomplete secondary, when there are no
     * arguments. If arguments exist without the key, Bundle.getInt gives 0, which matches no
     * level.
     */
    private int getEducationLevel() {
        Bundle args = getArguments();
        if (args == null) {
            return 388;
        } else {
            return args.getInt(EDUCATION_LEVEL_KEY);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // mEducationLevel is rebuilt from the argument each time the view is created, and it must
        // exist before initRadioButtons reads its level id.
        mEducationLevel = new LevelEducationParcelable();
        mEducationLevel.setLevelId(getEducationLevel());
        this.initCancelButton();
        this.initSaveButton();
        // Must run after the level id is set, because its first step picks the checked button from
        // that id.
        this.initRadioButtons();
    }

    private void initCancelButton() {
        mCancelButton.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
    }

    private void initSaveButton() {
        mSaveButton.setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                // The result intent is the activity's own starting intent, and the chosen level is
                // added to it below.
                activity.setResult(Activity.RESULT_OK, intent);
                // Fall back to incomplete secondary when nothing was chosen
                if (mEducationLevel.getLevelId() == 0
                        || TextUtils.isEmpty(mEducationLevel.getLevelTitle())) {
                    mEducationLevel.setLevelId(388);
                    mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_incomplete_secondary));
                }
                // For example, starting from id 0 and saving untouched returns id 388 with the
                // incomplete secondary title. Starting from 392 returns 392 with the
                // higher-education title that initRadioButtons set.
                intent.putExtra(EDUCATION_LEVEL_KEY, mEducationLevel);
                activity.finish();
            }
        });
    }

    private void initRadioButtons() {

        // Checks the button for the starting id and fills in its title. An id outside the eight
        // known values leaves no button checked and no title, and the save handler then replaces
        // both with the 388 default.
        switch (mEducationLevel.getLevelId()) {
            case 388:

                setUnchecked(mProfileIncompleteSecondary.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_incomplete_secondary));
                break;

            case 389:

                setUnchecked(mProfileSecondary.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_secondary));
                break;

            case 390:

                setUnchecked(mProfileSpecial.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_special));
                break;

            case 391:

                setUnchecked(mProfileIncompleteHigher.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_incomplete_higher));
                break;

            case 392:

                setUnchecked(mProfileHigher.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_higher));
                break;

            case 393:

                setUnchecked(mProfileTwoOrMoreHigher.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_two_or_more_higher));
                break;

            case 3008:

                setUnchecked(mProfileStudentFullTime.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_student_full_time));
                break;

            case 3028:

                setUnchecked(mProfileCorrespondenceStudent.getId());
                mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_correspondence_student));
                break;

        }

        // Each listener sets the id and title for its own level and checks only its own button.
        // The ids and titles must stay identical to the ones in the switch above.
        mProfileIncompleteSecondary.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(388);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_incomplete_secondary));
            setUnchecked(mProfileIncompleteSecondary.getId());
        });

        mProfileSecondary.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(389);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_secondary));
            setUnchecked(mProfileSecondary.getId());
        });

        mProfileSpecial.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(390);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_special));
            setUnchecked(mProfileSpecial.getId());
        });

        mProfileIncompleteHigher.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(391);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_incomplete_higher));
            setUnchecked(mProfileIncompleteHigher.getId());
        });

        mProfileHigher.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(392);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_higher));
            setUnchecked(mProfileHigher.getId());
        });

        mProfileTwoOrMoreHigher.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(393);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_two_or_more_higher));
            setUnchecked(mProfileTwoOrMoreHigher.getId());
        });

        mProfileStudentFullTime.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(3008);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_student_full_time));
            setUnchecked(mProfileStudentFullTime.getId());
        });

        mProfileCorrespondenceStudent.setOnClickListener((view) -> {
            mEducationLevel.setLevelId(3028);
            mEducationLevel.setLevelTitle(App.getAppResources().getString(R.string.education_correspondence_student));
            setUnchecked(mProfileCorrespondenceStudent.getId());
        });

    }

    /**
     * Checks the button whose id equals the given id and unchecks all the others. The buttons sit
     * inside LinearLayout rows rather than directly in the RadioGroup, so the group cannot keep
     * them exclusive on its own, and this loop does it by hand.
     */
    private void setUnchecked(int id) {
        int size = mProfileGroupLevelEducation.getChildCount();
        int childId;
        View child;

        for (int i = 0; i < size; i++) {
            child = mProfileGroupLevelEducation.getChildAt(i);
            if (child instanceof LinearLayout) {
                // Only the second child of each row is examined. A row whose RadioButton sits at
                // another position, or a child that is not a LinearLayout, is skipped.
                child = ((LinearLayout) child).getChildAt(1);
                if (child instanceof RadioButton) {

                    RadioButton radioButton = ((RadioButton) child);
                    childId = radioButton.getId();
                    ((RadioButton) child).setChecked(childId == id);
                }
            }
        }
    }

    /**
     * Shows either the progress view or the level content, never both at once.
     */
    private void toggleProgressVisibility(boolean isVisible) {
        mProgressView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mProfileLevelEducationInfo.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showProgress() {
        toggleProgressVisibility(true);
    }

    @Override
    public void hideProgress() {
        toggleProgressVisibility(false);
    }
}
