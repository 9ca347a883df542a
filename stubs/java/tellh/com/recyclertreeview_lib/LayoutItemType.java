/* Stand-in for RecyclerTreeView's LayoutItemType (tellh, jitpack only): a tree item names the layout it is shown with. */
package tellh.com.recyclertreeview_lib;

public interface LayoutItemType {
    int getLayoutId();
}
