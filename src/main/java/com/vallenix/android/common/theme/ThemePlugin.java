package com.vallenix.android.common.theme;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.uni.UniApplication;

/**
 * Applies colours and drawables by resource id, day or night. In the night theme a resource
 * named NAME_night, where one exists, stands in for NAME.
 */
public class ThemePlugin {
    public static final class THEME {
        public static final String DAY = "day";
        public static final String NIGHT = "night";
    }

    private static final ThemePlugin instance = new ThemePlugin();
    private String theme = THEME.DAY;

    public static ThemePlugin getInstance() {
        return instance;
    }

    public String getCurrentTheme() {
        return theme;
    }

    public void setCurrentTheme(String theme) {
        this.theme = theme;
    }

    /** The id to use in the current theme. */
    public int resolve(int id) {
        if (id == 0 || THEME.DAY.equals(theme)) {
            return id;
        }
        Resources res = UniApplication.getInstance().getResources();
        int night = res.getIdentifier(res.getResourceEntryName(id) + "_night", res.getResourceTypeName(id),
                res.getResourcePackageName(id));
        return night != 0 ? night : id;
    }

    /** A colour or a drawable resource as the view's background. */
    public void applyBackground(View view, int id) {
        if (view == null) {
            return;
        }
        int res = resolve(id);
        if ("color".equals(view.getResources().getResourceTypeName(res))) {
            view.setBackgroundColor(view.getResources().getColor(res));
        } else {
            view.setBackgroundResource(res);
        }
    }

    public void applyBackgroundDrawable(View view, int id) {
        applyBackground(view, id);
    }

    public void applyBackgroundResource(View view, int id) {
        applyBackground(view, id);
    }

    public void applyBackgroundColor(View view, int id) {
        applyBackground(view, id);
    }

    public void applyBackgroundColor(Context context, View view, int id) {
        applyBackground(view, id);
    }

    public void setBackgroundResource(View view, int id) {
        applyBackground(view, id);
    }

    public void setBackgroundDrawable(View view, int id) {
        applyBackground(view, id);
    }

    public void applyTextColor(TextView view, int id) {
        if (view != null) {
            view.setTextColor(view.getResources().getColorStateList(resolve(id)));
        }
    }

    public void setTextColor(TextView view, int id) {
        applyTextColor(view, id);
    }

    public void applyImageResource(ImageView view, int id) {
        if (view != null) {
            view.setImageResource(resolve(id));
        }
    }

    public void applyImageResource(Context context, ImageView view, int id) {
        applyImageResource(view, id);
    }

    public void setChildImageResource(View parent, int childId, int id) {
        applyImageResource((ImageView) parent.findViewById(childId), id);
    }

    public void setChildTextColor(View parent, int childId, int id) {
        applyTextColor((TextView) parent.findViewById(childId), id);
    }
}
