package ybad;

import java.math.BigDecimal;

/**
 * Arithmetic on boxed numbers of any type.
 */
public class NumberOps {

    /**
     * Whether left is greater than right by value. Whole and decimal numbers of any width compare
     * exactly; float and double compare as double.
     */
    public static boolean greaterThan(Number left, Number right) {
        if (left instanceof Double || left instanceof Float || right instanceof Double || right instanceof Float) {
            return left.doubleValue() > right.doubleValue();
        }
        return new BigDecimal(left.toString()).compareTo(new BigDecimal(right.toString())) > 0;
    }
}
