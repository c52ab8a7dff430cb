/*
 * Shows the user's work-experience entries in a list and lets the user add, edit or remove them,
 * or open a company page. The presenter loads the profile and sends the job list back through
 * setJobs, and it is asked to reload after each change. Add and edit both start
 * AddExperienceActivity with request code 9083 and a job index, and a RESULT_OK reply for that
 * code triggers a reload. Each successful change also sets RESULT_OK on the host activity, so its
 * own result reports the change.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.company.ui.activity.CompanyActivity;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.JobKtl;
import ru.lorrenia.profile.mvp.presenters.EditProfileExperiencePresenter;
import ru.lorrenia.profile.mvp.views.ShowProfileExperienceView;
import ru.lorrenia.profile.ui.activity.AddExperienceActivity;
import ru.lorrenia.profile.ui.adapter.ExperienceAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class EditProfileExperiencesFragment
        extends RecyclerMvpFragment<ExperienceAdapter>
        implements
        ClickableAdapter.OnItemElementClickListener<JobKtl>,
        ShowProfileExperienceView
{

    /**
     * Assigned through the presenter binder's bind method, which casts the presenter the framework
     * supplies; this class never creates it.
     */
    @InjectPresenter
    EditProfileExperiencePresenter mEditProfileExperiencePresenter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress)
    View mProgress;

    @BindView(R.id.add_fab)
    FloatingActionButton mAddExperienceButton;

    public static Fragment newInstance() {
        return new EditProfileExperiencesFragment();
    }

    @Override
    public void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        // Asks the base list fragment to keep the adapter when the view is re-created, which is
        // what lets onViewCreated reuse it instead of building an empty one.
        this.setHasSavedAdapter(true);
    }

    @Override
    public View onCreateView(
            @NonNull
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(
            @NonNull
            View view, @Nullable
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setActionBarTitle(R.string.show_experience_title);
        // Pull-to-refresh is turned off; the list is reloaded through the presenter instead.
        mSwipeRefreshLayout.setEnabled(false);
        ExperienceAdapter adapter;
        mEditProfileExperiencePresenter.loadProfile();
        // A retained adapter keeps its rows. Otherwise a fresh empty adapter is installed and gets
        // filled when the presenter calls setJobs.
        if (isLoadSavedListAdapter()) {
            adapter = this.getAdapter();
        } else {
            adapter = new ExperienceAdapter();
            this.setAdapter(adapter);
        }
        RecyclerView listView = this.getRecyclerView();
        // Both clickable regions of a row go to onItemElementClick, which tells them apart by view
        // id.
        adapter.addOnItemElementClickListener(R.id.menu, this);
        adapter.addOnItemElementClickListener(R.id.company_block, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initAddJobFab() {
        mAddExperienceButton.setVisibility(View.VISIBLE);
        mAddExperienceButton.setOnClickListener(v -> {
            // The current job count becomes the index of the new entry. With three jobs at indexes
            // 0 to 2, the add screen receives index 3, one past the end.
            final List<JobKtl> jobs = ProfileManagerKtl.INSTANCE.getSnapshot().getJobs();
            final Intent intent = new Intent(getContext(), AddExperienceActivity.class);
            intent.putExtra("ru.lorrenia.profile.ui.fragment.job.index.key", jobs.size());
            startActivityForResult(intent, 9083);
        });
    }

    /**
     * Replaces the adapter's rows with the presenter's list, then swaps the loading state for the
     * list content.
     */
    @Override
    public void setJobs(
            List<JobKtl> jobs
    ) {
        ((ExperienceAdapter) getAdapter()).setJobs(jobs);
        showContent();
    }

    @Override
    public void onItemElementClick(
            View view, JobKtl item, int position
    ) {
        switch (view.getId()) {
            case R.id.menu:
                // The clicked view already carries the menu id, so the popup anchors on it and
                // uses the row position as the job index.
                showMenu(view.findViewById(R.id.menu), position);
                break;

            case R.id.company_block:
                // An empty or null company id, or the id "0", counts as no company page, so
                // tapping the block does nothing.
                if (!TextUtils.isEmpty(item.getCompany().getId()) && !item.getCompany().getId().equals("0")) {
                    openCompanyActivity(item.getCompany().getId());
                }
                break;
        }
    }

    private void openCompanyActivity(
            String companyIdStr
    ) {
        // The id must be a decimal integer string. For example, "125" opens company 125, while a
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        int id = Integer.parseInt(companyIdStr);
        Intent intent = new Intent(getActivity(), CompanyActivity.class);
        intent.putExtra("ru.ngs.job.extra.company.id", id);
        startActivity(intent);
    }

    @Override
    public void showSuccessChangedProfile() {
        // After the presenter reports a saved change, the list is reloaded so the rows show the
        // profile as it now stands.
        mEditProfileExperiencePresenter.loadProfile();
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(
            String error
    ) {
        // Null or empty messages are dropped rather than shown as a blank snackbar.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    private void showMenu(
            View v, int index
    ) {
        final Activity activity = getActivity();
        // getActivity returns null once the fragment is detached; in that case no menu is shown.
        if (activity != null) {
            PopupMenu popup = new PopupMenu(activity, v);
            popup.inflate(R.menu.profile_item_menu);
            popup.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case R.id.edit:
                        Intent intent = new Intent(activity, AddExperienceActivity.class);
                        // Editing passes the existing row position as the job index, where adding
                        // passes the job count. Both use request code 9083, so the same result
                        // branch reloads the list.
                        intent.putExtra("ru.lorrenia.profile.ui.fragment.job.index.key", index);
                        startActivityForResult(intent, 9083);

                        return true;

                    case R.id.remove:
                        // Removal waits for confirmation in a dialog.
                        showRemoveDialog(index);
                        return true;

                    default:
                        return false;
                }


            });
            popup.setOnDismissListener(menu -> {
            });
            popup.show();
        }
    }

    private void showRemoveDialog(
            int index
    ) {
        Activity activity = getActivity();
        if (activity != null) {

            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            alertDialog.setTitle(getString(R.string.remove_experience_dialog_header));
            alertDialog.setMessage(getString(R.string.remove_experience_dialog_text));

            // The neutral button serves as the refusal choice and only closes the dialog.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog),
                    (dialog, which) -> dialog.dismiss());

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog),
                    (dialog, which) -> {
                        // The position captured when the menu opened is used here, so it must
                        // still match the presenter's job order when the user confirms.
                        mEditProfileExperiencePresenter.removeExperience(index);
                        setResultOk();
                        dialog.dismiss();
                    });

            alertDialog.show();
        }
    }

    /**
     * Marks the host activity's result as RESULT_OK so the screen that started it learns the list
     * changed. It does nothing once the fragment is detached.
     */
    private void setResultOk() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void onActivityResult(
            int requestCode, int resultCode, Intent data
    ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and only request code 9083, used by add and edit,
        // triggers a reload and the OK result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 9083:
                    mEditProfileExperiencePresenter.loadProfile();
                    setResultOk();
                    break;
            }
        }
    }

    /**
     * Shows a short message in white text on a black background. It appears only when the host
     * activity has a view with id main_content.
     */
    public void showSnackBar(
            String message
    ) {
        final Activity activity = getActivity();
        if (activity != null) {
            View rootView = activity.findViewById(R.id.main_content);

            if (rootView != null) {
                // Create the Snackbar
                Snackbar snackbar = Snackbar.make(rootView.findViewById(R.id.main_content), message,
                        Snackbar.LENGTH_SHORT);
                // Get the Snackbar's layout view
                View sbView = snackbar.getView();

                sbView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));

                TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }

    }

}
