/*
 * Parses the province data once from a raw JSON resource into a static array that all instances
 * share; each instance carries only the phase its saves apply to. Province rows get negated ids,
 * so ProfileSettingHelper.selectRegion can tell them from cities and negate them back. Saving a
 * school or a city goes through ProfileSettingHelper.save, which closes the picker once the server
 * accepts the change.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.data.misc.Province;
import com.vallenix.android.s.data.misc.School;
import com.vallenix.android.uni.UniApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The provinces and their cities (raw/provinces) for the school and syllabus-region pickers, and
 * the saving of what is picked for a phase.
 */
public class ProvinceManager {
    private static Province[] provinces;
    final int phaseId;

    ProvinceManager(int phaseId) {
        this.phaseId = phaseId;
    }

    public static ProvinceManager getInstance(int phaseId) {
        return new ProvinceManager(phaseId);
    }

    /**
     * Synchronized, so concurrent first calls parse the resource only once. An unreadable resource
     * becomes an unchecked IllegalStateException rather than a checked error.
     */
    static synchronized Province[] all() {
        if (provinces == null) {
            try {
                InputStream in = UniApplication.getInstance().getResources().openRawResource(R.raw.provinces);
                provinces = JsonMapper.fromJson(IoUtils.readString(in), Province[].class);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return provinces;
    }

    /** The province of that id, null when there is none. */
    public static Province getProvince(int provinceId) {
        // A linear scan, so the first province with a matching id wins.
        for (Province p : all()) {
            if (p.getId() == provinceId) {
                return p;
            }
        }
        return null;
    }

    /** Rows of every province, with negative ids: a tap opens its cities. */
    public static List<BaseSection> getProvinces() {
        List<BaseSection> rows = new ArrayList<BaseSection>();
        for (Province p : all()) {
            BaseSection row = new BaseSection();
            // Negated so a tap can tell provinces from city rows: province 12 becomes row -12,
            // which selectRegion turns back into 12.
            row.setId(-p.getId());
            row.setName(p.getName());
            rows.add(row);
        }
        return rows;
    }

    /** Puts the header row that asks for a choice over the rows. */
    public void prepareSections(List<BaseSection> rows) {
        BaseSection header = new BaseSection();
        header.setName("请选择");
        header.setSection(true);
        // Inserted at index 0, so the rows list must be mutable; the header then sits above every
        // row.
        rows.add(0, header);
    }

    /** Makes section the school of the phase; on success the picker's caller hears OK and it closes. */
    public void updateSchool(final Activity activity, BaseSection section) {
        com.vallenix.android.s.data.UserInfo.UserPhaseInfo info = new com.vallenix.android.s.data.UserInfo.UserPhaseInfo();
        // The row becomes a School by writing it to JSON and reading that back, so fields with the
        // same JSON names carry over.
        info.setSchool(new School[]{JsonMapper.fromJson(section.writeJson(), School.class)});
        // Sent as the school of this manager's phase. Nothing is applied locally, so the account
        // changes only when the server answers.
        ProfileSettingHelper.save(activity, "/profile/info", ProfileUpdateApi.phaseChange(phaseId, info));
    }

    /** Makes the syllabus of city section.getId() the user's. */
    public void updateSyllabusRegion(Activity activity, BaseSection section) {
        // Only the city id is posted, as a one-entry map keyed "cityId", to /profile/quiz.
        ProfileSettingHelper.save(activity, "/profile/quiz", Collections.singletonMap("cityId", section.getId()));
    }
}
