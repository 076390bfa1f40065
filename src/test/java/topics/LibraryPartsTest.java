/*
 * Checks the topics value types and backends, plus a few helpers run against stub classes. Topic,
 * Topics and TopicsRequest are tested for equality, the backends for the platform request they
 * build, and TopicsBackend.getTopics for turning the platform callback into a direct return or a
 * later resume of a Kotlin continuation. That test swaps TopicsManager for the DeviceAdServices
 * shadow, whose static fields carry the mode, the request and the receiver between shadow and
 * test, so the mode is set before each call.
 */
package topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import com.google.android.gms.internal.ads.l11;
import com.google.android.gms.internal.ads.mo1;
import com.google.android.gms.internal.ads.mq1;
import com.google.android.gms.internal.ads.oc0;
import com.google.android.gms.internal.ads.oo0;
import com.google.android.gms.internal.ads.po1;
import com.google.android.gms.internal.ads.u40;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import app.callscreen.TaskRunnable;
import consent.ConsentManager;
import consent.ConsentSettings;
import consent.DiagnosticsLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * a and b differ only in the int, so their inequality comes from that field alone.
     */
    private final Topic a = new Topic(1, 2L, 3L);
    private final Topic b = new Topic(4, 2L, 3L);

    @Test
    public void topicsEqualInAnyOrderOnlyWithSameSize() {
        assertEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(b, a)));
        assertEquals(new Topics(Arrays.asList(a, b)).hashCode(), new Topics(Arrays.asList(b, a)).hashCode());
        // Duplicates are not counted: both lists hold three items and each item of one occurs in
        // the other, so they are equal though a and b appear different numbers of times.
        assertEquals(new Topics(Arrays.asList(a, a, b)), new Topics(Arrays.asList(a, b, b)));
        // Same members but sizes two and three, so size alone makes them unequal.
        assertNotEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(a, b, b)));
        assertNotEquals(new Topics(Arrays.asList(a)), new Topics(Arrays.asList(b)));
    }

    @Test
    public void topicAndRequestEqualOnlyWhenEveryFieldMatches() {
        assertEquals(a, new Topic(1, 2L, 3L));
        assertNotEquals(a, b);
        // Each long takes part too; changing either one to 9 breaks equality.
        assertNotEquals(a, new Topic(1, 9L, 3L));
        assertNotEquals(a, new Topic(1, 2L, 9L));

        TopicsRequest request = new TopicsRequest("sdk", true);
        assertEquals(request, new TopicsRequest("sdk", true));
        assertNotEquals(request, new TopicsRequest("sdk", false));
        assertNotEquals(request, new TopicsRequest("other", true));
    }

    @Test
    public void backendsBuildPlatformRequest() {
        GetTopicsRequest legacy = new LegacyTopicsBackend(null).toPlatformRequest(new TopicsRequest("sdk", false));
        assertEquals("sdk", legacy.getAdsSdkName());
        // Asked with false, the legacy request still records observation; the modern backend
        // passes false through.
        assertTrue(legacy.shouldRecordObservation());
    }

    // The device's ad services, answering at once or later.
    @Implements(TopicsManager.class)
    public static class DeviceAdServices {
        /**
         * Taxonomy version 2, model versions 5 and 6, topic ids 10 and 11, in the platform Topic's
         * argument order.
         */
        static final GetTopicsResponse ANSWER = new GetTopicsResponse.Builder(Arrays.asList(
                new android.adservices.topics.Topic(2L, 5L, 10), new android.adservices.topics.Topic(2L, 6L, 11))).build();
        /**
         * When true, the receiver is kept unanswered so the test can answer later; these statics
         * persist across calls.
         */
        static boolean later;
        static GetTopicsRequest asked;
        static OutcomeReceiver<GetTopicsResponse, Exception> receiver;

        @Implementation
        protected void getTopics(GetTopicsRequest request, Executor executor, OutcomeReceiver<GetTopicsResponse, Exception> receiver) {
            asked = request;
            DeviceAdServices.receiver = receiver;
            if (!later) {
                // Answered through the caller's executor; in the direct case the test expects the
                // answer before getTopics returns.
                executor.execute(() -> receiver.onResult(ANSWER));
            }
        }
    }

    @Test
    @Config(shadows = DeviceAdServices.class)
    public void getTopicsTurnsDevicesAnswerIntoTopicsAtOnceOrLater() {
        TopicsBackend backend = new ModernTopicsBackend(TopicsManager.get(RuntimeEnvironment.getApplication()));
        List<Object> resumed = new ArrayList<>();
        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.add(result);
            }
        };
        // Platform topic (2, 5, 10) becomes Topic(10, 2, 5): topic id first, then taxonomy and
        // model version.
        Topics expected = new Topics(Arrays.asList(new Topic(10, 2L, 5L), new Topic(11, 2L, 6L)));

        DeviceAdServices.later = false;
        // Answered before returning, so the Topics comes back directly and the caller is not
        // resumed.
        assertEquals(expected, TopicsBackend.getTopics(backend, new TopicsRequest("sdk", false), caller));
        assertEquals("sdk", DeviceAdServices.asked.getAdsSdkName());
        assertFalse(DeviceAdServices.asked.shouldRecordObservation());
        assertTrue(resumed.isEmpty());

        DeviceAdServices.later = true;
        // Unanswered, so the coroutine suspended marker comes back instead of a value.
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TopicsBackend.getTopics(backend, new TopicsRequest("sdk", true), caller));
        assertTrue(DeviceAdServices.asked.shouldRecordObservation());
        assertTrue(resumed.isEmpty());
        // Answering now resumes the caller once; a success reaches resumeWith as the bare value,
        // so the list holds the Topics itself.
        DeviceAdServices.receiver.onResult(DeviceAdServices.ANSWER);
        assertEquals(Collections.singletonList(expected), resumed);
    }

    @Test
    public void overlayRequestComparesAndHashesNullSafely() {
        assertEquals(new l11(null, null), new l11(null, null));
        // The hash of two nulls is pinned, so any change to the hash formula fails here.
        assertEquals(-721379959, new l11(null, null).hashCode());
        assertNotEquals(new l11("token", null), new l11("token", "app"));
        assertNotEquals(new l11(null, "app"), new l11("token", "app"));
    }

    @Test
    public void bundleWriterPutsAosOrCappedDspctAndNothingForNull() {
        Bundle bundle = write(new oo0(35, 0));
        assertEquals(35, bundle.getInt("aos"));
        // With 1 as second argument the value goes under dspct with an upper cap: 35 is written as
        // 20, while -3 passes unchanged, so there is no lower bound.
        assertEquals(20, write(new oo0(35, 1)).getInt("dspct"));
        assertEquals(-3, write(new oo0(-3, 1)).getInt("dspct"));
        // A null value writes no key in either mode.
        assertTrue(write(new oo0(null, 0)).isEmpty());
        assertTrue(write(new oo0(null, 1)).isEmpty());
    }

    @Test
    public void sdkTasksSetTheirTargetsFlag() {
        // po1 is reachable from the target through mq1.w then mo1.u, with po1.k set; running with
        // these arguments sets K.
        po1 player = new po1();
        player.k = new oc0();
        mo1 owner = new mo1();
        owner.u = player;
        mq1 target = new mq1();
        target.w = owner;
        new TaskRunnable(target, true, 5).run();
        assertTrue(player.K);

        ConsentSettings settings = new ConsentSettings();
        settings.logger = new DiagnosticsLogger();
        // Both logger links point back to the same logger, so neither link is null.
        settings.logger.verbose = settings.logger;
        settings.logger.warning = settings.logger;
        ConsentManager manager = new ConsentManager();
        manager.owner = settings;
        new TaskRunnable(manager, true, 7).run();
        assertTrue(settings.defaultCollectionEnabled);
    }

    /**
     * Runs the writer's j against a fresh u40 and returns the bundle it filled.
     */
    private static Bundle write(oo0 writer) {
        u40 target = new u40();
        writer.j(target);
        return target.a;
    }
}
