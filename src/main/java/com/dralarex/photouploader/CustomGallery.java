/*
 * Describes one gallery entry: a storage path and whether it is selected.
 */
package com.dralarex.photouploader;

public class CustomGallery {
    public boolean isSeleted = false;
    public String sdcardPath;

    public CustomGallery() {}
}
