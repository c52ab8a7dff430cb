/*
 * Shows a query field that is never edited in place: touching it opens QSearchActivity, or shows a
 * no-connection Snackbar when offline. The chosen query comes back through onActivityResult. The
 * touch handler hands each case to TourQPresenter, and the TourQView callbacks below do the actual
 * work. The returned text goes to the presenter's setCurQ, while setQ writes a query into the
 * field. ButterKnife fills mQEditText in onViewCreated, so the field is usable only after that.
 */
package ru.lorrenia.tour.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.tour.mvp.presenter.TourQPresenter;
import ru.lorrenia.tour.mvp.view.TourQView;
import ru.lorrenia.tour.ui.activity.QSearchActivity;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;

public class TourQMVPFragment extends MvpAppCompatFragment implements TourQView {

	@BindView(R.id.q_text)
	EditText mQEditText;

	@InjectPresenter
	TourQPresenter mTourQPresenter;

	public static TourQMVPFragment newInstance() {
		TourQMVPFragment fragment = new TourQMVPFragment();
		return fragment;
	}

	public TourQMVPFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Logs the screen start each time the fragment is created, including re-creation after a
		// configuration change.
		App.sendEventAnalytics("eventStartPost", App.getAppResources().getString(R.string.tour_search_q));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.fragment_tour_q, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before the touch listener is attached, because it is what fills mQEditText from
		// the layout.
		ButterKnife.bind(this, view);

		View.OnTouchListener onTouchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acts only on the initial press, so one tap opens the search once rather than
				// again on each move or release event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (App.hasConnection()) {
						mTourQPresenter.openSuggestActivity();
					} else {
						mTourQPresenter.showMessage();
					}
				}
				// Consuming every touch keeps the EditText from taking focus or opening the
				// keyboard, so text is only ever set from the search result.
				return true;
			}
		};

		mQEditText.setOnTouchListener(onTouchListener);

	}

	@Override
	public void openSuggestActivity() {
		Intent intent = new Intent(getActivity(), QSearchActivity.class);
		// The current text is passed on so the search screen can start from it. An empty field
		// sends no extra at all.
		String q_text = mQEditText.getText().toString();
		if (!TextUtils.isEmpty(q_text)) {
			intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param", q_text);
		}
		// 6776 is the request code that onActivityResult checks. Starting from the fragment
		// delivers the result to this fragment's onActivityResult.
		startActivityForResult(intent, 6776);
	}

	@Override
	public void setQ(String q) {
		mQEditText.setText(q);
	}

	@Override
	public void showMessage() {
		showSnackBar();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, missing data, another request code or a missing query extra all
		// leave the field unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == 6776) {
				// Same key that openSuggestActivity uses, so both directions share one extra name.
				String q_text = data.getStringExtra("ru.lorrenia.tour.ui.fragment.SearcgQMVPFragment.q_param");
				if (q_text != null) {
					mTourQPresenter.setCurQ(q_text);
				}
			}
		}
	}

	private void showSnackBar() {
		// Casts the host to TourMVPActivity, so this fragment assumes that host. If no
		// main_content view is found, no message is shown.
		final View view = ((TourMVPActivity) getActivity()).findViewById(R.id.main_content);

		if (view != null) {
			Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), App.getAppResources().getString(R.string.no_connection), Snackbar.LENGTH_SHORT);
			View sbView = snackbar.getView();
			sbView.setBackgroundColor(ContextCompat.getColor(getContext(),
					R.color.black));
			// The Snackbar's own text view is found by the design library's snackbar_text id so it
			// can be recoloured white against the black background.
			TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);
			snackbar.show();
		}
	}


}
