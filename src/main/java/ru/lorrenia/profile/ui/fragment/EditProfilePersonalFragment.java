/*
 * Screen that edits a user's personal profile: names, gender, city, district, birthday, education
 * level, about text and photo. onViewCreated binds the views and asks EditProfilePersonalPresenter
 * to load the profile, and the presenters then call back through the view methods here to fill the
 * fields and attach touch handlers. saveAll copies the text and gender fields onto
 * ProfileManagerKtl's snapshot before checkAndSave on Save, and also on every pause unless editing
 * was cancelled. City, district, education and photo choices come back from other activities
 * through onActivityResult and go straight to the presenter. The three photo request paths share
 * permission request codes 1, 2 and 3 with onRequestPermissionsResult.
 */
package ru.lorrenia.profile.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.model.City;
import ru.lorrenia.profile.manager.ProfileManagerKtl;
import ru.lorrenia.profile.mvp.model.gson.CityKtl;
import ru.lorrenia.profile.mvp.model.gson.GsonFiles;
import ru.lorrenia.profile.mvp.model.gson.NameKtl;
import ru.lorrenia.profile.mvp.model.gson.PersonalKtl;
import ru.lorrenia.profile.mvp.model.gson.PhotoKtl;
import ru.lorrenia.profile.mvp.model.gson.ProfileKtl;
import ru.lorrenia.profile.mvp.model.parcelable.LevelEducationParcelable;
import ru.lorrenia.profile.mvp.presenters.EditProfilePersonalPresenter;
import ru.lorrenia.profile.mvp.presenters.ProfileInfoPresenter;
import ru.lorrenia.profile.mvp.views.EditProfilePersonalView;
import ru.lorrenia.profile.mvp.views.ProfileInfoView;
import ru.lorrenia.profile.ui.activity.EditProfileLevelEducationActivity;
import ru.lorrenia.tour.ui.activity.DistrictsMVPActivity;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.ui.fragments.BaseMvpFragment;
import ru.lorrenia.ui.widget.ButtonGroup;
import ru.lorrenia.ui.widget.RoundedImageView;
import ru.lorrenia.ui.widget.year_picker.DatePickerListener;
import ru.lorrenia.ui.widget.year_picker.ProfileDatePicker;
import ru.lorrenia.util.CropSquareTransformation;
import ru.lorrenia.util.DateUtils;
import ru.lorrenia.util.ValidationUtils;

/**
 * Implements both presenters' view interfaces so they can drive this one screen. Its
 * DatePickerDialog callback passes the date to the same presenter setter that the custom birthday
 * picker uses.
 */
public class EditProfilePersonalFragment extends BaseMvpFragment
	implements EditProfilePersonalView, ProfileInfoView, DatePickerDialog.OnDateSetListener {
	private static final String FEMALE = "female";
	private static final String MALE = "male";
	/**
	 * Appended to the current length of the about text, so 12 characters show as "12 / 1000". This
	 * class sets no length filter on the about field.
	 */
	private static final String ABOUT_ME_SIZE = " / 1000";
	@InjectPresenter
	EditProfilePersonalPresenter mEditProfilePersonalPresenter;
	@InjectPresenter
	ProfileInfoPresenter mProfileInfoPresenter;
	/**
	 * ButterKnife fills these fields in onViewCreated, so they are null before that call.
	 */
	@BindView(R.id.progress)
	ProgressBar mProgress;
	@BindView(R.id.first_name)
	EditText mFirstNameView;
	@BindView(R.id.last_name)
	EditText mLastNameView;
	@BindView(R.id.patr_name)
	EditText mPatrNameView;
	@BindView(R.id.cancel_button)
	View mCancelButton;
	@BindView(R.id.save_button)
	View mSaveButton;
	@BindView(R.id.gender_button_group)
	ButtonGroup mGenderButtonGroup;
	@BindView(R.id.edit_city)
	EditText mCityView;
	@BindView(R.id.edit_district)
	EditText mDistrictView;
	@BindView(R.id.birthday)
	EditText mBirthdayView;
	@BindView(R.id.photo_profile)
	RoundedImageView mPhotoImageView;
	@BindView(R.id.about_me)
	EditText mEditTextAbout;
	@BindView(R.id.input_layout_city)
	TextInputLayout mCityWrapper;
	@BindView(R.id.input_layout_first_name)
	TextInputLayout mFirstNameWrapper;
	@BindView(R.id.input_layout_last_name)
	TextInputLayout mLastNameWrapper;
	@BindView(R.id.education_level_text)
	TextView mEducationLevelText;
	@BindView(R.id.input_layout_district)
	View mDistrictsViewWrapper;
	@BindView(R.id.about_me_count)
	TextView mAboutMeCount;
	@BindView(R.id.photo_progress)
	View mPhotoProgress;
	@BindView(R.id.personal_info_block)
	View personalInfoBlock;

	private static final String IMAGE_TYPE = "image/*";
	/**
	 * Request codes for the gallery and camera results. The other activities use the literals
	 * 9999, 9267 and 4005, and all five must stay distinct for onActivityResult to dispatch
	 * correctly. Permission request codes 1 to 3 are a separate space.
	 */
	private static final int PROFILE_PICK_IMAGE_REQUEST = 2322;
	private static final int PROFILE_RESULT_CREATE_IMG = 2323;
	/**
	 * Each of the three name fields gets an InputFilter.LengthFilter of this size, so typed or
	 * pasted text beyond 50 characters is cut off.
	 */
	private static final int MAX_LENGTH_FIO = 50;
	/**
	 * Set only by the cancel dialog's OK button and never reset. onPause reads it to skip writing
	 * the fields back.
	 */
	private boolean mEditionCancelled;


	public static Fragment newInstance() {
		return new EditProfilePersonalFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_profile_personal_fragment, parent, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		App.sendEventAnalytics("eventProfileEdit", App.getAppResources().getString(R.string.stat_edit_profile_title));
		// Views are bound before loadProfile so that any view method the presenter calls while
		// loading finds them set.
		ButterKnife.bind(this, view);
		mEditProfilePersonalPresenter.loadProfile();
		initPersonalInfoViews();
		initCancelButton();
		initSaveButton();
		// showPhoto attaches the same listener again, so the photo stays tappable either way.
		mPhotoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeProfilePhoto();
			}
		});
	}

	private void initSaveButton() {
		mSaveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are copied onto the snapshot first so that checkAndSave works on the
				// current edits.
				saveAll();
				mEditProfilePersonalPresenter.checkAndSave();
			}
		});
	}

	/**
	 * Trims the three names and the about text and writes them onto the ProfileKtl from
	 * getSnapshot, along with the selected gender. City, district, birthday, education and photo
	 * are not touched here; they reach the presenter through their own handlers.
	 */
	private void saveAll() {
		ProfileKtl localProfile = ProfileManagerKtl.INSTANCE.getSnapshot();
		localProfile.setName(
			new NameKtl(
				mFirstNameView.getText().toString().trim(),
				mLastNameView.getText().toString().trim(),
				mPatrNameView.getText().toString().trim()
			)
		);
		// A PersonalKtl is created when it is missing, as the city touch handler does.
		if (localProfile.getPersonal() == null) {
			localProfile.setPersonal(new PersonalKtl());
		}
		// getCheckedGender returns null when neither button is checked, and that null is stored as
		// is.
		localProfile.getPersonal().setGender(getCheckedGender());
		localProfile.setAbout(mEditTextAbout.getText().toString().trim());
	}

	private void initCancelButton() {
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		// Leaving the screen happens only through the dialog's OK; this method itself always
		// returns true.
		showCancelDialog();
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home :
				// The home item shows the dialog and still passes the item to super.
				showCancelDialog();
				return super.onOptionsItemSelected(item);
			default :
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void initBirthdayViewsAndPicker(final String date) {
		// The field shows the date with the pattern "d MMMM yyyy г.". The listener below keeps the
		// raw date it was given for later use.
		mBirthdayView.setText(DateUtils.getStringFromBaseFormattedDate(date, "d MMMM yyyy г."));
		View.OnTouchListener otl = new View.OnTouchListener() {
			private boolean tapDown = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch is handled by hand because returning true consumes every event. The
				// EditText never gets its own touch handling, and the picker opens on the finger
				// lift after a press.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN :
						tapDown = true;
						break;
					case MotionEvent.ACTION_UP :
						if (tapDown) {
							String curText = ((EditText) v).getText().toString();
							Date curDate;
							// An empty field or the text "не указано" starts the picker at
							// DateUtils' default birth date. Otherwise it starts at the date
							// captured when this listener was set, not at the text currently
							// shown.
							if (TextUtils.isEmpty(curText) || curText.equals("не указано")) {
								curDate = DateUtils.getDefaultBirthDate();
							} else {
								curDate = DateUtils.getDate(date);
							}
							ProfileDatePicker profileDatePicker = new ProfileDatePicker(
								new DatePickerListener() {
									@Override
									public void okDate(String newDate) {
										// The chosen date goes only to the presenter; this code
										// does not change the field text.
										mEditProfilePersonalPresenter.setLocalBirthdayDate(newDate);
									}
								},
								ProfileDatePicker.PICKER_TYPE.DATE
							);
							profileDatePicker.setYearLimits(-100, -14);
							profileDatePicker.setCurYear(DateUtils.getCalendar(curDate).get(Calendar.YEAR));
							// Calendar.MONTH is zero-based (January is 0) and is passed through
							// unchanged.
							profileDatePicker.setCurMont(DateUtils.getCalendar(curDate).get(Calendar.MONTH));
							profileDatePicker.setCurDay(DateUtils.getCalendar(curDate).get(Calendar.DAY_OF_MONTH));
							profileDatePicker.showPickerDialog(getActivity());
						}
						break;
				}
				return true;
			}
		};
		mBirthdayView.setOnTouchListener(otl);
	}

	@Override
	public void showSuccessChangedProfile() {
		Activity activity = getActivity();
		if (activity != null) {
			// The result is set only while the fragment is attached, and it reports RESULT_OK to
			// the activity that started this screen before finishing.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public void showProgress() {
		// Save stays disabled while the progress bar is shown, so it cannot be submitted a second
		// time. hideProgress turns it back on.
		mSaveButton.setEnabled(false);
		mProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		mSaveButton.setEnabled(true);
		mProgress.setVisibility(View.GONE);
	}

	@Override
	public void showError(String error) {
		// A null or empty message produces no snackbar.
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
		if (view != null) {
			// View.findViewById matches the view's own id first, so the snackbar is anchored to
			// the same main_content view found just above.
			Snackbar snackbar = Snackbar.make(view.findViewById(R.id.main_content), message, Snackbar.LENGTH_SHORT);
			View sbView = snackbar.getView();
			sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
			TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
			textView.setTextColor(Color.WHITE);
			snackbar.show();
		}
	}

	@Override
	public void initCitySearchView() {
		// Touching the city field opens GeoSearchActivity under request code 9999. If the snapshot
		// already has a city title, that title is passed as an extra. A missing PersonalKtl is
		// created on the snapshot first so the city lookup cannot hit null.
		ValidationUtils.setCityValidation(mCityWrapper);
		View.OnTouchListener otl = new View.OnTouchListener() {
			private boolean tapDown = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN :
						tapDown = true;
						break;
					case MotionEvent.ACTION_UP :
						if (tapDown) {
							Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
							ProfileKtl profileKtl = ProfileManagerKtl.INSTANCE.getSnapshot();
							if (profileKtl.getPersonal() == null) {
								profileKtl.setPersonal(new PersonalKtl());
							}
							if (
								profileKtl.getPersonal().getCity() != null
								&& !TextUtils.isEmpty(profileKtl.getPersonal().getCity().getTitle())
							) {
								intent.putExtra(
									"ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param",
									profileKtl.getPersonal().getCity().getTitle()
								);
							}
							startActivityForResult(intent, 9999);
							// tapDown is cleared after launching, so launching again needs a new
							// press.
							tapDown = false;
						}
						break;
				}
				return true;
			}
		};
		mCityView.setOnTouchListener(otl);
	}

	@Override
	public void initDistrictSearchView() {
		View.OnTouchListener otl = new View.OnTouchListener() {
			private boolean tapDown = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN :
						tapDown = true;
						break;
					case MotionEvent.ACTION_UP :
						if (tapDown) {
							Intent intent = new Intent(getActivity(), DistrictsMVPActivity.class);
							// The district list opens under request code 9267 and is given the
							// presenter's current city id. An empty id means no extra is passed.
							CityKtl city = mEditProfilePersonalPresenter.getLocalPersonalCity();
							String cityId = city.getId();
							if (!TextUtils.isEmpty(cityId)) {
								intent.putExtra("ru.lorrenia.tour.ui.fragment.city.id", cityId);
							}
							startActivityForResult(intent, 9267);
							tapDown = false;
						}
						break;
				}
				return true;
			}
		};
		mDistrictView.setOnTouchListener(otl);
	}

	private void initPersonalInfoViews() {
		// The first and last names get empty-text validation messages on their wrappers. The
		// patronymic only gets the length filter below.
		ValidationUtils.setEmptyTextValidation(mFirstNameWrapper,
			"Поле Имя не должно быть пустым!");
		ValidationUtils.setEmptyTextValidation(mLastNameWrapper,
			"Поле Фамилия не должно быть пустым!");
		mFirstNameView.setFilters(
			new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
		mLastNameView.setFilters(
			new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
		mPatrNameView.setFilters(
			new InputFilter[] {new InputFilter.LengthFilter(MAX_LENGTH_FIO)});
		initGenderButton();
		initCharNumberView();
	}

	@Override
	public void showPhoto(final PhotoKtl gsonPhoto) {
		// A null photo or an empty URL shows the no_photo drawable. Otherwise Picasso loads the
		// URL, crops it square, and shows no_photo while loading and on error.
		String photoUrl = null;
		if (gsonPhoto != null) {
			photoUrl = gsonPhoto.getUrl();
		}
		if (!TextUtils.isEmpty(photoUrl)) {
			Picasso
				.with(mPhotoImageView.getContext())
				.load(photoUrl)
				.transform(new CropSquareTransformation())
				.placeholder(R.drawable.no_photo)
				.error(R.drawable.no_photo)
				.into(mPhotoImageView);
		} else {
			mPhotoImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.no_photo));
		}
		mPhotoImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeProfilePhoto();
			}
		});
	}

	private void changeProfilePhoto() {
		final CharSequence[] items;
		// The delete option is offered only when the presenter holds a photo with a non-empty URL.
		// The dialog's positions 0, 1 and 2 map to gallery, camera and delete, so the order of the
		// items array must match the switch.
		if (mEditProfilePersonalPresenter.getLocalPhoto() != null &&
			!TextUtils.isEmpty(mEditProfilePersonalPresenter.getLocalPhoto().getUrl())) {
			items = new CharSequence[] {
				App.getAppResources().getString(R.string.load_from_gallery),
				App.getAppResources().getString(R.string.take_shot),
				App.getAppResources().getString(R.string.number_delete),
			};
		} else {
			items = new CharSequence[] {
				App.getAppResources().getString(R.string.load_from_gallery),
				App.getAppResources().getString(R.string.take_shot),
			};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.edit_photo_header);
		builder.
			setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
						case 0 :
							// Runtime permissions apply from API 23 on. Without storage
							// permission, the gallery path asks for it under code 1 and stops, and
							// a grant reopens this dialog.
							if (Build.VERSION.SDK_INT > 22) {
								if (App.getContext().
									checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(getActivity(),
										new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
										1);
									break;
								}
							}
							goToGallery();
							break;
						case 1 :
							takePictureAndPermissions();
							break;
						case 2 :
							// Only the presenter's photo is cleared; this code does not change the
							// image view.
							mEditProfilePersonalPresenter.setLocalPhoto(null);
							break;
					}
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void takePictureAndPermissions() {
		// Storage permission is checked first and requested under code 2. Camera permission is
		// requested, under code 3, only when shouldShowRequestPermissionRationale returns true,
		// which Android reports after an earlier denial. Otherwise the capture intent starts
		// straight away.
		if (Build.VERSION.SDK_INT > 22) {
			if (ContextCompat.checkSelfPermission(
				App.getContext(),
				Manifest.permission.WRITE_EXTERNAL_STORAGE
			) == PackageManager.PERMISSION_DENIED) {
				ActivityCompat.requestPermissions(
					getActivity(), new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, 2
				);
				return;
			} else if (
				ActivityCompat.shouldShowRequestPermissionRationale(
					getActivity(), Manifest.permission.CAMERA
				)
				) {
				ActivityCompat.requestPermissions(
					getActivity(), new String[] {Manifest.permission.CAMERA},
					3
				);
				return;
			}
		}
		takePicture();
	}

	private void takePicture() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app handles image capture, and then nothing
		// happens.
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, PROFILE_RESULT_CREATE_IMG);
		}
	}

	private void goToGallery() {
		// ACTION_PICK on external images returns a content Uri in data.getData(), which
		// onActivityResult resolves to a file path.
		Intent galleryIntent = new Intent(
			Intent.ACTION_PICK,
			android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
		);
		galleryIntent.setType(IMAGE_TYPE);
		startActivityForResult(galleryIntent, PROFILE_PICK_IMAGE_REQUEST);
	}

	@Override
	public void onRequestPermissionsResult(
		int requestCode,
		@NonNull String[] permissions,
		@NonNull int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// Code 1 comes from the gallery path. If granted, the photo dialog is reopened. If
			// denied, nothing more is asked until the photo is tapped again.
			case 1 :
				// permissions[i] is paired with grantResults[i]. An empty result, as when the
				// request is interrupted, runs no branch.
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];
					int grantResult = grantResults[i];
					if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (grantResult == PackageManager.PERMISSION_GRANTED) {
							changeProfilePhoto();
						}
					}
				}
				break;
			// Code 2 comes from the camera path for storage. If granted, the checks run again, and
			// they may then ask for camera. If denied, nothing more is asked.
			case 2 :
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];
					int grantResult = grantResults[i];
					if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						if (grantResult == PackageManager.PERMISSION_GRANTED) {
							takePictureAndPermissions();
						}
					}
				}
				break;
			case 3 :
				for (int i = 0; i < permissions.length; i++) {
					String permission = permissions[i];
					int grantResult = grantResults[i];
					if (permission.equals(Manifest.permission.CAMERA)) {
						if (grantResult == PackageManager.PERMISSION_GRANTED) {
							takePictureAndPermissions();
						} else {
							// A camera denial asks for the camera again through the fragment's own
							// requestPermissions, this time with request code 2.
							requestPermissions(
								new String[] {Manifest.permission.CAMERA},
								2
							);
						}
					}
				}
				break;
		}
	}

	public String getCheckedGender() {
		// A checked right button gives "female", and this wins even if left is also checked. A
		// checked left button gives "male", and neither gives null. This matches
		// initGenderButton's labels and showPersonalInfo's mapping.
		return mGenderButtonGroup.isRightChecked() ?
			FEMALE : mGenderButtonGroup.isLeftChecked() ? MALE : null;
	}


	@Override
	public void showPersonalInfo(ProfileKtl gsonProfile) {
		// City and district text are set only when their object has a non-null id. A gender other
		// than "male" or "female" leaves the buttons as they are. The about text is set only
		// together with a non-null name.
		if (gsonProfile.getPersonal() != null) {
			if (gsonProfile.getPersonal().getCity() != null
				&& gsonProfile.getPersonal().getCity().getId() != null) {
				mCityView.setText(gsonProfile.getPersonal().getCity().getTitle());
			}
			if (gsonProfile.getPersonal().getDistrict() != null
				&& gsonProfile.getPersonal().getDistrict().getId() != null) {
				mDistrictView.setText(gsonProfile.getPersonal().getDistrict().getTitle());
			}
			if (gsonProfile.getPersonal().getGender() != null) {
				if (gsonProfile.getPersonal().getGender().equals(MALE)) {
					mGenderButtonGroup.setCheckedLeft();
				} else if (gsonProfile.getPersonal().getGender().equals(FEMALE)) {
					mGenderButtonGroup.setCheckedRight();
				}
			}
		}
		if (gsonProfile.getName() != null) {
			mFirstNameView.setText(gsonProfile.getName().getFirst_name());
			mLastNameView.setText(gsonProfile.getName().getLast_name());
			mPatrNameView.setText(gsonProfile.getName().getPatronymic_name());
			mEditTextAbout.setText(gsonProfile.getAbout());
		}
	}

	private void initGenderButton() {
		mGenderButtonGroup.setLeftButtonText(getString(R.string.male));
		mGenderButtonGroup.setRightButtonText(getString(R.string.female));
		mGenderButtonGroup.setHintText(getString(R.string.gender));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Calendar.getInstance keeps the current time of day, and the month is zero-based as
		// DatePicker gives it. For example, 1990, 4, 12 becomes 12 May 1990.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, dayOfMonth);
		mEditProfilePersonalPresenter.setLocalBirthdayDate(DateUtils.getBaseFormatedDate(calendar.getTime()));
	}

	@Override
	public void setCityText(String cityText) {
		mCityView.setText(cityText);
	}

	@Override
	public void setDistrictText(String districtText) {
		mDistrictView.setText(districtText);
	}

	@Override
	public void setLevelEducation(String levelEducation) {
		// Each call replaces the earlier touch listener. The listener opens the education screen
		// with the presenter's current level under request code 4005.
		View.OnTouchListener otl = new View.OnTouchListener() {
			private boolean tapDown = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN :
						tapDown = true;
						break;
					case MotionEvent.ACTION_UP :
						if (tapDown) {
							Intent intent = new Intent(getContext(), EditProfileLevelEducationActivity.class);
							intent.putExtra(
								"ru.lorrenia.profile.ui.fragment.edit.profile.level.key",
								mEditProfilePersonalPresenter.getEducationLevel()
							);
							startActivityForResult(intent, 4005);
							tapDown = false;
						}
						break;
				}
				return true;
			}
		};
		mEducationLevelText.setOnTouchListener(otl);
		mEducationLevelText.setText(levelEducation);
	}

	@Override
	public void hideDistricts() {
		mDistrictsViewWrapper.setVisibility(View.GONE);
	}

	@Override
	public void showDistricts() {
		mDistrictsViewWrapper.setVisibility(View.VISIBLE);
	}

	@Override
	public void showResizedPhoto(File resultFile) {
		// The resized file is passed to ProfileInfoPresenter.loadProfilePhoto.
		mProfileInfoPresenter.loadProfilePhoto(resultFile);
	}

	@Override
	public void showPhotoProgress() {
		// The photo view and Save are disabled until hidePhotoProgress turns them back on, so
		// neither can be used while a photo is in progress.
		mPhotoProgress.setVisibility(View.VISIBLE);
		mPhotoImageView.setEnabled(false);
		mSaveButton.setEnabled(false);
	}

	@Override
	public void hidePhotoProgress() {
		mPhotoProgress.setVisibility(View.GONE);
		mPhotoImageView.setEnabled(true);
		mSaveButton.setEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bmp;
		// Focus moves to the personal block so that none of the edit fields keeps focus after
		// returning from another activity.
		personalInfoBlock.requestFocus();
		// Cancelled results and results without data are ignored, so backing out of a picker
		// leaves every value as it was.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case PROFILE_PICK_IMAGE_REQUEST :
					Uri selectedImage = data.getData();
					String[] filePathColumn = {MediaStore.Images.Media.DATA};
					Cursor cursor = getActivity().getContentResolver().
						query(selectedImage, filePathColumn, null, null, null);
					// A null or empty cursor skips the photo entirely. The path comes from
					// MediaStore's DATA column.
					if (cursor != null && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();
						// The full-size bitmap goes to the presenter for resizing and is also
						// shown directly. Decoding or displaying it can throw OutOfMemoryError,
						// which appears as a snackbar.
						try {
							bmp = BitmapFactory.decodeFile(picturePath);
							mEditProfilePersonalPresenter.getResizedPhoto(bmp);
							mPhotoImageView.setImageBitmap(bmp);
						} catch (OutOfMemoryError e) {
							showError(getString(R.string.out_of_memory));
						}
					}
					break;
				case PROFILE_RESULT_CREATE_IMG :
					// Without EXTRA_OUTPUT, the camera app returns its picture as a small Bitmap
					// in the "data" extra.
					bmp = (Bitmap) data.getExtras().get("data");
					mEditProfilePersonalPresenter.getResizedPhoto(bmp);
					try {
						mPhotoImageView.setImageBitmap(bmp);
					} catch (OutOfMemoryError e) {
						showError(getString(R.string.out_of_memory));
					}
					break;
				case 9267 :
					String districtName = data.getStringExtra("ru.lorrenia.tour.ui.fragment.district.name");
					String districtId = data.getStringExtra("ru.lorrenia.tour.ui.fragment.district.id");
					// If either the district name or the id is empty, the district is cleared with
					// (null, "").
					if (TextUtils.isEmpty(districtName) || TextUtils.isEmpty(districtId)) {
						mEditProfilePersonalPresenter.setNewPersonalDistrictAndShow(null, "");
					} else {
						mEditProfilePersonalPresenter.setNewPersonalDistrictAndShow(
							districtId,
							districtName
						);
					}
					break;
				case 4005 :
					LevelEducationParcelable educationLevel;
					educationLevel = data.getParcelableExtra("ru.lorrenia.profile.ui.fragment.edit.profile.level.key");
					mEditProfilePersonalPresenter.setEducationLevel(educationLevel);
					break;
				case 9999 :
					City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
					// A missing city becomes an empty City, so the presenter always receives a
					// non-null object.
					if (city == null) {
						city = new City();
					}
					mEditProfilePersonalPresenter.setNewPersonalCityAndShow(city);
					break;
			}

		}
	}

	private void showCancelDialog() {
		final Activity activity = getActivity();
		if (activity != null) {
			android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).create();
			alertDialog.setTitle(App.getAppResources().getString(R.string.cancel_dialog_header));
			alertDialog.setMessage(App.getAppResources().getString(R.string.cancel_dialog_text));

			alertDialog.setButton(android.app.AlertDialog.BUTTON_POSITIVE, App.getAppResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The flag is set before finish so that the pause during finishing skips
						// saveAll and the discarded edits do not reach the snapshot.
						mEditionCancelled = true;
						mEditProfilePersonalPresenter.cancelEdition();
						activity.finish();
					}
				});
			alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			alertDialog.show();
		}
	}

	@Override
	public void showProfileNewSelfPhoto(GsonFiles gsonFiles) {
		// The photo is stored only on success; either way the progress ends and Save is enabled
		// again.
		if (gsonFiles.errors == null) {
			mEditProfilePersonalPresenter.setLocalPhoto(gsonFiles);
			hidePhotoProgress();
		} else {
			hidePhotoProgress();
			showError(gsonFiles.errors.message);
		}
	}

	private void showActionBar() {
		// Nothing happens unless both the activity and the fragment's view exist. The toolbar
		// becomes the support action bar with the home button, the up arrow and the title hidden.
		AppCompatActivity activity = ((AppCompatActivity) getActivity());
		if (activity != null) {
			View view = getView();
			if (view != null) {
				Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
				activity.setSupportActionBar(toolbar);
				ActionBar actionBar = activity.getSupportActionBar();
				actionBar.setHomeButtonEnabled(false);
				actionBar.setDisplayHomeAsUpEnabled(false);
				actionBar.setDisplayShowTitleEnabled(false);
			}
		}
	}

	private void initCharNumberView() {
		mEditTextAbout.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter uses the whole text length after every change, including setText in
				// showPersonalInfo. For example, 245 characters show as "245 / 1000".
				int count = s.toString().length();
				mAboutMeCount.setText(count + ABOUT_ME_SIZE);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Edits are copied into the snapshot whenever the screen pauses, unless they were
		// discarded, so they survive opening the picker activities.
		if (!mEditionCancelled) {
			saveAll();
		}
	}
}
