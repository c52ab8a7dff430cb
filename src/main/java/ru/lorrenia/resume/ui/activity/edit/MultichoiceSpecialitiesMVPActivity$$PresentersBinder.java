/*
 * Tells the Moxy MVP library how to supply the activity's presenter: getPresenterFields returns
 * one field descriptor, which names the target field, marks it LOCAL with no tag, creates a fresh
 * ChoiceRubricPresenter when asked, and writes the presenter the library hands back into the
 * activity's field.
 */
package ru.lorrenia.resume.ui.activity.edit;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.resume.mvp.presenter.ChoiceRubricPresenter;

public class MultichoiceSpecialitiesMVPActivity$$PresentersBinder extends PresenterBinder<MultichoiceSpecialitiesMVPActivity> {
    @Override
    public List<PresenterField<MultichoiceSpecialitiesMVPActivity>> getPresenterFields() {
        List<PresenterField<MultichoiceSpecialitiesMVPActivity>> presenters = new ArrayList<>();

        // A single entry, matching the one field the activity marks with @InjectPresenter.
        presenters.add(new mChoiceRubricPresenterBinder());
        return presenters;
    }

    public class mChoiceRubricPresenterBinder extends PresenterField<MultichoiceSpecialitiesMVPActivity> {
        public mChoiceRubricPresenterBinder() {
            super(
                    "mChoiceRubricPresenter",
                    PresenterType.LOCAL,
                    null,
                    ChoiceRubricPresenter.class
            );
        }

        @Override
        public void bind(MultichoiceSpecialitiesMVPActivity target, MvpPresenter presenter) {
            // Writing the field directly works only because the activity declares
            // mChoiceRubricPresenter without private access.
            target.mChoiceRubricPresenter = (ChoiceRubricPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MultichoiceSpecialitiesMVPActivity delegated) {
            return new ChoiceRubricPresenter();
        }
    }

}
