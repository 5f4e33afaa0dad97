/*
 * Signs a user in either with an entered username and password or through a third-party account
 * chosen from a grid, then opens MainActivity. Password sign-in validates the fields, DES-encrypts
 * the password with KEY and posts it through UserLoginApi. Third-party sign-in authorizes with the
 * chosen ShareSDK Platform, copies the returned profile into the string fields, loads and
 * Base64-encodes the avatar on a worker thread, then posts message 3 so thirdLogin sends those
 * fields through ThirdLoginInfoApi. Both paths put the server reply into userLogin and report the
 * outcome through mHandler, which handles every UI change after a network callback.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.branezo.oral.android.JsonApiModel.JamUserLogin;
import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.AuthGridadapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.ThirdLoginInfoApi;
import com.branezo.oral.android.api.UserLoginApi;
import com.branezo.oral.android.app.login.UserLogin;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.CustomProgressDialog;
import com.branezo.oral.android.utils.DES;
import com.branezo.oral.android.utils.MailTool;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.RecorderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.mail.MessagingException;

import org.apache.http.Header;

/**
 * 用户登录界面
 * */

public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PlatformActionListener {

	
	
	/**
	 * Field views are looked up in onCreate and set to null in onDestroy, so they may only be used
	 * between those two calls.
	 */
	private EditText etUsername,etPassword;
	private ImageButton btnLogin,btnRegister;
	private CustomProgressDialog progressDialog;
	/**
	 * Receives the token, id, names and avatar from whichever login succeeds; onCreate also reads
	 * the stored email from it to prefill the username field.
	 */
	private UserLogin userLogin = new UserLogin();
	private GridView gridView;
	//第三方登陆界面的layout
	private LinearLayout button_layout;
	/**
	 * Supplies the Platform objects shown in gridView; onItemClick reads the tapped item back from
	 * it by position.
	 */
	private AuthGridadapter gridadapter;
	private TextView forget_password;
	// 密码加密使用的64位秘钥
	public static final String KEY="87654321";
	/**
	 * Static and not read anywhere in this class.
	 */
	public static int positions;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {

			//登陆成功还是失败的判断
			case 1:
				//密码错误开始标识,密码错误
				stopProgressDialog();
				// Used both for a missing or empty token and for server statuses 9000 and 9001.
				MyToast.makeText(LoginActivity.this, Gravity.CENTER_VERTICAL, "登录失败!密码或账户不对请重试",Toast.LENGTH_SHORT).show();
				break;
			case 2:
				//密码正确结束标识,登陆成功了
				stopProgressDialog();
					// Before leaving for MainActivity, clears the static recorder reference and
					// the ShareSDK cache, and turns the Wi-Fi download setting on.
					RecorderUtil.mIRecorder = null;
					ShareSDK.deleteCache();
					SharedPreferenceUtil.setWIFIDownLoad(true);
					Intent intentGoToMainActivity = new Intent(LoginActivity.this, MainActivity.class);
					startActivity(intentGoToMainActivity);
		            finish();
				break;
				//授权成功
			case 3:
				// Sent by the onComplete worker thread once the profile fields are filled, and by
				// thirdLogin's onFailure on status 1000, which runs the third-party login again
				// after 1.5 s.
				thirdLogin();
				break;
			case 4:
				// Sent by onError and by thirdLogin's onFailure for any status not handled earlier
				// in that switch.
				Toast.makeText(getBaseContext(), "请查看手机中是否有该应用或网络环境较差!请重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		
	
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//初始化第三方登陆
		ShareSDK.initSDK(this);
		
			etUsername = (EditText)findViewById(R.id.etUsername);
			etPassword = (EditText)findViewById(R.id.etPassword);
			btnLogin   = (ImageButton)findViewById(R.id.btnLogin);
			btnRegister= (ImageButton)findViewById(R.id.btnRegiseter);
			//第三方登陆界面的引用
			gridView=(GridView) findViewById(R.id.gridView);
			//第三方登陆界面的layout
			button_layout=(LinearLayout) findViewById(R.id.button_layout);
			gridadapter=new AuthGridadapter(this);
			gridView.setAdapter(gridadapter);
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gridView.setOnItemClickListener(this);
			
			forget_password=(TextView) findViewById(R.id.forget_password);
			forget_password.setOnClickListener(this);
			
			// Read before the listeners are attached, but only shown when the flag checked below
			// is "0".
			String username = userLogin.getUserEmail();
			
			// When focus arrives, the hint is moved into the view's tag and cleared. When focus
			// leaves, it is restored from that tag. The tag is only set on gaining focus, so
			// losing focus relies on an earlier gain.
			etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				public void onFocusChange(View v, boolean hasFocus) {
						EditText _v = (EditText) v;
					if (!hasFocus) {
						_v.setHint(_v.getTag().toString());
					} else {
						String hint = _v.getHint().toString();
						_v.setTag(hint);
						_v.setHint("");
						
						etUsername.setFocusable(true);
						etUsername.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(etUsername,  InputMethodManager.SHOW_FORCED);
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
				}
			});
			
			// Same hint handling and forced keyboard as the username field.
			etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					EditText _v = (EditText) v;
					if (!hasFocus) {
						_v.setHint(_v.getTag().toString());
						
					} else {
						String hint = _v.getHint().toString();
						_v.setTag(hint);
						_v.setHint("");
						
						etPassword.setFocusable(true);
						etPassword.requestFocus();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(etPassword, InputMethodManager.SHOW_FORCED);
						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
								InputMethodManager.HIDE_IMPLICIT_ONLY);
					}
				}
			});
			
			// Password login stores "0" and third-party login stores "1", so the last email is
			// prefilled only after a password login.
			if(SharedPreferenceUtil.getLONG().equals("0")){
				etUsername.setText(username);
			}
			btnLogin.setOnClickListener(this);
			btnRegister.setOnClickListener(this);
			
			// Runs once at startup; its results are not kept.
			getPermisson(getBaseContext());
	}
	
	/**
	 * 遍历应用程序申请的权限列表并查询各权限的状态
	 */
	
	private void getPermisson(Context context)
	{
			try {
			// 获取packagemanager的实例
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);  //当前的包的信息
				String pkgName = pi.packageName; //PackageInfo中有一个字段String packageName，这就是包名。
				PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS); // 获得该app安装包的AndroidMainfest.xml中的所有节点元素信息
				String[] sharedPkgList = pkgInfo.requestedPermissions; // 获取所有授权列表权限
				// 获取到所有权限之后进行判断
				for(int i = 0;i<sharedPkgList.length ;i++)
				{
					String permName = sharedPkgList[i];
					
					checkCallingOrSelfPermission(pkgName);
					
					if (pm.checkPermission(permName, pkgName) == PackageManager.PERMISSION_GRANTED)
					{
						
					}
					getPackageManager().checkPermission(permName, pkgName);
					PermissionInfo tmpPermInfo = pm.getPermissionInfo(permName, 0);
					pm.getPermissionGroupInfo(tmpPermInfo.group, 0);
				}
				return;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
	}
	
	@Override
	public void onBackPressed() {
		// Only calls the default behaviour, which finishes the activity.
		super.onBackPressed();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//退出第三方登陆时候调用此方法，对应菜单里的关闭掉第三方登陆
		ShareSDK.stopSDK(this);
		// Dismissing here keeps a showing progress dialog from outliving its window.
		this.stopProgressDialog();
		etUsername = null;
		etPassword = null;
		btnLogin   = null;
		btnRegister = null;
	}
	
	
	
	/**
	 * 自动登录方法
	 * */
	private void automaticLogin()
	{
		
			// The name is final because the anonymous onSuccess below stores it as the user email.
			final String userName = etUsername.getText().toString().trim();
			String password = etPassword.getText().toString().trim();
			
			// 判断用户名
			if (userName.length() <= 0) {
				MyToast.makeText(this, Gravity.CENTER_VERTICAL, "请填写用户名",Toast.LENGTH_SHORT).show();
				etUsername.requestFocus();
				return;
			}
			//判断密码
			if (password.length() <= 0) {
				MyToast.makeText(this, Gravity.CENTER_VERTICAL, "请填写密码",Toast.LENGTH_SHORT).show();
				etPassword.requestFocus();
				return;
			}
			
			// Nothing is sent when this check fails; the false argument and the class are handed
			// on to NetWorkUtils.
			if(NetWorkUtils.validateNetWorkState(this, false, LoginActivity.class)){
				// 密码经DES加密后再提交
				
				UserLoginApi userLoginApi = null;
				try {
					// The request sends the field text without trim(), while the empty-field
					// checks above used trimmed copies.
					userLoginApi = new UserLoginApi(this,etUsername.getText().toString(),DES.encryptDES(etPassword.getText().toString(), KEY)) 
							{
								
								@Override
								public void onStart() {
									// Runs when the request starts. It shows the shared progress
									// dialog, which the handler closes when message 1 or 2
									// arrives.
									startProgressDialog("正在登录，请稍候...");
									
								}
								
								@Override
								public void onSuccess(int statusCode, Header[] headers,
										String rawJsonResponse,
										JamUserLogin jamUserLogin) {

									// 判断登录密码是否一致,或者用户名是否存在
									if(jamUserLogin==null||jamUserLogin.getToken()==null||jamUserLogin.getToken().length() <= 0){
								
										//密码错误开始标识,密码错误
										mHandler.sendEmptyMessageDelayed(1, 1500);
									
									}else{
										
										// Records that the last sign-in used a password, which
										// onCreate checks before prefilling the username.
										SharedPreferenceUtil.setLONG("0");
										//密码正确结束标识,登陆成功了
										userLogin.setUserEmail(userName);
										userLogin.setToken(jamUserLogin.getToken());
										userLogin.setNickName(jamUserLogin.getNickName());
										userLogin.setUserId(jamUserLogin.getId());
										userLogin.setKeyUserName(jamUserLogin.getStudentname());
										userLogin.setAvatarUrl(jamUserLogin.getAvatarUrl());
										userLogin.setIcon(jamUserLogin.getIcon());
										// userLogin is filled before message 2 is queued, so
										// MainActivity opens only after the session data is
										// stored.
										mHandler.sendEmptyMessageDelayed(2, 1500);
										
									}
								}

								@Override
								public void onFailure(int statusCode, Header[] headers,
										Throwable throwable, String rawJsonData, JamUserLogin jamUserLoginModel) {
									
									// The status code is parsed from the raw error body. For
									// example, status 9001 shows the wrong-password toast at once,
									// while any status not listed closes the dialog and shows a
									// timeout alert.
									int status = BaseApi.getStatus(rawJsonData);
									switch (status) {
									case 9000: 
									case 9001:
										mHandler.sendEmptyMessage(1);
										break;
									default:
										stopProgressDialog();
										CustomDialog.Builder builder = new CustomDialog.Builder(LoginActivity.this);
										builder.setMessage("网络连接超时,连接服务器异常！");
										builder.setTitle("系统提示");
										builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
												dialog.dismiss();
											}
										});
										builder.create().show();
										break;
									}
								}

								@Override
								public void onFinish() {					
								}	
						
							};
					} catch (Exception e) {
					e.printStackTrace();
				}
				// Called after the try block, so it runs even if the constructor above threw.
				userLoginApi.Call(ApiConst.HTTP_METHOD.POST);
			}
			
		}
	
	
	private void startProgressDialog(String str)
	{
		// The dialog and its message are created only while none exists. A second start before a
		// stop shows the existing dialog and keeps its first message.
		if (progressDialog == null)
		{
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage(this, str);
		}
		progressDialog.show();
		
	}
	
	private void stopProgressDialog()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Setting the field to null makes the next start build a fresh dialog, and makes extra
			// stop calls do nothing.
			progressDialog = null;
		}
	}
	/**
	 * These fields hold the third-party profile. onComplete and its worker thread write them, and
	 * thirdLogin reads them after message 3. Fields that no branch sets keep their empty-string
	 * value.
	 */
	private String accountname="";
	private String password="";
	private String nickname="";
	private String iconurl="";
	private String weixin="";
	private String mobile="";
	private String email="";
	private String qq="";
	private String weibo="";
	private String renren="";
	private String douban="";
	private String icon="";
	private String iconname = "";
	private Bitmap bitmap=null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Positions map straight onto the adapter's Platform items.
		Platform plat=(Platform) gridadapter.getItem(position);
		this.startProgressDialog("正在登录，请稍候...");
		gridadapter.setBackgroudImg(position,view,null);
		// Removing any saved account before authorize() makes the platform ask for authorization
		// again instead of reusing a stored session.
		plat.getDb().removeAccount();
		plat.setPlatformActionListener(this);
		plat.authorize();
		// The mail is sent on its own thread so the tap handler does not wait for it; a
		// MessagingException is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MailTool.sendMail("开口说异常信息", "跳转到第三方登录界面进行验证");
				} catch (MessagingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		this.stopProgressDialog();
		
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// Authorization is done, so this dialog closes. thirdLogin's onStart opens a new one when
		// the server request begins.
		this.stopProgressDialog();
		  final String platformNname =  plat.getDb().getPlatformNname();
			
		  final Platform plf = plat;
		  accountname=plat.getDb().getUserId();
		  nickname=plat.getDb().getUserName();
		  iconurl=plat.getDb().getUserIcon();
		  // A fixed file name is sent with every third-party avatar.
		  iconname="thirdicon.png";
		  
		  Log.i(LoginActivity.class.getSimpleName(),"获取第三方数据成功");
		  
		  // The avatar load uses the blocking loadImageSync and the mail send also blocks, so both
		  // run here. Message 3 is sent only after the fields are set, which hands control back to
		  // the main thread for thirdLogin.
		  new Thread(new Runnable() {
			  
			  @Override
			  public void run() {
				  
					try {
						MailTool.sendMail("开口说异常信息", "获取第三方数据成功返回 登录页面进入阿里云后台");
					} catch (MessagingException e) {
						e.printStackTrace();
					}
				//如果第三方登陆成功，直接进行登陆，密码为null
				if(platformNname=="SinaWeibo"||platformNname.equals("SinaWeibo")){
					//新浪微博
					weibo=plf.getDb().getUserId();
				      iconurl="http://tp4.sinaimg.cn/"+weibo+"/180/0/1";
				    //把头像改为大图地址，得到头像大文件  
				      bitmap = ImageLoader.getInstance().loadImageSync(iconurl);
				      if(bitmap != null && !"".equals(bitmap.toString())){
				    	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
				    	  // The bitmap is written to PNG bytes, then Base64-encoded with flag 0
				    	  // (DEFAULT). The resulting text becomes icon. If the image fails to
				    	  // load, icon keeps its earlier value.
				    	  bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
				    	  byte[] b = stream.toByteArray();
				    	  byte[] encode= Base64.encode(b, 0);
				    	  icon = new String(encode);
					 }
					
				}else if(platformNname=="QQ"||platformNname.equals("QQ")){
					// The QQ, Renren and Wechat branches load the avatar from the icon URL
					// returned by the platform.
					qq=plf.getDb().getUserId();
					bitmap = ImageLoader.getInstance().loadImageSync(iconurl);
				      if (bitmap != null && !"".equals(bitmap.toString())) {
				    	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
				    	  bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
				    	  byte[] b = stream.toByteArray();
				    	  byte[] encode= Base64.encode(b, 0);
				    	  icon = new String(encode);
				      }
				}else if(platformNname=="Renren"||platformNname.equals("Renren")){
					renren=plf.getDb().getUserId();
					bitmap = ImageLoader.getInstance().loadImageSync(iconurl);
				      if (bitmap != null && !"".equals(bitmap.toString())) {
				    	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
				    	  bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
				    	  byte[] b = stream.toByteArray();
				    	  byte[] encode= Base64.encode(b, 0);
				    	  icon = new String(encode);
				      }
				}else if(platformNname=="Wechat"||platformNname.equals("Wechat")){
					weixin=plf.getDb().getUserId();
					bitmap = ImageLoader.getInstance().loadImageSync(iconurl);
				      if (bitmap != null && !"".equals(bitmap.toString())) {
				    	  ByteArrayOutputStream stream = new ByteArrayOutputStream();
				    	  bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
				    	  byte[] b = stream.toByteArray();
				    	  byte[] encode= Base64.encode(b, 0);
				    	  icon = new String(encode);
				      }
				}

			// Sent even when no platform name matched. In that case thirdLogin still runs, with
			// only the shared fields filled.
			mHandler.sendEmptyMessage(3);
		  }
	  }).start();
		
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace(); 
		 if (plat != null) {
			 // Drops the stored account so the next tap starts a fresh authorization.
			 plat.removeAccount();
         }
		// The toast goes through mHandler so it is shown on the main thread.
		mHandler.sendEmptyMessage(4);
	}
	public void thirdLogin(){
		
		if(NetWorkUtils.validateNetWorkState(this, false, LoginActivity.class)){
			try {
				// Third-party accounts have no password, so the literal text "null" is
				// DES-encrypted with KEY to fill that field. If encryption throws, the earlier
				// value of password is sent.
				password=DES.encryptDES("null",KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The arguments are passed in the order ThirdLoginInfoApi's constructor expects:
			// account id, the platform ids, then password, nickname, encoded icon and icon file
			// name.
			ThirdLoginInfoApi thirdLoginApi = new ThirdLoginInfoApi(this,accountname, weixin, mobile, email, qq, weibo, renren, douban, password, nickname, icon, iconname)
			{
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
						final JamUserLogin jamUserLogin) {
					Log.i(LoginActivity.class.getSimpleName(), "" + jamUserLogin);
					
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								MailTool.sendMail("开口说异常信息", "阿里云登录登录成功获取的后台返回的数据****"+String.valueOf(jamUserLogin)+"**************");
							} catch (MessagingException e) {
								e.printStackTrace();
							}
						}
					}).start();
					// Stores "1" before the token is checked, so even a reply without a token
					// stops onCreate from prefilling the username.
					SharedPreferenceUtil.setLONG("1");
					
					// 判断登录密码是否一致,或者用户名是否存在
					if(jamUserLogin==null||jamUserLogin.getToken()==null||jamUserLogin.getToken().length() <= 0){
							//密码错误开始标识,密码错误
						    mHandler.sendEmptyMessageDelayed(1, 1500);
						    Log.i(LoginActivity.class.getSimpleName(), "失败");
					}else{
						//密码正确结束标识,登陆成功了
						userLogin.setUserEmail(jamUserLogin.getNickName());
						userLogin.setToken(jamUserLogin.getToken());
						userLogin.setNickName(jamUserLogin.getNickName());
						userLogin.setUserId(jamUserLogin.getId());
						userLogin.setKeyUserName(jamUserLogin.getStudentname());
						userLogin.setAvatarUrl(jamUserLogin.getAvatarUrl());
						userLogin.setIcon(jamUserLogin.getIcon());
						mHandler.sendEmptyMessageDelayed(2, 1500);
						Log.i(LoginActivity.class.getSimpleName(), "成功");
					}
				}

				@Override
				public void onStart() {
					Log.i(LoginActivity.class.getSimpleName(), "开始");
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								MailTool.sendMail("开口说异常信息", "开始调用阿里云后台登录接口");
							} catch (MessagingException e) {
								e.printStackTrace();
							}
						}
					}).start();
					// Opens a new dialog, since onComplete closed the one from the authorization
					// step.
					startProgressDialog("正在登录，请稍候...");
					
				}
				
				@Override
				public void onFinish() {
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								MailTool.sendMail("开口说异常信息", "阿里云登录完成");
							} catch (MessagingException e) {
								e.printStackTrace();
							}
						}
					}).start();
					Log.i(LoginActivity.class.getSimpleName(), "完成.......");
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, JamUserLogin jamUserLogin) {
					
					final int status = BaseApi.getStatus(rawJsonData);
					
					
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								MailTool.sendMail("开口说异常信息", "阿里云登录异常*****"+status);
							} catch (MessagingException e) {
								e.printStackTrace();
							}
						}
					}).start();
					Log.i(LoginActivity.class.getSimpleName(), "失败了吗"+""+status);
					switch (status) {
					case 1000: 
						
						// Status 1000 queues message 3, which runs thirdLogin again with the same
						// fields. Each further 1000 reply repeats this after another 1.5 s.
						mHandler.sendEmptyMessageDelayed(3, 1500);
						break;
					case 9000: 
						mHandler.sendEmptyMessageDelayed(1, 1500);
						break;
					case 9001:
						mHandler.sendEmptyMessageDelayed(1, 1500);
						break;
					
					default:
						// The progress dialog is closed only in this branch. The other statuses
						// leave it up until the handler reacts to their message.
						stopProgressDialog();
						mHandler.sendEmptyMessage(4);
						break;
					}
				}
			};
			thirdLoginApi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}
	

	@Override
	public void onClick(View v) {
		// The ids are checked one after another rather than with else, and each view has one id,
		// so at most one branch runs.
		if(v.getId()==R.id.btnLogin){//点击登陆
			automaticLogin();
		}
		if(v.getId()==R.id.btnRegiseter){//点击注册
			Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
			startActivity(intent);
			// Both navigation branches finish this activity, so the back button from the next
			// screen does not return here.
			finish();
		}
		if(v.getId()==R.id.forget_password){
			Intent ForgetPasswordActivity = new Intent(LoginActivity.this,ForgetPasswordGetVerificationCodeActivity.class);
			startActivity(ForgetPasswordActivity);
			finish();
		}
	
	}
	
}
