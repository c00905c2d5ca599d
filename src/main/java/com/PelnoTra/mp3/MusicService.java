/*
 * Keeps a queue of media-library track ids, a play order over that queue, and one MediaPlayer for
 * the current entry. Queue edits change mPlaylist and mPlayPos and then rebuild mPlayOrder;
 * openCurrent reloads the current row's metadata and prepares the player. The play state is
 * tracked in mPlaybackState and checked before each player call that needs a prepared source.
 * next, previous and track completion all walk mPlayOrder through getRelativeIndex, which applies
 * the repeat mode. Each metadata or play-state change is sent as a package-scoped broadcast
 * carrying track, artist, album, album id and the playing flag.
 */
package com.PelnoTra.mp3;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.session.PlaybackState;
import android.os.IBinder;
import android.provider.MediaStore;

import com.PelnoTra.mp3.helpers.MusicPlaybackTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Plays a queue of media-library tracks through one MediaPlayer. Callers reach it through
 * ITimberService (onBind), the desktop widgets through their control intents (onStartCommand);
 * track and play-state changes are broadcast to this app's package for the widgets.
 */
public class MusicService extends Service {

    /**
     * The first three are the widget control actions read in onStartCommand; the last two are the
     * broadcast actions sent by notifyChange.
     */
    public static final String NEXT_ACTION = "com.PelnoTra.mp3.next";
    public static final String PREVIOUS_ACTION = "com.PelnoTra.mp3.previous";
    public static final String TOGGLEPAUSE_ACTION = "com.PelnoTra.mp3.togglepause";
    public static final String META_CHANGED = "com.PelnoTra.mp3.metachanged";
    public static final String PLAYSTATE_CHANGED = "com.PelnoTra.mp3.playstatechanged";

    // enqueue actions
    public static final int NOW = 1;
    /**
     * NEXT and NOW both insert right after the current entry, and NOW also jumps to the first
     * inserted entry. LAST appends at the end.
     */
    public static final int NEXT = 2;
    public static final int LAST = 3;

    /**
     * Only SHUFFLE_NORMAL makes rebuildPlayOrder shuffle.
     */
    public static final int SHUFFLE_NONE = 0;
    public static final int SHUFFLE_NORMAL = 1;

    /**
     * REPEAT_CURRENT matters only in onCompletion. REPEAT_ALL makes getRelativeIndex wrap, so
     * next, previous and completion cycle through the order.
     */
    public static final int REPEAT_NONE = 0;
    public static final int REPEAT_CURRENT = 1;
    public static final int REPEAT_ALL = 2;

    /**
     * Column order matters: openCurrent and getDurationOf read by index (1 title through 6 data, 7
     * duration), and openFile reads _ID at 0.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION
    };

    /**
     * One stub object serves every bind.
     */
    private final IBinder mBinder = new ServiceStub();
    /**
     * Entries may repeat a track id, so entries are identified by their positions, not their ids.
     */
    private final List<MusicPlaybackTrack> mPlaylist = new ArrayList<>();
    private final Random mRandom = new Random();

    // Queue indices in the order they play; queue order while shuffle is off.
    private int[] mPlayOrder = new int[0];
    /**
     * -1 when the queue is empty; otherwise an index into mPlaylist, kept pointing at the same
     * entry through moves and removals.
     */
    private int mPlayPos = -1;
    private int mShuffleMode = SHUFFLE_NONE;
    private int mRepeatMode = REPEAT_NONE;

    private MediaPlayer mPlayer;
    /**
     * -1 until the player reports buffering for the current source. getBufferPosition treats -1 as
     * fully buffered.
     */
    private int mBufferPercent = -1;
    /**
     * The service's own record of the player, as a PlaybackState constant. isPrepared reads it
     * instead of querying the player.
     */
    private int mPlaybackState = PlaybackState.STATE_NONE;
    /**
     * Holds the last MediaPlayer error code or MEDIA_ERROR_UNKNOWN. Only a successful prepare
     * resets it to 0.
     */
    private int mErrorState;

    // The current track's media-library row: null / -1 when none.
    private String mTrackName, mArtistName, mAlbumName, mPath;
    /**
     * openCurrent clears these before each lookup.
     */
    private long mArtistId = -1, mAlbumId = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        // One player serves the service's whole life and is released in onDestroy.
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(mp -> onCompletion());
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferPercent = percent);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mErrorState = what;
            setPlaybackState(PlaybackState.STATE_ERROR);
            return true;
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent, hence the guard. An unknown or missing
        // action, as in MainActivity's plain start, changes nothing.
        String action = intent != null ? intent.getAction() : null;
        if (NEXT_ACTION.equals(action)) {
            next();
        } else if (PREVIOUS_ACTION.equals(action)) {
            previous();
        } else if (TOGGLEPAUSE_ACTION.equals(action)) {
            playPause();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }

    /**
     * The value is bound as a selection argument, so a path containing quotes needs no escaping.
     */
    private Cursor queryTrack(String column, String value) {
        return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                column + "=?", new String[]{value}, null);
    }

    /** Loads the current entry's row, prepares the player on its path, and plays when asked. */
    private void openCurrent(boolean play) {
        // Everything is cleared first, so a failed lookup or prepare leaves no metadata from the
        // previous track.
        mTrackName = mArtistName = mAlbumName = mPath = null;
        mArtistId = mAlbumId = -1;
        mBufferPercent = -1;
        // reset returns the player to idle, so setDataSource is allowed again.
        mPlayer.reset();
        // The state is set directly, without a PLAYSTATE_CHANGED broadcast; the single
        // META_CHANGED below reports the new track instead.
        mPlaybackState = PlaybackState.STATE_NONE;
        if (mPlayPos >= 0) {
            // Looks up the entry's track id. When no row matches, the metadata fields stay
            // cleared.
            try (Cursor cursor = queryTrack(MediaStore.Audio.Media._ID, String.valueOf(getCurrentTrackId()))) {
                if (cursor != null && cursor.moveToFirst()) {
                    mTrackName = cursor.getString(1);
                    mArtistName = cursor.getString(2);
                    mArtistId = cursor.getLong(3);
                    mAlbumName = cursor.getString(4);
                    mAlbumId = cursor.getLong(5);
                    mPath = cursor.getString(6);
                }
            }
            try {
                mPlayer.setDataSource(mPath);
                // Prepares synchronously on the calling thread. Success leaves the track paused
                // and ready for play().
                mPlayer.prepare();
                mErrorState = 0;
                mPlaybackState = PlaybackState.STATE_PAUSED;
            } catch (Exception e) {
                mErrorState = MediaPlayer.MEDIA_ERROR_UNKNOWN;
                mPlaybackState = PlaybackState.STATE_ERROR;
            }
        }
        // Sent even when mPlayPos is -1, so listeners also see the cleared track.
        notifyChange(META_CHANGED);
        if (play) {
            play();
        }
    }

    private void setPlaybackState(int state) {
        mPlaybackState = state;
        notifyChange(PLAYSTATE_CHANGED);
    }

    private void notifyChange(String what) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(new Intent(what).setPackage(getPackageName())
                .putExtra("track", mTrackName)
                .putExtra("artist", mArtistName)
                .putExtra("album", mAlbumName)
                .putExtra("albumid", mAlbumId)
                .putExtra("playing", isPlaying()));
    }

    private void onCompletion() {
        // REPEAT_CURRENT reopens the same entry; otherwise playback moves to the next place in the
        // order. Example: order [0,1,2] at entry 2 with REPEAT_NONE gives -1, which stops
        // playback.
        int next = mRepeatMode == REPEAT_CURRENT ? mPlayPos : getRelativeIndex(mPlayPos, 1);
        if (next < 0) {
            // mPlayPos is kept, so a later play() reopens this entry from the start.
            stop();
        } else {
            mPlayPos = next;
            openCurrent(true);
        }
    }

    /** A random order starts with the current entry, so that it plays first. */
    private void rebuildPlayOrder() {
        // Identity order is the result whenever shuffle is off or no entry is current.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < mPlaylist.size(); i++) {
            order.add(i);
        }
        if (mShuffleMode == SHUFFLE_NORMAL && mPlayPos >= 0) {
            Collections.shuffle(order, mRandom);
            // Moves the current index to place 0. Example: shuffled [2,0,1] with mPlayPos 1
            // becomes [1,0,2].
            Collections.swap(order, 0, order.indexOf(mPlayPos));
        }
        mPlayOrder = new int[order.size()];
        for (int i = 0; i < mPlayOrder.length; i++) {
            mPlayOrder[i] = order.get(i);
        }
    }

    private void addToPlaylist(long[] list, int at, long sourceId, int sourceType) {
        for (int i = 0; i < list.length; i++) {
            // The source position is the index within the passed list, not within the queue. at
            // must lie in 0..size, or List.add throws.
            mPlaylist.add(at + i, new MusicPlaybackTrack(list[i], sourceId, sourceType, i));
        }
    }

    public void openQueue(long[] list, int position, long sourceId, int sourceType) {
        mPlaylist.clear();
        addToPlaylist(list, 0, sourceId, sourceType);
        // The position is clamped into range: 5 on a three-entry list gives 2, and -4 gives 0.
        mPlayPos = mPlaylist.isEmpty() ? -1 : Math.max(0, Math.min(position, mPlaylist.size() - 1));
        // This must run after mPlayPos is set, because shuffle puts the current entry first.
        rebuildPlayOrder();
        openCurrent(true);
    }

    public void enqueue(long[] list, int action, long sourceId, int sourceType) {
        // With an empty queue the action is ignored, and the list plays from its first entry.
        if (mPlaylist.isEmpty()) {
            openQueue(list, 0, sourceId, sourceType);
            return;
        }
        // Example: queue [1] at position 0. LAST [2] gives [1,2]; then NEXT [3] inserts at 1,
        // giving [1,3,2].
        int at = action == LAST ? mPlaylist.size() : mPlayPos + 1;
        addToPlaylist(list, at, sourceId, sourceType);
        // Inserts always land after the current entry, so mPlayPos needs no shift.
        rebuildPlayOrder();
        if (action == NOW) {
            setQueuePosition(at);
        }
    }

    public void openFile(String path) {
        // Matches the exact _data path. The new one-entry queue has no source (id -1, type 0).
        try (Cursor cursor = queryTrack(MediaStore.Audio.Media.DATA, path)) {
            if (cursor != null && cursor.moveToFirst()) {
                openQueue(new long[]{cursor.getLong(0)}, 0, -1, 0);
                return;
            }
        }
        // When nothing matches, the queue and playback are left as they were; only the error code
        // changes.
        mErrorState = MediaPlayer.MEDIA_ERROR_UNKNOWN;
    }

    public void setQueuePosition(int index) {
        // Out-of-range indices are ignored. A valid index equal to the current one still reopens
        // and restarts that entry.
        if (index >= 0 && index < mPlaylist.size()) {
            mPlayPos = index;
            openCurrent(true);
        }
    }

    public void removeQueueItem(int position) {
        if (position < 0 || position >= mPlaylist.size()) {
            return;
        }
        // Decided before removal, because indices shift afterwards.
        boolean current = position == mPlayPos;
        mPlaylist.remove(position);
        if (position < mPlayPos) {
            mPlayPos--;
        } else if (current && mPlayPos >= mPlaylist.size()) {
            mPlayPos = mPlaylist.isEmpty() ? -1 : 0;
        }
        rebuildPlayOrder();
        if (current) {
            // Reloads whatever now sits at mPlayPos, and resumes only if it was playing. With -1
            // the state becomes STATE_NONE.
            openCurrent(isPlaying());
        }
    }

    public boolean removeFromQueue(long id, int position) {
        // Rejects stale positions: nothing is removed unless that exact id is still at that
        // position.
        if (getTrackIdAt(position) != id) {
            return false;
        }
        removeQueueItem(position);
        return true;
    }

    public void moveQueueItem(int from, int to) {
        int size = mPlaylist.size();
        if (from < 0 || from >= size || to < 0 || to >= size) {
            return;
        }
        // Removes, then inserts. Because to was checked against the old size and the list shrinks
        // first, to == size-1 still appends.
        mPlaylist.add(to, mPlaylist.remove(from));
        // Example: [1,2,3] at 1, moving 0 to 2, gives [2,3,1]. Since from < pos <= to, the
        // position becomes 0 and still points at track 2.
        if (mPlayPos == from) {
            mPlayPos = to;
        } else if (from < mPlayPos && to >= mPlayPos) {
            mPlayPos--;
        } else if (from > mPlayPos && to <= mPlayPos) {
            mPlayPos++;
        }
        // With shuffle on this reshuffles the order. The player is not reopened, so the current
        // track keeps playing.
        rebuildPlayOrder();
    }

    public int indexOfTrack(long id) {
        // Returns the first occurrence only, because ids may repeat.
        for (int i = 0; i < mPlaylist.size(); i++) {
            if (mPlaylist.get(i).mId == id) {
                return i;
            }
        }
        return -1;
    }

    public long[] getQueue() {
        long[] queue = new long[mPlaylist.size()];
        for (int i = 0; i < queue.length; i++) {
            queue[i] = mPlaylist.get(i).mId;
        }
        return queue;
    }

    public int getQueueSize() {
        return mPlaylist.size();
    }

    public int getQueuePosition() {
        return mPlayPos;
    }

    public MusicPlaybackTrack getTrackAt(int position) {
        return position >= 0 && position < mPlaylist.size() ? mPlaylist.get(position) : null;
    }

    public long getTrackIdAt(int position) {
        MusicPlaybackTrack track = getTrackAt(position);
        return track != null ? track.mId : -1;
    }

    public long getQueueDuration() {
        long total = 0;
        for (MusicPlaybackTrack track : mPlaylist) {
            // Runs one media-library query per entry. Unknown ids count as 0 rather than -1.
            total += Math.max(0, getDurationOf(track.mId));
        }
        return total;
    }

    public void play() {
        if (!isPrepared()) {
            // After stop() the track opens again; a track that failed to open stays unplayed.
            if (mPlaybackState == PlaybackState.STATE_STOPPED) {
                openCurrent(true);
            }
            return;
        }
        // Reached only when the state is playing or paused, so the player holds a prepared source.
        mPlayer.start();
        setPlaybackState(PlaybackState.STATE_PLAYING);
    }

    public void pause() {
        // Acts only while playing. Otherwise nothing changes and no broadcast is sent.
        if (isPlaying()) {
            mPlayer.pause();
            setPlaybackState(PlaybackState.STATE_PAUSED);
        }
    }

    public void playPause() {
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void stop() {
        if (isPrepared()) {
            // After MediaPlayer.stop the source must be prepared again, which is why play()
            // reopens from STOPPED instead of calling start.
            mPlayer.stop();
            setPlaybackState(PlaybackState.STATE_STOPPED);
        }
    }

    /** The player holds a prepared track only while it plays or is paused. */
    private boolean isPrepared() {
        return mPlaybackState == PlaybackState.STATE_PLAYING || mPlaybackState == PlaybackState.STATE_PAUSED;
    }

    public boolean isPlaying() {
        return mPlaybackState == PlaybackState.STATE_PLAYING;
    }

    public void seek(long position) {
        if (isPrepared()) {
            // MediaPlayer.seekTo takes int milliseconds.
            mPlayer.seekTo((int) position);
        }
    }

    public long getPosition() {
        // -1 means there is no prepared track.
        return isPrepared() ? mPlayer.getCurrentPosition() : -1;
    }

    public long getDuration() {
        return isPrepared() ? mPlayer.getDuration() : -1;
    }

    public long getBufferPosition() {
        if (!isPrepared()) {
            return 0;
        }
        // Example: a duration of 2000 at 50 percent gives 1000. With no buffering report the full
        // duration is returned.
        return mBufferPercent < 0 ? getDuration() : getDuration() * mBufferPercent / 100;
    }

    public int getAudioSessionId() {
        return mPlayer.getAudioSessionId();
    }

    public void next() {
        // At the end of the order without REPEAT_ALL, next only pauses and the position stays
        // unchanged.
        int position = getRelativeIndex(mPlayPos, 1);
        if (position < 0) {
            pause();
        } else {
            setQueuePosition(position);
        }
    }

    public void previous() {
        int position = getRelativeIndex(mPlayPos, -1);
        // At the start of the order, previous restarts the current track instead of moving.
        if (position < 0) {
            seek(0);
        } else {
            setQueuePosition(position);
        }
    }

    public void setShuffle(boolean shuffle) {
        mShuffleMode = shuffle ? SHUFFLE_NORMAL : SHUFFLE_NONE;
        // Turning shuffle on draws a new order each time, with the current entry first; turning it
        // off restores queue order.
        rebuildPlayOrder();
    }

    public int getShuffleMode() {
        return mShuffleMode;
    }

    public void setRepeatMode(int repeatMode) {
        // Stored as given; it takes effect at the next completion or relative-index lookup.
        mRepeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public int[] getShuffleOrder() {
        // Returns a copy, so callers cannot change the service's order.
        return mPlayOrder.clone();
    }

    public int getQueueIdAt(int position) {
        // Maps a place in the play order to a queue index, or -1 when the place is out of range.
        return position >= 0 && position < mPlayOrder.length ? mPlayOrder[position] : -1;
    }

    /** The queue index offset places from position in the play order; wraps only with REPEAT_ALL. */
    public int getRelativeIndex(int position, int offset) {
        // Finds the place of position by linear search. A position that is not in the order, such
        // as -1 with an empty queue, gives -1.
        for (int place = 0; place < mPlayOrder.length; place++) {
            if (mPlayOrder[place] == position) {
                int target = place + offset;
                if (mRepeatMode == REPEAT_ALL) {
                    // floorMod keeps negative targets in range: place 0 with offset -1 and length
                    // 3 gives 2.
                    target = Math.floorMod(target, mPlayOrder.length);
                }
                return target >= 0 && target < mPlayOrder.length ? mPlayOrder[target] : -1;
            }
        }
        return -1;
    }

    public long getCurrentTrackId() {
        return getTrackIdAt(mPlayPos);
    }

    public MusicPlaybackTrack getCurrentTrack() {
        return getTrackAt(mPlayPos);
    }

    public String getTrackName() {
        return mTrackName;
    }

    public String getArtistName() {
        return mArtistName;
    }

    public String getAlbumName() {
        return mAlbumName;
    }

    public long getArtistId() {
        return mArtistId;
    }

    public long getAlbumId() {
        return mAlbumId;
    }

    public String getPath() {
        return mPath;
    }

    public long getDurationOf(long id) {
        try (Cursor cursor = queryTrack(MediaStore.Audio.Media._ID, String.valueOf(id))) {
            // Returns the stored duration column, or -1 for an unknown id.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(7) : -1;
        }
    }

    public int getPlaybackState() {
        return mPlaybackState;
    }

    public int getErrorState() {
        return mErrorState;
    }

    /** The binder face of the service: each call runs the service's method of that name. */
    private final class ServiceStub extends ITimberService.Stub {

        @Override
        public long getAlbumId() {
            return MusicService.this.getAlbumId();
        }

        @Override
        public String getAlbumName() {
            return MusicService.this.getAlbumName();
        }

        @Override
        public long getArtistId() {
            return MusicService.this.getArtistId();
        }

        @Override
        public String getArtistName() {
            return MusicService.this.getArtistName();
        }

        @Override
        public int getAudioSessionId() {
            return MusicService.this.getAudioSessionId();
        }

        @Override
        public long getBufferPosition() {
            return MusicService.this.getBufferPosition();
        }

        @Override
        public long getCurrentTrackId() {
            return MusicService.this.getCurrentTrackId();
        }

        @Override
        public long getDuration() {
            return MusicService.this.getDuration();
        }

        @Override
        public long getDurationOf(long id) {
            return MusicService.this.getDurationOf(id);
        }

        @Override
        public int getErrorState() {
            return MusicService.this.getErrorState();
        }

        @Override
        public String getPath() {
            return MusicService.this.getPath();
        }

        @Override
        public long getPosition() {
            return MusicService.this.getPosition();
        }

        @Override
        public int getPlaybackState() {
            return MusicService.this.getPlaybackState();
        }

        @Override
        public long[] getQueue() {
            return MusicService.this.getQueue();
        }

        @Override
        public long getQueueDuration() {
            return MusicService.this.getQueueDuration();
        }

        @Override
        public int getQueueIdAt(int position) {
            return MusicService.this.getQueueIdAt(position);
        }

        @Override
        public int getQueuePosition() {
            return MusicService.this.getQueuePosition();
        }

        @Override
        public int getQueueSize() {
            return MusicService.this.getQueueSize();
        }

        @Override
        public int getRelativeIndex(int position, int offset) {
            return MusicService.this.getRelativeIndex(position, offset);
        }

        @Override
        public int getRepeatMode() {
            return MusicService.this.getRepeatMode();
        }

        @Override
        public int getShuffleMode() {
            return MusicService.this.getShuffleMode();
        }

        @Override
        public int[] getShuffleOrder() {
            return MusicService.this.getShuffleOrder();
        }

        @Override
        public String getTrackName() {
            return MusicService.this.getTrackName();
        }

        @Override
        public long getTrackIdAt(int position) {
            return MusicService.this.getTrackIdAt(position);
        }

        @Override
        public boolean removeFromQueue(long id, int position) {
            return MusicService.this.removeFromQueue(id, position);
        }

        @Override
        public int indexOfTrack(long id) {
            return MusicService.this.indexOfTrack(id);
        }

        @Override
        public boolean isPlaying() {
            return MusicService.this.isPlaying();
        }

        @Override
        public void moveQueueItem(int from, int to) {
            MusicService.this.moveQueueItem(from, to);
        }

        @Override
        public void next() {
            MusicService.this.next();
        }

        @Override
        public void openFile(String path) {
            MusicService.this.openFile(path);
        }

        @Override
        public void openQueue(long[] list, int position, long sourceId, int sourceType) {
            MusicService.this.openQueue(list, position, sourceId, sourceType);
        }

        @Override
        public void pause() {
            MusicService.this.pause();
        }

        @Override
        public void play() {
            MusicService.this.play();
        }

        @Override
        public void playPause() {
            MusicService.this.playPause();
        }

        @Override
        public void previous() {
            MusicService.this.previous();
        }

        @Override
        public void removeQueueItem(int position) {
            MusicService.this.removeQueueItem(position);
        }

        @Override
        public void seek(long position) {
            MusicService.this.seek(position);
        }

        @Override
        public void setQueuePosition(int index) {
            MusicService.this.setQueuePosition(index);
        }

        @Override
        public void setRepeatMode(int repeatMode) {
            MusicService.this.setRepeatMode(repeatMode);
        }

        @Override
        public void setShuffle(boolean shuffle) {
            MusicService.this.setShuffle(shuffle);
        }

        @Override
        public void stop() {
            MusicService.this.stop();
        }

        @Override
        public void enqueue(long[] list, int action, long sourceId, int sourceType) {
            MusicService.this.enqueue(list, action, sourceId, sourceType);
        }

        @Override
        public MusicPlaybackTrack getCurrentTrack() {
            return MusicService.this.getCurrentTrack();
        }

        @Override
        public MusicPlaybackTrack getTrackAt(int position) {
            return MusicService.this.getTrackAt(position);
        }
    }
}
