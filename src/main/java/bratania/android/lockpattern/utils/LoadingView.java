/*
 * Base AsyncTask that hides a supplied View once background work ends, whether it returns a result
 * or is cancelled. Subclasses provide doInBackground, and both completion callbacks on the UI
 * thread route to one finish step, so subclasses overriding them must call super. A subclass can
 * record an error for callers to read afterwards.
 */
package bratania.android.lockpattern.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class LoadingView<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SuppressWarnings("unused")
    private static final String CLASSNAME = LoadingView.class.getName();

    // ================================================
    // PRIVATE VARIABLES
    // ================================================

    private long mDelayTime = 500L;
    private boolean mFinished = false;
    private final View mView;
    private Throwable mLastException;

    // ================================================
    // CONSTRUCTORS
    // ================================================

    /**
     * @param context
     * @param view the View that is hidden once the task finishes or is cancelled.
     */
    public LoadingView(@NonNull Context context, @NonNull View view) {
        this.mView = view;
    }

    // ================================================
    // METHODS
    // ================================================

    @Override
    @CallSuper
    protected void onPreExecute() {

    }

    @Override
    @CallSuper
    protected void onPostExecute(Result result) {
        doFinish();
    }

    @Override
    @CallSuper
    protected void onCancelled() {
        doFinish();
        super.onCancelled();
    }

    /**
     * Shared by onPostExecute and onCancelled, so the view is hidden in both cases.
     */
    private void doFinish() {
        mFinished = true;
        mView.setVisibility(View.GONE);
    }

    public long getDelayTime() {
        return mDelayTime;
    }

    @NonNull
    public LoadingView<Params, Progress, Result> setDelayTime(int delayTime) {
        // Negative values are clamped, e.g. -200 stores 0 while 300 stores 300, widened to long.
        this.mDelayTime = delayTime > 0 ? delayTime : 0;

        return this;
    }

    protected void setLastException(@Nullable Throwable th) {
        mLastException = th;
    }

    @Nullable
    public Throwable getLastException() {
        return mLastException;
    }
}
