/*
 * Lets the user pick a language and a proficiency level from two single-choice views, each placed
 * in its own card inside the shared edit-block layout, and returns both picks to the calling
 * activity. onViewCreated builds the two cards and wires the cancel and save buttons. Save reads
 * both selections by view id. Only when both are set does it put the identifier and value of each
 * into a result Intent, set RESULT_OK and finish the activity. Selections survive recreation:
 * onSaveInstanceState copies them into fields and the bundle, onCreate reads them back, and the
 * card builders preselect them.
 */
package ru.lorrenia.resume.ui.fragment.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.DialogData;
import ru.lorrenia.manager.DictionariesManager;
import ru.lorrenia.ui.widget.SingleChoiceSimpleView;
import ru.lorrenia.util.UIUtils;

public class AddLanguageFragment extends Fragment {
    /**
     * Public extra keys under which the save handler writes the chosen language and level
     * identifiers and display values into the result Intent.
     */
    public static final String ADD_LANGUAGE_ID = "ru.joun.ui.fragments.resumes.edit.add.language.id";
    public static final String ADD_LANGUAGE_TITLE = "ru.joun.ui.fragments.resumes.edit.add.language.title";
    public static final String ADD_LEVEL_ID = "ru.joun.ui.fragments.resumes.edit.add.level.id";
    public static final String ADD_LEVEL_TITLE = "ru.joun.ui.fragments.resumes.edit.add.level.title";

    /**
     * Keys used only inside this fragment to keep the current selections in the saved-state
     * bundle.
     */
    private static final String SAVED_LANGUAGE_KEY = "ru.joun.ui.fragments.resumes.edit.add.language.name";
    private static final String SAVED_LEVEL_KEY = "ru.joun.ui.fragments.resumes.edit.add.language.level";

    /**
     * Held as fields so saveParameters can read the selections; the save handler instead finds the
     * same views by id at click time.
     */
    private SingleChoiceSimpleView languageChoisView;
    private SingleChoiceSimpleView languageLevelChoisView;
    /**
     * Selections restored from saved state and applied when the choice views are built; null means
     * there is nothing to preselect.
     */
    private DialogData mSavedLanguage;
    private DialogData mSavedLevel;


    public static Fragment newInstance() {
        return new AddLanguageFragment();
    }

    @Override

    public void onCreate(Bundle onSaveInstanceState) {
        // The bundle is null on first creation, so both fields stay null and the views start
        // empty. Restoring here, before onViewCreated runs, is what lets the card builders
        // preselect.
        if (onSaveInstanceState != null) {
            mSavedLanguage = onSaveInstanceState.getParcelable(SAVED_LANGUAGE_KEY);
            mSavedLevel = onSaveInstanceState.getParcelable(SAVED_LEVEL_KEY);
        }
        super.onCreate(onSaveInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host to be an AppCompatActivity, or it throws ClassCastException;
        // the title is set again on every resume.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            final String title = getResources().getString(R.string.add_language);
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
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // INVISIBLE hides the progress bar but keeps its space in the layout.
        view.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
        TextView button = (TextView) view.findViewById(R.id.save_resume_button);
        button.setText("Сохранить");
        // Cancel finishes without calling setResult, so the caller receives the activity's default
        // result, RESULT_CANCELED, and no extras.
        view.findViewById(R.id.cancel_edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The save listener is wired before the cards exist; this works because it looks the
        // choice views up by id only when clicked.
        initOkButton(view);
        addLanguageCardView(view);
        addLanguageLevelCardView(view);
    }

    /**
     * Обработка нажатия на кнопку сохранения
     */
    private void initOkButton(final View view) {
        // With no attached activity the save button gets no listener at all.
        final Activity activity = getActivity();
        if (activity != null) {
            view.findViewById(R.id.save_resume_button)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogData language = ((SingleChoiceSimpleView) view.findViewById(R.id.language_choice_view)).getSelectedItem();
                            DialogData level = ((SingleChoiceSimpleView) view.findViewById(R.id.language_level_choice_view)).getSelectedItem();
                            // Both picks are required. For example, a chosen language with no
                            // level shows a toast, and the activity stays open with no result set.
                            if (language != null && level != null) {
                                Intent intent = new Intent();
                                intent.putExtra(ADD_LANGUAGE_ID, language.getIdentifier());
                                intent.putExtra(ADD_LANGUAGE_TITLE, language.getValue());
                                intent.putExtra(ADD_LEVEL_ID, level.getIdentifier());
                                intent.putExtra(ADD_LEVEL_TITLE, level.getValue());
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
     * Inflates a titled section, wraps it in a card, adds the choice view to the section and
     * appends the card to parts_list. The cards appear in the order they are added in
     * onViewCreated, so language comes first.
     */
    private void addLanguageCardView(View parent) {
        LayoutInflater inflator = getActivity().getLayoutInflater();
        View languageView = inflator.inflate(R.layout.view_resume_part, null);
        TextView header = (TextView) languageView.findViewById(R.id.header);
        header.setText(R.string.language);
        // The card is built before the choice view is added; the section is the same object, so
        // items added afterwards still show inside the card.
        View card = initCard(inflator, languageView);

        languageChoisView = new SingleChoiceSimpleView(getActivity());
        // This id is how the save handler finds the view later, so it must match the lookup there.
        languageChoisView.setId(R.id.language_choice_view);
        languageChoisView.setTitle("Язык");
        languageChoisView.setManager(DictionariesManager.getInstance());
        languageChoisView.setDialogData("language");
        languageChoisView.setText("Выберите язык");
        // Preselects the value restored in onCreate, if any.
        if (mSavedLanguage != null)
            languageChoisView.setSelectedItem(mSavedLanguage);

        addViewToContentList(languageView, languageChoisView, true, inflator);


        LinearLayout layout = (LinearLayout) parent.findViewById(R.id.parts_list);
        layout.addView(card);
    }

    /**
     * Same steps as addLanguageCardView, with the level id, labels, setDialogData string and
     * restored field.
     */
    private void addLanguageLevelCardView(View parent) {
        LayoutInflater inflator = getActivity().getLayoutInflater();
        View languageLevelView = inflator.inflate(R.layout.view_resume_part, null);
        TextView header = (TextView) languageLevelView.findViewById(R.id.header);
        header.setText(R.string.level);
        View card = initCard(inflator, languageLevelView);

        languageLevelChoisView = new SingleChoiceSimpleView(getActivity());
        languageLevelChoisView.setId(R.id.language_level_choice_view);
        languageLevelChoisView.setTitle("Уровень");
        languageLevelChoisView.setManager(DictionariesManager.getInstance());
        languageLevelChoisView.setDialogData("language_level");
        languageLevelChoisView.setText("Уровень знания");
        if (mSavedLevel != null)
            languageLevelChoisView.setSelectedItem(mSavedLevel);

        addViewToContentList(languageLevelView, languageLevelChoisView, true, inflator);


        LinearLayout layout = (LinearLayout) parent.findViewById(R.id.parts_list);
        layout.addView(card);
    }

    /**
     * Inflates list_item_resume_part, whose root must be a CardView or the cast throws. The margin
     * values are raw pixels on each side, because LayoutParams margins are in pixels.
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
     * Runs only while the view exists. saveParameters runs first, so the bundle holds the live
     * selections rather than the ones read in onCreate. A null selection is not written, so it
     * restores as null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        final View view = getView();
        if (view != null) {
            saveParameters();
            if (mSavedLanguage != null)
                outState.putParcelable(SAVED_LANGUAGE_KEY, mSavedLanguage);
            if (mSavedLevel != null)
                outState.putParcelable(SAVED_LEVEL_KEY, mSavedLevel);

            super.onSaveInstanceState(outState);
        }
    }

    /**
     * The fields are replaced by the views' current selections. If a choice view field is still
     * null, the matching field keeps an empty DialogData instead of null.
     */
    private void saveParameters() {
        mSavedLanguage = new DialogData();
        mSavedLevel = new DialogData();
        if (languageChoisView != null) {
            mSavedLanguage = languageChoisView.getSelectedItem();
        }
        if (languageLevelChoisView != null) {
            mSavedLevel = languageLevelChoisView.getSelectedItem();
        }
    }

}
