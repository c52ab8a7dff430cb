/*
 * Holds a positions response after JSON parsing: a list of id and title entries plus a
 * GsonMetaData block, each read through its own getter.
 */
package ru.lorrenia.tour.mvp.model;

import java.util.List;

import ru.lorrenia.io.gson.GsonMetaData;

public class GsonPositions
{

	public List<Position> getPositions()
	{
		return positions;
	}

	public GsonMetaData getMetadata()
	{
		return metadata;
	}

	public class Position
	{
		public String id;
		public String title;
	}

	public List<Position> positions;

	public GsonMetaData metadata;
}
