/* Stand-in for RecyclerTreeView's TreeNode (tellh, jitpack only): a node holding content, its parent, its children and whether it is expanded. */
package tellh.com.recyclertreeview_lib;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T extends LayoutItemType> {
    private final T content;
    private TreeNode parent;
    private final List<TreeNode> childList = new ArrayList<>();
    private boolean isExpand;

    public TreeNode(T content) {
        this.content = content;
    }

    public TreeNode addChild(TreeNode node) {
        childList.add(node);
        node.parent = this;
        return this;
    }

    public T getContent() {
        return content;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isLeaf() {
        return childList.isEmpty();
    }

    public TreeNode getParent() {
        return parent;
    }

    public void expand() {
        isExpand = true;
    }

    List<TreeNode> getChildList() {
        return childList;
    }

    void setExpand(boolean expand) {
        isExpand = expand;
    }
}
