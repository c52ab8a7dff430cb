/*
 * Shows and edits a profile's five social-network links, with one tappable block per network. Once
 * the view is inflated and bound, the fragment asks its injected presenter to load the profile.
 * Results come back through the EditSocialsView methods, and setSocials hands the links to
 * initViews. For each network, initViews shows either a colour icon with the stored link or a grey
 * icon with a header, and wires a tap to a dialog that edits the link. A URL that passes
 * validation goes to the matching presenter setter. After a successful save, the activity result
 * is set to OK and the blocks are redrawn from the profile manager's snapshot.
 */
package ru.lorrenia.profile.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.gson.SocialNetworksKtl;
import ru.lorrenia.profile.mvp.presenters.EditSocialsPresenter;
import ru.lorrenia.profile.mvp.views.EditSocialsView;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.util.ValidationUtils;

public class EditSocialsFragment extends BaseMvpFragment implements EditSocialsView{

    /**
     * Takes no arguments and attaches no Bundle; all data on this screen comes through the
     * presenter.
     */
    public static Fragment newInstance() {
        return new EditSocialsFragment();
    }

    /**
     * Each block holds a colour icon, a grey icon and a text view, and initViews finds them by id
     * inside the block. ButterKnife assigns these fields in onViewCreated, so they are null before
     * that.
     */
    @BindView(R.id.vk_block) View mVkBlock;
    @BindView(R.id.fb_block) View mFbBlock;
    @BindView(R.id.ld_block) View mLdBlock;
    @BindView(R.id.tw_block) View mTwBlock;
    @BindView(R.id.mk_block) View mMkBlock;
    /**
     * mProgress and mSocialsBlock are always switched together, by showProgress and hideProgress.
     */
    @BindView(R.id.progress) View mProgress;
    @BindView(R.id.socials_block) View mSocialsBlock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        return inflater.inflate(R.layout.edit_profile_socials_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The analytics event fires each time the view is created, including when a fragment view
        // is recreated.
        App.sendEventAnalytics("eventProfileSocialEdit",
                App.getAppResources().getString(R.string.stat_edit_profile_socials_title));

        // Binding has to happen before loadProfile. If the presenter answers at once, initViews
        // reads the block fields, which stay null until this call.
        ButterKnife.bind(this, view);

        mEditSocialsPresenter.loadProfile();
    }

    /**
     * Redraws all five blocks from socialNetworks and replaces their click listeners. The
     * listeners capture this argument, so each dialog prefills from the values passed in the
     * latest call, not from edits made since. It runs on every setSocials and again after each
     * successful save.
     */
    private void initViews(final SocialNetworksKtl socialNetworks) {

        mVkBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new input layout and text field are built on every tap, so text typed in an
                // earlier dialog never carries over.
                final TextInputLayout textInputLayout = new TextInputLayout(getContext());
                final EditText et = new EditText(textInputLayout.getContext());

                textInputLayout.addView(et);

                // TextUtils.isEmpty treats null and the empty string alike, so a missing link
                // leaves the field blank with only the hint showing.
                if(!TextUtils.isEmpty(socialNetworks.getVk())) et.setText(socialNetworks.getVk());
                et.setHint(getString(R.string.write_url));

                ValidationUtils.setURLValidation(textInputLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(textInputLayout)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String input = et.getText().toString();
                                // Input that fails isValidUrl is dropped without notice. The
                                // dialog still closes, the presenter is not called, and the old
                                // link stays.
                                if (ValidationUtils.isValidUrl(input))
                                    mEditSocialsPresenter.setVk(input);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        // Example: a null or empty link hides the colour icon, shows the grey one and sets the
        // label to vk_header. A stored URL shows the colour icon and uses the URL itself as the
        // label.
        if(TextUtils.isEmpty(socialNetworks.getVk())) {
            mVkBlock.findViewById(R.id.icon_vk).setVisibility(View.GONE);
            mVkBlock.findViewById(R.id.icon_vk_gray).setVisibility(View.VISIBLE);
            ((TextView) mVkBlock.findViewById(R.id.vk_text)).setText(getString(R.string.vk_header));
        }else {
            mVkBlock.findViewById(R.id.icon_vk).setVisibility(View.VISIBLE);
            mVkBlock.findViewById(R.id.icon_vk_gray).setVisibility(View.GONE);
            ((TextView) mVkBlock.findViewById(R.id.vk_text)).setText(socialNetworks.getVk());
        }

        // Same dialog flow as mVkBlock, but it reads getFacebook and saves through setFb.
        mFbBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextInputLayout textInputLayout = new TextInputLayout(getContext());
                final EditText et = new EditText(textInputLayout.getContext());

                textInputLayout.addView(et);

                if(!TextUtils.isEmpty(socialNetworks.getFacebook())) et.setText(socialNetworks.getFacebook());
                et.setHint(getString(R.string.write_url));

                ValidationUtils.setURLValidation(textInputLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(textInputLayout)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String input = et.getText().toString();
                                if (ValidationUtils.isValidUrl(input))
                                    mEditSocialsPresenter.setFb(input);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        // Same empty or non-empty switch as above, using the fb icons and fb_header.
        if(TextUtils.isEmpty(socialNetworks.getFacebook())) {
            mFbBlock.findViewById(R.id.icon_fb).setVisibility(View.GONE);
            mFbBlock.findViewById(R.id.icon_fb_gray).setVisibility(View.VISIBLE);
            ((TextView) mFbBlock.findViewById(R.id.fb_text)).setText(getString(R.string.fb_header));
        }else {
            mFbBlock.findViewById(R.id.icon_fb).setVisibility(View.VISIBLE);
            mFbBlock.findViewById(R.id.icon_fb_gray).setVisibility(View.GONE);
            ((TextView) mFbBlock.findViewById(R.id.fb_text)).setText(socialNetworks.getFacebook());
        }

        // Same dialog flow, using getLinkedin and setLd.
        mLdBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextInputLayout textInputLayout = new TextInputLayout(getContext());
                final EditText et = new EditText(textInputLayout.getContext());

                textInputLayout.addView(et);

                if(!TextUtils.isEmpty(socialNetworks.getLinkedin())) et.setText(socialNetworks.getLinkedin());
                et.setHint(getString(R.string.write_url));

                ValidationUtils.setURLValidation(textInputLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(textInputLayout)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String input = et.getText().toString();
                                if (ValidationUtils.isValidUrl(input))
                                    mEditSocialsPresenter.setLd(input);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        // An empty LinkedIn value falls back to ld_header with the grey icon.
        if(TextUtils.isEmpty(socialNetworks.getLinkedin())) {
            mLdBlock.findViewById(R.id.icon_ld).setVisibility(View.GONE);
            mLdBlock.findViewById(R.id.icon_ld_gray).setVisibility(View.VISIBLE);
            ((TextView) mLdBlock.findViewById(R.id.ld_text)).setText(getString(R.string.ld_header));
        }else {
            mLdBlock.findViewById(R.id.icon_ld).setVisibility(View.VISIBLE);
            mLdBlock.findViewById(R.id.icon_ld_gray).setVisibility(View.GONE);
            ((TextView) mLdBlock.findViewById(R.id.ld_text)).setText(socialNetworks.getLinkedin());
        }

        // Same dialog flow, using getTwitter and setTw.
        mTwBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextInputLayout textInputLayout = new TextInputLayout(getContext());
                final EditText et = new EditText(textInputLayout.getContext());

                textInputLayout.addView(et);

                if(!TextUtils.isEmpty(socialNetworks.getTwitter())) et.setText(socialNetworks.getTwitter());
                et.setHint(getString(R.string.write_url));

                ValidationUtils.setURLValidation(textInputLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(textInputLayout)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String input = et.getText().toString();
                                if (ValidationUtils.isValidUrl(input))
                                    mEditSocialsPresenter.setTw(input);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        if(TextUtils.isEmpty(socialNetworks.getTwitter())) {
            mTwBlock.findViewById(R.id.icon_tw).setVisibility(View.GONE);
            mTwBlock.findViewById(R.id.icon_tw_gray).setVisibility(View.VISIBLE);
            ((TextView) mTwBlock.findViewById(R.id.tw_text)).setText(getString(R.string.tw_header));
        }else {
            mTwBlock.findViewById(R.id.icon_tw).setVisibility(View.VISIBLE);
            mTwBlock.findViewById(R.id.icon_tw_gray).setVisibility(View.GONE);
            ((TextView) mTwBlock.findViewById(R.id.tw_text)).setText(socialNetworks.getTwitter());
        }

        // Same dialog flow, using getMoikrug and setMk.
        mMkBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextInputLayout textInputLayout = new TextInputLayout(getContext());
                final EditText et = new EditText(textInputLayout.getContext());

                textInputLayout.addView(et);

                if(!TextUtils.isEmpty(socialNetworks.getMoikrug())) et.setText(socialNetworks.getMoikrug());
                et.setHint(getString(R.string.write_url));

                ValidationUtils.setURLValidation(textInputLayout);

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setView(textInputLayout)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                String input = et.getText().toString();
                                if (ValidationUtils.isValidUrl(input))
                                    mEditSocialsPresenter.setMk(input);
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog ad = builder.create();
                ad.show();
            }
        });
        // The last of the five switches; mk_header shows when no link is stored.
        if(TextUtils.isEmpty(socialNetworks.getMoikrug())) {
            mMkBlock.findViewById(R.id.icon_mk).setVisibility(View.GONE);
            mMkBlock.findViewById(R.id.icon_mk_gray).setVisibility(View.VISIBLE);
            ((TextView) mMkBlock.findViewById(R.id.mk_text)).setText(getString(R.string.mk_header));
        }else {
            mMkBlock.findViewById(R.id.icon_mk).setVisibility(View.VISIBLE);
            mMkBlock.findViewById(R.id.icon_mk_gray).setVisibility(View.GONE);
            ((TextView) mMkBlock.findViewById(R.id.mk_text)).setText(socialNetworks.getMoikrug());
        }
    }

    /**
     * Assigned by EditSocialsFragment$$PresentersBinder through its bind method. The field is
     * package-private so that class, in the same package, can write it.
     */
    @InjectPresenter
    EditSocialsPresenter mEditSocialsPresenter;

    @Override
    public void setSocials(SocialNetworksKtl social_networks) {
        initViews(social_networks);
    }

    @Override
    public void showInfo(ProfileKtl profile) {

    }

    @Override
    public void showSuccessChangedProfile() {
        // getActivity returns null once the fragment is detached. In that case nothing happens: no
        // result is set, no snackbar appears and no redraw runs.
        Activity activity = getActivity();
        if (activity != null) {
            // RESULT_OK reaches whoever started the hosting activity for a result, telling it the
            // profile changed.
            activity.setResult(Activity.RESULT_OK);

            showSnackBar(getString(R.string.edit_success));
            // Redraws from the profile manager's snapshot rather than from presenter data, so both
            // the labels and the dialog prefills show the saved values. This chain needs
            // getSnapshot, getContact and getSocial_networks to be non-null.
            initViews(ProfileManagerKtl.INSTANCE.getSnapshot().getContact().getSocial_networks());
        }
    }

    @Override
    public void showProgress() {
        // Shows the progress view and marks mSocialsBlock disabled; hideProgress reverses both
        // steps.
        mProgress.setVisibility(View.VISIBLE);
        mSocialsBlock.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
        mSocialsBlock.setEnabled(true);
    }

    @Override
    public void showError(String error) {
        // A null or empty message is skipped, so a blank snackbar never appears.
        if (!TextUtils.isEmpty(error)) {
            showSnackBar(error);
        }
    }

    @Override
    public void showLostConnection() {
        showSnackBar(getString(R.string.lost_connection));
    }

    public void showSnackBar(String message) {
        View view = getActivity().findViewById(R.id.main_content);
        // If the activity layout has no main_content view, the message is dropped silently.
        if (view != null) {
            // view.findViewById returns view itself here, because a view matches its own id before
            // searching its children.
            Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
            View sbView = snackbar.getView();
            // A black background and white text replace the theme's snackbar colours. The text
            // view is found through the design library's snackbar_text id.
            sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

}
