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
     * Reads element 0 of values, whose array type must match type: byte[] for TIFF_BYTE,
     * TIFF_SBYTE and TIFF_UNDEFINED, char[] for TIFF_SHORT, short[] for TIFF_SSHORT, int[] for
     * TIFF_SLONG. TIFF_BYTE, TIFF_SHORT and TIFF_UNDEFINED read unsigned (byte 0xff gives 255);
     * TIFF_SBYTE, TIFF_SSHORT and TIFF_SLONG keep their sign. Any other type throws
     * ClassCastException, and an empty array throws ArrayIndexOutOfBoundsException.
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
     * Same mapping as getFirstInt, plus TIFF_LONG read from long[].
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
