/*
 * An ArrayAdapter of WrapperDictionary rows, each wrapping one rubric together with the
 * specialities chosen for it and their count. addItems wraps raw rubric dictionaries into rows,
 * and setSpecialitiesCount and getResearchSpecialitiesCount store a new selection on the row whose
 * rubric id matches. getView shows the rubric name and hides the count badge at zero. getSelected
 * collects the rows that have at least one speciality, and getSpecialitiesCount sums the stored
 * counts over all rows.
 */
package ru.lorrenia.resume.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.R;
import ru.lorrenia.resume.mvp.model.DictionaryParcelable;
import ru.lorrenia.resume.mvp.model.WrapperDictionary;
import ru.lorrenia.resume.mvp.model.WrapperListDictionary;

public class ChoiceRubricAdapter extends ArrayAdapter<WrapperDictionary> {
    public ChoiceRubricAdapter(Context context) {
        // Resource id 0 because getView inflates list_item_rubric_view itself instead of using
        // ArrayAdapter's default layout.
        super(context, 0);
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull final ViewGroup parent) {

        // A recycled view is reused as it is; a null item leaves its name and count views as the
        // earlier row left them.
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.list_item_rubric_view, parent, false);
        }

        WrapperDictionary wrapperDictionary = getItem(position);

        if (wrapperDictionary != null) {
            DictionaryParcelable dictionary = wrapperDictionary.getDictionary();
            TextView text_name = (TextView) view.findViewById(R.id.text_name_rubric);
            text_name.setText(dictionary.getValue());
        }

        // For example, the fourth row is described as "Rubric_3".
        view.setContentDescription("Rubric_" + position);

        TextView specialitiesCount = (TextView) view.findViewById(R.id.text_specialities_count);

        if (wrapperDictionary != null) {
            int specialities_count = wrapperDictionary.getCount();

            // A count of 0 hides the badge, while a rubric with 3 chosen specialities shows "3".
            if (specialities_count == 0) {
                specialitiesCount.setVisibility(View.GONE);
            } else {
                specialitiesCount.setVisibility(View.VISIBLE);
                specialitiesCount.setText(String.valueOf(specialities_count));
            }
        }
        return view;
    }

    public void addItems(final List<DictionaryParcelable> dictionaries) {
        final List<WrapperDictionary> result = new ArrayList<>();

        for (DictionaryParcelable dictionary : dictionaries) {
            final WrapperDictionary wrapperDictionary = new WrapperDictionary();
            wrapperDictionary.setDictionary(dictionary);
            result.add(wrapperDictionary);
        }

        // addAll appends, so existing rows stay and duplicates are not filtered out.
        addAll(result);
    }

    public WrapperListDictionary getSelected() {
        WrapperListDictionary wrapperListDictionary = new WrapperListDictionary();
        List<WrapperDictionary> result = new ArrayList<>();

        for (int i = 0; i < getCount(); i++) {
            WrapperDictionary wrapperDictionary = getItem(i);
            if (wrapperDictionary != null) {
                // Rows whose specialities list is null or empty are skipped, so an adapter with no
                // selections yields a wrapper that holds an empty list.
                if (wrapperDictionary.getSpecialities() != null && wrapperDictionary.getSpecialities().size() != 0) {
                    result.add(wrapperDictionary);
                }
            }
        }
        wrapperListDictionary.setWrappers(result);
        return wrapperListDictionary;
    }

    public void setSpecialitiesCount(int id, List<DictionaryParcelable> specialities) {
        for (int i = 0; i < getCount(); i++) {
            WrapperDictionary wrapperDictionary = getItem(i);
            if (wrapperDictionary != null) {
                DictionaryParcelable dictionary = wrapperDictionary.getDictionary();
                if (dictionary != null) {
                    // Every row with the matching rubric id is updated, and its count is set to
                    // the list's size; a null specialities list throws a NullPointerException
                    // here.
                    if (dictionary.getIdentifier() == id) {
                        wrapperDictionary.setCount(specialities.size());
                        wrapperDictionary.setSpecialities(specialities);
                    }
                }
            }
        }
        // Redraws the list so getView shows the new count badge.
        notifyDataSetChanged();
    }

    public int getSpecialitiesCount() {
        int count = 0;
        for (int i = 0; i < getCount(); i++) {
            WrapperDictionary wrapperDictionary = getItem(i);
            if (wrapperDictionary != null) {
                // Sums the stored counts, not list sizes; for example, rows with counts 2, 0 and 3
                // give 5.
                count += wrapperDictionary.getCount();
            }
        }
        return count;
    }

    /**
     * Applies the same update as setSpecialitiesCount and returns the new total, but does not call
     * notifyDataSetChanged, so the visible badges keep their old values until something else
     * redraws the list.
     */
    public int getResearchSpecialitiesCount(int id, List<DictionaryParcelable> specialities) {

        for (int i = 0; i < getCount(); i++) {
            WrapperDictionary wrapperDictionary = getItem(i);
            if (wrapperDictionary != null) {
                DictionaryParcelable dictionary = wrapperDictionary.getDictionary();
                if (dictionary != null) {
                    if (dictionary.getIdentifier() == id) {
                        wrapperDictionary.setCount(specialities.size());
                        wrapperDictionary.setSpecialities(specialities);
                    }
                }
            }
        }

        return getSpecialitiesCount();
    }
}
