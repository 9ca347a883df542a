/* Stand-in for RecyclerTreeView's TreeViewAdapter (tellh, jitpack only): a RecyclerView adapter over the visible nodes of a tree; a row tap expands or collapses its node. */
package tellh.com.recyclertreeview_lib;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<? extends TreeViewBinder> viewBinders;
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            addDisplayNodes(nodes);
        }
    }

    public interface OnTreeNodeListener {
        /** @return true when the listener handled the tap and the node must not be toggled */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        /** For the listener's own use from onClick (the adapter does not call it). */
        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    public void setOnTreeNodeListener(OnTreeNodeListener listener) {
        onTreeNodeListener = listener;
    }

    public Iterator<TreeNode> getDisplayNodesIterator() {
        return displayNodes.iterator();
    }

    public void refresh(List<TreeNode> nodes) {
        displayNodes.clear();
        addDisplayNodes(nodes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().getLayoutId();
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == viewType) {
                return binder.provideViewHolder(view);
            }
        }
        throw new IllegalStateException("no TreeViewBinder for layout " + viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final TreeNode node = displayNodes.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(node, holder)) {
                    return;
                }
                if (node.isLeaf()) {
                    return;
                }
                int at = displayNodes.indexOf(node);
                boolean wasExpanded = node.isExpand();
                if (wasExpanded) {
                    notifyItemRangeRemoved(at + 1, removeChildNodes(node));
                } else {
                    notifyItemRangeInserted(at + 1, addChildNodes(node, at + 1));
                }
                node.setExpand(!wasExpanded);
            }
        });
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == node.getContent().getLayoutId()) {
                binder.bindView(holder, position, node);
            }
        }
    }

    /** Adds the nodes and, below each expanded one, its visible descendants. */
    private void addDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            if (node.isExpand()) {
                addDisplayNodes(node.getChildList());
            }
        }
    }

    private int addChildNodes(TreeNode parent, int at) {
        int added = 0;
        for (Object o : parent.getChildList()) {
            TreeNode child = (TreeNode) o;
            displayNodes.add(at + added++, child);
            if (child.isExpand()) {
                added += addChildNodes(child, at + added);
            }
        }
        return added;
    }

    private int removeChildNodes(TreeNode parent) {
        int removed = 0;
        for (Object o : parent.getChildList()) {
            TreeNode child = (TreeNode) o;
            if (displayNodes.remove(child)) {
                removed++;
                if (child.isExpand()) {
                    removed += removeChildNodes(child);
                }
            }
        }
        return removed;
    }
}
