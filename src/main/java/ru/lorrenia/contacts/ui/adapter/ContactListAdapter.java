/*
 * Binds a paged list of profiles to a RecyclerView, where a null entry stands for a loading row
 * with a progress bar. A scroll listener asks the caller for the next page whenever no load is
 * pending and the item count differs from the server total. addContactPage then stores the new
 * total, clears the pending flag and appends the profiles. Binding builds the display name, the
 * job line and a cropped photo, and picks which friendship action views show. That choice depends
 * on the friendship status and on whether the current user is the request's sender. changeStatus
 * edits one profile's friendship in place and rebinds its row. Two mode flags hide some of those
 * views.
 */
package ru.lorrenia.contacts.ui.adapter;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.auth.manager.AuthManager;
import ru.lorrenia.profile.mvp.model.gson.FriendshipKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.UserIdKtl;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.adapter.listener.OnLoadMoreListener;
import ru.lorrenia.ui.widget.RoundedImageView;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.OnRecyclerScrollListenerHelper;
import ru.lorrenia.util.StringUtils;

public class ContactListAdapter extends ClickableAdapter<RecyclerView.ViewHolder, ProfileKtl> {

    /**
     * View types returned by getItemViewType. onCreateViewHolder inflates the contact row only for
     * VIEW_TYPE_ITEM and the loading layout for any other value.
     */
    final private int VIEW_TYPE_ITEM = 0;
    final private int VIEW_TYPE_LOADING = 2;

    /**
     * When true, binding never makes the in-contact or ban-from-me views visible, and every row's
     * divider is hidden.
     */
    private boolean mInContactType = false;
    private boolean mCreateChat = false;
    /**
     * Set when a page is requested and cleared by addContactPage, so repeated scroll callbacks
     * don't trigger overlapping loads.
     */
    private boolean mIsLoading;
    /**
     * Server total of profiles. Both the load guard and the last-row divider check compare against
     * it.
     */
    private int mTotalCount;

    /**
     * Only attaches the paging listener to the given RecyclerView; it does not set this adapter on
     * it.
     */
    public ContactListAdapter(RecyclerView recyclerView, final OnLoadMoreListener loadMoreListener) {
        recyclerView.addOnScrollListener(new OnRecyclerScrollListenerHelper() {
            @Override
            public void onDataLoadRequest() {
                // getItemCount also counts a loading placeholder if one was added. For example,
                // with 20 profiles loaded and a total of 45, 20 differs from 45 and a load starts.
                // With an empty list and a total of 0 nothing is requested.
                if (!mIsLoading && (getItemCount() != mTotalCount)) {
                    mIsLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact, parent, false);
                viewHolder = new ContactViewHolder(itemView);
                break;
            default:
                View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_loading, parent, false);
                viewHolder = new LoadingViewHolder(loadingView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null entry marks the loading placeholder added by addLoadingItem.
        if (isLoadingPosition(position)) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        } else {
            ProfileKtl profCont = getItemAtPosition(position);
            // Patronymic and last name are added only when the first name is present. First
            // "Anna", an empty patronymic and last "Ivanova" join to "Anna Ivanova". An empty
            // first name shows only the anonymous-user string.
            ArrayList<String> name = new ArrayList<>();
            if (profCont != null) {
                if (!TextUtils.isEmpty(profCont.getName().getFirst_name())) {
                    name.add(profCont.getName().getFirst_name());
                    if (!TextUtils.isEmpty(profCont.getName().getPatronymic_name())) {
                        name.add(profCont.getName().getPatronymic_name());
                    }
                    if (!TextUtils.isEmpty(profCont.getName().getLast_name())) {
                        name.add(profCont.getName().getLast_name());
                    }
                } else {
                    name.add(App.getAppResources().getString(R.string.anonymous_user));
                }
            }
            TextView profileName = ((ContactViewHolder) holder).name;
            profileName.setText(StringUtils.join(name, " "));
            TextView company = ((ContactViewHolder) holder).company;
            // The job line appears only when the first job has a company with a title. It reads as
            // position, an en dash, then the title.
            if (profCont == null || profCont.getJobs() == null || profCont.getJobs().isEmpty() || profCont.getJobs().get(0).getCompany() == null
                    || profCont.getJobs().get(0).getCompany().getTitle() == null) {
                company.setVisibility(View.GONE);
            } else {
                company.setVisibility(View.VISIBLE);
                company.setText(profCont.getJobs().get(0).getPosition() + " \u2013 " + profCont.getJobs().get(0).getCompany().getTitle());
            }
            RoundedImageView profilePhoto = ((ContactViewHolder) holder).photo;
            String photo = null;
            // Hidden profiles and profiles without a photo keep photo null. getCropPhotoUrl then
            // returns null, and Picasso shows the placeholder for a null path.
            if (profCont != null && !profCont.getHidden() && profCont.getPhoto() != null) {
                photo = profCont.getPhoto().getUrl();
            }
            Picasso.with(holder.itemView.getContext()).load(getCropPhotoUrl(photo))
                    .transform(new CropSquareTransformation())
                    .placeholder(R.drawable.ic_mask_small)
                    .error(R.drawable.ic_mask_small)
                    .into(profilePhoto);
            // Every row's photo gets the same transition name from resources.
            ViewCompat.setTransitionName(profilePhoto, App.getContext().getString(R.string.contact_details_transition));
            View addContact = ((ContactViewHolder) holder).addContact;
            View inContact = ((ContactViewHolder) holder).inContact;
            View menuAnswerContact = ((ContactViewHolder) holder).menuAnswerContact;
            View requestedMessage = ((ContactViewHolder) holder).requestedMessage;
            View banForMeMessage = ((ContactViewHolder) holder).banForMeMessage;
            View banFromMeMessage = ((ContactViewHolder) holder).banFromMeMessage;
            // A missing friendship or an empty status falls to the else branch, which shows only
            // the add button, like the default case.
            if (profCont != null && profCont.getFriendship() != null && !TextUtils.isEmpty(profCont.getFriendship().getStatus())) {
                switch (profCont.getFriendship().getStatus()) {
                    case "requested":
                        addContact.setVisibility(View.GONE);
                        inContact.setVisibility(View.GONE);
                        banForMeMessage.setVisibility(View.GONE);
                        banFromMeMessage.setVisibility(View.GONE);
                        // When the current user sent the request, the row shows the pending
                        // message. When the other user sent it, the row offers the answer menu
                        // instead.
                        if (profCont.getFriendship().getUser_from().getId().equals(AuthManager.getUser().getUserId())) {
                            menuAnswerContact.setVisibility(View.GONE);
                            requestedMessage.setVisibility(View.VISIBLE);
                        } else {
                            menuAnswerContact.setVisibility(View.VISIBLE);
                            requestedMessage.setVisibility(View.GONE);
                        }
                        break;
                    case "approved":
                        addContact.setVisibility(View.GONE);
                        // In contact mode inContact is left untouched rather than shown.
                        if (!mInContactType) {
                            inContact.setVisibility(View.VISIBLE);
                        }
                        menuAnswerContact.setVisibility(View.GONE);
                        requestedMessage.setVisibility(View.GONE);
                        banForMeMessage.setVisibility(View.GONE);
                        banFromMeMessage.setVisibility(View.GONE);
                        break;
                    case "rejected":
                        addContact.setVisibility(View.VISIBLE);
                        inContact.setVisibility(View.GONE);
                        menuAnswerContact.setVisibility(View.GONE);
                        requestedMessage.setVisibility(View.GONE);
                        banForMeMessage.setVisibility(View.GONE);
                        banFromMeMessage.setVisibility(View.GONE);
                        break;
                    case "banned":
                        // When the current user is the sender, the current user banned this
                        // person, so ban-from-me shows unless in contact mode. When the other user
                        // is the sender, ban-for-me shows.
                        if (profCont.getFriendship().getUser_from().getId().equals(AuthManager.getUser().getUserId())) {
                            banForMeMessage.setVisibility(View.GONE);
                            if (!mInContactType) {
                                banFromMeMessage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            banForMeMessage.setVisibility(View.VISIBLE);
                            banFromMeMessage.setVisibility(View.GONE);
                        }
                        addContact.setVisibility(View.GONE);
                        inContact.setVisibility(View.GONE);
                        menuAnswerContact.setVisibility(View.GONE);
                        requestedMessage.setVisibility(View.GONE);
                        break;
                    // Any unrecognised status is treated like having no friendship: only the add
                    // button is visible.
                    default:
                        addContact.setVisibility(View.VISIBLE);
                        inContact.setVisibility(View.GONE);
                        menuAnswerContact.setVisibility(View.GONE);
                        requestedMessage.setVisibility(View.GONE);
                        banForMeMessage.setVisibility(View.GONE);
                        banFromMeMessage.setVisibility(View.GONE);
                        break;
                }
            } else {
                addContact.setVisibility(View.VISIBLE);
                inContact.setVisibility(View.GONE);
                menuAnswerContact.setVisibility(View.GONE);
                requestedMessage.setVisibility(View.GONE);
                banForMeMessage.setVisibility(View.GONE);
                banFromMeMessage.setVisibility(View.GONE);
            }
            final View grayLine = ((ContactViewHolder) holder).grayLine;
            // The last row is detected by comparing against the server total, not the list size.
            // With a total of 45, only position 44 hides its divider.
            if (mInContactType || position == mTotalCount - 1) {
                grayLine.setVisibility(View.GONE);
            } else {
                grayLine.setVisibility(View.VISIBLE);
            }
            // This runs after the status switch, so in chat-creation mode the add button is hidden
            // whatever the status chose.
            if (mCreateChat) {
                addContact.setVisibility(View.GONE);
            }
        }
    }

    private String getCropPhotoUrl(final String photoURI) {
        // String.replace rewrites every "job" occurrence. For example "host/job/a.jpg" becomes
        // "host/crop/120/120/job/a.jpg". A null or empty input gives null.
        return !TextUtils.isEmpty(photoURI) ? photoURI.replace("job", "crop/120/120/job") : null;
    }

    /**
     * Linear search by profile id, stopping at the first match. status must be non-null, because
     * it is compared with equals. For "deleted", "requested" and "banned", user_from is set to the
     * current user, so binding treats the current user as sender. A profile without a friendship
     * gets a new one with the current user as sender.
     */
    public void changeStatus(final String id, final String status) {
        List<ProfileKtl> profiles = getList();
        boolean isSameProfile = false;
        int i = 0;
        while (!isSameProfile && i < profiles.size()) {
            if (profiles.get(i) != null && profiles.get(i).getId() != null && profiles.get(i).getId().equals(id)) {
                if (profiles.get(i).getFriendship() != null) {
                    profiles.get(i).getFriendship().setStatus(status);
                    if (status.equals("deleted") || status.equals("requested") || status.equals("banned")) {
                        profiles.get(i).getFriendship().getUser_from().setId(AuthManager.getUser().getUserId());
                    }
                } else {
                    profiles.get(i).setFriendship(new FriendshipKtl());
                    profiles.get(i).getFriendship().setStatus(status);
                    profiles.get(i).getFriendship().setUser_from(new UserIdKtl(AuthManager.getUser().getUserId()));
                }
                isSameProfile = true;
            }
            i++;
        }
        // i is one past the match after the loop: a match at index 3 leaves i at 4, so row 3 is
        // rebound. With no match, i equals the list size and the last row is notified; on an empty
        // list the index is -1.
        notifyItemChanged(i - 1);
    }

    /**
     * Caches the row's child views once, so binding does no findViewById lookups.
     */
    private static class ContactViewHolder extends RecyclerView.ViewHolder {
        private View grayLine;
        private TextView name;
        private TextView company;
        private RoundedImageView photo;
        private View addContact;
        private View inContact;
        private View menuAnswerContact;
        private View requestedMessage;
        private View banForMeMessage;
        private View banFromMeMessage;

        ContactViewHolder(View itemView) {
            super(itemView);
            grayLine = itemView.findViewById(R.id.gray_line);
            name = (TextView) itemView.findViewById(R.id.name);
            company = (TextView) itemView.findViewById(R.id.company);
            photo = (RoundedImageView) itemView.findViewById(R.id.photo);
            addContact = itemView.findViewById(R.id.add_contact);
            inContact = itemView.findViewById(R.id.in_contact_list);
            menuAnswerContact = itemView.findViewById(R.id.menu_answer_contact);
            requestedMessage = itemView.findViewById(R.id.requested_message);
            banForMeMessage = itemView.findViewById(R.id.ban_for_me_message);
            banFromMeMessage = itemView.findViewById(R.id.ban_from_me_message);
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoading);
        }
    }

    /**
     * Read during binding, so it only affects rows bound after the call.
     */
    public void setInContactType(boolean inContactType){
        mInContactType = inContactType;
    }

    /**
     * When true, binding always hides the add button.
     */
    public void setCreateChat(boolean createChat){
        mCreateChat = createChat;
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadingPosition(position) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    private boolean isLoadingPosition(int position) {
        return getItemAtPosition(position) == null;
    }

    /**
     * The total comes from the page metadata and replaces any earlier value. Clearing mIsLoading
     * before the refresh lets the next scroll request another page.
     */
    public void addContactPage(GsonProfileKtl gsonContacts) {
        mTotalCount = gsonContacts.getMetadata().getResultset().getCount();
        mIsLoading = false;
        addAll(gsonContacts.getProfiles());
        notifyDataSetChanged();
    }

    /**
     * The null entry makes getItemViewType return VIEW_TYPE_LOADING for that position.
     */
    public void addLoadingItem() {
        add(null);
    }

    /**
     * Overwrites the total used by the paging guard and the last-divider check.
     */
    public void setGlobalCount(final int globalCount) {
        mTotalCount = globalCount;
    }
}
