/*
 * Lets the user search for and pick an education institution, faculty or speciality, then returns
 * the choice to the host activity as its result. The mode and the context IDs come from an
 * EducationSuggestParcelable in the fragment arguments. Small getters read these again on every
 * call and fall back to Institution, 0 or an empty string when the arguments are missing. Typing
 * more than two characters asks InstitutionSuggestPresenter for matches, and the presenter answers
 * through showList and setChoice. Tapping a list item, or pressing Enter or Done to accept free
 * text with ID 0, packs the choice into a new parcelable and finishes the activity with RESULT_OK.
 */
package ru.lorrenia.profile.ui.fragment;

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
import ru.lorrenia.profile.mvp.model.Education;
import ru.lorrenia.profile.mvp.model.EducationEnum;
import ru.lorrenia.profile.mvp.model.parcelable.EducationSuggestParcelable;
import ru.lorrenia.profile.mvp.presenters.InstitutionSuggestPresenter;
import ru.lorrenia.profile.mvp.views.InstitutionSuggestView;
import ru.lorrenia.profile.ui.adapter.EducationSuggestRecyclerAdapter;
import ru.lorrenia.ui.adapter.ClickableAdapter;
import ru.lorrenia.ui.fragments.RecyclerMvpFragment;

/**
 * Serves both as the presenter's view and as the adapter's click listener, so presenter callbacks
 * and list taps are handled by the same instance.
 */
public class EducationSuggestFragment extends RecyclerMvpFragment<EducationSuggestRecyclerAdapter> implements InstitutionSuggestView, ClickableAdapter.OnItemClickListener<Education> {
    public static final int INSTITUTION_REQUEST_CODE = 9084;
    public static final int FACULTIES_REQUEST_CODE = 9085;
    public static final int SPECIALITIES_REQUEST_CODE = 9086;


    /**
     * Key for the parcelable in the arguments Bundle, and also the extra key of the result Intent
     * built in setResultAndFinish.
     */
    public static final String EDUCATION_ENUM_KEY = "ru.lorrenia.profile.ui.fragment.education.enum.key";
    /**
     * Upper bound for the search field, applied through a LengthFilter in onViewCreated.
     */
    private static final int MAX_LENGTH_INSTITUTION = 100;
    /**
     * Assigned by the presenters binder through its bind method, not by this class.
     */
    @InjectPresenter
    InstitutionSuggestPresenter mSearchQPresenter;

    @BindView(R.id.search_city_view)
    EditText mSearchInstitutionView;

    @BindView(R.id.clear_edit_text)
    View mClearEditText;

    @BindView(R.id.home_button)
    View mHomeButton;

    /**
     * Stores the parcelable in the arguments, which the fragment keeps across recreation; every
     * getter below reads it back from there.
     */
    public static Fragment newInstance(EducationSuggestParcelable eduInfo) {
        EducationSuggestFragment educationSuggestFragment = new EducationSuggestFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EDUCATION_ENUM_KEY, eduInfo);
        educationSuggestFragment.setArguments(bundle);
        return educationSuggestFragment;
    }

    /**
     * Falls back to Institution when there are no arguments or no parcelable, so a bare instance
     * acts as an institution search.
     */
    private EducationEnum getInstitutionEnum() {
        Bundle bundle = getArguments();
        if (bundle == null) return EducationEnum.Institution;
        EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
        if (parcelable != null) {
            return parcelable.getEducationEnum();
        } else {
            return EducationEnum.Institution;
        }
    }

    /**
     * City filter used only for institution searches; 0 when nothing was passed.
     */
    private int getInstitutionCity() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
            if (parcelable != null) {
                return parcelable.getCityId();
            }
        }
        return 0;
    }
    /**
     * Institution ID that narrows both faculty and speciality searches; 0 when absent.
     */
    private int getInstitutionId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
            if (parcelable != null) {
                return parcelable.getInstitutionId();
            }
        }
        return 0;
    }
    /**
     * Name used to prefill the field in Institution mode; empty string when absent.
     */
    private String getInstitutionName() {
        Bundle bundle = getArguments();
        if (bundle == null) return "";
        EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
        if (parcelable != null) {
            return parcelable.getInstitutionName();
        } else {
            return "";
        }
    }

    /**
     * Used with the institution ID only in speciality searches; 0 when absent.
     */
    private int getFacultiesId() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
            if (parcelable != null) {
                return parcelable.getFacultiesId();
            }
        }
        return 0;
    }
    /**
     * Prefill for Faculties mode; empty string when absent.
     */
    private String getFacultiesName() {
        Bundle bundle = getArguments();
        if (bundle == null) return "";
        EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
        if (parcelable != null) {
            return parcelable.getFacultiesName();
        } else {
            return "";
        }
    }

    /**
     * Prefill for Specialities mode; empty string when absent.
     */
    private String getSpecialitiesName() {
        Bundle bundle = getArguments();
        if (bundle == null) return "";
        EducationSuggestParcelable parcelable = bundle.getParcelable(EDUCATION_ENUM_KEY);
        if (parcelable != null) {
            return parcelable.getSpecialitiesName();
        } else {
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Works together with isLoadSavedListAdapter in onViewCreated, which decides whether to
        // reuse the existing adapter or create a new one.
        setHasSavedAdapter(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_suggest_list, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initHomeButton and before any use of mSearchInstitutionView or
        // mClearEditText, because those fields stay null until binding.
        ButterKnife.bind(this, view);
        initActionBar();
        initHomeButton();
        EducationSuggestRecyclerAdapter adapter;
        // A reused adapter keeps its previous results. A new adapter is registered with setAdapter
        // so that showList can later reach it through getAdapter.
        if (isLoadSavedListAdapter()) {
            adapter = getAdapter();
        } else {
            adapter = new EducationSuggestRecyclerAdapter();
            setAdapter(adapter);
        }
        RecyclerView listView = getRecyclerView();
        // Set in both branches, so a reused adapter also reports taps to this instance.
        adapter.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Sets the hint and attaches the text and editor listeners before the field is prefilled
        // below.
        initQSearchView();
        mClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with an empty query, and the length check then
                // skips the search.
                mSearchInstitutionView.setText("");
            }
        });
        mSearchInstitutionView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_INSTITUTION)});
        mSearchInstitutionView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        // Passes the preselected name for the current mode to the presenter. The view-side
        // setChoice below is what writes text into the field.
        switch (getInstitutionEnum()) {
            case Institution: {
                mSearchQPresenter.setChoice(getInstitutionName());
                break;
            }
            case Faculties: {
                mSearchQPresenter.setChoice(getFacultiesName());
                break;
            }
            case Specialities: {
                mSearchQPresenter.setChoice(getSpecialitiesName());
                break;
            }
        }
    }

    private void initActionBar() {
        // Returns early when the fragment is detached or has no view yet.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        View view = getView();
        if (view == null) return;
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        // Hides the title and the up arrow; mHomeButton, wired in initHomeButton, closes the
        // screen instead.
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    private void initHomeButton() {
        mHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without calling setResult, so unless a result was set earlier the
                // caller gets Android's default RESULT_CANCELED.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    private void initQSearchView() {
        // The hint text depends on the mode.
        switch (getInstitutionEnum()) {
            case Institution: {
                mSearchInstitutionView.setHint(App.getAppResources().getString(R.string.education_institution));
                break;
            }
            case Faculties: {
                mSearchInstitutionView.setHint(App.getAppResources().getString(R.string.education_faculties));
                break;
            }
            case Specialities: {
                mSearchInstitutionView.setHint(App.getAppResources().getString(R.string.education_specialities));
                break;
            }
        }
        mSearchInstitutionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // Searches only when the query is longer than two characters. For example, "Mos"
                // (3) triggers a load, while "Mo" (2) does nothing and leaves the current list
                // unchanged.
                if (query.length() > 2) {
                    switch (getInstitutionEnum()) {
                        case Institution: {
                            mSearchQPresenter.loadInstitutions(getInstitutionCity(), s.toString());
                            break;
                        }
                        case Faculties: {
                            mSearchQPresenter.loadFaculties(getInstitutionId(), s.toString());
                            break;
                        }
                        case Specialities: {
                            // A speciality search is narrowed by both the institution ID and the
                            // faculty ID taken from the arguments.
                            mSearchQPresenter.loadSpecialities(getInstitutionId(), getFacultiesId(), s.toString());
                            break;
                        }
                    }
                }
            }
        });

        mSearchInstitutionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either a key event for Enter or the IME Done action. The event can be
                // null for IME actions, which is why it is checked first.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    // The trimmed typed text becomes the result with ID 0, whereas list picks
                    // carry the item's own ID; empty input yields an Education with an empty
                    // title.
                    String currentQ = mSearchInstitutionView.getText().toString().trim();
                    switch (getInstitutionEnum()) {
                        case Institution: {
                            Education institution = new Education(0, currentQ);
                            setResultAndFinish(institution);
                            break;
                        }
                        case Faculties: {
                            Education faculties = new Education(0, currentQ);
                            setResultAndFinish(faculties);
                            break;
                        }
                        case Specialities: {
                            Education specialities = new Education(0, currentQ);
                            setResultAndFinish(specialities);
                            break;
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showList(List<Education> qList) {
        // Replaces the adapter's data, then calls showContent.
        getAdapter().setEducationList(qList);
        showContent();
    }

    @Override
    public void setChoice(String choice) {
        mSearchInstitutionView.setText(choice);
        // Puts the cursor at the end of the text. The length is read back from the field rather
        // than taken from choice, so it matches what the 100-character filter actually kept; for
        // example, "MSU" puts the cursor at 3.
        mSearchInstitutionView.setSelection(mSearchInstitutionView.getText().toString().length());
    }

    @Override
    public void onClickItem(View view, Education item) {
        // Informs the presenter of the pick, then returns the item with its own ID and title.
        mSearchQPresenter.setChoice(item.getTitle());
        setResultAndFinish(item);
    }

    /**
     * Does nothing when detached. Otherwise builds a fresh parcelable holding the mode plus the ID
     * and name pair for that mode only.
     */
    private void setResultAndFinish(Education item) {
        Activity activity = getActivity();
        if (activity != null) {
            EducationSuggestParcelable parcelable = new EducationSuggestParcelable();
            parcelable.setEducationEnum(getInstitutionEnum());
            switch (getInstitutionEnum()) {
                case Institution: {
                    parcelable.setInstitutionId(item.getId());
                    parcelable.setInstitutionName(item.getTitle());
                    break;
                }
                case Faculties: {
                    parcelable.setFacultiesId(item.getId());
                    parcelable.setFacultiesName(item.getTitle());
                    break;
                }
                case Specialities: {
                    parcelable.setSpecialitiesId(item.getId());
                    parcelable.setSpecialitiesName(item.getTitle());
                    break;
                }
                // Any other mode returns without setting a result or finishing.
                default:
                    return;
            }
            Intent intent = new Intent();
            // Uses the same key as the arguments, so the caller reads the result back with
            // EDUCATION_ENUM_KEY.
            intent.putExtra(EDUCATION_ENUM_KEY, parcelable);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
