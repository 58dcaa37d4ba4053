/*
 * Drives two loading indicators from page progress. One is a WebProgress bar, used only when
 * webProgressEnabled is set. The other is a centered ImageView whose background AnimationDrawable
 * spins, used while progressVisible is true. Both flags must be set before setContentView, which
 * finds the views and shows or starts them. setState then keeps the spinner running below 95,
 * dismisses it from 95 on, and notifies the HostCallback at exactly 100, while the finished flag
 * lets the caller keep the dismissal from happening.
 */
package d.f0.k.l.titlebar;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.solrino.module_web.R;
import com.valrivel.lib_web.widget.WebProgress;

import app.web.callback.HostCallback;
import app.web.callback.ViewController;
import app.push.util.Logger2;

public class LoadingProgressHolder implements ViewController {
    public WebProgress progressBar;
    public ImageView centerProgress;
    public AnimationDrawable spinner;
    /**
     * Defaults to true, so the spinner shows unless setProgressVisible(false) is called before
     * setContentView.
     */
    public boolean progressVisible;
    public boolean webProgressEnabled;
    public HostCallback listener;
    /**
     * When true, setState leaves the indicators as they are at 95 and above but still fires
     * onComplete at 100.
     */
    public boolean finished;

    public LoadingProgressHolder() {
        progressVisible = true;
        webProgressEnabled = false;
        finished = false;
    }

    @Override
    public void dismiss() {
        if (webProgressEnabled) {
            progressBar.hide();
        }
        if (progressVisible) {
            if (spinner != null) {
                if (spinner.isRunning()) {
                    spinner.stop();
                }
            }
            if (centerProgress != null) {
                centerProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Reflects only the center spinner; the top progress bar is not considered.
        return progressVisible && centerProgress.isShown();
    }

    @Override
    public void setOnDismissListener(HostCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setState(int progress) {
        if (webProgressEnabled) {
            // The bar receives every value, before and regardless of the spinner branch below.
            progressBar.setWebProgress(progress);
        }
        if (!progressVisible) {
            return;
        }
        Logger2.d("showProgress-->" + progress);
        // Example: 40 shows and starts the spinner if it is hidden; 97 dismisses it with no
        // callback; 100 dismisses it and calls onComplete. A negative value also falls into the
        // else branch.
        if (progress >= 0 && progress < 95) {
            // The isShown check keeps an already visible spinner from being started again.
            if (centerProgress != null && !centerProgress.isShown()) {
                centerProgress.setVisibility(View.VISIBLE);
                spinner.start();
            }
        } else {
            if (!finished) {
                dismiss();
            }
            if (progress == 100 && listener != null) {
                listener.onComplete();
            }
        }
    }

    @Override
    public void setContentView(View rootView) {
        progressBar = rootView.findViewById(R.id.progress);
        progressBar.setColors(Color.BLUE, Color.RED);
        progressBar.setColor(Color.BLUE);
        if (webProgressEnabled) {
            progressBar.show();
        }
        centerProgress = rootView.findViewById(R.id.center_progress);
        // The center_progress view's background must be an AnimationDrawable, because it is cast
        // here.
        spinner = ((AnimationDrawable) centerProgress.getBackground());
        centerProgress.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        if (progressVisible) {
            spinner.start();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
    }

    public void setWebProgressEnabled(boolean webProgressEnabled) {
        this.webProgressEnabled = webProgressEnabled;
    }
}
