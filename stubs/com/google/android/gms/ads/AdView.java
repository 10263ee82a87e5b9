// Stand-in for the ads SDK's banner view (not served): no ad server is reached; it draws a plain
// placeholder banner, answers each load as loaded on the main thread, and logs its life under "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
    private static final String TAG = "Ads";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        Log.i(TAG, "load for test devices " + request.testDevices);
        // Every load is answered as loaded, never failed, unlike the SDK, which asks a server.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && null != listener) {
                listener.onAdLoaded();
            }
        });
    }

    public void pause()
    {
        Log.i(TAG, "pause");
    }

    public void resume()
    {
        Log.i(TAG, "resume");
    }

    public void destroy()
    {
        destroyed = true;
        Log.i(TAG, "destroy");
    }

    @Override protected void onDraw(Canvas canvas)
    {
        canvas.drawColor(Color.rgb(255, 193, 7));
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
    }
}
