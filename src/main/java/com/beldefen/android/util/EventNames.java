/*
 * Collects fixed event-name strings in one class, so every caller naming an event uses the same
 * text. Other code receives the string values, not the field names, so changing a value changes
 * the name the event goes out under. The fields are public static but not final: any code can
 * reassign one at runtime, and every later reader sees the new value.
 */
package com.beldefen.android.util;

public class EventNames {
	
	/**
	 * Values must stay distinct across the class: two constants sharing a string could not be told
	 * apart by whoever receives them.
	 */
	public static String acceptFriendRequest = "accept_friend_request";//接受发送过来的好友请求（接收方点击事件）
	public static String rejectFriendRequest = "reject_friend_request";//拒绝发送过来的好友请求（接收方点击事件）
	public static String friendRequestPushReceivedSuccessful = "friend_request_push_received_successful";//成功收到好友请求Push（接收方）
	public static String acceptFriendRequestPushReceivedSuccessful = "accept_friend_request_push_received_successful";//成功收到好友接受Push（发起方）
	/**
	 * The on and off switch states are two separate names rather than one name with a flag, so
	 * each state change stands as its own event.
	 */
	public static String switchOffSaveSendOutPhoto = "switch_off_save_send_out_photo";//选择不保存发送出去的照片（拍摄方开关事件）
	public static String switchOnSaveSendOutPhoto = "switch_on_save_send_out_photo";//选择保存发送出去的照片（拍摄方开关事件）
	/**
	 * Success and failure of the same action likewise get separate constants, here and in the
	 * receiving and profile-upload events below.
	 */
	public static String photoSendSuccessful = "photo_send_succcssful";//成功发送图片（拍摄方事件）
	public static String photoSendFailure= "photo_send_failure";//发送图片失败（拍摄方事件）
	public static String photoPushReceivedSuccessful= "photo_push_received_successful";//成功收到照片Push（接收方）
	public static String photoGotSuccessful= "photo_got_successful";//成功获取图片（接收方事件）
	public static String photoGotFailure= "photo_got_failure";//获取图片失败（接收方事件）
	public static String clickFriendListItemIntoCameraView= "click_friend_list_item_into_camera_view";//点击未使用列表中的好友，跳转到拍摄界面（拍摄方点击事件）
	public static String longClickFriendListItem= "long_click_friend_list_item";//长按未使用列表中的好友（拍摄方点击事件）
	public static String longClickChatListItem= "long_click_chat_list_item";//长按已使用列表中的好友（接收方点击事件）
	public static String clickPopupMenuTakePhoto= "click_popup_menu_take_photo";//点击弹出菜单里的“拍摄”按钮（拍摄方点击事件）
	public static String clickPopupMenuDeleteFriend= "click_popup_menu_delete_friend";//点击弹出菜单里的删除好友的按钮（接收方点击事件或拍摄放点击事件）
	public static String clickPopupMenuConfirmDeleteFriend= "click_popup_menu_confirm_delete_friend";//点击弹出对话框里的确认删除好友按钮（接收方点击事件或拍摄放点击事件）
	public static String clickAddFriendBySearchResult= "click_add_friend_by_search_result";//点击弹出搜索结果列表里的用户，发送好友请求（接收方点击事件）
	public static String clickAddFriendByContact= "click_add_friend_by_contact";//点击手机联系人列表里的用户，发送好友请求（接收方点击事件）
	public static String btnSwitchToChatList= "btn_switch_to_chatlist";//点击切换到已使用好友列表的按钮（接收方点击事件）
	
	
	//図底下的几个按钮点击事件
	public static String btnGraffitiBrushSize1Click = "btn_graffiti_brush_size1_click";
	/**
	 * One constant per brush-size button, numbered the same in field and value from 1 to 5, so
	 * another size needs its own pair.
	 */
	public static String btnGraffitiBrushSize2Click = "btn_graffiti_brush_size2_click";
	public static String btnGraffitiBrushSize3Click = "btn_graffiti_brush_size3_click";
	public static String btnGraffitiBrushSize4Click = "btn_graffiti_brush_size4_click";
	public static String btnGraffitiBrushSize5Click = "btn_graffiti_brush_size5_click";
	public static String btnGraffitiEraserClick = "btn_graffiti_eraser_click";
	public static String btnGraffitiStepBackClick = "btn_graffiti_step_back_click";
	/**
	 * Cancelling and saving the edited photo are separate names. Sending from the editor is
	 * distinct from the two send-by-list constants further down, which name the list the
	 * recipients came from.
	 */
	public static String btnCancelEditPhoto = "btn_cancel_edit_photo";
	public static String btnSaveEditPhoto = "btn_save_edit_photo";
	public static String btnSendPhotoClick = "btn_send_photo_click";
	
	
	
	/**
	 * Camera-screen controls: flash, shutter, switching cameras and opening the photo viewer each
	 * have their own name.
	 */
	public static String btnFlashClick = "btn_flash_click";
	public static String btnCameraClick = "btn_camera_click";
	public static String btnChangeCamera = "btn_change_camera";
	public static String btnViewPhotoClick = "btn_view_photo_click";
	public static String btnSendPhotoByFriendList = "btn_send_photo_by_friend_list";
	public static String btnSendPhotoByGroupList = "btn_send_photo_by_group_list";
	/**
	 * Group add and delete, then taking versus uploading a profile photo, are separate events.
	 */
	public static String btnAddNewGroupClick = "btn_add_new_group_click";
	public static String btnDeleteGroupClick = "btn_delete_group_click";
	public static String btnMenuClick = "btn_menu_click";
	public static String btnTakeProfilePhotoClick = "btn_take_profile_photo_click";
	public static String btnUploadProfilePhotoClick = "btn_upload_profile_photo_click";
	/**
	 * Account actions from the login and settings screens.
	 */
	public static String btnLoginClick = "btn_login_click";
	public static String btnChangedPassword = "btn_changed_password";
	public static String btnLogoutClick = "btn_logout_click";
	public static String btnSaveEmail = "btn_save_email";
	public static String btnSaveNickname = "btn_save_nickname";
	public static String profilePhotoUploadSuccessful = "profile_photo_upload_succcssful";//(拍摄方习惯设定)头作提交成功事件
	public static String profilePhotoUploadFailure = "profile_photo_upload_failure";//(拍摄方习惯设定)头作提交失败事件
	public static String btnRegClick = "btn_reg_click";
	/**
	 * One name per main menu entry: friends, groups and settings.
	 */
	public static String menuFriendClick = "menu_friend_click";
	public static String menuGroupClick = "menu_group_click";
	public static String menuSettingClick = "menu_setting_click";
	/**
	 * Photo-editing controls for text overlay and the graffiti panel.
	 */
	public static String btnAddTextOnPhotoClick = "btn_add_text_on_photo_click";
	public static String btnShowGraffitiClick = "btn_show_graffiti_click";
	public static String btnGraffitiOkClick = "btn_graffiti_ok_click";
	

	
	
}
