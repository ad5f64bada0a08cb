/*
 * Scores a matrix of QR cells under four penalty rules and tells whether a given mask pattern
 * flips the cell at x, y. Rules 1 and 2 compare raw cell values. Rules 3 and 4 treat only the
 * value 1 as dark and any other value as light. The rule methods only read the matrix.
 */
package app.qrcode3;

final class MaskPatternUtil {
    /**
     * Scans rows when isHorizontal is true and columns otherwise. Each run of five or more equal
     * values scores 3 plus one per cell beyond five; for example, a run of seven scores 5. The run
     * still open at the end of a line is scored after the inner loop.
     */
    private static int countRunPenalty(ByteMatrix byteMatrix, boolean isHorizontal) {
        int numSameBitCells = 0;
        int penalty = 0;

        int maxI = isHorizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int maxJ = isHorizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();

        byte[][] array = byteMatrix.getArray();
        for (int i = 0; i < maxI; ++i) {
            int prevBit = -1;

            for (int j = 0; j < maxJ; ++j) {
                int bit = isHorizontal ? array[i][j] : array[j][i];
                if (bit == prevBit) {
                    ++numSameBitCells;
                } else {
                    if (numSameBitCells >= 5) {
                        penalty += 3 + numSameBitCells - 5;
                    }
                    numSameBitCells = 1;
                    prevBit = bit;
                }
            }

            if (numSameBitCells >= 5) {
                penalty += 3 + numSameBitCells - 5;
            }

            numSameBitCells = 0;
        }

        return penalty;
    }

    static int penaltyRule1(ByteMatrix byteMatrix) {
        return countRunPenalty(byteMatrix, true) + countRunPenalty(byteMatrix, false);
    }

    /**
     * Counts every 2x2 block whose four cells are equal, overlapping blocks included, at 3 points
     * each. A 3x3 area of one value holds four such blocks and adds 12.
     */
    static int penaltyRule2(ByteMatrix byteMatrix) {
        int penalty = 0;
        byte[][] array = byteMatrix.getArray();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        for (int y = 0; y < height - 1; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; x++) {
                int value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return 3 * penalty;
    }

    /**
     * Looks for 1,0,1,1,1,0,1 along both rows and columns, with four non-dark cells before or
     * after it; each hit adds 40. The look-around range is clipped to the matrix, so a pattern
     * touching an edge counts that side as clear.
     */
    static int penaltyRule3(ByteMatrix byteMatrix) {
        byte[][] array = byteMatrix.getArray();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int penalty = 0;
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (x + 6 < width && arrayY[x] == 1 && arrayY[x + 1] == 0 && arrayY[x + 2] == 1 && arrayY[x + 3] == 1 && arrayY[x + 4] == 1 && arrayY[x + 5] == 0 && arrayY[x + 6] == 1 && (isWhiteRange(arrayY, x - 4, x) || isWhiteRange(arrayY, x + 7, x + 11))) {
                    penalty++;
                }
                if (y + 6 < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 && (isWhiteColumnRange(array, x, y - 4, y) || isWhiteColumnRange(array, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return 40 * penalty;
    }

    /**
     * Adds 10 points for each full 5 percent that the dark share lies away from half. Example:
     * 21x21 = 441 cells with 260 dark gives |520 - 441| = 79, and 79*10/441 = 1 by integer
     * division, so the result is 10.
     */
    static int penaltyRule4(ByteMatrix byteMatrix) {
        int darkCells = 0;
        byte[][] array = byteMatrix.getArray();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == 1) {
                    darkCells++;
                }
            }
        }
        int doubledDarkCells = darkCells << 1;
        return (Math.abs(doubledDarkCells - (byteMatrix.getWidth() * byteMatrix.getHeight())) * 10 / (byteMatrix.getWidth() * byteMatrix.getHeight())) * 10;
    }

    /**
     * Patterns 0 to 4 set a numerator and a divisor and fall through to the final modulo test,
     * while 5 to 7 return directly. Example: pattern 4 at x = 3, y = 2 gives 2/2 + 3/3 = 2, and 2
     * % 2 == 0, so the bit is set. Any pattern outside 0 to 7 throws.
     */
    static boolean isMaskBitSet(int maskPattern, int x, int y) {
        int mod2;
        int mod;
        int mod3;
        int mod4;
        switch (maskPattern) {
            case 0:
                mod = y + x;
                mod2 = 2;
                break;
            case 1:
                mod = y;
                mod2 = 2;
                break;
            case 2:
                mod = x;
                mod2 = 3;
                break;
            case 3:
                mod = y + x;
                mod2 = 3;
                break;
            case 4:
                mod = (y / 2) + (x / 3);
                mod2 = 2;
                break;
            case 5:
                mod3 = y * x;
                mod4 = (mod3 & 1) + (mod3 % 3);
                return mod4 == 0;
            case 6:
                mod3 = y * x;
                mod4 = (mod3 & 1) + (mod3 % 3);
                mod = 2;
                return mod4 % mod == 0;
            case 7:
                mod4 = ((y * x) % 3) + (((y + x) & 1) & 1);
                mod = 2;
                return mod4 % mod == 0;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return mod % mod2 == 0;
    }

    /**
     * Checks the half-open range [from, to) after clipping it to the array. A range clipped to
     * nothing returns true.
     */
    private static boolean isWhiteRange(byte[] array, int from, int to) {
        int index = Math.max(from, 0);
        for (int end = Math.min(to, array.length); index < end; index++) {
            if (array[index] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as isWhiteRange but down one column, clipped to the row count.
     */
    private static boolean isWhiteColumnRange(byte[][] array, int column, int from, int to) {
        int index = Math.max(from, 0);
        for (int end = Math.min(to, array.length); index < end; index++) {
            if (array[index][column] == 1) {
                return false;
            }
        }
        return true;
    }
}
