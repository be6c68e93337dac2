/*
 * Resets a forgotten password in steps driven by two presenters. The send button asks
 * ForgetPresenter for a verification code for the phone, and the answer comes through initYZM or
 * initSendEorr. The confirm button checks the phone, the code and the new password's length, then
 * asks ForgetPresenter to verify the code. initCheckUserYZM passes a positive status on to
 * FindPresenter as the user id, together with the new password, and initNewPss closes the screen
 * on success. One non-cancelable dialog covers each request, and every callback that ends a
 * request dismisses it.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adks.app.R;
import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.FindPresenter;
import com.android.adks.app.presenter.ForgetPresenter;
import com.android.adks.app.presenter.impl.FindPresenterImp;
import com.android.adks.app.presenter.impl.ForgetPresenterImp;
import com.android.adks.app.presenter.iview.FindView;
import com.android.adks.app.presenter.iview.ForgetView;
import com.android.adks.app.utils.StringUtils;

/**
 * 忘记密码：手机收验证码，校验后设新密码
 */
public class ForgetActivity extends BaseActivity implements ForgetView, FindView, View.OnClickListener {

    private ForgetPresenter forgetPresenter;

    private FindPresenter findPresenter;

    private EditText find_phone, find_yzm, password_user_new;

    private Button find_send_yzm, password_btn;

    private ImageView activity_btn_back, find_eye_possword;

    private TextView activity_title_text;

    private AlertDialog alertDialog;

    /**
     * Text of the shared loading dialog; each request sets it before showing the dialog.
     */
    TextView txtLoadingHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setStatusBar();
        initView();
        initListent();
        forgetPresenter = new ForgetPresenterImp();
        forgetPresenter.attachView(this);
        findPresenter = new FindPresenterImp();
        findPresenter.attachView(this);
        activity_title_text.setText("找回密码");
        // The layout holds both a find section and a change section; this screen shows only the
        // find part.
        findViewById(R.id.find).setVisibility(View.VISIBLE);
        findViewById(R.id.change).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        txtLoadingHint = (TextView) v.findViewById(R.id.txtLoadingHint);

        // setCancelable(false) keeps the dialog up until a callback calls closeDialog, so the user
        // cannot dismiss it mid-request.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog).
                setCancelable(false).
                setView(v);

        alertDialog = builder.create();

        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        find_phone = (EditText) findViewById(R.id.find_phone);
        find_yzm = (EditText) findViewById(R.id.find_yzm);
        find_send_yzm = (Button) findViewById(R.id.find_send_yzm);
        password_user_new = (EditText) findViewById(R.id.password_user_new);
        find_eye_possword = (ImageView) findViewById(R.id.find_eye_possword);
        password_btn = (Button) findViewById(R.id.password);

        activity_btn_back.setImageResource(R.mipmap.fanhui);
    }

    @Override
    public void initListent() {
        activity_btn_back.setOnClickListener(this);
        find_send_yzm.setOnClickListener(this);
        password_btn.setOnClickListener(this);
        find_eye_possword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;

            case R.id.find_eye_possword:
                // Compares against the shared PasswordTransformationMethod instance: a masked
                // field is switched to plain text, and anything else is masked again.
                if (password_user_new.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    password_user_new.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    password_user_new.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.find_send_yzm:
                if (StringUtils.isBlank(getPhone())) {
                    showSnack(findViewById(R.id.pass_snake), "手机号不能为空");
                } else {
                    txtLoadingHint.setText("正在发送验证码");
                    alertDialog.show();
                    forgetPresenter.getYZm(getPhone());
                }
                break;

            case R.id.password:
                if (StringUtils.isBlank(getPhone()) || StringUtils.isBlank(getYzm())) {
                    showSnack(findViewById(R.id.pass_snake), "手机号和验证码不能为空");
                } else if (!StringUtils.isEmpty(getUserNew()) && StringUtils.strLength(getUserNew()) > 5 && StringUtils.strLength(getUserNew()) < 13) {
                    // 先校验验证码，通过后再设新密码
                    showDialog();
                    forgetPresenter.getCheckUserYZM(getPhone(), getYzm());
                } else {
                    // Reached when the new password is empty or its strLength falls outside 6 to
                    // 12, e.g. 5 or 13; the accepted range is 6 to 12 inclusive.
                    showSnack(findViewById(R.id.pass_snake), getResources().getString(R.string.regist_phone_password));
                }
                break;
        }
    }

    @Override
    public void initYZM(Result result) {
        closeDialog();
        // A status above 0 means the code was sent; 0 or below is reported as a failure.
        if (result.getStatus() > 0) {
            showSnack(findViewById(R.id.pass_snake), "验证码已发送");
        } else {
            showSnack(findViewById(R.id.pass_snake), "验证码发送失败");
        }
    }

    @Override
    public void initSendEorr() {
        closeDialog();
        showSnack(findViewById(R.id.pass_snake), "验证码发送失败");
    }

    @Override
    public void initCheckUserYZM(Result result) {
        // status 大于0 时是这个手机号的用户id
        if (result.getStatus() > 0) {
            // The dialog stays open here because the update request continues, and initNewPss or
            // initEorr closes it. The id is sent as a string, e.g. status 42 becomes "42".
            findPresenter.getUpdateUserPwd("" + result.getStatus(), getUserNew());
        } else {
            closeDialog();
            // Status -1 shows the message carried in the result; any other non-positive status
            // shows a generic wrong-code message.
            showSnack(findViewById(R.id.pass_snake), result.getStatus() == -1 ? result.getMsg() : "验证码错误");
        }
    }

    @Override
    public void initNewPss(Result result) {
        closeDialog();
        if (result.getStatus() > 0) {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            showSnack(findViewById(R.id.pass_snake), "修改密码失败");
        }
    }

    @Override
    public void initEorr() {
        closeDialog();
        showSnack(findViewById(R.id.pass_snake), "网络错误");
    }

    @Override
    public void showDialog() {
        // The hint is fixed to the password-change text, even though it stays up through the code
        // check that comes first.
        txtLoadingHint.setText("修改密码");
        alertDialog.show();
    }

    @Override
    public void closeDialog() {
        alertDialog.dismiss();
    }

    /**
     * These getters read the fields fresh on each call, so checks and requests use the text as it
     * stands at that moment.
     */
    private String getPhone() {
        return find_phone.getText().toString();
    }

    private String getYzm() {
        return find_yzm.getText().toString();
    }

    private String getUserNew() {
        return password_user_new.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        findPresenter.detachView();
    }
}
