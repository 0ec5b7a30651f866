package com.vallenix.android.json;

/**
 * A data object that the app reads from and writes to JSON (through unnamed.JsonMapper).
 */
public interface IJsonable {
}
