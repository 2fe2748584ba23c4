// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the chat screen: the title, who is asking from where, and what the user types, shown as sent.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_USER = "user";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        addLine(root, title);
        String user = getIntent().getStringExtra(EXTRA_USER);
        addLine(root, (TextUtils.isEmpty(user) ? "访客" : "用户 " + user) + " · " + getIntent().getStringExtra(EXTRA_SOURCE));
        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    addLine(root, input.getText().toString());
                    input.setText("");
                }
            }
        });
        root.addView(send);
        setContentView(root);
    }

    private void addLine(LinearLayout root, String text) {
        TextView line = new TextView(this);
        line.setText(text);
        root.addView(line, root.getChildCount() > 2 ? root.getChildCount() - 2 : root.getChildCount());
    }
}
