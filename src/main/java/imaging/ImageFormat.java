package imaging;

/**
 * Image type a QR code is rendered to.
 */
public enum ImageFormat {
    /**
     * PNG is the only format a QR code is rendered to.
     */
    PNG
}
