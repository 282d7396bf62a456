// Stand-in for the support library's RecyclerView, under the shrunk names the app calls: a
// ListView whose rows are the adapter's holders, reused as they scroll.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final a_2 adapter) {
        super.setAdapter(adapter.rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                w holder = convertView == null ? adapter.a(parent) : (w) convertView.getTag();
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.a(holder, position);
                return holder.itemView;
            }
        });
    }

    /**
     * Ignored: this is always a vertical list, whereas the real RecyclerView lays out no rows
     * until a layout manager is set.
     */
    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    /** The adapter: a() counts the items, a(parent) makes a holder, a(holder, position) binds it. */
    public abstract static class a_2<VH extends w> {
        private BaseAdapter rows;

        public abstract int a();

        public abstract VH a(ViewGroup parent);

        public abstract void a(VH holder, int position);

        /** The items changed: the list shown over this adapter lays its rows out again. */
        public final void notifyDataSetChanged() {
            if (rows != null) {
                rows.notifyDataSetChanged();
            }
        }
    }

    /** A row's holder. */
    public abstract static class w {
        final View itemView;
        int position = -1;

        public w(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder is bound to, -1 when none. */
        public final int e() {
            return position;
        }
    }
}
