/*
 * Expression-tree node contract: a name, a return type, and evaluation over named JSON objects.
 */
package ybad;

import java.util.Map;

import org.json.JSONObject;

/**
 * 表达式树中的节点
 */
public interface ExpressionNode {

    String getName();

    NodeType getReturnType();

    Object evaluate(Map<String, JSONObject> context);
}
