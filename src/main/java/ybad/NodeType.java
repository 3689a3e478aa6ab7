package ybad;

/**
 * Types an expression node returns.
 */
public enum NodeType {
    BOOLEAN
}
