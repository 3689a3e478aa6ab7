package ybad;

import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ViewTemplate {

    /**
     * A template node read from JSON: "type" (text, image or group), "width" and "height" in dp
     * (-1 match parent, -2 wrap content, the default), "key" (the data field shown in the view),
     * "click" (the data field holding the URL a click opens) and "children" (nodes of a group).
     */
    public static class Node {
        public final String type;
        public final int width;
        public final int height;
        public final String key;
        public final String click;
        public final List<Node> children = new ArrayList<>();

        public Node(JSONObject json) {
            type = json.optString("type");
            width = json.optInt("width", ViewGroup.LayoutParams.WRAP_CONTENT);
            height = json.optInt("height", ViewGroup.LayoutParams.WRAP_CONTENT);
            key = json.optString("key", null);
            click = json.optString("click", null);
            JSONArray array = json.optJSONArray("children");
            for (int i = 0; array != null && i < array.length(); i++) {
                children.add(new Node(array.optJSONObject(i)));
            }
        }
    }
}
