/*
 * Shows and edits the user's skill list as removable chips, delegating loading, adding, removing
 * and uploading to SkillsPresenter and receiving its results through the EditSkillsView callbacks.
 * After the view is bound, the presenter is asked to load the profile and then calls back into
 * showSkills, addSkill, the progress methods and showSuccessChangedProfile. Typed text goes to the
 * presenter through the add button, while touching the input opens a suggestion screen whose pick
 * returns through onActivityResult. Chip changes mark the activity result as OK, and cancel, back
 * and home all go through a confirmation dialog.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.presenters.SkillsPresenter;
import ru.lorrenia.profile.mvp.views.EditSkillsView;
import ru.lorrenia.skills.ui.activity.SkillsSuggestActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.chips.ChipsCardView;

public class EditProfileSkillsFragment extends BaseMvpFragment implements EditSkillsView {

  /**
   * Request code matched in onActivityResult to recognise the result of the skill suggestion
   * screen.
   */
  private static final int SEARCH_SKILLS_REQUEST_CODE = 6776;

  @BindView(R.id.save_button)
  View mSaveButton;
  @BindView(R.id.cancel_button)
  View mCancelButton;
  @BindView(R.id.progress)
  ProgressBar mProgress;
  @BindView(R.id.content)
  View mContentBlock;
  @BindView(R.id.open_description_button)
  View mOpenDescriptionButton;
  @BindView(R.id.hide_description_button)
  View mHideDescriptionButton;
  @BindView(R.id.edit_skill)
  EditText mEditSkillsView;
  @BindView(R.id.skills_chips)
  LinearLayout mSkillsChips;
  @BindView(R.id.description_block)
  View mDescriptionView;
  @BindView(R.id.add_skill_button)
  ImageView mAddSkillButton;

  @InjectPresenter
  SkillsPresenter mSkillsPresenter;

  public static Fragment newInstance() {
    return new EditProfileSkillsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showActionBar();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.edit_profile_skills_fragment, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Sends the analytics event every time the view is created, including after recreation.
    App.sendEventAnalytics("eventProfileSkillAdded",
        App.getAppResources().getString(R.string.info_skills_title));
    // Views must be bound before the presenter is asked to load and before listeners are attached,
    // because the presenter's callbacks and the init methods use the bound fields.
    ButterKnife.bind(this, view);
    mSkillsPresenter.loadProfile();
    initCancelButton();
    initSaveButton();
    initSkillsView();
    initDescriptionView();
  }

  private void initDescriptionView() {
    mOpenDescriptionButton.setOnClickListener(v -> mSkillsPresenter.showDescription());
    mHideDescriptionButton.setOnClickListener(v -> mSkillsPresenter.hideDescription());
  }

  private void initSaveButton() {
    mSaveButton.setOnClickListener(v -> saveAll());
  }

  private void saveAll() {
    mSkillsPresenter.uploadSkills();
  }

  private void initCancelButton() {
    mCancelButton.setOnClickListener(v -> showCancelDialog());
  }

  /**
   * Returns true, consuming the back press; leaving is left to the confirmation dialog's OK
   * button.
   */
  @Override
  public boolean onBackPressed() {
    showCancelDialog();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean superVal;
    switch (item.getItemId()) {
      // Home shows the confirmation dialog and still passes the item to the superclass, whose
      // return value is passed on.
      case android.R.id.home:
        showCancelDialog();
        superVal = super.onOptionsItemSelected(item);
        break;
      default:
        superVal = super.onOptionsItemSelected(item);
        break;
    }
    return superVal;
  }

  @Override
  public void showSuccessChangedProfile() {
    // Called after a successful upload; with no attached activity nothing happens.
    final Activity activity = getActivity();
    if (activity != null) {
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override
  public void showProgress() {
    // Disables save while a request runs so a second upload cannot be started; hideProgress
    // reverses both steps.
    mSaveButton.setEnabled(false);
    mProgress.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideProgress() {
    mSaveButton.setEnabled(true);
    mProgress.setVisibility(View.GONE);
  }

  @Override
  public void showError(String error) {
    // Null or empty messages are dropped without a snackbar.
    if (!TextUtils.isEmpty(error)) {
      showSnackBar(error);
    }
  }

  @Override
  public void showLostConnection() {
    showSnackBar(getString(R.string.lost_connection));
  }

  /**
   * Shows a short snackbar with white text on black, anchored to the activity's main_content view;
   * if the fragment is detached or that view is absent, nothing is shown.
   */
  public void showSnackBar(String textSnack) {
    Activity activity = getActivity();
    if (activity != null) {
      View view = activity.findViewById(R.id.main_content);
      if (view != null) {
        Snackbar snackbar =
            Snackbar.make(view.findViewById(R.id.main_content), textSnack, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(
            ContextCompat.getColor(activity, R.color.black));
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
      }
    }
  }

  @Override
  public void showSkills(ProfileKtl profile) {
    // A null or empty skill list leaves the current chips untouched; otherwise all chips are
    // replaced.
    if (profile.getSkills() != null && !profile.getSkills().isEmpty()) {
      mSkillsChips.removeAllViews();
      for (GsonSkillKtl gsonSkillKtl : profile.getSkills()) {
        final ChipsCardView chipsCardView = new ChipsCardView(mSkillsChips.getContext());
        // The number shown on a chip is the count of users attached to the skill, or 0 when that
        // list is null; a skill with three users shows 3.
        int provenSkills = 0;
        if (gsonSkillKtl.getUsers() != null) {
          provenSkills = gsonSkillKtl.getUsers().size();
        }
        // Removing a chip updates the layout and the presenter together and marks the result OK,
        // so the caller learns of the change.
        chipsCardView.initSelfSkillsData(gsonSkillKtl.getTitle(), String.valueOf(provenSkills), v -> {
          mSkillsChips.removeView(chipsCardView);
          mSkillsPresenter.removeSkill(gsonSkillKtl);
          setResultOk();
        });
        // Inserting at index 0 reverses the order: a list A, B, C ends up shown as C, B, A.
        mSkillsChips.addView(chipsCardView, 0);
      }
    }
  }

  /**
   * Sets the result without finishing, so the calling screen is told of a change even if the user
   * later leaves through cancel.
   */
  private void setResultOk() {
    Activity activity = getActivity();
    if (activity != null) {
      activity.setResult(Activity.RESULT_OK);
    }
  }

  /**
   * Puts the new skill's chip at the top, with the same removal behaviour as in showSkills, and
   * marks the result OK straight away.
   */
  @Override
  public void addSkill(GsonSkillKtl gsonSkillKtl) {
    final ChipsCardView chipsCardView = new ChipsCardView(mSkillsChips.getContext());
    int provenSkills = 0;
    if (gsonSkillKtl.getUsers() != null) {
      provenSkills = gsonSkillKtl.getUsers().size();
    }
    chipsCardView.initSelfSkillsData(gsonSkillKtl.getTitle(), String.valueOf(provenSkills), v -> {
      mSkillsChips.removeView(chipsCardView);
      mSkillsPresenter.removeSkill(gsonSkillKtl);
      setResultOk();
    });
    mSkillsChips.addView(chipsCardView, 0);
    setResultOk();
  }

  @Override
  public void showDescription() {
    mDescriptionView.setVisibility(View.VISIBLE);
    mOpenDescriptionButton.setVisibility(View.GONE);
  }

  @Override
  public void hideDescription() {
    mDescriptionView.setVisibility(View.GONE);
    mOpenDescriptionButton.setVisibility(View.VISIBLE);
  }

  /**
   * Builds the cancel confirmation: OK asks ProfileManagerKtl to create a snapshot, then dismisses
   * and finishes the activity, while Cancel only dismisses. Without an attached activity no dialog
   * is shown.
   */
  private void showCancelDialog() {
    Activity activity = getActivity();
    if (activity != null) {
      AlertDialog alertDialog;
      alertDialog = new AlertDialog.Builder(activity).create();
      alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
      alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));
      alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
          App.getAppResources().getString(R.string.ok), (dialog, which) -> {
            ProfileManagerKtl.INSTANCE.createSnapshot();
            dialog.dismiss();
            activity.finish();
          });
      alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
          App.getAppResources().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
      alertDialog.show();
    }
  }

  private void showActionBar() {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    if (activity != null) {
      View view = getView();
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

  public void initSkillsView() {
    // Adds the trimmed text only if it is not blank, and clears the field in every case, so a
    // blank entry just resets the input.
    mAddSkillButton.setOnClickListener(v -> {
      if (!TextUtils.isEmpty(mEditSkillsView.getText().toString().trim())) {
        mSkillsPresenter.addSkill(mEditSkillsView.getText().toString().trim());
      }

      clearSkillText();
    });

    // Each press opens the suggestion screen, passing the current text as the query extra when
    // there is any.
    mEditSkillsView.setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        Intent intent = new Intent(getActivity(), SkillsSuggestActivity.class);
        String query = mEditSkillsView.getText().toString();
        if (!TextUtils.isEmpty(query)) {
          intent.putExtra("ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment.q_param", query);
        }
        startActivityForResult(intent, SEARCH_SKILLS_REQUEST_CODE);
      }
      // Returning false leaves the touch unconsumed so the EditText still handles it normally.
      return false;
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only successful results carrying data are handled; a cancelled suggestion screen leaves the
    // input as it was.
    if (Activity.RESULT_OK == resultCode && data != null) {
      switch (requestCode) {
        case SEARCH_SKILLS_REQUEST_CODE:
          String param = data.getStringExtra("ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment.q_param");
          // A picked suggestion is only placed in the input and the add icon switched to its
          // active form; the skill is added when the add button is pressed. An empty pick clears
          // the input instead.
          if (!TextUtils.isEmpty(param)) {
            mEditSkillsView.setText(param);
            mAddSkillButton.setImageResource(R.drawable.ic_plus_circle);
            break;
          } else {
            clearSkillText();
            break;
          }
        default:
          break;
      }
    }
  }

  /**
   * Empties the input and returns the add icon to its gray form, the counterpart of the active
   * icon set in onActivityResult.
   */
  private void clearSkillText() {
    mEditSkillsView.setText("");
    mAddSkillButton.setImageResource(R.drawable.circle_plus_gray);
  }
}
