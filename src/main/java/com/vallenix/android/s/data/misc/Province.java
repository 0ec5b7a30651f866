/*
 * Extends BaseSection with the province's cities and hands them out only as altered copies, so the
 * stored City objects keep their own ids.
 */
package com.vallenix.android.s.data.misc;

/**
 * A province and its cities (raw/provinces).
 */
public class Province extends BaseSection {
    private City[] cities;

    /** The cities as picker rows: copies with negative ids (see City). */
    public City[] getCities() {
        City[] rows = new City[cities == null ? 0 : cities.length];
        for (int i = 0; i < rows.length; i++) {
            // The copy is changed, not cities[i]. This way repeated calls keep returning -5 for id
            // 5 instead of flipping the sign back and forth.
            rows[i] = (City) cities[i].copy();
            rows[i].setId(-cities[i].getId());
        }
        return rows;
    }
}
