package ru.lorrenia.tour.mvp.model;

/**
 * Result of a device location search: the coordinates found and the locality name the Geocoder
 * gave for them. The name stays null when none was found.
 */
public class LocationModel {

    private String cityName;

    /**
     * Both coordinates are 0.0 until set, which is also a real point, so a zero pair does not mean
     * nothing was found.
     */
    private double latitude;

    private double longitude;

    public LocationModel() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
