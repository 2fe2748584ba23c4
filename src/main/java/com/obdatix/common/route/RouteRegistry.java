/*
 * Defines the path strings the router matches, grouped by feature into nested holders, along with
 * static helpers that turn a path plus extras into a navigation through RouteBuilder. init hands
 * the Application to JumpUtil and RouteBuilder, sets the WeChat app id, and then asks the server
 * for jump entries. Those entries arrive asynchronously and are merged through JumpUtil.updateMap.
 * The helpers only chain newInstance, the with* extras and navigation, so callers of a path must
 * agree with the receiving page on its extra keys. The holders keep no mutable state, so the only
 * shared state is whatever init leaves inside JumpUtil and RouteBuilder.
 */
package com.obdatix.common.route;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obdatix.common.api.RegionSchoolApi;
import com.obdatix.common.constants.AppConstants;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.jump.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.navigation.RouteBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers reach paths as RouteRegistry.JobRoutes.search and never
 * create an instance.
 */
public class RouteRegistry {
    /**
     * Sent as the userType query value in init; string concatenation turns it into "1".
     */
    public static final int DEFAULT_VALUE = 1;

    /**
     * Runs the local setup first and then starts the network request, so the jump map and
     * RouteBuilder are already initialised before any server data can reach updateMap. The method
     * returns as soon as the request is subscribed, so the server entries land some time later,
     * not before init returns.
     */
    public static void init(Application application) {
        JumpUtil.initJumpMap(application);
        JumpUtil.setWXAppId(AppConstants.wxAppId);
        RouteBuilder.init(application);
        // Query parameters for getJumpMap: userType becomes "1" (DEFAULT_VALUE plus an empty
        // string) and portType is the fixed "2".
        Map<String, String> map = new HashMap<>();
        map.put("userType", DEFAULT_VALUE + "");
        map.put("portType", "2");
        // subscribeOn(Schedulers.io()) runs the request off the main thread wherever it sits in
        // the chain, and observeOn(AndroidSchedulers.mainThread()) delivers onNext on the main
        // thread, so updateMap is called from the UI thread.
        ServiceFactory.create(RegionSchoolApi.class).getJumpMap(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Response<BaseResponse<ArrayList<JumpUrlEntity>>>>(application) {
                    // Applies the server list only when every level of the reply is present and
                    // the list is non-empty; otherwise it returns without touching the jump map.
                    @Override
                    public void onNext(Response<BaseResponse<ArrayList<JumpUrlEntity>>> arrayListBaseResponse) {
                        // Retrofit's Response.body() is null for an unsuccessful HTTP status, and
                        // getData() may be null inside a successful body, so each level is checked
                        // before data is read.
                        if (arrayListBaseResponse == null || arrayListBaseResponse.body() == null
                                || arrayListBaseResponse.body().getData() == null) {
                            return;
                        }
                        List<JumpUrlEntity> data = arrayListBaseResponse.body().getData();
                        // An empty list skips updateMap altogether. For example, a reply whose
                        // data is [] leaves the map exactly as initJumpMap set it, at least as far
                        // as this call is concerned.
                        if (data.size() > 0) {
                            JumpUtil.updateMap(application, data);
                        }
                    }

                    // Nothing is done on completion because the single reply has already been
                    // handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fields of an interface are implicitly public static final, so these behave like the
     * constants in the class-based holders below.
     */
    public interface PointRoutes {
        String detail = "/point/detail";
        String sign = "/point/sign";
        String goldWithdraw = "/point/gold_withdraw";
        String goldCoinsHistory = "/point/gold_coins_history";
        String goldCoinsWithdrawSuccess = "/point/gold_coins_withdraw/success";
    }

    /**
     * A plain static holder; the router matches the string values, so renaming a field is harmless
     * but changing a value moves the route.
     */
    public static class MainRoutes {
        public static final String mainFragment = "/main/mainfragment";
        public static final String loading = "/main/loading";
        public static final String roadmap = "/main/roadmap";
    }

    /**
     * Holds the same login path values that MeRoutes repeats from loginWithPwd onward. Editing a
     * value here without editing its twin makes the two holders point at different pages.
     */
    public interface LoginRoutes {
        String normalLogin = "/login/normal_login";
        String forgotPwd = "/login/forgot_pwd";
        String login = "/login/login";
        String loginCode = "/login/login_code";
        String bindPhone = "/login/bind_phone";
        String loginWithPwd = "/login/login_with_pwd";
        String setPassword = "/login/SET_PASSWORD";
        String changePwd = "/login/change_pwd";
        String changePhone = "/login/change_phone";
    }

    /**
     * Bean paths, plus one helper that opens the detail page.
     */
    public static final class BeanRoutes {
        public static final String vote = "/bean/vote";
        public static final String voteHistory = "/bean/voteHis";

        public static final String beanMall = "/bean/beanmall";
        public static final String task = "/bean/task";
        public static final String detail = "/bean/detail";

        /**
         * 启动豆豆详情页
         * @param context
         */
        public static void routeToBeanDetail(Context context) {
            // Navigates with the given Context and adds no extras, so the detail page must start
            // without arguments.
            RouteBuilder.newInstance(detail)
                    .navigation(context);
        }
    }

    /**
     * Paths here use two prefixes, "/shop" and "/greenbeanshop". The value decides the target
     * page, not the holder the constant sits in.
     */
    public static final class ShopRoutes {
        public static final String main = "/shop/main";
        public static final String greenbeanHome = "/greenbeanshop/home";
        public static final String goodDetail = "/greenbeanshop/goodDetail";
        /**
         * The router matches on this string value, so it has to stay identical to the path the
         * target page registers, whatever the field is called.
         */
        public static final String timeLimitSurprise = "/greenbeanshop/time_limit_suprice";
        public static final String confirmOrder = "/shop/confirm_order";
        public static final String addAddress = "/shop/add/address";
        public static final String editAddress = "/shop/edit/address";
        public static final String paySuccess = "/shop/pay/success";
        public static final String orderDetail = "/shop/order/detail";
        public static final String orderList = "/shop/order/list";
    }

    /**
     * Clock-in paths only; none of them has a helper, so callers build the navigation and its
     * extras themselves.
     */
    public static final class ClockInRoutes {
        public static final String detail = "/clockin/detail";// 打卡详情
        public static final String addMood = "/clockin/addMood";// 添加心情
        public static final String friendHelpPatch = "/clockin/friend_help_patch";// 好友助力补卡
        public static final String plan = "/clockin/plan";// 制定计划
        public static final String moodRecord = "/clockin/mood_record";// 心情记录
        public static final String myClockin = "/clockin/my_clockin";// 我的打卡
        public static final String success = "/clockin/success";// 打卡成功
        public static final String getupPunch = "/clockin/getup_punch";// 起床打卡
        public static final String getupPunchRecord = "/clockin/getup_punch_record";// 起床打卡记录
    }

    /**
     * Message paths without helpers; callers pass any extras directly to RouteBuilder.
     */
    public static class MessageRoutes {
        public static final String accuse = "/message/accuse";
        public static final String more = "/message/more";
        public static final String phrase = "/message/phrase";//常用语
        public static final String location = "/message/location";
        public static final String recommend = "/message/recommend";//检索推荐
        public static final String systemMessage = "/message/systemMessage";
        public static final String p2pMessage = "/message/p2pMessage";


    }

    /**
     * Sign-in paths without helpers.
     */
    public static class SignInRoutes {
        public static final String home = "/signIn/home";
        public static final String dailyQuestionnaire = "/signIn/dailyQuestionnaire";
        public static final String dailyAnswer = "/signIn/dailyAnswer";
        public static final String smashEgg = "/signIn/smashEgg";
        public static final String bigTurntable = "/signIn/BigTurntable";
    }

    /**
     * Mixes a route path with a non-path key (firstOpenKey) and a request code, so not every
     * constant in this holder can be passed to RouteBuilder.newInstance.
     */
    public static class ToolRoutes {
        public static final String selectCity = "/tool/selectcity";
        public static final String firstOpenKey = "firstOpen";

        /**
         * A ready-made value for routeToSelectCity. A caller that passes it should check for 1010
         * when the selected city comes back to that activity.
         */
        public static final int selectCityRequestCode = 1010;


        /**
         * Uses the Activity-and-request-code form of navigation, so the result goes back to that
         * activity under the code passed in, not under a fixed one.
         */
        public static void routeToSelectCity(Activity activity, int requestCode) {
            RouteBuilder.newInstance(selectCity)
                    .navigation(activity, requestCode);
        }
    }

    /**
     * New-user paths; the helpers below call navigation() without a Context.
     */
    public static class NewUserRoutes {
        public static final String home = "/newuser/home";//新人主页
        public static final String fillResume = "/newuser/fillresume";//简历填写
        public static final String followWechat = "/newuser/followwechat";//关注微信号

        /**
         * 来自红包跳转
         *
         * @param isAutoReceive
         */
        public static void launchFromRedPacket(boolean isAutoReceive) {
            // Passes the flag under the key "isAutoReceive", and the home page must read that
            // exact key. navigation() takes no Context here, unlike the helpers that receive one.
            RouteBuilder.newInstance(NewUserRoutes.home)
                    .withBoolean("isAutoReceive", isAutoReceive)
                    .navigation();
        }

        /**
         * 跳转填写简历
         */
        public static void lanchFillResume() {
            // Opens the resume form with no extras.
            RouteBuilder.newInstance(NewUserRoutes.fillResume)
                    .navigation();
        }

        /**
         * 跳转关注公众号界面
         *
         * @param bundle
         */
        public static void lanchFollowWechat(Bundle bundle) {
            // The caller's bundle supplies every extra, so its keys must match what the follow
            // page reads.
            RouteBuilder.newInstance(NewUserRoutes.followWechat)
                    .withBundle(bundle)
                    .navigation();
        }
    }

    /**
     * Besides "/me" paths, this holder repeats the "/login" values from LoginRoutes, so either
     * holder reaches the same login pages.
     */
    public static final class MeRoutes {
        public static final String setting = "/me/setting";//设置
        public static final String auth = "/me/auth";
        public static final String authVerify = "/me/auth_verify";

        public static final String resumeStepOne = "/me/resume_step_one";
        public static final String healthCert = "/me/health_cert";//健康证办理,预约排队
        public static final String healthCertKnowMore = "/me/health_cert_know_more";//了解办证流程
        public static final String accountLogoff = "/me/account_logoff";//注销账号
        public static final String accountSecurity = "/me/account_security";//账号安全
        public static final String feedback = "/me/feedback";//反馈


        //登录注册模块
        public static final String loginWithPwd = "/login/login_with_pwd";

        public static final String forgotPwd = "/login/forgot_pwd";

        public static final String setPassword = "/login/SET_PASSWORD";

        public static final String bindPhone = "/login/bind_phone";

        public static final String login = "/login/login";

        public static final String loginCode = "/login/login_code";


        public static final String changePwd = "/login/change_pwd";
        public static final String changePhone = "/login/change_phone";

        /**
         * The credit and zhima paths that follow sit under "/me" even though they are grouped
         * after the login block.
         */
        public static final String creditMain = "/me/credit/main";

        public static final String creditList = "/me/credit/list";

        public static final String zhimaCreditAuth = "/me/zhima/credit/auth";
        public static final String zhimaCreditDetail = "/me/zhima/credit/detail";

    }

    /**
     * Two web pages, baseWeb and qtuanbao, with overloads that differ only in which extras they
     * send and whether a result comes back.
     */
    public static class WebRoutes {
        public static final String baseWeb = "/common/baseweb";
        public static final String qtuanbao = "/common/qtuanbao";

        /**
         * 启动普通 webView
         *
         * @param activity
         * @param prdUrl
         * @param cookieType
         * @param title
         * @param requestCode
         */
        public static void routeToBaseWebActivity(Activity activity, String prdUrl, String cookieType, String title, int requestCode) {
            // The cookieType argument travels under the key "from", not "cookieType", and prdUrl
            // and title keep their own names. The receiving page must read these three keys, and
            // its result returns to the activity under requestCode.
            RouteBuilder.newInstance(baseWeb)
                    .withString("prdUrl", prdUrl)
                    .withString("from", cookieType)
                    .withString("title", title)
                    .navigation(activity, requestCode);
        }

        /**
         * 启动专为Q团宝定制的 webView
         *
         * @param activity
         * @param prdUrl
         * @param cookieType
         * @param title
         * @param requestCode
         */
        public static void routeToQTuanBaoWebActivity(Activity activity, String prdUrl, String cookieType, String title, int requestCode) {
            // Sends the same three keys as the baseWeb helper with the same argument mapping; only
            // the path differs.
            RouteBuilder.newInstance(qtuanbao)
                    .withString("prdUrl", prdUrl)
                    .withString("from", cookieType)
                    .withString("title", title)
                    .navigation(activity, requestCode);
        }


        /**
         * 启动普通 webView
         *
         * @param activity
         * @param prdUrl
         */
        public static void routeToBaseWebActivity(Activity activity, String prdUrl) {
            // Sends only prdUrl and uses navigation without a request code, so no result comes
            // back to the caller and the page gets no "from" or title.
            RouteBuilder.newInstance(baseWeb)
                    .withString("prdUrl", prdUrl)
                    .navigation(activity);
        }

        /**
         * 启动专为Q团宝定制的 webView
         *
         * @param activity
         * @param prdUrl
         */
        public static void routeToQTuanBaoWebActivity(Activity activity, String prdUrl) {
            // The qtuanbao version of the prdUrl-only overload, again with no request code.
            RouteBuilder.newInstance(qtuanbao)
                    .withString("prdUrl", prdUrl)
                    .navigation(activity);
        }

        /**
         * 启动普通 webView
         *
         * @param activity
         * @param bundle
         */
        public static void routeToBaseWebActivity(Activity activity, Bundle bundle) {
            // Sends only what the bundle holds, so a caller that wants a URL must put it under
            // "prdUrl" itself.
            RouteBuilder.newInstance(baseWeb)
                    .withBundle(bundle)
                    .navigation(activity);
        }

    }


    /**
     * Values here start with "/jobs", "/job", "/main" or "/common", so the holder groups constants
     * by feature rather than by path prefix.
     */
    public static class JobRoutes {

        public static final String jobAndIntern = "/jobs/job_and_intern";

        public static final String companyStore = "/main/company_store";//首页企页
        public static final String jobArchive = "/job/job_archive";//简历
        public static final String registerSelectSchool = "/common/registerSelectSchool";//选择学校

        //职位tab
        public static final String allJob = "/job/all_job";   //所有企业兼职列表;

        public static final String experienceSuccess = "/jobs/experience_success";
        public static final String experienceHistory = "/jobs/experience_history";

        public static final String experienceBoard = "/jobs/experience_board";

        public static final String similarityJob = "/jobs/similarity_job";

        public static final String customJob = "/job/custom_job";//满足订阅职位

        public static final String famousCompanyIndex = "/jobs/famous_company_index";//名企馆入口
        public static final String famousCompanyDetail = "/jobs/famous_company_detail";//名企详情
        public static final String famousCompanyVideo = "/jobs/famous_company_video";//名企视频介绍
        public static final String famousBusinessDistrict = "/jobs/famous_business_district";//名企商圈
        public static final String famousCompanyList = "/jobs/famousecompany/list";//名企列表

        public static final String signDetail = "/jobs/sign_detail";
        public static final String signSuccess = "/jobs/sign_success";
        public static final String workDetail = "/jobs/workdetail";
        public static final String search = "/jobs/search";
        public static final String signPractice = "/jobs/sign_practice";
        public static final String interDetail = "/jobs/interdetail";
        public static final String commitSign = "/jobs/commit_sign";
        public static final String companyHome = "/jobs/company_home";
        public static final String signWorkUser = "/jobs/sign_work_user";

        public static final String workTag = "/jobs/work_tag";
        public static final String quickSign = "/jobs/quick_sign";
        public static final String registerEdit = "/jobs/register_edit";
        public static final String complain = "/jobs/complain";//投诉举报
        public static final String toSignHandle = "/jobs/to_sign_handle";//岗前培训
        public static final String volunteer = "/jobs/volunteer";
        public static final String resOnline = "/jobs/res/online";
        public static final String chooseStore = "/jobs/choose_store";//岗前培训选择门店
        public static final String workMap = "/jobs/work_map";
        public static final String collect = "/jobs/collect";
        public static final String signArchive = "/jobs/sign_archive";


        /**
         * 路由到搜索页面
         *
         * @param context
         */
        public static void routeToSearch(Context context) {
            // Opens search with no extras, using whatever Context the caller has.
            RouteBuilder.newInstance(search)
                    .navigation(context);
        }

        /**
         * 路由到兼职详情页面
         *
         * @param context
         * @param partJobId
         */
        public static void routeToWorkDetail(Context context, String partJobId) {
            // The detail page reads the id as a String under "partJobId"; passing it under any
            // other key or type would not reach it.
            RouteBuilder.newInstance(workDetail)
                    .withString("partJobId", partJobId)
                    .navigation(context);
        }

        /**
         * Opens famousCompanyList with no extras.
         */
        public static void routeToFamouseCompanyList(Context context) {
            RouteBuilder.newInstance(famousCompanyList)
                    .navigation(context);
        }
    }

    /**
     * Task paths. Only stepImage has a helper; the others are raw values for callers to use
     * directly.
     */
    public static class TaskRoutes {
        public static final String aliRedpacket = "/task/ali_redpacket";//支付宝红包提现

        public static final String stepImage = "/task/stepimage";
        public static final String record = "/task/record";

        public static final String testPath = "/ttttt/test";



        /**
         * 启动填写步骤截图页面
         *
         * @param context
         * @param bundle
         */
        public static void routerToStepImage(Context context, Bundle bundle) {
            // The bundle is forwarded as-is, so the step-image page depends on the caller filling
            // in the keys it reads.
            RouteBuilder.newInstance(stepImage)
                    .withBundle(bundle)
                    .navigation(context);
        }

    }

    /**
     * Paths whose value is the same as their trailing comment; they carry no helpers.
     */
    public static class StubRoutes {
        public static final String stubA = "/stub/a";//stubA
        public static final String stubB = "/stub/b";//stubB
        public static final String stubC = "/stub/c";//stubC
    }

    /**
     * Small-task paths. The helpers below share the key "taskBaseId" for the task id.
     */
    public static class SmallTaskRoutes {
        public static final String home = "/smallTask/home";//主页
        public static final String signDetail = "/smallTask/signDetail";//签到详情
        public static final String submit = "/smallTask/submit";//提交截图
        public static final String detail = "/smallTask/detail";//任务详情
        public static final String ticket = "/smallTask/ticket";//抽奖券
        public static final String ticketHistory = "/smallTask/ticketHis";//抽奖
        public static final String incomeToday = "/smallTask/income_today";//今日收益
        public static final String demoTaskPre = "/smallTask/demo_task_pre";//示例练习
        public static final String normalTask = "/smallTask/normal_task";
        public static final String demoTask = "/smallTask/demo_task";
        public static final String speedTask = "/smallTask/speed_task";
        public static final String newsTask = "/smallTask/news_task";
        public static final String easyTask = "/smallTask/easy_task";
        public static final String highSalaryTask = "/smallTask/high_salary_task";
        public static final String fastRewardTask = "/smallTask/fast_reward_task";
        public static final String privateTask = "/smallTask/private_task";//私密任务
        public static final String privateTaskSuccess = "/smallTask/private_task_success";//私密任务成功

        /**
         * 启动小红帽主页
         *
         * @param context
         */
        public static void routerToHome(Context context) {
            // Opens the home page with no extras.
            RouteBuilder.newInstance(home)
                    .navigation(context);
        }

        /**
         * 启动任务详情页
         * @param context
         * @param taskId
         */
        public static void routerToTaskDetail(Context context, Long taskId){
            // taskId is a boxed Long handed to withLong under "taskBaseId", the same key
            // routeToSignDetail uses.
            RouteBuilder.newInstance(SmallTaskRoutes.detail)
                    .withLong("taskBaseId", taskId)
                    .navigation(context);
        }

        /**
         * 启动抽奖券页
         * @param context
         */
        public static void routerToTicketHome(Context context){
            // Opens the ticket page with no extras.
            RouteBuilder.newInstance(SmallTaskRoutes.ticket)
                    .navigation(context);
        }

        /**
         * 启动抽奖记录页
         * @param context
         */
        public static void routerToTicketHistory(Context context){
            // Opens the ticket history page with no extras.
            RouteBuilder.newInstance(SmallTaskRoutes.ticketHistory)
                    .navigation(context);
        }

        /**
         * 启动签到详情页面
         * @param context
         */
        public static void routeToSignDetail(Context context, long taskApplyId, long taskBaseId){
            // Sends two long extras, "taskApplyId" and "taskBaseId", so the sign-detail page gets
            // both the application and the task it belongs to.
            RouteBuilder.newInstance(SmallTaskRoutes.signDetail)
                    .withLong("taskApplyId", taskApplyId)
                    .withLong("taskBaseId", taskBaseId)
                    .navigation(context);

        }
    }

    /**
     * 启动服务后台
     */
    public static class ServiceRoutes {
        /**
         * Service paths, handed to RouteBuilder like the page paths above.
         */
        public static final String foreground = "/service/foreground";
        public static final String download = "/service/download";
    }
}
