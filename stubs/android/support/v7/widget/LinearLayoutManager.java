// Stand-in for the support library's linear layout manager: the RecyclerView stand-in is always
// a vertical list, so this only names that layout.
package android.support.v7.widget;

public class LinearLayoutManager {
}
