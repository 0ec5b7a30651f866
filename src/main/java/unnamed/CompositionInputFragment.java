/*
 * Full-screen editor for a composition answer. It reads the answer as JSON from the arguments,
 * loads its stored text and lets the user edit it under a word limit. Each text change updates a
 * word counter, which rolls the field back when the limit is passed, and toggles the back bar's
 * right button. An AutoSaver reposts itself every ten seconds and saves whenever the input differs
 * from originalContent; the back button cancels it and saves before closing. Saves use a create
 * call when no Text exists yet and an update call otherwise, and results reach the host through
 * the CompositionCallback set by bindListener.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TextBackBar;
import com.vallenix.android.common.util.WordUtils;
import com.vallenix.android.s.data.question.Text;
import com.vallenix.android.s.data.question.TextMeta;
import com.vallenix.android.s.ui.NoMenuEditText;
import com.vallenix.android.uni.data.question.CompositionAnswer;

public class CompositionInputFragment extends BaseFragment {

    @InjectView(R.id.back_bar)
    TextBackBar backBar;
    @InjectView(R.id.editText)
    NoMenuEditText editText;
    @InjectView(R.id.counter)
    private TextView counterView;

    View rootView;

    private String originalContent = "";

    CompositionAnswer answer;
    Text text;


    public static CompositionInputFragment newInstance(Bundle arguments) {
        CompositionInputFragment fragment = new CompositionInputFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Looks the fragment up by its simple class name used as the tag, so it must have been added
     * under that tag; otherwise no listener is bound.
     */
    public static void bindListener(FragmentActivity activity, CompositionCallback listener) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CompositionInputFragment.class.getSimpleName());
        if (fragment instanceof CompositionInputFragment) {
            ((CompositionInputFragment) fragment).listener = listener;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A parse failure is reported and leaves answer null; a missing Text leaves
            // originalContent empty, so the editor starts blank in both cases.
            answer = JsonParser.parse(getArguments().getString("answer"), CompositionAnswer.class);
            if (answer != null) {
                text = TextRepository.get(answer.getTextMeta().getTextId());
                if (text != null) {
                    originalContent = text.getContent();
                    // previousContent starts as the stored text so that the first over-limit
                    // rollback returns to it.
                    previousContent = text.getContent();
                }
            }
        } catch (Exception ex) {
            ErrorReporter.report(this, "", ex);
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.composition_input_fragment, container, false);
        return rootView;
    }

    @Override
    protected final void initViews() {
        super.initViews();
        backBar.setDelegate(backBarDelegate);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
                setSaveVisible(!TextUtils.isEmpty(getInputText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the caret before the change so updateCounter can put it back after a
                // rollback.
                cursorPosition = editText.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        editText.postDelayed(showKeyboard, 200L);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // the cursor is only shown while the soft keyboard takes up part of the screen
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                // heightDiff is the part of the screen the visible frame leaves out. For example,
                // a 1920 px screen with a 1100 px visible frame gives 820, which is above 640, so
                // the cursor shows.
                int heightDiff = screenHeight - rect.height();
                editText.setCursorVisible(heightDiff > screenHeight / 3);
            }
        });

        loadDraft();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setText goes through the watcher, which refreshes the counter, previousContent and the
        // right button.
        if (answer != null && !TextUtils.isEmpty(originalContent)) {
            editText.setText(originalContent);
        }

        updateCounter();

        // The first auto-save check runs ten seconds after the activity is created; after that the
        // runnable reschedules itself.
        autoSaver.handler.postDelayed(autoSaver.saveRunnable, 10000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable ends the self-rescheduling loop once the fragment is
        // destroyed.
        autoSaver.cancel();
    }

    private CreateTextApi saveTask;
    private UpdateTextApi pendingSaveTask;

    /**
     * The limit counts words as WordUtils splits them, not characters.
     */
    private static final int INPUT_MAX = 1000;
    private String previousContent;
    private int previousCount;
    int cursorPosition;

    AutoSaver autoSaver = new AutoSaver();

    public CompositionCallback listener;

    private BackBarDelegate backBarDelegate = new BackBarDelegate() {
        @Override
        public boolean onBackClick() {
            saveAndClose();
            return true;
        }
    };

    /**
     * Only a non-null meta is applied. It goes into the answer and the local Text, the Text is
     * stored in TextRepository, and the listener is notified.
     */
    void onTextSaved(TextMeta meta) {
        if (meta != null) {
            if (answer == null) {
                answer = new CompositionAnswer();
            }
            answer.setTextMeta(meta);
            text.setTextId(meta.getTextId());
            TextRepository.save(text);
            notifyAnswerChanged();
        }
    }

    private void setSaveVisible(boolean visible) {
        backBar.setRightVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Stops auto saving, hides the keyboard and saves pending changes before closing.
     */
    void saveAndClose() {
        autoSaver.cancel();
        toggleKeyboard(false);
        // Empty input resets the answer's text meta instead of saving an empty text, then closes
        // straight away.
        if (TextUtils.isEmpty(getInputText())) {
            if (answer == null) {
                answer = new CompositionAnswer();
            }
            answer.getTextMeta().reset();
            notifyAnswerChanged();
        } else if (hasChanged()) {
            saveText(true);
            return;
        }
        close();
    }

    /**
     * Counts the words, and above INPUT_MAX restores the last accepted text, caret and count. For
     * example, with 1000 words accepted, typing a 1001st word brings back the 1000-word text and
     * shows 1000/1000. The setText inside re-enters this method through the watcher with the
     * accepted text, which passes the check.
     */
    final void updateCounter() {
        int count;
        String input = getInputText();
        if (StringUtils.isEmpty(input)) {
            count = 0;
        } else {
            count = WordUtils.getWords(input).size();
        }
        if (count > INPUT_MAX) {
            int place = cursorPosition;
            editText.setText(previousContent);
            cursorPosition = place;
            editText.setSelection(cursorPosition);
            count = previousCount;
        }
        String value = String.format("%d/%d", count, INPUT_MAX);

        counterView.setText(value);

        // Stored after any rollback, so the next over-limit edit returns to the latest accepted
        // text.
        previousContent = getInputText();
        previousCount = count;
    }

    final void loadDraft() {
        // Deferred through the delegate, so the check reads the editor after the work already
        // queued has run.
        contextDelegate.post(new Runnable() {
            @Override
            public void run() {
                setSaveVisible(!TextUtils.isEmpty(getInputText()));
            }
        });
    }

    final String getInputText() {
        return editText.getText().toString();
    }

    /**
     * originalContent is refreshed by notifyAnswerChanged after each save, but only when a
     * listener is bound; later edits are then measured against the saved text.
     */
    final boolean hasChanged() {
        return !TextUtils.equals(originalContent, getInputText());
    }

    private void toggleKeyboard(boolean show) {
        if (show) {
            KeyboardUtils.show(getActivity(), editText);
        } else {
            KeyboardUtils.hideKeyboard(getActivity(), editText);
        }
    }

    private final Runnable showKeyboard = new Runnable() {
        @Override
        public void run() {
            toggleKeyboard(true);
        }
    };

    final void close() {
        // a page closed within 200 ms drops the keyboard call, which would find no activity
        editText.removeCallbacks(showKeyboard);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();

        // The listener is told only after the removal transaction has been committed.
        if (listener != null) {
            listener.onClosed();
        }
    }

    final void notifyAnswerChanged() {
        if (listener != null) {
            listener.onAnswerChanged(answer);
            originalContent = text != null ? text.getContent() : "";
        }
    }

    /**
     * Saves the input as a new text or updates the existing one.
     *
     * @param synced true to close the page once the text is saved
     */
    private void saveText(final boolean synced) {
        // With no Text yet, a new one is built from the input and sent through the create call;
        // otherwise the existing Text is updated.
        if (text == null) {
            text = new Text();
            text.setContent(getInputText());
            // An earlier create call that is still running is cancelled, so only the newest
            // content's result is applied.
            if (saveTask != null) {
                saveTask.cancel();
                saveTask = null;
            }
            saveTask = new CreateTextApi(text, synced) {
                @Override
                protected void onSuccess(TextMeta meta) {
                    onTextSaved(meta);
                    if (synced) {
                        CompositionInputFragment.this.close();
                    }
                }

                @Override
                protected void onFailed(Throwable error) {
                    // On failure text returns to null, so the next save tries to create again.
                    CompositionInputFragment.this.text = null;
                }
            };
            saveTask.call((FbActivity) getActivity());
        } else {
            text.setContent(getInputText());
            if (pendingSaveTask != null) {
                pendingSaveTask.cancel();
                pendingSaveTask = null;
            }
            // The update call has no failure handler, so text is kept and later saves keep
            // updating it.
            pendingSaveTask = new UpdateTextApi(text, synced) {
                @Override
                protected void onSuccess(TextMeta meta) {
                    onTextSaved(meta);
                    if (synced) {
                        CompositionInputFragment.this.close();
                    }
                }
            };
            pendingSaveTask.call((FbActivity) getActivity());
        }
    }


    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().applyBackground(rootView, R.color.bg_white);
        ThemePlugin.getInstance().applyTextColor((TextView) editText, R.color.input_text_color);
        ThemePlugin.getInstance().applyTextColor(counterView, R.color.text_444444);
        updateCounter();
    }

    private final class AutoSaver {
        /**
         * The Handler is bound to the thread that constructs the fragment, and saveRunnable runs
         * on that thread.
         */
        final Handler handler = new Handler();
        final Runnable saveRunnable = new Runnable() {
            @Override
            public void run() {
                if (hasChanged()) {
                    saveText(false);
                }
                // Reschedules even when nothing changed, so the check repeats every ten seconds
                // until cancel is called.
                handler.postDelayed(this, 10000L);
            }
        };

        void cancel() {
            handler.removeCallbacks(saveRunnable);
        }
    }
}
