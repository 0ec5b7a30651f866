/*
 * Displays one note as three parts: an optional edit bar, the note text when it is non-blank, and
 * one remote image view per image accessory. The edit bar's button label reflects whether a note
 * exists. bindNote clears earlier images and rebuilds all three parts on each call. Every image
 * view is wired to one shared delegate that reacts only to a successful upload. The edit button
 * forwards clicks to the NoteViewDelegate given at construction, if there is one, and initView
 * must inflate the layout and inject the views before any view field is used.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.markedquestion.data.Note;
import com.vallenix.android.s.markedquestion.data.NoteAccessory;

public final class NoteView extends FbLinearLayout implements TextSizeAdjustable
{
    /**
     * Pixel margin read once in the static block from ResourceConfig.padding; used both as the
     * vertical image margin and to narrow the image width.
     */
    private static final int padding;
    NoteViewDelegate callback;
    @InjectView(id = R.id.section_label)
    private TextView titleView;
    @InjectView(id = R.id.note_images)
    ViewGroup imageContainer;
    @InjectView(id = R.id.section_content)
    private TextView contentView;
    @InjectView(id = R.id.note_edit)
    private TextView editButton;
    @InjectView(id = R.id.note_edit_bar)
    private ViewGroup editContainer;
    private UploadImageDelegate imageDelegate;

    public NoteView(final Context context)
    {
        // Builds a view with no delegate, so clicks on the edit button do nothing.
        this(context, null);
    }

    public NoteView(final Context context, final NoteViewDelegate callback)
    {
       super(context);
        // Only onUploadSucceeded has a body; every other callback of this shared delegate is
        // empty.
        this.imageDelegate = new UploadImageDelegate()
        {
            @Override
            public final void onDeleteClick()
            {
            }

            @Override
            public final void onImageClick(final ImageView imageView)
            {
            }

            @Override
            public final void onRetryClick()
            {
            }

            @Override
            public final void onUploadSucceeded(final ImageUpload imageUpload)
            {
                // delegateTag must be the UploadImageItemView the upload belongs to; with a null
                // imageUrl the item is left unchanged.
                if (imageUpload.imageUrl != null)
                {
                    ((UploadImageItemView)imageUpload.delegateTag).setRemoteImage(imageUpload.imageUrl, ImageUrls.toImageUrl(imageUpload.imageUrl), 0, 0);
                }
            }

            @Override
            public final void onUploadFailed(final ImageUpload imageUpload)
            {
            }

            @Override
            public final void onUploadCanceled()
            {
            }

            @Override
            public final void onUploadStarted()
            {
            }
        };
        this.callback = callback;
    }

    @Override
    protected final void initView(final Context context, final LayoutInflater layoutInflater, final AttributeSet set)
    {
       super.initView(context, layoutInflater, set);
        // Inflation must come before injection, and injection before the listener, because
        // editButton is null until injected.
        layoutInflater.inflate(R.layout.view_note, this, true);
       this.setOrientation(VERTICAL);
        ViewInjector.inject(this, this);
       // The listener reads the callback field when clicked, not when attached, so a delegate
       // stored after this runs is still used, and a null one is skipped.
       this.editButton.setOnClickListener(new View.OnClickListener()
       {
           public void onClick(View v)
           {
               if( callback == null )
                   return;

               callback.onEditNoteClick();
           }
       });
    }

    public final void bindNote(final Note note)
    {
        // Shows both the edit bar and its button.
        this.bindNote(note, true, true);
    }

    public final void bindNote(final Note note, final boolean b, final boolean b2)
    {
        // Cleared first so binding the same view again replaces its images instead of appending to
        // them.
        this.imageContainer.removeAllViews();
        // b toggles the whole edit bar; b2 only matters when the bar is shown and toggles the
        // button inside it.
        if (b)
        {
            this.editContainer.setVisibility(View.VISIBLE);
            if (b2)
            {
                this.editButton.setVisibility(View.VISIBLE);
                boolean b3;
                // A null note and a note whose isEmpty returns true both get the second label; any
                // other note gets the first.
                if (note != null && !note.isEmpty())
                {
                    b3 = true;
                }
                else
                {
                    b3 = false;
                }
                if (b3)
                {
                    this.editButton.setText("编辑笔记");
                }
                else
                {
                    this.editButton.setText("添加笔记");
                }
            }
            else
            {
                this.editButton.setVisibility(View.GONE);
            }
        }
        else
        {
            this.editContainer.setVisibility(View.GONE);
        }
        // Content is hidden when the note is null or its text is null, empty or whitespace-only,
        // so a blank note takes no space.
        if (note != null && StringUtils.isNotBlank(note.getContent()))
        {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(note.getContent());
        }
        else
        {
            this.contentView.setVisibility(View.GONE);
        }
        if (note != null && note.getAccessories() != null)
        {
            for (final NoteAccessory noteAccessory : note.getAccessories())
            {
                // Accessories of any other kind are skipped.
                if (noteAccessory instanceof NoteAccessory.ImageAccessory)
                {
                    final String imageId = ((NoteAccessory.ImageAccessory)noteAccessory).getImageId();
                    // Width fills the screen minus the padding on both sides, e.g. a 1080 px
                    // screen with 30 px padding gives 1050 px.
                    final int imageViewWidth = LotteryLayoutConfig.getInstance().getScreenWidth() - padding * 2;
                    // Takes 38 px and dpToPx(90) off the screen height; with a 1920 px screen and
                    // dpToPx(90) returning 270 this is 1612 px, handed to NoteImageLoadedCallback.
                    final int imageViewMaxHeight = LotteryLayoutConfig.getInstance().getScreenHeight() - 38 - LoadingViews.dpToPx(90.0f);
                    final UploadImageItemView uploadImageItemView = new UploadImageItemView(this.getContext());
                    uploadImageItemView.setDelegate(this.imageDelegate);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, padding, 0, padding);
                    this.imageContainer.addView(uploadImageItemView, params);
                    final ImageView imageView = uploadImageItemView.getImageView();
                    // FIT_XY without adjusted bounds stretches the image over the minimum width
                    // set below, with 400 px of height reserved.
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setAdjustViewBounds(false);
                    imageView.setMinimumWidth(imageViewWidth);
                    imageView.setMinimumHeight(400);
                    uploadImageItemView.setImageLoadedCallback(new NoteImageLoadedCallback(this, imageView, imageViewWidth, imageViewMaxHeight));
                    uploadImageItemView.setShowUploadedIcon(false);
                    // Only the width is given here; the height argument is 0.
                    uploadImageItemView.setRemoteImage(imageId, ImageUrls.toImageUrl(imageId), imageViewWidth, 0);
                }
            }
        }
    }

    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        this.getThemePlugin().applyTextColor(this.titleView, R.color.note_title_text);
        this.getThemePlugin().applyTextColor(this.editButton, R.color.lottery_dialog_button_text);
    }

    @Override
    public final void setContentTextSize(final int size)
    {
        // TextView.setTextSize(float) treats the value as scaled pixels, so 16 means 16sp.
        this.contentView.setTextSize((float)size);
    }

    static
    {
        padding = ResourceConfig.padding;
    }
}
