/*
 * Base activity that listens for the local CONVERSATION_SUCCESS_BROADCAST while in the foreground
 * and may answer it with a rating dialog. The receiver is registered in onResume and removed in
 * onPause, so broadcasts sent while the activity is paused are not received. The dialog appears
 * only when RateManager reports that its time is over. Either button records the choice through
 * RateManager.saveDate and an analytics event. The activity also keeps its own destroyed flag,
 * which isDestroyed returns.
 */
package ru.lorrenia.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.rating.RateManager;

public abstract class JoinActivity extends AppCompatActivity {

    /**
     * Set once in onDestroy and never cleared.
     */
    private boolean destroy;

    /**
     * Action the receiver listens for. Senders must broadcast this exact string through
     * LocalBroadcastManager.
     */
    public static final String CONVERSATION_SUCCESS_BROADCAST = "ru.lorrenia.ui.activity.conversation.success.broadcast";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy = true;
    }

    private final BroadcastReceiver mRateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRateDialog();
        }

        private void showRateDialog() {
            // Without this gate the dialog would show on every broadcast.
            if (RateManager.getInstance().isTimeOver()) {
                AlertDialog.Builder ratingDialog = new AlertDialog.Builder(JoinActivity.this);
                ratingDialog.setTitle(R.string.rate_dialog_header);
                // Inflated with the application context and no parent, so layout params on the
                // root of ratingdialog are not applied.
                View ratingView = LayoutInflater.from(App.getContext()).inflate(R.layout.ratingdialog, null);
                ratingDialog.setView(ratingView);

                if (ratingView != null) {
                    RatingBar ratingBar = (RatingBar) ratingView.findViewById(R.id.ratingbar);
                    Drawable drawable = ratingBar.getProgressDrawable();
                    // Tints the third layer of the progress drawable with the buttons colour. This
                    // needs the drawable to be a LayerDrawable with at least three layers, or the
                    // cast or lookup fails.
                    DrawableCompat.setTint(DrawableCompat.wrap(((LayerDrawable) drawable).getDrawable(2)), ContextCompat.getColor(App.getContext(), R.color.buttons));

                    final RatingBar rating = (RatingBar) ratingView.findViewById(R.id.ratingbar);

                    ratingDialog.setPositiveButton(R.string.rate_dialog_positive,
                            (dialog, which) -> {
                                // The event name carries the rounded star count; for example, a
                                // rating of 3.5 rounds to 4 and gives eventRating4.
                                App.sendEventAnalytics("eventRating" + Math.round(rating.getRating()), App.getAppResources().getString(R.string.rate_dialog_header));
                                // true records that a rating was given; the negative button saves
                                // false.
                                RateManager.saveDate(true);
                                // Strictly above 3: a rating of 3.0 goes to the feedback dialog,
                                // while 3.5 or 4.0 opens the store link.
                                if (rating.getRating() > 3.0f) {
                                    RateManager.getInstance().openGooglePlayLink(JoinActivity.this);
                                    dialog.dismiss();
                                } else {
                                    RateManager.getInstance().showAcceptFeedbackDialog(JoinActivity.this);
                                }
                                dialog.dismiss();
                            }
                    ).setNegativeButton(R.string.rate_dialog_negative,
                            (dialog, which) -> {
                                App.sendEventAnalytics("eventRatingCancel", App.getAppResources().getString(R.string.rate_dialog_header));
                                RateManager.saveDate(false);
                                dialog.cancel();
                            }
                    );
                    ratingDialog.create();
                    ratingDialog.show();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Pairing registration with onResume and removal with onPause keeps one registration while
        // visible, and no dialog is built for a paused activity.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mRateReceiver,
                        new IntentFilter(CONVERSATION_SUCCESS_BROADCAST));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mRateReceiver);
    }

    @Override
    public boolean isDestroyed() {
        return destroy;
    }
}
