package ybad;

/**
 * Expression node that applies its operator to the values of leftNode and rightNode.
 */
public abstract class BinaryOperation implements ExpressionNode {
    public ExpressionNode leftNode;
    public ExpressionNode rightNode;
    private final com.bytedance.adsdk.a.b.c.b_2 operator;

    protected BinaryOperation(com.bytedance.adsdk.a.b.c.b_2 operator) {
        this.operator = operator;
    }

    @Override
    public String getName() {
        return operator.name();
    }

    /**
     * The operators here all compare, so their nodes return a boolean.
     */
    @Override
    public NodeType getReturnType() {
        return NodeType.BOOLEAN;
    }
}
