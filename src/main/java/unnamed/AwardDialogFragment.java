/*
 * Award dialog fragment that shows a name, an image and a message taken from a Bundle made by
 * createArguments, binding them when the dialog is shown. Touches outside the dialog do not cancel
 * it. The action button's label depends on whether TutorEntryConfig reports an installed state,
 * and the action and close views each get a listener that holds this fragment.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.AsyncImageView;

public class AwardDialogFragment extends BaseDialogFragment2 {

    @ViewId(R.id.lottery_dialog_desc)
    private TextView nameText;
    @ViewId(R.id.lottery_dialog_image)
    private AsyncImageView cardImage;
    @ViewId(R.id.lottery_dialog_resultText)
    private TextView messageText;
    @ViewId(R.id.lottery_dialog_button2)
    private Button actionButton;
    @ViewId(R.id.lottery_dialog_dismiss)
    private View closeView;

    @Override
    protected final boolean isTouchOutsideCancelable() {
        return false;
    }

    @Override
    protected final Dialog createDialog(Bundle savedInstanceState) {
        // The translucent, title-less theme leaves only the inflated layout visible over the
        // activity. getActivity must return an FbActivity, or the cast fails.
        Dialog dialog = new Dialog((FbActivity) getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        View dialogView = LayoutInflater.from((FbActivity) getActivity()).inflate(R.layout.dialog_award, null);
        dialog.setContentView(dialogView);
        return dialog;
    }

    @Override
    protected final void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);

        // Requires arguments built by createArguments, because the three keys read here must match
        // the ones written there.
        nameText.setText(getArguments().getString("name"));
        cardImage.loadImage(getArguments().getString("image_compressed_url"));
        messageText.setText(getArguments().getString("message"));

        if (TutorEntryConfig.isInstalled()) {
            actionButton.setText("去星课堂看看");
        } else {
            actionButton.setText("了解星课堂");
        }
        actionButton.setOnClickListener(new AwardActionClickListener(this));

        closeView.setOnClickListener(new AwardCloseClickListener(this));
    }

    /**
     * Keys written here must stay in step with the reads in onDialogShown.
     */
    public static Bundle createArguments(String name, String imageUrl, String message) {
        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        arguments.putString("image_compressed_url", imageUrl);
        arguments.putString("message", message);
        return arguments;
    }
}
