/*
 * Holds the result of a nearby-school lookup. getSchools never returns null, only an empty array
 * when none were set, so callers can loop without a check, while getCity may be null.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

/**
 * The schools near a location and the city it lies in (GET /schools/nearby).
 */
public class GpsSchools implements IJsonable {
    private City city;
    private School[] schools;

    public City getCity() {
        return city;
    }

    public School[] getSchools() {
        return schools == null ? new School[0] : schools;
    }
}
