/*
 * Holds a fixed-size grid of byte cells stored row by row, so each access is [y][x]. It offers
 * single-cell reads and writes, a fill method and a text dump.
 */
package app.qrcode3;

public final class ByteMatrix {
    private final byte[][] bytes;
    private final int width;
    private final int height;

    public ByteMatrix(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void clear(byte value) {
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                bytes[y][x] = value;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(2 * width * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    // Any value other than 0 or 1 prints as two spaces, so a cell written with
                    // set(int) outside that range shows up as a gap.
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

    public byte get(int x, int y) {
        return bytes[y][x];
    }

    /**
     * Returns the backing array itself, so writes through it change this matrix. MaskPatternUtil
     * scans it directly.
     */
    public byte[][] getArray() {
        return bytes;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Stores the value cast to byte, so only its low eight bits are kept.
     */
    public void set(int x, int y, int value) {
        bytes[y][x] = (byte) value;
    }

    public void set(int x, int y, boolean value) {
        bytes[y][x] = (byte) (value ? 1 : 0);
    }

}
