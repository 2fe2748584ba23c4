// Stand-in for the outside virtual layout library (com.alibaba.android.vlayout): a section of one full-width item.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class SingleLayoutHelper extends LayoutHelper {
}
