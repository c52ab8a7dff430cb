/*
 * ButterKnife binding that finds the three views of SkillsSuggestMVPFragment by id in the inflated
 * layout and assigns them to the fragment's fields. unbind clears those fields and drops the
 * stored target.
 */
package ru.lorrenia.skills.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class SkillsSuggestMVPFragment_ViewBinding implements Unbinder {
  private SkillsSuggestMVPFragment target;

  @UiThread
  public SkillsSuggestMVPFragment_ViewBinding(SkillsSuggestMVPFragment target, View source) {
    this.target = target;

    // The findRequired helpers throw when the id is missing from the layout, and the quoted field
    // name is used in the error message.
    target.mSearchQView = Utils.findRequiredViewAsType(source, R.id.search_city_view, "field 'mSearchQView'", EditText.class);
    target.mClearEditText = Utils.findRequiredView(source, R.id.clear_edit_text, "field 'mClearEditText'");
    target.mHomeButton = Utils.findRequiredView(source, R.id.home_button, "field 'mHomeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillsSuggestMVPFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchQView = null;
    target.mClearEditText = null;
    target.mHomeButton = null;
  }
}
