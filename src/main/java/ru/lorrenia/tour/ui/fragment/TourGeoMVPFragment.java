/*
 * Fragment for picking a tour's starting city, either by search in GeoSearchActivity or from the
 * device's position. When the view is created it checks whether the GPS provider is on. If it is
 * off, it asks the server for a current geo and saves the first city. If it is on, it starts
 * LocationTask, which polls Play services, then GPS, then the network provider for a fix and
 * reverse-geocodes it into a city name. User actions and results go to TourGeoPresenter, and
 * setCity, showMessage and openSuggestActivity are this fragment's TourGeoView counterparts. The
 * task's background thread and the UI thread share mLocationType, mLastLocation, the Google
 * client, the LocationManager and the progress dialog.
 */
package ru.lorrenia.tour.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.lorrenia.App;
import ru.lorrenia.R;
import ru.lorrenia.io.gson.GsonGeo;
import ru.lorrenia.io.model.City;
import ru.lorrenia.service.API;
import ru.lorrenia.service.APIUtils;
import ru.lorrenia.tour.mvp.common.LocationHelper;
import ru.lorrenia.tour.mvp.model.LocationModel;
import ru.lorrenia.tour.mvp.model.LocationType;
import ru.lorrenia.tour.mvp.presenter.TourGeoPresenter;
import ru.lorrenia.tour.mvp.view.TourGeoView;
import ru.lorrenia.tour.ui.activity.GeoSearchActivity;
import ru.lorrenia.tour.ui.activity.TourMVPActivity;
import ru.lorrenia.util.UIUtils;

/**
 * A single onLocationChanged(Location) satisfies both the Play services and the framework
 * LocationListener, so fixes from either API land in the same method.
 */
public class TourGeoMVPFragment extends MvpAppCompatFragment  implements TourGeoView,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener,
        android.location.LocationListener{

    /**
     * ButterKnife fills this in onViewCreated, so it is null before then.
     */
    @BindView(R.id.city_text)
    EditText mCityEditText;
    @BindView(R.id.search_location)
    LinearLayout mSearchLocation;

    /**
     * A new client is built and connected on each call to gpsIsEnabled, findCoordinates or
     * loadGPSInfo; LocationTask uses whichever instance is current.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private LocationManager mLocationManager;
    /**
     * Set only in loadGPSInfo; LocationTask advances it from Play to GPS to Provider as each
     * source fails to give a fix.
     */
    private LocationType mLocationType;
    /**
     * Written by onLocationChanged callbacks and by the Play polling in LocationTask; each task
     * run clears it first.
     */
    private Location mLastLocation;

    /**
     * Non-null while a task is running; onPostExecute and onCancelled clear it, and the dialog's
     * Cancel button reads it.
     */
    private LocationTask mLocationTask;
    /**
     * Created in LocationTask.onPreExecute and dismissed by setCity, onPostExecute or onCancelled,
     * whichever runs.
     */
    private ProgressDialog mBarProgressDialog;

    // presenter
    @InjectPresenter
    TourGeoPresenter mTourGeoPresenter;

    public static TourGeoMVPFragment newInstance(){
        return new TourGeoMVPFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        App.sendEventAnalytics("eventStartCity", App.getAppResources().getString(R.string.tour_search_geo));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tour_geo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the listeners below, which use mCityEditText and mSearchLocation.
        ButterKnife.bind(this, view);

        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN acts, so one tap starts one action; being online chooses
                // between the search screen and the no-connection message.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(App.hasConnection()){
                        mTourGeoPresenter.openSuggestActivity();
                    }else{
                        mTourGeoPresenter.showMessage();
                    }
                }
                // Consuming every touch keeps the EditText's own touch handling from running, so
                // the field works like a button.
                return true;
            }
        };

        mCityEditText.setOnTouchListener(touchListener);

        mSearchLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.sendEventAnalytics("clickStartGeo", App.getAppResources().getString(R.string.tour_search_geo));
                findCoordinates();
            }
        });

        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // The location search starts as soon as the view exists, without waiting for the user.
        autoSearchGeo();
    }

    /**
     * A location search may still be showing its progress dialog when a city arrives, so that
     * dialog is closed before the name is shown.
     */
    @Override
    public void setCity(String city) {
        // restore curent position search
        if(mBarProgressDialog!=null && mBarProgressDialog.isShowing()){
            mBarProgressDialog.dismiss();
        }
        mCityEditText.setText(city);
    }

    // show no connection
    @Override
    public void showMessage() {
        showSnackBar();
    }

    @Override
    public void openSuggestActivity() {
        Intent intent = new Intent(getActivity(), GeoSearchActivity.class);
        // send old
        intent.putExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param", mCityEditText.getText().toString());
        // Request code 9999 must match the check in onActivityResult.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // save for item
            if (requestCode == 9999){

                City city = data.getParcelableExtra("ru.lorrenia.tour.ui.fragment.SearcgGeoMVPFragment.geo_param");
                if (city != null) {
                    // A missing City extra leaves the current city unchanged.
                    mTourGeoPresenter.setCurGeoAndSave(city);
                }
            }
        }
    }

    private void showSnackBar() {
        // Precondition: the host activity must be a TourMVPActivity, otherwise this cast throws
        // ClassCastException.
        View rootView = ((TourMVPActivity) getActivity()).findViewById(R.id.main_content);
        if (rootView != null) {
            Snackbar snackbar;
            View sbView;

            // A view matches its own id in findViewById, so this lookup returns rootView itself.
            snackbar = Snackbar.make(rootView.findViewById(R.id.main_content), App.getAppResources().getString(R.string.no_connection), Snackbar.LENGTH_SHORT);

            sbView = snackbar.getView();
            sbView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
            TextView textView = (TextView) sbView.findViewById(android.support.design.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }

    /**
     * The framework provider callbacks do nothing; LocationTask calls isProviderEnabled itself
     * instead.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Connection state is not handled here; LocationTask polls isConnected and isConnecting
     * instead.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // This only stores the fix; LocationTask also polls getLastLocation and
        // getLastKnownLocation itself, so it does not depend on this callback.
        mLastLocation = location;
    }

    /**
     * Besides answering, this builds and connects a new GoogleApiClient, rebuilds mLocationRequest
     * and reassigns mLocationManager. It returns true only when the GPS provider is enabled.
     */
    private Boolean gpsIsEnabled(){
        boolean gps_enabled = false;
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(0);
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        try {
            gps_enabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return gps_enabled;
    }

    private void autoSearchGeo(){
        Boolean gpsEnabled = gpsIsEnabled();
        if(!gpsEnabled) {
            // A disabled view skips its OnTouchListener, so the search screen cannot be opened
            // while the server request is pending.
            mCityEditText.setEnabled(false);
            mCityEditText.setText(App.getAppResources().getText(R.string.city_search));
            // Retrofit on Android delivers these callbacks on the main thread, so they can touch
            // mCityEditText directly.
            API api = APIUtils.createActualAPI();
            Call<GsonGeo> call = api.getGeoCurrent();
            call.enqueue(new Callback<GsonGeo>() {
                @Override
                public void onResponse(Call<GsonGeo> call, Response<GsonGeo> response) {
                    if(response.isSuccessful() && response.body()!=null){
                        List<City> cityList = LocationHelper.geoToCities(response.body());
                        if(cityList!=null && cityList.size()>0){
                            // Only the first city from LocationHelper.geoToCities is used; a null
                            // or empty list clears the field.
                            mTourGeoPresenter.setCurGeoAndSave(cityList.get(0));
                        }else{
                            mCityEditText.setText("");
                        }
                    }else{
                        mCityEditText.setText("");
                    }
                    // The field is re-enabled after both success and failure, so it is never left
                    // locked.
                    mCityEditText.setEnabled(true);
                }
                @Override
                public void onFailure(Call<GsonGeo> call, Throwable t) {
                    mCityEditText.setText("");
                    mCityEditText.setEnabled(true);
                }
            });
        }else{
            // With GPS on, this follows the same path as tapping the search-location button.
            findCoordinates();
        }
    }

    private void findCoordinates(){

        // API 23 and above need the runtime permission check; older versions go straight to
        // loadGPSInfo.
        if (Build.VERSION.SDK_INT > 22){

            if (App.getContext().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                loadGPSInfo();

            } else {
                // The request uses code 1. On this branch loadGPSInfo does not run, so no search
                // starts until findCoordinates is called again after the permission is granted.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
                mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this).build();
                mGoogleApiClient.connect();
            }
        } else {

            loadGPSInfo();

        }
    }

    private void loadGPSInfo(){

        // LocationHelper.getLocationType picks the first source for LocationTask; null means there
        // is no usable source, and showCancel runs instead.
        mLocationType = LocationHelper.getLocationType(getContext());
        if (mLocationType != null) {

            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build();
            mGoogleApiClient.connect();

            mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(5000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setSmallestDisplacement(0);

            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

            // A new task is made on each call; onPreExecute disables the button, so a tap cannot
            // start a second one.
            mLocationTask = new LocationTask();
            mLocationTask.execute();

        }else{

            showCancel();

        }
    }

    /**
     * The context check skips the dialog when the fragment is already detached.
     */
    private void showCancel(){
        Context context = getContext();
        if(context != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(App.getAppResources().getString(R.string.cannot_search_location))
                    .setCancelable(false)
                    .setNegativeButton(App.getAppResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Runs the blocking location search off the UI thread. onPreExecute shows a cancellable
     * progress dialog, doInBackground fills locationModel with coordinates and a city name, and
     * onPostExecute hands the name to the presenter.
     */
    private class LocationTask extends AsyncTask<Void, Integer, Boolean> {

        private Location location;
        private LocationModel locationModel;

        @Override
        protected void onPreExecute() {

            mSearchLocation.setEnabled(false);
            mBarProgressDialog = new ProgressDialog(getContext());
            mBarProgressDialog.setMessage(App.getAppResources().getString(R.string.start_city_gps));
            mBarProgressDialog.setIndeterminate(true);
            mBarProgressDialog.setCancelable(false);
            mBarProgressDialog.setCanceledOnTouchOutside(false);
            mBarProgressDialog.setProgressStyle(R.color.gold);
            // cancel(true) interrupts doInBackground. AsyncTask then calls onCancelled instead of
            // onPostExecute.
            mBarProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, App.getAppResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(mLocationTask!=null) {
                        mLocationTask.cancel(true);
                    }
                }
            });
            mBarProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Play services and LocationManager requestLocationUpdates need a Looper on the
            // calling thread, and an AsyncTask worker thread has none by default.
            if(Looper.myLooper() == null) {
                Looper.prepare();
            }
            try{
                ActivityCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
                ActivityCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            }catch (Exception e){
                e.printStackTrace();
            }
            double latitude = 0;
            double longitude = 0;
            // Clearing this stops a fix from an earlier run from satisfying the Play step at once.
            mLastLocation = null;
            // try the sources one after another: Play services, then GPS, then network
            for (; ; ) {
                // The for loop body runs at most once. A break skips later sources once one gives
                // a fix, and each step that fails sets mLocationType to the next source, so
                // control falls through. For example, if the client never connects, the type
                // becomes GPS; if the GPS provider is off, it becomes Provider; if the network
                // then gives a fix, the coordinates come from the network provider.
                if (mLocationType == null) {
                    break;
                }
                if (mLocationType == LocationType.Play) {
                    long cTime = System.currentTimeMillis();
                    // Waits once per second only while the client is still connecting and
                    // UIUtils.isTimeUp reports no timeout; a client that is neither connected nor
                    // connecting ends the wait at once.
                    while (!mGoogleApiClient.isConnected() && mGoogleApiClient.isConnecting() && !UIUtils.isTimeUp(cTime)) {
                        waitForASecond();
                    }
                    if (mGoogleApiClient.isConnected()) {
                        startLocationUpdates();
                        long sTime = System.currentTimeMillis();
                        while (mLastLocation == null && !UIUtils.isTimeUp(sTime)) {
                            // Polls the last fused location once per second until one appears or
                            // the time is up; onLocationChanged may also fill mLastLocation while
                            // this runs.
                            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                            waitForASecond();
                        }
                        if (mLastLocation != null) {
                            latitude = mLastLocation.getLatitude();
                            longitude = mLastLocation.getLongitude();
                            // stop getting location updates
                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, TourGeoMVPFragment.this);
                        }
                    } else {
                        // A reconnect is started but not awaited, and the search moves on to GPS.
                        mGoogleApiClient.connect();
                    }
                    // The type moves to GPS even after a success; the break just below then skips
                    // the GPS step.
                    mLocationType = LocationType.GPS;
                    if (mLastLocation != null) {
                        break;
                    }
                }
                if (mLocationType == LocationType.GPS) {
                    if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        // Registering for updates gives getLastKnownLocation a chance to return a
                        // recent fix during the polling below.
                        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, TourGeoMVPFragment.this);
                        long sTime = System.currentTimeMillis();
                        // location is a task field that starts null, and only the GPS and network
                        // steps set it.
                        while (location == null && !UIUtils.isTimeUp(sTime)) {
                            location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            waitForASecond();
                        }
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }
                    mLocationType = LocationType.Provider;
                    if (location != null) {
                        break;
                    }
                }
                // If the network provider is off, the loop ends with no fix, and latitude and
                // longitude stay 0.
                if (mLocationType == LocationType.Provider && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, TourGeoMVPFragment.this);
                    long sTime = System.currentTimeMillis();
                    while (location == null && !UIUtils.isTimeUp(sTime)) {
                        location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        waitForASecond();
                    }
                    if (location != null) {
                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                    }
                }
                break;
            }
            // This analytics check looks only at location, which the Play step never sets.
            if (location == null){
                App.sendEventAnalytics("errorStartGeo", App.getAppResources().getString(R.string.tour_search_geo));
            }
            // Both listeners are unregistered whichever source gave the fix, so no updates outlive
            // the task.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, TourGeoMVPFragment.this);
                mGoogleApiClient.disconnect();
            }
            if (mLocationManager != null) {
                mLocationManager.removeUpdates(TourGeoMVPFragment.this);

            }
            locationModel = new LocationModel();
            // When no fix was found, this reverse-geocodes 0,0.
            String cityName = LocationHelper.getCityName(getContext(), latitude, longitude);
            // An empty name is not stored, so locationModel keeps its default name.
            if(!TextUtils.isEmpty(cityName)){
                locationModel.setCityName(cityName);
            }
            locationModel.setLatitude(latitude);
            locationModel.setLongitude(longitude);

            LocationHelper.getCity(locationModel.getCityName());
            return true;
        }


        /**
         * Cancelling the task interrupts this sleep. The InterruptedException is caught and
         * printed, which clears the interrupt flag, so the calling loop goes on until its own time
         * limit.
         */
        private void waitForASecond() {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // With no city name, the cannot-find-location dialog appears instead of a presenter
            // call. The dialog and button are reset only while an activity is still attached.
            mLocationTask = null;
            // find city
                if(locationModel!=null && locationModel.getCityName()!=null) {
                    mTourGeoPresenter.loadGeo(locationModel.getCityName());
                }else{
                    showCancel();
                }
                if(getActivity()!=null) {
                    mBarProgressDialog.dismiss();
                    mSearchLocation.setEnabled(true);
                }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // A cancelled run releases the dialog and button here, since onPostExecute does not
            // run, and records the cancel in analytics.
            mLocationTask = null;
            mBarProgressDialog.dismiss();
            mSearchLocation.setEnabled(true);
            App.sendEventAnalytics("clickStartGeoCancel", App.getAppResources().getString(R.string.tour_search_geo));
        }
    }

    /**
     * Registers this fragment for fused updates using mLocationRequest: 5000 ms intervals, high
     * accuracy, zero minimum displacement.
     */
    private void startLocationUpdates() {

        try{
            ActivityCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.checkSelfPermission(App.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        }catch(Exception e){
            e.printStackTrace();
        }
        // LocationTask calls this on its background thread, which is why that thread prepares a
        // Looper first.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }


}
