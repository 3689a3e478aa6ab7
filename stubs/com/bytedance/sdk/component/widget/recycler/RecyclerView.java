// Stand-in for ByteDance's recycler widget (g is its adapter, d0 its view holder): a plain vertical
// list that creates and binds a holder for every item of the adapter it is given, then adds its view.
package com.bytedance.sdk.component.widget.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public <VH extends d0> void setAdapter(g<VH> adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.a(); position++) {
            VH holder = adapter.a(this, adapter.a(position));
            if (holder != null) {
                adapter.a(holder, position, new ArrayList<Object>());
                addView(holder.itemView);
            }
        }
    }

    public abstract static class g<VH extends d0> {
        public abstract VH a(ViewGroup parent, int viewType);

        public int a(int position) {
            return 0;
        }

        public abstract void a(VH holder, int position);

        public void a(VH holder, int position, List<Object> payloads) {
            a(holder, position);
        }

        public abstract int a();
    }

    public abstract static class d0 {
        public final View itemView;

        public d0(View itemView) {
            this.itemView = itemView;
        }
    }
}
