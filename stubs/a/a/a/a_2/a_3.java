// Stand-in for an image compressor library under the shortened names that the record page calls
// (new a_3(context).a(maxWidth).b(maxHeight).a(quality).a(destinationDir).a().a(file)): the picture
// is scaled down to fit the largest size, written as JPEG at the quality into the folder, and the
// written file returned (the original when it cannot be read).
package a.a.a.a_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class a_3 {

    private final Context context;
    private float maxWidth = 612;
    private float maxHeight = 816;
    private int quality = 80;
    private String destination;

    public a_3(Context context) {
        this.context = context;
        this.destination = context.getCacheDir().getPath() + File.separator + "images";
    }

    public a_3 a(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public a_3 b(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public a_3 a(int quality) {
        this.quality = quality;
        return this;
    }

    public a_3 a(String destinationDirectory) {
        this.destination = destinationDirectory;
        return this;
    }

    /** The options as set. */
    public a_3 a() {
        return this;
    }

    public File a(File image) {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        if (bitmap == null) {
            return image;
        }
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File folder = new File(destination);
        folder.mkdirs();
        File out = new File(folder, image.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (IOException e) {
            return image;
        }
        return out;
    }
}
