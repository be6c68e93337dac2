/*
 * Home screen with a tab bar bound to a view pager of four titled pages, plus a user icon that
 * opens the personal screen. onCreate also starts a version check. If initVersion receives a
 * server version newer than the installed versionName, a non-cancelable dialog offers the update.
 * Accepting downloads the APK while a dialog shows progress. The file goes to the installer only
 * if its package name is this app's and its signatures equal the installed ones; otherwise it is
 * deleted.
 */
package com.android.adks.app.activitty;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adks.app.PersonActivity;
import com.android.adks.app.R;
import com.android.adks.app.adapter.PagerAdapter;
import com.android.adks.app.model.Version;
import com.android.adks.app.presenter.VersionPresenter;
import com.android.adks.app.presenter.impl.VersionPresenterImp;
import com.android.adks.app.presenter.iview.VersionView;
import com.android.adks.app.utils.AbAppUtil;
import com.android.adks.app.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements VersionView, View.OnClickListener {


    private Toolbar toolbar;

    private ImageView acitivy_btn_user;

    private AlertDialog alertDialog;

    private TextView tv;

    private List<String> mString;

    private List<Fragment> mArray;

    private ViewPager viewPager;

    private TabLayout tabLayout;

    private VersionPresenter versionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setStatusBar();
        versionPresenter = new VersionPresenterImp();
        versionPresenter.attachView(this);
        versionPresenter.getVersion();
        initView();
        initListent();
    }

    @Override
    public void initView() {

        acitivy_btn_user = (ImageView) findViewById(R.id.acitivy_btn_user);
        acitivy_btn_user.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        setSupportActionBar(toolbar);

    }


    @Override
    public void initListent() {
        acitivy_btn_user.setOnClickListener(this);
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this,
                initDate()));
        // With four pages and an offscreen limit of 4, every page stays alive once created, so
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(4);

        // This runs after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        setTabColoor();
    }

    private void setTabColoor() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        int blue = getResources().getColor(R.color.title_checkon);
        int black = getResources().getColor(R.color.title_checkoff);
        // The first argument is the normal color and the second the selected one, so unselected
        // tabs are black and the selected tab is blue.
        tabLayout.setTabTextColors(black, blue);
    }


    @Override
    public void initVersion(final Version version) {

        // versions are compared part by part as numbers
        String oldversion = AbAppUtil.getPackageInfo(this).versionName;

        String newversion = version.getAndroidversionId();

        // Only a strictly newer server version opens the dialog; an equal or older one does
        // nothing.
        if(AbAppUtil.compareVersion(newversion, oldversion) > 0){
            downApk(version);
        }

    }

    private void downApk(final Version version) {

        View view = LayoutInflater.from(this).inflate(R.layout.view_version, null);
        TextView tv_content = (TextView)view.findViewById(R.id.tv_version);
        tv_content.setText(version.getContent());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog);
        // The dialog cannot be dismissed from outside, so the user must pick a button. Each button
        // closes it, and only the positive one starts the download.
        builder.setTitle("更新提醒").setCancelable(false).setView(view).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShowDownProgress(version);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {



            }
        });

        builder.create().show();

    }

    private void ShowDownProgress(Version version) {

        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog, null);
        // tv is reassigned on each download, and onLoading writes the progress percentage into it.
        tv = (TextView) view.findViewById(R.id.txtLoadingHint);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.note_dialog).
                setCancelable(false).
                setView(view);
        alertDialog = builder.create();

        // The file name includes the server version id. Any file already at that path is deleted
        // before the download starts.
        final String path =  FileUtils.getAppPath()+"/微学习"+version.getAndroidversionId()+".apk";

        if(new File(path).exists()){
            new File(path).delete();
        }


        RequestParams params = new RequestParams(version.getAndroidUrl());
        params.setAutoResume(true);
        params.setSaveFilePath(path);

        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                alertDialog.dismiss();
                File apk = new File(path);
                // The download is installed only if hasSameSigner passes; otherwise the file is
                // removed.
                if (hasSameSigner(apk)) {
                    AbAppUtil.installApk(MainActivity.this, apk);
                } else {
                    apk.delete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                alertDialog.dismiss();
                showSnack(viewPager, "更新下载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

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
            public void onLoading(long total, long current, boolean isDownloading) {
                // Multiplying before dividing keeps precision in long arithmetic. For example,
                // current 512 of total 2048 gives 51200 / 2048 = 25, shown as "25%", whereas
                // dividing first would show 0 until the download finished.
                tv.setText(100 *current / total+"%");
            }
        });

    }

    /**
     * Returns true only when the archive can be parsed, has at least one signature and carries
     * this app's package name, and its signature array equals the installed one element by
     * element. If the installed package cannot be found, the result is false.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The four tab titles, in page order, which initListent passes to the pager adapter.
     */
    @Override
    public String[] initDate() {
        return new String[]{"首页", "微主题", "二维码", "搜索"};
    }

    public String getResour(int resID) {
        return getResources().getString(resID);
    }

    @Override
    public void initEorr() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acitivy_btn_user:
                openActivity(PersonActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
