/*
 * Empty interface with no methods, declaring no behaviour of its own.
 */
package app.gallery.model;

public interface GalleryListener {
}
