package com.beldefen.android.picker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.beldefen.android.SendApplication;
import com.beldefen.android.storage.LocalDataStore;

/**
 * Routes message codes 0 to 5 to camera UI updates. Unknown codes are ignored.
 */
class CameraHandler extends Handler
{
    final CameraFragment camera;

    CameraHandler(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    public void handleMessage(Message message1)
    {
        switch(message1.what)
        {
        case 0: 
            camera.showPhotoEditor();
            return;

        case 1: 
            camera.showCamera();
            return;

        case 2:
            // With no chatFriend both labels are cleared. Otherwise both read "To: " plus the
            // display name.
            camera.sendToUserText.setText(camera.chatFriend == null ? "" : (new StringBuilder()).append("To: ").append(camera.chatFriend.getName()).toString());
            camera.sendToUserTextPhoto.setText(camera.chatFriend == null ? "" : (new StringBuilder()).append("To: ").append(camera.chatFriend.getName()).toString());
            if(camera.chatFriend != null)
            {
                Log.i("CameraFragment", "isVisibleToUser,selectedChatFriend!=null");
                camera.chatText.setVisibility(View.GONE);
                camera.actionsMenu.setVisibility(View.GONE);
                camera.backToListView.setVisibility(View.VISIBLE);
            } else
            {
                Log.i("CameraFragment", "isVisibleToUser,selectedChatFriend=null");
                camera.chatText.setVisibility(View.VISIBLE);
                camera.actionsMenu.setVisibility(View.VISIBLE);
                camera.backToListView.setVisibility(View.GONE);
            }
            camera.menuNoteView.setVisibility(View.GONE);
            camera.menuNoteFriendView.setVisibility(View.GONE);
            camera.actionsMenu.collapse();
            return;

        case 3:
            // The red badge is shown only while the stored friend-picture map has at least one
            // entry.
            camera.friendMap = LocalDataStore.loadReceivedPictureList(camera.getActivity());
            int size = camera.friendMap.size();
            camera.redView.setVisibility(size != 0 ? 0 : View.GONE);
            return;

        case 4:
            // The preview bitmap is stored before onPhotoTaken, the same order CameraPhotoCallback
            // uses.
            SendApplication.capturedPhoto = camera.cameraView.getPreviewBitmap();
            camera.cameraView.setFlashMode("off");
            camera.onPhotoTaken();
            return;

        case 5:
            // Fills pendingList, which FabMenuListener reads when the menu opens.
            camera.pendingList = LocalDataStore.loadFriendRequestList(camera.getActivity());
            int size2 = camera.pendingList.size();
            camera.menuNoteView.setVisibility(size2 != 0 ? View.VISIBLE : View.GONE);
            camera.menuNoteFriendView.setVisibility(View.GONE);
            return;
        }
    }
}
