/*
 * Decodes TIFF LZW-compressed data into a caller-supplied byte array, then undoes horizontal
 * differencing when predictor is 2. decode resets all per-call state (table, code width, bit
 * buffer, positions) and drives the loop. In that loop, readCode pulls variable-width codes from
 * input, initTable rebuilds the 4096-slot string table, and appendString copies decoded strings
 * into output, clamped to its length. The constructor fixes row width, predictor and samples per
 * pixel, and because every field is shared across calls, one instance can decode only one stream
 * at a time.
 */
package tiff;

public final class LzwDecoder {
    public byte[] input = null;
    public int samplesPerPixel;
    public int predictor;
    public int width;
    public byte[] output;
    public int codeSize = 9;
    public byte[][] table;
    public int tableSize;
    public int inPos;
    public int outPos;
    /**
     * Low-bit masks for code widths 9 to 12, indexed by codeSize - 9.
     */
    public int[] codeMasks = {511, 1023, 2047, 4095};
    public int bitBuffer = 0;
    public int bitCount = 0;

    public final byte[] decode(byte[] input, byte[] output, int height) {
        // Input must hold at least two bytes; data that starts with byte 0 followed by byte 1 is
        // rejected with a localized UnsupportedOperationException.
        if(input[0] == 0 && input[1] == 1) {
            throw new UnsupportedOperationException(com.itextpdf.text.error_messages.MessageLocalization.getComposedMessage("tiff.5.0.style.lzw.codes.are.not.supported"));
        }
        initTable();
        this.input = input;
        this.output = output;
        inPos = 0;
        outPos = 0;
        bitBuffer = 0;
        bitCount = 0;

        int oldCode = 0;
        while(true) {
            int newCode = readCode();
            // 257 is the end-of-information code, which readCode also returns when input runs out;
            // a full output array also stops decoding.
            if(newCode == 257 || outPos >= output.length) {
                break;
            }

            if(newCode != 256) {
                // Known code: emit its string, then add a new entry made of the previous string
                // plus this string's first byte. No entries are added once all 4096 slots are
                // used.
                if(newCode < tableSize) {
                    appendString(table[newCode]);
                    byte[] previous = table[oldCode];
                    byte first = table[newCode][0];
                    byte[] entry = new byte[previous.length + 1];
                    System.arraycopy(previous, 0, entry, 0, previous.length);
                    entry[previous.length] = first;
                    if(tableSize < table.length) {
                        table[tableSize++] = entry;
                    }
                    // The width grows one entry early: codes become 10 bits at 511 entries, 11
                    // bits at 1023 and 12 bits at 2047.
                    if(tableSize == 511) {
                        codeSize = 10;
                    } else if(tableSize == 1023) {
                        codeSize = 11;
                    } else if(tableSize == 2047) {
                        codeSize = 12;
                    }
                } else {
                    // A code equal to tableSize names the entry still being built, whose string is
                    // the previous string plus its own first byte. A larger code, or a full table,
                    // ends decoding.
                    if(newCode > tableSize || tableSize >= table.length) {
                        break;
                    }
                    byte[] previous = table[oldCode];
                    byte first = previous[0];
                    byte[] entry = new byte[previous.length + 1];
                    System.arraycopy(previous, 0, entry, 0, previous.length);
                    entry[previous.length] = first;
                    appendString(entry);
                    table[tableSize++] = entry;
                    if(tableSize == 511) {
                        codeSize = 10;
                    } else if(tableSize == 1023) {
                        codeSize = 11;
                    } else if(tableSize == 2047) {
                        codeSize = 12;
                    }
                }

                oldCode = newCode;
                continue;
            }

            // clear code: reset the table and restart from the next code
            initTable();
            do {
                oldCode = readCode();
            } while(oldCode == 256);
            // After a clear, the first code must be a literal byte; 257 or any table code ends
            // decoding.
            if(oldCode >= 256) {
                break;
            }
            appendString(table[oldCode]);
        }

        if(predictor == 2) {
            for(int h = 0; h < height; ++h) {
                // count starts at the first sample of pixel 1 in row h. Example: width 3,
                // samplesPerPixel 3, h = 1 gives count = 3 * (3 + 1) = 12, and samples 12 to 17
                // each gain the sample three bytes back, with byte overflow wrapping mod 256.
                int count = samplesPerPixel * (h * width + 1);

                for(int i = samplesPerPixel; i < width * samplesPerPixel; ++i) {
                    output[count] += output[count - samplesPerPixel];
                    ++count;
                }
            }
        }

        return output;
    }

    public LzwDecoder(int width, int predictor, int samplesPerPixel) {
        this.width = width;
        this.predictor = predictor;
        this.samplesPerPixel = samplesPerPixel;
    }

    public final int readCode() {
        try {
            // Takes one byte, and one more if fewer than codeSize bits are then held. Example at
            // codeSize 9 from empty: 16 bits are held, the top 9 form the code and 7 are left; the
            // next call adds 8 to make 15, takes 9 and leaves 6.
            bitBuffer = bitBuffer << 8 | input[inPos++] & 255;
            bitCount += 8;
            if(bitCount < codeSize) {
                bitBuffer = bitBuffer << 8 | input[inPos++] & 255;
                bitCount += 8;
            }

            int code = bitBuffer >> bitCount - codeSize & codeMasks[codeSize - 9];
            bitCount -= codeSize;
            return code;
        } catch(ArrayIndexOutOfBoundsException e) {
            return 257;
        }
    }

    public final void initTable() {
        table = new byte[4096][];

        for(int i = 0; i < 256; ++i) {
            table[i] = new byte[1];
            table[i][0] = (byte) i;
        }

        // Codes 256 and 257 are reserved for clear and end, so the first added entry is 258.
        tableSize = 258;
        codeSize = 9;
    }

    public final void appendString(byte[] b) {
        // Copies at most the remaining space in output; any extra bytes of b are dropped.
        int n = output.length - outPos;
        if(b.length < n) {
            n = b.length;
        }

        System.arraycopy(b, 0, output, outPos, n);
        outPos += n;
    }
}
