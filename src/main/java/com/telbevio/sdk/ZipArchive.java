package com.telbevio.sdk;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * A resource pack: a zip holding res/values/strings.xml, res/values/plurals.xml, res/menu/ and
 * res/drawable* entries, read by the ResourceReader parsers.
 */
public class ZipArchive extends ZipFile {

    public ZipArchive(File file) throws IOException {
        super(file);
    }
}
