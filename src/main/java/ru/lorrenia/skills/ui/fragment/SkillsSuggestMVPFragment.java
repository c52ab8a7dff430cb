/*
 * Screen where the user types a skill query, sees suggestions and returns the chosen text to the
 * calling activity as a result. Typing more than two characters asks the presenter to load
 * suggestions, which come back through showList into the recycler adapter. The presenter can write
 * text into the field through setChoice. Pressing Enter or Done, or tapping a suggestion, puts the
 * trimmed text under SKILLS_REQUEST_PARAM in a RESULT_OK intent and finishes the activity. Views
 * must be bound in onViewCreated before the adapter, the search field and the starting choice are
 * set up.
 */
package ru.lorrenia.skills.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.mvp.model.gson.GsonSkillKtl;
import ru.lorrenia.skills.mvp.SkillsSuggestPresenter;
import ru.lorrenia.skills.mvp.SkillsSuggestView;
import ru.lorrenia.skills.ui.adapter.SkillsSuggestRecyclerAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class SkillsSuggestMVPFragment extends RecyclerMvpFragment<SkillsSuggestRecyclerAdapter>
        implements SkillsSuggestView, ClickableAdapter.OnItemClickListener<GsonSkillKtl> {
    /**
     * Upper bound on query length, applied through a LengthFilter on the search field in
     * onViewCreated.
     */
    private static final int MAX_LENGTH_Q = 100;

    /**
     * Assigned by SkillsSuggestMVPFragment$$PresentersBinder, which writes the provided presenter
     * straight into this field, so the field must stay visible to that class.
     */
    @InjectPresenter SkillsSuggestPresenter mSkillsSuggestPresenter;

    /**
     * These three views are assigned by SkillsSuggestMVPFragment_ViewBinding during
     * ButterKnife.bind and set back to null on unbind, so they are usable only in between.
     */
    @BindView(R.id.search_city_view) EditText mSearchQView;
    @BindView(R.id.clear_edit_text) View mClearEditText;
    @BindView(R.id.home_button) View mHomeButton;

    /**
     * One key serves two purposes: it carries the starting query in the fragment arguments and the
     * chosen query in the result intent.
     */
    public static final String SKILLS_REQUEST_PARAM = "ru.lorrenia.skills.ui.fragment.SkillsSuggestMVPFragment.q_param";

    public static final int SKILLS_REQUEST_CODE = 6776;

    /**
     * lastQ may be null; getLastQArgument reads it back and onViewCreated hands it to the
     * presenter as the initial choice.
     */
    public static Fragment newInstance(String lastQ) {
        Bundle bundle = new Bundle();
        bundle.putString(SKILLS_REQUEST_PARAM, lastQ);

        Fragment fragment = new SkillsSuggestMVPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works with the isLoadSavedListAdapter check in onViewCreated, which then reuses the
        // adapter from getAdapter instead of building a new one.
        setHasSavedAdapter(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initHomeButton, initQSearchView and the clear-button listener, because
        // all of them use the bound views.
        ButterKnife.bind(this, view);
        initActionBar();
        initHomeButton();
        SkillsSuggestRecyclerAdapter adapter;
        // A reused adapter keeps the suggestions it already lists, but the click listener is set
        // again below so that it points at this fragment instance.
        if(isLoadSavedListAdapter()) {
            adapter = getAdapter();
        }else {
            adapter = new SkillsSuggestRecyclerAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();

        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        initQSearchView();
        //clean query button
        mClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //clean query view
                mSearchQView.setText("");
            }
        });
        mSearchQView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_Q)});
        // Enter and the IME Done action are both caught by the editor action listener set up in
        // initQSearchView.
        mSearchQView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // The text watcher is already attached at this point, so any text later written through
        // setChoice that is longer than two characters also triggers a load.
        mSkillsSuggestPresenter.setChoice(getLastQArgument());
    }

    /**
     * Returns null when the fragment has no arguments or the arguments hold no value under
     * SKILLS_REQUEST_PARAM.
     */
    private String getLastQArgument() {
        String lastQ = null;
        Bundle arguments = getArguments();
        if(arguments != null) {
            lastQ = arguments.getString(SKILLS_REQUEST_PARAM);
        }
        return lastQ;
    }

    private void initQSearchView() {
        mSearchQView.setHint(App.getAppResources().getString(R.string.skill_suggest));
        mSearchQView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String q = editable.toString();
                // Only three or more characters are sent: for example "ja" loads nothing while
                // "jav" loads. Shortening the text below three characters leaves the last list on
                // screen.
                if(q.length() > 2) {
                    mSkillsSuggestPresenter.loadQ(q);
                }
            }
        });

        mSearchQView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent is null for IME actions, so it is checked before reading the key code;
                // the Done action alone is also enough to finish.
                if((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String currentQ = mSearchQView.getText().toString();
                    setResultAndFinish(currentQ);
                }
                // Returning false leaves the event unconsumed, so the default handling of the
                // action still runs.
                return false;
            }
        });
    }

    private void initActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View parentView = getView();
            if(parentView != null) {
                Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                // The up arrow and the title are hidden; going back is handled by the separate
                // mHomeButton view.
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    /**
     * Both progress callbacks do nothing, so loads on this screen show no indicator.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showList(List<GsonSkillKtl> qList) {
        ((SkillsSuggestRecyclerAdapter)getAdapter()).setQList(qList);
        showContent();
    }

    @Override
    public void setChoice(String newQ) {
        mSearchQView.setText(newQ);
        // Places the cursor at the end of the new text. A null choice leaves the field empty with
        // the cursor at 0.
        mSearchQView.setSelection(mSearchQView.getText().toString().length());
    }

    private void setResultAndFinish(String q) {
        Activity activity = getActivity();
        if(activity != null) {
            Intent intent = new Intent();
            // The text is trimmed, so "  java " comes back as "java". If the fragment is detached,
            // no result is set.
            intent.putExtra(SKILLS_REQUEST_PARAM, q.trim());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onClickItem(View view, GsonSkillKtl gsonSkillKtl) {
        // The presenter's choice is updated before finishing, so its state matches the title that
        // is returned.
        mSkillsSuggestPresenter.setChoice(gsonSkillKtl.getTitle());
        setResultAndFinish(gsonSkillKtl.getTitle());
    }

    /**
     * The home button closes the activity without setting any result.
     */
    private void initHomeButton() {
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
