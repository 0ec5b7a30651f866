/*
 * A translucent dialog that shows a capacity panel built from an exercise report's keypoints. A
 * caller packs the course id and the report, serialized as JSON, into the arguments with
 * createArgs. initDialog parses them back and renders the panel only if parsing succeeded. Tapping
 * the content area or the close button dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.ui.report.CapacityPanel;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

public class ExerciseReportDialog extends BaseDialogFragment2 {
    @ViewId(id = R.id.rootLayout)           private LinearLayout rootLayout;
    @ViewId(id = R.id.capacityPanel)        private CapacityPanel capacityPanel;
    @ViewId(id = R.id.closeButton)          private ImageView closeButton;
    
    private ExerciseReport report;
    private int courseId;
    
    public static Bundle createArgs(int courseId, ExerciseReport report) {
    	Bundle args = new Bundle();
        args.putInt("course_id", courseId);
        // The report key is written only for a non-null report.
        if (report != null)
        	args.putString("exercise_report", report.writeJson());
        return args;
    }
    
    // Parsing Arguments
    private boolean parseArguments() {
    	try {
    		// A missing course id reads as -1.
    		courseId = getArguments().getInt("course_id", -1);
    		report = JsonMapper.fromJson(getArguments().getString("exercise_report"), ExerciseReport.class);
    	}
    	catch (Exception e) {
    		// Any exception while reading or parsing is logged and turned into false, and the
    		// caller then skips rendering.
    		LogUtils.error(this, "", e);
    		return false;
    	}
    	return true;
    }
    
    // Creating Dialog
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(
                (FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(LayoutInflater.from(
                (FbActivity) getActivity()).inflate(R.layout.dialog_exercise_report, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The content root dismisses on click. Together with cancel-on-outside-touch, this means
        // any tap that no child consumes closes the dialog.
        dialog.findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    protected final void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
		// Parsing happens here, so courseId and report are only set after initDialog has run.
		if (parseArguments()) {
			capacityPanel.render(courseId, report.getKeypoints(), R.string.capacity_panel_title);
		}
    }
    
    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        ThemePlugin.getInstance().setBackgroundResource(rootLayout, R.drawable.report_dialog_bg);
        ThemePlugin.getInstance().setBackgroundResource(closeButton, R.drawable.dialog_dismiss_button_bg_selector);
    }

}
