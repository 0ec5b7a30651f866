package com.vallenix.android.s.data.misc;

/**
 * A school a user studies at. A negative id marks a school the user typed in ("其他(...)").
 */
public class School extends BaseSection {
}
