// Stand-in for PLDroid player's PLVideoTextureView (the TextureView-backed player): behaves as the
// PLVideoView stand-in, showing the address and decoding nothing.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PLVideoTextureView extends PLVideoView {

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
