package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

import java.io.Serializable;

/**
 * Replacement for the Aliyun short-video SDK's recording settings (not served here): it keeps the
 * values the Builder is given (setter names spelled as the SDK spells them).
 */
public class AliyunSnapVideoParam implements Serializable {
    public static final int RESOLUTION_360P = 0, RESOLUTION_480P = 1, RESOLUTION_540P = 2, RESOLUTION_720P = 3;
    public static final int RATIO_MODE_3_4 = 0, RATIO_MODE_1_1 = 1, RATIO_MODE_9_16 = 2;
    public static final int RECORD_MODE_TOUCH = 0, RECORD_MODE_PRESS = 1, RECORD_MODE_AUTO = 2;

    private int resolutionMode = RESOLUTION_540P, ratioMode = RATIO_MODE_9_16, recordMode = RECORD_MODE_AUTO;
    private String[] filterList;
    private int beautyLevel;
    private boolean beautyStatus, needClip;
    private CameraType cameraType = CameraType.FRONT;
    private FlashType flashType = FlashType.OFF;
    private int maxDuration = 30000, minDuration = 2000, gop = 5, videoBitrate, frameRate = 25;
    private int minVideoDuration, maxVideoDuration, minCropDuration;
    private VideoQuality videoQuality = VideoQuality.HD;
    private ScaleMode scaleMode = ScaleMode.PS;

    public int getResolutionMode() { return resolutionMode; }
    public int getRatioMode() { return ratioMode; }
    public int getRecordMode() { return recordMode; }
    public String[] getFilterList() { return filterList; }
    public int getBeautyLevel() { return beautyLevel; }
    public boolean getBeautyStatus() { return beautyStatus; }
    public CameraType getCameraType() { return cameraType; }
    public FlashType getFlashType() { return flashType; }
    public boolean isNeedClip() { return needClip; }
    public int getMaxDuration() { return maxDuration; }
    public int getMinDuration() { return minDuration; }
    public VideoQuality getVideoQuality() { return videoQuality; }
    public int getGop() { return gop; }
    public int getVideoBitrate() { return videoBitrate; }
    public int getFrameRate() { return frameRate; }
    public ScaleMode getScaleMode() { return scaleMode; }
    public int getMinVideoDuration() { return minVideoDuration; }
    public int getMaxVideoDuration() { return maxVideoDuration; }
    public int getMinCropDuration() { return minCropDuration; }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int v) { p.resolutionMode = v; return this; }
        public Builder setRatioMode(int v) { p.ratioMode = v; return this; }
        public Builder setRecordMode(int v) { p.recordMode = v; return this; }
        public Builder setFilterList(String[] v) { p.filterList = v; return this; }
        public Builder setBeautyLevel(int v) { p.beautyLevel = v; return this; }
        public Builder setBeautyStatus(boolean v) { p.beautyStatus = v; return this; }
        public Builder setCameraType(CameraType v) { p.cameraType = v; return this; }
        public Builder setFlashType(FlashType v) { p.flashType = v; return this; }
        public Builder setNeedClip(boolean v) { p.needClip = v; return this; }
        public Builder setMaxDuration(int v) { p.maxDuration = v; return this; }
        public Builder setMinDuration(int v) { p.minDuration = v; return this; }
        public Builder setVideQuality(VideoQuality v) { p.videoQuality = v; return this; }
        public Builder setGop(int v) { p.gop = v; return this; }
        public Builder setVideoBitrate(int v) { p.videoBitrate = v; return this; }
        public Builder setMinVideoDuration(int v) { p.minVideoDuration = v; return this; }
        public Builder setMaxVideoDuration(int v) { p.maxVideoDuration = v; return this; }
        public Builder setMinCropDuration(int v) { p.minCropDuration = v; return this; }
        public Builder setFrameRate(int v) { p.frameRate = v; return this; }
        public Builder setCropMode(ScaleMode v) { p.scaleMode = v; return this; }

        public AliyunSnapVideoParam build() { return p; }
    }
}
