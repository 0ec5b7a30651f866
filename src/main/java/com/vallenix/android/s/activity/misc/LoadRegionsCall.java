/*
 * Fetches the regions of one province for the current account's phase, stores the BaseSection
 * array in that province's RegionStore, and then calls a no-argument onSuccess hook.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.s.data.misc.BaseSection;

import unnamed.AccountManager;
import unnamed.ApiCall;
import unnamed.Config;
import unnamed.RegionStore;

/**
 * Loads the syllabus regions of a province for the user's phase into its RegionStore.
 */
public class LoadRegionsCall extends ApiCall {
    private final int provinceId;

    public LoadRegionsCall(int provinceId) {
        super(Config.getInstance().getUrl("/provinces/" + provinceId + "/regions?phaseId=" + AccountManager.getPhaseId()),
                BaseSection[].class);
        this.provinceId = provinceId;
    }

    @Override
    protected final void onSuccess(Object result) {
        RegionStore.getInstance(provinceId).setRegions((BaseSection[]) result);
        onSuccess();
    }

    /**
     * Empty by default; override it to react once the regions are stored.
     */
    protected void onSuccess() {
    }
}
