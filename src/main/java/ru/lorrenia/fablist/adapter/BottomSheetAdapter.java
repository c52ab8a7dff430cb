/*
 * Renders contact rows for a list of VacancyDataItem entries, choosing per row which views show
 * from the item's type code. getView reuses recycled rows through a ViewHolder stored in the row
 * tag, then sets text, icon and visibility for the type; isEnabled makes name rows non-clickable.
 * Types 1 to 4 show an icon and title, type 0 shows only a name heading.
 */
package ru.lorrenia.fablist.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.VacancyDataItem;

public class BottomSheetAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<VacancyDataItem> mBottomSheets;
    private LayoutInflater mLayoutInflater = null;

    /**
     * With a null context nothing is stored, leaving the list and inflater null, so getCount
     * reports zero rows.
     */
    public BottomSheetAdapter(Context context, ArrayList<VacancyDataItem> bottomSheets) {
        if (context != null) {
            mContext = context;
            mBottomSheets = bottomSheets;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mBottomSheets != null ? mBottomSheets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBottomSheets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ViewHolder in its tag; only a fresh row is inflated
        // and given a new one, which avoids repeated findViewById calls.
        View viewRow = convertView;
        ViewHolder viewHolder;
        if (viewRow == null) {
            // The parent is passed for layout parameters only; attachToRoot is false because the
            // list adds the row itself.
            viewRow = mLayoutInflater.inflate(R.layout.row_item_bottom_sheet, parent, false);
            viewHolder = new ViewHolder(viewRow);
            viewRow.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewRow.getTag();
        }
        VacancyDataItem bottomSheet = (VacancyDataItem) getItem(position);
        // Every case sets the visibility of each toggled view explicitly, because a reused row
        // keeps the previous item's state; for example a phone row with a comment reused for an
        // e-mail row would otherwise still show that comment.
        switch (bottomSheet.getType()) {
            case 0: // name
                viewHolder.mNameTitle.setText(bottomSheet.getTitle());
                viewHolder.mNameTitle.setVisibility(View.VISIBLE);
                viewHolder.mMenuIcon.setVisibility(View.GONE);
                viewHolder.mMenuTitle.setVisibility(View.GONE);
                viewHolder.mComment.setVisibility(View.GONE);
                // Each row type gets a distinct content description string.
                viewHolder.mItem.setContentDescription("contact_item_name");
                break;
            case 1: // phone
                viewHolder.mMenuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_phone));
                viewHolder.mMenuTitle.setText(bottomSheet.getTitle());
                viewHolder.mNameTitle.setVisibility(View.GONE);
                viewHolder.mMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.mMenuTitle.setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats null and an empty string alike, so the comment line
                // appears only when there is text.
                if (!TextUtils.isEmpty(bottomSheet.getComment())) {
                    viewHolder.mComment.setVisibility(View.VISIBLE);
                    viewHolder.mComment.setText(bottomSheet.getComment());
                } else {
                    viewHolder.mComment.setVisibility(View.GONE);
                }
                viewHolder.mItem.setContentDescription("contact_item_phone");
                break;
            case 2: // conversation 1
                // Types 2 and 4 draw the same icon and differ only in their content description.
                viewHolder.mMenuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_text));
                viewHolder.mMenuTitle.setText(bottomSheet.getTitle());
                viewHolder.mNameTitle.setVisibility(View.GONE);
                viewHolder.mMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.mMenuTitle.setVisibility(View.VISIBLE);
                viewHolder.mComment.setVisibility(View.GONE);
                viewHolder.mItem.setContentDescription("contact_item_conversation1");
                break;
            case 3: // e-mail
                viewHolder.mMenuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_mail_yellow));
                viewHolder.mMenuTitle.setText(bottomSheet.getTitle());
                viewHolder.mNameTitle.setVisibility(View.GONE);
                viewHolder.mMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.mMenuTitle.setVisibility(View.VISIBLE);
                viewHolder.mComment.setVisibility(View.GONE);
                viewHolder.mItem.setContentDescription("contact_item_email");
                break;
            case 4: // conversation 2
                viewHolder.mMenuIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_message_text));
                viewHolder.mMenuTitle.setText(bottomSheet.getTitle());
                viewHolder.mNameTitle.setVisibility(View.GONE);
                viewHolder.mMenuIcon.setVisibility(View.VISIBLE);
                viewHolder.mMenuTitle.setVisibility(View.VISIBLE);
                viewHolder.mComment.setVisibility(View.GONE);
                viewHolder.mItem.setContentDescription("contact_item_conversation2");
                break;
        }
        return viewRow;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only type 0 returns false, so name headings ignore taps while every other type stays
        // enabled.
        VacancyDataItem bottomSheet = ((VacancyDataItem) getItem(position));
        boolean result = true;
        switch (bottomSheet.getType()) {
            case 0: // name rows are not clickable
                result = false;
                break;
        }
        return result;
    }

    /**
     * Caches the five child views of one inflated row so rebinding skips view lookups.
     */
    private static class ViewHolder {
        TextView mNameTitle;
        ImageView mMenuIcon;
        TextView mMenuTitle;
        TextView mComment;
        View mItem;

        private ViewHolder (View row) {
            mNameTitle = (TextView) row.findViewById(R.id.name_title);
            mMenuIcon = (ImageView) row.findViewById(R.id.menu_icon);
            mMenuTitle = (TextView) row.findViewById(R.id.menu_title);
            mComment = (TextView) row.findViewById(R.id.comment);
            // mItem is the view with id rl_info, which receives the content description set per
            // type.
            mItem = row.findViewById(R.id.rl_info);
        }
    }
}
