/*
 * The layout is passed along, so one delegate can serve several SectionLayouts.
 */
package unnamed;

import com.vallenix.android.s.data.misc.BaseSection;
import com.vallenix.android.s.ui.misc.SectionLayout;

/**
 * What a SectionLayout tells its screen: a cell of entry was tapped (target: the row it stands
 * for, if any).
 */
public interface SectionLayoutDelegate {
    void handleEntry(SectionLayout sectionLayout, SectionLayout.SettingEntry entry, BaseSection target);
}
