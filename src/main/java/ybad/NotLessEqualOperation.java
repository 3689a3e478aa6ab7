/*
 * Computes <= by negating a strict greater-than between two numeric operands, and yields null if
 * either side evaluates to null.
 */
package ybad;

import java.util.Map;

import org.json.JSONObject;

/** Binary operation: <= on numbers. */
public class NotLessEqualOperation extends BinaryOperation {

    public NotLessEqualOperation() {
        super(com.bytedance.adsdk.a.b.c.b_2.LT_EQ);
    }

    @Override
    public Object evaluate(Map<String, JSONObject> context) {
        Object left = leftNode.evaluate(context);
        if (left == null) {
            return null;
        }

        Object right = rightNode.evaluate(context);
        if (right == null) {
            return null;
        }

        // Both values are cast to Number. For 3 and 5, greaterThan is false, so the result is
        // true.
        boolean result = NumberOps.greaterThan((Number) left, (Number) right);
        return !result;
    }
}
