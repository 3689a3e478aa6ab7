/*
 * Tests NotLessEqualOperation by wiring its operands to anonymous ExpressionNodes whose evaluate
 * returns a supplied value, then evaluating with a null context. The asserted results are those of
 * a less-or-equal comparison: 1 <= 2L and 2.0 <= 2 give true, and Long.MAX_VALUE <= Long.MAX_VALUE
 * - 1 gives false. A null on either side gives null, and a null left side stops evaluation before
 * the right side is touched.
 */
package ybad;

import static org.junit.Assert.*;

import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotLessEqualOperationTest {

    private static Object lessEqual(Supplier<Object> left, Supplier<Object> right) {
        NotLessEqualOperation op = new NotLessEqualOperation();
        op.leftNode = node(left);
        op.rightNode = node(right);
        return op.evaluate(null);
    }

    private static ExpressionNode node(Supplier<Object> value) {
        return new ExpressionNode() {
            public String getName() {
                return "value";
            }

            public NodeType getReturnType() {
                return null;
            }

            public Object evaluate(Map<String, JSONObject> context) {
                return value.get();
            }
        };
    }

    @Test
    public void comparesByValueAcrossNumberTypes() {
        assertEquals(true, lessEqual(() -> 1, () -> 2L));
        assertEquals(true, lessEqual(() -> 2.0, () -> 2));
        // As doubles both sides round to the same value, which would make the comparison true, so
        // the expected false shows the longs are compared without that loss.
        assertEquals(false, lessEqual(() -> Long.MAX_VALUE, () -> Long.MAX_VALUE - 1));
    }

    @Test
    public void nullOperandGivesNullWithoutEvaluatingRight() {
        assertNull(lessEqual(() -> null, () -> {
            // Throws if the right side is ever evaluated, so a null result proves the operation
            // stopped after the null left operand.
            throw new AssertionError("right evaluated");
        }));
        assertNull(lessEqual(() -> 1, () -> null));
    }
}
