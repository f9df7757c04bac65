// Compile-time declaration of androidx.paging.PagedListAdapter (see stubs/mapping.txt).
package androidx.paging;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class h_2<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    protected h_2(DiffUtil.ItemCallback<T> diffCallback) { super(diffCallback); }
}
