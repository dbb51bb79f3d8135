/*
 * Runs CameraFragment's UI updates on the thread that creates this handler, with Message.what
 * choosing the step. Values 0 and 1 switch between the photo editor and the camera. Value 2
 * refreshes the recipient line and the menus. Values 3 and 5 reload stored lists to drive badge
 * views, and value 4 takes the preview frame as the captured photo. Each case reads and writes the
 * fragment's package-visible fields directly, and any other what value is ignored.
 */
package com.beldefen.android.picker;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.beldefen.android.SendApplication;
import com.beldefen.android.storage.LocalDataStore;

class CameraHandler extends Handler
{
    final CameraFragment camera;

    CameraHandler(CameraFragment fragment)
    {
        super();
        camera = fragment;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0: 
            camera.showPhotoEditor();
            return;

        case 1: 
            camera.showCamera();
            return;

        case 2:
            // With no chat friend chosen the recipient text is empty. Otherwise it reads "To: "
            // plus the friend's name, in both the camera and the photo layouts.
            camera.sendToUserText.setText(camera.chatFriend == null ? "" : "To: " + camera.chatFriend.getName());
            camera.sendToUserTextPhoto.setText(camera.chatFriend == null ? "" : "To: " + camera.chatFriend.getName());
            // A chosen friend hides the chat text and the actions menu and shows the back-to-list
            // control; with no friend it is the reverse.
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
            // Both badge views are hidden and the menu is collapsed each time, whichever branch
            // ran.
            camera.menuNoteView.setVisibility(View.GONE);
            camera.menuNoteFriendView.setVisibility(View.GONE);
            camera.actionsMenu.collapse();
            return;

        case 3:
            camera.pictureMap = LocalDataStore.loadReceivedPictureList(camera.getActivity());
            // The red badge shows whenever at least one received picture is stored, and hides when
            // the map is empty.
            camera.redView.setVisibility(camera.pictureMap.size() != 0 ? View.VISIBLE : View.GONE);
            return;

        case 4:
            SendApplication.capturedPhoto = camera.cameraView.getPreviewBitmap();
            // The flash is turned off after the preview frame is grabbed and before onPhotoTaken
            // continues the photo flow.
            camera.cameraView.setFlashMode("off");
            camera.onPhotoTaken();
            return;

        case 5:
            camera.pendingList = LocalDataStore.loadFriendRequestList(camera.getActivity());
            camera.menuNoteView.setVisibility(camera.pendingList.size() != 0 ? View.VISIBLE : View.GONE);
            // The friend-request badge beside the menu is hidden here; FabMenuListener shows it
            // again when the menu expands and pendingList is not empty.
            camera.menuNoteFriendView.setVisibility(View.GONE);
            return;
        }
    }
}
