// Stand-in for the support library's RecyclerView.Adapter under the shortened name that the re
// refresh screens take (setAdapter(dp)): an adapter of the served support RecyclerView, which the
// header/footer wrapper com.cundong.recyclerview.d wraps.
package android.support.v7.widget;

public abstract class dp<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
