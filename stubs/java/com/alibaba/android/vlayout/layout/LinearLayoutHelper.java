// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): a section with one item per row.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
