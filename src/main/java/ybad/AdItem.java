package ybad;

import org.json.JSONObject;

/**
 * One feed item: its view type, which picks the template, and the data bound into that template.
 */
public class AdItem implements RenderData {
    private final int type;
    private final JSONObject data;

    public AdItem(int type, JSONObject data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
