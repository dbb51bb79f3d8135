/*
 * Background task that downloads each URL in its source list for one ImageView and saves the byte
 * arrays in the local photo map under the identifier of the view's tag. It waits while the loader
 * is paused and skips downloads once it is cancelled, the loader is stopped or the view no longer
 * points to it. The result goes to the listener on the main thread, and cancellation wakes threads
 * waiting on the loader's lock.
 */
package com.beldefen.android.image;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.beldefen.android.model.ContentItem;
import com.beldefen.android.storage.LocalDataStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ImageTask extends AsyncTask {

    /**
     * A weak reference, so a pending task does not keep the view in memory.
     */
    private final WeakReference viewRef;
    final ImageLoaderBase loader;
    Object source;
    private final PhotoLoadListener listener;
    private List downloaded = new ArrayList<byte[]>();

    public ImageTask(ImageLoaderBase loader, Object source, ImageView view, PhotoLoadListener listener) {
        this.loader = loader;
        this.source = source;
        this.listener = listener;
        viewRef = new WeakReference<ImageView>(view);
    }

    protected List loadAll(Void... params) {

        // check if the image processing is paused
        synchronized (loader.lock) {
            // Blocks until paused is false or the task is cancelled, and re-checks after each
            // notifyAll on the lock.
            while (loader.paused && !isCancelled()) {
                try {
                    loader.lock.wait();
                } catch (InterruptedException e) {

                }
            }
        }

        // source must be a List of URL strings; each entry is cast to String.
        List urls = (List) source;
        int size = urls.size();
        for(int i=0; i<size; i++) {
            // check if task has been canceled
            if (isCancelled() || getView() == null || loader.stopped) {
                // After a stop or cancel the loop keeps going to the end but downloads nothing
                // more.
                continue;
            }
            byte[] bytes = loader.downloadBytes((String) urls.get(i));
            // Failed downloads are dropped, so the result can be shorter than the URL list, or
            // empty.
            if(bytes != null) {
                downloaded.add(bytes);
            }
        }
        return downloaded;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadAll((Void[]) params);
    }

    protected void onLoaded(List result) {
        if (isCancelled() || loader.stopped) {
            result = null;
        }

        ImageView view = getView();

        // If the view is gone or now belongs to a newer task, neither listener method is called.
        if (view != null) {
            // The tag is the ImageTaskTag set by load, a ContentItem that carries the friend's
            // identifier.
            ContentItem tag = (ContentItem) view.getTag();
            if (result != null && result.size()> 0 && tag != null) {
                // Loads the whole saved map, puts this list under the identifier, replacing any
                // older entry, and saves the map back.
                HashMap photoBytesHashMap = LocalDataStore.loadPhotoBytes(loader.context);
                photoBytesHashMap.put(tag.getIdentifier(), result);
                LocalDataStore.savePhotoBytes(loader.context, photoBytesHashMap);
                listener.onSuccess();
            } else
                listener.onFailure();

        }
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoaded((List) o);
    }

    protected void finishCancelled(List result) {
        super.onCancelled(result);
        // Wakes every thread waiting in loadAll so it re-checks paused and its own cancel flag.
        synchronized (loader.lock) {
            loader.lock.notifyAll();
        }
    }

    @Override
    protected void onCancelled(Object o) {
        finishCancelled((List) o);
    }

    private ImageView getView() {
        ImageView view = (ImageView) viewRef.get();
        // The view counts only while its tag still points to this task; a reused view tagged by a
        // newer load gives null.
        if (this != ImageLoaderBase.getTask(view)) {
            return null;
        }
        return view;
    }
}
