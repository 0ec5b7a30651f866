/*
 * Holds the user's profile: nickname, when it changed, the current phase id and per-phase details
 * (school list, exam year, syllabus and major). Reads of school and syllabus go through
 * getCurrentInfo, which looks up the current phase's entry and creates an empty one if missing, so
 * even a getter can add to phaseInfos. merge applies a partial change: null fields and phase id 0
 * mean unchanged, and phase entries are merged field by field through UserPhaseInfo.merge.
 */
package com.vallenix.android.s.data;

import com.vallenix.android.json.IJsonable;

/**
 * The profile of the logged-in user that screens edit: nickname (and when it last changed) and
 * study phase.
 */
public class UserInfo implements IJsonable {
    private int userId;
    private String nickname;
    private long nicknameUpdatedTime;
    private int phaseId;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getNicknameUpdatedTime() {
        return nicknameUpdatedTime;
    }

    public void setNicknameUpdatedTime(long nicknameUpdatedTime) {
        this.nicknameUpdatedTime = nicknameUpdatedTime;
    }

    public int getPhaseId() {
        return phaseId;
    }

    /** Per phase id (1 junior, 2 senior): school and exam year. */
    private java.util.Map<Integer, UserPhaseInfo> phaseInfos;

    /** A change of the profile to send: the phase, to which the caller adds what else changes. */
    public static UserInfo buildUpdatePhase(int phaseId) {
        // Every other field stays unset, so merging this change leaves the nickname and phase
        // details alone unless the caller fills them.
        UserInfo info = new UserInfo();
        info.phaseId = phaseId;
        return info;
    }

    /** The info of the user's current phase, made empty when there is none yet. */
    public UserPhaseInfo getCurrentInfo() {
        // A read through here adds an empty entry for the current phase when there is none; phase
        // 2 with no data gets a fresh UserPhaseInfo stored under 2.
        UserPhaseInfo info = getPhaseInfo(phaseId);
        if (info == null) {
            info = new UserPhaseInfo();
            setPhaseInfo(phaseId, info);
        }
        // phaseId in UserPhaseInfo is transient, so it is set here on every call; an entry reached
        // only through getPhaseInfo may still hold 0 and name no phase.
        info.phaseId = phaseId;
        return info;
    }

    /** The current phase's school name, null when none is set. */
    public String getSchool() {
        return getCurrentInfo().getSchoolName();
    }

    /** The current phase's syllabus (quiz) as shown, null when none is set. */
    public String getQuizLabel() {
        Quiz quiz = getCurrentInfo().getQuiz();
        return quiz == null ? null : quiz.toString();
    }

    /** The region of the current phase's syllabus, null when none is set. */
    public String getQuizProvince() {
        Quiz quiz = getCurrentInfo().getQuiz();
        // Province and syllabus name are joined by a space; a null part shows as the word null in
        // the text.
        return quiz == null ? null : quiz.getProvinceName() + " " + quiz.getName();
    }

    public UserPhaseInfo getPhaseInfo(int phaseId) {
        // Null both when no map exists yet and when the phase has no entry.
        return phaseInfos == null ? null : phaseInfos.get(phaseId);
    }

    public void setPhaseInfo(int phaseId, UserPhaseInfo phaseInfo) {
        // The map is made on the first write.
        if (phaseInfos == null) {
            phaseInfos = new java.util.HashMap<Integer, UserPhaseInfo>();
        }
        phaseInfos.put(phaseId, phaseInfo);
    }

    /** Takes in what a change sets: nickname, phase, and each phase's school and exam year. */
    public void merge(UserInfo change) {
        if (change.nickname != null) {
            nickname = change.nickname;
        }
        // A phase id of 0 in the change leaves the current phase as it is.
        if (change.phaseId != 0) {
            phaseId = change.phaseId;
        }
        if (change.phaseInfos != null) {
            for (java.util.Map.Entry<Integer, UserPhaseInfo> e : change.phaseInfos.entrySet()) {
                UserPhaseInfo old = getPhaseInfo(e.getKey());
                // A phase new to this profile takes the change's object itself; an existing one
                // copies only the change's non-null fields.
                if (old == null) {
                    setPhaseInfo(e.getKey(), e.getValue());
                } else {
                    old.merge(e.getValue());
                }
            }
        }
    }

    public static class UserPhaseInfo implements IJsonable {
        private com.vallenix.android.s.data.misc.School[] school;
        /**
         * Boxed Integer so that null can mean unset, which merge and the getters rely on; the same
         * holds for quiz and major.
         */
        private Integer examYear;
        private Quiz quiz;
        private Integer major;
        /**
         * Transient, so it is not part of the JSON form; getCurrentInfo fills it in.
         */
        transient int phaseId;

        public int getPhaseId() {
            return phaseId;
        }

        public Quiz getQuiz() {
            return quiz;
        }

        /** 1 文科, 2 理科, 0 none. */
        public int getMajor() {
            return major == null ? 0 : major;
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public String getLearningPhaseName() {
            // 2 gives 高中, 1 gives 初中, and any other value, including an unset 0, gives null.
            return phaseId == 2 ? "高中" : phaseId == 1 ? "初中" : null;
        }

        public String getExamYearString() {
            // Unset (-1) and 0 give null; a positive year gets 年 appended.
            return getExamYear() > 0 ? getExamYear() + "年" : null;
        }

        public String getMajorName() {
            return getMajor() == 2 ? "理科" : getMajor() == 1 ? "文科" : null;
        }

        public com.vallenix.android.s.data.misc.School[] getSchool() {
            return school;
        }

        public void setSchool(com.vallenix.android.s.data.misc.School[] school) {
            this.school = school;
        }

        public boolean hasSchool() {
            // An empty array counts as no school, which keeps getSchoolName from indexing into it.
            return school != null && school.length > 0;
        }

        /** The name of the school, the last of the list. */
        public String getSchoolName() {
            return hasSchool() ? school[school.length - 1].getName() : null;
        }

        /** -1 when none is set. */
        public int getExamYear() {
            return examYear == null ? -1 : examYear;
        }

        public void setExamYear(int examYear) {
            this.examYear = examYear;
        }

        /**
         * Each field is taken only when the change sets it, so a change with only examYear keeps
         * the school, quiz and major.
         */
        void merge(UserPhaseInfo change) {
            if (change.school != null) {
                school = change.school;
            }
            if (change.examYear != null) {
                examYear = change.examYear;
            }
            if (change.quiz != null) {
                quiz = change.quiz;
            }
            if (change.major != null) {
                major = change.major;
            }
        }
    }

    /** A syllabus: the exam paper of a region (id, name) and its province. */
    public static class Quiz implements IJsonable {
        private int id;
        private String name;
        private int provinceId;
        private String provinceName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * Only the name, which getQuizLabel uses as the shown label.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
