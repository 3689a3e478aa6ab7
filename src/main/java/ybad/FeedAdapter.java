/*
 * Turns AdItem records into rendered ad views inside a RecyclerView. The method a that takes a
 * parent and a view type renders that type's template node with a new Renderer and wraps the
 * result in an AdViewHolder. Binding then pushes the item's JSON data and events into the holder's
 * AdView. Holders forward action and close to the shared ClickHandler. A bind whose payloads match
 * tag calls itemListener instead of rebinding data.
 */
package ybad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.widget.recycler.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The view type of each item picks a template node from layouts. The items list stays null until
 * addItems is first called, and counts as empty until then.
 */
public class FeedAdapter extends RecyclerView.g<RecyclerView.d0> {
    public ClickHandler clickListener;
    public List<AdItem> items;
    public Context context;

    public ItemBindListener itemListener;

    /**
     * firstShown is only ever set to false, so binding position 0 again later never reports
     * another show.
     */
    public boolean firstShown = true;

    /**
     * layouts must hold a node for every type that the items' getType returns; otherwise render
     * receives null.
     */
    public Map<Integer, ViewTemplate.Node> layouts;
    public Object tag;

    public FeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * As an inner class, this holder reads the adapter's clickListener at call time, so a listener
     * set after the holder was created is still used.
     */
    public class AdViewHolder extends RecyclerView.d0 implements FeedAdapter.ActionHolder {

        public AdView adView;

        public void setAdView(AdView adView) {
            this.adView = adView;
        }

        public AdViewHolder(View itemView) {
            super(itemView);
        }

        public void bindRenderer(Renderer renderer) {
        }

        public AdView getAdView() {
            return adView;
        }

        @Override
        public void onAction() {
            if (clickListener != null) {
                clickListener.onClick(adView);
            }
        }

        @Override
        public void onClose() {
            if (clickListener != null) {
                clickListener.onClose(adView);
            }
        }

        @Override
        public View getView() {
            // Needs setAdView to have run first; holders created by the view-type method below
            // always have an AdView set before they are returned.
            return adView.getView();
        }
    }

    public interface Callback {
    }

    public interface ActionHolder {
        void onAction();

        void onClose();

        View getView();
    }

    public interface ItemBindListener {
        void onItemBind(RecyclerView.d0 holder,int position);
    }

    public void setCallback(Callback callback){
    }

    /**
     * Appends to the existing list rather than replacing it. Passing null makes addAll throw, and
     * no change notice is sent from here.
     */
    public void addItems(List<AdItem> items) {
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.addAll(items);
    }

    public void setTag(Object tag){
        this.tag = tag;
    }

    public void setLayouts(Map<Integer, ViewTemplate.Node> layouts){
        this.layouts = layouts;
    }
    public void setClickListener(ClickHandler clickListener){
        this.clickListener = clickListener;
    }

    public void setItemListener(ItemBindListener itemListener){
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.d0 a(ViewGroup parent, int viewType) {
        ViewTemplate.Node node = layouts.get(viewType);
        Renderer adRender = new Renderer(context);
        AdView<View> adView = adRender.render(node);
        // If render returns null, this method also returns null and no holder exists for that view
        // type.
        if (adView != null) {
            // Layout params come from the AdView's own width and height, so the rendered template
            // keeps its size inside the list.
            adView.setLayoutParams(new ViewGroup.LayoutParams(adView.getWidth(),adView.getHeight()));
            View rootView = adView.getView();
            AdViewHolder holder = new AdViewHolder(rootView);
            holder.setAdView(adView);
            holder.bindRenderer(adRender);
            return holder;
        }
        return null;
    }

    @Override
    public int a(int position) {
        // Reads items directly, so it needs addItems to have run first.
        return items.get(position).getType();
    }

    @Override
    public void a(RecyclerView.d0 holder, int position, List<Object> payloads) {
        // With no payloads, this falls through to a full bind. Otherwise, each payload whose
        // string form equals tag's calls itemListener once, so two matching payloads call it twice
        // and no data is rebound.
        if (payloads == null || payloads.isEmpty()){
            this.a(holder,position);
        } else {
            for (Object payload : payloads){
                if (payload !=null && tag !=null && TextUtils.equals(payload.toString(),tag.toString())) {
                    if (itemListener != null) {
                        itemListener.onItemBind(holder,position);
                    }
                }
            }
        }
    }

    @Override
    public void a(RecyclerView.d0 holder, final int position) {
        if (holder == null)
            return;
        // A null holder or a null item skips binding, but an index outside items still throws.
        AdItem item = items.get(position);
        if (item == null)
            return;
        JSONObject adJson = item.getData();
        // The cast assumes every holder came from the view-type method above, which creates only
        // AdViewHolder.
        AdViewHolder adHolder = (AdViewHolder)holder;
        AdView view = adHolder.adView;
        view.setLayoutParams(new ViewGroup.LayoutParams(view.getWidth(),view.getHeight()));
        // Data is bound before events, and both use the same item JSON.
        Renderer.bindData(adJson,adHolder.getAdView());
        Renderer.bindEvents(context,adJson,adHolder.getAdView());
        // only the first item reports its display, once
        if (position == 0 && clickListener !=null && firstShown) {
            // If clickListener is still null when position 0 first binds, firstShown stays true,
            // so the show is reported on a later bind once a listener is set. The flag is cleared
            // before onShow runs, so a bind triggered from inside the callback cannot report a
            // second time.
            firstShown = false;
            clickListener.onShow(adHolder.adView);
        }
    }

    @Override
    public int a() {
        // No items were added yet while items is null.
        return this.items == null ? 0 : this.items.size();
    }

}
