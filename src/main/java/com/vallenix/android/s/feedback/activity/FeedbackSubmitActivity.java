/*
 * Collects feedback text and images and posts them as a new topic. Each picked image is added to
 * the panel and uploaded at once. On submit, the progress dialog opens; if every image is already
 * uploaded the topic is sent straight away, otherwise the remaining images are uploaded and
 * onUploadEnd sends once the panel is idle. The submitting flag ties these steps together:
 * onUploadEnd acts only while a submit is pending, and every path that ends a submit clears it.
 */
package com.vallenix.android.s.feedback.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.Config;
import unnamed.ImageUploadPanel;
import unnamed.SingleUploadCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UpdateMessageDialog;
import unnamed.UploadImageItemView;
import unnamed.UploadProgressListener;
import unnamed.ViewId;

/**
 * Sends a piece of feedback (the feedback list's bar opens it): its text and the images picked for
 * it, each uploaded into the ImageUploadPanel as it is picked (SingleUploadCallback); on submit the
 * ones not uploaded yet go in one batch (BatchUploadCallback), then the backend makes the topic,
 * which the list then shows. UpdateMessageDialog shows the steps; cancelling it stops them.
 */
public class FeedbackSubmitActivity extends BaseActivity implements UploadProgressListener {
    /**
     * Static, so it is set through the static setter without a reference to this instance.
     * Volatile, so a write from another thread is seen when send reads it.
     */
    private static volatile boolean submitCancelled;
    @ViewId(R.id.feedback_submit_text)
    EditText textView;
    @ViewId(R.id.feedback_submit_images)
    LinearLayout imagesView;
    ImageUploadPanel panel;
    /**
     * True from submit until the submit ends by success, failure, upload failure or cancel. It
     * keeps onUploadEnd from acting on uploads that finish while the user is only picking images.
     */
    private boolean submitting;

    /** The user cancelled the submission in progress; the submit steps check it before going on. */
    public static void setSubmitCancelled(boolean cancelled) {
        submitCancelled = cancelled;
    }

    public static boolean isSubmitCancelled() {
        return submitCancelled;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_submit;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        panel = new ImageUploadPanel(this, imagesView, "feedback");
        panel.progressListener = this;
        // Request code 1 links the gallery pick to onActivityResult.
        findViewById(R.id.feedback_submit_add_image).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1));
        findViewById(R.id.back_bar_right).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, a cancelled pick, and a result without a URI.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The image is added to the panel and registered with this upload before the upload is
            // started.
            SingleUploadCallback upload = new SingleUploadCallback(panel, panel.folder);
            panel.uploadItem(upload, panel.addImage(data.getData()));
            upload.upload(this);
        }
    }

    private void submit() {
        // Text that StringUtils.isBlank rejects stops the submit before any state changes, so
        // images alone cannot be sent.
        if (StringUtils.isBlank(textView.getText().toString())) {
            ToastUtils.show("请填写反馈内容");
            return;
        }
        submitting = true;
        // Clears a cancel left over from an earlier submit; without this, send would stop at once.
        setSubmitCancelled(false);
        contextDelegate.showDialog(UpdateMessageDialog.class);
        // Runs the dialog's pending fragment transaction now, so the dialog exists before the
        // message broadcasts try to update its text.
        getSupportFragmentManager().executePendingTransactions();
        if (panel.allUploaded()) {
            send();
        } else {
            message("正在上传图片…");
            panel.uploadPending(); // the ones uploading go on; onUploadEnd goes on when they are done
        }
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onUploadEnd() {
        // Returns while not submitting or while any upload is still running, so only the last
        // upload to end during a submit decides the outcome.
        if (!submitting || panel.isUploading()) {
            return;
        }
        // If every image is uploaded, the topic is sent. Otherwise at least one upload failed, so
        // the submit is abandoned and the dialog closed, leaving the images in the panel to retry.
        if (panel.allUploaded()) {
            send();
        } else {
            submitting = false;
            contextDelegate.dismissDialog(UpdateMessageDialog.class);
            ToastUtils.show("图片上传失败，点击图片重试");
        }
    }

    private void message(String text) {
        // The new text travels by broadcast under the "message" key, which is how this screen
        // changes the dialog's text without holding a reference to it.
        Bundle args = new Bundle();
        args.putString("message", text);
        contextDelegate.sendBroadcast("update.dialog.message", args);
    }

    private void send() {
        // A cancel made during the uploads stops here, before the request is sent; only the
        // submitting flag is cleared.
        if (isSubmitCancelled()) {
            submitting = false;
            return;
        }
        message("正在提交反馈…");
        List<String> imageIds = new ArrayList<String>();
        // Collects every panel item's image id in panel order. Send runs only after allUploaded
        // has held, so each item has an id.
        for (UploadImageItemView image : panel.items) {
            imageIds.add(image.item.getImageId());
        }
        // LinkedHashMap keeps description ahead of imageIds in the form.
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("description", textView.getText().toString());
        form.put("imageIds", imageIds);
        new ApiRequest(Config.getInstance().getUrl("/feedback/topics"), form) {
            @Override
            protected void onSuccess(Object result) {
                ToastUtils.show("反馈已提交，谢谢");
                // finish returns to the list screen, whose onResume fetches again and shows the
                // new topic.
                finish();
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show("反馈提交失败，请稍后再试");
            }

            @Override
            protected void onEnd() {
                // Ends the submit by clearing the flag and closing the dialog. After a failure the
                // text and images stay on screen for another try.
                submitting = false;
                contextDelegate.dismissDialog(UpdateMessageDialog.class);
            }
        }.call(this);
    }
}
