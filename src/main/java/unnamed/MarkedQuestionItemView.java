/*
 * List row for a marked question, material or note. MarkedQuestionListAdapter sets item and starts
 * rendering on thumbnailView, which calls back through itemListener. onNoteLoaded shows or hides
 * the note text and image strip, and onRendered builds the tags and update time. The tags depend
 * on the current filter from filterProvider, which must be set before onRendered fires.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;
import com.vallenix.android.s.markedquestion.data.MaterialItem;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.s.markedquestion.data.NoteAccessory;
import com.vallenix.android.s.markedquestion.data.NoteItem;
import com.vallenix.android.s.markedquestion.data.QuestionFlag;
import com.vallenix.android.s.markedquestion.data.QuestionItem;
import com.vallenix.android.s.markedquestion.ui.QuestionMetaView;
import com.vallenix.android.s.markedquestion.ui.ThumbnailUbbView;

import java.util.ArrayList;
import java.util.List;

public final class MarkedQuestionItemView extends FbLinearLayout {
    /**
     * Set by the adapter before rendering; renderMeta reads it when the render finishes.
     */
    MarkedQuestionBaseItem item;

    ThumbnailStrip thumbnailStrip;
    @ViewId(id = R.id.mq_item_meta)
    QuestionMetaView metaView;
    /**
     * Installed as thumbnailView's delegate by the adapter on every bind.
     */
    ThumbnailDelegate itemListener = new ThumbnailDelegate() {
        @Override
        public void onNoteLoaded(Note note) {
            renderNote(note);
        }

        @Override
        public void onRendered() {
            renderMeta();
        }
    };
    FilterTypeProvider filterProvider;
    private int mode;

    @ViewId(id = R.id.mq_item_divider)
    private View divider;

    @ViewId(id = R.id.note)
    ThumbnailUbbView thumbnailView;

    @ViewId(id = R.id.time)
    TextView timeText;

    public MarkedQuestionItemView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected final void onInit(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.onInit(context, layoutInflater, attributeSet);
        setOrientation(VERTICAL);
        layoutInflater.inflate(R.layout.question_meta, this);
        // Injection runs after inflation so the @ViewId fields find their views.
        ViewInjector.inject(this, this);
        thumbnailStrip = new ThumbnailStrip(this, context);
        // The strip's container is assigned after construction, from the inflated layout.
        thumbnailStrip.imageContainer = (LinearLayout) findViewById(R.id.thumbnail_strip);
    }

    private void renderNote(Note note) {
        // Text is shown only for non-empty content, and a null note hides both text and images.
        if (note != null && StringUtils.isNotEmpty(note.getContent())) {
            thumbnailView.setVisibility(View.VISIBLE);
        } else {
            thumbnailView.setVisibility(View.GONE);
        }
        List<String> imageUrls = new ArrayList<>();
        if (note != null && !ArrayUtils.isEmpty(note.getAccessories())) {
            for (NoteAccessory accessory : note.getAccessories()) {
                // Only image accessories add URLs; other accessory kinds are skipped.
                if (accessory instanceof NoteAccessory.ImageAccessory) {
                    imageUrls.add(ImageUrls.getImageUrl(((NoteAccessory.ImageAccessory) accessory).getImageId()));
                }
            }
        }
        if (!imageUrls.isEmpty()) {
            thumbnailStrip.setImageUrls(imageUrls);
            thumbnailStrip.imageContainer.setVisibility(View.VISIBLE);
        } else {
            thumbnailStrip.imageContainer.setVisibility(View.GONE);
        }
    }

    private void renderMeta() {
        MarkedQuestionBaseItem.FilterType type = filterProvider.getFilterType();
        List<String> tags = new ArrayList<>();
        // A question gets the wrong tag only if the filter includes wrong questions and the
        // question is wrong; the collect tag follows the same rule.
        if (item.getType() == MarkedQuestionBaseItem.ItemType.QUESTION) {
            QuestionItem questionItem = (QuestionItem) item;
            if (MarkedQuestionBaseItem.FilterType.containsWrong(type) && questionItem.isWrong()) {
                tags.add("错题");
            }
            if (MarkedQuestionBaseItem.FilterType.containsCollect(type) && questionItem.isCollected()) {
                tags.add("收藏");
            }
        } else if (item.getType() == MarkedQuestionBaseItem.ItemType.MATERIAL) {
            MaterialItem materialItem = (MaterialItem) item;
            // holds the wrong count first, then the count matching the filter
            int count;
            // Counts the wrong and collected sub-questions the filter allows, then picks the
            // displayed count by filter. ALL shows every flag, for example 5 flags give "共5小题".
            // WRONG keeps the wrong count, COLLECT uses the collect count, and any other type
            // gives 0 and no count tag.
            if (!ArrayUtils.isEmpty(materialItem.getQuestionFlags())) {
                QuestionFlag[] questionFlags = materialItem.getQuestionFlags();
                int collectCount = 0;
                count = 0;
                int total = 0;
                for (QuestionFlag flag : questionFlags) {
                    total++;
                    if (MarkedQuestionBaseItem.FilterType.containsWrong(type) && flag.isWrong()) {
                        count++;
                    }
                    if (MarkedQuestionBaseItem.FilterType.containsCollect(type) && flag.isCollected()) {
                        collectCount++;
                    }
                }
                if (count > 0) {
                    tags.add("错题");
                }
                if (collectCount > 0) {
                    tags.add("收藏");
                }
                switch (type) {
                    case ALL:
                        count = total;
                        break;
                    case WRONG:
                        break;
                    case COLLECT:
                        count = collectCount;
                        break;
                    default:
                        count = 0;
                        break;
                }
            } else {
                count = 0;
            }
            if (count > 0) {
                // Inserted at index 0, so the count tag precedes the wrong and collect tags.
                tags.add(0, "共" + count + "小题");
            }
        } else if (item.getType() == MarkedQuestionBaseItem.ItemType.NOTE) {
            tags.add("笔记");
        }
        // Non-note items whose question is in QuestionBank get "video", which TagTextAdapter draws
        // as an icon; for materials, any one found sub-question is enough.
        if (item.getType() != MarkedQuestionBaseItem.ItemType.NOTE && isInQuestionBank(item)) {
            tags.add("video");
        }
        // Passes a null title with the tags, and the time comes from the item's update time.
        metaView.setMeta((String) null, tags.toArray(new String[0]));
        timeText.setText(TimeFormatter.format(item.getUpdatedTime()));
    }

    /**
     * A question checks its own id and a note checks its note question id. A material returns true
     * on the first sub-question found, and any exception is logged and yields false.
     */
    final boolean isInQuestionBank(MarkedQuestionBaseItem item) {
        try {
            if (item != null) {
                if (item.getType() == MarkedQuestionBaseItem.ItemType.QUESTION) {
                    if (QuestionBank.getQuestion(item.getId()) == null) {
                        return false;
                    }
                    return true;
                } else if (item.getType() == MarkedQuestionBaseItem.ItemType.NOTE) {
                    if (QuestionBank.getQuestion(((NoteItem) item).getNoteQuestionId()) == null) {
                        return false;
                    }

                    return true;
                } else {
                    if (item.getType() == MarkedQuestionBaseItem.ItemType.MATERIAL) {
                        MaterialItem materialItem = (MaterialItem) item;
                        if (!ArrayUtils.isEmpty(materialItem.getQuestionFlags())) {
                            for (QuestionFlag flag : materialItem.getQuestionFlags()) {
                                if (QuestionBank.getQuestion(flag.getQuestionId()) != null) {
                                    return true;
                                }
                            }
                        }
                    }

                }
            }
        } catch (Exception e) {
            LogUtils.error(this, "", e);
        }
        return false;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_list_item);
        getThemePlugin().applyBackgroundColor(divider, R.color.bg_section_hint);
        getThemePlugin().applyTextColor(timeText, R.color.text_mq_item_time);
    }

    /**
     * Stores the filter provider that renderMeta reads, so it must be called before rendering
     * completes.
     */
    public final void setDelegate(FilterTypeProvider provider) {
        this.filterProvider = provider;
    }

}
