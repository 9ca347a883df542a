/* Stand-in for vlayout's layout.LinearLayoutHelper (served vlayout is built on the support RecyclerView): one item per row. */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
