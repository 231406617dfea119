package app.maps.save;

/**
 * Marker interface with no methods, implemented by MapImageSaver.
 */
public interface MapImageSink {
}
