/*
 * Exercises the VAST player. A document is fetched from the StubServer, the listener logs ready,
 * error, click and close as strings in events, and play launches LantanoVASTActivity, whose
 * VideoView is driven by calling Robolectric's shadow callbacks by hand. The tests check which
 * media URL reaches the view, which tracking requests the server receives and the exact order of
 * listener events. They also check that a load begun after play leaves the playing ad unchanged,
 * and that unplayable documents, missing tags and playback errors each end in onVastError.
 */
package com.lantano.adsmobusi;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lantano.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.lantano.testing.Waiting.settle;
import static com.lantano.testing.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LantanoVASTPlayerTest {

    /**
     * A thread-safe list, since callbacks and the test's waitFor conditions may run on different
     * threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each callback only appends its name, so a test can compare the whole sequence at once, as in
     * "[error, error, ready, error]".
     */
    private final LantanoVASTPlayer.VASTPlayerListener listener = new LantanoVASTPlayer.VASTPlayerListener() {
        @Override
        public void onVastReady() {
            events.add("ready");
        }

        @Override
        public void onVastError() {
            events.add("error");
        }

        @Override
        public void onVastClick() {
            events.add("click");
        }

        @Override
        public void onVastClose() {
            events.add("close");
        }
    };

    private StubServer server;
    private Activity activity;
    private LantanoVASTPlayer player;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new LantanoVASTPlayer(activity, listener);
    }

    /**
     * Shared play path: wait for ready, call play, take the started intent, check that it targets
     * LantanoVASTActivity, and build that activity with setup so its views exist. The returned
     * controller lets the caller finish the lifecycle with pause, stop and destroy.
     */
    private ActivityController<LantanoVASTActivity> playInline() {
        player.loadVideoWithUrl(server.getBase() + "/files/vast-inline.xml");
        waitFor("ready", () -> events.contains("ready"));
        player.play();
        waitFor("player started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LantanoVASTActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LantanoVASTActivity.class, started).setup();
    }

    /**
     * Depends on the activity's layout: the content view's first child is a container, and that
     * container's first child is the VideoView. A layout change breaks every test that uses this
     * helper.
     */
    private static VideoView videoView(Activity screen) {
        final ViewGroup content = screen.findViewById(android.R.id.content);
        return (VideoView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void inlineAdPlaysWithImpressionClickAndClose() {
        final ActivityController<LantanoVASTActivity> controller = playInline();
        final VideoView video = videoView(controller.get());
        assertEquals(server.getBase() + "/files/ad.mp4", shadowOf(video).getVideoURIString());

        // Robolectric never prepares media itself, so the prepared callback is fired by hand. The
        // test requires that this sends exactly one impression request for inline-1.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        waitFor("impression", () -> server.count("GET /track/impression?ad=inline-1") == 1);

        // One tap must open the click-through address as a new activity, send one click tracking
        // request and report exactly one click to the listener.
        video.performClick();
        assertEquals("https://advertiser.example/video",
                shadowOf(controller.get()).getNextStartedActivity().getDataString());
        waitFor("click tracking", () -> server.count("GET /track/click?ad=inline-1") == 1);
        assertEquals(1, events.stream().filter("click"::equals).count());

        // Firing completion must finish the activity. The close event is counted only after the
        // controller has torn the activity down.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(1, events.stream().filter("close"::equals).count());
    }

    @Test
    public void aLoadStartedAfterPlayLeavesTheAdThatPlays() {
        player.loadVideoWithUrl(server.getBase() + "/files/vast-inline.xml");
        waitFor("ready", () -> events.contains("ready"));
        player.play();
        // This second load targets the no-media document while the first ad is about to play. The
        // started activity must still show ad.mp4 from the first document.
        player.loadVideoWithUrl(server.getBase() + "/files/vast-nomedia.xml");
        waitFor("player started", () -> shadowOf(activity).peekNextStartedActivity() != null);
        final ActivityController<LantanoVASTActivity> controller =
                Robolectric.buildActivity(LantanoVASTActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals(server.getBase() + "/files/ad.mp4", shadowOf(videoView(controller.get())).getVideoURIString());
    }

    @Test
    public void unplayableDocumentsFailedTagsAndPlaybackErrorsGiveOnVastError() {
        player.loadVideoWithUrl(server.getBase() + "/files/vast-nomedia.xml");
        // events.size() tracks the errors in order: 1 after the document with no media, 2 after
        // the file the server does not have.
        waitFor("no media error", () -> events.size() == 1);
        player.loadVideoWithUrl(server.getBase() + "/files/no-such-tag.xml");
        waitFor("failed tag error", () -> events.size() == 2);
        assertEquals("[error, error]", events.toString());

        // After two failed loads nothing is ready, so play must start no activity. settle runs
        // before the check so that a late start would be caught.
        player.play();
        settle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        final ActivityController<LantanoVASTActivity> controller = playInline();
        // onError with what 1 and extra 0 reports a playback failure. It must send the error
        // tracking request and finish the activity, and the event list gains one error after
        // ready.
        shadowOf(videoView(controller.get())).getOnErrorListener().onError(null, 1, 0);
        waitFor("error tracking", () -> server.count("GET /track/error?ad=inline-1") == 1);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("[error, error, ready, error]", events.toString());
    }
}
