/*
 * Holds the settings and content of one ad as a mutable value object: its type, banner size, zone,
 * timing, mute and placement states, text, URLs and downloaded image bytes. The constructor gives
 * every field a starting value. Each getter returns its field as stored, and each setter assigns
 * without checks or copying. Other code fills an instance through the setters and then reads it
 * back through the getters.
 */
package com.lantano.adsmobusi;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Implements Serializable so a whole instance, including both image byte arrays, can be written or
 * passed as one object. Serialization succeeds only if every field type is itself serializable.
 */
class AdInfo implements Serializable {

    private LantanoAdType typeAdvert;
    private Constants.BannerSize bannerSize;
    private String zoneId;
    private Constants.AutoStates auto;
    /**
     * Timing and close settings are plain ints. The setters store any value, negatives included,
     * so any range rule has to be applied by the code that reads them.
     */
    private int timeout;
    private int close;
    private int repeatTime;
    private String title;
    private String description;
    private String imgUrlPortrait;
    private String imgUrlLandscape;
    private String videoUrl;
    private String linkUrl;
    private String pixelUrl;
    private Constants.BannerAutoPosition position;
    private Constants.MuteStates mute;
    /**
     * The image setters keep the caller's array itself, and the getters hand back that same array.
     * Writing into it from outside therefore changes the image this object holds.
     */
    private byte[] imgPortrait;
    private byte[] imgLandscape;

    /**
     * These close settings start at 0 and have no range check. An ad that never set them reports 0
     * to every reader.
     */
    private int bannerClosePosition;
    private int bannerCloseVisibility;
    private int interstitialClosePosition;

    /**
     * Every field starts with a default, so the URL and text getters return an empty string and the
     * image getters return a zero-length array until set. Code that checks for an absent URL or
     * image should test for emptiness, since these fields do not start as null.
     */
    AdInfo() {
        zoneId = "";
        typeAdvert = LantanoAdType.BANNER;
        bannerSize = Constants.BannerSize.B320x50;
        auto = Constants.AutoStates.AUTO_OFF;
        timeout = 0;
        close = 0;
        repeatTime = 0;
        imgUrlPortrait = "";
        imgUrlLandscape = "";
        videoUrl = "";
        linkUrl = "";
        pixelUrl = "";
        position = Constants.BannerAutoPosition.BOTTOM;
        mute = Constants.MuteStates.MUTE_OFF;
        imgPortrait = new byte[0];
        imgLandscape = new byte[0];
        bannerClosePosition = 0;
        bannerCloseVisibility = 0;
        interstitialClosePosition = 0;
        title = "";
        description = "";
    }

    int getBannerClosePosition() {
        return bannerClosePosition;
    }

    void setBannerClosePosition(int bannerClosePosition) {
        this.bannerClosePosition = bannerClosePosition;
    }

    int getBannerCloseVisibility() {
        return bannerCloseVisibility;
    }

    void setBannerCloseVisibility(int bannerCloseVisibility) {
        this.bannerCloseVisibility = bannerCloseVisibility;
    }

    int getInterstitialClosePosition() {
        return interstitialClosePosition;
    }

    void setInterstitialClosePosition(int interstitialClosePosition) {
        this.interstitialClosePosition = interstitialClosePosition;
    }

    String getZoneId() {
        return zoneId;
    }

    void setZoneId(@NonNull String zoneId) {
        this.zoneId = zoneId;
    }

    LantanoAdType getTypeAdvert() {
        return typeAdvert;
    }

    void setTypeAdvert(LantanoAdType typeAdvert) {
        this.typeAdvert = typeAdvert;
    }

    int getTimeout() {
        return timeout;
    }

    void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    int getClose() {
        return close;
    }

    void setClose(int close) {
        this.close = close;
    }

    int getRepeatTime() {
        return repeatTime;
    }

    void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    @NonNull
    String getImgUrlPortrait() {
        return imgUrlPortrait;
    }

    void setImgUrlPortrait(@NonNull String imgUrlPortrait) {
        this.imgUrlPortrait = imgUrlPortrait;
    }

    @NonNull
    String getImgUrlLandscape() {
        return imgUrlLandscape;
    }

    void setImgUrlLandscape(@NonNull String imgUrlLandscape) {
        this.imgUrlLandscape = imgUrlLandscape;
    }

    @NonNull
    String getVideoUrl() {
        return videoUrl;
    }

    void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    String getLinkUrl() {
        return linkUrl;
    }

    void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    String getPixelUrl() {
        return pixelUrl;
    }

    void setPixelUrl(@NonNull String pixelUrl) {
        this.pixelUrl = pixelUrl;
    }

    Constants.BannerAutoPosition getPosition() {
        return position;
    }

    void setPosition(Constants.BannerAutoPosition position) {
        this.position = position;
    }

    Constants.MuteStates getMute() {
        return mute;
    }

    void setMute(Constants.MuteStates mute) {
        this.mute = mute;
    }

    Constants.AutoStates getAuto() {
        return auto;
    }

    void setAuto(Constants.AutoStates auto) {
        this.auto = auto;
    }

    @NonNull
    byte[] getImgPortrait() {
        return imgPortrait;
    }

    /**
     * Setting an image here does not change imgUrlPortrait. The URL and the bytes are independent
     * fields that callers keep in step themselves.
     */
    void setImgPortrait(@NonNull byte[] imgPortrait) {
        this.imgPortrait = imgPortrait;
    }

    @NonNull
    byte[] getImgLandscape() {
        return imgLandscape;
    }

    void setImgLandscape(@NonNull byte[] imgLandscape) {
        this.imgLandscape = imgLandscape;
    }

    Constants.BannerSize getBannerSize() {
        return bannerSize;
    }

    void setBannerSize(Constants.BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    @NonNull
    String getTitle() {
        return title;
    }

    void setTitle(@NonNull String title) {
        this.title = title;
    }

    @NonNull
    String getDescription() {
        return description;
    }

    void setDescription(@NonNull String description) {
        this.description = description;
    }
}
