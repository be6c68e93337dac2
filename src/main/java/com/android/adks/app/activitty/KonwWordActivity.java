/*
 * Lets the logged-in user change their password. The read-only user id comes from the cached login
 * profile, and the user types the old and new passwords. Tapping submit validates both, opens the
 * loading dialog and hands id, old and new password to the presenter. The presenter answers
 * through initUpdateUserPwd or initEorr, and each first closes that dialog. On success the new
 * password is written into the cached profile and the screen closes.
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

import com.android.adks.app.R;
import com.android.adks.app.model.Result;
import com.android.adks.app.presenter.KonwPresenter;
import com.android.adks.app.presenter.impl.KonwPresenterImp;
import com.android.adks.app.presenter.iview.KonwView;
import com.android.adks.app.utils.StringUtils;

public class KonwWordActivity extends BaseActivity implements KonwView ,View.OnClickListener{

    private KonwPresenter konwPresenter;

    private EditText user_id,password_user_old,password_user_new;

    private Button password_btn;

    private ImageView  activity_btn_back,find_eye_possword;

    private TextView activity_title_text;

    private AlertDialog alertDialog;

    TextView txtLoadingHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setStatusBar();
        initView();
        initListent();
        // Attaching this activity as the presenter's view lets getUpdateUserPwd report its result
        // back through initUpdateUserPwd or initEorr.
        konwPresenter = new KonwPresenterImp();
        konwPresenter.attachView(this);
        activity_title_text.setText("修改密码");
        // Prefixing an empty string turns the numeric id into text. The field is disabled because
        // getUserId_2 reads the id back from it when submitting, so the id sent always matches the
        // profile.
        user_id.setText(""+mLoginProfile.getUser().getId());
        user_id.setClickable(false);
        user_id.setEnabled(false);

        // toggles visibility of the new password
        find_eye_possword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a reference comparison. It works because getInstance on both
                // transformation methods returns a shared instance, so one tap shows the text and
                // the next tap hides it again.
                if (password_user_new.getTransformationMethod() ==
                        PasswordTransformationMethod.getInstance()) {
                    password_user_new.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                }else {
                    password_user_new.setTransformationMethod(
                            PasswordTransformationMethod.getInstance());
                }
            }
        });
        // The layout holds both a find section and a change section, and this screen shows only
        // the change section.
        findViewById(R.id.find).setVisibility(View.GONE);
        findViewById(R.id.change).setVisibility(View.VISIBLE);

    }

    public void initListent() {

        activity_btn_back.setOnClickListener(this);

       password_btn.setOnClickListener(this);

    }

    /**
     * Closes the loading dialog before showing the failure snackbar, so the dialog never stays up
     * after a failed request.
     */
    public void initEorr() {
        closeDialog();
        showSnack(findViewById(R.id.pass_snake), "修改失败");

    }

    @Override
    public void initUpdateUserPwd(Result result) {

        closeDialog();

        // A positive status means success, 0 is a general failure and -1 means the old password
        // was wrong. Any other negative status only closes the dialog, with no message.
        if(result.getStatus() > 0){
            showSnack(findViewById(R.id.pass_snake), "修改成功");
            // Updates the in-memory profile, then writes it back to the cache under the same key
            // it is stored under. This happens before finish, so later screens read the new
            // password.
            mLoginProfile.getUser().setPassword(getUserNew());
            putCacheSer("logined@member",mLoginProfile);
            finish();
        }else if(result.getStatus() == 0){
            showSnack(findViewById(R.id.pass_snake), "修改密码失败");

        }else if(result.getStatus() == -1){
            showSnack(findViewById(R.id.pass_snake), "原密码错误");
        }

    }

    public void initView() {

       // The dialog is built once and reused by showDialog and closeDialog. It is not cancelable,
       // so only closeDialog removes it.
       View v = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        txtLoadingHint = (TextView)v.findViewById(R.id.txtLoadingHint);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog).
                setCancelable(false).
                setView(v);

        alertDialog = builder.create();

        activity_btn_back = (ImageView)findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView)findViewById(R.id.activity_title_text);
        user_id = (EditText)findViewById(R.id.user_id);
        find_eye_possword = (ImageView)findViewById(R.id.find_eye_possword);
        password_btn = (Button) findViewById(R.id.password);

        activity_btn_back.setImageResource(R.mipmap.fanhui);

        password_user_old = (EditText)findViewById(R.id.password_user_old);
        password_user_new = (EditText)findViewById(R.id.password_user_new);
    }





    private String getUserNew(){
        return password_user_new.getText().toString();
    }

    private String getUserId_2(){
        return user_id.getText().toString();
    }

    private String getUserOld(){
        return password_user_old.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.activity_btn_back:

                finish();
                break;

            case R.id.password:

                // The old password is checked with isBlank, while the new one below is checked
                // with isEmpty and a length range.
                if(StringUtils.isBlank(getUserOld())){
                    showSnack(findViewById(R.id.pass_snake),"老密码不能为空");
                }else {

                    // new password must be 6 to 12 characters
                    if(!StringUtils.isEmpty(getUserNew())&&StringUtils.strLength(getUserNew())>5&&StringUtils.strLength(getUserNew())<13){
                        showDialog();
                        konwPresenter.getUpdateUserPwd(getUserId_2(),getUserOld(),getUserNew());
                    }else {
                        showSnack(findViewById(R.id.pass_snake),getResources().getString(R.string.regist_phone_password));
                    }
                }

                break;


        }
    }



    @Override
    public void showDialog() {
        txtLoadingHint.setText("修改密码");
        alertDialog.show();
    }

    @Override
    public void closeDialog() {
        alertDialog.dismiss();
    }
}
