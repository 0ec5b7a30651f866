package com.vallenix.android.s.data.misc;

/**
 * A city (or district) of a province. In the pickers its id is negative: the row stands for "a
 * school of this city not in the list" or, negated back, the city itself.
 */
public class City extends BaseSection {
}
