/*
 * Connects TourQMVPFragment's mQEditText to the q_text view inside a given root view, and later
 * disconnects it. The constructor fails if q_text is missing or is not an EditText. unbind clears
 * the field and works only once: a second call throws IllegalStateException.
 */
package ru.lorrenia.tour.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lorrenia.R;

public class TourQMVPFragment_ViewBinding implements Unbinder {
	private TourQMVPFragment target;

	@UiThread
	public TourQMVPFragment_ViewBinding(TourQMVPFragment target, View source) {
		this.target = target;

		target.mQEditText = Utils.findRequiredViewAsType(source, R.id.q_text, "field 'mQEditText'", EditText.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		TourQMVPFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first is what makes a repeated unbind detectable.
		this.target = null;

		target.mQEditText = null;
	}
}
