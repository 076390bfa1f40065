package topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;
import android.os.Bundle;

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

import java.util.Arrays;

import app.callscreen.TaskRunnable;
import consent.ConsentManager;
import consent.ConsentSettings;
import consent.DiagnosticsLogger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Topic a = new Topic(1, 2L, 3L);
    private final Topic b = new Topic(4, 2L, 3L);

    @Test
    public void topicsEqualInAnyOrderOnlyWithSameSize() {
        assertEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(b, a)));
        assertEquals(new Topics(Arrays.asList(a, a, b)), new Topics(Arrays.asList(a, b, b)));
        assertNotEquals(new Topics(Arrays.asList(a, b)), new Topics(Arrays.asList(a, b, b)));
        assertNotEquals(new Topics(Arrays.asList(a)), new Topics(Arrays.asList(b)));
    }

    @Test
    public void topicAndRequestEqualOnlyWhenEveryFieldMatches() {
        assertEquals(a, new Topic(1, 2L, 3L));
        assertEquals(a.hashCode(), new Topic(1, 2L, 3L).hashCode());
        assertNotEquals(a, b);
        assertNotEquals(a, new Topic(1, 9L, 3L));
        assertNotEquals(a, new Topic(1, 2L, 9L));

        TopicsRequest request = new TopicsRequest("sdk", true);
        assertEquals(request, new TopicsRequest("sdk", true));
        assertEquals(request.hashCode(), new TopicsRequest("sdk", true).hashCode());
        assertNotEquals(request, new TopicsRequest("sdk", false));
        assertNotEquals(request, new TopicsRequest("other", true));
    }

    @Test
    public void backendsBuildPlatformRequest() {
        GetTopicsRequest legacy = new LegacyTopicsBackend(null).toPlatformRequest(new TopicsRequest("sdk", false));
        assertEquals("sdk", legacy.getAdsSdkName());
        assertTrue(legacy.shouldRecordObservation());

        GetTopicsRequest modern = new ModernTopicsBackend(null).toPlatformRequest(new TopicsRequest("sdk", false));
        assertEquals("sdk", modern.getAdsSdkName());
        assertFalse(modern.shouldRecordObservation());
    }

    @Test
    public void getTopicsAsksPlatformManager() {
        // Robolectric has no ad services, so the platform refuses the call it is given.
        TopicsBackend backend = new ModernTopicsBackend(TopicsManager.get(RuntimeEnvironment.getApplication()));
        Continuation<Object> caller = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        assertThrows(IllegalStateException.class, () -> TopicsBackend.getTopics(backend, new TopicsRequest("sdk", true), caller));
    }

    @Test
    public void overlayRequestComparesAndHashesNullSafely() {
        assertEquals(new l11(null, null), new l11(null, null));
        assertEquals(-721379959, new l11(null, null).hashCode());
        assertEquals(new l11("token", "app").hashCode(), new l11("token", "app").hashCode());
        assertNotEquals(new l11("token", null), new l11("token", "app"));
        assertNotEquals(new l11(null, "app"), new l11("token", "app"));
    }

    @Test
    public void bundleWriterPutsAosOrCappedDspctAndNothingForNull() {
        Bundle bundle = write(new oo0(35, 0));
        assertEquals(35, bundle.getInt("aos"));
        assertEquals(20, write(new oo0(35, 1)).getInt("dspct"));
        assertEquals(-3, write(new oo0(-3, 1)).getInt("dspct"));
        assertTrue(write(new oo0(null, 0)).isEmpty());
        assertTrue(write(new oo0(null, 1)).isEmpty());
    }

    @Test
    public void sdkTasksSetTheirTargetsFlag() {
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
        settings.logger.verbose = settings.logger;
        settings.logger.warning = settings.logger;
        ConsentManager manager = new ConsentManager();
        manager.owner = settings;
        new TaskRunnable(manager, true, 7).run();
        assertTrue(settings.defaultCollectionEnabled);
    }

    private static Bundle write(oo0 writer) {
        u40 target = new u40();
        writer.j(target);
        return target.a;
    }
}
