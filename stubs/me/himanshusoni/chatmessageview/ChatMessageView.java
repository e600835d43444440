/*
 * Stand-in for the ChatMessageView library view (not served by the registry): the bubble that
 * holds one chat message.
 */
package me.himanshusoni.chatmessageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChatMessageView extends LinearLayout {

    public ChatMessageView(Context context) {
        this(context, null);
    }

    public ChatMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.parseColor("#E3F2FD"));
        bubble.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        setBackground(bubble);
    }
}
