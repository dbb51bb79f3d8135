/*
 * Base for loaders that fetch a list of images for one ImageView in a background ImageTask and tag
 * the view with that task. load compares the view's current task with the new source and cancels
 * it if the source differs, skips the call if the same source is still loading, and otherwise
 * starts a new task. Subclasses supply only downloadBytes; ImageTask reads paused, stopped and
 * lock.
 */
package com.beldefen.android.image;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldefen.android.model.ContentItem;

public abstract class ImageLoaderBase {

    private boolean loadEnabled = true;
    boolean stopped = false;
    protected boolean paused = false;
    final Object lock = new Object();
    Context context;
    protected Resources resources;

    protected ImageLoaderBase(Context context) {
        this.context = context;
        resources  = this.context.getResources();
    }

    public void load(Object source, ImageView view, ContentItem friend, PhotoLoadListener callback) {

        // A null source loads nothing and leaves the view's tag as it was.
        if (source == null) return;

        if (!shouldLoad(source, view)) {
            return;
        }

        // Each task tells its own row's listener.
        ImageTask task = new ImageTask(this, source, view, callback);

        // The tag keeps a weak link to the task, which getTask reads back to match later calls for
        // the same view.
        view.setTag(new ImageTaskTag(friend, view, task));
        // On the serial executor tasks run one after another, so downloads for different views
        // queue behind each other.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
    }

    public static boolean shouldLoad(Object source, ImageView view) {
        boolean result = true;
        ImageTask task = getTask(view);

        if (task != null) {
            Object taskSource = task.source;

            // A source equal to one whose task has finished is loaded again, because only a
            // running task blocks a new one.
            if (taskSource == null || !taskSource.equals(source)) {
                // Cancel previous task
                task.cancel(true);
            } else if (task.getStatus() != AsyncTask.Status.FINISHED) {
                // The same image is already being loaded.
                result = false;
            }
        }
        return result;
    }

    static ImageTask getTask(ImageView view) {
        ImageTask result = null;
        if (view != null) {
            Object tag = view.getTag();
            // A tag that is not an ImageTaskTag, null included, yields no task.
            if (tag instanceof ImageTaskTag) {
                ImageTaskTag taskTag = (ImageTaskTag) tag;
                result = taskTag.getTask();
            }
        }
        return result;
    }

    protected abstract byte[] downloadBytes(String url);
}
