/*
 * Extends the close listener, so every tap on the action button also dismisses the dialog.
 */
package unnamed;

import android.view.View;

/** The action button opens the tutor app, or its page where it is not installed, and closes the dialog. */
final class AwardActionClickListener extends AwardCloseClickListener {
    AwardActionClickListener(AwardDialogFragment fragment) {
        super(fragment);
    }

    @Override
    public void onClick(View view) {
        if (TutorEntryConfig.isInstalled()) {
            TutorEntryConfig.openTutor();
        } else {
            DownloadUtils.openUrl(view.getContext(), Urls.getTutorDownloadUrl());
        }
        // Runs after the launch, so the dialog closes only once the tutor app or its download page
        // has been asked to open.
        super.onClick(view);
    }
}
