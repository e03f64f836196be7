/*
 * Five-bit value in which bit 4 marks data versus clear and bits 0 to 3 hold the payload. The
 * constructor masks to five bits. toData, toClear, makeData and makeClear set or drop bit 4. match
 * compares only the bits selected by a mask, given either as numbers or as a 0x or 0b pattern
 * string.
 */
package jp.ac.quasatix.graphsim.pca;

import jp.ac.quasatix.graphsim.node.DataObject;

public class Nibble extends DataObject {
    /**
     * Codes 24 to 27 all have bit 4 set, so each direction is a data nibble with payload 8 to 11.
     */
    public static final int WEST = 24;
    public static final int NORTH = 25;
    public static final int EAST = 26;
    public static final int SOUTH = 27;

    public static final Nibble west = new Nibble(WEST);
    public static final Nibble north = new Nibble(NORTH);
    public static final Nibble east = new Nibble(EAST);
    public static final Nibble south = new Nibble(SOUTH);

    public Nibble(int value) {
        // Keeps the low five bits, so 33 becomes 1.
        super(value & 0x01f);
    }

    public boolean isClear() {
        // Values 0 to 15 have bit 4 clear; 16 to 31 are data.
        if(this.getValue() < 16) {
            return true;
        }
        return false;
    }

    public boolean isData() {
        return !isClear();
    }

    public Nibble toClear() {
        return new Nibble(this.getValue() & 15);
    }

    public Nibble toData() {
        return new Nibble(this.getValue() | 16);
    }

    public boolean match(int value, int flags) {
        // XOR leaves a 1 wherever the bits differ, and the mask keeps only the bits that count.
        // With 18 against 2, mask 15 matches but mask 31 does not, because 18 XOR 2 is 16.
        if (((this.getValue()^value)&flags) == 0) return true;
        else return false;
    }

    public boolean match(int value) {
        return match(value, 31);
    }

    public boolean equal(int value) {
        return match(value);
    }

    public static Nibble makeData(int value) {
        return new Nibble(value | 16);
    }

    public static Nibble makeClear(int value) {
        return new Nibble(value & 15);
    }

    public int clearValue() {
        // Returns bit 4 itself: 1 for data and 0 for clear, not the payload.
        return (this.getValue() >> 4) & 1;
    }

    public int dataValue() {
        return this.getValue() & 15;
    }

    public boolean match(String mstr) {
        int v = 0, f = 0;
        String v2 = "", f2 = "";
        // Characters after the two-character prefix form the pattern, and each x is a don't-care
        // bit. For example, digits 1x01 give value 9 and mask 13.
        for(int i = 2;i < mstr.length();i++) {
            if(mstr.substring(i,i+1).equals("x")) {
                v2 = v2 + "0";
                f2 = f2 + "0";
            }
            else {
                v2 = v2 + mstr.substring(i,i+1);
                f2 = f2 + "1";
            }
        }
        // The prefix is checked only after the loop has built both digit strings.
        if(mstr.substring(0,2).equals("0x")) {
            v = Integer.parseInt(v2,16);
            f = Integer.parseInt(f2,16);
            return this.match(v,f);
        }
        else if(mstr.substring(0,2).equals("0b")) {
            // If there are no digits after the prefix, or a digit is not binary, parseInt throws
            // NumberFormatException.
            v = Integer.parseInt(v2,2);
            f = Integer.parseInt(f2,2);
            return this.match(v,f);
        }
        // Any other prefix matches nothing.
        return false;
    }

}
