package com.obdatix.common.view;

public class QTSimpleDialog extends android.app.Dialog {
}
