/*
 * Caching helpers for downloaded and temporary files. getStorageDirectory picks the external cache
 * directory when storage is mounted and falls back to the internal cache; getPicturesDirectory
 * adds pruning of files older than 15 minutes. downloadFile fetches a URL with
 * ApiManager.getHttpClient into the cache directory. downloadFileAsync copies that result into the
 * storage directory and reports its path through an Rx subscriber.
 */
package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nm.m_2;

import rx.schedulers.Schedulers;

import yl.b0_2;
import yl.d0_2;

public class FileCacheUtils {
    public static final String NOMEDIA_FILE_NAME = ".nomedia";

    /**
     * getBytes uses the platform default charset, and Base64.DEFAULT wraps long output and ends
     * with a newline.
     */
    public static String encodeBase64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    /**
     * Copies in 1 KB chunks until read signals end of stream; dst is created or overwritten.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    private static void createNoMediaFile(File directory) {
        File noMediaFile = new File(directory, NOMEDIA_FILE_NAME);
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Logger.error(FileCacheUtils.class.getSimpleName() + " error create nomedia file " + ex);
        }
    }

    /**
     * aClass only labels the log line. A null file is logged and ignored, and a missing file is
     * left alone.
     */
    public static void deleteFile(Class aClass, File file) {
        if (file == null) {
            Logger.debug(aClass.getSimpleName() + " file is null!");
            return;
        }

        if (file.exists()) {
            boolean result = file.delete();
            Logger.debug(aClass.getSimpleName() + " delete file: " + file + " result: " + result);
        }
    }

    /**
     * Deletes each direct child except .nomedia last modified more than 15 * 60 * 1000 = 900000 ms
     * ago. Subdirectories are not descended into, so a non-empty one is not removed.
     */
    private static void deleteOldFiles(File directory) {
        for (File child : directory.listFiles()) {
            if (child.getName().equals(NOMEDIA_FILE_NAME)) {
                continue;
            }

            if ((System.currentTimeMillis() - child.lastModified()) > (15 * 60 * 1000)) {
                boolean deleted = child.delete();
                Logger.debug(FileCacheUtils.class.getSimpleName() + " delete old files: " + child.getName() + " date: " + child.lastModified() + " deleted: " + deleted);
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory.
     */
    static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }

        boolean result = file.delete();
        Logger.debug("delete recursive file " + file + " result: " + result);
    }

    /**
     * Blocking call on the calling thread, so it must not be used on the Android main thread. A
     * null context falls back to the Application. A non-success response or an IOException gives
     * null.
     */
    public static File downloadFile(Context context, String urlPath, String fileName) {
        try {
            Context context1 = context == null ? Application.getInstance() : context;
            d0_2 response = ApiManager.getHttpClient().a(new b0_2.a_2().q(urlPath)
                    .a("Content-Type", "application/json").b()).execute();
            if (!response.isSuccessful()) {
                return null;
            }

            // A successful body is written to cacheDir/fileName; an existing file of that name is
            // overwritten.
            File file = new File(context1.getCacheDir(), fileName);
            nm.d_2 dest = m_2.c(m_2.f(file));
            dest.S(response.a().source());
            dest.close();

            return file;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each call also prunes, so a file left here is removed by a later call once it is older than
     * 15 minutes.
     */
    public static File getPicturesDirectory() {
        File file = getStorageDirectory();

        if (file == null) {
            Logger.error("ContentUtils: unable create pictures dir ");
            return null;
        }

        deleteOldFiles(file);
        return file;
    }

    /**
     * A null state, meaning the query threw, counts as mounted, and startsWith also accepts
     * "mounted_ro". Null comes back only if neither cache directory is available.
     */
    public static File getStorageDirectory() {
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        if (state == null || state.startsWith(Environment.MEDIA_MOUNTED)) {
            try {
                File file = Application.getInstance().getExternalCacheDir();
                if (file != null) {
                    return file;
                }
            } catch (Exception e) {
                Logger.error(e.getMessage());
            }
        }

        try {
            File file = Application.getInstance().getCacheDir();
            if (file != null) {
                return file;
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }

        return null;
    }

    public static File getNonExistingFile() {
        File file = new File(getPicturesDirectory(), "not_existing_file.file");
        return file;
    }

    public static boolean isHttpUrl(String source) {
        return source != null && (source.contains("http:") || source.contains("https:"));
    }

    /**
     * The nanoTime name makes clashes between downloads unlikely. The file lands in cacheDir and
     * is then copied to the pictures directory. A failed copy is only printed; the existence check
     * that follows chooses between onNext with the absolute path and onError.
     */
    private static void downloadToPictures(String urlPath, zm.h_2 subscriber) {
        String fileName = "" + System.nanoTime();
        File result = downloadFile(null, urlPath, fileName);
        if (result == null || !result.exists()) {
            subscriber.onError(new RuntimeException("No file has been downloaded"));
            return;
        }

        File resultToPictures = new File(FileCacheUtils.getPicturesDirectory(), fileName);
        try {
            FileCacheUtils.copyFile(result, resultToPictures);
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (resultToPictures.exists()) {
            subscriber.onNext(resultToPictures.getAbsolutePath());
        } else {
            subscriber.onError(new RuntimeException("No file has been copied"));
        }
        subscriber.c();
    }

    /**
     * onNext receives the copied file's absolute path, and onError the RuntimeException raised in
     * downloadToPictures.
     */
    public static void downloadFileAsync(String urlPath, dn.b_2 onNext, dn.b_2 onError) {
        zm.b_2.b(subscriber -> {
            downloadToPictures(urlPath, (zm.h_2) subscriber);
        }).P(Schedulers.io())
                .C(bn.a_2.c())
                .M(onNext, onError);
    }
}
