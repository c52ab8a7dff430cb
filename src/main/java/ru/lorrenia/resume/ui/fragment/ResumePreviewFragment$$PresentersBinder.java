/*
 * Connects the two presenter fields of ResumePreviewFragment to the MVP library.
 * getPresenterFields returns one PresenterField per @InjectPresenter field. Each field supplies
 * the field name, a LOCAL type with no tag, and the presenter class. Its providePresenter creates
 * a new presenter, and its bind writes that presenter straight into the fragment's field, so those
 * fields cannot be private.
 */
package ru.lorrenia.resume.ui.fragment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.lorrenia.profile.mvp.presenters.ProfileSelfPresenter;
import ru.lorrenia.resume.mvp.presenter.ResumeEditPresenter;

public class ResumePreviewFragment$$PresentersBinder extends PresenterBinder<ResumePreviewFragment> {
	@Override
	public List<PresenterField<ResumePreviewFragment>> getPresenterFields() {
		// A new list is built on each call, holding one entry per injected field of the fragment.
		List<PresenterField<ResumePreviewFragment>> presenters = new ArrayList<>();
		presenters.add(new mResumeEditPresenterBinder());
		presenters.add(new mProfileSelfPresenterBinder());
		return presenters;
	}

	public class mResumeEditPresenterBinder extends PresenterField<ResumePreviewFragment> {
		public mResumeEditPresenterBinder() {
			// The name string must match the field that bind assigns below.
			super("mResumeEditPresenter", PresenterType.LOCAL, null, ResumeEditPresenter.class);
		}

		@Override
		public void bind(ResumePreviewFragment target, MvpPresenter presenter) {
			// The cast depends on the presenter being the ResumeEditPresenter that
			// providePresenter returns.
			target.mResumeEditPresenter = (ResumeEditPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ResumePreviewFragment delegated) {
			return new ResumeEditPresenter();
		}
	}
	public class mProfileSelfPresenterBinder extends PresenterField<ResumePreviewFragment> {
		public mProfileSelfPresenterBinder() {
			super("mProfileSelfPresenter", PresenterType.LOCAL, null, ProfileSelfPresenter.class);
		}

		@Override
		public void bind(ResumePreviewFragment target, MvpPresenter presenter) {
			target.mProfileSelfPresenter = (ProfileSelfPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(ResumePreviewFragment delegated) {
			return new ProfileSelfPresenter();
		}
	}
}
