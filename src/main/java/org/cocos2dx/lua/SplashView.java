/*
 * Builds a full-bleed splash ImageView for the host to place, and later fades it out from any
 * thread by posting to a Handler made in the constructor. Static fields link the two steps, so
 * only the most recently constructed SplashView and the most recently created image are tracked.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cq.games.R;

public class SplashView {
    private Activity mActivity = null;
    protected static Handler handler;
    private static SplashView splashView;
	private static ImageView s_img;

    public SplashView(Activity activity) {
        mActivity = activity;
        splashView = this;
        // The no-argument Handler binds to the current thread's Looper, so construction must
        // happen on the UI thread for the fade to run there.
        handler = new Handler();
    }

    public ImageView createLaunchImage() {
        s_img = new ImageView(splashView.mActivity);

		s_img.setImageResource(R.drawable.splash);
        s_img.setScaleType(ImageView.ScaleType.CENTER_CROP);

		return s_img;
    }

    public static void removeLaunchImage() {
        // Before any SplashView is constructed there is no handler, and the call does nothing.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (s_img != null) {
	                    final ImageView imageView = s_img;
	                    // Clearing the static before animating makes a second removeLaunchImage
	                    // call find null and do nothing.
	                    s_img = null;
	                    Animation animation = new AlphaAnimation(1.0f, 0.0f);
	                    animation.setDuration(500);
	                    animation.setAnimationListener(new Animation.AnimationListener() {
		                    @Override
		                    public void onAnimationStart(Animation animation) {

		                    }
	
		                    @Override
		                    public void onAnimationEnd(Animation animation) {
			                    // After the 500 ms fade the view is hidden and stops taking layout
			                    // space, but it stays in its parent.
			                    imageView.setVisibility(View.GONE);
		                    }
	
		                    @Override
		                    public void onAnimationRepeat(Animation animation) {
	
		                    }
	                    });
	                    imageView.startAnimation(animation);
                    }
                }
            });
        }
    }
}
