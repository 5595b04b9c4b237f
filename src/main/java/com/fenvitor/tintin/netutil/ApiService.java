/*
 * Builds every backend call the app makes. Each method assembles a relative path and payload,
 * reads the token or uid from AppUtils.session where needed, and passes both to the static
 * NetBase.request with the response type that should parse the reply. Payloads take one of three
 * forms: nothing (empty params), a JSON body, or RequestParams holding form fields or an uploaded
 * image stream. The token travels in the query string, in the JSON body, or only in the
 * Authorization header that NetBase.request adds to every call. Results reach the caller only
 * through the ApiCallback. The first getInstance call configures the shared HTTP client.
 */
package com.fenvitor.tintin.netutil;

import com.fenvitor.tintin.enty.AuthEnty;
import com.fenvitor.tintin.enty.BaseEnty;
import com.fenvitor.tintin.enty.CaptchaEnty;
import com.fenvitor.tintin.enty.ChatImgEnty;
import com.fenvitor.tintin.enty.ConfigEnty;
import com.fenvitor.tintin.enty.MegaphoneEnty;
import com.fenvitor.tintin.enty.MessageSendEnty;
import com.fenvitor.tintin.enty.NoticeMoreEnty;
import com.fenvitor.tintin.enty.PointEnty;
import com.fenvitor.tintin.enty.PurchaseRequestEnty;
import com.fenvitor.tintin.enty.TalkEnty;
import com.fenvitor.tintin.enty.VersionEnty;
import com.fenvitor.tintin.util.AppUtils;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ApiService extends NetBase {
    /**
     * Created lazily by getInstance. The request methods themselves call only the static
     * NetBase.request, so they all work through the shared static client.
     */
    private static ApiService instance = null;
    /**
     * Timeout in milliseconds applied to the shared client on the first getInstance call.
     * NetBase.request sets the connect and response timeouts to 10000 on every call, which
     * replaces these values for every request that follows.
     */
    private static int timeoutMs = 30000;

    public static ApiService getInstance() {
        if(instance == null) {
            instance = new ApiService();

            // With zero retries, a failed request is reported once through the handler's onFailure
            // instead of being sent again.
            client.setMaxRetriesAndTimeout(0, timeoutMs);
            client.setTimeout(timeoutMs);
            // With URL encoding off, paths and query strings go out exactly as concatenated here.
            // This is why deleteMessage encodes its room id itself, while tokens are appended as
            // they are.
            client.setURLEncodingEnabled(false);
        }

        return instance;
    }

    // 메가폰을 가져옵니다.
    public void getMegaphone(ApiCallback<MegaphoneEnty> callback) {
        try {
            // The overload without a body sends an empty RequestParams, so this goes out as a
            // plain GET. NetBase.request reports its own dispatch failures to the callback, so
            // this catch sees only exceptions thrown outside it.
            request(HttpMethod.GET, "megaphone", callback, MegaphoneEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    public void submitReviewPoint(ApiCallback<PointEnty> callback) {
        // Carries no fields of its own, only the Authorization header that NetBase.request adds.
        request(HttpMethod.POST, "review/point", callback, PointEnty.class);
    }

    // 인증번호 체크
    public void confirmAuthNumber(String phone, String authNumber, ApiCallback<BaseEnty> callback) {
        try {

            // JSONObject.put throws JSONException for a non-finite number, and the catch below
            // turns that into onResult(false, null) without sending anything. The JSON overload
            // passes null params, so NetBase.request sends this body as an application/json
            // entity.
            JSONObject json = new JSONObject();

            json.put("phone", phone);
            json.put("authNumber", authNumber);
            // Pairs the code with the phone number and the session uid, the same two identifying
            // fields that requestAuthNumber sends.
            json.put("uid", AppUtils.session.getUid());

            request(HttpMethod.POST, "auth/confirm", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }


    // 메세지 보내기.
    public void sendMessage(String receivedUid, int msgContentType, String msg, ApiCallback<MessageSendEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("receivedUid", receivedUid);
            json.put("msgContentType", msgContentType);
            json.put("msg", msg);
            // The token travels both in this body and, through NetBase.request, in the
            // Authorization header.
            json.put("token", AppUtils.session.getToken());

            request(HttpMethod.POST, "message", json, callback, MessageSendEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }


    // 메세지 보내기.
    public void sendNewMessage(String receivedUid, int msgContentType, String msg, ApiCallback<MessageSendEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("receivedUid", receivedUid);
            json.put("msgContentType", msgContentType);
            json.put("msg", msg);
            json.put("token", AppUtils.session.getToken());

            // Same body as sendMessage. Only the path differs: message/new instead of message.
            request(HttpMethod.POST, "message/new", json, callback, MessageSendEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 문의하기 메세지 보내기.
    public void sendSupportMessage(String msg, ApiCallback<MessageSendEnty> callback) {
        try{
            JSONObject json = new JSONObject();
            // The content type is fixed at 0, and the body holds no receiver or token, so only the
            // Authorization header accompanies the text.
            json.put("msgContentType", 0);
            json.put("msg", msg);

            request(HttpMethod.POST, "support/send", json, callback, MessageSendEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 위치 업데이트.
    public void updateLocation(double lat, double lon, ApiCallback<BaseEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            // Latitude goes into locationX and longitude into locationY. A NaN or infinite
            // coordinate makes JSONObject.put throw, which ends in onResult(false, null) with no
            // request sent.
            json.put("locationX", lat);
            json.put("locationY", lon);

            request(HttpMethod.POST, "userprofile/location", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 유저 정보 업데이트.
    public void updateProfile(int gender, String nickname, int age, String intro, ApiCallback<BaseEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            json.put("gender", gender);
            json.put("nickname", nickname);
            json.put("age", age);
            // The intro text is sent under the key title.
            json.put("title", intro);

            request(HttpMethod.POST, "userprofile", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 유저 정보 업데이트.
    public void updateTalkRefreshSetting(boolean refresh, ApiCallback<BaseEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            json.put("token", AppUtils.session.getToken());
            // The flag is sent as the string true or false, not as a JSON boolean. It goes under
            // the capitalized key Value, next to the key field holding TalkRefresh.
            json.put("Value", refresh ? "true" : "false");
            json.put("key", "TalkRefresh");

            request(HttpMethod.POST, "userprofile/setting", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 대화 이미지 업로드.
    public void uploadChatImage(byte[] byteArray, ApiCallback<ChatImgEnty> callback) {
        // Upload methods build RequestParams instead of JSON, so they have no try block. A stream
        // in the params makes the client send a multipart body whose part is named uploadedFile
        // and carries the given file name.
        RequestParams params = new RequestParams();
        params.put("uploadedFile", new ByteArrayInputStream(byteArray), "chat.jpg");

        // The token is appended to the query as strToken without encoding, because the client's
        // URL encoding is disabled.
        request(HttpMethod.PUT, "message/imageupload?strToken=" + AppUtils.session.getToken(), params, callback, ChatImgEnty.class);
    }

    // 본인 이미지 업로드.
    public void uploadProfileImage(byte[] byteArray, ApiCallback<BaseEnty> callback) {
        RequestParams params = new RequestParams();
        params.put("uploadedFile", new ByteArrayInputStream(byteArray), "profile.jpg");

        // No token goes in the URL here, unlike the chat upload. Only the Authorization header
        // accompanies the image.
        request(HttpMethod.PUT, "userprofileimage", params, callback, BaseEnty.class);
    }

    public void uploadProfileThumbnail(byte[] byteArray, ApiCallback<BaseEnty> callback) {
        RequestParams params = new RequestParams();
        params.put("uploadedFile", new ByteArrayInputStream(byteArray), "profile.jpg");

        // Same part name and file name as uploadProfileImage. Only the path differs.
        request(HttpMethod.PUT, "userprofileimage/thumbnail", params, callback, BaseEnty.class);
    }


    public void uploadTalkImage(byte[] byteArray, ApiCallback<BaseEnty> callback) {
        RequestParams params = new RequestParams();
        params.put("uploadedFile", new ByteArrayInputStream(byteArray), "talk.jpg");

        // Talk uploads use POST, while the profile and chat uploads use PUT.
        request(HttpMethod.POST, "talk/imageupload?strToken=" + AppUtils.session.getToken(), params, callback, BaseEnty.class);
    }

    public void uploadTalkThumbnail(byte[] byteArray, ApiCallback<BaseEnty> callback) {
        RequestParams params = new RequestParams();
        params.put("uploadedFile", new ByteArrayInputStream(byteArray), "chat.jpg");

        // Sends the thumbnail bytes to the talk thumbnail path with the same strToken query as
        // uploadTalkImage.
        request(HttpMethod.POST, "talk/thumbnailimageupload?strToken=" + AppUtils.session.getToken(), params, callback, BaseEnty.class);
    }

    // 버전 확인.
    public void checkVersion(VersionEnty version, ApiCallback<VersionEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            // The VersionEnty supplies the request fields, and the same type parses the reply.
            // Callers pass a filled object and receive a freshly parsed one.
            json.put("osType", version.osType);
            json.put("appName", version.appName);
            json.put("currentVersion", version.currentVersion);

            request(HttpMethod.POST, "version", json, callback, VersionEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 인증.
    public void requestAuth(ApiCallback<AuthEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            // Gathers identity from the session and device helpers. A null from any getter makes
            // JSONObject.put remove that key, so the field is left out of the body instead of
            // being sent as null.
            json.put("uid", AppUtils.session.getUid());
            json.put("osId", "android");
            // The device id is sent with a literal a appended.
            json.put("deviceUUId", AppUtils.getDeviceId() + "a");
            json.put("fbId", AppUtils.session.getFbId());
            json.put("fbToken", AppUtils.session.getFcmToken());
            json.put("googleAccount", AppUtils.session.getGoogleAccount());
            json.put("phone", AppUtils.getPhoneNumber());
            json.put("appVersion", "1.1.4");

            request(HttpMethod.POST, "auth", json, callback, AuthEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    public void blockDevice(String googleAccount, ApiCallback<BaseEnty> callback) {
        try {
            JSONObject json = new JSONObject();
            // The account to block comes from the caller, not from the session.
            json.put("googleAccount", googleAccount);

            request(HttpMethod.POST, "blockdevices", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }


    // 캡챠 보내기.
    public void submitCaptcha(String answer, ApiCallback<BaseEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            // Answer is capitalized, unlike most other body keys in this class.
            json.put("Answer", answer);

            request(HttpMethod.POST, "userprofile/captcha", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 환경설정을 가져옵니다.
    public void getConfig(ApiCallback<ConfigEnty> callback) {
        // The app name is a fixed query value. The call itself carries no body.
        request(HttpMethod.GET, "config?app=tintin", callback, ConfigEnty.class);
    }

    // 모든 메세지 삭제
    public void deleteAllMessages(ApiCallback<BaseEnty> callback) {
        // The token goes in the query as strToken because this DELETE carries no body.
        request(HttpMethod.DELETE, "message/alldelete?strToken=" + AppUtils.session.getToken(), callback, BaseEnty.class);
    }

    // 금지된 회원 제거
    public void removeDismiss(String uid, ApiCallback<BaseEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            // Sends a JSON body with DELETE. updateDismiss sends the same targetUid key with PUT
            // on the same path to add the entry.
            json.put("targetUid", uid);

            request(HttpMethod.DELETE, "dismiss", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 메세지 삭제
    public void deleteMessage(String room_id, ApiCallback<BaseEnty> callback) {
        try {
            // Encoding is needed because the id goes into the path and the client does not encode
            // URLs. URLEncoder turns a space into + and a slash into %2F, so a b/c becomes
            // a+b%2Fc.
            room_id = URLEncoder.encode(room_id, "utf-8");

            request(HttpMethod.DELETE, "message/" + room_id + "?strToken=" + AppUtils.session.getToken(), callback, BaseEnty.class);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 프로필 삭제.
    public void deleteProfile(ApiCallback<BaseEnty> callback) {
        // Sends no fields. Only the Authorization header accompanies the request.
        request(HttpMethod.DELETE, "userprofile", callback, BaseEnty.class);
    }

    // 본인 이미지 삭제.
    public void deleteProfileImage(ApiCallback<BaseEnty> callback) {
        request(HttpMethod.DELETE, "userprofileimage", callback, BaseEnty.class);
    }


    // 게시물 삭제.
    public void deleteTalk(ApiCallback<BaseEnty> callback) {
        request(HttpMethod.DELETE, "talk?strToken=" + AppUtils.session.getToken(), callback, BaseEnty.class);
    }

    // 내 게시물 정보를 가져옵니다.
    public void getMyTalkInfo(ApiCallback<TalkEnty> callback) {
        // Passes the token in the query as strToken, whereas the talk list calls name it token.
        request(HttpMethod.GET, "talk/myinfo?strToken=" + AppUtils.session.getToken(), callback, TalkEnty.class);
    }

    // 톡 목록을 가져옵니다.
    public void getRegionTalks(int pageIdx, int sortType, int gender, boolean imgAll, ApiCallback<TalkEnty> callback) {
        // GET params are added to the query string together with the token already in the URL.
        RequestParams params = new RequestParams();
        // Pages are a fixed 50 items and the distance is fixed at 1000. Sort type, host sex and
        // the image filter come from the caller.
        params.put("PageSize", 50);
        params.put("PageIdx", pageIdx);
        params.put("Distance", 1000);
        params.put("SortType", sortType);
        params.put("TalkHostSex", gender);
        params.put("WithNonImage", imgAll);

        request(HttpMethod.GET, "talk/region?token=" + AppUtils.session.getToken(), params, callback, TalkEnty.class);
    }

    public void getTalkList(int pageIdx, int distance, boolean imgAll, boolean isAllTalk, ApiCallback<TalkEnty> callback) {
        // Sort type and host sex are fixed values here, while distance and both flags come from
        // the caller.
        RequestParams params = new RequestParams();
        params.put("PageSize", 50);
        params.put("Distance", distance);
        params.put("SortType", 0);
        params.put("TalkHostSex", 2);
        params.put("WithNonImage", imgAll);
        params.put("IsAllTalk", isAllTalk);

        request(HttpMethod.GET, "talk/list?token=" + AppUtils.session.getToken(), params, callback, TalkEnty.class);
    }

    public void getUpdatedTalkList(int pageIdx, int distance, boolean imgAll, boolean isAllTalk, String updateDate, ApiCallback<TalkEnty> callback) {
        RequestParams params = new RequestParams();
        params.put("PageSize", 50);
        params.put("Distance", distance);
        params.put("SortType", 0);
        params.put("TalkHostSex", 2);
        params.put("WithNonImage", imgAll);
        params.put("IsAllTalk", isAllTalk);
        // Same parameters as getTalkList plus UpdateDate, passed through as the caller's string.
        params.put("UpdateDate", updateDate);

        request(HttpMethod.GET, "talk/list?token=" + AppUtils.session.getToken(), params, callback, TalkEnty.class);
    }

    // 이벤트 지급을 요청합니다.
    public void createEvent(ApiCallback<PointEnty> callback) {
        // POST with empty params. Beyond the header, the only identifying value is the strToken
        // query.
        request(HttpMethod.POST, "event?strToken=" + AppUtils.session.getToken(), callback, PointEnty.class);
    }

    public void getNoticeMore(ApiCallback<NoticeMoreEnty> callback) {
        request(HttpMethod.GET, "noticemore?app=tintin", callback, NoticeMoreEnty.class);
    }


    public void submitPurchase(String purchaseData, String dataSignature, String purchaseId, ApiCallback<PointEnty> callback) {
        try {
            JSONObject json = new JSONObject();
            // The purchase data and its signature are forwarded exactly as given, and PointEnty
            // parses the reply.
            json.put("token", AppUtils.session.getToken());
            json.put("purchaseData", purchaseData);
            json.put("dataSignature", dataSignature);
            json.put("id", purchaseId);

            request(HttpMethod.POST, "purchasehistory/android", json, callback, PointEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 금지된 회원 추가
    public void updateDismiss(String uid, ApiCallback<BaseEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("targetUid", uid);

            request(HttpMethod.PUT, "dismiss", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 구매 전 예약한다.
    public void reservePurchase(String product_id, ApiCallback<PurchaseRequestEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("token", AppUtils.session.getToken());
            json.put("itemId", product_id);
            // The package name is read from the app context, and the store is fixed to playstore.
            json.put("packageName", AppUtils.appContext.getPackageName());
            json.put("store", "playstore");

            request(HttpMethod.PUT, "purchasehistory/reserve", json, callback, PurchaseRequestEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 누군가를 신고한다.
    public void reportChat(String toUid, String toNickname, String content, ApiCallback<BaseEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            // Sends both the uid and the nickname of the reported user together with the report
            // text.
            json.put("toUid", toUid);
            json.put("toNickname", toNickname);
            json.put("content", content);

            request(HttpMethod.PUT, "chatreport", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 톡을 생성한다.
    public void createTalk(String title, ApiCallback<PointEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("title", title);
            json.put("token", AppUtils.session.getToken());

            // Uses PUT on the talk path, whereas uploadTalk targets talk/upload and also sends the
            // force flag.
            request(HttpMethod.PUT, "talk", json, callback, PointEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 톡을 생성한다.
    public void uploadTalk(String title, boolean isForce, ApiCallback<PointEnty> callback) {
        try{
            JSONObject json = new JSONObject();

            json.put("title", title);
            // isForcedTalk goes out as a JSON boolean.
            json.put("isForcedTalk", isForce);
            json.put("token", AppUtils.session.getToken());


            request(HttpMethod.PUT, "talk/upload", json, callback, PointEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 인증을 갱신한다.
    public void refreshAuth(ApiCallback<AuthEnty> callback) {
        try{
            JSONObject json = new JSONObject();
            json.put("token", AppUtils.session.getToken());
            // PUT on the same auth path that requestAuth POSTs to, carrying only the current
            // token.
            request(HttpMethod.PUT, "auth", json, callback, AuthEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 인증번호 요청
    public void requestAuthNumber(String phone, String hash, ApiCallback<BaseEnty> callback) {
        try {
            JSONObject json = new JSONObject();

            json.put("phone", phone);
            json.put("uid", AppUtils.session.getUid());
            json.put("device", "android");
            // The hash is passed through from the caller, alongside the session uid and a fixed
            // device value.
            json.put("hash", hash);

            request(HttpMethod.POST, "auth/request", json, callback, BaseEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }

    // 캡챠 얻어오기.
    public void getCaptcha(ApiCallback<CaptchaEnty> callback) {
        try {
            // Plain GET. CaptchaEnty parses the reply, and the user's answer goes back through
            // submitCaptcha.
            request(HttpMethod.GET, "captcha", callback, CaptchaEnty.class);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onResult(false, null);
        }
    }
}
