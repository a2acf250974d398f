/*
 * Builds request paths for the app's server endpoints and sends them through WeatherUtils HTTP
 * helpers, returning either the response body or the full HttpResult. Most methods assemble a
 * query from build and device details (Gl platform code, product id, channel, Build.MODEL) plus
 * call-specific fields, URL-encoding the free text. The two image-info calls append the stored
 * SnsID and then sign the entire query, adding the result as Security. registerDevice instead
 * sends a digest of a separate colon-separated source string as Encryption. One lazily created
 * instance serves all callers.
 */
package com.dradenix.camera.net;

import com.baidu.location.WeatherUtils;

import android.os.Build;

import com.dradenix.camera.cache.CryptoUtil;
import com.dradenix.camera.cache.HttpResult;
import com.dradenix.camera.cache.ProgressHttpEntity;
import com.dradenix.camera.cache.log.Logger;
import com.dradenix.camera.constans.Gl;
import com.dradenix.camera.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class SnsApi implements ServerApi {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SnsApi instance = null;

    private SnsApi() {
    }

    public static synchronized ServerApi getInstance() {
        // getInstance is synchronized, so two threads calling it for the first time cannot create
        // two instances.
        if (instance == null)
            instance = new SnsApi();
        return instance;
    }

    // Appends the stored user's SnsID to the query when one is present.
    private static String appendSnsId(String query) {
        String result = query;
        // Reads the stored user on every call. A null user or an id that is blank after trimming
        // leaves the query unchanged.
        UserInfo userInfo = Gl.loadUserInfo();
        // Example: query "A=1" with snsId " 42 " yields "A=1&SnsID=42".
        if (userInfo != null && !WeatherUtils.isNullOrEmpty(WeatherUtils.trimOrEmpty(userInfo.snsId)))
            result = (new StringBuilder(String.valueOf(query))).append("&SnsID=").append(WeatherUtils.trimOrEmpty(userInfo.snsId)).toString();
        return result;
    }

    @Override
    public final HttpResult uploadImage(ProgressHttpEntity entity, File file) {
        // entity and file go straight to WeatherUtils.uploadFile; the target is the host string
        // joined with the path.
        return WeatherUtils.uploadFile((new StringBuilder("ugcup.photoapp.example")).append("/sns/UploadImage").toString(), entity, file);
    }

    @Override
    public final HttpResult updateImageInfo(String cityId, long photoTime, String imagePath, int lbsFrom, String message,
                                 int weatherDesc, int width, int height, int picType, long lazyTime, boolean retry)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Model is URL-encoded because device names can contain spaces; the other values are
        // appended as they are. The one-argument encode uses the platform default charset.
        String query = "UserID=" + Gl.getUserRegisterCode() +
                "&Platform=Android" +
                "&Version=" + Gl.getPlatformCode() +
                "&Device=phone" +
                "&BaseOSVer=" + android.os.Build.VERSION.SDK_INT +
                "&PartnerKey=" + Gl.getProductId() +
                "&VersionType=" + Gl.getChannelType() +
                "&Model=" + URLEncoder.encode(android.os.Build.MODEL);
        // Message is encoded; cityId and imagePath are only trimmed. Numbers are appended as Java
        // decimal text, e.g. width 1080 gives "&Width=1080".
        query = (new StringBuilder(query)).append("&CityID=").append(WeatherUtils.trimOrEmpty(cityId)).
                append("&ImagePath=").append(WeatherUtils.trimOrEmpty(imagePath)).append("&TPTime=").append(photoTime).
                append("&LBSFrom=").append(lbsFrom).append("&Message=").
                append(URLEncoder.encode(WeatherUtils.trimOrEmpty(message))).append("&WeatherDesc=").append(weatherDesc).
                append("&Width=").append(width).
                append("&Height=").append(height).append("&PicType=").append(picType).append("&LazyTime=").append(lazyTime).toString();
        // SnsID is appended before the signing step so it is inside the digested text. Any
        // parameter appended after the Security value would not be covered by the signature, so
        // new fields belong before it.
        query = appendSnsId(query);
        // Signs the whole query.
        query = (new StringBuilder(query)).append("&Security=").append(URLEncoder.
                encode(com.baidu.location.RequestSigner.sign(CryptoUtil.digest(query), Gl.getAppContext()))).toString();
        if (retry)
            return WeatherUtils.httpGet("ugcup.photoapp.example", (new StringBuilder("/sns/UpdateImageInfo?")).append(query).toString());
        else
            return WeatherUtils.httpGet("ugcup.photoapp.example", (new StringBuilder("/sns/UpdateImageInfo?")).append(query).toString());
    }

    @Override
    public final HttpResult updateImageInfoWithLocation(String cityId, long photoTime, String imagePath, String location, String province,
                                 String city, String district, String street, double latitude, double longitude,
                                 int lbsFrom, String message, int weatherDesc, int width, int height, int picType,
                                 long lazyTime, boolean retry)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Unlike updateImageInfo, the query here starts with SnsID taken from Gl.getSnsId before
        // the common device fields.
        String query = (new StringBuilder("SnsID=")).append(Gl.getSnsId()).append("&UserID=").append(Gl.getUserRegisterCode()).toString();
        query = (new StringBuilder(query)).append("&Platform=Android" +
                "&Version=" + Gl.getPlatformCode() +
                "&Device=phone" +
                "&BaseOSVer=" + android.os.Build.VERSION.SDK_INT +
                "&PartnerKey=" + Gl.getProductId() +
                "&VersionType=" + Gl.getChannelType() +
                "&Model=" + (URLEncoder.encode(android.os.Build.MODEL))).toString();
        // Address parts go through trimNullSafe and are encoded. Coordinates use Double's string
        // form, so 39.9 becomes "39.9".
        query = (new StringBuilder(query)).append("&CityID=").append(WeatherUtils.trimOrEmpty(cityId)).
                append("&ImagePath=").append(WeatherUtils.trimOrEmpty(imagePath)).append("&TPTime=").append(photoTime).
                append("&Location=").append(URLEncoder.encode(WeatherUtils.trimNullSafe(location))).
                append("&Province=").append(URLEncoder.encode(WeatherUtils.trimNullSafe(province))).append("&City="
                ).append(URLEncoder.encode(WeatherUtils.trimNullSafe(city))).
                append("&District=").append(URLEncoder.encode(WeatherUtils.trimNullSafe(district))).
                append("&Street=").append(URLEncoder.encode(WeatherUtils.trimNullSafe(street))).
                append("&Latitude=").append(latitude).append("&Longitude=").append(longitude).append("&LBSFrom=").append(lbsFrom).
                append("&Message=").append(URLEncoder.encode(WeatherUtils.trimOrEmpty(message))).append("&WeatherDesc="
                ).append(weatherDesc).
                append("&Width=").append(width).append("&Height=").
                append(height).append("&PicType=").append(picType).append("&LazyTime=").append(lazyTime).toString();
        // As in updateImageInfo, this runs before signing so any stored SnsID is covered by
        // Security.
        query = appendSnsId(query);
        // Signs the whole query.
        query = (new StringBuilder(query)).append("&Security=").append(URLEncoder.
                encode(com.baidu.location.RequestSigner.sign(CryptoUtil.digest(query), Gl.getAppContext()))).toString();
        if (retry)
            return WeatherUtils.httpGet("ugcup.photoapp.example", (new StringBuilder("/sns/UpdateImageInfo?")).append(query).toString());
        else
            return WeatherUtils.httpGet("ugcup.photoapp.example", (new StringBuilder("/sns/UpdateImageInfo?")).append(query).toString());
    }

    @Override
    public final String registerDevice() throws UnsupportedEncodingException {
        // The digest source uses "Key:value" pairs joined by commas, with the raw model and a
        // fixed suffix appended with no separator. Only its digest is sent, as Encryption, so the
        // source and the query must list the same values.
        String signSource = (new StringBuilder("Version:")).
                append(Gl.getPlatformCode()).
                append(",MAC:").
                append(WeatherUtils.getWifiMacAddress(Gl.getAppContext())).
                append(",PartnerKey:").
                append(Gl.getProductId()).
                append(",Platform:Android,Device:Phone,Model:").
                append(Build.MODEL).
                append("photoappchina").toString();

        // The model is encoded with an explicit UTF-8 charset, which is why this method declares
        // UnsupportedEncodingException. The MAC address is appended unencoded.
        String query = (new StringBuilder("Version=")).
                append(Gl.getPlatformCode()).
                append("&Platform=Android").
                append("&MAC=").append(WeatherUtils.getWifiMacAddress(Gl.getAppContext()))
                .append("&Device=Phone")
                .append("&Model=").append(URLEncoder.encode(Build.MODEL, "utf-8"))
                .append("&PartnerKey=").append(Gl.getProductId()).append("&Encryption=")
                .append(CryptoUtil.digest(signSource)).toString();

        // Sent as a POST with all parameters in the path; only the body is returned, so the status
        // code is not visible to callers.
        return WeatherUtils.httpPost("http://register.photoapp.example",
                (new StringBuilder("/photoappcamera/RegisterAndroidUser?")).append(query).toString()).body;
    }

    @Override
    public final String login(UserInfo userInfo) {
        // Base parameters come from buildUserQueryWithSns; the account is encoded and loginType is
        // appended as it is.
        String path = WeatherUtils.buildUserQueryWithSns();
        path = (new StringBuilder("/sns/UserLogin?")).append(path).append("&SnsName=").
                append(URLEncoder.encode(userInfo.account)).append("&LoginType=").
                append(userInfo.loginType).toString();
        String nickname = userInfo.nickname;
        // A non-empty nickname is sent twice, as NickName and as ScreenName, with the same encoded
        // value.
        if (!WeatherUtils.isNullOrEmpty(nickname)) {
            nickname = URLEncoder.encode(nickname);
            path = (new StringBuilder(path)).append("&NickName=").append(nickname).toString();
            path = (new StringBuilder(path)).append("&ScreenName=").append(nickname).toString();
        }
        String faceUrl = userInfo.faceImageUrl;
        if (!WeatherUtils.isNullOrEmpty(faceUrl))
            path = (new StringBuilder(path)).append("&FaceImgURL=").append(URLEncoder.encode(faceUrl)).toString();
        // Only login type "0" sends a password, passed through CryptoUtil.encryptPassword; other
        // types send no PWD.
        if (userInfo.loginType.equals(String.valueOf(0)))
            path = (new StringBuilder(path)).append("&PWD=").append(CryptoUtil.encryptPassword(userInfo.password)).toString();
        return WeatherUtils.httpGet("ugc.photoapp.example", path).body;
    }

    @Override
    public final String modifyUser(UserInfo userInfo, String nickname, byte[] faceImage)
            throws IOException {
        // Form fields for a multipart post. Only the nickname pair is URL-encoded, and it is sent
        // only when the new nickname differs from the stored one.
        HashMap params = new HashMap();
        params.put("SnsID", WeatherUtils.trimOrEmpty(userInfo.snsId));
        params.put("UserID", Gl.getUserRegisterCode());
        params.put("Account", userInfo.account);
        if (!nickname.equals(userInfo.nickname)) {
            params.put("OriginalNickName", URLEncoder.encode(userInfo.nickname));
            params.put("ModifyNickName", URLEncoder.encode(nickname));
        }
        params.put("Platform", "android");
        // BaseOSVer is the release string here, whereas the image-info queries send the SDK
        // integer.
        params.put("BaseOSVer", android.os.Build.VERSION.RELEASE);
        params.put("Version", Gl.getPlatformCode());
        params.put("Device", "phone");
        params.put("Model", android.os.Build.MODEL);
        params.put("VersionType", "1");
        params.put("PartnerKey", Gl.getProductId());
        // The face image bytes go in a part named "FaceImg" alongside the form fields; only the
        // body is returned.
        return WeatherUtils.sendMultipartPost((new StringBuilder("ugc.photoapp.example")).append("/sns/ModifyUser").toString(), params, "FaceImg", "FaceImg", faceImage).body;
    }

    @Override
    public final String verifyNickname(String nickname) {
        String path = (new StringBuilder("/sns/VerificationNick?")).append(WeatherUtils.buildUserQueryString()).toString();
        // A null nickname sends the request with the base query only.
        if (nickname != null)
            path = (new StringBuilder(path)).append("&NickName=").append(URLEncoder.encode(nickname)).toString();
        return WeatherUtils.httpGet("ugc.photoapp.example", path).body;
    }

    @Override
    public final String submitSuggestion(String content, String contact) {
        // Both content and contact are encoded on top of the device-info base query, sent to the
        // suggestion host.
        String path = (new StringBuilder("/weather/SubmitSuggestion!submit.action?")).append(WeatherUtils.buildDeviceInfoQuery()).append("&Content=").append(URLEncoder.encode(content)).append("&Contact=").append(URLEncoder.encode(contact)).toString();
        return WeatherUtils.httpGet("proposal.photoapp.example", path).body;
    }

    @Override
    public final String registerAccount(String snsName, String nickname, String password) {
        // The password is encrypted with the same CryptoUtil.encryptPassword as login before being
        // appended.
        String path = (new StringBuilder("/sns/RegisterUser?")).append(WeatherUtils.buildUserQueryString()).append("&SnsName=").append(URLEncoder.encode(snsName)).append("&PWD=").append(CryptoUtil.encryptPassword(password)).toString();
        String fullPath;
        // NickName is appended only when a nickname is given.
        if (nickname != null)
            fullPath = (new StringBuilder(path)).append("&NickName=").append(URLEncoder.encode(nickname)).toString();
        else
            fullPath = path;
        return WeatherUtils.httpGet("ugc.photoapp.example", fullPath).body;
    }

    @Override
    public final String verifyAccount(String account) {
        String path = (new StringBuilder("/sns/VerificationAccount?")).append(WeatherUtils.buildUserQueryString()).append("&Account=").append(URLEncoder.encode(account)).toString();
        return WeatherUtils.httpGet("ugc.photoapp.example", path).body;
    }

    @Override
    public final String retrievePassword(String account) {
        // Uses the SNS-aware base query, unlike verifyAccount, which uses the plain user query.
        String path = (new StringBuilder("/sns/RetrievePassword?")).append(WeatherUtils.buildUserQueryWithSns()).append("&Account=").append(URLEncoder.encode(account)).toString();
        return WeatherUtils.httpGet("ugc.photoapp.example", path).body;
    }

    @Override
    public final HttpResult fetchWeather(String query) {
        // The caller's string is used as the path unchanged, and the full HttpResult is returned
        // so callers can check the status code.
        return WeatherUtils.httpGet("http://albs.photoapp.example", query);
    }

    @Override
    public final String reportUserStat(String statDate) {
        // Each fragment is concatenated before being appended. StatDate and the device id go in
        // unencoded, and the final trim strips only outer whitespace.
        String query = (new StringBuilder()).append("UserID=" + Gl.getUserRegisterCode())
                .append("&Platform=Android")
                .append("&Product=ACam")
                .append("&Version=" + Gl.getPlatformCode())
                .append("&Device=Phone")
                .append("&Model=" + URLEncoder.encode(Build.MODEL))
                .append("&PartnerKey=" + Gl.getProductId())
                .append("&UK=" + WeatherUtils.getDeviceId(Gl.getAppContext()))
                .append("&StatDate=" + statDate).toString().trim();
        String path = (new StringBuilder("/RtStatUserPvUv?")).append(query).toString();
        // Logs the complete URL before sending.
        Logger.info("RtStatUserPvUv", (new StringBuilder("http://rt.stat.photoapp.example")).append(path).toString());
        return WeatherUtils.httpGet("http://rt.stat.photoapp.example", path).body;
    }
}
