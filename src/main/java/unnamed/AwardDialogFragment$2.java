package unnamed;

import android.view.View;

/** The close view closes the dialog. */
class AwardDialogFragment$2 implements View.OnClickListener {
    private final AwardDialogFragment fragment;

    AwardDialogFragment$2(AwardDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
