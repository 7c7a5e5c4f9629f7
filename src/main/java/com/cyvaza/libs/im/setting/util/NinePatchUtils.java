/*
 * Turns a Bitmap into a NinePatchDrawable. A bitmap that already carries a compiled chunk is used
 * as is: its padding comes from the chunk header and its layout bounds are read by reflection. A
 * raw bitmap is scanned on its one-pixel border, where black on the top and left gives stretch
 * divs, black on the bottom and right gives padding, and red gives optical insets; a chunk is then
 * built in native byte order and the border is cropped away. The raw path returns null for bitmaps
 * under 3x3, for bitmaps with no black on the top or left edge, and for bitmaps with more than 127
 * regions.
 */
package com.cyvaza.libs.im.setting.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 九宫格工具类
 */
public class NinePatchUtils {

    private static final int HEADER_SIZE = 4;
    private static final int HEADER_VERSION = 1;
    private static final int HEADER_ZERO = 0;
    private static final int HEADER_OFFSET = 4;
    private static final int HEADER_PAD = 4;
    private static final int HEADER_FLAG = 1;

    /**
     * 根据bitmap创建九宫格
     *
     * @param res     资源
     * @param bitmap  背景
     * @param srcName 九宫格名
     * @return 九宫格drawable，无法创建时为null
     */
    public static NinePatchDrawable createDrawable(Resources res, Bitmap bitmap, String srcName) {
        byte[] chunk = bitmap.getNinePatchChunk();
        final NinePatchDrawable drawable;
        // getNinePatchChunk is non-null for a bitmap decoded with a compiled chunk, so only raw
        // bitmaps have their border pixels scanned.
        if (chunk != null) {
            drawable = createFromChunk(res, bitmap, chunk, srcName);
        } else {
            drawable = createFromBitmap(res, bitmap, srcName);
        }
        return drawable;
    }

    private static NinePatchDrawable createFromChunk(Resources res, Bitmap bitmap, byte[] chunk, String srcName) {
        Rect paddings = parsePadding(chunk);
        Rect padding = readLayoutBounds(bitmap);

        return newDrawable(res, bitmap, chunk, paddings, padding, srcName);
    }

    private static NinePatchDrawable createFromBitmap(Resources res, Bitmap bitmap, String srcName) {
        final int w = bitmap.getWidth();
        final int h;

        // A nine-patch needs a one-pixel border on each side plus at least one content pixel, so
        // anything narrower or shorter than 3 is rejected; h is read only when w passes.
        if (w < 3 || (h = bitmap.getHeight()) < 3) {
            return null;
        }

        Rect padding = new Rect(0, 0, 0, 0);
        Rect opticalInsets = new Rect(0, 0, 0, 0);
        ByteBuffer buffer = buildChunk(bitmap, w, h, padding, opticalInsets);
        if (buffer == null) {
            return null;
        }

        // Crops away the marker border; the divs in the chunk were already shifted back by one to
        // match the cropped coordinates.
        bitmap = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        if (bitmap == null) {
            return null;
        }

        return newDrawable(res, bitmap, buffer.array(), padding, opticalInsets, srcName);
    }

    /*** 下列为内部工具方法*/
    private static Rect parsePadding(byte[] chunk) {
        Rect rect = new Rect(0, 0, 0, 0);

        // Read in native order, the order buildChunk writes in; after 4 count bytes and two
        // skipped ints, the four padding ints follow as left, right, top, bottom.
        ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
        buffer.get();// was translated
        buffer.get();// x divs 拉伸点x轴个数
        buffer.get();// y divs 拉伸点y轴个数
        buffer.get();// color index size 填充点个数
        buffer.getInt();// skip 0
        buffer.getInt();// skip 0
        rect.left = buffer.getInt();// 读取左padding
        rect.right = buffer.getInt();// 读取右padding
        rect.top = buffer.getInt();// 读取上padding
        rect.bottom = buffer.getInt();// 读取下padding

        return rect;
    }

    private static Rect readLayoutBounds(Bitmap bitmap) {
        Rect r = new Rect(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                // getLayoutBounds is looked up by reflection; when it is absent, or when it
                // returns null, the zero Rect is returned.
                final Method getLayoutBounds = bitmap.getClass().getMethod("getLayoutBounds");
                final int[] bounds = (int[]) getLayoutBounds.invoke(bitmap);
                if (bounds != null) {
                    r.set(bounds[0], bounds[1], bounds[2], bounds[3]);
                }
            } catch (final NoSuchMethodException e) {
                // ignore
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return r;
    }

    private static ByteBuffer buildChunk(Bitmap bitmap, final int w, final int h, Rect paddingRect, Rect opticalbounds) {
        final int innerWidth = w - 2;
        // innerWidth entries bound the number of black/non-black transitions on the top row; one
        // more holds the div that closes an open run.
        final int[] xDivs = new int[innerWidth + 1];
        final int innerHeight = h - 2;
        final int[] yDivs = new int[innerHeight + 1];
        final int[] colors = new int[127];
        // true means the previous pixel was not black, so the first black pixel opens a div; each
        // colour change adds one div, and divs alternate between start and end.
        boolean lastXColor = true;
        boolean lastYColor = true;
        int i, color;
        int xDivsLength = 0;
        int yDivsLength = 0;
        // find X divs
        for (int x = 1; x < w - 1; x++) {
            color = bitmap.getPixel(x, 0);
            if (lastXColor) {
                if (color == Color.BLACK) {
                    // Example: w = 10 with black top pixels at x = 3..5 gives divs 3 and 6, the
                    // end div being the first non-black x.
                    xDivs[xDivsLength++] = x;
                    lastXColor = false;
                }
            } else {
                if (color != Color.BLACK) {
                    xDivs[xDivsLength++] = x;
                    lastXColor = true;
                }
            }
        }
        if (xDivsLength == 0) {
            return null;
        }
        // A black run reaching the right edge leaves one div open (an odd count), so innerWidth + 1
        // closes it.
        if (xDivsLength % 2 == 1) {
            // For w = 10, a run through x = 8 closes at 9, which becomes 8 after the shift below.
            xDivs[xDivsLength++] = innerWidth + 1;
        }
        // find Y divs
        for (int y = 1; y < h - 1; y++) {
            color = bitmap.getPixel(0, y);
            if (lastYColor) {
                if (color == Color.BLACK) {
                    yDivs[yDivsLength++] = y;
                    lastYColor = false;
                }
            } else {
                if (color != Color.BLACK) {
                    yDivs[yDivsLength++] = y;
                    lastYColor = true;
                }
            }
        }
        if (yDivsLength == 0) {
            return null;
        }
        if (yDivsLength % 2 == 1) {
            yDivs[yDivsLength++] = innerHeight + 1;
        }
        // find padding
        boolean paddingStarted = false;
        // The first black pixel on the bottom row sets the left padding and the first non-black
        // one after it sets the right; with w = 10 and black at x = 3..6, left = 2 and right = 10
        // - 7 - 1 = 2, both in cropped pixels. With no black, both stay zero.
        for (int x = 1; x < w - 1; x++) {
            color = bitmap.getPixel(x, h - 1);
            if (paddingStarted) {
                if (color != Color.BLACK) {
                    paddingRect.right = w - x - 1;
                    break;
                }
            } else {
                if (color == Color.BLACK) {
                    paddingStarted = true;
                    paddingRect.left = x - 1;
                }
            }
        }

        paddingStarted = false;
        for (int y = 1; y < h - 1; y++) {
            color = bitmap.getPixel(w - 1, y);
            if (paddingStarted) {
                if (color != Color.BLACK) {
                    paddingRect.bottom = h - y - 1;
                    break;
                }
            } else {
                if (color == Color.BLACK) {
                    paddingStarted = true;
                    paddingRect.top = y - 1;
                }
            }
        }

        // find optical bounds
        if(Color.RED == bitmap.getPixel(1,h-1)){
            for (int x = 2; x < w - 1; x++) {
                color = bitmap.getPixel(x, h - 1);
                if (color != Color.RED) {
                    opticalbounds.left = x - 1;
                    break;
                }
            }
        }
        // Scans right to left from w - 3; with w = 10 and red at x = 7..8, the stop at x = 6 gives
        // right = 10 - 6 - 2 = 2.
        if(Color.RED == bitmap.getPixel(w-2,h-1)){
            for (int x = w - 3; x > 0; x--) {
                color = bitmap.getPixel(x, h - 1);
                if (color != Color.RED) {
                    opticalbounds.right = w - x - 2;
                    break;
                }
            }
        }
        if(Color.RED == bitmap.getPixel(w-1,1)){
            for (int y = 2; y < h - 1; y++) {
                color = bitmap.getPixel(w - 1, y);
                if (color != Color.RED) {
                    opticalbounds.top = y - 1;
                    break;
                }
            }
        }
        if(Color.RED == bitmap.getPixel(w-1,h-2)){
            for (int y = h - 3; y > 0; y--) {
                color = bitmap.getPixel(w - 1, y);
                if (color != Color.RED) {
                    opticalbounds.bottom = h - y - 2;
                    break;
                }
            }
        }

        // get colors
        final int xRegions = xDivsLength + 1 - (xDivs[0] > 1 ? 0 : 1) - (xDivs[xDivsLength - 1] < innerWidth ? 0 : 1);
        final int yRegions = yDivsLength + 1 - (yDivs[0] > 1 ? 0 : 1) - (yDivs[yDivsLength - 1] < innerHeight ? 0 : 1);
        final int colorLength = yRegions * xRegions;
        // The colour count is written as one signed byte, whose largest value is 127, the same as
        // the colors array size.
        if (colorLength > 127) {
            return null;
        }
        int colorIndex = 0;
        int startX = 0;
        int startY = 0;
        // Walks the region grid row by row in bitmap coordinates, starting at 1 to step over the
        // border; a span whose start is not below its end is skipped, as in the counts above.
        for (int y = 0; y <= yDivsLength; y++) {
            if (y == 0) {
                startY = 1;
            }
            final int endY;
            if (y < yDivsLength) {
                endY = yDivs[y];
            } else {
                endY = innerHeight;
            }
            if (startY < endY) {
                for (int x = 0; x <= xDivsLength; x++) {
                    if (x == 0) {
                        startX = 1;
                    }
                    final int endX;
                    if (x < xDivsLength) {
                        endX = xDivs[x];
                    } else {
                        endX = innerWidth;
                    }
                    if (startX < endX) {
                        colors[colorIndex++] = getRegionColor(bitmap, startX, startY, endX - 1, endY - 1);
                    }
                    startX = endX;
                }
            }
            startY = endY;
        }
        // decrease divs to adjust the chunks drawArea
        for (i = 0; i < xDivsLength; i++) {
            xDivs[i]--;
        }
        for (i = 0; i < yDivsLength; i++) {
            yDivs[i]--;
        }
        // 4 header bytes + 7 ints, then divs and colors
        ByteBuffer buffer = ByteBuffer.allocate(xDivsLength * 4 + 32 + yDivsLength * 4 + colorLength * 4).order(ByteOrder.nativeOrder());
        // flag xDivsLength yDivsLength colorLength
        buffer.put((byte) HEADER_FLAG);
        buffer.put((byte) xDivsLength);
        buffer.put((byte) yDivsLength);
        buffer.put((byte) colorLength);
        buffer.putInt(HEADER_ZERO);
        buffer.putInt(HEADER_ZERO);// skip
        // put padding
        buffer.putInt(paddingRect.left);
        buffer.putInt(paddingRect.right);
        buffer.putInt(paddingRect.top);
        buffer.putInt(paddingRect.bottom);
        buffer.putInt(HEADER_ZERO);// skip
        // put x divs
        for (i = 0; i < xDivsLength; i++) {
            buffer.putInt(xDivs[i]);
        }

        // put y divs
        for (i = 0; i < yDivsLength; i++) {
            buffer.putInt(yDivs[i]);
        }

        // put colors
        for (i = 0; i < colorLength; i++) {
            buffer.putInt(colors[i]);
        }

        return buffer;
    }

    private static int getRegionColor(Bitmap bitmap, int startX, int startY, int endX, int endY) {

        // Returns the region's colour when every pixel equals the first one and that colour has
        // some alpha. It returns 0 when the shared colour has zero alpha, and 1 as soon as two
        // pixels differ while either of them has any alpha. Differing pixels that are both fully
        // transparent count as equal.
        int color = bitmap.getPixel(startX, startY);
        int result = 0;
        for (int y = startY; y <= endY; y++) {
            for (int x = startX; x <= endX; x++) {
                int nextColor = bitmap.getPixel(x, y);
                if (nextColor == color) {
                    continue;
                }
                if (((nextColor | color) & 0xff000000) != 0) {
                    result = 1;
                    return result;
                }

            }
        }

        if ((color & 0xff000000) == 0) {
            result = 0;
        } else {
            result = color;
        }

        return result;
    }

    private static NinePatchDrawable newDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, Rect currentPadding, String srcName) {
        // From API 18 the constructor that also takes optical insets is tried by reflection; if it
        // is missing or fails, the public constructor below is used and currentPadding is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                final Class<?> clazz = NinePatchDrawable.class;
                final Constructor<?> constructor = clazz.getConstructor(new Class[]{Resources.class, Bitmap.class, byte[].class, Rect.class, Rect.class, String.class});
                return (NinePatchDrawable) constructor.newInstance(res, bitmap, chunk, padding, currentPadding, srcName);
            } catch (final NoSuchMethodException e) {
                // ignore
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        return new NinePatchDrawable(res, bitmap, chunk, padding, srcName);
    }
}
