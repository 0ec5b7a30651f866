package unnamed;

import android.view.View;

/** The action button opens the tutor app, or its page where it is not installed, and closes the dialog. */
final class AwardDialogFragment$1 implements View.OnClickListener {
    private final AwardDialogFragment fragment;

    AwardDialogFragment$1(AwardDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (TutorEntryConfig.isInstalled()) {
            TutorEntryConfig.openTutor();
        } else {
            DownloadUtils.openUrl(view.getContext(), Urls.getTutorDownloadUrl());
        }
        fragment.dismiss();
    }
}
