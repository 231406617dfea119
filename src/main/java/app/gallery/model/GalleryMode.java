/*
 * Enumerates three display modes, with ordinals in declaration order starting at GALLERY.
 */
package app.gallery.model;

public enum GalleryMode {
    GALLERY, LIST, MAP
}
