/*
 * Shows a modal dialog in the alert_dialog style with a loading layout, whose message text can be
 * changed after construction through setMessage.
 */
package cn.valririo.dialog;

import air.com.zjwl.homedraw.R;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The progress dialog: a spinner and a message.
 */
public class LoadingDialog extends Dialog {
    private final TextView txtMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_loading);
        // Looked up once here, so setMessage needs the layout to hold txt_loading_msg.
        txtMessage = findViewById(R.id.txt_loading_msg);
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }
}
