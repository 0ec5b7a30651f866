/*
 * Blurs the cached avatar of a UserHeaderView off the main thread, then sets the result, under the
 * header mask drawable, as the header container background. The avatar is first scaled to 30%,
 * then run through a two-pass stack blur of radius 25. The horizontal pass writes channel values
 * into separate red, green and blue arrays, and the vertical pass reads them back into the pixel
 * array. Each pass keeps a 51-slot ring stack and running sums, so each step is a constant number
 * of updates.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.util.Log;

final class BlurBitmapTask	extends AsyncTask<Object, Object, Bitmap>
{
	final UserHeaderView header;
	
	BlurBitmapTask(UserHeaderView header)
	{
		this.header =header;
	}
	
	// Stack blur with a radius of 25 over a copy of the cached avatar scaled down to 30%
	@Override
	protected final Bitmap doInBackground(Object[] params)
	{
		// If the avatar is not in the cache the task returns null and onPostExecute leaves the
		// background unchanged.
		Bitmap source = ImageCache.getInstance().get(ImageUrls.getAvatarUrl(header.imageUrl));
		Bitmap blurred;
		if (source != null)
		{
			// Scaling first shrinks the work: a 200 by 200 avatar becomes 60 by 60, or 3600
			// pixels.
			Bitmap scaled = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * 0.3F),
					(int) (source.getHeight() * 0.3F), true);
			// setPixels throws on an immutable bitmap, and createScaledBitmap does not promise a
			// mutable one, so a mutable copy is made.
			blurred = scaled.copy(scaled.getConfig(), true);
			int width = blurred.getWidth();
			int height = blurred.getHeight();
			int[] pixels = new int[width * height];
			Log.e("pix", width + " " + height + " " + pixels.length);
			blurred.getPixels(pixels, 0, width, 0, 0, width, height);
			int maxX = width - 1;
			int maxY = height - 1;
			int pixelCount = width * height;
			int[] reds = new int[pixelCount];
			int[] greens = new int[pixelCount];
			int[] blues = new int[pixelCount];
			int[] edges = new int[Math.max(width, height)];
			// lookup table dividing a weighted sum by 26 * 26
			int[] divide = new int[173056];
			for (int i = 0; i < 173056; i++)
			{
				divide[i] = i / 676;
			}
			int[][] stack = new int[51][3];
			int rowStart = 0;
			int index = 0;
			// horizontal pass
			for (int y = 0; y < height; y++)
			{
				int blueIn = 0;
				int redIn = 0;
				int blueOut = 0;
				int greenOut = 0;
				int redOut = 0;
				int blueSum = 0;
				int greenSum = 0;
				int redSum = 0;
				int greenIn = 0;
				// Primes the window for the row's first pixel. Taps past either end read the edge
				// pixel, and weights fall from 26 at the centre to 1 at the ends. The out sums
				// hold the centre and left half, and the in sums hold the right half.
				for (int i = -25; i <= 25; i++)
				{
					int pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index];
					int[] entry = stack[i + 25];
					entry[0] = (0xff0000 & pixel) >> 16;
					entry[1] = (0xff00 & pixel) >> 8;
					entry[2] = pixel & 0xff;
					int weight = 26 - Math.abs(i);
					redSum += entry[0] * weight;
					greenSum += entry[1] * weight;
					blueSum += weight * entry[2];
					if (i > 0)
					{
						redIn += entry[0];
						greenIn += entry[1];
						blueIn += entry[2];
					}
					else
					{
						redOut += entry[0];
						greenOut += entry[1];
						blueOut += entry[2];
					}
				}
				int stackPointer = 25;
				for (int x = 0; x < width; x++)
				{
					int red = BitmapUtils.clampBlurSum(redSum);
					int green = BitmapUtils.clampBlurSum(greenSum);
					int blue = BitmapUtils.clampBlurSum(blueSum);
					reds[index] = divide[red];
					greens[index] = divide[green];
					blues[index] = divide[blue];
					// To slide one pixel right, the sum loses the left half and the oldest slot
					// leaves the out sums. The pixel 26 to the right, clamped to the row end,
					// takes that slot and joins the in sums.
					int nextRedSum = red - redOut;
					int nextGreenSum = green - greenOut;
					int nextBlueSum = blue - blueOut;
					int[] entry = stack[(stackPointer - 25 + 51) % 51];
					int nextRedOut = redOut - entry[0];
					int nextGreenOut = greenOut - entry[1];
					int nextBlueOut = blueOut - entry[2];
					if (y == 0)
					{
						// Clamped source columns are computed on the first row only and reused for
						// every later row.
						edges[x] = Math.min(x + 25 + 1, maxX);
					}
					int pixel = pixels[edges[x] + rowStart];
					entry[0] = (0xff0000 & pixel) >> 16;
					entry[1] = (0xff00 & pixel) >> 8;
					entry[2] = pixel & 0xff;
					int nextRedIn = redIn + entry[0];
					int nextGreenIn = greenIn + entry[1];
					int nextBlueIn = blueIn + entry[2];
					redSum = nextRedSum + nextRedIn;
					greenSum = nextGreenSum + nextGreenIn;
					blueSum = nextBlueSum + nextBlueIn;
					stackPointer++;
					stackPointer %= 51;
					int[] next = stack[stackPointer % 51];
					// The new centre slot moves from the in sums to the out sums, keeping the
					// split for the next step.
					redOut = nextRedOut + next[0];
					greenOut = nextGreenOut + next[1];
					blueOut = nextBlueOut + next[2];
					redIn = nextRedIn - next[0];
					greenIn = nextGreenIn - next[1];
					blueIn = nextBlueIn - next[2];
					index++;
				}
				rowStart += width;
			}
			// vertical pass
			for (int x = 0; x < width; x++)
			{
				int blueIn = 0;
				int rowOffset = width * -25;
				int redIn = 0;
				int blueOut = 0;
				int greenOut = 0;
				int redOut = 0;
				int blueSum = 0;
				int greenSum = 0;
				int redSum = 0;
				int greenIn = 0;
				for (int i = -25; i <= 25; i++)
				{
					// Rows above the top clamp to row 0, so the top pixel fills those taps.
					int offset = Math.max(0, rowOffset) + x;
					int[] entry = stack[i + 25];
					entry[0] = reds[offset];
					entry[1] = greens[offset];
					entry[2] = blues[offset];
					int weight = 26 - Math.abs(i);
					redSum += reds[offset] * weight;
					greenSum += greens[offset] * weight;
					blueSum += blues[offset] * weight;
					if (i > 0)
					{
						redIn += entry[0];
						greenIn += entry[1];
						blueIn += entry[2];
					}
					else
					{
						redOut += entry[0];
						greenOut += entry[1];
						blueOut += entry[2];
					}
					if (i < maxY)
					{
						rowOffset += width;
					}
				}
				int position = x;
				int stackPointer = 25;
				for (int y = 0; y < height; y++)
				{
					int red = BitmapUtils.clampBlurSum(redSum);
					int green = BitmapUtils.clampBlurSum(greenSum);
					int blue = BitmapUtils.clampBlurSum(blueSum);
					// The top byte of the original pixel is kept, so alpha survives while the
					// three colour bytes are replaced.
					pixels[position] = ~0xffffff & pixels[position] | divide[red] << 16 | divide[green] << 8 | divide[blue];
					int nextRedSum = red - redOut;
					int nextGreenSum = green - greenOut;
					int nextBlueSum = blue - blueOut;
					int[] entry = stack[(stackPointer - 25 + 51) % 51];
					int nextRedOut = redOut - entry[0];
					int nextGreenOut = greenOut - entry[1];
					int nextBlueOut = blueOut - entry[2];
					if (x == 0)
					{
						// Here edges holds row offsets: the row 26 below, clamped to the last row,
						// times the width, again filled for the first column only.
						edges[y] = Math.min(y + 26, maxY) * width;
					}
					int offset = edges[y] + x;
					entry[0] = reds[offset];
					entry[1] = greens[offset];
					entry[2] = blues[offset];
					int nextRedIn = redIn + entry[0];
					int nextGreenIn = greenIn + entry[1];
					int nextBlueIn = blueIn + entry[2];
					redSum = nextRedSum + nextRedIn;
					greenSum = nextGreenSum + nextGreenIn;
					blueSum = nextBlueSum + nextBlueIn;
					stackPointer++;
					stackPointer %= 51;
					int[] next = stack[stackPointer];
					redOut = nextRedOut + next[0];
					greenOut = nextGreenOut + next[1];
					blueOut = nextBlueOut + next[2];
					redIn = nextRedIn - next[0];
					greenIn = nextGreenIn - next[1];
					blueIn = nextBlueIn - next[2];
					position += width;
				}
			}
			Log.e("pix", width + " " + height + " " + pixelCount);
			blurred.setPixels(pixels, 0, width, 0, 0, width, height);
		}
		else
		{
			blurred = null;
		}
		return blurred;
	}
	
	@Override
	protected final void onPostExecute(Bitmap blurred)
	{
		super.onPostExecute(blurred);
        if (blurred != null)
        {
        	LayerDrawable background = new LayerDrawable(new Drawable[]{
                new BitmapDrawable(this.header.getResources(), blurred), this.header.getResources().getDrawable(R.drawable.user_header_mask)});
        			this.header.getHeaderContainer().setBackgroundDrawable(background);
        }
    }
}
