/*
 * Shows a screen where the user types a query, gets suggestions from SearchQPresenter, and returns
 * the chosen text to the host activity. Once the field holds more than two characters its text
 * goes to the presenter, which answers through showList, while setChoice writes text back into the
 * field. Pressing Enter or Done, or tapping a suggestion, puts the trimmed text into a result
 * Intent with RESULT_OK and finishes the activity; the home button finishes it without setting a
 * result. Views are bound in onViewCreated before the presenter gets the starting query.
 */
package ru.lorrenia.tour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import java.util.List;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.tour.mvp.model.GsonPositions;
import ru.lorrenia.tour.mvp.presenter.SearchQPresenter;
import ru.lorrenia.tour.mvp.view.SearchQView;
import ru.lorrenia.tour.ui.adapter.QSearchRecyclerAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class SearchQMVPFragment extends RecyclerMvpFragment<QSearchRecyclerAdapter> implements SearchQView, ClickableAdapter.OnItemClickListener<GsonPositions.Position> {

    public static final int Q_REQUEST_CODE = 6776;

    /**
     * Enforced by the LengthFilter set in onViewCreated, so typed or pasted text stops at 100
     * characters.
     */
    private static final int MAX_LENGTH_Q = 100;

    /**
     * Shared key: it names the starting query in the fragment arguments and the chosen query in
     * the result Intent.
     */
    public static final String Q_REQUEST_PARAM = "ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param";

    @InjectPresenter
    SearchQPresenter mSearchQPresenter;

    @BindView(R.id.search_city_view)
    EditText mSearchQView;

    @BindView(R.id.clear_edit_text)
    View mClearEditText;

    @BindView(R.id.home_button)
    View mHomeButton;

    /**
     * lastQ may be null, in which case getLastQArgument yields null and that is what the presenter
     * receives.
     */
    public static Fragment newInstance(String lastQ) {
        Bundle bundle = new Bundle();
        bundle.putString(Q_REQUEST_PARAM, lastQ);
        Fragment fragment = new SearchQMVPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with isLoadSavedListAdapter in onViewCreated, which decides whether the adapter
        // already held by the base class is reused.
        setHasSavedAdapter(true);
        setHasOptionsMenu(true);
        App.sendEventAnalytics("eventStartPostSuggest", App.getAppResources().getString(R.string.tour_search_q));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, because every later step touches mSearchQView, mClearEditText or
        // mHomeButton.
        ButterKnife.bind(this, view);

        initActionBar();
        initHomeButton();

        QSearchRecyclerAdapter adapter;
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new QSearchRecyclerAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();
        // Set on both paths, so a reused adapter also reports taps to this fragment instance.
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        initQSearchView();

        mClearEditText.setOnClickListener(v -> mSearchQView.setText(""));
        mSearchQView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_Q)});
        mSearchQView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // Hands the starting query, or null when none was passed, to the presenter once views and
        // listeners are ready.
        mSearchQPresenter.setChoice(getLastQArgument());
    }

    private String getLastQArgument() {
        Bundle bundle = getArguments();
        String lastQ = null;
        if (bundle != null) {
            lastQ = bundle.getString(Q_REQUEST_PARAM);
        }
        return lastQ;
    }

    private void initQSearchView() {
        mSearchQView.setHint(App.getAppResources().getString(R.string.search_q_suggest));
        
        mSearchQView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Queries of two characters or fewer are not sent: "ab" loads nothing, "abc" calls
                // loadQ. Clearing the field therefore leaves the last list on screen.
                if (str.length() > 2) {
                    mSearchQPresenter.loadQ(s.toString());
                }
            }
        });

        mSearchQView.setOnEditorActionListener((v, actionId, event) -> {
            // && binds tighter than ||, so this reads as an Enter key event or a Done action;
            // event may be null for editor actions, hence the check.
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                String currentQ = mSearchQView.getText().toString();
                setResultAndFinish(currentQ);
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the result is set.
            return false;
        });
    }

    // настройка AppBar для фрагмента
    private void initActionBar() {
        // getActivity is null when the fragment is detached; the cast assumes the host is an
        // AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity != null) {
            View view = getView();
            if (view != null) {
                Toolbar toolbar = view.findViewById(R.id.toolbar);
                // The layout's toolbar replaces the activity's action bar, then its title and up
                // arrow are hidden so mHomeButton serves for navigation.
                activity.setSupportActionBar(toolbar);

                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeButtonEnabled(false);
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showList(List<GsonPositions.Position> qList) {
        // Relies on the adapter set in onViewCreated, so results must not arrive before the view
        // exists.
        getAdapter().setQList(qList);
        showContent();
    }

    @Override
    public void setChoice(String newQ) {
        mSearchQView.setText(newQ);
        // Puts the cursor after the last character, e.g. after "Rome" the caret sits at index 4.
        mSearchQView.setSelection(mSearchQView.getText().toString().length());
    }

    private void setResultAndFinish(String q) {
        Activity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent();
            // Trimmed here, so "  Rome " comes back as "Rome" and all-space text as an empty
            // string; nothing is returned while the fragment is detached.
            intent.putExtra(Q_REQUEST_PARAM, q.trim());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onClickItem(View view, GsonPositions.Position item) {
        // The tapped title goes to the presenter as well as into the result.
        mSearchQPresenter.setChoice(item.title);
        setResultAndFinish(item.title);
    }

    private void initHomeButton() {
        // Closes the activity without calling setResult.
        mHomeButton.setOnClickListener(v -> {
            Activity activity = getActivity();

            if (activity != null) {
                activity.finish();
            }
        });
    }
}
