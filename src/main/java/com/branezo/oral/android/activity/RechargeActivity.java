/*
 * Shows a list of recharge options and the student's remaining practice count, then routes the
 * user back to the screen named by the launching intent. onCreate builds the views and starts the
 * list request. A successful list reply fills the ListView and then starts the remaining-count
 * request, whose reply fills the count label. A single loading dialog spans both requests: the
 * list request's onStart shows it, and either the count reply or a list failure hides it. The back
 * icon, the system back button and the error alert's button all branch on the "url" extra,
 * finishing with RESULT_OK or, for "setup", starting SetUpActivity.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.RechargeListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentRechargeGetInfoApi;
import com.branezo.oral.android.api.StudentRechargeSurplusApi;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialog;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Routing relies on the launching intent carrying a "url" extra of "part", "setup", "model" or
 * "modelpractice"; with any other value or no extras the back icon does nothing and the system
 * back button falls through to its default handling.
 */
public class RechargeActivity extends BaseActivity {



    /**
     * 显示充值列表
     */
    private ListView recharge_item;

    /**
     * One loading dialog serves both requests. The list request shows it, and it is hidden only by
     * a list failure or by a remaining-count reply.
     */
    private CustomCircleProgressDialog dialog;
    /**
     * 充值列表适配器
     */
    private RechargeListAdapter rechargeListAdapter;
    /**
     * 剩余的练习次数
     */
    private String sumbalance;
    /**
     * Label that receives the remaining count from the second request, suffixed with "次".
     */
    private TextView recharge_list_ye;

    /**
     * Both runner fields are created lazily behind null checks, so within one activity instance
     * the list request starts once from onCreate and the count request starts once from the first
     * list success.
     */
    private StudentRechargeGetInfoApiPost rechargePost;
    private StudentRechargeSurplus studentRechargeSurplus;
    /**
     * 后退图标
     */
    private ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        recharge_item=(ListView)findViewById(R.id.recharge_list);
        recharge_list_ye=(TextView)findViewById(R.id.recharge_list_ye);
        // Created before any request starts, because the request callbacks use this field without
        // a null check.
        dialog=CustomCircleProgressDialog.createLoadingDialog(RechargeActivity.this);
        back_img=(ImageView)findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the extra from the intent that started this activity each time the icon is
                // tapped.
                Intent inte=getIntent();
                if(inte.getExtras()!=null) {
                    if (inte.getExtras().getString("url")!=null) {

                        if (inte.getExtras().getString("url").equals("part")) {
                            // For "part", "model" and "modelpractice" the caller gets RESULT_OK
                            // with an empty bundle, so it learns only that the user came back and
                            // receives no recharge detail.
                            Intent intent = new Intent(RechargeActivity.this, PartOneCheckpointThreeActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            RechargeActivity.this.finish();
                        }else if(inte.getExtras().getString("url").equals("setup")){
                            // "setup" starts SetUpActivity afresh instead of returning a result,
                            // then closes this screen.
                            Intent intent = new Intent(RechargeActivity.this, SetUpActivity.class);
                            startActivity(intent);
                            finish();
                        }else if(inte.getExtras().getString("url").equals("model")){
                            Intent intent = new Intent(RechargeActivity.this, DirectModeltestThreeActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            RechargeActivity.this.finish();
                        }else if(inte.getExtras().getString("url").equals("modelpractice")){
                            Intent intent = new Intent(RechargeActivity.this, StudentPracticeThinActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            RechargeActivity.this.finish();
                        }
                    }
                }
            }
        });
        if(rechargePost==null){
            rechargePost=new StudentRechargeGetInfoApiPost();
            // run() is called directly on the current thread; it only builds the request and calls
            // Call, and the reply is handled in the overridden callbacks.
            rechargePost.run();
        }


    }

    @Override
    public void onBackPressed() {
        // The default handling runs after the "url" branches. Those branches repeat the same
        // result and finish logic as the back icon.
        Intent inte=getIntent();
        if(inte.getExtras()!=null) {
            if (inte.getExtras().getString("url")!=null) {

                if (inte.getExtras().getString("url").equals("part")) {
                    Intent intent = new Intent(RechargeActivity.this, PartOneCheckpointThreeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    RechargeActivity.this.finish();
                }else if(inte.getExtras().getString("url").equals("setup")){
                    Intent intent = new Intent(RechargeActivity.this, SetUpActivity.class);
                    startActivity(intent);
                    finish();
                }else if(inte.getExtras().getString("url").equals("model")){
                    Intent intent = new Intent(RechargeActivity.this, DirectModeltestThreeActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    RechargeActivity.this.finish();
                }else if(inte.getExtras().getString("url").equals("modelpractice")){
                    Intent intent = new Intent(RechargeActivity.this, StudentPracticeThinActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    RechargeActivity.this.finish();
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a loading dialog that is still showing, for
        // example when the screen closes while a request is pending, from outliving its activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 调起充值列表接口
     */
    class StudentRechargeGetInfoApiPost implements Runnable {

        @Override
        public void run() {
            // The anonymous subclass overrides the request callbacks so that each reply acts
            // directly on this activity's views and fields.
            StudentRechargeGetInfoApi recharge = new StudentRechargeGetInfoApi(RechargeActivity.this) {
                /**
                 * 调用失败触发的函数
                 * @param statusCode
                 * @param headers
                 * @param throwable
                 */
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, List<Map<String, Object>> typeValue) {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用课程充值信息接口失败");
                    // Shows the dialog if needed, switches its text to the failure message and
                    // then hides it, so the loading state ends here when the list request fails.
                    if(!dialog.isShowing()) {
                        dialog.show();
                    }
                    CustomCircleProgressDialog.setContext("加载失败");
                    dialog.hide();
                    // The status is parsed from the raw reply body; 9000 and 9001 end handling
                    // without an alert, and every other value opens the timeout alert.
                    int status= BaseApi.getStatus(rawJsonData);
                    switch (status){
                        case 9000:
                            break;
                        case 9001:
                            break;

                        default:
                            CustomDialog.Builder builder=new CustomDialog.Builder(RechargeActivity.this);
                            builder.setMessage("网络连接超时,连接服务器异常！");
                            builder.setTitle("系统提示");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Pressing the alert's button applies the same url routing as
                                    // the back icon, so a failed list load closes this screen.
                                    Intent inte=getIntent();
                                    if(inte.getExtras()!=null) {
                                        if (inte.getExtras().getString("url")!=null) {

                                            if (inte.getExtras().getString("url").equals("part")) {
                                                Intent intent = new Intent(RechargeActivity.this, PartOneCheckpointThreeActivity.class);
                                                Bundle bundle = new Bundle();
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                RechargeActivity.this.finish();
                                            }else if(inte.getExtras().getString("url").equals("setup")){
                                                Intent intent = new Intent(RechargeActivity.this, SetUpActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }else if(inte.getExtras().getString("url").equals("model")){
                                                Intent intent = new Intent(RechargeActivity.this, DirectModeltestThreeActivity.class);
                                                Bundle bundle = new Bundle();
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                RechargeActivity.this.finish();
                                            }else if(inte.getExtras().getString("url").equals("modelpractice")){
                                                Intent intent = new Intent(RechargeActivity.this, StudentPracticeThinActivity.class);
                                                Bundle bundle = new Bundle();
                                                intent.putExtras(bundle);
                                                setResult(RESULT_OK, intent);
                                                RechargeActivity.this.finish();
                                            }
                                        }
                                    }
                                    // Inside this listener, dialog names the DialogInterface
                                    // parameter, which shadows the loading-dialog field, so this
                                    // closes the alert and not the loading dialog.
                                    dialog.dismiss();

                                }
                            });
                            builder.create().show();

                    }

                }


                /**
                 * 调用成功触发的函数
                 * @param statusCode
                 * @param headers
                 * @param rawJsonResponse
                 * @param typeValue
                 */
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<Map<String, Object>> typeValue) {

                    // The reply's rows go straight into the adapter together with sap; the list is
                    // shown before the count request even starts.
                    rechargeListAdapter=new RechargeListAdapter(RechargeActivity.this,typeValue,sap);
                    recharge_item.setAdapter(rechargeListAdapter);
                    // The count request is started only from here, so when the list request fails
                    // the count label is never filled.
                    if(studentRechargeSurplus==null){
                        studentRechargeSurplus=new StudentRechargeSurplus();
                        studentRechargeSurplus.run();
                    }

                }

                public void onStart() {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用课程充值信息接口");
                    // Shows the dialog and sets the loading text; the dialog then stays open until
                    // the count reply or a list failure hides it.
                    if(!dialog.isShowing()) {
                        dialog.show();
                    }
                    CustomCircleProgressDialog.setContext("加载中");
                    dialog.show();
                }

                // Logs only; hiding the dialog is left to the failure handler and to the count
                // request.
                public void onFinish() {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用课程充值信息接口完成");

                }


            };
            // Sends the request as POST; the callbacks above run when it starts, fails or
            // succeeds.
            recharge.Call(ApiConst.HTTP_METHOD.POST);

        }

    }
    /**
     * 返回当前用户剩余练习次数
     */
    class StudentRechargeSurplus implements Runnable {

        @Override
        public void run() {
            StudentRechargeSurplusApi recharge = new StudentRechargeSurplusApi(RechargeActivity.this) {
                /**
                 * 调用失败触发的函数
                 * @param statusCode
                 * @param headers
                 * @param throwable
                 */
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, List<Map<String, Object>> typeValue) {
                    // A count failure also ends the shared loading dialog and leaves the count
                    // label unchanged.
                    dialog.hide();
                    Toast.makeText(RechargeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                }


                /**
                 * 调用成功触发的函数
                 * @param statusCode
                 * @param headers
                 * @param rawJsonResponse
                 * @param typeValue
                 */
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, List<Map<String, Object>> typeValue) {

                    // Expects a non-empty reply whose first row has a sumbalance entry; an empty
                    // list throws from get(0) and a missing key throws on toString. Example: a
                    // sumbalance of 12 is displayed as "12次".
                    sumbalance=typeValue.get(0).get("sumbalance").toString();
                    recharge_list_ye.setText(sumbalance+"次");
                    // This and the failure handler above are where the loading dialog opened by
                    // the list request closes.
                    dialog.hide();

                }

                // Does not touch the dialog, which is still showing from the list request.
                public void onStart() {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用查询个人钻石信息接口");

                }

                public void onFinish() {
                    Log.i(RechargeActivity.class.getSimpleName(), "调用查询个人钻石信息接口完成");

                }


            };
            // Also sent as POST, and issued from inside the list request's success callback.
            recharge.Call(ApiConst.HTTP_METHOD.POST);

        }

    }

}
