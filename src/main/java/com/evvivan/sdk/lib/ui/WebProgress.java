/*
 * A thin progress bar over the web page: a gradient strip as wide as the page's load progress.
 */
package com.evvivan.sdk.lib.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * reset shows the bar empty, setWebProgress redraws it at the new width, and hide takes it out of
 * the layout; the colours stay 0, fully transparent, until setColors is called.
 */
public class WebProgress extends View {
    private final Paint paint = new Paint();
    private int startColor, endColor;
    private int progress;

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        progress = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void setWebProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Progress is read as a percentage of the view width; for example, a width of 1080 px at
        // progress 45 gives right = 1080 * 45 / 100 = 486.0 px.
        float right = getWidth() * progress / 100f;
        // The gradient spans only the filled part, so endColor always sits at the strip's current
        // right edge. A new shader is made on every draw.
        paint.setShader(new LinearGradient(0, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, right, getHeight(), paint);
    }
}
