package com.telbevio.sdk;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Base of the resource-pack parsers: opens the entries of one pack.
 */
public abstract class ResourceReader {

    private final ZipArchive zip;

    public ResourceReader(ZipArchive zip) {
        this.zip = zip;
    }

    /**
     * The stream of the entry at this path in the pack; a missing entry throws
     * FileNotFoundException.
     */
    protected final InputStream openAsset(String path) throws IOException {
        ZipEntry entry = zip.getEntry(path);
        if (entry == null) {
            throw new FileNotFoundException(path);
        }
        return zip.getInputStream(entry);
    }
}
