/*
 * Tells Moxy how to fill the presenter field of ChoiceRubricMVPActivity. getPresenterFields lists
 * one PresenterField, which creates a ChoiceRubricPresenter and assigns it to the activity's
 * package-visible mChoiceRubricPresenter.
 */
package ru.lorrenia.resume.ui.activity.edit;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;

// Generated code from Moxy. Do not modify!
public class ChoiceRubricMVPActivity$$PresentersBinder extends PresenterBinder<ChoiceRubricMVPActivity> {
    @Override
    public List<PresenterField<ChoiceRubricMVPActivity>> getPresenterFields() {
        List<PresenterField<ChoiceRubricMVPActivity>> list = new ArrayList<>();
        list.add(new mChoiceRubricPresenterBinder());
        return list;
    }

    /**
     * Creates and binds the {@link ChoiceRubricPresenter} to the
     * {@code mChoiceRubricPresenter} field of {@link ChoiceRubricMVPActivity}.
     */
    public class mChoiceRubricPresenterBinder extends PresenterField<ChoiceRubricMVPActivity> {
        public mChoiceRubricPresenterBinder() {
            // The field name, LOCAL type, null tag and presenter class are what Moxy uses to find
            // or create this presenter.
            super("mChoiceRubricPresenter", PresenterType.LOCAL, null, ChoiceRubricPresenter.class);
        }

        @Override
        public void bind(ChoiceRubricMVPActivity target, MvpPresenter presenter) {
            // Direct assignment is why the activity field must not be private.
            target.mChoiceRubricPresenter = (ChoiceRubricPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChoiceRubricMVPActivity delegated) {
            // Each call builds a new presenter; the activity argument is not used.
            return new ChoiceRubricPresenter();
        }
    }
}
