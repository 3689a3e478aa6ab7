package ybad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds views from template nodes: text makes a TextView, image an ImageView, group a vertical
 * LinearLayout of its children.
 */
public class Renderer {
    private final Context context;

    public Renderer(Context context) {
        this.context = context;
    }

    /**
     * Returns null for a null node or one of an unknown type.
     */
    public AdView<View> render(ViewTemplate.Node node) {
        Map<ViewTemplate.Node, View> views = new LinkedHashMap<>();
        View view = build(node, views);
        return view == null ? null : new AdView<>(view, toPx(node.width), toPx(node.height), views);
    }

    private View build(ViewTemplate.Node node, Map<ViewTemplate.Node, View> views) {
        View view;
        if (node == null) {
            return null;
        } else if ("text".equals(node.type)) {
            view = new TextView(context);
        } else if ("image".equals(node.type)) {
            view = new ImageView(context);
        } else if ("group".equals(node.type)) {
            LinearLayout group = new LinearLayout(context);
            group.setOrientation(LinearLayout.VERTICAL);
            for (ViewTemplate.Node child : node.children) {
                View childView = build(child, views);
                if (childView != null) {
                    group.addView(childView, new LinearLayout.LayoutParams(toPx(child.width), toPx(child.height)));
                }
            }
            view = group;
        } else {
            return null;
        }
        views.put(node, view);
        return view;
    }

    private int toPx(int dp) {
        return dp > 0 ? (int) DimenUtils.dpToPx(context, dp) : dp;
    }

    /**
     * Sets each keyed text view's text, and each keyed image view's image from the URI, in data; an
     * empty image URI clears the image.
     */
    public static void bindData(JSONObject data, AdView<?> adView) {
        for (Map.Entry<ViewTemplate.Node, View> entry : adView.views.entrySet()) {
            String value = entry.getKey().key == null ? null : data.optString(entry.getKey().key);
            if (value != null && entry.getValue() instanceof TextView) {
                ((TextView) entry.getValue()).setText(value);
            } else if (value != null && entry.getValue() instanceof ImageView) {
                ((ImageView) entry.getValue()).setImageURI(value.isEmpty() ? null : Uri.parse(value));
            }
        }
    }

    /**
     * A view whose node names a click field opens that field's URL; with no URL in data it gets
     * no listener.
     */
    public static void bindEvents(final Context context, JSONObject data, AdView<?> adView) {
        for (Map.Entry<ViewTemplate.Node, View> entry : adView.views.entrySet()) {
            if (entry.getKey().click == null) {
                continue;
            }
            final String url = data.optString(entry.getKey().click);
            entry.getValue().setOnClickListener(url.isEmpty() ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }
}
