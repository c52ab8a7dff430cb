/*
 * Shows a multi-choice list of DictionaryParcelable entries as checkbox rows and keeps mSpecCount,
 * a running count of checked entries that starts at the value the caller supplies. Clicking a
 * checkbox flips the entry's checked flag and updates the count. Once the count reaches ten, rows
 * for unchecked entries are built with disabled boxes, which caps the selection. getCheckedList
 * collects the entries whose flag is set.
 */
package ru.lorrenia.resume.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;

/**
 * Адаптер для отображения выбора специализации
 */
public class SpecialityAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Number of checked entries. It starts from the caller's value, not from the flags in mList,
     * and changes by one on each click.
     */
    private int mSpecCount;
    private ArrayList<DictionaryParcelable> mList;

    public SpecialityAdapter(final Context context, final int specCount, final ArrayList<DictionaryParcelable> list) {
        mContext = context;
        mSpecCount = specCount;
        mList = list;
    }

    @Override
    public DictionaryParcelable getItem(final int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row position doubles as its id, so ids are not stable if mList is reordered.
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public
    @NonNull
    View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        final DictionaryParcelable item = getItem(position);
        if (item != null) {
            // A new row is inflated on every call and convertView is replaced. This means no
            // enabled state carries over from a recycled row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_speciality_multi_choice_item, parent, false);

            ((TextView) convertView.findViewById(R.id.text_speciality)).setText(item.getValue());
            ((CheckBox) convertView.findViewById(R.id.check_speciality)).setChecked(item.isChecked());

            // The model flag is flipped first and the count follows it. A refresh happens at 9 or
            // more, so going from 9 to 10 disables the unchecked boxes, and going from 10 back to
            // 9 rebuilds the rows with those boxes enabled again.
            convertView.findViewById(R.id.check_speciality).setOnClickListener((cView) -> {
                item.setChecked(!item.isChecked());
                if (item.isChecked()) {
                    mSpecCount++;
                } else {
                    mSpecCount--;
                }
                if (mSpecCount >= 9) {
                    notifyDataSetChanged();
                }
            });

            // At ten or more checked entries, only the rows already checked stay clickable, so the
            // user can uncheck but not add.
            if (mSpecCount >= 10 && !item.isChecked()) {
                convertView.findViewById(R.id.check_speciality).setEnabled(false);
            }

            // Gives each row a description built from its position, for example "Speciality_3".
            convertView.setContentDescription("Speciality_" + position);
        }
        return convertView;
    }

    public ArrayList<DictionaryParcelable> getCheckedList() {
        ArrayList<DictionaryParcelable> result = new ArrayList<>();

        for (DictionaryParcelable dictionary : mList) {
            if (dictionary.isChecked()) {
                result.add(dictionary);
            }
        }

        return result;
    }
}
