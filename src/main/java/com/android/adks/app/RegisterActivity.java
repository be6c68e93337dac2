/*
 * Registration screen that reads a user name, password, repeated password and email, checks them
 * locally, and posts them to a register endpoint through the HTTP utility held on the application
 * object. onCreate inflates the layout, and initWidget binds the views and attaches one click
 * listener to both the back image and the register button. That listener runs the checks in a
 * fixed order and calls register only when every check passes. The JSON reply is parsed into
 * ListItemUser, its status picks the toast, and a positive status closes the screen.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.andbase.global.MyApplication;
import com.velnoza.entity.ListItemUser;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 注册界面
 */
public class RegisterActivity extends AbActivity {
	MyApplication application;
	TextView activity_login_title_text;
	ImageView activity_login_back;
	Button activity_btn_zhuce;
    
	EditText logo_register;
	EditText logo_register_password;
	EditText logo_register_fu_password;
	EditText logo_register_emeil;
	Button logo_register_btn;
	
	TextView user_name;
	TextView user_password;
	TextView user_emile;
	Button user_csan;
	Button user_save;

	
	
	private String action = "http://192.168.1.132/api/Register";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo_register);
		application = (MyApplication) getApplication();
		initWidget();

	}

	/**
	 * Message codes 0, 1 and 2 go straight to toask, which picks the text; any other code does
	 * nothing.
	 */
	private Handler handler = new Handler(){

	 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case 0:
				toask(0);
				break;
			case 1:
				toask(1);
				break;
			case 2:
				toask(2);
				break;
				
			
			}	
		}
		
	};
	/**
	 * Any position other than 0 or 1 falls to the last branch, so a value such as 5 shows the
	 * success text.
	 */
	protected void toask(int positon) {
		//用户名已经存在
		if(positon==0){
		  Toast.makeText(getApplicationContext(), "用户名已经存在", 1000).show();	
		}
		//注册失败
		else if(positon==1){
			 Toast.makeText(getApplicationContext(), "注册失败", 1000).show();	
		}
		//注册成功
		else
			Toast.makeText(getApplicationContext(), "注册成功", 1000).show();
		
	}
private View.OnClickListener listent=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
		   //返回
			case R.id.activity_login_back:
				finish();
				break;
          //注册
			case R.id.logo_register_btn:
				String name=logo_register.getText().toString();
				String pass=logo_register_password.getText().toString();
				String pass_fu=logo_register_fu_password.getText().toString();
				String emeil=logo_register_emeil.getText().toString();
				// Both empty-input branches show the same toast, and the equality and email-format
				// checks run only when all four fields are non-empty.
				if(AbStrUtil.isEmpty(name)||AbStrUtil.isEmpty(pass)){	
					Toast.makeText(getApplicationContext(), "输入不能为空", 1000).show();				
				}else{
				if(AbStrUtil.isEmpty(emeil)||AbStrUtil.isEmpty(pass_fu)){
					Toast.makeText(getApplicationContext(), "输入不能为空", 1000).show();					 
				}else{
					
					// Equality is tested before email format, so a form with mismatched passwords
					// and a malformed email reports only the mismatch.
					if(pass.equals(pass_fu)){
						//判断邮箱是否为邮箱格式 
						if(AbStrUtil.isEmail(emeil)){
							//提交到服务器
							register(name, pass, emeil);

							
					
							
						}else{
							Toast.makeText(getApplicationContext(), "邮箱地址格式错误，请重新输入", 1000).show();
						}
						}else{
							Toast.makeText(getApplicationContext(), "重复密码与密码不一致，请重新输入", 1000).show();
						}
				}
				}
				
				break;
              

			}
			
		}
	};
	/**
	 * 检测字符串是否非空
	 * @param text 要检测的字符串
	 * @return 非空时返回true
	 */
	protected Boolean isNotEmpty(String text) {

		// Only null and the empty string count as empty, so a string of spaces such as "  "
		// returns true.
		if(text!=null&&!text.equals("")){
			return true;
		}else
			return false;
	}
private void initWidget() {
		
		activity_btn_zhuce=(Button)findViewById(R.id.activity_btn_zhuce);
		// The header's extra button is hidden here, so only the title and back image remain
		// active.
		activity_btn_zhuce.setVisibility(View.GONE);
		//标题
		activity_login_title_text=(TextView)findViewById(R.id.activity_login_title_text);
		activity_login_title_text.setText("注册");
		//返回
		activity_login_back=(ImageView)findViewById(R.id.activity_login_back);
		activity_login_back.setOnClickListener(listent);
		//注册的名字
		logo_register=(EditText)findViewById(R.id.logo_register);
		//注册的密码
		logo_register_password=(EditText)findViewById(R.id.logo_register_password);
		//注册的重复密码
		logo_register_fu_password=(EditText)findViewById(R.id.logo_register_fu_password);
		//注册的邮箱
		logo_register_emeil=(EditText)findViewById(R.id.logo_register_emeil);
		//注册按钮
		logo_register_btn=(Button)findViewById(R.id.logo_register_btn);
		// The back image and the register button share one listener, which dispatches on the view
		// id.
		logo_register_btn.setOnClickListener(listent);
		
		
		
		
	}
/**
 * 向服务器提交注册请求
 */
private void register(String name,String pass,String emeil) {
	// 获取http工具类的实例
	application.mAbHttpUtil = AbHttpUtil.getInstance(this);
	
	// 设置超时的时间
	application.mAbHttpUtil.setTimeout(10000);
	//Url参数
	AbRequestParams params = new AbRequestParams();
	//添加参数
	params.put("uname",name);
	params.put("pwd", pass);
	params.put("email", emeil);
	// The utility on the application object is replaced on each call with this activity's instance
	// and given a 10 second timeout. onStart shows the progress dialog and onFinish removes it.
	application.mAbHttpUtil.post("https://www.learning.example/api/Register", params, new AbStringHttpResponseListener() {

	@Override
	public void onSuccess(int statusCode, String content) {
		
		ListItemUser listItemUser = null;
		
			 // A null or empty reply body is ignored, so no toast appears and the form stays open.
			 if(isNotEmpty(content)){
			try {
				// Any JSON parse, mapping or IO error is caught below and shown as the same
				// failure toast as status 0.
				listItemUser = objectMapper.readValue( content, ListItemUser.class);
				if(listItemUser!=null){
					// Status 0 shows failure and a negative status means the name is taken. A
					// positive status shows success and finishes the activity, so status 3 closes
					// the screen while -1 leaves the form open for a new name.
					if(listItemUser.getStatus()==0){
						Toast.makeText(getApplicationContext(), "注册失败", 1000).show();
					}
					if(listItemUser.getStatus()<0){
						Toast.makeText(getApplicationContext(), "账号已被注册，请重新输入", 1000).show();
					}else if(listItemUser.getStatus()>0){
						Toast.makeText(getApplicationContext(), "注册成功", 1000).show();
						finish();
					}
				}
	           } catch (JsonParseException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
			} catch (JsonMappingException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
			}
		}
		}
	

	@Override
	public void onStart() {
		AbDialogUtil.showProgressDialog(RegisterActivity.this, 0,
				"正在登陆...");
	}

	@Override
		public void onFailure(int statusCode, String content,
				Throwable error) {
					// The toast shows the text of the error's message.
					AbToastUtil.showToast(RegisterActivity.this,
							error.getMessage());
				
				
			}

			@Override
			public void onFinish() {
				AbDialogUtil.removeDialog(RegisterActivity.this);
			}
		
		
});
}
}
