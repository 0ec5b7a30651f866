/*
 * Pop-up that shows a name and its description. createArguments serializes a NameDesc to JSON
 * under the key name_desc. onCreateDialog parses it back and fills the two text views before the
 * dialog is returned. A close button dismisses the dialog, and applyTheme colours the container
 * and both texts.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.data.question.NameDesc;

public class NameDescDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.container)
    private View container;
    @ViewInject(id = R.id.name)
    private TextView nameView;
    @ViewInject(id = R.id.desc)
    private TextView descView;
    
    /**
     * Kept as a field so that the close button's listener can dismiss this same dialog.
     */
    Dialog dialog;

    public static Bundle createArguments(NameDesc nameDesc) {
        Bundle args = new Bundle();
        args.putString("name_desc", JsonMapper.toJson(nameDesc));
        return args;
    }
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        View contentView = inflater.inflate(R.layout.dlg_name_desc, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.close_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // The text views are looked up on the newly built dialog so their text can be set before
        // it is returned. This replaces whatever the annotated fields held.
        nameView = (TextView) dialog.findViewById(R.id.name);
        descView = (TextView) dialog.findViewById(R.id.desc);
        // The arguments must come from createArguments. getArguments returns null when none were
        // set, and the getString call would then throw.
        NameDesc nameDesc = JsonMapper.fromJson(getArguments().getString("name_desc"),
                NameDesc.class);
        nameView.setText(nameDesc.getName());
        descView.setText(nameDesc.getDesc());

        return dialog;
    }
    
    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundDrawable((FbActivity) getActivity(), container, R.drawable.s_popup_bkg);
        ThemePlugin.getInstance().setTextColor((FbActivity) getActivity(), nameView, R.color.s_colorTextTitle);
        ThemePlugin.getInstance().setTextColor((FbActivity) getActivity(), descView, R.color.s_colorTextNote);
    }
}
