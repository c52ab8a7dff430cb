/*
 * Company search screen. The user types a name, the presenter supplies suggestions for the list,
 * and the chosen company goes back to the calling activity as a DialogData extra with RESULT_OK
 * before that activity finishes. The arguments carry the previous choice, which is handed to the
 * presenter, and an only-found flag. That flag decides whether a name with no match is returned as
 * free text or only produces a snackbar. The presenter reports back through the CompanySuggestView
 * methods showList, setChoice, onFindSuccess and onFindFailure.
 */
package ru.lorrenia.company.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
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
import ru.lorrenia.company.mvp.model.gson.GsonEmployers;
import ru.lorrenia.company.mvp.presenter.CompanySuggestPresenter;
import ru.lorrenia.company.mvp.view.CompanySuggestView;
import ru.lorrenia.company.ui.adapter.CompanySuggestRecyclerAdapter;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

public class CompanySuggestMVPFragment extends RecyclerMvpFragment<CompanySuggestRecyclerAdapter>
        implements CompanySuggestView, ClickableAdapter.OnItemClickListener<GsonEmployers.Employer> {

    public static final int COMPANY_REQUEST_CODE = 6666;
    /**
     * The same key names both the incoming previous-choice argument and the outgoing result extra.
     */
    public static final String COMPANY_REQUEST_PARAM =
            "ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.company_param";
    public static final String ONLY_FOUND_PARAM =
            "ru.lorrenia.company.ui.fragment.CompanySuggestMVPFragment.only.found.param";

    /**
     * Assigned through CompanySuggestMVPFragment$$PresentersBinder, which creates a new
     * CompanySuggestPresenter.
     */
    @InjectPresenter
    CompanySuggestPresenter mSearchQPresenter;
    @BindView(R.id.search_city_view)
        EditText mSearchCompanyView;
    @BindView(R.id.clear_edit_text)
        View mClearEditText;
    @BindView(R.id.home_button)
        View mHomeButton;
    private static final int MAX_LENGTH_COMPANY = 100;

    public static Fragment newInstance(DialogData lastQ, boolean onlyFound) {
        Bundle argument = new Bundle();
        argument.putParcelable(COMPANY_REQUEST_PARAM, lastQ);
        argument.putBoolean(ONLY_FOUND_PARAM, onlyFound);
        Fragment fragment = new CompanySuggestMVPFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works together with isLoadSavedListAdapter in onViewCreated: when the base class reports
        // a saved adapter, it is reused instead of building a new one.
        setHasSavedAdapter(true);
        setHasOptionsMenu(true);
        App.sendEventAnalytics("eventStartPostSuggest", App.getAppResources().getString(R.string.company_suggest));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suggest_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        initActionBar();
        initHomeButton();

        CompanySuggestRecyclerAdapter adapter;
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new CompanySuggestRecyclerAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = this.getRecyclerView();
        // The click listener is set on either adapter, reused or new, so taps always reach
        // onClickItem.
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        initQSearchView();
        mClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchCompanyView.setText("");
            }
        });
        // Limits input to MAX_LENGTH_COMPANY characters.
        mSearchCompanyView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(MAX_LENGTH_COMPANY)
        });
        mSearchCompanyView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // Hands the previous choice, or an empty DialogData when none was passed, to the
        // presenter.
        mSearchQPresenter.setChoice(getLastQArgument());
    }

    /**
     * Never returns null: a missing Bundle or a missing value both give a new empty DialogData.
     */
    private DialogData getLastQArgument() {
        Bundle argument = getArguments();
        return argument != null && argument.getParcelable(COMPANY_REQUEST_PARAM) != null
                ? (DialogData) argument.getParcelable(COMPANY_REQUEST_PARAM)
                : new DialogData();
    }

    private boolean isOnlyFound() {
        Bundle argument = getArguments();
        // Returns false when no arguments were supplied.
        return argument != null && argument.getBoolean(ONLY_FOUND_PARAM);
    }

    /**
     * Включаем обработчики EditText для поиска
     */
    private void initQSearchView() {

        mSearchCompanyView.setHint(App.getAppResources().getString(R.string.search_company_suggest));
        mSearchCompanyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Suggestions are requested only from three characters on: "ab" sends nothing and
                // "abc" triggers a load. Shorter text leaves the current list as it is.
                if (text.length() > 2) {
                    mSearchQPresenter.loadCompanySuggest(s.toString());
                }
            }
        });
        mSearchCompanyView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the Enter key or the Done action. With empty text, onFindSuccess
                // returns a blank employer first and findCompany is still called with the empty
                // string. Returning false lets the default editor handling run too.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                        (actionId == EditorInfo.IME_ACTION_DONE)) {
                    String currentQ = mSearchCompanyView.getText().toString();
                    if (TextUtils.isEmpty(currentQ)) {
                        onFindSuccess(new GsonEmployers.Employer());
                    }
                    mSearchQPresenter.findCompany(currentQ);
                }
                return false;
            }
        });
    }

    private void initActionBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View view = getView();
            if (view != null) {
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                activity.setSupportActionBar(toolbar);
                ActionBar actionBar = activity.getSupportActionBar();
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {
    }

    /**
     * Отображаем список
     * @param qList - список компаний
     */
    @Override
    public void showList(List<GsonEmployers.Employer> qList) {
        ((CompanySuggestRecyclerAdapter) this.getAdapter()).setCompanyList(qList);
        showContent();
    }

    /**
     * Устанавливаем выбранную компанию
     * @param newQ - текущая компания
     */
    @Override
    public void setChoice(DialogData newQ) {
        // An empty value leaves the field untouched; in both cases the cursor moves to the end of
        // the current text.
        if (!TextUtils.isEmpty(newQ.getValue())) {
            mSearchCompanyView.setText(newQ.getValue());
        }
        mSearchCompanyView.setSelection(mSearchCompanyView.getText().toString().length());
    }

    @Override
    public void showSnackBar(String message) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            View view = activity.findViewById(R.id.main_content);
            if (view != null) {
                // The snackbar is restyled with a black background and white text before it is
                // shown.
                Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
                View snackBarView = snackbar.getView();
                snackBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.black));
                TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.WHITE);
                snackbar.show();
            }
        }
    }

    @Override
    public void onFindSuccess(GsonEmployers.Employer employer) {
        DialogData dialogData = new DialogData();
        // The employer's title and id are copied as they are; the blank Employer used for empty
        // input passes on its default values.
        dialogData.setValue(employer.title);
        dialogData.setIdentifier(employer.id);
        setResultAndFinish(dialogData);
    }

    @Override
    public void onFindFailure(String q) {
        // In only-found mode the screen stays open with a message; otherwise the typed text is
        // returned, built with 0 as the other DialogData value.
        if (isOnlyFound()) {
            showSnackBar("Такая компания не найдена");
        } else {
            setResultAndFinish(new DialogData(0, q));
        }
    }

    private void setResultAndFinish(DialogData q) {
        Activity activity = getActivity();
        // When the fragment is detached, no result is set and nothing happens.
        if (activity != null) {
            Intent intent = new Intent();
            // Trims the value before returning it, so "abc " comes back as "abc"; a null value is
            // left as it is.
            if (q.getValue() != null) {
                q.setValue(q.getValue().trim());
            }
            intent.putExtra(COMPANY_REQUEST_PARAM, q);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Обрабатываем клики на элементе
     * @param itemView - вью элемента
     * @param item - кликнутый объект
     */
    @Override
    public void onClickItem(View itemView, GsonEmployers.Employer item) {
        // A tapped suggestion is recorded in the presenter and returned at once.
        DialogData dialogData = new DialogData();
        dialogData.setIdentifier(item.id);
        dialogData.setValue(item.title);
        mSearchQPresenter.setChoice(dialogData);
        setResultAndFinish(dialogData);
    }

    private void initHomeButton() {
        // Finishes without calling setResult, so the caller receives Android's default
        // RESULT_CANCELED and no company extra.
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}
