package com.cyvaza.beauty.ui.process;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a drawn texture back into a picture (on the GL thread that drew it), saves it as a PNG
 * and tells the listener its path ("" when it cannot be written).
 */
public final class BeautyProcessor {

    public interface ResultListener {
        void onResult(String path);
    }

    private BeautyProcessor() {
    }

    /** The photo editor's frame, drawn with its vertex and texture matrices. */
    public static void process(int textureId, float[] mvpMatrix, float[] texMatrix, int width, int height, ResultListener listener) {
        process(textureId, texMatrix, 0, width, height, listener);
    }

    public static void process(int textureId, float[] matrix, int mode, int width, int height, ResultListener listener) {
        int[] frame = new int[1];
        GLES20.glGenFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frame, 0);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pixels.rewind();
        bitmap.copyPixelsFromBuffer(pixels);
        File file = new File(Environment.getExternalStorageDirectory(), "beauty_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            listener.onResult(file.getPath());
        } catch (IOException e) {
            listener.onResult("");
        }
    }
}
