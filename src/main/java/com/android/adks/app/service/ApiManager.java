/*
 * Wraps a single Retrofit client for the app's backend: each static method forwards its arguments
 * to a matching APIService endpoint and returns an RxJava Observable, so the caller chooses
 * threads and subscribes. The Retrofit instance and the generated service are built once, when the
 * class loads, and every call shares them. Gson turns JSON replies into the declared model types.
 * Some wrappers add fixed values before forwarding, such as a page size of 10 or isvideo=false.
 */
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

    /**
     * Every endpoint path below resolves against this host; a path that starts with '/' replaces
     * any path the base URL would carry.
     */
    private static final String BASIC_URL = "https://www.elearn.example";
    /**
     * The Gson converter decodes response bodies into the declared model classes; the RxJava
     * adapter lets the interface methods return Observable instead of Call.
     */
    private final static Retrofit retrofit_2 = new Retrofit.Builder()
            .baseUrl(BASIC_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    /**
     * One proxy generated from APIService's annotations, shared by every wrapper in this class.
     */
    private final static APIService service = retrofit_2.create(APIService.class);


    //   Retrofit 入口
    public static Observable<MemberModel> getCollegeDate(String x, String y) {
        // Sends x and y as query parameters to /University/GetUniversityList and decodes the reply
        // as a MemberModel.
        return service.getCollegeDate(x, y);
    }

    public static Observable<MemberModel> getPhone(String x) {
        // Same endpoint as getCollegeDate, but without the y parameter.
        return service.getPhone(x);
    }

    public static Observable<FirstCourse> getFirstPage() {
        // GET /api/index2 with no parameters; with the RxJava adapter the request runs only when
        // the returned Observable is subscribed.
        return service.firstPage();
    }

    public static Observable<Search> getSearch() {
        // No-argument overload: fetches the hot-search list from /api/hotsearch.
        return service.getSearch();
    }

    public static Observable<Course> getSearch(String keyword, int page) {
        // Page size is fixed at 10; for keyword "java" and page 2 this sends GET
        // /api/search/java?pagesize=10&pageindex=2, with the keyword path-encoded.
        return service.getSearchCourse(keyword, 10, page);
    }

    /**
     * 登录
     *
     * @param uname 用户名
     * @param pwd 密码
     * @return
     */
    public static Observable<MemberModel> getLoginUser(String uname, String pwd) {
        // Posts uname and pwd as a form-encoded body to /api/Login1, so the password goes in the
        // body, not the URL.
        return service.getLoginUser(uname, pwd);
    }

    /**
     * 校园用户登录
     */
    public static Observable<SchoolList> getSchoolList() {
        // Fetches the school list from /api/GetSchoolList with no parameters.
        return service.GetSchoolList();
    }

    /**
     * 登陆
     */
    public static Observable<MemberModel> getLoginLibrary(String uname, String pwd, int userType) {
        // Form-posts to /api/SchoolLogin; userType is sent under the field name openId.
        return service.getLoginLibary(uname, pwd, userType);
    }

    //学习记录
    public static Observable<Course> getCourse(int topicId, int page) {
        // Fixed page size of 10: topicId 5 and page 1 give GET
        // /api/topic/5?pagesize=10&pageindex=1.
        return service.getCourse(topicId, 10, page);
    }

    //视频
    public static Observable<VideoCourse> getVideoCourse(int vid) {
        // Always sends isvideo=false, e.g. vid 12 gives GET /api/course/12?isvideo=false.
        return service.getVideoCourse(vid, false);
    }

    //分享
    public static Observable<Result> getSubmitShareInfo(int courseId, int videoId, int userId) {
        // All three ids go as query parameters of a GET to /api/SubmitShareInfo.
        return service.getSubmitShareInfo(courseId, videoId, userId);
    }

    //图书馆数据
    public static Observable<LibraryUser> getLibarary() {
        // GET /api/loading/0; the 0 is fixed in the path, so no argument changes it.
        return service.getLibrary();
    }

    //版本
    public static Observable<Version> getVersion() {
        // Reads version data from api/getversion; without a leading slash this path is relative,
        // which resolves to the host root because the base URL has no path.
        return service.getVersion();
    }

    //修改密码
    public static Observable<Result> getUpdateUserPwd(String userId, String oldPwd, String newPwd) {
        // Form-posts userId, oldPwd and newPwd to /api/ChangePwd, so it needs the current password
        // as well as the new one.
        return service.getUpdateUserPwd(userId, oldPwd, newPwd);
    }

    //判断用户验证码是否正确
    public static Observable<Result> getCheckUserYZM(String yzm, String phone) {
        // POST with no body: yzm and phone travel in the query string as YZM and phone.
        return service.getCheckUserYZM(yzm, phone);
    }

    //发送短信验证码
    public static Observable<Result> SendUserYZM(String phone) {
        // POST with no body; the phone goes to /api/SendUserYZM as the telephone query parameter.
        return service.SendUserYZM(phone);
    }

    //修改密码
    public static Observable<Result> UpdateUserPwd(String userId, String upwd) {
        // Form-posts only userId and upwd to /api/UpdateUserPwd, with no old password, unlike
        // getUpdateUserPwd.
        return service.UpdateUserPwd(userId, upwd);
    }

    public static Observable<CollegeList> GetCollegeInfo(String province, String city) {
        // GET /api/GetCollegeInfo, filtered by the province and city query parameters.
        return service.GetCollegeInfo(province, city);
    }

    public static Observable<Result> getRegister1(String phone, String schoolName, String post, String uname, String upwd, String uemail, String yzm) {
        // Full registration form: seven fields, including schoolName, post and uemail, posted to
        // /api/Register1.
        return service.getRegister1(phone, schoolName, post, uname, upwd, uemail, yzm);
    }

    public static Observable<Result> getRegister1(String phone, String uname, String upwd, String yzm) {
        // Same /api/Register1 endpoint with only phone, uname, upwd and YZM; the three overloads
        // differ only in which form fields they send.
        return service.getRegister1(phone, uname, upwd, yzm);
    }

    //注册普通用户
    public static Observable<Result> getRegister1(String phone, String uname, String upwd, String yzm, int groupId) {
        // Adds groupId to the four fields of the shorter overload; the int is sent as its decimal
        // text.
        return service.getRegister1(phone, uname, upwd, yzm, groupId);
    }

    //活动说明
    public static Observable<Instroction> getInstrct() {
        // GET /ActivityApi/IndexPage, decoded as Instroction.
        return service.getInstrct();
    }

    //奖品展示
    public static Observable<HdJpModle> getJp() {
        // GET /ActivityApi/PrizeInfo, decoded as HdJpModle.
        return service.getJp();
    }


    //中奖名单
    public static Observable<HdMdModle> getMd(String phone) {
        // phone must not be null, since equals is called on it; an empty string selects the
        // request with no phone filter, and any other value is sent as the phone query parameter.
        if (phone.equals("")) {
            // Logs under tag "name"; the message shows only the dashes, because phone is empty in
            // this branch.
            Log.i("name", phone + "--------");
            return service.getMdp();
        } else {
            // Logs the phone number under tag "name1" before querying by it.
            Log.i("name1", phone);
            return service.getMdphone(phone);
        }
    }

    //验证用户手机号码
    public static Observable<Result> getNeedPhone(String phone) {
        // POST to /ActivityApi/ValidateUserByPhone with phone as a query parameter and no body.
        return service.getNeedPhone(phone);
    }


    //提交用户信息保存到数据库里面
    public static Observable<Result> getAddUser(int userId, String realname, String phone, String contactAddress, String schoolName, String yzm) {
        // All six values go as query parameters of a POST; the server-side names are the
        // lower-case contactaddress and schoolname.
        return service.getAddUser(userId, realname, phone, contactAddress, schoolName, yzm);
    }

    public static Observable<Result> canLuckyDraw(int userId) {
        // POST to /ActivityApi/CanLuckyDraw with userId in the query string; the reply comes back
        // as a Result.
        return service.canLuckyDraw(userId);
    }

    //开始转盘
    public static Observable<Result> rotate(int userId, int type) {
        // userId and type go in the query string of a POST to /ActivityApi/Rotate.
        return service.rotate(userId, type);
    }

    public static Observable<Result> playAddKey(int userId, int videoId) {
        // POST to ActivityApi/PlayAddKey with userId and videoId as query parameters.
        return service.playAddKey(userId, videoId);
    }

    //判断播放时间
    public static Observable<Result> addUserStudyLog(int userId, int videoId, int lt) {
        // lt is forwarded unchanged as the lt query parameter, together with userId and videoId.
        return service.addUserStudyLog(userId, videoId, lt);
    }

    public interface APIService {

        @GET("/api/index2")
        Observable<FirstCourse> firstPage(); //获取首页接口

        @GET("/api/hotsearch")
        Observable<Search> getSearch();

        /**
         * {key} is replaced by the path-encoded keyword; pagesize and pageindex are appended as
         * query parameters.
         */
        @GET("/api/search/{key}")
        Observable<Course> getSearchCourse(@Path("key") String key, @Query("pagesize") int pageSize, @Query("pageindex") int pageIndex);


        @GET("/University/GetUniversityList")
        Observable<MemberModel> getCollegeDate(@Query("x") String x, @Query("y") String y);

        @GET("/University/GetUniversityList")
        Observable<MemberModel> getPhone(@Query("x") String x);

        //获取登陆信息
        @FormUrlEncoded
        @POST("/api/Login1")
        Observable<MemberModel> getLoginUser(@Field("uname") String uname, @Field("pwd") String pwd);

        //获取学校列表
        @GET("/api/GetSchoolList")
        Observable<SchoolList> GetSchoolList();

        //获取图书馆登陆数据
        @FormUrlEncoded
        @POST("/api/SchoolLogin")
        Observable<MemberModel> getLoginLibary(@Field("uname") String uname, @Field("pwd") String pwd, @Field("openId") int openId);

        //获取图书馆数据
        @GET("/api/loading/0")
        Observable<LibraryUser> getLibrary();

        //获取版本号
        @GET("api/getversion")
        Observable<Version> getVersion();

        //修改密码
        @FormUrlEncoded
        @POST("/api/ChangePwd")
        Observable<Result> getUpdateUserPwd(@Field("userId") String userId, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

        //验证验证码登陆
        @POST("/api/CheckUserYZM")
        Observable<Result> getCheckUserYZM(@Query("YZM") String yzm, @Query("phone") String phone);

        //发送短信
        @POST("/api/SendUserYZM")
        Observable<Result> SendUserYZM(@Query("telephone") String telephone);

        //修改密码
        @FormUrlEncoded
        @POST("/api/UpdateUserPwd")
        Observable<Result> UpdateUserPwd(@Field("userId") String userId, @Field("upwd") String upwd);

        //获取学校
        @GET("/api/GetCollegeInfo")
        Observable<CollegeList> GetCollegeInfo(@Query("province") String province, @Query("city") String city);

        //注册信息
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("schoolName") String schoolName, @Field("post") String post,
                                        @Field("uname") String uname, @Field("upwd") String upwd, @Field("uemail") String uemail,
                                        @Field("YZM") String YZM);

        //注册信息（专属）
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("uname") String uname, @Field("upwd") String upwd,
                                        @Field("YZM") String YZM);

        //注册信息（普通）
        @FormUrlEncoded
        @POST("/api/Register1")
        Observable<Result> getRegister1(@Field("phone") String phone, @Field("uname") String uname, @Field("upwd") String upwd,
                                        @Field("YZM") String YZM, @Field("groupId") int groupId);

        /**
         * isVideo is a boxed Boolean; Retrofit leaves a null query value out of the URL entirely.
         */
        @GET("/api/course/{key}")
        Observable<VideoCourse> getVideoCourse(@Path("key") int key, @Query("isvideo") Boolean isVideo);

        //分享
        @GET("/api/SubmitShareInfo")
        Observable<Result> getSubmitShareInfo(@Query("courseId") int courseId, @Query("videoId") int videoId, @Query("userId") int userId);

        /**
         * Same paging parameters as getSearchCourse, but key is an int topic id.
         */
        @GET("/api/topic/{key}")
        Observable<Course> getCourse(@Path("key") int key, @Query("pagesize") int pageSize, @Query("pageindex") int pageIndex);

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
        Observable<HdMdModle> getMdphone(@Query("phone") String phone);

        //验证用户手机号码
        @POST("/ActivityApi/ValidateUserByPhone")
        Observable<Result> getNeedPhone(@Query("phone") String phone);

        //提交用户信息保存到数据库里面
        @POST("/ActivityApi/AddUserInfo")
        Observable<Result> getAddUser(@Query("userId") int userId, @Query("realname") String realname, @Query("phone") String phone, @Query("contactaddress") String contactAddress, @Query("schoolname") String schoolName, @Query("yzm") String yzm);

        @POST("/ActivityApi/CanLuckyDraw")
        Observable<Result> canLuckyDraw(@Query("userId") int userId);

        //开始转盘
        @POST("/ActivityApi/Rotate")
        Observable<Result> rotate(@Query("userId") int userId, @Query("type") int type);

        /**
         * No leading slash, so this path resolves relative to the base URL; because the current
         * base URL has no path, it reaches /ActivityApi/PlayAddKey like the slashed paths.
         */
        @POST("ActivityApi/PlayAddKey")
        Observable<Result> playAddKey(@Query("userId") int userId, @Query("videoId") int videoId);

        //判断播放时间
        @POST("ActivityApi/AddUserStudyLog")
        Observable<Result> addUserStudyLog(@Query("userId") int userId, @Query("videoId") int videoId, @Query("lt") int lt);


        //上传头像
        @Multipart
        @POST("/files")
        Observable<Response> postImages(@Part("photo") RequestBody file);


    }
}
