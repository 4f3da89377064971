package com.tencent.gcloud.msdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tencent.gcloud.msdk.api.MSDKPlatform;
import com.tencent.gcloud.msdk.api.MSDKRet;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part: a game activity on the platform, and an observer that keeps the results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestBase {
    public record Result(int observerID, MSDKRet ret, String seqID) {
    }

    protected Activity game;
    protected final List<Result> results = new ArrayList<>();

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MSDKPlatform.initialize(game);
        MSDKPlatform.setObserver((observerID, ret, seqID) -> results.add(new Result(observerID, ret, seqID)));
    }

    /** The only result given since the last call, checked against its observer and seqID. */
    @SuppressWarnings("unchecked")
    protected <T extends MSDKRet> T onlyResult(int observerID, String seqID) {
        assertEquals(1, results.size());
        Result result = results.remove(0);
        assertEquals(observerID, result.observerID());
        if (seqID != null) {
            assertEquals(seqID, result.seqID());
        }
        return (T) result.ret();
    }
}
