/*
 * Keeps a process-wide day or night setting in a singleton and applies colours, drawables and
 * image dimming to views according to it. Every resource path goes through resolve, which in the
 * night theme looks for a resource of the same type and package with "_night" added to its name
 * and otherwise keeps the given id. Most entry points only forward to applyBackground,
 * applyTextColor or applyImageResource. Changing the theme stores the new name and nothing more:
 * views change only when callers apply resources again or when refreshTheme or applyViewTree
 * reaches the app's own containers.
 */
package com.vallenix.android.common.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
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

    /**
     * Created eagerly and held in memory only, so the theme starts as DAY at every process start.
     */
    private static final ThemePlugin instance = new ThemePlugin();
    private String theme = THEME.DAY;

    public static ThemePlugin getInstance() {
        // Every caller shares this one instance, so a theme set anywhere applies everywhere.
        return instance;
    }

    public String getCurrentTheme() {
        return theme;
    }

    public void setCurrentTheme(String theme) {
        // Any string is stored. resolve treats everything other than DAY as night, while
        // applyImageFilter dims only for exactly NIGHT.
        this.theme = theme;
    }

    /** The id to use in the current theme. */
    public int resolve(int id) {
        // 0 means no resource and is returned unchanged, because the name lookups below would fail
        // on it.
        if (id == 0 || THEME.DAY.equals(theme)) {
            return id;
        }
        Resources res = UniApplication.getInstance().getResources();
        // For example, in the night theme a colour named "bg_default" leads to a lookup of the
        // colour "bg_default_night" in the same package; getIdentifier returns 0 when there is
        // none.
        int night = res.getIdentifier(res.getResourceEntryName(id) + "_night", res.getResourceTypeName(id),
                res.getResourcePackageName(id));
        // The fallback means a resource needs a night variant only where its night look differs.
        return night != 0 ? night : id;
    }

    /** A colour or a drawable resource as the view's background. */
    public void applyBackground(View view, int id) {
        // Views registered through removeThemedView are checked before anything is resolved, so
        // they keep whatever background they have.
        if (view == null || unthemedViews.containsKey(view)) {
            return;
        }
        int res = resolve(id);
        if (res == 0) {
            view.setBackgroundResource(0); // 0: no background
        } else if ("color".equals(view.getResources().getResourceTypeName(res))) {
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

    public void setActivityBackgroundColor(Context context, View view, int id) {
        applyBackgroundColor(view, id);
    }

    /** Switches to the given theme (THEME.DAY or THEME.NIGHT). */
    public void applyTheme(String theme) {
        setCurrentTheme(theme);
    }

    public void applyBackgroundColor(Context context, View view, int id) {
        applyBackground(view, id);
    }

    public void setBackgroundResource(Context context, View view, int id) {
        setBackgroundResource(view, id);
    }

    public void setBackgroundResource(View view, int id) {
        applyBackground(view, id);
    }

    public void setBackgroundDrawable(Context context, View view, int id) {
        setBackgroundDrawable(view, id);
    }

    public ThemePlugin setTextColor(Context context, TextView view, int id) {
        return setTextColor(view, id);
    }

    public void setBackgroundDrawable(View view, int id) {
        applyBackground(view, id);
    }

    public ThemePlugin applyTextColor(TextView view, int id) {
        if (view != null) {
            // getColorStateList accepts both a plain colour and a colour selector, so id may name
            // either; id must not be 0, since resolve returns 0 unchanged and 0 names no resource.
            view.setTextColor(view.getResources().getColorStateList(resolve(id)));
        }
        return this;
    }

    public void applyTextColor(Context context, TextView view, int id) {
        applyTextColor(view, id);
    }

    /** A colour value (not a resource) as the text colour. */
    public void applyTextColorValue(TextView view, int color) {
        // Unlike the resource-based variants, this one has no null check, so view must not be
        // null.
        view.setTextColor(color);
    }

    public void applyBackgroundDrawable(Context context, View view, int id) {
        applyBackground(view, id);
    }

    public ThemePlugin setTextColor(TextView view, int id) {
        applyTextColor(view, id);
        return this;
    }

    public ThemePlugin setCheckMarkResource(android.widget.CheckedTextView view, int id) {
        if (view != null) {
            // The resolved id lets the night theme use a night check-mark drawable where one
            // exists.
            view.setCheckMarkDrawable(resolve(id));
        }
        return this;
    }

    public void applyImageResource(ImageView view, int id) {
        if (view != null) {
            // A null view is skipped, which lets the child lookups below pass findViewById's null
            // result straight through.
            view.setImageResource(resolve(id));
        }
    }

    public void applyImageResource(Context context, ImageView view, int id) {
        applyImageResource(view, id);
    }

    public void setChildImageResource(View parent, int childId, int id) {
        // The cast requires childId to name an ImageView; a missing child gives null, which
        // applyImageResource skips.
        applyImageResource((ImageView) parent.findViewById(childId), id);
    }

    public ThemePlugin setChildTextColor(View parent, int childId, int id) {
        // The cast requires a TextView child; a missing child is skipped by applyTextColor's null
        // check.
        applyTextColor((TextView) parent.findViewById(childId), id);
        return this;
    }

    public void setBackground(View view, int id) {
        applyBackground(view, id);
    }

    public void setBackgroundColor(View view, int id) {
        applyBackground(view, id);
    }

    public void applyDrawable(View view, int id) {
        applyBackground(view, id);
    }

    /** A colour on a TextView is its text colour; anything else becomes the background. */
    public void applyResource(View view, int id) {
        // resolve keeps the resource type, so the unresolved id's type gives the same answer. Only
        // a colour on a TextView becomes a text colour; a drawable on a TextView still becomes its
        // background.
        if (view instanceof TextView && "color".equals(view.getResources().getResourceTypeName(id))) {
            applyTextColor((TextView) view, id);
        } else {
            applyBackground(view, id);
        }
    }

    public void changeTextColor(TextView view, int id) {
        applyTextColor(view, id);
    }

    public void applyHintTextColor(TextView view, int id) {
        if (view != null) {
            // Works like applyTextColor, but sets the hint colour.
            view.setHintTextColor(view.getResources().getColorStateList(resolve(id)));
        }
    }

    public void setImageResource(ImageView view, int id) {
        applyImageResource(view, id);
    }

    public void applyImage(ImageView view, int id) {
        applyImageResource(view, id);
        // Sets the resolved image, then dims it or clears the dimming according to the theme.
        applyImageFilter(view);
    }

    /** Dims pictures in the night theme. */
    public void applyImageFilter(ImageView view) {
        if (view == null) {
            return;
        }
        if (THEME.NIGHT.equals(theme)) {
            // SRC_ATOP draws the translucent black only over the image's own pixels, so its
            // transparent areas stay transparent.
            view.setColorFilter(Color.argb(0x66, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // In the day theme the filter is cleared, which undoes an earlier night dimming on a
            // reused view.
            view.clearColorFilter();
        }
    }

    public void applyImageView(ImageView view) {
        applyImageFilter(view);
    }

    public void applyImage(ImageView view) {
        applyImageFilter(view);
    }

    public void applyImageTheme(ImageView view) {
        applyImageFilter(view);
    }

    public void applyImageMask(View view) {
        if (view instanceof ImageView) {
            applyImageFilter((ImageView) view);
        }
    }

    public void applyCompoundDrawable(TextView view, int id) {
        // Sets the right drawable and clears the left, top and bottom ones.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, resolve(id), 0);
    }

    public void applyCheckMark(View view, int id) {
        // A CheckedTextView takes the drawable as its check mark and a CompoundButton as its
        // button; any other view is left unchanged.
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setCheckMarkDrawable(resolve(id));
        } else if (view instanceof CompoundButton) {
            ((CompoundButton) view).setButtonDrawable(resolve(id));
        }
    }

    public void applyDivider(ListView view, int id) {
        // setDivider takes the new drawable's intrinsic height, which a ColorDrawable lacks, so
        // the height is set to 1 px afterwards.
        view.setDivider(new ColorDrawable(view.getResources().getColor(resolve(id))));
        view.setDividerHeight(1);
    }

    public void applyChildBackground(View parent, int childId, int id) {
        // findViewById returns null for a missing child, and applyBackground returns on null.
        applyBackground(parent.findViewById(childId), id);
    }

    public void applyChildDrawable(View parent, int childId, int id) {
        applyBackground(parent.findViewById(childId), id);
    }

    public void applyChildTextColor(View parent, int childId, int id) {
        applyTextColor((TextView) parent.findViewById(childId), id);
    }

    public void applyChildResource(View parent, int childId, int id) {
        applyResource(parent.findViewById(childId), id);
    }

    /** The drawable at the right of a text (0: none), such as a "new" badge. */
    public void applyRightDrawable(TextView view, int id) {
        // Sets the right drawable and clears the other three.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, id == 0 ? 0 : resolve(id), 0);
    }

    public void applyLeftDrawable(TextView view, int id) {
        // Sets the left drawable and clears the other three, the same as applyTextDrawable.
        view.setCompoundDrawablesWithIntrinsicBounds(resolve(id), 0, 0, 0);
    }

    /** An edit text's text colour (its hint colour follows applyTextColor's caller). */
    public void applyEditTextTheme(android.widget.EditText view, int id) {
        applyTextColor(view, id);
    }

    public void setChildBackgroundColor(View parent, int childId, int id) {
        applyBackground(parent.findViewById(childId), id);
    }

    /** Has a view of the app's own containers take the current theme again. */
    public void refreshTheme(View view) {
        // Only the app's three container types are refreshed; any other view is left unchanged.
        if (view instanceof FbLinearLayout) {
            ((FbLinearLayout) view).applyTheme();
        } else if (view instanceof FbFrameLayout) {
            ((FbFrameLayout) view).applyTheme();
        } else if (view instanceof FbRelativeLayout) {
            ((FbRelativeLayout) view).applyTheme();
        }
    }

    /** A drawable left of the text. */
    public void applyTextDrawable(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(resolve(id), 0, 0, 0);
    }

    /** The view keeps the background it has now: applyBackground leaves it alone from here on. */
    public void removeThemedView(View view) {
        // The view is never removed from the map here, so it stays excluded until it is
        // garbage-collected.
        unthemedViews.put(view, Boolean.TRUE);
    }

    /**
     * WeakHashMap keys do not keep views alive, so registering views from long-lived lists does
     * not hold them in memory. Views are matched by identity, because View keeps Object's equals.
     */
    private final java.util.Map<View, Boolean> unthemedViews = new java.util.WeakHashMap<View, Boolean>();

    public void setThemedTextColor(Context context, TextView view, int id) {
        applyTextColor(view, id);
    }

    public void setThemedBackgroundColor(Context context, View view, int id) {
        applyBackground(view, id);
    }

    public void applyViewTheme(View view) {
        refreshTheme(view);
    }

    public void applyTheme(View view) {
        refreshTheme(view);
    }

    public void setChildBackground(View parent, int childId, int id) {
        applyChildBackground(parent, childId, id);
    }

    public void setImage(ImageView view, int id) {
        applyImage(view, id);
    }

    public String getTheme() {
        return getCurrentTheme();
    }

    /** The screens' default background. */
    public void applyBackground(View view) {
        // Passes through resolve like any other id, so the night theme uses bg_default_night where
        // it exists.
        applyBackground(view, com.vallenix.android.s.R.color.bg_default);
    }

    /** A list row's text: rightId at its right, leftId at its left (0: none), backgroundId behind. */
    public void setCompoundDrawables(TextView view, int rightId, int leftId, int backgroundId) {
        // Left and right are both resolved; 0 stays 0 and means no drawable. Top and bottom are
        // cleared before the background is applied.
        view.setCompoundDrawablesWithIntrinsicBounds(resolve(leftId), 0, resolve(rightId), 0);
        applyBackground(view, backgroundId);
    }

    /** A list's divider colour and its look in the current theme. */
    public void applyListColor(ListView view, int dividerColorId) {
        // Only the divider is themed here; the list's own background is set through
        // applyListTheme.
        applyDivider(view, dividerColorId);
    }

    public void applyDividerColor(ListView view, int dividerColorId) {
        applyDivider(view, dividerColorId);
    }

    public void applyListStyle(ListView view) {
        applyBackground(view);
    }

    public void applyListTheme(ListView view) {
        applyBackground(view);
    }

    public void applyTextBackground(TextView view, int id) {
        applyBackground(view, id);
    }

    public void applyListView(ListView view) {
        applyListTheme(view);
    }

    public void applyListSelector(ListView view) {
        applyListTheme(view);
    }

    public void setTextDrawable(TextView view, int id) {
        applyTextDrawable(view, id);
    }

    public void applyChildBackgroundColor(View parent, int childId, int id) {
        applyChildBackground(parent, childId, id);
    }

    public void setChildBackgroundResource(View parent, int childId, int id) {
        applyChildBackground(parent, childId, id);
    }

    /** Has view and every view under it take the current theme again. */
    public void applyViewTree(Context context, View view) {
        // Depth-first: each container is refreshed before its children are visited. context is
        // passed down the tree but never read.
        refreshTheme(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyViewTree(context, group.getChildAt(i));
            }
        }
    }

    /** A progress bar keeps its own drawable in every theme. */
    public void applyProgressDrawable(android.widget.ProgressBar view) {
    }

    public ThemePlugin applyButtonBackground(View view, int id) {
        applyBackground(view, id);
        return this;
    }

    public void setImageSource(View view, int id) {
        // The cast requires an ImageView, so any other view type throws ClassCastException; a null
        // view casts and is then skipped.
        applyImageResource((ImageView) view, id);
    }
}
