package com.obdatix.common.util.switchEnv;

public class SwitchEnvDialog extends android.app.Dialog {
}
