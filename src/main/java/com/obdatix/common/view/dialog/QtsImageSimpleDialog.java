package com.obdatix.common.view.dialog;

public class QtsImageSimpleDialog extends android.app.Dialog {
}
