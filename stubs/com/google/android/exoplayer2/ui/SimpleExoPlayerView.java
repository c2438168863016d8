// Stand-in for ExoPlayer's old com.google.android.exoplayer2.ui.SimpleExoPlayerView (ExoPlayer 2.x
// before 2.19 is not served). A FrameLayout that holds the player it is given; with a player set it
// shows a black video area, without one its own background (the player stand-in renders no frames).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private SimpleExoPlayer player;
    private final Drawable ownBackground;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownBackground = getBackground();
    }

    /**
     * Only the background changes; unlike ExoPlayer's view, no video surface or controls are
     * attached.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        if (player == null) {
            setBackground(ownBackground);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
