package com.telbevio.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small text files for one API URL, in the app's files folder (a folder named after the URL's
 * hash). Writing null removes the file.
 */
public class FileStore {

    private final File dir;

    public FileStore(String key) {
        dir = new File(ZeeApplication.getInstance().getFilesDir(), "zee_" + Integer.toHexString(key.hashCode()));
    }

    public final File getFile(String name) {
        return new File(dir, name);
    }

    public final void write(String name, String value) {
        File file = getFile(name);
        if (value == null) {
            file.delete();
            return;
        }
        dir.mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file is missing or can't be read.
     */
    public final String read(String name) {
        File file = getFile(name);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            SdkUtils.copyStream(in, bytes);
            in.close();
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
