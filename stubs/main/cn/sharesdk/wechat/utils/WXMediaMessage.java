// Stand-in for WeChat's media message (outside SDK, not served): the object a WeChat request carries.
package cn.sharesdk.wechat.utils;

public final class WXMediaMessage {

	public interface IMediaObject {
	}

	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
