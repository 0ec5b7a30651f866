/*
 * A per-user store of collect flags and notes for questions, keyed by question id and by
 * getUserId(). Collect state is read through MarkedQuestionCache.collectCache first and falls back
 * to CollectTable. Each collect write goes to the cache and then to the table. Notes skip the
 * cache and are read and written through NoteTable only. Batch collect and uncollect are handed to
 * request objects, and notifyCollectResult posts a toast and stores a single flag.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Collect;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

public class QuestionMarkManager extends BaseUserManager {

    private static QuestionMarkManager instance;

    /**
     * The toast is posted through UiThreadHandler, while the cache and database update run on the
     * calling thread.
     */
    static void notifyCollectResult(QuestionMarkManager manager, int questionId, boolean collect) {
        UiThreadHandler.getInstance().post(new CollectToastTask(manager, collect));
        manager.setCollect(questionId, collect);
    }

    private QuestionMarkManager() {
    }

    /**
     * Created lazily. The lock on SingletonLock.class is only taken while instance is still null,
     * and the inner check stops two threads from each creating one.
     */
    public static QuestionMarkManager getInstance() {
        if (instance == null) {
            synchronized (SingletonLock.class) {
                if (instance == null) {
                    instance = new QuestionMarkManager();
                }
            }
        }
        return instance;
    }

    /**
     * The progress toast shows only when Env.isToastEnabled(). The request is started with no
     * callback, so any result handling stays inside BatchCollectRequest; batchUncollect below
     * follows the same pattern.
     */
    public final void batchCollect(BaseActivity activity, int keypointId, int offset, int size) {
        if (Env.isToastEnabled()) {
            ToastUtils.show(activity.getString(R.string.alert_collecting), true);
        }
        new BatchCollectRequest(this, keypointId, offset, size, size, activity).call((RequestCallback) null);
    }

    public final void batchUncollect(BaseActivity activity, int keypointId, int offset, int size) {
        if (Env.isToastEnabled()) {
            ToastUtils.show(activity.getString(R.string.alert_uncollecting), true);
        }
        new BatchUncollectRequest(this, keypointId, offset, size, size, activity).call((RequestCallback) null);
    }

    /**
     * Returns one Collect per id in questionIds order, or null if any id is still unresolved after
     * the database pass. Trace for ids [5, 9] where 5 is cached and 9 misses: the loop stops at
     * index 1 and the database is queried. A row for 9 fills slot 1 and is cached. If no row
     * exists for 5, the method returns null even though 5 was cached.
     */
    public final Collect[] getCollects(List<Integer> questionIds) {
        List<CacheEntry<Collect>> listInCache = MarkedQuestionCache.getInstance().collectCache
                .getAll(questionIds.toArray(new Integer[0]));
        Collect[] collects = new Collect[questionIds.size()];
        // The cache result is only trusted when it has one entry per requested id.
        boolean hasAll = listInCache.size() == questionIds.size();
        if (hasAll) {
            for (int i = 0; i < listInCache.size(); ++i) {
                collects[i] = listInCache.get(i).value;
                // Each slot is copied before the check, and the loop stops at the first miss or
                // null value, leaving later slots empty for the database pass.
                if (!listInCache.get(i).hit || listInCache.get(i).value == null) {
                    hasAll = false;
                    break;
                }
            }
        }

        // Fall back to the database for entries the cache could not provide.
        if (!hasAll) {
            CollectTable db = DbStore.getCollectTable();
            int userId = getUserId();
            Collect[] array;
            if (CollectionUtils.isEmpty(questionIds)) {
                array = new Collect[0];
            } else {
                List<Collect> list = db.query("SELECT json FROM table_collect WHERE userId=? AND questionId IN "
                    + SqlUtils.toInClause(questionIds), new CollectRowMapper((byte) 0), new Object[] { userId });
                array = new Collect[questionIds.size()];
                ListArranger.arrange(list, questionIds, array, new CollectIdGetter(db));
            }

            // Slot i of array is treated as the row for questionIds.get(i). A database value fills
            // only a slot the cache left null, so cached values take precedence.
            boolean hasAllInDB = true;
            for (int i = 0; i < array.length; ++i) {
                if (array[i] == null) {
                    hasAllInDB = false;
                } else if (collects[i] == null) {
                    MarkedQuestionCache.getInstance().putCollect(array[i].getQuestionId(), array[i]);
                    collects[i] = array[i];
                }
            }
            // hasAll is set only when every id has a database row; otherwise the earlier false
            // result stands.
            if (hasAllInDB) {
                hasAll = true;
            }
        }
        return hasAll ? collects : null;
    }

    /**
     * Checks the cache and then the table, and caches a row found in the table. It returns false
     * both when no row exists and when the row is not marked collected.
     */
    public final boolean isCollected(int questionId) {
        Collect collect = MarkedQuestionCache.getInstance().collectCache.get(questionId).value;
        if (collect == null) {
            CollectTable db = DbStore.getCollectTable();
            int userId = getUserId();
            collect = db.queryOne(db.buildSelect("json", CollectTable.buildWhere(new String[] { "userId", "questionId" })),
                    new CollectRowMapper((byte) 0), new Object[] { userId, questionId });
            if (collect != null) {
                MarkedQuestionCache.getInstance().putCollect(questionId, collect);
            }
        }

        return collect != null && collect.isCollect();
    }

    /**
     * Every collect goes into the cache first. The table writes then run between one
     * beginTransaction and endTransaction pair, all under the current user id.
     */
    public final void saveCollects(Collect[] collects) {
        for (Collect collect : collects) {
            MarkedQuestionCache.getInstance().putCollect(collect.getQuestionId(), collect);
        }

        CollectTable db = DbStore.getCollectTable();
        int userId = getUserId();
        db.beginTransaction();
        for (Collect collect : collects) {
            db.save(userId, collect);
        }
        db.endTransaction();
    }

    /**
     * Builds a new Collect for the id and writes it to the cache and then to the table, replacing
     * whatever was stored before.
     */
    public final void setCollect(int questionId, boolean collect) {
        Collect value = new Collect(questionId, collect);
        MarkedQuestionCache.getInstance().putCollect(value.getQuestionId(), value);

        DbStore.getCollectTable().save(getUserId(), value);
    }

    /**
     * No cache is involved here; each call queries NoteTable for the current user's row.
     */
    public final Note getNote(int questionId) {
        NoteTable db = DbStore.getNoteTable();
        int userId = getUserId();
        return db.queryOne(db.buildSelect("json", NoteTable.buildWhere(new String[] { "userId", "questionId" })), db.rowMapper,
                new Object[] { userId, questionId });
    }

    public final Note[] getNotes(List<Integer> questionIds) {
        NoteTable db = DbStore.getNoteTable();
        int userId = getUserId();
        Note[] array;
        // An empty id list returns an empty array without building a query. Otherwise the result
        // has one slot per id, in the same order, and a slot is null where no note row matched.
        if (CollectionUtils.isEmpty(questionIds)) {
            array = new Note[0];
        } else {
            List<Note> list = db.query(db.buildSelect("json", NoteTable.buildWhere(new String[] { "userId" })) + "AND questionId IN "
                    + SqlUtils.toInClause(questionIds), db.rowMapper, new Object[] { userId });
            array = new Note[questionIds.size()];
            ListArranger.arrange(list, questionIds, array, new NoteIdGetter(db));
        }
        return array;
    }

    public static void saveNote(Note note) {
        DbStore.getNoteTable().save(note);
    }

    /**
     * questionIds and notes are matched by index, so notes needs at least as many elements as
     * questionIds. A null note clears that question's note instead of being skipped.
     */
    public final void saveNotes(List<Integer> questionIds, List<Note> notes) {
        for (int i = 0; i < questionIds.size(); ++i) {
            if (notes.get(i) != null) {
                QuestionMarkManager.saveNote(notes.get(i));
            } else {
                clearNote(questionIds.get(i));
            }
        }
    }

    /**
     * Clearing saves an empty note for the current user rather than removing the row.
     */
    public final void clearNote(int questionId) {
        Note note = Note.emptyNote(questionId, getUserId());
        QuestionMarkManager.saveNote(note);
    }
}
