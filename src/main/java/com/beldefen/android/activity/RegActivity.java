/*
 * A registration screen with username and password fields. submitRegister is reached from the
 * register button and from the password field's editor action. It checks the input in a fixed
 * order, toasting the first problem found, and then runs RegisterTask with this activity.
 * showDialog and dismissDialog handle the "registering" dialog. Back goes to WelcomeActivity
 * instead of the screen before.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.beldefen.android.R;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.util.ToastUtils;
import com.beldefen.android.widget.LoadingDialog;

public class RegActivity extends TitleBarActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);
        init(RegActivity.this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens WelcomeActivity and finishes this screen, and the key is then still passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,WelcomeActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("RegActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("RegActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private Button regButton;

    private void initViews() {
        regButton = (Button)this.findViewById(R.id.btn_reg);
        regButton.setOnClickListener(this);

        usernameEdit = (EditText)this.findViewById(R.id.et_username);
        passwordEdit = (EditText)this.findViewById(R.id.et_password);
        // The keyboard action on the password field starts the same registration as the button,
        // through RegEditorActionListener.
        passwordEdit.setOnEditorActionListener(new RegEditorActionListener(this));
    }

    /**
     * Package-private, so classes in this package, such as the task and listener given this
     * activity, can reach them.
     */
    EditText usernameEdit;
    EditText passwordEdit;
    long lastRequestTime;
    int requestIndex = -1;
    final void submitRegister() {
        com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.btnRegClick);
        // The text is not trimmed, so a field of spaces passes the empty check and counts toward
        // the lengths below.
        if (usernameEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals(""))
        {
            ToastUtils.showToast(RegActivity.this, getString(R.string.request_username_password));
            return;
        }

        // The checks stop at the first failure. Username "ab" with password "secret12" shows the
        // username-length toast; "abc" with "12345" passes that check and shows the
        // password-length toast.
        if (usernameEdit.getText().toString().length() < 3)
        {
            ToastUtils.showToast(RegActivity.this, getString(R.string.request_username_length));
            return;
        }

        if (passwordEdit.getText().toString().length() < 6)
        {
            ToastUtils.showToast(RegActivity.this, getString(R.string.request_password_length));
            return;
        }

        // A new task is made for each submit, since a task instance of this kind runs only once.
        new RegisterTask(RegActivity.this).execute(new Void[0]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_reg:
                submitRegister();
                break;
        }
    }

    private LoadingDialog progressDialog;

    /**
     * Made lazily, non-cancellable and reused until dismissDialog sets it to null.
     */
    final void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.dialog);
            progressDialog.messageView.setText(getString(R.string.dialog_reg_title));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    final void dismissDialog() {
        try
        {
            // IllegalArgumentException, which dismiss throws when the window is already gone, is
            // ignored here; the field then keeps its old dialog.
            progressDialog.dismiss();
            progressDialog = null;
        }
        catch (IllegalArgumentException e)
        {
        }
    }
}
