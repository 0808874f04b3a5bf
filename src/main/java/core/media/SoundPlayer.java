/*
 * Wraps one MediaPlayer created from a raw resource id. setResource must come before prepare, and
 * setLooping and play need prepare first, because player stays null until then.
 */
package core.media;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw resource: setResource, prepare, then play.
 */
public class SoundPlayer {

    final Context context;
    int resource;
    MediaPlayer player;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public SoundPlayer setResource(int rawRes) {
        resource = rawRes;
        return this;
    }

    /**
     * MediaPlayer.create also prepares the player; it gives null when the resource cannot be
     * played, and the calls after this then throw.
     */
    public SoundPlayer prepare() {
        // Each call creates a new MediaPlayer and replaces the field; if setResource was never
        // called, the id used is 0.
        player = MediaPlayer.create(context, resource);
        return this;
    }

    public SoundPlayer setLooping(boolean looping) {
        player.setLooping(looping);
        return this;
    }

    public SoundPlayer play() {
        player.start();
        return this;
    }
}
