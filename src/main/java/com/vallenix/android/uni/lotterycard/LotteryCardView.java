/*
 * Scratch card view. The drawable passed to setImageDrawable is held back until the first
 * onSizeChanged with a non-zero height. That call shows the drawable and covers it with an overlay
 * bitmap, painted in the cover colour with a prompt text. onScratch gets points in
 * LotteryCardDialog coordinates, converts them to view coordinates and adds them to a path. onDraw
 * draws that path onto the overlay with a paint that clears pixels, so the image shows through.
 * Touched area is counted on a grid of stroke-sized cells. The callback gets onScratching for each
 * point on the card and onScratchFinished once, after which the overlay is no longer drawn.
 * setLotteryCardCallback must be called before scratching is enabled, since onScratch calls the
 * callback without a null check.
 */
package com.vallenix.android.uni.lotterycard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vallenix.android.s.R;

import unnamed.LotteryCardCallback;
import unnamed.LotteryCardDialog;
import unnamed.ThemeResources;

public class LotteryCardView extends ImageView
{
    /**
     * Brush width and also the side of a tracking cell. Both sizes come from the static
     * LotteryCardDialog.width at construction. With width 600, the stroke is 60 and the text 40.
     */
    private final int strokeWidth;
    private final int textSize;
    private final float scratchRatio;
    private Canvas canvas;
    private Path path;
    private Paint strokePaint;
    private Paint textPaint;
    private Bitmap bitmap;
    /**
     * Whether the current subpath already has a start point. reset() and construction set it back
     * to false.
     */
    private boolean touched;
    /**
     * Set from outside. While false, onScratch ignores all input.
     */
    public boolean enabled;
    /**
     * Set once when the scratched share passes the threshold. After that no more cells are counted
     * and onDraw no longer draws the overlay.
     */
    private boolean finished;
    private int totalCells;
    private int scratchedCells;
    /**
     * One flag per cell, so each cell raises scratchedCells only once.
     */
    private boolean drawnCells[];
    private int lastX;
    private int lastY;
    private Drawable drawable;
    private LotteryCardCallback callback;
    /**
     * Cells per row, used to turn a cell's column and row into one index into drawnCells.
     */
    private int columns;

    public LotteryCardView(Context context)
    {
        super(context);
        strokeWidth = LotteryCardDialog.width / 10;
        textSize = LotteryCardDialog.width / 15;
        scratchRatio = 0.3F;
        canvas = null;
        path = null;
        strokePaint = null;
        textPaint = null;
        bitmap = null;
        touched = false;
        enabled = false;
        finished = false;
        totalCells = 0;
        scratchedCells = 0;
        columns = 0;
    }

    public LotteryCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        strokeWidth = LotteryCardDialog.width / 10;
        textSize = LotteryCardDialog.width / 15;
        scratchRatio = 0.3F;
        canvas = null;
        path = null;
        strokePaint = null;
        textPaint = null;
        bitmap = null;
        touched = false;
        enabled = false;
        finished = false;
        totalCells = 0;
        scratchedCells = 0;
        columns = 0;
    }

    public LotteryCardView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        strokeWidth = LotteryCardDialog.width / 10;
        textSize = LotteryCardDialog.width / 15;
        scratchRatio = 0.3F;
        canvas = null;
        path = null;
        strokePaint = null;
        textPaint = null;
        bitmap = null;
        touched = false;
        enabled = false;
        finished = false;
        totalCells = 0;
        scratchedCells = 0;
        columns = 0;
    }

    public void setLotteryCardCallback(LotteryCardCallback lotteryCardCallback)
    {
        callback = lotteryCardCallback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Setup waits for a real size and runs once, so later layout passes keep what was
        // scratched (rebuilding on each measure pass wiped it, or never ran with a single pass).
        if (getHeight() != 0 && bitmap == null)
        {
            // Calls the superclass directly to really show the drawable stored by the override
            // below.
            super.setImageDrawable(drawable);
            path = new Path();
            // The overlay's size comes from dimension resources, not from the view's size. It is
            // drawn at 0,0.
            bitmap = Bitmap.createBitmap((int)getResources().getDimension(R.dimen.lottery_card_image_width), (int)getResources().getDimension(R.dimen.lottery_card_image_height), android.graphics.Bitmap.Config.ARGB_8888);
            strokePaint = new Paint();
            strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setAntiAlias(true);
            strokePaint.setDither(true);
            strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
            // DST_IN keeps the destination scaled by the source alpha. With alpha 0, pixels under
            // the stroke become transparent and uncover the image.
            strokePaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));
            strokePaint.setAlpha(0);
            canvas = new Canvas(bitmap);
            // Picks the night variant of the cover colour when it applies. The text colour below
            // is chosen the same way.
            int colorId = ThemeResources.resolveNightResource(getContext(), R.color.lottery_card_cover);
            canvas.drawColor(getResources().getColor(colorId));
            textPaint = new Paint();
            colorId = ThemeResources.resolveNightResource(getContext(), R.color.lottery_card_cover_text);
            textPaint.setColor(getResources().getColor(colorId));
            textPaint.setTextSize(textSize);
            // x starts two text sizes left of the centre, and y, the baseline, sits half a text
            // size below it.
            canvas.drawText("\u522E\u522E\u8BD5\u8BD5", -textSize * 2 + getWidth() / 2, textSize / 2 + getHeight() / 2, textPaint);
            // The card is split into square cells of the stroke width to track how much was scratched.
            columns = 1 + getWidth() / strokeWidth;
            // With width 400, height 240 and stroke 60: columns = 1+6 = 7, rows = 1+4 = 5, and the
            // total is 35. The extra 1 covers the partial cell at each edge.
            totalCells = columns * (1 + getHeight() / strokeWidth);
            drawnCells = new boolean[totalCells];
        }
    }

    @Override
    protected void onDraw(Canvas viewCanvas)
    {
        super.onDraw(viewCanvas);
        if (!finished && canvas != null)
        {
            // The whole path since the last reset is drawn onto the overlay on each frame.
            // Clearing pixels that are already clear changes nothing.
            canvas.drawPath(path, strokePaint);
            viewCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        }
    }

    @Override
    public void setImageDrawable(Drawable imageDrawable)
    {
        // Only stores the drawable. It is shown when onSizeChanged first sets up the overlay, so a
        // drawable set after setup is not displayed.
        drawable = imageDrawable;
    }

    public final void reset()
    {
        // Needs setup first, since path is null until onSizeChanged. Clearing the path keeps
        // already cleared overlay pixels clear.
        path.reset();
        touched = false;
    }

    public final void onScratch(int action, int x, int y)
    {
        boolean onCard = false;
        if (!enabled)
        {
            return;
        }
        // The card is taken to be centred in the dialog. With a dialog width of 600 and a view
        // width of 400, x must lie in [100, 500].
        if (Math.abs(x - LotteryCardDialog.width / 2) <= getWidth() / 2 && Math.abs(y - LotteryCardDialog.height / 2) <= getHeight() / 2)
        {
            onCard = true;
        }
        if (!onCard)
        {
            // Leaving the card ends the stroke, so coming back starts a new subpath instead of a
            // line across the gap.
            reset();
            return;
        }
        callback.onScratching();
        // Moves to view coordinates. Continuing the example, dialog x=300 becomes 300-100 = 200.
        x -= (LotteryCardDialog.width - getWidth()) / 2;
        y -= (LotteryCardDialog.height - getHeight()) / 2;
        // The card counts as scratched once more than 30% of its cells were touched.
        if (!finished && !drawnCells[x / strokeWidth + (y / strokeWidth) * columns])
        {
            // Cell index is column + row × columns. For x=130, y=70, stroke 60 and 6 columns: 2 +
            // 1×6 = 8.
            drawnCells[x / strokeWidth + (y / strokeWidth) * columns] = true;
            scratchedCells = 1 + scratchedCells;
            // With 35 cells, the 11th scratched cell finishes the card, since 11 > 10.5.
            if ((float)scratchedCells > 0.3F * (float)totalCells)
            {
                finished = true;
                callback.onScratchFinished();
            }
        }
        // Only a move after an earlier touch curves on from the last point. Anything else starts a
        // new subpath.
        if (action != MotionEvent.ACTION_MOVE || !touched)
        {
            touched = true;
            path.moveTo(x, y);
        } else
        {
            // Uses the previous point as the control point and the new point as the end, so the
            // stroke curves on from the last point.
            path.quadTo(lastX, lastY, x, y);
        }
        lastX = x;
        lastY = y;
        // postInvalidate schedules onDraw, which redraws the path onto the overlay.
        postInvalidate();
    }
}
