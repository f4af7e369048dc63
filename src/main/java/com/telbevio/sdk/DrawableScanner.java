/*
 * Indexes drawable resource names in an archive by matching each entry's path prefix against six
 * density directories and recording the file's base name in the first directory that matches.
 */
package com.telbevio.sdk;

import java.util.Enumeration;
import java.util.zip.ZipEntry;

public final class DrawableScanner extends ResourceReader {

    /**
     * Taken from the archive once in the constructor, so scanDrawables consumes it and a second
     * call on the same instance sees no entries.
     */
    private Enumeration<? extends ZipEntry> entries;

    public DrawableScanner(ZipArchive zip) {
        super(zip);
        entries = zip.entries();
    }

    public final void scanDrawables(ResourceDir drawableDir, ResourceDir xhdpiDir, ResourceDir hdpiDir, ResourceDir mdpiDir, ResourceDir ldpiDir, ResourceDir nodpiDir) {
        // Prepare directories
        drawableDir.path = "res/drawable/";
        xhdpiDir.path = "res/drawable-xhdpi/";
        hdpiDir.path = "res/drawable-hdpi/";
        mdpiDir.path = "res/drawable-mdpi/";
        ldpiDir.path = "res/drawable-ldpi/";
        nodpiDir.path = "res/drawable-nodpi/";

        // Directories checked for each archive entry
        ResourceDir[] dirs = {drawableDir, xhdpiDir, hdpiDir, mdpiDir, ldpiDir, nodpiDir};

        ZipEntry entry;
        while (entries.hasMoreElements()) {
            entry = entries.nextElement();
            for (ResourceDir dir : dirs) {
                // The trailing slash keeps "res/drawable/" from matching "res/drawable-hdpi/..."
                // entries; the break stops after the first matching directory.
                if (entry.getName().startsWith(dir.path)) {
                    String name = entry.getName();
                    name = name.substring(name.lastIndexOf('/') + 1);
                    // Cuts at the first dot, so "res/drawable-hdpi/bg.9.png" yields "bg"; file
                    // names without a dot are skipped.
                    int minus = name.indexOf('.');
                    if (minus >= 0) {
                        dir.put(name.substring(0, minus), new ResourceEntry());
                    }
                    break;
                }
            }
        }
    }

}
