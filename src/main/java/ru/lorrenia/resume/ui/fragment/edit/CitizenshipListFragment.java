/*
 * Shows the citizenship dictionary as a simple list and reports the tapped entry to the parent
 * fragment. On view creation it sets the title and asks DictionariesManager for the "citizenship"
 * data, passing itself as the callback. success fills an ArrayAdapter and hides the progress and
 * error views. failure shows an error view, and tapping it repeats the request. A tap is delivered
 * by calling the parent fragment's onActivityResult directly with REQUEST_CODE and RESULT_OK, so
 * this fragment must be nested inside another fragment.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import ru.lorrenia.R;
import ru.lorrenia.io.model.Dictionary;
import ru.lorrenia.manager.Callbacks;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.manager.ManagerDialogInterface;

public class CitizenshipListFragment extends ListFragment implements Callbacks<Dictionary>, AdapterView.OnItemClickListener{
    public static final String CITIZENSHIP_ID = "ru.lorrenia.citizenship.id";
    public static final String CITIZENSHIP_TITLE = "ru.lorrenia.citizenship.mTitle";
    /**
     * The request code handed to the parent fragment, so the parent can tell this result apart
     * from others.
     */
    public static final int REQUEST_CODE = 215321;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle();
        loadingDictionary();
    }

    @Override
    public void success(ArrayList<Dictionary> dictionary) {
        // Skips all work if the view is gone, for example when the data arrives after the view was
        // destroyed.
        View view = getView();
        if (view != null) {
            // ArrayAdapter with simple_list_item_1 shows each Dictionary through its toString.
            setListAdapter(new ArrayAdapter<Dictionary>(getActivity(), android.R.layout.simple_list_item_1, dictionary));
            getListView().setOnItemClickListener(this);

            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.GONE);
        }
    }

    @Override
    public void failure() {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
            view.findViewById(R.id.failure_download).setVisibility(View.VISIBLE);
            // The retry listener reloads the same dictionary; the progress bar is not shown again
            // while it loads.
            view.findViewById(R.id.failure_download).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDictionary();
                }
            });
        }

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dictionary selected = (Dictionary) getListAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra(CITIZENSHIP_ID, selected.getIdentifier());
        intent.putExtra(CITIZENSHIP_TITLE, selected.getValue());
        // The result goes straight to the parent fragment rather than through an activity. This
        // fragment stays in place, and getParentFragment returns null when the fragment is not
        // nested.
        getParentFragment().onActivityResult(REQUEST_CODE, Activity.RESULT_OK, intent);
    }

    private void setTitle() {
        Activity activity = getActivity();
        if (activity != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.citizenship);
        }
    }

    private void loadingDictionary(){
        // success or failure on this fragment receives the outcome.
        ManagerDialogInterface<Dictionary> manager = DictionariesManager.getInstance();
        manager.getData("citizenship", this);
    }
}
