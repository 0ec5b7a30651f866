/*
 * Clips an AsyncImageView's image to the circle centred in its bounds, can paint a ring over that
 * circle's edge, and can fade the image in when it arrives. onDraw clips the canvas for the image
 * only, while draw paints the ring after the whole view and outside that clip. fadeIn is stored by
 * the three-argument load and read in onImageLoaded, which fires for cache hits as well as network
 * replies; a plain two-argument loadImage keeps the last stored value.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * An AsyncImageView drawn inside the circle that fits its bounds, as avatars are shown.
 */
public class AsyncRoundImageView extends AsyncImageView {
    private final Path clip = new Path();
    private boolean fadeIn;

    public AsyncRoundImageView(Context context) {
        super(context);
        applyDefaultStyle();
    }

    public AsyncRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    /** Loads the image with the placeholder meanwhile; fadeIn fades the image in when it comes. */
    public void loadImage(String url, int placeholderId, boolean fadeIn) {
        this.fadeIn = fadeIn;
        loadImage(url, placeholderId);
    }

    @Override
    public void onImageLoaded(Bitmap bitmap) {
        super.onImageLoaded(bitmap);
        if (fadeIn) {
            setAlpha(0f);
            // Alpha is set to 0 first so the new bitmap starts invisible, then rises to 1 over 200
            // ms.
            animate().alpha(1f).setDuration(200).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 100×60 view gets a circle of radius 30 centred
        // at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore keep the clip from reaching drawing that comes later, such as the ring
        // in draw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }

    /** The cover: a thin white ring over the circle's edge, drawn unless turned off. */
    private boolean coverEnabled = true;

    private int borderColor = android.graphics.Color.WHITE;
    /**
     * -1 means the default width, which draw works out from the display density.
     */
    private int borderWidth = -1;

    /** The ring's colour (an ARGB value) and width in pixels. */
    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void load(String url, int placeholderId, boolean fadeIn) {
        loadImage(url, placeholderId, fadeIn);
    }

    public void setCoverEnable(boolean enabled) {
        coverEnabled = enabled;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (coverEnabled) {
            android.graphics.Paint ring = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(android.graphics.Paint.Style.STROKE);
            ring.setColor(borderColor);
            // The default is 2 dp, which is 6 px on a screen of density 3.
            ring.setStrokeWidth(borderWidth >= 0 ? borderWidth : getResources().getDisplayMetrics().density * 2);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the bounds: a 100 px view with a 6 px stroke gets a radius of 47.
            float radius = Math.min(getWidth(), getHeight()) / 2f - ring.getStrokeWidth() / 2;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ring);
        }
    }
}
