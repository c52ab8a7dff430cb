/*
 * Shows one status panel at a time inside a root view: content, progress, empty, message or auth.
 * changeStatus looks the panel up by a fixed id, hides the panel shown before and makes the new
 * one visible. The root layout must contain every id the caller switches to.
 */
package ru.lorrenia.util;

import android.view.View;

import ru.lorrenia.R;

public class StatusSwitcher {

    /**
     * Panel made visible by the last changeStatus. It is null until the first call, so the first
     * switch hides nothing and other panels keep their layout visibility.
     */
    private View currentView;
    private final View rootView;

    public StatusSwitcher(View view) {
        rootView = view;
    }

    public View getContentView() {
        return rootView.findViewById(R.id.content);
    }

    /**
     * A missing id throws NullPointerException before any visibility changes. Switching to the
     * status already shown hides and then re-shows the same view, so it stays visible.
     */
    public void changeStatus(Status status) {
        View preViewView = currentView;

        switch (status) {
            case CONTENT:
                currentView = rootView.findViewById(R.id.content);
                if (currentView == null) {
                    throw new NullPointerException("View is not found: @id/content");
                }
                break;
            case PROGRESS:
                currentView = rootView.findViewById(R.id.progress);
                if (currentView == null) {
                    throw new NullPointerException("View is not found: @id/progress");
                }
                break;
            case EMPTY:
                currentView = rootView.findViewById(R.id.empty);
                if (currentView == null) {
                    throw new NullPointerException("View is not found: @id/empty");
                }
                break;
            case MESSAGE:
                currentView = rootView.findViewById(R.id.message);
                if (currentView == null) {
                    throw new NullPointerException("View is not found: @id/message");
                }
                break;
            case AUTH:
                currentView = rootView.findViewById(R.id.auth);
                if (currentView == null) {
                    throw new NullPointerException("View is not found: @id/auth");
                }
                break;
        }

        switchView(preViewView, currentView);
    }

    private void switchView(View preViewView, View currentView) {
        if (preViewView != null) {
            preViewView.setVisibility(View.GONE);
        }
        currentView.setVisibility(View.VISIBLE);
    }

    public enum Status {
        CONTENT, PROGRESS, EMPTY, MESSAGE, AUTH
    }
}
