package com.android.adks.app.service;

import android.util.Log;

import com.android.adks.app.model.CollegeList;
import com.android.adks.app.model.Course;
import com.android.adks.app.model.FirstCourse;
import com.android.adks.app.model.HdJpModle;
import com.android.adks.app.model.HdMdModle;
import com.android.adks.app.model.Instroction;
import com.android.adks.app.model.LibraryUser;
import com.android.adks.app.model.MemberModel;
import com.android.adks.app.model.Result;
import com.android.adks.app.model.SchoolList;
import com.android.adks.app.model.Search;
import com.android.adks.app.model.Version;
import com.android.adks.app.model.VideoCourse;
import com.squareup.okhttp.RequestBody;

import retrofit.GsonConverterFactory;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public class ApiManager {

    private static final String BASIC_URL = "https://www.elearn.example";
    private final static Retrofit retrofit_2 = new Retrofit.Builder()
            .baseUrl(BASIC_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private final static APIService service = retrofit_2.create(APIService.class);


    //   Retrofit 入口
    public static Observable<MemberModel> getCollegeDate(String Xpositon, String Ypostion) {
        return service.getCollegeDate(Xpositon, Ypostion);
    }

    public static Observable<MemberModel> getPhone(String Xpositon) {
        return service.getPhone(Xpositon);
    }

    public static Observable<FirstCourse> getFirstPage() {
        return service.firstPage();
    }

    public static Observable<Search> getSearch() {
        return service.getSearch();
    }

    public static Observable<Course> getSearch(String Xpositon, int page) {
        return service.getSearchCourse(Xpositon, 10, page);
    }

    /**
     * 登录
     *
     * @param Xpositon 用户名
     * @param Ypostion 密码
     * @return
     */
    public static Observable<MemberModel> getLoginUser(String Xpositon, String Ypostion) {
        return service.getLoginUser(Xpositon, Ypostion);
    }

    /**
     * 校园用户登录
     */
    public static Observable<SchoolList> getSchoolList() {
        return service.GetSchoolList();
    }

    /**
     * 登陆
     */
    public static Observable<MemberModel> getLoginLibrary(String Xpositon, String Ypostion, int Zpositon) {
        return service.getLoginLibary(Xpositon, Ypostion, Zpositon);
    }

    //学习记录
    public static Observable<Course> getCourse(int Xpositon, int Ypostion) {
        return service.getCourse(Xpositon, 10, Ypostion);
    }

    //视频
    public static Observable<VideoCourse> getVideoCourse(int Xpositon) {
        return service.getVideoCourse(Xpositon, false);
    }

    //分享
    public static Observable<Result> getSubmitShareInfo(int Xpositon, int Ypostion, int Zpostion) {
        return service.getSubmitShareInfo(Xpositon, Ypostion, Zpostion);
    }

    //图书馆数据
    public static Observable<LibraryUser> getLibarary() {
        return service.getLibrary();
    }

    //版本
    public static Observable<Version> getVersion() {
        return service.getVersion();
    }

    //修改密码
    public static Observable<Result> getUpdateUserPwd(String Xpositon, String Ypostion, String Zpostion) {
        return service.getUpdateUserPwd(Xpositon, Ypostion, Zpostion);
    }

    //判断用户验证码是否正确
    public static Observable<Result> getCheckUserYZM(String Xpositon, String Ypostion) {
        return service.getCheckUserYZM(Xpositon, Ypostion);
    }

    //发送短信验证码
    public static Observable<Result> SendUserYZM(String Xpositon) {
        return service.SendUserYZM(Xpositon);
    }

    //修改密码
    public static Observable<Result> UpdateUserPwd(String Xpositon, String Ypostion) {
        return service.UpdateUserPwd(Xpositon, Ypostion);
    }

    public static Observable<CollegeList> GetCollegeInfo(String Xpositon, String Ypostion) {
        return service.GetCollegeInfo(Xpositon, Ypostion);
    }

    public static Observable<Result> getRegister1(String Xpostion, String Ypostion, String Zpostion, String Qpostion, String Wpostion, String Qpostion1, String Qpostion2) {
        return service.getRegister1(Xpostion, Ypostion, Zpostion, Qpostion, Wpostion, Qpostion1, Qpostion2);
    }

    public static Observable<Result> getRegister1(String Xpostion, String Ypostion, String Zpostion, String Qqostion) {
        return service.getRegister1(Xpostion, Ypostion, Zpostion, Qqostion);
    }

    //注册普通用户
    public static Observable<Result> getRegister1(String Xpostion, String Ypostion, String Zpostion, String Qqostion, int Qpostion) {
        return service.getRegister1(Xpostion, Ypostion, Zpostion, Qqostion, Qpostion);
    }

    //活动说明
    public static Observable<Instroction> getInstrct() {
        return service.getInstrct();
    }

    //奖品展示
    public static Observable<HdJpModle> getJp() {
        return service.getJp();
    }


    //中奖名单
    public static Observable<HdMdModle> getMd(String Xpostion) {
        if (Xpostion.equals("")) {
            Log.i("name", Xpostion + "--------");
            return service.getMdp();
        } else {
            Log.i("name1", Xpostion);
            return service.getMdphone(Xpostion);
        }
    }

    //验证用户手机号码
    public static Observable<Result> getNeedPhone(String Xpostion) {
        return service.getNeedPhone(Xpostion);
    }


    //提交用户信息保存到数据库里面
    public static Observable<Result> getAddUser(int Xpostion, String Ypostion, String Zpostion, String Qpostion, String Wpostion, String Epostion) {
        return service.getAddUser(Xpostion, Ypostion, Zpostion, Qpostion, Wpostion, Epostion);
    }

    public static Observable<Result> canLuckyDraw(int Xpostion) {
        return service.canLuckyDraw(Xpostion);
    }

    //开始转盘
    public static Observable<Result> rotate(int Xpostion, int Ypostion) {
        return service.rotate(Xpostion, Ypostion);
    }

    public static Observable<Result> playAddKey(int Xpostion, int Ypostion) {
        return service.playAddKey(Xpostion, Ypostion);
    }

    //判断播放时间
    public static Observable<Result> addUserStudyLog(int Xpostion, int Ypostion, int Zpostion) {
        return service.addUserStudyLog(Xpostion, Ypostion, Zpostion);
    }

    public interface APIService {

        @GET("/api/index2")
        Observable<FirstCourse> firstPage(); //获取首页接口

        @GET("/api/hotsearch")
        Observable<Search> getSearch();

        @GET("/api/search/{key}")
        Observable<Course> getSearchCourse(@Path("key") String orderType, @Query("pagesize") int status, @Query("pageindex") int limit);


        @GET("/University/GetUniversityList")
        Observable<MemberModel> getCollegeDate(@Query("x") String x, @Query("y") String y);

        @GET("/University/GetUniversityList")
        Observable<MemberModel> getPhone(@Query("x") String Xpostion);

        //获取登陆信息
        @FormUrlEncoded
        @POST("/api/Login1")
        Observable<MemberModel> getLoginUser(@Field("uname") String orderType, @Field("pwd") String status);

        //获取学校列表
        @GET("/api/GetSchoolList")
        Observable<SchoolList> GetSchoolList();

        //获取图书馆登陆数据
        @FormUrlEncoded
        @POST("/api/SchoolLogin")
        Observable<MemberModel> getLoginLibary(@Field("uname") String orderType, @Field("pwd") String status, @Field("openId") int limit);

        //获取图书馆数据
        @GET("/api/loading/0")
        Observable<LibraryUser> getLibrary();

        //获取版本号
        @GET("api/getversion")
        Observable<Version> getVersion();

        //修改密码
        @FormUrlEncoded
        @POST("/api/ChangePwd")
        Observable<Result> getUpdateUserPwd(@Field("userId") String orderType, @Field("oldPwd") String status, @Field("newPwd") String limit);

        //验证验证码登陆
        @POST("/api/CheckUserYZM")
        Observable<Result> getCheckUserYZM(@Query("YZM") String orderType, @Query("phone") String status);

        //发送短信
        @POST("/api/SendUserYZM")
        Observable<Result> SendUserYZM(@Query("telephone") String orderType);

        //修改密码
        @FormUrlEncoded
        @POST("/api/UpdateUserPwd")
        Observable<Result> UpdateUserPwd(@Field("userId") String orderType, @Field("upwd") String status);

        //获取学校
        @GET("/api/GetCollegeInfo")
        Observable<CollegeList> GetCollegeInfo(@Query("province") String orderType, @Query("city") String status);

        //注册信息
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String orderType, @Field("schoolName") String status, @Field("post") String limit,
                                        @Field("uname") String orderType1, @Field("upwd") String status1, @Field("uemail") String limit1,
                                        @Field("YZM") String YZM);

        //注册信息（专属）
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String orderType, @Field("uname") String status, @Field("upwd") String limit,
                                        @Field("YZM") String YZM);

        //注册信息（普通）
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String orderType, @Field("uname") String status, @Field("upwd") String limit,
                                        @Field("YZM") String YZM, @Field("groupId") int xx);

        @GET("/api/course/{key}")
        Observable<VideoCourse> getVideoCourse(@Path("key") int orderType, @Query("isvideo") Boolean status);

        //分享
        @GET("/api/SubmitShareInfo")
        Observable<Result> getSubmitShareInfo(@Query("courseId") int orderType, @Query("videoId") int status, @Query("userId") int limit);

        @GET("/api/topic/{key}")
        Observable<Course> getCourse(@Path("key") int orderType, @Query("pagesize") int status, @Query("pageindex") int limit);

        //活动说明
        @GET("/ActivityApi/IndexPage")
        Observable<Instroction> getInstrct();

        //奖品展示
        @GET("/ActivityApi/PrizeInfo")
        Observable<HdJpModle> getJp();

        //中奖名单
        @GET("/ActivityApi/UserPrizeList")
        Observable<HdMdModle> getMdp();

        //中奖名单
        @GET("/ActivityApi/UserPrizeList")
        Observable<HdMdModle> getMdphone(@Query("phone") String Xpostion);

        //验证用户手机号码
        @POST("/ActivityApi/ValidateUserByPhone")
        Observable<Result> getNeedPhone(@Query("phone") String Xpostion);

        //提交用户信息保存到数据库里面
        @POST("/ActivityApi/AddUserInfo")
        Observable<Result> getAddUser(@Query("userId") int Rio, @Query("realname") String Xpostion, @Query("phone") String Ypostion, @Query("contactaddress") String Zpostion, @Query("schoolname") String Qpostion, @Query("yzm") String Wpostion);

        @POST("/ActivityApi/CanLuckyDraw")
        Observable<Result> canLuckyDraw(@Query("userId") int Xpostion);

        //开始转盘
        @POST("/ActivityApi/Rotate")
        Observable<Result> rotate(@Query("userId") int Xpostion, @Query("type") int Ypostion);

        @POST("ActivityApi/PlayAddKey")
        Observable<Result> playAddKey(@Query("userId") int Xpostion, @Query("videoId") int Ypostion);

        //判断播放时间
        @POST("ActivityApi/AddUserStudyLog")
        Observable<Result> addUserStudyLog(@Query("userId") int Xpostion, @Query("videoId") int Ypostion, @Query("lt") int Zpostion);


        //上传头像
        @Multipart
        @POST("/files")
        Observable<Response> postImages(@Part("photo") RequestBody file);


    }
}
