package ybad;

/**
 * One remote parameter of setting.json: its type ("int", "String" or "boolean") and its value as
 * text.
 */
public class RemoteParam {
    public String type;
    public String value;
}
