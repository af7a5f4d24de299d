// Stand-in for AdvancedLuban 1.3 (me.shaohui.advancedluban), under the app's renamed member names: compresses with android.graphics off the main thread and answers on it.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    /**
     * One fixed long-side limit serves every gear, where the library's gears each scale the
     * picture by their own rules.
     */
    private static final int MAX_SIDE = 1280;
    private final File cacheDir;
    private final File file;
    private int maxSize;

    private Luban(Context context, File file) {
        this.cacheDir = new File(context.getCacheDir(), "luban_disk_cache");
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    /** putGear: every gear is the one plain compression here. */
    public Luban a(int gear) {
        return this;
    }

    /** setMaxSize, in KB. */
    public Luban b(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public void launch(OnCompressListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            try {
                File out = compressFile();
                main.post(() -> listener.onSuccess(out));
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    /** Halves the picture until its long side fits MAX_SIDE, then lowers the JPEG quality to fit maxSize. */
    private File compressFile() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        // The picture is not turned by its EXIF orientation, which the library applies before
        // compressing.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) throw new IOException("not an image: " + file);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (maxSize > 0 && bytes.size() > maxSize * 1024 && quality > 10);
        cacheDir.mkdirs();
        File out = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
