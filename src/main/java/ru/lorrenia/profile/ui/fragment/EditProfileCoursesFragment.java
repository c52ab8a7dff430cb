/*
 * Shows the profile's courses in a list and lets the user add, edit or remove them. A presenter
 * loads the profile and calls back through the view methods here: setCourses fills the adapter and
 * shows the content, while the progress and error methods toggle a spinner or a snackbar. Adding
 * and editing both open AddCourseActivity under one request code, with a course index extra.
 * Removing asks for confirmation and then calls the presenter. A successful change reloads the
 * profile and sets RESULT_OK on the host activity, so the screen that opened it can see that
 * something changed.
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
import ru.lorrenia.profile.mvp.model.gson.CourseKtl;
import ru.lorrenia.profile.mvp.presenters.EditProfileCoursePresenter;
import ru.lorrenia.profile.mvp.views.ShowProfileCoursesView;
import ru.lorrenia.profile.ui.activity.AddCourseActivity;
import ru.lorrenia.profile.ui.adapter.CoursesAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class EditProfileCoursesFragment
    extends RecyclerMvpFragment<CoursesAdapter>
    implements ClickableAdapter.OnItemElementClickListener<CourseKtl>,
               ShowProfileCoursesView {
    /**
     * One request code covers both adding and editing, so onActivityResult treats the two the same
     * way.
     */
    private static final int REQUEST_ADD_COURSE = 9053;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress)
    View               mProgress;

    @BindView(R.id.add_fab)
    FloatingActionButton mAddCourseButton;

    @InjectPresenter
    EditProfileCoursePresenter mEditProfileCoursePresenter;

    public static Fragment newInstance() {
        return new EditProfileCoursesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Paired with the isLoadSavedListAdapter check in onViewCreated, which then reuses the
        // adapter held by the base fragment instead of building a new one.
        setHasSavedAdapter(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding has to come first, because the fields used below, such as mSwipeRefreshLayout,
        // stay null until ButterKnife fills them from this view.
        ButterKnife.bind(this, v);
        setActionBarTitle(R.string.edit_courses_title);

        // Pull-to-refresh is switched off, so the list changes only when the presenter reloads.
        mSwipeRefreshLayout.setEnabled(false);

        mEditProfileCoursePresenter.loadProfile();

        CoursesAdapter adapter;
        // Either reuse the kept adapter, or create one and store it with setAdapter, so that later
        // getAdapter calls such as the one in setCourses reach this same instance.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new CoursesAdapter();
            setAdapter(adapter);
        }

        RecyclerView listView = getRecyclerView();
        // Clicks on the R.id.menu element of a row are sent to onItemElementClick.
        adapter.addOnItemElementClickListener(R.id.menu, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void initAddCourseFab() {
        mAddCourseButton.setVisibility(View.VISIBLE);
        mAddCourseButton.setOnClickListener(view -> {
            List<CourseKtl> courses = ProfileManagerKtl.INSTANCE
                                                       .getSnapshot()
                                                       .getCourses();
            Intent intent = new Intent(getContext(), AddCourseActivity.class);
            // The index sent is the current course count, one past the last position. For example,
            // with 3 courses the positions 0 to 2 exist and 3 is sent, while editing sends an
            // existing position under the same key.
            intent.putExtra("ru.lorrenia.profile.ui.fragment.course.index.key", courses.size());
            startActivityForResult(intent, REQUEST_ADD_COURSE);
        });
    }

    @Override
    public void setCourses(List<CourseKtl> courses) {
        // The presenter's list replaces the adapter's data, and the list then becomes visible.
        getAdapter().setCourses(courses);
        showContent();
    }

    @Override
    public void onItemElementClick(View view, CourseKtl item, int position) {
        // Only the menu element is handled, and any other id does nothing.
        switch (view.getId()) {
            case R.id.menu:
                // Calling findViewById on the clicked view returns that view itself when its id
                // matches, so the popup anchors to the menu element.
                showMenu(view.findViewById(R.id.menu), position);
                break;
        }
    }

    @Override
    public void showSuccessChangedProfile() {
        // After the presenter reports a change, such as a removal, the profile is loaded again so
        // the list reflects it.
        mEditProfileCoursePresenter.loadProfile();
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
        // TextUtils.isEmpty is true for both null and "", so an empty message never shows a
        // snackbar.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    private void showMenu(View anchor, final int index) {
        Activity activity = getActivity();
        // No popup is shown while the fragment is detached from its activity.
        if (activity == null) return;

        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.inflate(R.menu.profile_item_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.edit:
                    Intent intent = new Intent(activity, AddCourseActivity.class);
                    // Editing passes the row position, unlike the add button, which passes the
                    // list size.
                    intent.putExtra("ru.lorrenia.profile.ui.fragment.course.index.key", index);
                    startActivityForResult(intent, REQUEST_ADD_COURSE);
                    return true;
                case R.id.remove:
                    showRemoveDialog(index);
                    return true;
            }
            // Any other menu item is left unconsumed.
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
        alertDialog.setTitle(getString(R.string.remove_course_dialog_header));
        alertDialog.setMessage(getString(R.string.remove_course_dialog_text));
        // The neutral button only closes the dialog, and nothing is removed.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.no_dialog), (d, which) -> {
            d.dismiss();
        });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok_dialog), (d, which) -> {
            // The course is removed by its list position, and the host result is marked OK before
            // the dialog closes.
            mEditProfileCoursePresenter.removeCourse(index);
            setResultOk();
            d.dismiss();
        });

        alertDialog.show();
    }

    private void setResultOk() {
        Activity activity = getActivity();
        if (activity == null) return;

        // Lets the activity that opened this screen receive RESULT_OK once it finishes, and does
        // nothing while the fragment is detached.
        activity.setResult(Activity.RESULT_OK);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the editor are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case REQUEST_ADD_COURSE:
                // A saved add or edit reloads the list and passes the OK result up to the host
                // activity.
                mEditProfileCoursePresenter.loadProfile();
                setResultOk();
                break;
        }
    }

    public void showSnackBar(String message) {
        View view;
        Activity activity = getActivity();
        if (activity == null) return;

        view = activity.findViewById(R.id.main_content);
        // Without a main_content view in the activity there is nothing to attach the snackbar to,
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

}
