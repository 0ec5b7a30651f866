/*
 * Static holder for the paper list, per-paper user metadata and cached exercise sessions. It also
 * keeps fixed tables that map grades to names and keypoint ids to icons. buildPaperItems pairs
 * each paper with its user metadata. startPaper uses that metadata either to resume the last
 * exercise, or to finish any cached session for the paper and start a new one. The other methods
 * format display text, and clearCaches empties only the three lazily created collections.
 */
package unnamed;

import android.app.Activity;

import com.vallenix.android.common.util.CharUtils;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperUserMeta;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PaperCatalog {

    /**
     * This field is public and the getters create it lazily, so code that reads it directly can
     * see null before the first getter call.
     */
    public static List<Paper> papers;
    public static Map<Integer, PaperUserMeta> paperUserMetas;
    /**
     * Keyed by lists of paper ids. finishCachedExercises looks inside these lists for a single
     * paper id.
     */
    public static Map<List<Integer>, CachedSession> sessionCache;
    /**
     * Covers grades 6 to 12 only; any other grade has no name.
     */
    public static Map<Integer, String> gradeNames;
    /**
     * No id appears in two key sets, so a lookup matches at most one entry. Several sets may share
     * an icon, as 21/50 and 61/78 do.
     */
    public static Map<Set<Integer>, Integer> keypointIconIds;

    static{
        gradeNames = new HashMap<Integer, String>();
        gradeNames.put(6, "六年级");
        gradeNames.put(7, "七年级");
        gradeNames.put(8, "八年级");
        gradeNames.put(9, "九年级");
        gradeNames.put(10, "高一");
        gradeNames.put(11, "高二");
        gradeNames.put(12, "高三");

        keypointIconIds = new HashMap<Set<Integer>, Integer>();
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(12, 42, 53, 70)), R.drawable.paper_kp_modu);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(43, 54, 71)), R.drawable.paper_kp_hanshu);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(13)), R.drawable.paper_kp_tongjishuju);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(14)), R.drawable.paper_kp_sanjiaohanshu);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(15, 44, 55, 72)), R.drawable.paper_kp_liti);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(16, 45, 56, 73)), R.drawable.paper_kp_shuliezuhe);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(17, 46, 57, 74)), R.drawable.paper_kp_caozuoyunsuan);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(18, 47, 58, 75)), R.drawable.paper_kp_faguilv);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(19, 48, 59, 76)), R.drawable.paper_kp_zhexian);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(20, 49, 60, 77)), R.drawable.paper_kp_bianyihanshu);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(21, 50)), R.drawable.paper_kp_miaoquxingzhuang);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(61, 78)), R.drawable.paper_kp_miaoquxingzhuang);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(62)), R.drawable.paper_kp_pingmianxiangliang);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(63)), R.drawable.paper_kp_icon_63);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(64, 79)), R.drawable.paper_kp_icon_64);
        keypointIconIds.put(new HashSet<Integer>(Arrays.asList(65, 80)), R.drawable.paper_kp_zhuizhuifenxi);
    }

    public static List<Paper> getPapers() {
        if (papers == null) {
            papers = new ArrayList<Paper>();
        }
        return papers;
    }

    public static Map<Integer, PaperUserMeta> getPaperUserMetas() {
        if (paperUserMetas == null) {
            paperUserMetas = new HashMap<Integer, PaperUserMeta>();
        }
        return paperUserMetas;
    }

    public static Map<List<Integer>, CachedSession> getSessionCache() {
        if (sessionCache == null) {
            sessionCache = new HashMap<List<Integer>, CachedSession>();
        }
        return sessionCache;
    }

    /**
     * gradeNames and keypointIconIds are fixed tables and are not cleared.
     */
    public static void clearCaches() {
        getPapers().clear();
        getPaperUserMetas().clear();
        getSessionCache().clear();
    }

    public static List<ItemWrapper<Paper>> buildPaperItems(List<Paper> paperList,
                                                           Map<Integer, PaperUserMeta> uMetas) {
        // A new list is always returned; it is empty for a null or empty paperList.
        List<ItemWrapper<Paper>> itemWrappers = new ArrayList<ItemWrapper<Paper>>();
        if (!CollectionUtils.isEmpty((Collection<?>) paperList)) {
            for (Paper paper : paperList) {
                ItemWrapper<Paper> itemWrapper = new ItemWrapper<Paper>(paper);
                // When uMetas is null or has no entry for the paper, extra stays unset.
                if (uMetas != null && uMetas.containsKey(paper.getId())) {
                    itemWrapper.extra = uMetas.get(paper.getId());
                }
                itemWrappers.add(itemWrapper);
            }
        }
        return itemWrappers;
    }

    public static void startPaper(Activity activity, ItemWrapper<Paper> itemWrapper) {
        if (itemWrapper != null) {
            Paper paper = itemWrapper.data;
            PaperUserMeta userMeta = (PaperUserMeta) itemWrapper.extra;
            if (paper != null) {
                // A missing meta or a last exercise id of 0 means there is nothing to resume. Any
                // cached session holding this paper is finished first, then a fresh exercise is
                // created from the paper form.
                if (userMeta == null || userMeta.getLastExerciseId() == 0) {
                    finishCachedExercises(getSessionCache(), paper.getId());
                    AwardDetailLauncher.startNewExercise(activity, paper.getCourseId(),
                            CreateExerciseApi.CreateExerciseForm.genPaperForm(paper.getId()), -1);
                } else {
                    // Otherwise the stored last exercise is reopened instead of creating a new
                    // one.
                    AwardDetailLauncher.startExistingExercise(activity, paper.getCourseId(), userMeta.getLastExerciseId(), -1);
                }
            }
        }
    }

    public static void finishCachedExercises(Map<List<Integer>, CachedSession> caches, int paperId) {
        if (!CollectionUtils.isMapEmpty(caches)) {
            for (Map.Entry<List<Integer>, CachedSession> entry: caches.entrySet()) {
                // Entries with a null key or null value are skipped. Only the first matching
                // session is finished before returning, and HashMap order decides which one that
                // is when several match.
                if (entry != null && entry.getKey() != null && entry.getKey().contains(paperId)
                        && entry.getValue() != null) {
                    entry.getValue().finish();
                    return;
                }
            }
        }
    }

    /**
     * 获取所有section的名称：类型1分为模拟题和真题，类型2分为该年级的上、下。
     */
    public static String[] getSectionNames(int sectionType, int grade) {
        String[] sectionNames = null;
        if (sectionType == 1) {
            // Type 1 puts mock papers first when the account prefers them, and real papers first
            // otherwise.
            sectionNames = AccountManager.getInstance().prefersMockPapers() ? new String[]{"模拟题", "真题"} : new String[]{"真题", "模拟题"};
        } else if (sectionType == 2 && gradeNames.containsKey(grade)) {
            String g = gradeNames.get(grade);
            sectionNames = new String[]{g + "上", g + "下"};
        }
        return sectionNames;
    }

    /**
     * 获取年级的名字，去掉“年级”二字，如“六”、“高一”。
     */
    public static String getGradeName(int grade) {
        String g = "";
        // Grade 7 gives "七", grade 11 stays "高二", and an unknown grade gives an empty string.
        if (gradeNames.containsKey(grade)) {
            g = gradeNames.get(grade);
            if (g.contains("年级")) {
                g = g.substring(0, g.indexOf("年级"));
            }
        }
        return g;
    }

    public static int getKeypointIconRes(int keypointId) {
        int keypointIconId = 0;
        // Returns 0 when no set contains the id; for example, 44 gives paper_kp_liti.
        for (Map.Entry<Set<Integer>, Integer> entry : keypointIconIds.entrySet()) {
            if (entry.getKey().contains(keypointId)) {
                keypointIconId = entry.getValue();
                break;
            }
        }
        return keypointIconId;
    }

    /**
     * 只取全角冒号前的部分，在年份之后换行；找不到年份时返回原名。
     */
    public static String formatTitleLines(String title) {
        // A blank title is returned as it is.
        if (!StringUtils.isBlank(title)) {
            // Keeps the part before the first full-width colon; a title without a colon is used
            // whole.
            String name = title.split("：")[0];
            StringBuilder builder = new StringBuilder();
            if (!StringUtils.isBlank(name)) {
                int i = name.indexOf("年");
                boolean isTuple = false;
                // A "年" within the first 11 characters marks the year end: "2015年北京卷：数学" becomes
                // "2015年\n北京卷".
                if (i != -1 && i <= 10) {
                    isTuple = true;
                } else {
                    // Without such a "年", i ends at the last character of the leading run of
                    // digits and '-': for "2014北京卷", i is 3.
                    i = -1;
                    for (int j = 0; j < name.length(); j++) {
                        char c = name.charAt(j);
                        if (CharUtils.isDigit(c) || c == '-') {
                            i++;
                        } else {
                            break;
                        }
                    }
                }
                // If i is still -1, no year was found and the original title is returned,
                // including any text after the colon.
                if (i != -1) {
                    builder.append(name.substring(0, i + 1));
                    // In the digit case "年" is added here, so "2014北京卷" becomes "2014年\n北京卷".
                    builder.append(isTuple ? "\n" : "年\n");
                    builder.append(name.substring(i + 1));
                    // Only a title rewritten this way loses the text after the colon and is
                    // trimmed.
                    title = builder.toString().trim();
                }
            }
        }
        return title;
    }
}
