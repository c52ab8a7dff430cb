/*
 * Creates or edits a recommendation, made up of a city, an organisation and a contact's name,
 * position and phone, and returns it to the calling activity as a RecommendationParcelable.
 * newInstance stores an existing recommendation, or null, in the arguments. The card builders read
 * it through getRecommendationArgument to prefill the fields, and save copies its index into the
 * result, or -1 when there is none. The city comes from LocationSearchActivity: tapping the city
 * view starts it for a result, and onActivityResult stores cityId and cityName, which the save
 * handler then reads. Save needs a non-zero cityId, non-empty text fields and a phone that passes
 * StringUtils.isValidPhone2; otherwise it shows a toast.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.resume.mvp.model.RecommendationParcelable;
import ru.lorrenia.ui.activity.LocationSearchActivity;
import ru.lorrenia.util.StringUtils;
import ru.lorrenia.util.UIUtils;

public class AddRecommendationFragment extends Fragment {
    /**
     * One key with two roles: the argument key for the incoming recommendation and the
     * result-Intent extra key for the outgoing one.
     */
    public static final String ADD_PARCELABLE = "ru.joun.ui.fragments.resumes.edit.add.recommendation.parcelable";

    /**
     * Zero means no city has been chosen, and save is refused while it stays zero. The value is
     * set either from the old recommendation or from the location search result.
     */
    public int cityId = 0;
    public String cityName;

    /**
     * A null argument is allowed; the fragment then starts with empty fields and saves with index
     * -1.
     */
    public static Fragment newInstance(RecommendationParcelable oldRecommendation) {
        Bundle args = new Bundle();
        args.putParcelable(ADD_PARCELABLE, oldRecommendation);
        AddRecommendationFragment newFragment = new AddRecommendationFragment();
        newFragment.setArguments(args);
        return newFragment;
    }

    @Override

    public void onCreate(Bundle onSaveInstanceState) {
        super.onCreate(onSaveInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires an AppCompatActivity host; the title is set again on every resume.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            final String title = getResources().getString(R.string.add_recommendation);
            actionBar.setTitle(title);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_edit_resume_block, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
        TextView button = (TextView) view.findViewById(R.id.save_resume_button);
        // Sets a literal label on the shared save button.
        button.setText("Сохранить");
        view.findViewById(R.id.cancel_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets the default RESULT_CANCELED and
                // no recommendation.
                getActivity().finish();
            }
        });
        // The save listener is wired before the cards exist; it looks the fields up by id only
        // when clicked.
        initOkButton(view);
        addOrganisationCardView(view);
        addEmployerCardView(view);
    }

    /**
     * Обработка нажатия на кнопку сохранения
     */
    private void initOkButton(final View view) {
        final Activity activity = getActivity();
        // With no attached activity the save button gets no listener.
        if (activity != null) {
            view.findViewById(R.id.save_resume_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // These ids are assigned in the card builders; the lookups depend on
                            // them matching.
                            EditText employerName = (EditText) view.findViewById(R.id.employer_name_view_edit_text);
                            EditText employerPos = (EditText) view.findViewById(R.id.employer_position_view_edit_text);
                            EditText employerPhone = (EditText) view.findViewById(R.id.employer_phone_view_edit_text);
                            EditText organisation = (EditText) view.findViewById(R.id.organisation_view_edit_text);

                            // All five conditions must hold. For example, a new recommendation
                            // with every text field filled but no city picked still has cityId 0,
                            // so only the toast appears.
                            if (cityId != 0
                                    && !TextUtils.isEmpty(employerName.getText().toString())
                                    && !TextUtils.isEmpty(employerPos.getText().toString())
                                    && StringUtils.isValidPhone2(employerPhone.getText().toString())
                                    && !TextUtils.isEmpty(organisation.getText().toString())) {
                                RecommendationParcelable recommendation = new RecommendationParcelable();

                                recommendation.cityId = cityId;
                                recommendation.cityTitle = cityName;
                                // Text values are trimmed before they are stored in the result.
                                recommendation.companyName = organisation.getText().toString().trim();
                                recommendation.employerName = employerName.getText().toString().trim();
                                recommendation.employerPost = employerPos.getText().toString().trim();
                                recommendation.phone = employerPhone.getText().toString().trim();
                                // Keeps the index of the recommendation being edited; -1 marks a
                                // recommendation created with no argument.
                                RecommendationParcelable oldRecommendation = getRecommendationArgument();
                                if (oldRecommendation != null)
                                    recommendation.index = oldRecommendation.index;
                                else
                                    recommendation.index = -1;
                                Intent intent = new Intent();
                                intent.putExtra(ADD_PARCELABLE, recommendation);

                                // The result carries the whole parcelable under ADD_PARCELABLE
                                // with RESULT_OK, then the activity closes.
                                activity.setResult(Activity.RESULT_OK, intent);
                                activity.finish();
                            } else {
                                Toast.makeText(App.getContext(), App.getAppResources().getString(R.string.add_all_rows_pls), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    /**
     * Builds the organisation card with two rows, a clickable city text view and an organisation
     * text field, both prefilled from the old recommendation when there is one.
     */
    private void addOrganisationCardView(View parent) {
        LayoutInflater inflator = getActivity().getLayoutInflater();
        RecommendationParcelable oldRecommendation = getRecommendationArgument();
        View organisationView = inflator.inflate(R.layout.view_resume_part, null);
        TextView header = (TextView) organisationView.findViewById(R.id.header);
        header.setText(R.string.organisation);
        View card = initCard(inflator, organisationView);
        //город
        TextView cityView = new TextView(getActivity());
        // The id lets onActivityResult find this view again to show the chosen city.
        cityView.setId(R.id.search_city);
        // With no old recommendation a grey placeholder is shown and cityId stays 0. Otherwise the
        // old city is shown in black and cityId and cityName are seeded, so saving without a new
        // search keeps the old city.
        if (oldRecommendation == null) {
            cityView.setText("Город");
            cityView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_subheader));
        } else {
            cityView.setText(oldRecommendation.cityTitle);
            cityId = oldRecommendation.cityId;
            cityName = oldRecommendation.cityTitle;
            cityView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        }

        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LocationSearchActivity.class);
                intent.putExtra("ru.lorrenia.ui.fragments.search.LocationSearchFragment.is_all_levels", false);
                // Started from the fragment, not the activity, so the result comes back to this
                // fragment's onActivityResult with the same code 13275.
                startActivityForResult(intent, 13275);
            }
        });
        addViewToContentList(organisationView, cityView, true, inflator);
        //организация
        EditText organisationName = (EditText) inflator.inflate(R.layout.view_edit_text, null);
        organisationName.setId(R.id.organisation_view_edit_text);
        organisationName.setHint("Организация");
        if (oldRecommendation != null)
            organisationName.setText(oldRecommendation.companyName);
        addViewToContentList(organisationView, organisationName, true, inflator);


        LinearLayout layout = (LinearLayout) parent.findViewById(R.id.parts_list);
        layout.addView(card);
    }

    /**
     * Builds the contact card with three text fields for name, position and phone, each prefilled
     * from the old recommendation when there is one, in that order.
     */
    private void addEmployerCardView(View parent) {
        LayoutInflater inflator = getActivity().getLayoutInflater();
        RecommendationParcelable oldRecommendation = getRecommendationArgument();
        View employerView = inflator.inflate(R.layout.view_resume_part, null);
        TextView header = (TextView) employerView.findViewById(R.id.header);
        header.setText(R.string.employer);
        View card = initCard(inflator, employerView);
        //имя
        EditText employerName = (EditText) inflator.inflate(R.layout.view_edit_text, null);
        employerName.setHint("ФИО");
        employerName.setId(R.id.employer_name_view_edit_text);
        if (oldRecommendation != null)
            employerName.setText(oldRecommendation.employerName);
        addViewToContentList(employerView, employerName, true, inflator);
        //Должность
        EditText employerPos = (EditText) inflator.inflate(R.layout.view_edit_text, null);
        employerPos.setId(R.id.employer_position_view_edit_text);
        employerPos.setHint("Должность");
        if (oldRecommendation != null)
            employerPos.setText(oldRecommendation.employerPost);
        addViewToContentList(employerView, employerPos, true, inflator);
        //телефон
        EditText employerPhone = (EditText) inflator.inflate(R.layout.view_edit_text, null);
        employerPhone.setId(R.id.employer_phone_view_edit_text);
        employerPhone.setHint("Номер телефона");
        if (oldRecommendation != null)
            employerPhone.setText(oldRecommendation.phone);
        addViewToContentList(employerView, employerPhone, true, inflator);


        LinearLayout layout = (LinearLayout) parent.findViewById(R.id.parts_list);
        layout.addView(card);
    }

    /**
     * Inflates list_item_resume_part, whose root must be a CardView or the cast throws; the
     * margins are raw pixels on each side.
     */
    private View initCard(LayoutInflater inflater, View addedView) {

        View wrap = inflater.inflate(R.layout.list_item_resume_part, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(15, 15, 15, 15);
        wrap.setLayoutParams(ll);
        ((CardView) wrap).addView(addedView);
        return wrap;
    }

    /**
     * @param parent - контейнер, куда добавляем
     * @param item   - добавляемый элемент
     */
    private void addViewToContentList(View parent, View item, boolean header, LayoutInflater inflater) {
        // Wraps the item with UIUtils.getWrapedView, then hands it, the section and the header
        // flag to UIUtils.addViewToContentListResume.
        UIUtils.addViewToContentListResume(parent, UIUtils.getWrapedView(item, inflater), header, this.getActivity());
    }

    /**
     * получаем выбранный город из LocationSearchActivity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so backing out of the search keeps the
        // previous city.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Matches the request code used when the city view starts LocationSearchActivity.
                case 13275:
                    // If the id extra is missing, cityId falls back to 0 and save is refused until
                    // another city is picked.
                    cityId = data.getIntExtra("ru.lorrenia.search.location.id", 0);
                    cityName = data.getStringExtra("ru.lorrenia.search.location.name");
                    ((TextView) getView().findViewById(R.id.search_city)).setText(cityName);
                    ((TextView) getView().findViewById(R.id.search_city)).setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                    break;
                default:
                    break;

            }
        }

    }

    /**
     * Достаем RecommendationParcelable из аргументов фрагмента
     */
    private RecommendationParcelable getRecommendationArgument() {
        // Returns null both when there are no arguments and when newInstance was given null.
        Bundle arguments = getArguments();
        return (arguments == null ? null : (RecommendationParcelable) arguments.getParcelable(AddRecommendationFragment.ADD_PARCELABLE));
    }
}
