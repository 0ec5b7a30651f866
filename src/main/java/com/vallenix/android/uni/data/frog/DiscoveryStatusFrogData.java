/*
 * A record with no fields whose toString always gives the fixed text "Discover/status".
 */
package com.vallenix.android.uni.data.frog;

/** The statistics record that the Discovery tab was opened. */
public class DiscoveryStatusFrogData {
    @Override
    public String toString() {
        return "Discover/status";
    }
}
