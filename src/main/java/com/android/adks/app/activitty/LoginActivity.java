/*
 * Login screen that collects a user name and password and keeps the login button hidden until both
 * fields hold text. When the button is tapped, the presenter is asked to log in. Its answer
 * arrives in initDate as a member model whose status picks the message. Status 1 saves the member
 * through AccountUtils and closes the screen. Both initEorr variants close the loading dialog, and
 * the network-error one also shows a toast. The title-bar text opens registration and another link
 * opens password recovery. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.adks.app.R;
import com.android.adks.app.RegisterActivity;
import com.android.adks.app.model.MemberModel;
import com.android.adks.app.model.Result;
import com.android.adks.app.model.SchoolList;
import com.android.adks.app.presenter.LoginPresenter;
import com.android.adks.app.presenter.impl.LoginPresenterImp;
import com.android.adks.app.presenter.iview.LoginView;
import com.android.adks.app.utils.AccountUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class LoginActivity extends BaseActivity implements LoginView, View.OnClickListener {
    private Toolbar toolbar;

    private ImageView activity_btn_back, acitivy_btn_user;

    private TextView activity_title_text, right_title;

    private EditText person_user, person_pass;

    private Button login;

    private TextView forget_password;

    private LoginPresenter loginPresenter;

    private MemberModel memberModel;

    private View view;

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setStatusBar();
        // The presenter is attached before the views and listeners exist and is detached again in
        // onDestroy.
        loginPresenter = new LoginPresenterImp();
        loginPresenter.attachView(this);
        initView();
        initListent();

    }

    @Override
    public void initView() {
        person_user = ((EditText) findViewById(R.id.person_user));
        person_pass = ((EditText) findViewById(R.id.person_pass));
        forget_password = ((TextView) findViewById(R.id.forget_password));
        login = ((Button) findViewById(R.id.login));
        // Hides the view with id login_old, so only the form built below is used.
        findViewById(R.id.login_old).setVisibility(View.GONE);

        activity_btn_back = ((ImageView) findViewById(R.id.activity_btn_back));
        activity_title_text = ((TextView) findViewById(R.id.activity_title_text));
        right_title = ((TextView) findViewById(R.id.right_title));
        activity_title_text.setText("登录");
        right_title.setText(R.string.regist);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void initListent() {
        right_title.setOnClickListener(this);
        activity_btn_back.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        login.setOnClickListener(this);
        // The loading dialog gets its hint text once here and is not cancelable. showDialog and
        // closeDialog check isShowing first, so calling either twice has no extra effect.
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        TextView txtLoadingHint = ((TextView) view.findViewById(R.id.txtLoadingHint));
        txtLoadingHint.setText("正在登录.....");

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog).
                setCancelable(false).
                setView(view);

        alertDialog = builder.create();

        // Each text change becomes a flag telling whether the field is now empty. RxBinding also
        // emits the current text on subscribe, so the button state is set as soon as the
        // subscription starts.
        Observable<Boolean> passwordObservable = RxTextView.textChangeEvents(person_pass)
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        return TextUtils.isEmpty(textViewTextChangeEvent.text());
                    }
                });

        Observable<Boolean> userObservable = RxTextView.textChangeEvents(person_user)
                .map(new Func1<TextViewTextChangeEvent, Boolean>() {
                    @Override
                    public Boolean call(TextViewTextChangeEvent textViewTextChangeEvent) {
                        return TextUtils.isEmpty(textViewTextChangeEvent.text());
                    }
                });

        // login button is shown only while both user name and password are filled in
        Observable.combineLatest(userObservable, passwordObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean userEmpty, Boolean passwordEmpty) {
                return !userEmpty  && !passwordEmpty;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    login.setVisibility(View.VISIBLE);
                }else {
                    login.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Part of the view interface; this screen does nothing with school lists or need results.
     */
    @Override
    public void initSchool(SchoolList schoolList) {

    }

    @Override
    public void initNeed(Result result) {

    }

    public String getResour(int resID) {
        return getResources().getString(resID);
    }

    @Override
    public void initEorr() {
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_password:
                openActivity(ForgetActivity.class);
                break;

            case R.id.login:
                // Both fields are read at the moment of the tap. The button is visible only while
                // both are non-empty, so neither value is empty here.
                loginPresenter.getPhone(getUserName(), getPassword());
                break;

            case R.id.activity_btn_back:
                finish();
                break;

            case R.id.right_title:
                openActivity(RegisterActivity.class);
                break;

        }
    }

    /**
     * Runs on a request failure: closes the loading dialog, then shows a short network-error
     * toast.
     */
    @Override
    public void initEorr(Throwable ex) {
        closeDialog();
        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDialog() {

        if(!alertDialog.isShowing()){
            alertDialog.show();
        }


    }

    @Override
    public void closeDialog() {

        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }


    }

    /**
     * Closes the loading dialog first, so every status branch below leaves it dismissed.
     */
    @Override
    public void initDate(MemberModel memberModel) {
        if(alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        // Status 0 means verification failed and 1 means success. Status 2 marks an expired user
        // and 3 an inactive account. Any other value asks the user to wait for an app update.
        if (memberModel.getStatus() == 0) {
            Toast.makeText(getApplicationContext(), "验证失败", Toast.LENGTH_SHORT).show();
        } else if (memberModel.getStatus() == 1) {
            Toast.makeText(getApplicationContext(), "验证成功", Toast.LENGTH_SHORT).show();
            // finish only schedules the screen to close, so the member is still written with this
            // activity as context.
            finish();
            AccountUtils.writeLoginMember(this, memberModel);
        } else if (memberModel.getStatus() == 2) {
            Toast.makeText(getApplicationContext(), "过期用户", Toast.LENGTH_SHORT).show();
        } else if (memberModel.getStatus() == 3) {
            Toast.makeText(getApplicationContext(), "未激活账户，请联系客服", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "请等待更新App", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getUserName() {
        return person_user.getText().toString();
    }

    @Override
    public String getPassword() {
        return person_pass.getText().toString();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this activity, matching the attachView call in
        // onCreate.
        loginPresenter.detachView();
    }
}
