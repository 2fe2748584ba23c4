package com.obdatix.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;
import com.obdatix.disciplehttp.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import retrofit2.Response;

/** The app's answer rules: success passes, a failed answer is a business error, 4004 a lost login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultTransformerTest {

    private TestObserver<BaseResponse<String>> run(Integer code, Boolean success) throws InterruptedException {
        BaseResponse<String> body = new BaseResponse<>();
        body.setCode(code);
        body.setSuccess(success);
        body.setMsg("msg " + code);
        body.setData("data");
        TestObserver<BaseResponse<String>> observer = Observable.just(Response.success(body))
                .compose(new DefaultTransformer<>(RuntimeEnvironment.getApplication()))
                .test();
        for (int i = 0; i < 100 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    @Test
    public void answersPassOrFailByTheirSuccessFlagAndCode() throws InterruptedException {
        assertEquals("data", run(4000, true).values().get(0).getData());

        TestObserver<BaseResponse<String>> failed = run(4009, false);
        assertTrue(failed.errors().get(0) instanceof BusinessException);
        assertEquals(4009, ((BusinessException) failed.errors().get(0)).getCode());

        assertTrue(run(4004, false).errors().get(0) instanceof LoginException);
    }
}
