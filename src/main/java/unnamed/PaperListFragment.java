/*
 * Shows the host activity's exam papers as one sectioned, indexed list and opens a paper's
 * exercise on click. The host, reached through the PaperHost listener set in onAttach, supplies
 * papers, user metas, course, grade and phase type. onCreate builds the province-name table, the
 * date comparator and the user's own province taken from the quiz name. onResume loads papers once
 * through showPapers, which groups them by province, adds letter headers and prepends newest,
 * recommended and own-province sections, then hands the flat rows to PaperListAdapter and the
 * list's indexer. refreshMeta later re-attaches per-user metas to those rows.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperUserMeta;
import com.vallenix.android.s.fragment.paper.LevelIndexPapersFragment;
import com.vallenix.android.s.ui.paper.LevelIndexableListView;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.frog.PaperFrogData;
import com.vallenix.android.uni.ui.EmptyTipView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PaperListFragment extends BaseFragment {
    @ViewId(id = R.id.exam_year_list)
    public LevelIndexableListView listView;
    protected PaperListAdapter adapter;
    @ViewId(id = R.id.paper_empty_tip)
    private EmptyTipView emptyTipView;
    /**
     * Flat rows in display order, headers and paper items mixed; showPapers rebuilds this list in
     * place and refreshMeta walks it.
     */
    private List<ItemWrapper> items;
    PaperHost listener;
    private int pageIndex;
    /**
     * Set in onCreate from the page index to 1 or 2; only the value 2 lets phase type 1 build the
     * newest section.
     */
    private int levelType;
    /**
     * Adapter position waiting for a meta refresh in onResume; -1 means nothing is pending.
     */
    int pendingClickPosition;
    /**
     * Province key from provinceNameMap found in the user's quiz name, or empty when none matches;
     * papers of this province are pulled into their own section.
     */
    private String currentProvince;
    /**
     * Set at the end of the first showPapers call, so onResume loads papers only once per
     * instance.
     */
    private boolean dataLoaded;
    /**
     * Keys are Chinese province names that must match Province names; values are pinyin whose
     * first letter drives the letter headers.
     */
    private Map<String, String> provinceNameMap;
    /**
     * One paper list per provinceNameMap key, in that map's order; created once and only emptied
     * on later loads.
     */
    private Map<String, List<Paper>> papersByProvince;
    /**
     * First Province object seen for each name in the current load, used for the exam-type tag of
     * that province's header.
     */
    private Map<String, Paper.Province> provinceMap;
    private Comparator<Paper> paperComparator;

    // Resumes the paper's last exercise if there is one, otherwise starts a new exercise for it.
    static void openPaper(PaperListFragment fragment, Paper paper, Object meta) {
        // Resuming needs a PaperUserMeta with a nonzero last exercise id; a null or other meta, or
        // id 0, falls through to creating an exercise, and only that path notifies the host.
        if (meta != null && meta instanceof PaperUserMeta && ((PaperUserMeta) meta).getLastExerciseId() != 0L) {
            ExerciseLauncher.resumeExercise(fragment.getActivity(), fragment.getCourseId(), ((PaperUserMeta) meta).getLastExerciseId(), -1);
        } else {
            fragment.listener.onPaperOpened(paper.getId());
            ExerciseLauncher.createExercise(fragment.getActivity(), fragment.getCourseId(), CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId()), -1);
        }
        // Both paths log a click record with the grade, the course and a value chosen by whether
        // the paper is recommended.
        PaperFrogData data = PaperFrogData.clickExamPaperFrogData(fragment.getGradeId(), fragment.getCourseId(), paper.isRecommended() ? 0 : 2,
                "Finals", "examPaper");
        ResourceHelper.getInstance().log(data);
    }

    public static PaperListFragment newInstance(Bundle args) {
        PaperListFragment fragment = new PaperListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment needs a PaperHost activity: otherwise listener stays null, and getCourseId,
        // getGradeId, getPhaseType and the loads in onResume all go through it.
        if ((activity instanceof PaperHost)) {
            this.listener = ((PaperHost) activity);
        }
    }

    @Override
    public final void onCreate(Bundle args) {
        // levelType defaults to 1; with province-first ordering page 0 gets 2, otherwise every
        // page except 0 gets 2. Example: province-first off and index 1 gives 2. Without arguments
        // levelType stays 0 and pageIndex 0.
        int n = 1;
        super.onCreate(args);
        if (getArguments() != null) {
            this.pageIndex = getArguments().getInt("index", -1);
            if (AccountManager.isProvinceFirst() ? this.pageIndex == 0 : this.pageIndex != 0) {
                n = 2;
            }
            this.levelType = n;
        }
        this.pendingClickPosition = -1;
        this.provinceNameMap = new LevelIndexPapersFragment.ProvinceNameMap(this);

        // Each value must start with an uppercase letter A to Z, since the letter-header pass
        // compares its first character with the alphabet.
        this.provinceNameMap.put("安徽", "Anhui");
        this.provinceNameMap.put("北京", "Beijing");
        this.provinceNameMap.put("重庆", "Chongqing");
        this.provinceNameMap.put("福建", "Fujian");
        this.provinceNameMap.put("甘肃", "Gansu");
        this.provinceNameMap.put("广东", "Guangdong");
        this.provinceNameMap.put("广西", "Guangxi");
        this.provinceNameMap.put("贵州", "Guizhou");
        this.provinceNameMap.put("海南", "Hainan");
        this.provinceNameMap.put("河北", "Hebei");
        this.provinceNameMap.put("黑龙江", "Heilongjiang");
        this.provinceNameMap.put("河南", "Henan");
        this.provinceNameMap.put("湖北", "Hubei");
        this.provinceNameMap.put("湖南", "Hunan");
        this.provinceNameMap.put("江苏", "Jiangsu");
        this.provinceNameMap.put("江西", "Jiangxi");
        this.provinceNameMap.put("吉林", "Jilin");
        this.provinceNameMap.put("辽宁", "Liaoning");
        this.provinceNameMap.put("内蒙古", "Neimenggu");
        this.provinceNameMap.put("宁夏", "Ningxia");
        this.provinceNameMap.put("青海", "Qinghai");
        this.provinceNameMap.put("陕西", "Shaanxi");
        this.provinceNameMap.put("山东", "Shandong");
        this.provinceNameMap.put("上海", "Shanghai");
        this.provinceNameMap.put("山西", "Shanxi");
        this.provinceNameMap.put("四川", "Sichuan");
        this.provinceNameMap.put("台湾", "Taiwan");
        this.provinceNameMap.put("天津", "Tianjin");
        this.provinceNameMap.put("新疆", "Xinjiang");
        this.provinceNameMap.put("西藏", "Xizang");
        this.provinceNameMap.put("云南", "Yunnan");
        this.provinceNameMap.put("浙江", "Zhejiang");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // One comparator, built on a yyyy-MM-dd date format, sorts every section and province list
        // in showPapers.
        this.paperComparator = new PaperDateComparator(this, dateFormat);

        // Stays empty without a quiz name or when no key occurs in it, which turns off the
        // own-province section.
        this.currentProvince = "";
        UserInfo.UserPhaseInfo userPhaseInfo = AccountManager.getUserInfo().getCurrentInfo();
        if ((userPhaseInfo != null) && (userPhaseInfo.getQuiz() != null) && (!StringUtils.isBlank(userPhaseInfo.getQuiz().getName()))) {
            String nowQuizStr = userPhaseInfo.getQuiz().getName();
            // The first key, in the map's iteration order, that occurs anywhere in the quiz name
            // wins; for example a quiz name containing the Beijing key sets currentProvince to
            // that key.
            Iterator<String> iterator = this.provinceNameMap.keySet().iterator();
            while (iterator.hasNext()) {
                String provinceStr = iterator.next();
                if (nowQuizStr.contains(provinceStr)) {
                    this.currentProvince = provinceStr;
                    break;
                }
            }
        }
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_paper_list, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists only from here on, which is why onResume checks it for null before
        // reading a pending position.
        this.adapter = new PaperListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setFastScrollEnabled(true);
        this.listView.setOnItemClickListener(new PaperItemClickListener(this));
        this.listView.refreshLevelIndex();
        this.listView.setLevelIndexScrollerDelegate(new PaperLevelIndexDelegate(this));
    }

    @Override
    protected final String getFrogPage() {
        return "Finals";
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Looks up the cached PaperUserMeta of the paper at the pending position and passes it to
        // the host; the marker is cleared whether or not a paper or meta was found.
        if ((this.pendingClickPosition != -1) && (this.pendingClickPosition != -1) && (this.adapter != null)) {
            ItemWrapper item = (ItemWrapper) this.adapter.getItem(this.pendingClickPosition);
            if ((item != null) && (item.data != null) && ((item.data instanceof Paper))) {
                int paperId = ((Paper) item.data).getId();
                int userId = AccountManager.getUserInfo().getUserId();
                PaperUserMeta meta = PaperUserMetaCache.getMeta(userId, paperId);
                if (meta != null) {
                    this.listener.updatePaperUserMeta(meta);
                }
            }
            this.pendingClickPosition = -1;
        }
        // Loads only once and only while attached, since the papers come from the host.
        if ((!this.dataLoaded) && (isAdded())) {
            this.showPapers(this.listener.getPapers(this.pageIndex));
        }
    }

    /**
     * Rebuilds items from paperList and refreshes the list. A null or empty list shows the empty
     * tip only for phase type 2 and otherwise leaves the view untouched; in every case dataLoaded
     * becomes true.
     */
    public final void showPapers(List<Paper> paperList) {
        if ((paperList != null) && (paperList.size() > 0)) {
            this.listView.setVisibility(View.VISIBLE);
            this.emptyTipView.setVisibility(View.GONE);
            // Nulls are removed from the caller's own list, so every later loop can dereference
            // each paper.
            Iterator<Paper> iterator = paperList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
            if (this.items == null) {
                this.items = new ArrayList<ItemWrapper>();
            }
            this.items.clear();

            // Papers of province names missing from provinceNameMap get no bucket and so never
            // reach the province part of the list.
            if (this.papersByProvince == null) {
                this.papersByProvince = new LinkedHashMap<String, List<Paper>>();
                Iterator<String> keyIterator = this.provinceNameMap.keySet().iterator();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    this.papersByProvince.put(key, new ArrayList<Paper>());
                }
            }
            this.clearPapersByProvince();
            if (this.provinceMap == null) {
                this.provinceMap = new LinkedHashMap<String, Paper.Province>();
            }
            this.provinceMap.clear();

            List<Paper> recomendPapers = new ArrayList<Paper>();
            List<Paper> newestPapers = new ArrayList<Paper>();
            List<Paper> phaoCitiesPapers = new ArrayList<Paper>();
            Paper.Province selectedProvince = null;

            // Each paper is put into every one of its provinces that has a bucket, and separately
            // into the recommended and newest lists.
            Iterator<Paper> paperIterator = paperList.iterator();
            while (paperIterator.hasNext()) {
                Paper paper = paperIterator.next();
                if ((paper.getProvinces() != null) && (paper.getProvinces().length > 0)) {
                    for (int j = 0; j < paper.getProvinces().length; j++) {
                        Paper.Province province = paper.getProvinces()[j];
                        if (!this.provinceMap.containsKey(province.getName())) {
                            this.provinceMap.put(province.getName(), province);
                        }
                        // Papers of the user's own province go to their own section instead of the province list.
                        if ((StringUtils.isNotBlank(this.currentProvince)) && ((province.getName().contains(this.currentProvince)) || (this.currentProvince.contains(province.getName())))) {
                            // For phase type 1, only recommended own-province papers skip their
                            // bucket, since the recommended section will show them; the rest still
                            // go there. For phase type 2, every own-province paper goes to the
                            // own-province list instead. Province names match by substring in
                            // either direction.
                            if (this.getPhaseType() == 1) {
                                if (paper.isRecommended()) {
                                    selectedProvince = province;
                                    continue;
                                }
                            } else if (this.getPhaseType() == 2) {
                                phaoCitiesPapers.add(paper);
                                selectedProvince = province;
                                continue;
                            }
                        }
                        if (this.papersByProvince.containsKey(province.getName())) {
                            this.papersByProvince.get(province.getName()).add(paper);
                        }
                    }
                }
                // The newest section exists only for phase type 1 on a level-type-2 page.
                if ((this.getPhaseType() == 1) && (this.levelType == 2) && (paper.isNewest())) {
                    newestPapers.add(paper);
                }
                if (paper.isRecommended()) {
                    recomendPapers.add(paper);
                }
            }
            // Buckets are walked in map order; each non-empty one adds a level-1 header titled
            // with its province key and carrying that province's exam-type string, followed by its
            // papers sorted by date.
            Iterator iterator3 = this.papersByProvince.keySet().iterator();
            while (iterator3.hasNext()) {
                String key = (String) iterator3.next();
                if (this.papersByProvince.get(key).size() != 0) {
                    String tag = this.provinceMap.get(key) != null ? this.provinceMap.get(key).toExamTypeString(false) : "";
                    ItemWrapper<String> header = new ItemWrapper<String>(tag, key, 1, true, true, false);
                    this.items.add(header);
                    Collections.sort(this.papersByProvince.get(key), this.paperComparator);
                    Iterator iterator4 = this.papersByProvince.get(key).iterator();
                    while (iterator4.hasNext()) {
                        Paper paper = (Paper) iterator4.next();
                        ItemWrapper<Paper> paperItem = new ItemWrapper<Paper>(paper);
                        paperItem.title = paper.getName();
                        this.items.add(paperItem);
                    }
                }
            }
            // If no paper landed in any bucket, for example because none has a known province, the
            // list is just every paper in input order, without headers or the special sections.
            if (CollectionUtils.isEmpty(this.items)) {
                Iterator iterator2 = paperList.iterator();
                while (iterator2.hasNext()) {
                    Paper paper = (Paper) iterator2.next();
                    ItemWrapper<Paper> paperItem = new ItemWrapper<Paper>(paper);
                    paperItem.title = paper.getName();
                    this.items.add(paperItem);
                }
            } else {
                // Insert a letter header before the first province whose pinyin starts with that letter.
                int letterIndex = 0;
                // Walks the province headers and the alphabet together, relying on headers coming
                // in pinyin order. Example with an A-province header then a C-province header: A
                // matches, so an A header is inserted and both indexes advance; the A-province
                // header now falls below B and is stepped past; at the C-province header C is
                // above B, so only the letter advances, then C matches and gets its header.
                for (int itemIndex = 0; (itemIndex < this.items.size()) && (letterIndex < "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()); ) {
                    ItemWrapper item = this.items.get(itemIndex);
                    if ((item.level == 1) && ((item.title instanceof String))) {
                        // The title of a level-1 header is its province key, so this lookup yields
                        // the pinyin.
                        char provinceFirstLetter = this.provinceNameMap.get(item.title).charAt(0);
                        if (provinceFirstLetter == "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)) {
                            item = new ItemWrapper<String>(String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)), String.valueOf("ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)), 2, true, false, false);
                            this.items.add(itemIndex, item);
                            letterIndex++;
                            itemIndex++;
                        } else if (provinceFirstLetter > "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndex)) {
                            letterIndex++;
                        } else {
                            itemIndex++;
                        }
                    } else {
                        itemIndex++;
                    }
                }
                // Sections are prepended, so they end up in reverse order of this code: newest
                // first, then recommended, then own-province, then the letter and province list.
                if (phaoCitiesPapers.size() > 0) {
                    Collections.sort(phaoCitiesPapers, this.paperComparator);
                    String tag = this.currentProvince;
                    String examType = "";
                    if (selectedProvince != null) {
                        examType = selectedProvince.toExamTypeString(true);
                    }
                    ItemWrapper recommandItem = new ItemWrapper<String>(examType, tag, 2, true, true, false);
                    // Papers are inserted at index 0 from last to first so they keep their sorted
                    // order, and the header goes in after them so it lands on top.
                    for (int i4 = phaoCitiesPapers.size() - 1; i4 >= 0; i4--) {
                        ItemWrapper paperItem = new ItemWrapper<Paper>(phaoCitiesPapers.get(i4));
                        paperItem.title = phaoCitiesPapers.get(i4).getName();
                        this.items.add(0, paperItem);
                    }
                    this.items.add(0, recommandItem);
                }
                if (recomendPapers.size() > 0) {
                    Collections.sort(recomendPapers, this.paperComparator);
                    // Phase type 1 titles the section with the user's province when province-first
                    // is on, otherwise with the recommend-title string that the adapter swaps for
                    // the quiz name; other phase types keep the fixed literal tag.
                    String tag = "推荐";
                    if (this.getPhaseType() == 1) {
                        tag = AccountManager.isProvinceFirst() ? this.currentProvince : this.getString(R.string.paper_recommend_title);
                    }
                    String examType = "";
                    if ((this.getPhaseType() == 1) && (selectedProvince != null)) {
                        examType = selectedProvince.toExamTypeString(true);
                    }
                    ItemWrapper<String> recommandItem = new ItemWrapper<String>(examType, tag, 2, true, true, false);
                    for (int i3 = recomendPapers.size() - 1; i3 >= 0; i3--) {
                        ItemWrapper<Paper> paperItem = new ItemWrapper<Paper>(recomendPapers.get(i3));
                        paperItem.title = recomendPapers.get(i3).getName();
                        this.items.add(0, paperItem);
                    }
                    this.items.add(0, recommandItem);
                }
                if (newestPapers.size() > 0) {
                    Collections.sort(newestPapers, this.paperComparator);
                    // The title is the newest key, which the adapter replaces with the newest
                    // title; the subtitle string goes into the header's data.
                    String tag = this.getString(R.string.paper_newest_key);
                    ItemWrapper<String> newestItem = new ItemWrapper<String>(this.getResources().getString(R.string.paper_newest_subtitle), tag, 2, true, true, false);
                    for (int i5 = newestPapers.size() - 1; i5 >= 0; i5--) {
                        ItemWrapper<Paper> paperItem = new ItemWrapper<Paper>(newestPapers.get(i5));
                        paperItem.title = newestPapers.get(i5).getName();
                        this.items.add(0, paperItem);
                    }
                    this.items.add(0, newestItem);
                }
            }
            // The indexer is rebuilt from the new rows before the adapter is told the data
            // changed.
            this.listView.setIndexer(new ItemIndexer(this.items));
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
        } else if (this.getPhaseType() == 2) {
            // The tip names the section at pageIndex, or an empty one when the index is out of
            // range, together with the course name.
            String[] sections = PaperCatalog.getSectionNames(this.getPhaseType(), this.getGradeId());
            String section = "";
            if ((sections != null) && (this.pageIndex >= 0) && (this.pageIndex < sections.length)) {
                section = sections[this.pageIndex];
            }
            String name = CourseManager.getInstance().getCourseName(this.getCourseId());
            this.listView.setVisibility(View.GONE);
            this.emptyTipView.setVisibility(View.VISIBLE);
            this.emptyTipView.setTip("", this.getString(R.string.paper_empty_format, section, name), R.drawable.icon_empty_tip);
        }

        this.dataLoaded = true;
    }

    /**
     * Empties each bucket but keeps its key, so the province order stays fixed across reloads.
     */
    private void clearPapersByProvince() {
        if (papersByProvince != null) {
            Iterator<String> keyIterator = papersByProvince.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                papersByProvince.get(key).clear();
            }
        }
    }

    /**
     * Copies the host's latest meta onto each paper row whose id the host has; rows without an
     * entry keep their previous meta. Does nothing before the first load.
     */
    public final void refreshMeta() {
        if (this.items != null) {
            Iterator<ItemWrapper> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                ItemWrapper item = iterator.next();
                if ((!item.isHeader) && ((item.data instanceof Paper))) {
                    int paperId = ((Paper) item.data).getId();
                    if (this.listener.getPaperUserMetas().containsKey(paperId)) {
                        item.meta = this.listener.getPaperUserMetas().get(paperId);
                    }
                }
            }
            this.adapter.setItems(this.items);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyDivider(this.listView, R.color.divider_list);
        ThemePlugin.getInstance().applyListView(this.listView);
        this.listView.refreshLevelIndex();
    }

    /**
     * Course, grade and phase type are read from the host on each call, so they need an attached
     * PaperHost.
     */
    final int getCourseId() {
        return this.listener.getCourseGrade().getCourseId();
    }

    final int getGradeId() {
        return this.listener.getCourseGrade().getGradeId();
    }

    private int getPhaseType() {
        return this.listener.getPhaseType();
    }
}
