/*
 * Builds a NinePatchDrawable from a decoded bitmap. When the bitmap carries a compiled chunk, only
 * padding is read from it. Otherwise the bitmap is treated as a raw image with a 1-pixel marker
 * border. Opaque black on the top and left edges marks stretch regions, black on the bottom and
 * right edges marks content padding, and opaque red there marks optical layout bounds. From these
 * a chunk is encoded in native byte order and the border is cropped. On API 18 and later, layout
 * bounds are passed through reflection, and the public constructor is used when that fails.
 */
package com.cyvaza.libs.im.setting.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *
 * 特殊图片的缩放图drawable获取格式类
 */

public class NinePatchUtils
{

    /**
     * Written as the first byte of every encoded chunk.
     */
    private static final int PATCH_VERSION = 1;
    private static final int PATCH_ZERO = 0;
    private static final int PATCH_ONE = 1;
    /**
     * Used only as the byte size of one div entry, which is written as an int.
     */
    private static final int PATCH_PADDING_SIZE = 4;
    private static final int PATCH_HEADER_SIZE = 4;
    /**
     * Byte size of one region colour, which is written as an int.
     */
    private static final int PATCH_COLOR_SIZE = 4;

    /**
     * Returns null when a raw image cannot be encoded; see createNinePatchFromBitmap.
     */
    public static NinePatchDrawable createNinePatchDrawable(Resources resources, Bitmap bitmap, String srcName)
    {
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null)
        {
            return createNinePatchWithChunk(resources, bitmap, chunk, srcName);
        } else
        {
            return createNinePatchFromBitmap(resources, bitmap, srcName);
        }
    }

    private static NinePatchDrawable createNinePatchWithChunk(Resources resources, Bitmap bitmap, byte[] chunk, String name)
    {
        Rect padding = readPaddingRect(chunk); // 读取padding值
        Rect layoutBoundsRect = getLayoutBoundsRect(bitmap); // 读取layoutBounds值
        return createDrawable(resources, bitmap, chunk, padding, layoutBoundsRect, name);
    }

    private static NinePatchDrawable createNinePatchFromBitmap(Resources resources, Bitmap bitmap, String name)
    {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 大小至少得是 3x3
        if (width < 3 || height < 3)
        {
            // A 3x3 image is the smallest with one inner pixel inside the 1-pixel marker border.
            return null;
        }

        Rect padding = new Rect(0, 0, 0, 0);
        Rect layoutBoundsRect = new Rect(0, 0, 0, 0);
        ByteBuffer buffer = encodeNinePatchChunk(bitmap, width, height, padding, layoutBoundsRect);
        if (buffer == null)
        {
            return null;
        }

        // Crops the marker border, which is why encodeNinePatchChunk shifts every div down by one.
        bitmap = Bitmap.createBitmap(bitmap, 1, 1, width - 2, height - 2);
        if (bitmap == null)
        {
            return null;
        }

        return createDrawable(resources, bitmap, buffer.array(), padding, layoutBoundsRect, name);
    }

    /**
     * 读取padding的值
     */
    private static Rect readPaddingRect(byte[] chunk)
    {
        Rect rect = new Rect(0, 0, 0, 0);
        // Native order matches the order encodeNinePatchChunk uses, so the offsets read here line
        // up with the ones written there.
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        buffer.get();
        buffer.get(); // num_x_divs
        buffer.get(); // num_y_divs
        buffer.get(); // num_colors
        // The two skipped ints are bytes 4-11, so the padding read below comes from bytes 12-27.
        buffer.getInt();
        buffer.getInt();
        rect.left = buffer.getInt(); // padding[left]
        rect.right = buffer.getInt(); // padding[right]
        rect.top = buffer.getInt(); // padding[top]
        rect.bottom = buffer.getInt(); // padding[bottom]
        return rect;
    }

    /**
     * 获取layoutBounds值（API 18 起）
     */
    private static Rect getLayoutBoundsRect(Bitmap bitmap)
    {
        Rect rect = new Rect(0, 0, 0, 0);
        // The rect stays 0,0,0,0 below API 18, when getLayoutBounds does not exist (silently), or
        // when it returns null; other reflection failures are printed.
        if (Build.VERSION.SDK_INT >= 18)
        {
            try
            {
                Method bitmap_getLayoutBounds = bitmap.getClass().getMethod("getLayoutBounds");
                int[] ret = (int[]) bitmap_getLayoutBounds.invoke(bitmap);
                if (ret != null)
                {
                    // The array is taken in Rect.set order: left, top, right, bottom.
                    rect.set(ret[0], ret[1], ret[2], ret[3]);
                }
            } catch (NoSuchMethodException e)
            {

            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return rect;
    }

    /**
     * 根据图片四周 1 像素边框上的黑线和红线生成 NinePatch chunk
     **/
    private static ByteBuffer encodeNinePatchChunk(Bitmap bitmap, int width, int height, Rect padding, Rect layoutBoundsRect)
    {

        // Divs alternate between the start of a black run and the first pixel after it. There is
        // at most one entry per inner pixel, and one more closes a run that reaches the edge.
        int[] xDivs = new int[width - 1];
        int[] yDivs = new int[height - 1];
        // numColors is capped at this size, which also fits in the single signed byte written for
        // it.
        int[] colors = new int[127];

        // Fill x-div
        boolean findDivisor = true;
        int colorIndexX = 0;

        int x = 1;
        // Corners are skipped, so x runs over 1..width-2. E.g. with width 10 and black at x=3..5,
        // the divs are [3, 6]: the run's start and the first pixel after it.
        for (; x < width - 1; x++)
        {
            int color = bitmap.getPixel(x, 0);
            if (findDivisor)
            {
                // Only fully opaque black counts, so a semi-transparent black pixel ends or skips
                // a run.
                if (color == 0xFF000000)
                {
                    xDivs[colorIndexX++] = x;
                    findDivisor = false;
                }
            } else
            {
                if (color != 0xFF000000)
                {
                    xDivs[colorIndexX++] = x;
                    findDivisor = true;
                }
            }
        }
        if (colorIndexX == 0)
        {
            // chunk is invalid.
            return null;
        } else if (colorIndexX % 2 == 1)
        {
            // An odd count means the last black run reached the right edge, so it is closed at
            // width - 1, the first pixel after it.
            xDivs[colorIndexX++] = width - 1;
        }
        // The left column is scanned the same way, giving horizontal stretch bands.
        findDivisor = true;
        int colorIndexY = 0;
        int y = 1;
        for (; y < height - 1; y++)
        {
            int color = bitmap.getPixel(0, y);
            if (findDivisor)
            {
                if (color == 0xFF000000)
                {
                    yDivs[colorIndexY++] = y;
                    findDivisor = false;
                }
            } else
            {
                if (color != 0xFF000000)
                {
                    yDivs[colorIndexY++] = y;
                    findDivisor = true;
                }
            }
        }

        if (colorIndexY == 0)
        {
            // chunk is invalid.
            return null;
        } else if (colorIndexY % 2 == 1)
        {
            // An odd count means the last run reached the bottom edge, so it is closed at height -
            // 1.
            yDivs[colorIndexY++] = height - 1;
        }

        // fill padding rect
        boolean findPadding = true;
        // The bottom row gives horizontal padding. E.g. with width 10 and black at x=2..6, left is
        // 1 and right is 10-7-1 = 2. When there is no black, both stay 0; when black reaches the
        // edge, right stays 0.
        for (x = 1; x < width - 1; x++)
        {

            int pixel = bitmap.getPixel(x, height - 1);

            if (findPadding)
            {
                if (pixel == 0xFF000000)
                {
                    padding.left = x - 1;
                    findPadding = false;
                }
            } else
            {
                if (pixel != 0xFF000000)
                {
                    padding.right = width - x - 1;
                    break;
                }
            }

        }
        findPadding = true;
        for (y = 1; y < height - 1; y++)
        {

            // The right column gives vertical padding by the same rule.
            int pixel = bitmap.getPixel(width - 1, y);

            if (findPadding)
            {
                if (pixel == 0xFF000000)
                {
                    padding.top = y - 1;
                    findPadding = false;
                }
            } else
            {
                if (pixel != 0xFF000000)
                {
                    padding.bottom = height - y - 1;
                    break;
                }
            }

        }

        // fill layoutbounds
        // Optical insets for left and right edges
        if ((bitmap.getPixel(1, height - 1)) == 0xFFFF0000)
        {
            for (x = 2; x < width - 1; x++)
            {
                int pixel = bitmap.getPixel(x, height - 1);
                if (pixel != 0xFFFF0000)
                {
                    layoutBoundsRect.left = x - 1;
                    break;
                }
            }
        }
        // Counts red leftward from width-2. E.g. with width 10 and red at x=8,7 but not at x=6,
        // right = 10-6-2 = 2.
        if ((bitmap.getPixel(width - 2, height - 1)) == 0xFFFF0000)
        {
            for (x = width - 3; x > 0; x--)
            {
                int pixel = bitmap.getPixel(x, height - 1);
                if (pixel != 0xFFFF0000)
                {
                    layoutBoundsRect.right = width - x - 2;
                    break;
                }
            }
        }

        // Optical insets for top and bottom edges
        if ((bitmap.getPixel(width - 1, 1)) == 0xFFFF0000)
        {
            for (y = 2; y < height - 1; y++)
            {
                int pixel = bitmap.getPixel(width - 1, y);
                if (pixel != 0xFFFF0000)
                {
                    layoutBoundsRect.top = y - 1;
                    break;
                }
            }
        }
        if ((bitmap.getPixel(width - 1, height - 2)) == 0xFFFF0000)
        {
            for (y = height - 3; y > 0; y--)
            {
                int pixel = bitmap.getPixel(width - 1, y);
                if (pixel != 0xFFFF0000)
                {
                    layoutBoundsRect.bottom = height - y - 2;
                    break;
                }
            }
        }

        // 区域数：分割线数 + 1，首尾贴边的分割线不产生区域
        int numXRegions = colorIndexX + 1 - (xDivs[0] > 1 ? 0 : 1) - (xDivs[colorIndexX - 1] < width - 2 ? 0 : 1);
        // E.g. with width 10, xDivs [3,6] give 3 x regions (1-2, 3-5, 6-8), while [1,6] give 2.
        // numColors is the product of x and y region counts.
        int numColors = (colorIndexY + 1 - (yDivs[0] > 1 ? 0 : 1) - (yDivs[colorIndexY - 1] < height - 2 ? 0 : 1)) * numXRegions;

        int colorIndex = 0;
        if (numColors > colors.length)
        {
            // More than 127 regions cannot be stored, so no chunk is built.
            return null;
        } else
        {
            int l = 0, t = 0;
            int right, bottom;
            // Walks the regions row by row in bordered coordinates. Each region spans l..right-1
            // by t..bottom-1. l restarts at 1 on each row and t starts at 1. The empty regions
            // skipped are the same ones numColors leaves out.
            for (y = 0; y <= colorIndexY; y++)
            {

                if (y == 0) // top
                {
                    t = 1;
                }
                if (y < colorIndexY)
                {
                    bottom = yDivs[y];
                } else
                { // bottom
                    bottom = height - 2;
                }
                if (t < bottom) // skip empty div
                {
                    for (x = 0; x <= colorIndexX; x++)
                    {

                        if (x == 0) // left
                        {
                            l = 1;
                        }
                        if (x < colorIndexX)
                        {
                            right = xDivs[x];
                        } else
                        { // right
                            right = width - 2;
                        }
                        if (l < right) // skip empty div
                        {
                            // Bounds are inclusive, hence the minus ones.
                            colors[colorIndex++] = getRegionColor(bitmap, l, t, right - 1, bottom - 1);
                        }
                        l = right;

                    }
                }
                t = bottom;

            }
        }

        // The final checks passed, now can start to encode the byte buffer

        // fill x-y div bias;
        for (x = 0; x < colorIndexX; x++)
        {
            // Converts the divs to cropped-bitmap coordinates, e.g. [3,6] becomes [2,5].
            xDivs[x] = xDivs[x] - 1;
        }
        for (y = 0; y < colorIndexY; y++)
        {
            yDivs[y] = yDivs[y] - 1;
        }

        // 32 字节头部 + x/y 分割线 + 颜色
        int bufferSize = 32 + (colorIndexX + colorIndexY) * PATCH_PADDING_SIZE + numColors
                * PATCH_COLOR_SIZE;

        ByteBuffer buffer = ByteBuffer.allocate(bufferSize).order(ByteOrder.nativeOrder());

        buffer.put((byte) PATCH_VERSION); // byte 0

        buffer.put((byte) colorIndexX); // byte 1

        buffer.put((byte) colorIndexY); // byte 2

        buffer.put((byte) numColors); // byte 3

        // Bytes 4-11 and 28-31 are written as zero; readPaddingRect skips 4-11.
        buffer.putInt(0); // byte 4-7

        buffer.putInt(0); // byte 8-11

        buffer.putInt(padding.left); // byte 12-15

        buffer.putInt(padding.right); // byte 16-19

        buffer.putInt(padding.top); // byte 20:23

        buffer.putInt(padding.bottom); // byte 24:27

        buffer.putInt(0); // byte 28:31

        // After the 32-byte header come all x divs, then all y divs, then the colours, matching
        // the counts in bytes 1-3.
        for (x = 0; x < colorIndexX; x++)
        {
            buffer.putInt(xDivs[x]);
        }

        for (y = 0; y < colorIndexY; y++)
        {
            buffer.putInt(yDivs[y]);
        }

        for (x = 0; x < numColors; x++)
        {
            buffer.putInt(colors[x]);
        }

        return buffer;
    }

    /**
     * Returns the region's shared colour, 0 when every pixel is fully transparent, and 1 as soon
     * as any pixel differs. The region bounds are inclusive.
     */
    private static int getRegionColor(Bitmap bitmap, int l, int t, int r, int b)
    {
        int color = bitmap.getPixel(l, t);
        for (int i = t; i <= b; i++)
        {
            for (int j = l; j <= r; j++)
            {
                int pixel = bitmap.getPixel(j, i);
                // Same color, or both transparent
                if (pixel == color)
                {
                    continue;
                } else if ((pixel | color) >>> 24 == 0)
                {
                    continue;
                } else
                {
                    return 1;
                }
            }
        }
        if (color >>> 24 == 0)
        {
            return 0;
        }
        return color;
    }

    /**
     * On API 18 and later, tries the six-argument constructor by reflection so the layout bounds
     * are kept. When it is absent or fails, the five-argument public constructor is used and
     * layoutBoundsRect is dropped.
     */
    private static NinePatchDrawable createDrawable(Resources resources,
                                                    Bitmap bitmap, byte[] chunk, Rect padding, Rect layoutBoundsRect, String name)
    {
        if (Build.VERSION.SDK_INT >= 18)
        {
            try
            {
                Constructor<NinePatchDrawable> c = NinePatchDrawable.class.getConstructor(Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class, String.class);
                return c.newInstance(resources, bitmap, chunk, padding, layoutBoundsRect, name);
            } catch (NoSuchMethodException e)
            {
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return new NinePatchDrawable(resources, bitmap, chunk, padding, name);
    }

}
