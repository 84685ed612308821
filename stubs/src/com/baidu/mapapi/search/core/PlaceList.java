/*
 * Part of the Baidu search stand-ins, not a class of the SDK: the place list that GeoCoder and
 * SuggestionSearch search in place of the map service. It is read once from places.txt beside
 * this file (on the class path), one place a line: city|district|name|address|latitude|longitude.
 * Cities are compared without a trailing "市" or "省", so "北京市" and "北京" are one city.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlaceList {

	/** How far from a point a place is still near it. */
	private static final double NEAR_METERS = 50000;
	/** How many places a reverse geocode answers at most. */
	private static final int NEAR_COUNT = 10;

	public static class Place {
		public final String city;
		public final String district;
		public final String name;
		public final String address;
		public final LatLng location;

		Place(String city, String district, String name, String address, LatLng location) {
			this.city = city;
			this.district = district;
			this.name = name;
			this.address = address;
			this.location = location;
		}
	}

	private static List<Place> places;

	private static synchronized List<Place> all() {
		if (places == null) {
			InputStream in = PlaceList.class.getResourceAsStream("places.txt");
			if (in == null) {
				throw new IllegalStateException("com/baidu/mapapi/search/core/places.txt is not on the class path");
			}
			List<Place> list = new ArrayList<Place>();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) {
						continue;
					}
					String[] f = line.split("\\|");
					list.add(new Place(f[0], f[1], f[2], f[3],
							new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]))));
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			places = list;
		}
		return places;
	}

	private static String cityKey(String city) {
		String key = city == null ? "" : city.trim();
		if (key.endsWith("市") || key.endsWith("省")) {
			key = key.substring(0, key.length() - 1);
		}
		return key;
	}

	private static List<Place> inCity(String city) {
		List<Place> list = new ArrayList<Place>();
		for (Place place : all()) {
			if (place.city.equals(cityKey(city))) {
				list.add(place);
			}
		}
		return list;
	}

	private static LatLng centre(List<Place> list) {
		double latitude = 0, longitude = 0;
		for (Place place : list) {
			latitude += place.location.latitude;
			longitude += place.location.longitude;
		}
		return new LatLng(latitude / list.size(), longitude / list.size());
	}

	/** The text without the city's name (and "市") in front. */
	private static String withoutCity(String text, String city) {
		String key = cityKey(city);
		if (key.length() > 0 && text.startsWith(key)) {
			text = text.substring(key.length());
			if (text.startsWith("市")) {
				text = text.substring(1);
			}
		}
		return text;
	}

	/**
	 * Where an address of the city lies: the place it names (by name or address), else the centre
	 * of the district it names, else the centre of the city. Null when neither is known.
	 */
	public static LatLng geocode(String city, String address) {
		List<Place> candidates = inCity(city);
		boolean cityKnown = !candidates.isEmpty();
		if (!cityKnown) {
			candidates = all();
		}
		String query = withoutCity(address == null ? "" : address.trim(), city);
		if (query.length() > 0) {
			Place best = null;
			for (Place place : candidates) {
				if ((query.contains(place.name) || place.name.contains(query))
						&& (best == null || place.name.length() > best.name.length())) {
					best = place;
				}
			}
			if (best == null) {
				for (Place place : candidates) {
					if (query.contains(withoutCity(place.address, place.city))
							&& (best == null || place.address.length() > best.address.length())) {
						best = place;
					}
				}
			}
			if (best != null) {
				return best.location;
			}
			List<Place> district = new ArrayList<Place>();
			for (Place place : candidates) {
				if (query.contains(place.district)) {
					district.add(place);
				}
			}
			if (!district.isEmpty()) {
				return centre(district);
			}
		}
		return cityKnown ? centre(candidates) : null;
	}

	/** Distance in metres (flat-earth approximation, good within a city). */
	private static double distance(LatLng a, LatLng b) {
		double x = Math.toRadians(b.longitude - a.longitude)
				* Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
		double y = Math.toRadians(b.latitude - a.latitude);
		return Math.sqrt(x * x + y * y) * 6371000;
	}

	/**
	 * The places near a point, nearest first: those of the nearest place's city within 50 km, at
	 * most 10. Empty when no place is that near.
	 */
	public static List<Place> nearby(final LatLng point) {
		List<Place> list = new ArrayList<Place>();
		for (Place place : all()) {
			if (distance(point, place.location) <= NEAR_METERS) {
				list.add(place);
			}
		}
		Collections.sort(list, new Comparator<Place>() {
			public int compare(Place a, Place b) {
				return Double.compare(distance(point, a.location), distance(point, b.location));
			}
		});
		List<Place> result = new ArrayList<Place>();
		for (Place place : list) {
			if (result.size() < NEAR_COUNT && place.city.equals(list.get(0).city)) {
				result.add(place);
			}
		}
		return result;
	}

	/** The places of the city whose name contains the keyword; every city's when none is given. */
	public static List<Place> suggest(String city, String keyword) {
		List<Place> candidates = cityKey(city).length() > 0 ? inCity(city) : all();
		String key = keyword == null ? "" : keyword.trim();
		List<Place> result = new ArrayList<Place>();
		if (key.length() == 0) {
			return result;
		}
		for (Place place : candidates) {
			if (place.name.contains(key)) {
				result.add(place);
			}
		}
		return result;
	}
}
