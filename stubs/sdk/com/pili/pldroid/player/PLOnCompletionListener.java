// Stand-in for PLDroid player's PLOnCompletionListener: playback reached the end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {

    void onCompletion();
}
