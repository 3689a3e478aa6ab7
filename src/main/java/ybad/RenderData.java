package ybad;

/**
 * What a view renderer binds, such as an AdItem.
 */
public interface RenderData {
}
