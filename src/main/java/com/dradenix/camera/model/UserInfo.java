package com.dradenix.camera.model;

/**
 * PersonActivity overwrites snsId, account and nickname. The other fields are as Gl.loadUserInfo
 * returned them.
 */
public final class UserInfo {
	public String nickname;
	public String snsId;
	public String account;
	public String password;
	public String loginType;
	public String faceImageUrl;
}
