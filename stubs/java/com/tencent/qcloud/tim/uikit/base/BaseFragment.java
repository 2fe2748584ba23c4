// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which no registry serves: the members the app calls, over the in-memory IM SDK stand-in.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
