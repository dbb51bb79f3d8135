/*
 * View tag that copies a friend's identifier and name and keeps a weak link to the ImageTask
 * loading that view, so getTask returns null once that task has been garbage-collected.
 */
package com.beldefen.android.image;

import android.widget.ImageView;

import com.beldefen.android.model.ContentItem;

import java.lang.ref.WeakReference;

class ImageTaskTag extends ContentItem {

    private final WeakReference taskRef;

    public ImageTaskTag(ContentItem friend, ImageView view, ImageTask task) {
        super.setIdentifier(friend.getIdentifier());
        super.setName(friend.getName());
        taskRef = new WeakReference<>(task);
    }

    public ImageTask getTask() {
        return (ImageTask) taskRef.get();
    }
}
