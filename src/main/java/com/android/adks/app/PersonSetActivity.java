/*
 * Lets a logged-in user change their password. The confirm button first checks that the old and
 * new passwords are filled in and that the repeat field equals the new one. It then posts the user
 * id, old password and new password to the change-password endpoint. A reply that parses with
 * status 1 updates the cached login object and closes the screen; other parsed replies and parse
 * errors show a toast. A progress dialog stays up from the start of the request until it finishes.
 */
package com.android.adks.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.velvelor.android.widget.CircleImageView;
import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.entity.ListItemUser;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class PersonSetActivity extends AbActivity implements View.OnClickListener{
	
	private TextView activity_title_text;
	private ImageView activity_btn_back;
	CircleImageView activity_personset_image;
	private AlertDialog dialog;
	EditText login_user_news_pass,login_user_two_pass,login_user_old_pass;
	private Button login_btn_sure;
	/**
	 * Set by the confirm handler just before changePassword runs. changePassword posts these
	 * fields and userid, not its own arguments, which hold the same values at that point.
	 */
	private String password;
	String newspass;
	
	MyApplication application;
	private int crop = 200;
	/**
	 * Stays 0 when the login key is absent from DateUser.user.
	 */
	private int userid=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application=(MyApplication)getApplication();
		setContentView(R.layout.activity_personset);
		initWidget();
	}
	
	private void initWidget(){
		activity_btn_back=(ImageView)findViewById(R.id.activity_btn_back);
		activity_title_text=(TextView)findViewById(R.id.activity_title_text);
		activity_title_text.setText("修改密码");
		activity_btn_back.setOnClickListener(this);
		activity_title_text.setOnClickListener(this);
		login_user_news_pass=(EditText)findViewById(R.id.login_user_news_pass);
		login_user_two_pass=(EditText)findViewById(R.id.login_user_two_pass);
		login_user_old_pass=(EditText)findViewById(R.id.login_user_old_pass);
		login_btn_sure=(Button)findViewById(R.id.login_btn_sure);
		if(DateUser.user.containsKey(Configs.userLogin)){
			userid=DateUser.user.get(Configs.userLogin).getId();
		}
		login_btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("name", "=============");
				password=login_user_old_pass.getText().toString();
				newspass=login_user_news_pass.getText().toString();
				String twopass=login_user_two_pass.getText().toString();
				// Only the old and new passwords are checked for emptiness; the repeat field only
				// has to equal the new password.
				if(!AbStrUtil.isEmpty(password)&&!AbStrUtil.isEmpty(newspass)){
					if(newspass.equals(twopass)){
				       changePassword(password,newspass,userid);
					}else{
						Toast.makeText(getApplicationContext(), "重复密码不一致", 300).show();
					}
				}else{
					Toast.makeText(getApplicationContext(), "输入不能为空", 300).show();
				}
			}
		});
	}	
	
    //密码修改接口
    private void changePassword(final String oldPass,final String pass,int userId) {
    	// Each call replaces the helper stored on the application object and sets its timeout to
    	// 10000 before posting.
    	application.mAbHttpUtil = AbHttpUtil.getInstance(this);
    	application.mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("userId", userid+"");
        params.put("oldPwd", password);
        params.put("newPwd", newspass);
        application.mAbHttpUtil.post("https://www.learning.example/api/ChangePwd", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
            	// An empty reply body does nothing, with no toast. Success requires a body that
            	// parses as ListItemUser with status 1.
            	if (isNotEmpty(content)) {
        			try {
        				ListItemUser listItemUser = objectMapper.readValue(content, ListItemUser.class);
        				if (listItemUser != null&&listItemUser.getStatus()==1) {
        					// Stores the new password on the cached login object so later code
        					// sees it, then closes this screen.
        					DateUser.user.get(Configs.userLogin).setPassword(pass);
        					PersonSetActivity.this.finish();
    					}else{
    						Toast.makeText(getApplicationContext(),"密码不正确或修改失败", 1000).show();	
    					}
        			} catch (JsonParseException e) {
        				e.printStackTrace();
        				Toast.makeText(getApplicationContext(), "密码不正确或修改失败", Toast.LENGTH_SHORT).show();
        			} catch (JsonMappingException e) {
        				e.printStackTrace();
        				Toast.makeText(getApplicationContext(), "密码不正确或修改失败", Toast.LENGTH_SHORT).show();
        			} catch (IOException e) {
        				e.printStackTrace();
        				Toast.makeText(getApplicationContext(), "密码不正确或修改失败", Toast.LENGTH_SHORT).show();
        			}
        		}
            }
            @Override
            public void onStart() {
            	// The dialog shown here is removed in onFinish.
            	AbDialogUtil.showProgressDialog(PersonSetActivity.this, 0, "正在登陆...");
            }
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                    // Shows the error's message text as a toast.
                    AbToastUtil.showToast(PersonSetActivity.this, error.getMessage());
            }
            @Override
            public void onFinish() {
                AbDialogUtil.removeDialog(PersonSetActivity.this);
            }
        });
    }  
    
	/**
	 * For any non-null value this returns false only for the empty string and true for all other
	 * text.
	 */
	protected Boolean isNotEmpty(String value) {
		if (value.equals(null) || value.equals("") || value == null) {
			return false;
		} else {
			return true;
		}
	}  

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_btn_back:
		case R.id.activity_title_text:
			PersonSetActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
