/*
 * Lists three location types, Play, GPS and Provider, with no other data.
 */
package ru.lorrenia.tour.mvp.model;

public enum LocationType
{
	Play, GPS, Provider
}
