/*
 * A login screen with username and password fields, plus links to registration and to password
 * recovery. The login button and the password field's editor action both lead to login. login
 * checks the trimmed fields and then runs LoginTask, whose result goes to LoginResultListener; it
 * also uses showDialog and dismissDialog for the "logging in" dialog. Back does not close the app;
 * it goes to WelcomeActivity.
 */
package com.beldefen.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beldefen.android.R;
import com.beldefen.android.task.LoginTask;
import com.beldefen.android.util.EventNames;
import com.beldefen.android.util.ToastUtils;
import com.beldefen.android.widget.LoadingDialog;

public class LoginActivity extends TitleBarActivity implements View.OnClickListener {
    @Override
    public  void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        init(LoginActivity.this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cn.jpush.android.api.JPushInterface.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart("LoginActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cn.jpush.android.api.JPushInterface.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd("LoginActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    private LoadingDialog progressDialog;

    /**
     * The dialog is made once, can't be cancelled, and is reused until dismissDialog sets it to
     * null; the next call then makes a fresh one.
     */
    final void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.dialog);
            progressDialog.messageView.setText(getString(R.string.dialog_login_title));
            progressDialog.setCancelable(false);
        }

        progressDialog.show();
    }

    final void dismissDialog() {
        try
        {
            // Dismissing a dialog whose window is no longer attached throws
            // IllegalArgumentException, which is ignored here. In that case the field is not set
            // to null.
            progressDialog.dismiss();
            progressDialog = null;
        }
        catch (IllegalArgumentException e)
        {
        }
    }

    private TextView regText;
    private TextView forgetText;
    private Button loginButton;
    /**
     * Package-private, so other classes in this package, such as the listeners given this
     * activity, can read it.
     */
    EditText usernameEdit;
    private EditText passwordEdit;

    private void initViews() {
        regText = (TextView)this.findViewById(R.id.tv_reg);
        regText.setOnClickListener(this);

        forgetText = (TextView)this.findViewById(R.id.tv_forget);
        forgetText.setOnClickListener(this);

        loginButton = (Button)this.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        usernameEdit = (EditText)this.findViewById(R.id.et_username);

        passwordEdit = (EditText)this.findViewById(R.id.et_password);
        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));
    }

    final void login() {
        // The click is logged before validation, so logins rejected for empty fields are counted
        // too.
        com.umeng.analytics.MobclickAgent.onEvent(this, EventNames.btnLoginClick);
        // Emptiness is checked on the trimmed text the task receives, so a field of only spaces
        // shows the prompt.
        if (!usernameEdit.getText().toString().trim().equals("") && !passwordEdit.getText().toString().trim().equals("")) {
            LoginTask loginTask = new LoginTask();
            loginTask.setListener(new LoginResultListener(this));
            // Both values are trimmed again here, so the task gets the same text that was checked:
            // "  bob " goes in as "bob".
            loginTask.execute(usernameEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
        }
        else {
            ToastUtils.showToast(LoginActivity.this, getString(R.string.request_username_password));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back opens WelcomeActivity and finishes this screen, and the key is still passed to the
        // superclass afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,WelcomeActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // tv_forget has this listener too but no case here, so tapping it does nothing in this
        // method.
        switch (view.getId()){
            case R.id.tv_reg:
                Intent intent = new Intent(this,RegActivity.class);
                startActivity(intent);
                // Moving to registration closes the login screen, so back from registration goes
                // to WelcomeActivity, not here.
                finish();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }
}
