package com.obdatix.common.util.switchEnv;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.ToastUtils;

/**
 * The environment switch that a shake opens: lists the environments AppConfig.judgeEnv knows, marks the
 * saved one, and saves a pick with SPUtil.setEnv, which the next start reads (EnvConfig.env).
 */
public class SwitchEnvDialog extends Dialog {
    public static final String[] ENVS = {"PRODUCE", "DEV", "PRE", "TEST"};

    public SwitchEnvDialog(Context context) {
        super(context);
        setTitle("切换环境（当前：" + SPUtil.getEnv(context) + "）");
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ENVS));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SPUtil.setEnv(getContext(), ENVS[position]);
            ToastUtils.showShortStr("已切换到 " + ENVS[position] + "，重启应用后生效");
            dismiss();
        });
        setContentView(list);
    }
}
