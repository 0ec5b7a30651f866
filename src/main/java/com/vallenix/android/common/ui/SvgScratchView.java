/*
 * Draws a scratch given as SVG text, either on screen scaled to the view through onDraw, or into a
 * bitmap at the viewBox size through render; both go through the static draw. draw finds the
 * viewBox width and height and each path's d attribute with regular expressions, not an XML
 * parser. It turns absolute M and L pairs into one Path per element and strokes them all with one
 * red paint, whose width scales with the horizontal factor.
 */
package com.vallenix.android.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A teacher's scratch over an image: an SVG whose viewBox is the image and whose paths (absolute
 * M and L commands) are drawn as red strokes, stretched to the view.
 */
public class SvgScratchView extends View {
    /**
     * Captures the third and fourth viewBox numbers, the width and height; the first two are
     * matched but not used, so shapes are placed as if the box started at 0,0.
     */
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox=\"[-\\d.]+[ ,]+[-\\d.]+[ ,]+([\\d.]+)[ ,]+([\\d.]+)\"");
    private static final Pattern PATH = Pattern.compile("<path[^>]*\\sd=\"([^\"]*)\"");
    private String svg;

    public SvgScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null clears the scratch. */
    public void setSvg(String svg) {
        this.svg = svg;
        invalidate();
    }

    public String getSvg() {
        return svg;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (svg != null) {
            draw(canvas, svg, getWidth(), getHeight());
        }
    }

    /** The scratch in a bitmap of its viewBox size. */
    public static Bitmap render(String svg) {
        Matcher box = VIEW_BOX.matcher(svg);
        if (!box.find()) {
            return null;
        }
        float width = Float.parseFloat(box.group(1));
        float height = Float.parseFloat(box.group(2));
        // The size is at least 1×1, so a width such as 0.5 still gives a valid bitmap, and
        // fractions are cut off: 300.7 gives 300.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap), svg, width, height);
        return bitmap;
    }

    private static void draw(Canvas canvas, String svg, float width, float height) {
        Matcher box = VIEW_BOX.matcher(svg);
        if (!box.find()) {
            return;
        }
        // Scale factors: a 200×100 viewBox in a 400×300 view gives sx = 2 and sy = 3.
        float sx = width / Float.parseFloat(box.group(1));
        float sy = height / Float.parseFloat(box.group(2));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 viewBox units wide along x, which is 6 px at sx = 2.
        paint.setStrokeWidth(3 * sx);
        Matcher m = PATH.matcher(svg);
        while (m.find()) {
            Path path = new Path();
            // Spaces are put around each command letter, so "M10 20L30 40" splits into M, 10, 20,
            // L, 30, 40.
            String[] tokens = m.group(1).replaceAll("([ML])", " $1 ").trim().split("[\\s,]+");
            char command = 'M';
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].equals("M") || tokens[i].equals("L")) {
                    command = tokens[i].charAt(0);
                } else if (i + 1 < tokens.length) {
                    float x = Float.parseFloat(tokens[i]) * sx;
                    float y = Float.parseFloat(tokens[++i]) * sy;
                    if (command == 'M') {
                        path.moveTo(x, y);
                        // After a moveTo, any further pairs are drawn as lines, as further pairs
                        // after M are in SVG.
                        command = 'L';
                    } else {
                        path.lineTo(x, y);
                    }
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
