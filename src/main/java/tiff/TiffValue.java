package tiff;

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
            case 1:
                return ((byte[]) values)[0] & 255;
            case 2:
            case 4:
            case 5:
            case 10:
            case 11:
            case 12:
            default:
                throw new ClassCastException();
            case 3:
                return ((char[]) values)[0] & 0xffff;
            case 6:
                return ((byte[]) values)[0];
            case 7:
                return ((byte[]) values)[0] & 255;
            case 8:
                return ((short[]) values)[0];
            case 9:
                return ((int[]) values)[0];
        }
    }

    /**
     * Same mapping as getFirstInt, plus type 4 read from long[].
     */
    public final long getFirstLong() {
        long value;
        switch(type) {
            case 1:
                value = ((byte[]) values)[0] & 255;
                break;
            case 2:
            case 5:
            default:
                throw new ClassCastException();
            case 3:
                value = ((char[]) values)[0] & 0xffff;
                break;
            case 4:
                value = ((long[]) values)[0];
                break;
            case 6:
                value = ((byte[]) values)[0];
                break;
            case 7:
                value = ((byte[]) values)[0] & 255;
                break;
            case 8:
                value = ((short[]) values)[0];
                break;
            case 9:
                value = ((int[]) values)[0];
        }

        return value;
    }
}
