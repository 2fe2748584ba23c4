package com.obdatix.disciplehttp;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An api interface made by ServiceFactory reaches the host its Multi-Domain-Name names; answers reach the observer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {

    interface JobApi {
        @FormUrlEncoded
        @POST("job/detail")
        @Headers("Multi-Domain-Name:api")
        Observable<Response<BaseResponse<String>>> detail(@Field("partJobId") String id);
    }

    /** The app's validator: success false is an error, code 4004 a lost login. */
    static class Transformer extends DiscipleTransformer<Response<BaseResponse<String>>, BaseResponse<String>> {
        boolean loggedOut;

        Transformer(Context context) {
            super(context);
        }

        @Override
        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
            return !success;
        }

        @Override
        public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
            return code != null && code == 4004;
        }

        @Override
        public void loginInvalid() {
            loggedOut = true;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = StubServer.start(folder.getRoot().toPath(), null);
        // the default host answers nothing; the api host is the stand-in
        ServiceFactory.init(RuntimeEnvironment.getApplication(), new ServiceFactory.Builder()
                .baseUrl("http://127.0.0.1:9/").timeout(5L));
        ServiceFactory.getInstance().addBaseUrl("api", server.url());
    }

    @After
    public void tearDown() {
        server.close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private void answer(String json) throws Exception {
        Path file = folder.getRoot().toPath().resolve("job/detail.json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes("UTF-8"));
    }

    private Transformer call() {
        Context context = RuntimeEnvironment.getApplication();
        Transformer transformer = new Transformer(context);
        ServiceFactory.create(JobApi.class).detail("7").compose(transformer)
                .subscribe(new ToastObserver<BaseResponse<String>>(context) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        seen.add(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        seen.add(e);
                        super.onError(e);
                    }
                });
        return transformer;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void answerReachesTheObserverFromTheApiHost() throws Exception {
        answer("{\"code\":4000,\"success\":true,\"msg\":\"ok\",\"data\":\"job 7\"}");
        call();
        assertEquals("[job 7]", seen.toString());
        assertEquals("7", server.lastRequest("/job/detail").fields.get("partJobId"));
    }

    @Test
    public void failedAnswerIsABusinessErrorToasted() throws Exception {
        answer("{\"code\":4010,\"success\":false,\"msg\":\"岗位已下线\"}");
        call();
        assertTrue(seen.get(0) instanceof BusinessException);
        assertEquals(4010, ((BusinessException) seen.get(0)).getCode());
        assertEquals("岗位已下线", latestToast());
    }

    @Test
    public void lostLoginIsALoginExceptionAfterTheValidatorIsTold() throws Exception {
        answer("{\"code\":4004,\"success\":false,\"msg\":\"请重新登录\"}");
        assertTrue(call().loggedOut);
        assertTrue(seen.get(0) instanceof LoginException);
    }

    @Test
    public void droppedConnectionIsABadNetwork() {
        ServiceFactory.getInstance().addBaseUrl("api", "http://127.0.0.1:9/");
        call();
        assertEquals(1, seen.size());
        assertEquals("网络不给力，请检查网络设置", latestToast());
    }
}
