package com.vallenix.android.s.data.misc;

/** A senior-school course book. */
public class GaoZhongKeypointTreeInfo extends KeypointTreeInfo {
}
