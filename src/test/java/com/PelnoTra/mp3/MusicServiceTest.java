/*
 * Drives MusicService end to end under Robolectric, against a MediaLibrary holding three tracks of
 * 1000, 2000 and 3000 ms. setUp builds a fresh library and service for each test. Advancing the
 * main looper clock makes the shadow player progress and complete tracks. The tests cover queue
 * contents and metadata, transport controls, end-of-queue and repeat handling, shuffle order,
 * enqueue modes, moves and removals, and lookup by file path.
 */
package com.PelnoTra.mp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.PelnoTra.mp3.helpers.MusicPlaybackTrack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** MusicService as a caller in another process reaches it: every call crosses Proxy and onTransact. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    private MediaLibrary library;
    private ITimberService service;

    @Before
    public void setUp() {
        library = MediaLibrary.install();
        library.add(1, "One", "Artist A", "Album X", 10, 1000);
        library.add(2, "Two", "Artist B", "Album Y", 20, 2000);
        library.add(3, "Three", "Artist C", "Album Z", 30, 3000);
        // create() runs MusicService.onCreate, which builds the player. The service is bound
        // directly, never started.
        final IBinder local = Robolectric.buildService(MusicService.class).create().get().onBind(new Intent());
        // Because queryLocalInterface returns null, asInterface cannot hand back the stub itself,
        // so it builds a Proxy that marshals every call.
        service = ITimberService.Stub.asInterface(new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes the raw parcels to the real stub, whose transact dispatches to its
                // onTransact.
                return local.transact(code, data, reply, flags);
            }
        });
    }

    /** Lets the player run for that long; seeks land on the looper too. */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void openQueuePlaysAndReportsQueueTrackAndState() throws RemoteException {
        // Before any queue exists: no state, position -1, and no current track.
        assertEquals(PlaybackState.STATE_NONE, service.getPlaybackState());
        assertEquals(-1, service.getQueuePosition());
        assertNull(service.getCurrentTrack());

        service.openQueue(new long[]{1, 2, 3}, 1, 77, 5);

        assertArrayEquals(new long[]{1, 2, 3}, service.getQueue());
        assertEquals(3, service.getQueueSize());
        assertEquals(1, service.getQueuePosition());
        assertEquals(2, service.getCurrentTrackId());
        MusicPlaybackTrack track = service.getCurrentTrack();
        // The source fields come from openQueue: id 77, type 5, and index 1 within the passed
        // list.
        assertEquals(Arrays.asList(2L, 77L, 5, 1),
                Arrays.asList(track.mId, track.mSourceId, track.mSourceType, track.mSourcePosition));
        assertEquals(3, service.getTrackAt(2).mId);
        assertNull(service.getTrackAt(3));
        assertEquals(-1, service.getTrackIdAt(-1));
        assertEquals(2, service.indexOfTrack(3));
        assertEquals(-1, service.indexOfTrack(9));
        assertEquals(Arrays.asList("Two", "Artist B", "Album Y", "/music/2.mp3"),
                Arrays.asList(service.getTrackName(), service.getArtistName(), service.getAlbumName(), service.getPath()));
        // 102 comes from MediaLibrary.add's 100 + id for track 2.
        assertEquals(102, service.getArtistId());
        assertEquals(20, service.getAlbumId());
        assertEquals(2000, service.getDuration());
        // No buffering report arrives, so the buffer position equals the full duration.
        assertEquals(2000, service.getBufferPosition());
        assertEquals(3000, service.getDurationOf(3));
        assertEquals(-1, service.getDurationOf(9));
        // The sum 1000 + 2000 + 3000 over the three entries.
        assertEquals(6000, service.getQueueDuration());
        assertTrue(service.isPlaying());
        assertEquals(PlaybackState.STATE_PLAYING, service.getPlaybackState());
        assertEquals(0, service.getErrorState());

        advance(500);
        assertEquals(500, service.getPosition());
        service.seek(1500);
        // advance(0) runs the seek that was posted to the looper.
        advance(0);
        assertEquals(1500, service.getPosition());
        service.pause();
        assertEquals(PlaybackState.STATE_PAUSED, service.getPlaybackState());
        service.playPause();
        assertTrue(service.isPlaying());
        service.playPause();
        assertFalse(service.isPlaying());
        service.play();
        // Stops while playing. The play() after it reopens the same entry, because STOPPED is not
        // a prepared state.
        service.stop();
        assertEquals(PlaybackState.STATE_STOPPED, service.getPlaybackState());
        assertEquals(1, service.getQueuePosition());
        service.play();
        assertEquals(PlaybackState.STATE_PLAYING, service.getPlaybackState());
        assertEquals(2, service.getCurrentTrackId());
    }

    @Test
    public void nextAndPreviousStopAtTheEndsUnlessRepeatAll() throws RemoteException {
        service.openQueue(new long[]{1, 2, 3}, 2, -1, 0);
        // At the last entry with REPEAT_NONE, next only pauses.
        service.next();
        assertEquals(2, service.getQueuePosition());
        assertEquals(PlaybackState.STATE_PAUSED, service.getPlaybackState());

        service.setRepeatMode(MusicService.REPEAT_ALL);
        // With REPEAT_ALL, place 2 plus 1 wraps to 0.
        assertEquals(0, service.getRelativeIndex(2, 1));
        service.next();
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.isPlaying());
        // previous from entry 0 wraps back to 2.
        service.previous();
        assertEquals(2, service.getQueuePosition());

        service.setRepeatMode(MusicService.REPEAT_NONE);
        assertEquals(-1, service.getRelativeIndex(0, -1));
        service.setQueuePosition(0);
        advance(600);
        // At the first entry, previous seeks to 0 instead of moving, undoing the 600 ms played.
        service.previous();
        advance(0);
        assertEquals(0, service.getQueuePosition());
        assertEquals(0, service.getPosition());
        // In identity order, next from entry 0 goes to index 1, which holds track 2.
        service.next();
        assertEquals(2, service.getCurrentTrackId());
    }

    @Test
    public void completedTrackRepeatsMovesOnOrStops() throws RemoteException {
        service.openQueue(new long[]{1, 2, 3}, 0, -1, 0);
        service.setRepeatMode(MusicService.REPEAT_CURRENT);
        // Track 1 lasts 1000 ms. By 1100 ms it has completed once and restarted on the same entry.
        advance(1100);
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.isPlaying());

        service.setRepeatMode(MusicService.REPEAT_NONE);
        // The repeat that began at about 1000 ms ends near 2000, so by 2100 playback has moved to
        // index 1.
        advance(1000);
        assertEquals(1, service.getQueuePosition());
        assertTrue(service.isPlaying());

        service.setQueuePosition(2);
        // The 3000 ms last entry completes under REPEAT_NONE, so the service stops but keeps
        // position 2.
        advance(3100);
        assertEquals(2, service.getQueuePosition());
        assertEquals(PlaybackState.STATE_STOPPED, service.getPlaybackState());
    }

    @Test
    public void shuffleOrderIsPermutationStartingWithCurrent() throws RemoteException {
        service.openQueue(new long[]{1, 2, 3}, 1, -1, 0);
        // With shuffle off, the order is the identity.
        assertArrayEquals(new int[]{0, 1, 2}, service.getShuffleOrder());

        service.setShuffle(true);
        assertEquals(MusicService.SHUFFLE_NORMAL, service.getShuffleMode());
        int[] order = service.getShuffleOrder();
        assertEquals(1, order[0]);
        assertEquals(1, service.getQueueIdAt(0));
        // Place 3 is past the end of a three-place order.
        assertEquals(-1, service.getQueueIdAt(3));
        int[] sorted = order.clone();
        Arrays.sort(sorted);
        assertArrayEquals(new int[]{0, 1, 2}, sorted);
        service.next();
        // next follows the order's second place, not queue index 2.
        assertEquals(order[1], service.getQueuePosition());

        service.setShuffle(false);
        assertArrayEquals(new int[]{0, 1, 2}, service.getShuffleOrder());
    }

    @Test
    public void enqueueNextLastAndNow() throws RemoteException {
        service.enqueue(new long[]{1}, MusicService.LAST, -1, 0);
        assertEquals(1, service.getCurrentTrackId());
        assertTrue(service.isPlaying());

        service.enqueue(new long[]{2}, MusicService.LAST, -1, 0);
        service.enqueue(new long[]{3}, MusicService.NEXT, -1, 0);
        // NEXT inserts right after the current entry, ahead of the earlier LAST.
        assertArrayEquals(new long[]{1, 3, 2}, service.getQueue());
        assertEquals(0, service.getQueuePosition());

        service.enqueue(new long[]{2, 1}, MusicService.NOW, -1, 0);
        // [2,1] is inserted at index 1, and NOW jumps to its first entry, track 2.
        assertArrayEquals(new long[]{1, 2, 1, 3, 2}, service.getQueue());
        assertEquals(1, service.getQueuePosition());
        assertEquals("Two", service.getTrackName());
    }

    @Test
    public void moveAndRemoveKeepTheCurrentEntry() throws RemoteException {
        service.openQueue(new long[]{1, 2, 3}, 1, -1, 0);
        service.moveQueueItem(0, 2);
        assertArrayEquals(new long[]{2, 3, 1}, service.getQueue());
        // Moving entry 0 past the current entry shifts the position from 1 to 0, still on track 2.
        assertEquals(0, service.getQueuePosition());
        service.moveQueueItem(0, 2);
        assertArrayEquals(new long[]{3, 1, 2}, service.getQueue());
        // Moving the current entry carries the position with it, to 2.
        assertEquals(2, service.getQueuePosition());
        service.moveQueueItem(2, 0);
        assertEquals(0, service.getQueuePosition());

        service.removeQueueItem(1);
        assertArrayEquals(new long[]{2, 1}, service.getQueue());
        // Index 1 holds track 1, not track 2, so nothing is removed.
        assertFalse(service.removeFromQueue(2, 1));
        assertTrue(service.removeFromQueue(1, 1));
        assertEquals(2, service.getCurrentTrackId());

        service.enqueue(new long[]{3}, MusicService.LAST, -1, 0);
        // Removing the current first entry leaves the position on the entry that slid into place,
        // still playing.
        service.removeQueueItem(0);
        assertEquals(3, service.getCurrentTrackId());
        assertTrue(service.isPlaying());
        service.removeQueueItem(0);
        // Emptying the queue resets the position to -1 and the state to none.
        assertEquals(-1, service.getQueuePosition());
        assertEquals(-1, service.getCurrentTrackId());
        assertEquals(PlaybackState.STATE_NONE, service.getPlaybackState());
    }

    @Test
    public void openFileFindsTheLibraryTrackOrSetsTheError() throws RemoteException {
        service.openQueue(new long[]{1, 2}, 0, -1, 0);
        // No library row has this path, so the queue is kept and only the error code is set.
        service.openFile("/nowhere.mp3");
        assertArrayEquals(new long[]{1, 2}, service.getQueue());
        assertEquals(MediaPlayer.MEDIA_ERROR_UNKNOWN, service.getErrorState());

        service.openFile("/music/3.mp3");
        assertArrayEquals(new long[]{3}, service.getQueue());
        assertTrue(service.isPlaying());
        // A successful prepare clears the error code.
        assertEquals(0, service.getErrorState());

        // A duration of -1 means no media info is registered, so the row is found but the prepare
        // fails.
        service.openFile(library.add(4, "Broken", "Artist D", "", 40, -1));
        assertEquals(4, service.getCurrentTrackId());
        assertEquals(PlaybackState.STATE_ERROR, service.getPlaybackState());
        assertEquals(MediaPlayer.MEDIA_ERROR_UNKNOWN, service.getErrorState());
    }
}
