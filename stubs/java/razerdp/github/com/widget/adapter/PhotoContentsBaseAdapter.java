/* Stand-in for PhotoContents' adapter base (razerdp FriendCircle widget, no artifact): supplies and fills the image cells. */
package razerdp.github.com.widget.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class PhotoContentsBaseAdapter {
    public abstract int getCount();

    public abstract ImageView onCreateView(ImageView convertView, ViewGroup parent, int position);

    public abstract void onBindData(int position, ImageView contentView);
}
