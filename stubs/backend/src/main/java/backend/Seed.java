/*
 * Part of the stand-in backend: the server's content at its start. Reads stubs/backend/seed.json
 * (from the project's root, where the README and the tests run it) and fills each module's stores
 * through their own fields and methods: schools, syllabi and quiz ranges, lock-screen questions,
 * tags, keypoints, materials and questions, papers and paper groups, course books, topics and
 * tasks, banners, promotions, prizes, a release, share pictures, and one account with its messages, cards,
 * subscriptions, an estimate, feedback, a handed-in bingo and jam (the jam with its classmates' results) and a
 * teacher's homework group. "{host}" stands for the backend's host. The formula resources are the files of the
 * app's own copy, src/main/res/raw/apetex.zip.
 */
package backend;

import static backend.Reports.intOf;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressWarnings("unchecked")
final class Seed {
    private Seed() {
    }

    static void load(StandInBackend b) throws IOException {
        byte[] bytes = Files.readAllBytes(Paths.get("stubs/backend/seed.json"));
        Map<String, Object> s = (Map<String, Object>) ints(Json.parse(new String(bytes, StandardCharsets.UTF_8).replace("{host}", b.getHost())));
        for (Map.Entry<String, Object> e : map(s, "images").entrySet()) {
            b.images.put(e.getKey(), CourseBooks.cover(Integer.parseInt((String) e.getValue(), 16)));
        }
        b.images.put("listening.wav", tone());
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(Paths.get("src/main/res/raw/apetex.zip")))) {
            for (ZipEntry f; (f = zip.getNextEntry()) != null; ) {
                b.papers.formulaFiles.put(f.getName(), StandInBackend.readAll(zip));
            }
        }
        for (Map<String, Object> m : list(s, "schools")) {
            b.syllabus.schools.add(new Syllabus.School(intOf(m, "id"), str(m, "name"), intOf(m, "phaseId"), intOf(m, "cityId"),
                    str(m, "cityName"), d(m, "lat"), d(m, "lng")));
        }
        for (Map<String, Object> m : list(s, "quizzes")) {
            Syllabus.Quiz z = new Syllabus.Quiz(intOf(m, "id"), str(m, "name"), intOf(m, "phaseId"), intOf(m, "provinceId"),
                    str(m, "provinceName"), d(m, "lat"), d(m, "lng"));
            z.cityIds.addAll((List<Integer>) m.get("cityIds"));
            b.syllabus.quizzes.put(z.id, z);
        }
        for (Map.Entry<String, Object> e : map(s, "quizRanges").entrySet()) {
            Syllabus.RangeDefaults r = new Syllabus.RangeDefaults();
            for (Map.Entry<String, Object> c : map((Map<String, Object>) e.getValue(), "categories").entrySet()) {
                r.categories.put(Integer.valueOf(c.getKey()), (String) c.getValue());
            }
            r.types.addAll((List<Integer>) ((Map<String, Object>) e.getValue()).get("types"));
            b.syllabus.rangeDefaults.put(Integer.valueOf(e.getKey()), r);
        }
        for (Map.Entry<String, Object> e : map(s, "optionalKeypoints").entrySet()) {
            Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
            for (Map.Entry<String, Object> c : ((Map<String, Object>) e.getValue()).entrySet()) {
                counts.put(Integer.valueOf(c.getKey()), (Integer) c.getValue());
            }
            b.syllabus.optionalKeypoints.put(Integer.valueOf(e.getKey()), counts);
        }
        for (Map<String, Object> m : list(s, "lockScreen")) {
            b.lockScreen.addQuestion(intOf(m, "courseId"), str(m, "content"), options(m), intOf(m, "answer"), str(m, "solution"));
        }
        List<Map<String, Object>> tags = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list(s, "tags")) {
            tags.add(b.questionMedia.tags.get(b.questionMedia.addTag(str(m, "name"), str(m, "desc"))));
        }
        for (Map<String, Object> m : list(s, "keypoints")) {
            m.put("questionCount", 0);
            b.reports.keypoints.put(intOf(m, "id"), m);
        }
        List<Map<String, Object>> materials = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : list(s, "materials")) {
            materials.add(b.exerciseQuestions.addMaterial(str(m, "content"), str(m, "audioUrl")));
        }
        List<Object> questionIds = new ArrayList<Object>();
        for (Map<String, Object> m : list(s, "questions")) {
            Map<String, Object> q = m.containsKey("options")
                    ? b.exerciseQuestions.addQuestion(intOf(m, "courseId"), m.containsKey("material") ? materials.get(intOf(m, "material")) : null,
                    str(m, "content"), options(m), intOf(m, "answer"))
                    : b.exerciseQuestions.addComposition(intOf(m, "courseId"), str(m, "content"));
            q.put("keypointId", m.get("keypointId"));
            q.put("solution", m.get("solution"));
            q.put("difficulty", m.get("difficulty"));
            if (m.containsKey("tags")) {
                q.put("tags", pick(tags, m.get("tags")));
            }
            Map<String, Object> keypoint = b.reports.keypoints.get(intOf(m, "keypointId"));
            keypoint.put("questionCount", intOf(keypoint, "questionCount") + 1);
            questionIds.add(q.get("id"));
        }
        List<Object> paperIds = new ArrayList<Object>();
        for (Map<String, Object> m : list(s, "paperGroups")) {
            b.papers.addGroup(str(m, "groupName"), intOf(m, "groupType"), intOf(m, "gradeId"));
        }
        for (Map<String, Object> m : list(s, "papers")) {
            Map<String, Object> p = b.papers.addPaper(str(m, "name"), intOf(m, "courseId"), intOf(m, "gradeId"), str(m, "category"), str(m, "date"),
                    ((List<String>) m.get("provinces")).toArray(new String[0]));
            for (String key : new String[] {"type", "recommended"}) {
                if (m.containsKey(key)) {
                    p.put(key, m.get(key));
                }
            }
            p.put("questionIds", pick(questionIds, m.get("questions")));
            p.put("difficulty", NewExercises.meanDifficulty(b.exerciseQuestions.questions, (List<?>) p.get("questionIds")));
            paperIds.add(p.get("id"));
        }
        for (Map<String, Object> m : list(s, "books")) {
            b.courseBooks.addBook(intOf(m, "phaseId"), intOf(m, "courseId"), str(m, "name"), str(m, "description"),
                    (List<String>) m.get("volumes"), ((List<String>) m.get("keypoints")).toArray(new String[0]));
        }
        for (Map<String, Object> m : list(s, "topics")) {
            b.reports.topics.put(intOf(m, "id"), m);
        }
        for (Map<String, Object> m : list(s, "tasks")) {
            m.put("questionIds", pick(questionIds, m.remove("questions")));
            m.put("questionCount", ((List<?>) m.get("questionIds")).size());
            b.reports.tasks.put(intOf(m, "id"), m);
        }
        b.lists.put("/practice/banners", Json.write(s.get("banners")));
        b.discovery.promotions.addAll(list(s, "promotions"));
        for (Map<String, Object> m : list(s, "prizes")) {
            b.lottery.addPrize(intOf(m, "type"), str(m, "name"), str(m, "imageId"), str(m, "tip"), intOf(m, "stock"), d(m, "chance"));
        }
        b.aboutAndHistory.releases.add(map(s, "release"));
        for (Map.Entry<String, Object> e : map(s, "shareImageIds").entrySet()) {
            b.leaderboards.shareImageIds.put(Integer.valueOf(e.getKey()), (String) e.getValue());
        }
        b.leaderboards.schoolHeaderImageId = str(s, "schoolHeaderImageId");
        account(b, map(s, "account"), map(s, "teacher"), questionIds, paperIds);
    }

    /** The seeded account and what the server holds for it alone; its teacher's group with homework. */
    private static void account(StandInBackend b, Map<String, Object> m, Map<String, Object> t, List<Object> questionIds, List<Object> paperIds) {
        Accounts.Account a = b.accounts.addUser(str(m, "phone"), str(m, "password"));
        a.nickname = str(m, "nickname");
        a.phaseId = intOf(m, "phaseId");
        a.phaseInfos.putAll(map(m, "phaseInfos"));
        b.practiceCourses.chosenSubjects.put(a.id, (List<Integer>) m.get("subjects"));
        for (Object topicId : (List<Object>) m.get("subscribed")) {
            b.topics.subscribers.computeIfAbsent((Integer) topicId, k -> ConcurrentHashMap.<Integer>newKeySet()).add(a.id);
        }
        for (Map<String, Object> message : list(m, "messages")) {
            b.discovery.addMessage(a.id, str(message, "title"), str(message, "url"));
        }
        for (Map<String, Object> card : list(m, "cards")) {
            b.lottery.addCard(a.id, str(card, "package"), str(card, "name"), str(card, "imageId"));
        }
        for (Map<String, Object> e : list(m, "estimates")) {
            b.papers.addEstimate(a.id, (Integer) paperIds.get(intOf(e, "paper")), str(e, "categoryName"),
                    (List<List<Map<String, Object>>>) e.get("questions"));
        }
        for (Map<String, Object> f : list(m, "feedback")) {
            b.feedback.addComment(intOf(b.feedback.addTopic(a.id, str(f, "description"), -1, -1, null), "id"), 0, true, str(f, "reply"));
        }
        List<Accounts.Account> sitters = new ArrayList<Accounts.Account>();
        sitters.add(a);
        for (Object phone : (List<Object>) m.get("classmates")) {
            sitters.add(b.accounts.addUser((String) phone, null));
        }
        for (Map<String, Object> x : list(m, "exercises")) {
            List<Object> ids = pick(questionIds, x.remove("questions"));
            List<List<Integer>> sheets = (List<List<Integer>>) x.remove("answers");
            x.put("subjectId", x.get("courseId"));
            x.put("submitted", true);
            for (int i = sheets.size() - 1; i >= 0; i--) { // the account's sheet first, handed in last
                List<Object> answers = new ArrayList<Object>();
                for (int k = 0; k < ids.size(); k++) {
                    Map<String, Object> given = new LinkedHashMap<String, Object>();
                    given.put("questionId", ids.get(k));
                    given.put("answer", String.valueOf(sheets.get(i).get(k)));
                    answers.add(given);
                }
                x.put("questionIds", ids);
                x.put("answers", answers);
                b.newExercises.handIn(sitters.get(i), b.newExercises.add(sitters.get(i).id, x));
            }
        }
        Accounts.Account teacher = b.accounts.addUser(str(t, "phone"), null);
        teacher.nickname = str(t, "nickname");
        Homework.Group group = b.homework.addGroup(teacher, str(t, "group"), str(t, "desc"));
        b.homework.setBulletin(group, str(t, "bulletin"));
        b.homework.join(group, a).seenTime = 0;
        for (Map<String, Object> h : list(t, "homework")) {
            List<Object> ids = pick(questionIds, h.get("questions"));
            Homework.Task task = b.homework.publish(group, str(h, "title"), ids.size());
            task.courseId = intOf(h, "courseId");
            task.questionIds.addAll(ids);
        }
    }

    /** A 2-second 440 Hz tone as an 8 kHz 8-bit mono WAV: the listening material's audio. */
    private static byte[] tone() {
        int n = 16000;
        ByteBuffer w = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int k = 0; k < n; k++) {
            w.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * k / 8000)));
        }
        return w.array();
    }

    /** Whole numbers as Integer (Long past int), as the modules keep them; the rest as parsed. */
    private static Object ints(Object o) {
        if (o instanceof Map) {
            ((Map<String, Object>) o).replaceAll((k, v) -> ints(v));
        } else if (o instanceof List) {
            ((List<Object>) o).replaceAll(Seed::ints);
        } else if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
            double v = (Double) o;
            return Math.abs(v) <= Integer.MAX_VALUE ? (Object) (int) v : (Object) (long) v;
        }
        return o;
    }

    /** The items of the list at those indexes. */
    private static <T> List<T> pick(List<T> items, Object indexes) {
        List<T> picked = new ArrayList<T>();
        for (Object index : (List<Object>) indexes) {
            picked.add(items.get((Integer) index));
        }
        return picked;
    }

    private static String[] options(Map<String, Object> m) {
        return ((List<String>) m.get("options")).toArray(new String[0]);
    }

    private static Map<String, Object> map(Map<String, Object> m, String key) {
        return (Map<String, Object>) m.get(key);
    }

    private static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    private static String str(Map<String, Object> m, String key) {
        return (String) m.get(key);
    }

    private static double d(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).doubleValue();
    }
}
