/*
 * Shows the user's resumes as one list, either active or archived depending on the boolean
 * fragment argument, and sends taps on a row to stats, recommended vacancies, chats, a popup
 * action menu, refresh, or the editor. ResumesPresenter loads, moves, updates and deletes resumes
 * and reports back through the ResumesView callbacks. ResumesInfoPresenter fetches the vacancy,
 * view and conversation counts that are pushed into the adapter. ResumeMVPManager's last edited
 * resume is shared state: it is set before opening the editor or preview and after a move, and the
 * move receiver reads it. A local broadcast after each move lets the list whose kind matches the
 * resume's new state insert it at the top.
 */
package ru.lorrenia.resume.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.chats.ui.activity.ChatsActivity;
import ru.lorrenia.conversation.mvp.model.gson.GsonConversations;
import ru.lorrenia.io.model.QueryParameter;
import ru.lorrenia.resume.manager.ResumeMVPManager;
import ru.lorrenia.resume.mvp.model.ResumeV2;
import ru.lorrenia.resume.mvp.model.gson.GsonResumesV2;
import ru.lorrenia.resume.mvp.presenter.ResumesInfoPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumesPresenter;
import ru.lorrenia.resume.mvp.view.ResumesInfoView;
import ru.lorrenia.resume.mvp.view.ResumesView;
import ru.lorrenia.resume.ui.activity.ResumePreviewActivity;
import ru.lorrenia.resume.ui.activity.ResumeStatListActivity;
import ru.lorrenia.resume.ui.activity.edit.EditMVPActivity;
import ru.lorrenia.resume.ui.adapter.ResumesMVPAdapter;
import ru.lorrenia.ui.activity.vacancy.EmptyVacanciesActivity;
import ru.lorrenia.ui.activity.vacancy.VacanciesRecyclerActivity;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;
import ru.lorrenia.util.LinkHelper;

public class ResumesMVPFragment extends RecyclerMvpFragment<ResumesMVPAdapter> implements ResumesView, ResumesInfoView,
        SwipeRefreshLayout.OnRefreshListener, ClickableAdapter.OnItemElementClickListener<ResumeV2> {

    /**
     * Argument key read by isActive(); without arguments the fragment acts as the archive list.
     */
    private static final String IS_ACTIVE_KEY = "ru.lorrenia.resume.ui.fragment.active.key";
    /**
     * Request code for editResume; onActivityResult reacts only to this code returning RESULT_OK.
     */
    public static final int REQUEST_EDIT_RESUME = 4005;
    /**
     * This one action is both sent and listened for, so the sending fragment also receives its own
     * broadcast and relies on the state check in mMoveResumeReceiver to ignore it.
     */
    private static final String MOVE_RESUME_BROADCAST = "ru.lorrenia.resume.ui.fragment.broadcast.resume.move";
    /**
     * State codes compared with resume.getState() in the switches; a state without a constant here
     * matches no case.
     */
    private static final int ARCHIVE = 0;
    private static final int ACTIVE = 1;
    private static final int REJECTED = 2;
    private static final int MODERATION = 4;

    @BindView(R.id.empty_resume)
    View mEmptyResume;

    @BindView(R.id.content)
    View mContent;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.empty_list_text)
    TextView mEmptyListMessage;

    @InjectPresenter
    ResumesPresenter mResumesPresenter;

    @InjectPresenter
    ResumesInfoPresenter mResumesInfoPresenter;

    /**
     * The flag is stored in the arguments instead of a field because fragment arguments are
     * restored when the system recreates the fragment.
     */
    public static Fragment newInstance(boolean isActive) {
        Fragment fragment = new ResumesMVPFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ACTIVE_KEY, isActive);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasSavedAdapter(true);
        // Registered in onCreate and unregistered in onDestroy, so both receivers stay registered
        // for the fragment's whole lifetime, including while its view is destroyed. Senders must
        // use this exact action string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mResumeMainReceiver,
                new IntentFilter("ru.lorrenia.resume.ui.fragment.resume.main.broadcast"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMoveResumeReceiver,
                new IntentFilter(MOVE_RESUME_BROADCAST));
    }

    /**
     * Picks the placeholder text by list kind; it needs the bound TextView, so it can only run
     * after ButterKnife.bind.
     */
    private void initEmptyListMessage() {
        if (isActive()) {
            mEmptyListMessage.setText(getString(R.string.empty_public_list_resumes));
        } else {
            mEmptyListMessage.setText(getString(R.string.empty_archive_list_resumes));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_list_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, which fills mEmptyListMessage.
        initEmptyListMessage();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.gold);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        ResumesMVPAdapter adapter;
        // Reusing the saved adapter keeps the rows already loaded; only a fresh adapter learns the
        // list kind through its constructor.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new ResumesMVPAdapter(isActive());
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();
        // Every id registered here has a case in onItemElementClick; a new clickable element needs
        // both.
        adapter.addOnItemElementClickListener(R.id.views_button, this);
        adapter.addOnItemElementClickListener(R.id.vacancies_button, this);
        adapter.addOnItemElementClickListener(R.id.conversations_button, this);
        adapter.addOnItemElementClickListener(R.id.menu, this);
        adapter.addOnItemElementClickListener(R.id.refresh, this);
        adapter.addOnItemElementClickListener(R.id.item_resume, this);
        listView.setAdapter(adapter);
        // Runs on every view creation, even when a saved adapter was reused, so the rows are
        // always reloaded from the presenter.
        mResumesPresenter.loadResumes(isActive());
    }

    @Override
    public void setResumes(List<ResumeV2> resumes) {
        // Undoes showEmptyResumes, which hides the list and shows the placeholder.
        mEmptyResume.setVisibility(View.GONE);
        getAdapter().setResumes(resumes);
        showContent();
    }

    @Override
    public void setVacanciesCount(List<ResumeV2> resumes) {
        getAdapter().setVacancyCount(resumes);
    }

    @Override
    public void setConversationsCount(List<GsonConversations.ConversationItem> gsonConversations) {
        getAdapter().setConversationsCount(gsonConversations);
    }

    @Override
    public void addResume(ResumeV2 resume) {
        // Resumes are matched by the id of their Gson payload. If one matches, only its payload is
        // replaced and that row redrawn; for example, id 7 found at position 2 triggers
        // notifyItemChanged(2). The cast expects the adapter's list to be an ArrayList.
        ArrayList<ResumeV2> resumes = (ArrayList<ResumeV2>) getAdapter().getList();
        int size = resumes.size();
        for (int i = 0; i < size; i++) {
            if (resumes.get(i).getGsonResume().id == resume.getGsonResume().id) {
                resumes.get(i).setGsonResume(resume.getGsonResume());
                getAdapter().notifyItemChanged(i);
                // The manager's pending resume is cleared once it has been applied, in both the
                // replace and the insert branch.
                ResumeMVPManager.getInstance().clearResume();
                return;
            }
        }
        // Only the active list inserts an unknown resume; the archive list ignores it and leaves
        // the manager's resume in place.
        if (isActive()) {
            getAdapter().addAtIndex(resume, 0);
            // The whole list is rebound because inserting at index 0 shifts every position.
            getAdapter().notifyDataSetChanged();
            ResumeMVPManager.getInstance().clearResume();
            mEmptyResume.setVisibility(View.GONE);
            showContent();
            // Vacancy and view counts are fetched again for the whole list, new row included.
            // Replies only for the new row: the adapter adds them to the counts rows already hold.
            mResumesInfoPresenter.clearData();
            loadConversations(new ArrayList<>(Collections.singletonList(resume)));
            loadVacancies(resumes);
            loadViews(resumes);
        }
    }

    @Override
    public void showProgress() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(String error) {
        // The error text passed in is ignored; a fixed message asking the user to check the
        // connection is shown instead.
        showSnackBar("Проверьте соединение");
    }

    @Override
    public void showErrorSave(String message) {
        showSnackBar(message);
    }

    @Override
    public void showEmptyResumes() {
        mContent.setVisibility(View.GONE);
        mEmptyResume.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSnackBar(String message) {
        // The snackbar is anchored to the activity's main_content view; if the layout has none,
        // nothing is shown.
        View view = getActivity().findViewById(R.id.main_content);
        if (view != null) {
            Snackbar snackbar = Snackbar
                    .make(view, message, Snackbar.LENGTH_SHORT);

            View sbView = snackbar.getView();
            // Restyled to white text on a black background.
            sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));

            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * The resume's state here is still its state before the move. Archived and rejected resumes
     * become active; active ones and those under moderation are archived. For any other state,
     * only the broadcast and the empty check run.
     */
    @Override
    public void onMoveResumeSuccess(ResumeV2 resume) {
        // The switch uses the state from before the move. addResume...Local then changes it in
        // place on the same object, which the other list will insert.
        switch (resume.getState()) {
            case ARCHIVE:
                showSnackBar(getString(R.string.resume_published));
                // The row is removed before its state changes, so this list never shows the resume
                // with its new state.
                removeResumeFromAdapter(resume);
                addResumeToActiveLocal(resume);
                break;
            case ACTIVE:
            case MODERATION:
                showSnackBar(getString(R.string.resume_archived));
                removeResumeFromAdapter(resume);
                addResumeToArchiveLocal(resume);
                break;
            case REJECTED:
                showSnackBar(getString(R.string.resume_published));
                removeResumeFromAdapter(resume);
                addResumeToActiveLocal(resume);
                break;
        }
        // Sent after the local update, so receivers read the new state from the manager. Example:
        // in the active list an ACTIVE resume becomes ARCHIVE; here isActive() with ARCHIVE
        // inserts nothing, while the archive list's receiver sees !isActive() with ARCHIVE and
        // puts it at the top.
        sendMoveResumeBroadcast();
        // Checked after the removal: moving the last row away shows the placeholder.
        if (getAdapter().getItemCount() == 0) {
            mContent.setVisibility(View.GONE);
            mEmptyResume.setVisibility(View.VISIBLE);
        }
    }

    private void sendMoveResumeBroadcast() {
        Intent intent = new Intent(MOVE_RESUME_BROADCAST);
        App.sendLocalBroadcast(intent);
    }

    private void addResumeToActiveLocal(ResumeV2 resume) {
        // Updates the modification date and state on the object itself, then hands it to the
        // manager for the receiving list.
        resume.setCurrentModDate();
        resume.setState(ACTIVE);
        ResumeMVPManager.getInstance().setLastEditedResume(resume);
    }

    private void addResumeToArchiveLocal(ResumeV2 resume) {
        resume.setCurrentModDate();
        resume.setState(ARCHIVE);
        ResumeMVPManager.getInstance().setLastEditedResume(resume);
    }

    @Override
    public void loadConversations(ArrayList<ResumeV2> resumes) {
        // These three view methods only forward to ResumesInfoPresenter; the results come back
        // through setConversationsCount, setVacanciesCount and setViewsCount.
        mResumesInfoPresenter.loadConversations(resumes);
    }

    @Override
    public void loadVacancies(ArrayList<ResumeV2> resumes) {
        mResumesInfoPresenter.loadVacancies(resumes);
    }

    @Override
    public void loadViews(ArrayList<ResumeV2> resumes) {
        mResumesInfoPresenter.loadViews(resumes);
    }

    /**
     * The count loads show no progress or error indicator: the callbacks from here through
     * showViewsError do nothing.
     */
    @Override
    public void showConversationsProgress() {

    }

    @Override
    public void hideConversationsProgress() {

    }

    @Override
    public void showConversationsError(String error) {

    }

    @Override
    public void showVacanciesProgress() {

    }

    @Override
    public void showVacanciesError(String error) {

    }

    @Override
    public void hideVacanciesProgress() {

    }

    @Override
    public void showViewsProgress() {

    }

    @Override
    public void hideViewsProgress() {

    }

    @Override
    public void showViewsError(String error) {

    }

    @Override
    public void setViewsCount(List<ResumeV2> resumesWithViewsCount) {
        getAdapter().setViewsCount(resumesWithViewsCount);
    }

    @Override
    public void onRefresh() {
        // The spinner is shown directly because the pull gesture triggered the refresh;
        // hideProgress turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        mResumesPresenter.loadResumes(isActive());
        // Cached count data is dropped so that the counts are fetched again for the reloaded rows.
        mResumesInfoPresenter.clearData();
    }

    @Override
    public void clearAdapter() {
        getAdapter().clear();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onUpdateResumeSuccess(GsonResumesV2.Resume resume) {
        // The adapter finds the row for the updated payload; a snackbar confirms the update.
        getAdapter().updateResume(resume);
        showSnackBar(getString(R.string.saccessfull_update_resume));

    }

    @Override
    public void removeResumeFromAdapter(ResumeV2 item) {
        getAdapter().removeItem(item);
    }

    private void openVacanciesActivity(ResumeV2 resume) {
        // With no recommended vacancies, an empty-state screen opens with no query. Otherwise the
        // search gets the resume header as q and its city's geo id as geo_id; for example, header
        // "Driver" and geo id 54 give q=Driver and geo_id=54.
        if (resume.getVacancyCount() == 0) {
            Intent intent = new Intent(getContext(), EmptyVacanciesActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), VacanciesRecyclerActivity.class);

            ArrayList<QueryParameter> params = new ArrayList<>();
            QueryParameter qParam = QueryParameter.newInstance("q", resume.getHeader());
            QueryParameter geoParam = QueryParameter.newInstance("geo_id", String.valueOf(resume.getCityFullInfo().geo.id));
            params.add(qParam);
            params.add(geoParam);

            intent.putParcelableArrayListExtra("ru.lorrenia.vacancies.search.query", params);
            // Marks the vacancy search as opened from a resume.
            intent.putExtra("ru.lorrenia.vacancies.resume", true);
            startActivity(intent);
        }
    }

    private void openViewsActivity(ResumeV2 resume) {
        Intent intentStat = new Intent(getContext(), ResumeStatListActivity.class);
        // The stats screen receives a URL built from the resume identifier; it is started through
        // the context, so no result comes back to this fragment.
        intentStat.putExtra("ru.ngs.job.extra.list.url", LinkHelper.getUrlResumeViewsStat(String.valueOf(resume.getIdentifier())));
        getContext().startActivity(intentStat);
    }

    private void openConversationsActivity(ResumeV2 resume) {
        Intent intent = new Intent(getContext(), ChatsActivity.class);
        // The chats screen is limited to conversations for this resume's identifier.
        intent.putExtra("ru.lorrenia.chats.ui.fragment.resume.id", resume.getIdentifier());
        startActivity(intent);
    }

    @Override
    public void onItemElementClick(View view, ResumeV2 item, int position) {
        // Most analytics events send the Gson payload id, but the refresh event sends
        // getIdentifier().
        switch (view.getId()) {
            case R.id.views_button:
                App.sendEventAnalytics("clickListOfViews", String.valueOf(item.getGsonResume().id));
                openViewsActivity(item);
                break;
            case R.id.vacancies_button:
                App.sendEventAnalytics("clickListOfRecommended", String.valueOf(item.getGsonResume().id));
                openVacanciesActivity(item);
                break;
            case R.id.conversations_button:
                App.sendEventAnalytics("clickListOfReplies", String.valueOf(item.getGsonResume().id));
                openConversationsActivity(item);
                break;
            case R.id.menu:
                // The clicked view has the menu id itself, so findViewById returns that same view
                // and the popup is anchored to the tapped button.
                showMenu(view.findViewById(R.id.menu), item);
                break;
            case R.id.refresh:
                App.sendEventAnalytics("clickResumeUpdate", String.valueOf(item.getIdentifier()));
                updateResume(item);
                break;
            case R.id.item_resume:
                editResume(item);
                break;

        }
    }

    private void updateResume(ResumeV2 item) {
        mResumesPresenter.updateResume(item);
    }

    private boolean isActive() {
        Bundle bundle = getArguments();
        // Missing arguments count as not active, so the fragment then behaves as the archive list.
        return bundle != null && bundle.getBoolean(IS_ACTIVE_KEY);
    }

    //create a menu
    private void showMenu(View v, final ResumeV2 resume) {
        // Items are made visible only by their position in the menu resource, so reordering that
        // resource changes which actions each state offers. ACTIVE and MODERATION share the items
        // 3, 4 and 5; ARCHIVE gets 1, 2, 4 and 5; REJECTED gets 1, 2 and 5.
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        popupMenu.inflate(R.menu.status_resume_item_menu);
        switch (resume.getState()) {
            //Действия для архивного резюме
            case ARCHIVE:
                popupMenu.getMenu().getItem(1).setVisible(true);
                popupMenu.getMenu().getItem(2).setVisible(true);
                popupMenu.getMenu().getItem(4).setVisible(true);
                popupMenu.getMenu().getItem(5).setVisible(true);
                break;
            //Действия для публичного резюме
            case ACTIVE:
                popupMenu.getMenu().getItem(3).setVisible(true);
                popupMenu.getMenu().getItem(4).setVisible(true);
                popupMenu.getMenu().getItem(5).setVisible(true);
                break;
            //Действия для отклоненного резюме
            case REJECTED:
                popupMenu.getMenu().getItem(1).setVisible(true);
                popupMenu.getMenu().getItem(2).setVisible(true);
                popupMenu.getMenu().getItem(5).setVisible(true);
                break;
            //Действия для резюме на модерации
            case MODERATION:
                popupMenu.getMenu().getItem(3).setVisible(true);
                popupMenu.getMenu().getItem(4).setVisible(true);
                popupMenu.getMenu().getItem(5).setVisible(true);
                break;
        }
        //После проверки статуса резюме активируем общее нижнее меню
        popupMenu.getMenu().getItem(0).setVisible(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // True tells PopupMenu the click was handled; ids without a case return false.
                boolean result = true;
                switch (item.getItemId()) {
                    case R.id.edit_resume:
                        editResume(resume);
                        break;
                    case R.id.set_as_archive_resume:
                        App.sendEventAnalytics("eventResumeArchived", String.valueOf(resume.getGsonResume().id));
                        // The literal 0 equals ARCHIVE; the result arrives in onMoveResumeSuccess.
                        mResumesPresenter.moveResumeTo(0, resume);
                        break;
                    case R.id.publish_resume:
                        App.sendEventAnalytics("eventResumePublished", String.valueOf(resume.getGsonResume().id));
                        // The literal 1 equals ACTIVE.
                        mResumesPresenter.moveResumeTo(1, resume);
                        break;
                    case R.id.remove_resume:
                        App.sendEventAnalytics("eventResumeDeleted", String.valueOf(resume.getGsonResume().id));
                        mResumesPresenter.deleteResume(resume);
                        break;

                    case R.id.download_as_pdf:
                        App.sendEventAnalytics("clickResumeDownloadPDF", String.valueOf(resume.getGsonResume().id));
                        mResumesPresenter.loadPdf(resume);
                        break;

                    case R.id.resume_review:
                        App.sendEventAnalytics("clickViewSelfResume", String.valueOf(resume.getGsonResume().id));
                        showPreview(resume);
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });

        // Dismissing the menu does nothing.
        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        popupMenu.show();
    }

    private void editResume(ResumeV2 resume) {
        App.sendEventAnalytics("eventEditSelfResume", String.valueOf(resume.getGsonResume().id));
        Intent intent = new Intent(getActivity(), EditMVPActivity.class);
        // The manager carries the resume to the editor, so it must be set before the activity
        // starts; a RESULT_OK return calls updateEditedResume.
        ResumeMVPManager.getInstance().setLastEditedResume(resume);
        startActivityForResult(intent, REQUEST_EDIT_RESUME);
    }

    private void showPreview(ResumeV2 resume) {
        Intent intentView = new Intent(getActivity(), ResumePreviewActivity.class);
        // Preview reads the resume from the manager in the same way, but no result is expected.
        ResumeMVPManager.getInstance().setLastEditedResume(resume);
        startActivity(intentView);
    }

    private final BroadcastReceiver mResumeMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the active list reacts: it asks the presenter to apply the edited resume and
            // confirms creation. Archive lists ignore this broadcast.
            if (isActive()) {
                mResumesPresenter.updateEditedResume();
                showSnackBar(getString(R.string.resume_create_success));
            }
        }
    };

    private final BroadcastReceiver mMoveResumeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null resume from the manager means there is nothing to insert.
            ResumeV2 resume = ResumeMVPManager.getInstance().getLastEditedResume();
            if (resume != null) {

                // Inserts only when the resume's new state matches this list's kind. Since the
                // sender has already changed the state, this excludes the list the resume was just
                // removed from.
                if ((isActive() && resume.getState() == ACTIVE) || (!isActive() && resume.getState() == ARCHIVE)) {
                    getAdapter().addAtIndex(resume, 0);
                    getAdapter().notifyDataSetChanged();
                    mEmptyResume.setVisibility(View.GONE);
                    showContent();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registrations made in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mResumeMainReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMoveResumeReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed edits leave the list unchanged; only RESULT_OK for the edit request
        // reloads the edited resume.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_EDIT_RESUME:
                    mResumesPresenter.updateEditedResume();
                    break;
            }
        }
    }

}
