package com.net.qingliao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.net.qingliao.uiface.Dianbo_01150;

/**
 * 点播: opens the player screen (uiface.Dianbo_01150) for one video. videoid is the video's play
 * address as the backend hands it out; the other values of playVideo1 (the video's row id, the
 * uploader's id, avatar and nickname, the cover, and whether the viewer has liked it and follows
 * the uploader, "1" or "0") feed the player's like, follow, comments and report. Static, because
 * callers reach it through fields that are never assigned.
 */
public class DianboUtil {

    public static void playVideo(Context context, String videoid) {
        playVideo1(context, videoid, "", "", "", "", "", "0", "0");
    }

    public static void playVideo1(Context context, String videoid, String id, String user_id, String photo,
                                  String nickname, String video_photo, String is_zan, String is_guanzhu) {
        Intent intent = new Intent(context, Dianbo_01150.class);
        intent.putExtra("videoid", videoid);
        intent.putExtra("id", id);
        intent.putExtra("user_id", user_id);
        intent.putExtra("photo", photo);
        intent.putExtra("nickname", nickname);
        intent.putExtra("video_photo", video_photo);
        intent.putExtra("is_zan", is_zan);
        intent.putExtra("is_guanzhu", is_guanzhu);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
