package ru.lorrenia.ui.activity.vacancy;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ru.lorrenia.R;
import ru.lorrenia.ui.activity.JoinActivity;

/**
 * The vacancy list of a resume when the server counts no vacancies for it: the list is not
 * requested, the screen only says that nothing was found.
 */
public class EmptyVacanciesActivity extends JoinActivity {

    /**
     * Bound by the checked-in EmptyVacanciesActivity_ViewBinding, which assigns the field directly,
     * so it stays package-visible and keeps its name.
     */
    @BindView(R.id.empty)
    View mViewEmpty;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_vacancies);
        // Bound after setContentView, so the annotated view exists in the layout.
        mUnbinder = ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.widget_toolbar);
        setSupportActionBar(toolbar);
        // Guarded although the toolbar was just installed; a missing widget_toolbar would fail in
        // setSupportActionBar first.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.vacancies);
        }

        // Always shown: this screen has no list state to hide it.
        mViewEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only closes this screen; no parent activity is started.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbound before super, so the bound view field is cleared while the activity still
        // exists.
        mUnbinder.unbind();
        super.onDestroy();
    }
}
