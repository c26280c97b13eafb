package tiff;

import com.itextpdf.text.pdf.codec.TIFFField;

import java.io.Serializable;

/**
 * Ordered by key alone, so two values with the same key compare equal whatever their type or
 * contents.
 */
public final class TiffValue implements Comparable, Serializable {
    public int key;
    public int type;
    public Object values;

    @Override
    public final int compareTo(Object o) {
        TiffValue other = (TiffValue) o;
        // Reached only for null; an argument of another class fails the cast above with
        // ClassCastException.
        if(other == null) {
            throw new IllegalArgumentException();
        }
        return (key < other.key ? -1 : (key > other.key ? 1 : 0));
    }

    public TiffValue() {
    }

    public TiffValue(int key, int type, Object values) {
        this.key = key;
        this.type = type;
        this.values = values;
    }

    /**
     * Reads element 0 of values, whose array type must match type: byte[] for 1, 6 and 7, char[]
     * for 3, short[] for 8, int[] for 9. Types 1, 3 and 7 read unsigned (byte 0xff gives 255); 6,
     * 8 and 9 keep their sign. Any other type throws, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int getFirstInt() {
        switch(type) {
            case TIFFField.TIFF_BYTE:
                return ((byte[]) values)[0] & 255;
            case TIFFField.TIFF_ASCII:
            case TIFFField.TIFF_LONG:
            case TIFFField.TIFF_RATIONAL:
            case TIFFField.TIFF_SRATIONAL:
            case TIFFField.TIFF_FLOAT:
            case TIFFField.TIFF_DOUBLE:
            default:
                throw new ClassCastException();
            case TIFFField.TIFF_SHORT:
                return ((char[]) values)[0] & 0xffff;
            case TIFFField.TIFF_SBYTE:
                return ((byte[]) values)[0];
            case TIFFField.TIFF_UNDEFINED:
                return ((byte[]) values)[0] & 255;
            case TIFFField.TIFF_SSHORT:
                return ((short[]) values)[0];
            case TIFFField.TIFF_SLONG:
                return ((int[]) values)[0];
        }
    }

    /**
     * Same mapping as getFirstInt, plus type 4 read from long[].
     */
    public final long getFirstLong() {
        long value;
        switch(type) {
            case TIFFField.TIFF_BYTE:
                value = ((byte[]) values)[0] & 255;
                break;
            case TIFFField.TIFF_ASCII:
            case TIFFField.TIFF_RATIONAL:
            default:
                throw new ClassCastException();
            case TIFFField.TIFF_SHORT:
                value = ((char[]) values)[0] & 0xffff;
                break;
            case TIFFField.TIFF_LONG:
                value = ((long[]) values)[0];
                break;
            case TIFFField.TIFF_SBYTE:
                value = ((byte[]) values)[0];
                break;
            case TIFFField.TIFF_UNDEFINED:
                value = ((byte[]) values)[0] & 255;
                break;
            case TIFFField.TIFF_SSHORT:
                value = ((short[]) values)[0];
                break;
            case TIFFField.TIFF_SLONG:
                value = ((int[]) values)[0];
        }

        return value;
    }
}
