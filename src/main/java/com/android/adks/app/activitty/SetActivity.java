/*
 * Runs the settings screen: it shows the version and cache path, checks for a newer release,
 * clears cached data, logs out and changes the avatar. The version presenter calls initVersion,
 * which stores the Version and shows the `versions` marker when the server version is newer;
 * onClick offers the download only while that marker is visible. An APK is downloaded to a
 * versioned path with a progress dialog and is installed only when its package name and signatures
 * match this app. The avatar path runs through activity results: gallery or camera, then crop,
 * setPicToView, savaBitmap to a JPEG, and initNet for a background multipart upload. `alertDialog`
 * and `tv` are shared by the download and the upload, so whichever runs first creates them.
 */
package com.android.adks.app.activitty;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.adks.app.R;
import com.android.adks.app.model.Version;
import com.android.adks.app.presenter.VersionPresenter;
import com.android.adks.app.presenter.impl.VersionPresenterImp;
import com.android.adks.app.presenter.iview.VersionView;
import com.android.adks.app.utils.ACache;
import com.android.adks.app.utils.AbAppUtil;
import com.android.adks.app.utils.AccountUtils;
import com.android.adks.app.utils.BitmapUtil;
import com.android.adks.app.utils.DataCleanManager;
import com.android.adks.app.utils.FileUtils;
import com.android.adks.app.utils.ShareUtil;
import com.android.adks.app.view.CircleImageView;
import com.android.adks.app.view.ImageUpSelect;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置
 */
public class SetActivity extends BaseActivity implements VersionView, View.OnClickListener {


    private ImageView back_imag;// 返回
    private TextView title;// 标题


    /**
     * Anchor view for every snackbar message on this screen.
     */
    private RelativeLayout top_version;// 版本的布局


    private LinearLayout vision_infomation, login_pass, delete_tv; // 版本 ，清除缓存

    private TextView set_path, versions_num;// 文件的位置和 当前版本的 版本号
    /**
     * Visible only after initVersion finds a newer server version; onClick treats its visibility
     * as the flag that allows downloadApk.
     */
    private TextView versions;// 是否需要更新的提醒

    private TextView tv;// 更新下载进度显示

    /**
     * Created by ShowDownProgress or, if still null, by initNet; both then reuse the same dialog
     * and `tv`.
     */
    private AlertDialog alertDialog;// 更新下载的 进度条

    private VersionPresenter versionPresenter;// 版本 presenter
    private Version version;// 取出 版本中的内容

    private CircleImageView personset_image;// 头像

    private ImageUpSelect upSelect = null;// 弹出框

    private Button set_login;// 退出

    private LinearLayout set_img;// 判断 是否登录

    /**
     * Written by savaBitmap just before initNet, which uploads this file and reads it back on
     * success.
     */
    File avatarFile;//将图片存入文件夹

    private  CheckBox if_wifi,if_3g;// 要是否离线选择


    //  裁剪并拍照要用的
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    /**
     * Evaluated when the activity is constructed; getPhotoFileName creates the empty file if
     * needed, so every camera shot overwrites this one fixed path.
     */
    File tempFile = new File(FileUtils.getPhotoPath(), getPhotoFileName());// 照片存储路径

    Bitmap photo = null;// 获取照片


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setStatusBar();
        initView();
        initListent();

        if (!mIsLogin) {
            login_pass.setVisibility(View.GONE);
            set_img.setVisibility(View.GONE);
            set_login.setVisibility(View.GONE);
        } else {
            // The avatar cached under "userbitmap" by a successful upload in initNet is shown here
            // on later visits.
            Bitmap userBitmap = ACache.get(this).getAsBitmap("userbitmap");
            if ( userBitmap!= null) {
                personset_image.setImageBitmap(userBitmap);
            }


        }

        versionPresenter = new VersionPresenterImp();
        versionPresenter.attachView(this);
        versionPresenter.getVersion();// 得到版本的接口 设计


    }


    @Override
    public void initVersion(Version version) {
        this.version = version;
        String oldVersion = AbAppUtil.getPackageInfo(SetActivity.this).versionName;
        String newVersion = version.getAndroidversionId();
        // A positive result means the server version is newer; the Version is kept in `version` so
        // a later tap can pass it to downApk.
        if (AbAppUtil.compareVersion(newVersion, oldVersion) > 0) {
            showSnack(top_version, "有新版本更新");
            versions.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String[] initDate() {
        return new String[0];
    }


    /**
     * 版本的更新
     */
    private void downApk(final Version version) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_version, null);
        TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
        tv_version.setText(version.getContent());
        // The dialog cannot be dismissed by tapping outside it; only the confirm button starts the
        // download, and cancel does nothing.
        new AlertDialog.Builder(this, R.style.note_dialog).setTitle("更新提醒").setCancelable(false).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                ShowDownProgress(version);//apk下载，文件进度回调
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        }).create().show();

    }

    private void ShowDownProgress(final Version version) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        tv = (TextView) view.findViewById(R.id.txtLoadingHint);
        alertDialog = new AlertDialog.Builder(this, R.style.note_dialog).setCancelable(false).setView(view).create();
        // The file name includes the server version id, so each release downloads to its own APK
        // path.
        final String path = FileUtils.getAppPath() + "/泛在微讲堂" + version.getAndroidversionId() + ".apk";
        // An existing file is removed so that the resumable download starts from an empty file
        // rather than continuing an earlier one at this path.
        if (new File(path).exists()) {
            new File(path).delete();
        }
        RequestParams params = new RequestParams(version.getAndroidUrl()); // 设置文件路径
        params.setAutoResume(true);// 设置是否在下载是自动断点续传
        params.setSaveFilePath(path);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(final File result) {
                alertDialog.dismiss();
                File apk = new File(path);
                // The installer is launched only for an APK that passes isSignedLikeThisApp; any
                // other file is deleted.
                if (isSignedLikeThisApp(apk)) {
                    AbAppUtil.installApk(SetActivity.this, apk);// 安装
                } else {
                    apk.delete();
                }

            }

            @Override
            public void onError(final Throwable ex, final boolean isOnCallback) {
                alertDialog.dismiss();
                showSnack(top_version, "更新下载失败");
            }

            @Override
            public void onCancelled(final CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                alertDialog.show();

            }

            @Override
            public void onLoading(final long total, final long current, final boolean isDownloading) {
                // Integer percentage; for example, 512 of 2048 bytes gives 512*100/2048 = 25%.
                tv.setText(current * 100 / total + "%");
            }

        });

    }

    /**
     * 安装包是否与当前应用同包名、同签名
     */
    private boolean isSignedLikeThisApp(final File apk) {
        PackageManager pm = getPackageManager();
        // Reads the downloaded archive's package name and signatures without installing it. A
        // missing or unsigned archive is rejected immediately.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Accepts the APK only when its package name equals this app's and its signature array
            // equals the installed one element by element, in the same order.
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void initView() {
        set_img = (LinearLayout) findViewById(R.id.set_img);
        set_login = (Button) findViewById(R.id.set_login);
        delete_tv = (LinearLayout) findViewById(R.id.delete_tv);
        versions_num = (TextView) findViewById(R.id.versions_num);
        set_path = (TextView) findViewById(R.id.set_path);
        versions = (TextView) findViewById(R.id.versions);
        top_version = (RelativeLayout) findViewById(R.id.top_version);
        vision_infomation = (LinearLayout) findViewById(R.id.vision_infomation);
        login_pass = (LinearLayout) findViewById(R.id.login_pass);
        if_wifi = (CheckBox) findViewById(R.id.if_wifi);
        if_3g=(CheckBox)findViewById(R.id.if_g3);


        // Both switches default to checked when no value has been stored under "wife" or "app_3g".
        if (ShareUtil.getBoolean(this,"wife",true)){
          if_wifi.setChecked(true);
        }else {
            if_wifi.setChecked(false);
        }
        if (ShareUtil.getBoolean(this,"app_3g",true)){
            if_3g.setChecked(true);
        }else {
            if_3g.setChecked(false);
        }
        personset_image = (CircleImageView) findViewById(R.id.personset_image);

        back_imag = (ImageView) findViewById(R.id.activity_btn_back); // 初始化返回键

        title = (TextView) findViewById(R.id.activity_title_text);

        title.setText(R.string.set);

        back_imag.setImageResource(R.mipmap.fanhui);

        // Shows the cache directory path that the clear-cache action empties.
        set_path.setText(FileUtils.getAppCache());

        versions_num.setText(AbAppUtil.getPackageInfo(SetActivity.this).versionName); // 获取版本号

    }

    @Override
    public void initListent() {
        login_pass.setOnClickListener(this);
        back_imag.setOnClickListener(this);
        personset_image.setOnClickListener(this);
        vision_infomation.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        set_login.setOnClickListener(this);
    }

    @Override
    public void initEorr() {

    }


    @Override
    public void onLogout() {
        // Hides the rows that need a logged-in user before the base class handles logout.
        set_login.setVisibility(View.GONE);
        login_pass.setVisibility(View.GONE);
        set_img.setVisibility(View.GONE);
        super.onLogout();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.set_login:  // 退出
                AccountUtils.removeAll(SetActivity.this);
                break;

            case R.id.personset_image:  // 头像
                if (upSelect == null) {
                    // The popup is created once and reused; it receives this activity as its click
                    // listener, so its local_image and camere_image buttons arrive in this same
                    // onClick.
                    upSelect = new ImageUpSelect(SetActivity.this, SetActivity.this);
                    upSelect.showAtLocation(set_login, Gravity.BOTTOM, 0, 0);
                } else {
                    upSelect.showAtLocation(set_login, Gravity.BOTTOM, 0, 0);
                }

                break;

            case R.id.login_pass: // 修改密码
             openActivity(KonwWordActivity.class);
                break;
            case R.id.delete_tv: // 清除缓存
                deletAll();
                break;

            case R.id.vision_infomation: // 下载新版本
                if (versions.getVisibility() == View.VISIBLE) {
                    downApk(version);
                } else {
                    showSnack(top_version, "暂无新版本更新");
                }
                break;

            case R.id.activity_btn_back:
                finish();
                break;
            case R.id.local_image:  // 本地相册
                // Reached only from a button inside the popup, so upSelect is already set when
                // this runs.
                upSelect.dismiss();
                startImageCaptrue();
                break;
            case R.id.camere_image:
                upSelect.dismiss();
                startCamearPicCut();
                break;


            default:
                break;
        }
    }

    private void deletAll() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_version, null);
        new AlertDialog.Builder(this, R.style.note_dialog).setTitle("清楚所有缓存").setCancelable(false).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

                // Removes the app's file, database and image cache directories; mkDirs then
                // recreates the folder layout that other code writes into.
                DataCleanManager.cleanApplicationData(getApplicationContext(), FileUtils.getAppPath(), FileUtils.getDbPath(), FileUtils.getImageCache());
                FileUtils.mkDirs(); // 重新创建目录
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        }).create().show();
    }

    /**
     * 选择图片裁剪
     */
    private void startImageCaptrue() {
        // The picked image returns as a content Uri in the result Intent under
        // PHOTO_REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * 相机拍照
     *
     */
    protected void startCamearPicCut() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("camerasensortype", 2); // 调用前置摄像头
        intent.putExtra("autofocus", true); // 自动对焦
        intent.putExtra("fullScreen", false); // 不全屏
        intent.putExtra("showActionIcons", false);
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);

    }

    /**
     * 获取文件名
     */
    private String getPhotoFileName() {
        // Creates the empty file if it is missing and always returns the same fixed name.
        File file = new File(FileUtils.getPhotoPath(), "wxxzx.jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "wxxzx.jpg";
    }

    /**
     * 裁剪
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // 宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        // 返回数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);

    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:
                // The camera result is checked by resultCode because the image lives in tempFile;
                // the other two cases test for a non-null Intent instead.
                if (resultCode == RESULT_OK)
                    startPhotoZoom(Uri.fromFile(tempFile), 300);

                break;
            case PHOTO_REQUEST_GALLERY:
                if (data != null)
                    startPhotoZoom(data.getData(), 300);

                break;
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    setPicToView(data);
                }

                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 回调并设置图片
     */
    private void setPicToView(final Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // A missing bitmap stops the flow silently, and nothing is saved or uploaded.
            photo = extras.getParcelable("data");
            if (photo != null) {
                savaBitmap(photo); // 保存并上传
            }
        }
    }

    /**
     * 保存bitmap
     *
     * @param bitmap
     */
    public void savaBitmap(final Bitmap bitmap) {

        // Uses a fixed name separate from the camera file, so each new avatar overwrites the
        // previous upload file.
        avatarFile = new File(FileUtils.getPhotoPath(),"wsbgt.jpg" );
        FileOutputStream fOut = null;
        try {
            avatarFile.createNewFile();
            fOut = new FileOutputStream(avatarFile);
        } catch (Exception e) {
            e.printStackTrace();
            showSnack(top_version, "上传失败");
            return;
        }
        // JPEG at quality 100. Errors from flush or close are only logged, and the upload still
        // runs.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initNet();
    }

    private void initNet() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                // Reuses the download dialog if one exists; otherwise it builds the same layout so
                // that `tv` and `alertDialog` are never null below.
                if (alertDialog == null) {
                    View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.view_dialog, null);
                    tv = (TextView) view.findViewById(R.id.txtLoadingHint);
                    alertDialog = new AlertDialog.Builder(SetActivity.this, R.style.note_dialog).setCancelable(false).setView(view).create();
                }
                tv.setText("正在上传头像");
                alertDialog.show();
            }

            @Override
            protected Boolean doInBackground(final Void... params) {
                final RequestBody requestBody;
                Boolean success;
                try {

                    // Runs on a worker thread. The multipart form sends the logged-in user's id as
                    // "userId" and the saved JPEG as "myFile1", and execute() blocks until the
                    // server responds.
                    requestBody = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("userId", mLoginProfile.getUser().getId() + "").addFormDataPart("myFile1", avatarFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), avatarFile)).build();
                    Request request = new Request.Builder()
                            .url("http://upload.example/api/ChangeCapture").post(requestBody).build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Response response = okHttpClient.newCall(request).execute();
                    Log.i("name", "response = " + response.body().string());
                    // Success means an HTTP status in the 2xx range; any exception, such as no
                    // network, a missing login profile or an unreadable file, yields false.
                    success = response.isSuccessful();
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();

                }

                return success;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                alertDialog.dismiss();
                if (result) {

                    // Runs on the UI thread. The uploaded file is cached under "userbitmap" so
                    // onCreate can show it next time, and it is also shown immediately.
                    ACache.get(SetActivity.this).put("userbitmap", BitmapUtil.getBitmapByPath(avatarFile.getPath()));
                    personset_image.setImageBitmap(BitmapUtil.getBitmapByPath(avatarFile.getPath()));
                    showSnack(top_version, "上传成功");
                } else {
                    showSnack(top_version, "上传失败");
                }
            }
        }.execute();
    }


}
