/*
 * Connects CompanyFragment's annotated fields to views in the inflated layout and clears them
 * again. The constructor looks up each id inside source and casts the view to the field's type;
 * findRequiredView and findRequiredViewAsType fail when a view is missing or has the wrong type.
 * unbind sets every field back to null and works only once.
 */
package ru.lorrenia.company.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import ru.lorrenia.R;

public class CompanyFragment_ViewBinding implements Unbinder {
  private CompanyFragment target;

  @UiThread
  public CompanyFragment_ViewBinding(CompanyFragment target, View source) {
    // The target is kept only so that unbind can reach the same fragment later.
    this.target = target;

    target.mDetailsEmployerTitleTextView = Utils.findRequiredViewAsType(source, R.id.details_employer_title_text_view, "field 'mDetailsEmployerTitleTextView'", TextView.class);
    target.mDetailsCompanyLogoContainer = Utils.findRequiredViewAsType(source, R.id.details_company_logo_container, "field 'mDetailsCompanyLogoContainer'", FrameLayout.class);
    target.mDetailsEmployerRubricTextView = Utils.findRequiredViewAsType(source, R.id.details_employer_rubric_text_view, "field 'mDetailsEmployerRubricTextView'", TextView.class);
    target.mDetailsEmployerVacanciesLinearLayout = Utils.findRequiredViewAsType(source, R.id.details_employer_vacancies_linear_layout, "field 'mDetailsEmployerVacanciesLinearLayout'", LinearLayout.class);
    target.mDetailsEmployerSizeCompanyTextView = Utils.findRequiredViewAsType(source, R.id.details_employer_size_company_text_view, "field 'mDetailsEmployerSizeCompanyTextView'", TextView.class);
    target.mDetailsEmployerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.details_employer_description_text_view, "field 'mDetailsEmployerDescriptionTextView'", HtmlTextView.class);
    target.mDetailsEmployerContactLinearLayout = Utils.findRequiredViewAsType(source, R.id.details_employer_contact_linear_layout, "field 'mDetailsEmployerContactLinearLayout'", LinearLayout.class);
    target.mEmailTextView = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'mEmailTextView'", TextView.class);
    // mEmailBlock is declared as a plain View, so it is looked up without a type check.
    target.mEmailBlock = Utils.findRequiredView(source, R.id.email_block, "field 'mEmailBlock'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyFragment target = this.target;
    // This check makes unbind single-use: a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds on to the
    // fragment after unbinding.
    this.target = null;

    target.mDetailsEmployerTitleTextView = null;
    target.mDetailsCompanyLogoContainer = null;
    target.mDetailsEmployerRubricTextView = null;
    target.mDetailsEmployerVacanciesLinearLayout = null;
    target.mDetailsEmployerSizeCompanyTextView = null;
    target.mDetailsEmployerDescriptionTextView = null;
    target.mDetailsEmployerContactLinearLayout = null;
    target.mEmailTextView = null;
    target.mEmailBlock = null;
  }
}
