/*
 * Gallery page that shows one zoomable image with optional delete and save buttons. It rebuilds
 * its gallery item from JSON in the arguments, then shows either a local URI decoded at up to 2048
 * px or a remote image. For a remote image it uses the cached 2048 px version, or else shows the
 * cached preview while requesting the large one. The buttons appear only once showBitmap runs, and
 * a scratch overlay is loaded when the host has a comment. Delete and save are handed to the host
 * as an ImageGalleryHost; delete may first go through a confirm dialog whose result arrives as a
 * broadcast.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.s.homework.Comment;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.ui.image.TouchImageView;

import java.io.IOException;

/**
 * 图片预览界面
 */
public final class ImagePreviewFragment extends BaseFragment {
    @InjectView(R.id.iv_preview)
    public TouchImageView imageView;
    @InjectView(R.id.delete_button)
    private View deleteButton;
    @InjectView(R.id.save)
    private View saveButton;

    /**
     * Read from the arguments in onCreate; these flags only decide whether showBitmap reveals the
     * buttons.
     */
    private boolean deletable;
    private boolean savable;
    /**
     * When true, delete opens DeleteImageDialog instead of deleting at once.
     */
    boolean deleteConfirm;
    public ImageGalleryActivity.ImageGalleryItem galleryItem;
    private ScratchLoader scratchLoader;
    /**
     * Asks the host for the comment on each call and yields null once the fragment is detached.
     */
    private ScratchCallback scratchCallback = new ScratchCallback() {
        @Override
        public Comment getComment() {
            return getActivity() != null ? ((ImageGalleryHost) getActivity()).getComment() : null;
        }
    };

    public static ImagePreviewFragment newInstance(ImageGalleryActivity.ImageGalleryItem galleryItem, boolean deletable, boolean savable, boolean deleteConfirm) {
        Bundle arguments = new Bundle();
        // The item travels as JSON in the arguments and is parsed back in onCreate.
        arguments.putString("image_gallery_item", galleryItem.writeJson());
        arguments.putBoolean("deletable", deletable);
        arguments.putBoolean("savable", savable);
        arguments.putBoolean("delete_confirm", deleteConfirm);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ErrorReporter.register(this);
        View view = inflater.inflate(R.layout.question_gallery_image_preview_fragment, container, false);
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ErrorReporter.register(this);
        super.onCreate(savedInstanceState);
        deletable = getArguments().getBoolean("deletable");
        savable = getArguments().getBoolean("savable");
        deleteConfirm = getArguments().getBoolean("delete_confirm");
        String ims = getArguments().getString("image_gallery_item");
        try {
            // A parse failure is reported and the page goes back, leaving galleryItem null.
            galleryItem = JsonParser.parse(ims, ImageGalleryActivity.ImageGalleryItem.class);
        } catch (JsonException e) {
            ErrorReporter.report(this, "", e);
            goBack();
        }
    }

    @Override
    protected final void initViews() {
        super.initViews();
        // The buttons stay hidden until a full image is shown.
        deleteButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        imageView.setSupportDoubleClick(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (!TextUtils.isEmpty(galleryItem.getUriString())) {
            try {
                // Decoded to at most 2048 by 2048. Running out of memory shows a toast and leaves
                // the view without an image.
                showBitmap(BitmapUtils.decodeScaledBitmap(Uri.parse(galleryItem.getUriString()), 2048, 2048, true));
            } catch (IOException e) {
                ErrorReporter.report(this, "", e);
            } catch (OutOfMemoryError e) {
                ToastUtils.show(R.string.image_no_memory_try_again);
                ErrorReporter.report(this, "", e);
            }
        } else {
            // The scaled URL is also the cache key, so a hit here avoids a network request.
            String bigImgUrl = ImageUrls.getScaledUrl(galleryItem.getBaseUrl(), 2048, 2048, true);
            Bitmap bigBitmap = ImageCache.getInstance().get(bigImgUrl);
            if (bigBitmap != null) {
                showBitmap(bigBitmap);
            } else {
                Bitmap bitmap = ImageCache.getInstance().get(galleryItem.getPreviewUrl());
                if (bitmap != null) {
                    // The cached preview fills the view while the large image loads; it does not
                    // reveal the buttons.
                    imageView.setImageBitmap(bitmap);
                }
                new ImageRequest(bigImgUrl, bigImgUrl) {
                    @Override
                    protected void onSuccess(Bitmap result) {
                        showBitmap(result);
                    }
                }.call((RequestContext) null);
            }
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With confirmation on, deletion waits for the dialog, whose result arrives in
                // onReceive.
                if (deleteConfirm) {
                    contextDelegate.showDialog(DeleteImageDialog.class);
                } else {
                    ((ImageGalleryHost) getActivity()).deleteImage();
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageGalleryHost) getActivity()).saveImage(galleryItem);
            }
        });
    }

    private void showBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (deletable) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (savable) {
            saveButton.setVisibility(View.VISIBLE);
        }

        // The scratch overlay applies only when the host has a comment. The loader is created once
        // and reused for later bitmaps.
        if (getActivity() != null && ((ImageGalleryHost) getActivity()).getComment() != null) {
            if (scratchLoader == null) {
                scratchLoader = new ScratchLoader();
                scratchLoader.callback = scratchCallback;
                scratchLoader.target = imageView;
            }

            final ScratchLoader loader = scratchLoader;
            String imageId = galleryItem.getImageId();
            // The sizes of the shown bitmap are captured as finals for the load callback, which
            // passes them to onScratchLoaded.
            final float width = (float) bitmap.getWidth();
            final float height = (float) bitmap.getHeight();
            Comment comment = loader.callback.getComment();
            if (comment != null && comment.getScratches() != null) {
                // Scratches are keyed by image id, and a blank entry means nothing is loaded.
                String scratch = (String) comment.getScratches().get(imageId);
                if (!StringUtils.isBlank(scratch)) {
                    loader.loader.load(scratch, new ImageLoadListener() {
                        @Override
                        public void onLoaded(Bitmap scratchBitmap) {
                            loader.onScratchLoaded(scratchBitmap, width, height);
                        }
                    });
                }
            }
        }
    }

    final void goBack() {
        // Guards against calls after detach, such as a late image tap or a parse failure in
        // onCreate.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public final ReceiverFilter getReceiverFilter() {
        // Registers for dialog button broadcasts so the delete confirmation reaches onReceive.
        return super.getReceiverFilter().add("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onReceive(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            // Only the dialog's confirm button counts, and only on the page shown: the pages
            // beside it (or just removed) get the broadcast too.
            boolean isConfirmClick = isAdded() && new DialogResult(intent).isPositiveButtonClicked(getActivity(), DeleteImageDialog.class);
            if (isConfirmClick && getUserVisibleHint()) {
                ((ImageGalleryHost) getActivity()).deleteImage();
            }
        } else {
            // Other actions go to the base class's handling.
            super.onReceive(intent);
        }
    }

}
