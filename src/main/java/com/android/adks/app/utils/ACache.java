/*
 * Stores strings, Serializable objects and bitmaps as one file per key, with the file named after
 * the key's hash code. Strings and objects go through Java serialization and bitmaps through PNG
 * encoding, so a key must be read back with the getter that matches how it was written. Each get
 * call builds a fresh instance; there is no memory layer, and entries never expire.
 */
package com.android.adks.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 一个文件，放在应用内部缓存目录的 ACache 文件夹下
 */
public class ACache {

    private File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        // mkdirs returns false when the folder already exists; the result is ignored, and writes
        // into a missing folder would fail inside put.
        mCacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    private File getFile(String key) {
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串
     */
    public void put(String key, String value) {
        // The cast picks the Serializable overload, so strings are written as serialized objects,
        // not as plain text.
        put(key, (Serializable) value);
    }

    public String getAsString(String key) {
        // Throws ClassCastException if the key was stored with a non-String object.
        return (String) getAsObject(key);
    }

    /**
     * 保存可序列化的对象
     */
    public void put(String key, Serializable value) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getFile(key)));
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public Object getAsObject(String key) {
        File file = getFile(key);
        // A missing file means the key was never stored or has been removed.
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 保存图片（PNG）
     */
    public void put(String key, Bitmap value) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(getFile(key));
            // Quality 100 is ignored for PNG, which is lossless.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public Bitmap getAsBitmap(String key) {
        File file = getFile(key);
        if (!file.exists()) {
            return null;
        }
        // Returns null if the file is not a decodable image, for example one written by the
        // Serializable put.
        return BitmapFactory.decodeFile(file.getPath());
    }

    public boolean remove(String key) {
        // Returns false when no file existed for the key.
        return getFile(key).delete();
    }

    /**
     * Accepts null so the finally blocks work even when opening the stream failed.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
