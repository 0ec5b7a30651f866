/*
 * One store per province id is created on first request and kept in a static registry. setRegions
 * replaces the store's list, getSections copies it, appendRegions extends a caller's list, and
 * select saves the chosen syllabus through ProfileSettingHelper.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;

import com.vallenix.android.s.data.misc.BaseSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The syllabus regions of a province, as LoadRegionsCall last loaded them.
 */
public final class RegionStore {
    /**
     * getInstance is synchronized, so each province id gets exactly one store.
     */
    private static final SparseArray<RegionStore> stores = new SparseArray<RegionStore>();
    private final int provinceId;
    private List<BaseSection> regions = new ArrayList<BaseSection>();

    private RegionStore(int provinceId) {
        this.provinceId = provinceId;
    }

    public static synchronized RegionStore getInstance(int provinceId) {
        RegionStore store = stores.get(provinceId);
        if (store == null) {
            store = new RegionStore(provinceId);
            stores.put(provinceId, store);
        }
        return store;
    }

    public void setRegions(BaseSection[] loaded) {
        // Arrays.asList wraps the loaded array at a fixed size; getSections returns a copy, so
        // callers can add to it.
        regions = loaded == null ? new ArrayList<BaseSection>() : Arrays.asList(loaded);
    }

    /** The province's regions, each a syllabus (its id). */
    public List<BaseSection> getSections() {
        return new ArrayList<BaseSection>(regions);
    }

    /** Adds the other provinces (negative ids, a tap opens their cities) under a header. */
    public void appendRegions(List<BaseSection> sections) {
        BaseSection header = new BaseSection();
        header.setName("其他地区");
        header.setSection(true);
        sections.add(header);
        for (BaseSection province : ProvinceManager.getProvinces()) {
            // Skips the province whose id is the negation of this store's; store 11, for example,
            // leaves out province -11.
            if (province.getId() != -provinceId) {
                sections.add(province);
            }
        }
    }

    /** Makes region section (a syllabus) the user's; on success the screen's caller hears OK. */
    public void select(Activity activity, BaseSection section) {
        // Saves the section's id as "quizId" to /profile/quiz.
        ProfileSettingHelper.save(activity, "/profile/quiz", Collections.singletonMap("quizId", section.getId()));
    }
}
