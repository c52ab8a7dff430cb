/*
 * Lists the profile's education entries and lets the user add, edit or remove them. A presenter
 * loads the profile and calls back through the view methods here: setEducations fills the adapter
 * and shows the content, and the progress and error methods toggle a spinner or a snackbar. Adding
 * and editing both start AddEducationActivity under one request code, with an education index
 * extra. Removing is confirmed in a dialog and then sent to the presenter. A successful change
 * reloads the profile and sets RESULT_OK on the host activity, so the screen that opened it can
 * see that something changed.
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
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.EducationKtl;
import ru.lorrenia.profile.mvp.presenters.EditProfileEducationPresenter;
import ru.lorrenia.profile.mvp.views.ShowProfileEducationsView;
import ru.lorrenia.profile.ui.activity.AddEducationActivity;
import ru.lorrenia.profile.ui.adapter.EducationsAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class EditProfileEducationsFragment
    extends RecyclerMvpFragment<EducationsAdapter>
    implements ClickableAdapter.OnItemElementClickListener<EducationKtl>,
               ShowProfileEducationsView {

    /**
     * One request code serves both the add button and the edit menu item, so their results are
     * handled alike.
     */
    private static final int REQUEST_ADD_EDUCATION = 9054;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress)
    View               mProgress;

    @BindView(R.id.add_fab)
    FloatingActionButton mAddEducationButton;

    @InjectPresenter
    EditProfileEducationPresenter mEditProfileEducationPresenter;

    public static Fragment newInstance() {
        return new EditProfileEducationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Paired with isLoadSavedListAdapter in onViewCreated, which then reuses the adapter kept
        // by the base fragment instead of creating another.
        setHasSavedAdapter(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_education_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The bound views such as mSwipeRefreshLayout and mProgress are null until this call, so
        // it must precede any use of them.
        ButterKnife.bind(this, v);
        setActionBarTitle(R.string.edit_educations_title);

        // Pull-to-refresh is disabled, so the list changes only when the presenter reloads.
        mSwipeRefreshLayout.setEnabled(false);

        mEditProfileEducationPresenter.loadProfile();

        EducationsAdapter adapter;
        // Either reuse the kept adapter, or build a new one and register it with setAdapter, so
        // that getAdapter in setEducations returns the same instance.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new EducationsAdapter();
            setAdapter(adapter);
        }

        RecyclerView listView = getRecyclerView();
        // Taps on the R.id.menu element of each row go to onItemElementClick.
        adapter.addOnItemElementClickListener(R.id.menu, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initAddEducationFab() {
        mAddEducationButton.setVisibility(View.VISIBLE);
        mAddEducationButton.setOnClickListener(view -> {
            List<EducationKtl> educations = ProfileManagerKtl.INSTANCE
                                                             .getSnapshot()
                                                             .getEducations();
            // The snapshot's education list may be null, which counts as empty, so the index sent
            // is then 0.
            int educationsSize = 0;
            if (educations != null) educationsSize = educations.size();

            Intent intent = new Intent(getContext(), AddEducationActivity.class);
            // The index is the current count, one past the last position. For example, with 2
            // entries the positions are 0 and 1 and 2 is sent, while editing sends an existing
            // position under this same key.
            intent.putExtra("ru.lorrenia.profile.ui.fragment.education.index.key", educationsSize);
            startActivityForResult(intent, REQUEST_ADD_EDUCATION);
        });
    }

    @Override
    public void setEducations(List<EducationKtl> educations) {
        // The adapter's data is replaced with the presenter's list, and the list is then shown.
        getAdapter().setEducations(educations);
        showContent();
    }

    @Override
    public void onItemElementClick(View view, EducationKtl item, int position) {
        // Only the menu element reacts, and clicks on other ids do nothing.
        switch (view.getId()) {
            case R.id.menu:
                // Calling findViewById on a view whose own id matches returns that view, so the
                // popup is anchored to the tapped menu element.
                showMenu(view.findViewById(R.id.menu), position);
                break;
        }
    }

    private void showMenu(View anchor, final int index) {
        Activity activity = getActivity();
        // Nothing is shown while the fragment is detached from its activity.
        if (activity == null) return;

        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.inflate(R.menu.profile_item_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.edit:
                    Intent intent = new Intent(activity, AddEducationActivity.class);
                    // Editing passes the row's position, whereas the add button passes the list
                    // size.
                    intent.putExtra("ru.lorrenia.profile.ui.fragment.education.index.key", index);
                    startActivityForResult(intent, REQUEST_ADD_EDUCATION);
                    return true;
                case R.id.remove:
                    showRemoveDialog(index);
                    return true;
            }
            // Menu items other than edit and remove are not consumed.
            return false;
        });
        popupMenu.setOnDismissListener(menu -> {
        });
        popupMenu.show();
    }

    private void showRemoveDialog(final int index) {
        Activity activity = getActivity();
        if (activity == null) return;

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(getString(R.string.remove_education_dialog_header));
        alertDialog.setMessage(getString(R.string.remove_education_dialog_text));
        // The neutral button just closes the dialog, and nothing is removed.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog), (d, which) -> {
            d.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog), (d, which) -> {
            // The entry is removed by position, and the host result is set to OK before the dialog
            // is dismissed.
            mEditProfileEducationPresenter.removeEducation(index);
            setResultOk();
            d.dismiss();
        });

        alertDialog.show();
    }

    @Override
    public void showSuccessChangedProfile() {
        // After the presenter reports a change, such as a removal, the profile is loaded again so
        // the list reflects it.
        mEditProfileEducationPresenter.loadProfile();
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
    public void showError(String error) {
        // TextUtils.isEmpty covers both null and "", so a blank message never produces a snackbar.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    public void showSnackBar(String message) {
        View view;
        Activity activity = getActivity();
        if (activity == null) return;

        view = activity.findViewById(R.id.main_content);
        // When the activity has no main_content view there is nothing to attach the snackbar to,
        // so no message is shown.
        if (view == null) return;

        // Calling findViewById on view with its own id returns view itself, so the snackbar
        // attaches to main_content.
        Snackbar bar = Snackbar.make(view.findViewById(R.id.main_content), message,
                                     Snackbar.LENGTH_SHORT);
        View snackbarView = bar.getView();
        // The black background and white text replace the default snackbar colours.
        int colorId = ContextCompat.getColor(activity, R.color.black);
        snackbarView.setBackgroundColor(colorId);
        TextView tv = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        bar.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled editor, are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_ADD_EDUCATION:
                // A saved add or edit reloads the list and also marks this screen's own result as
                // OK.
                mEditProfileEducationPresenter.loadProfile();
                setResultOk();
                break;
        }
    }

    private void setResultOk() {
        Activity activity = getActivity();
        if (activity == null) return;

        // Lets the activity that opened this screen receive RESULT_OK once it finishes, and is
        // skipped while the fragment is detached.
        activity.setResult(Activity.RESULT_OK);
    }
}
