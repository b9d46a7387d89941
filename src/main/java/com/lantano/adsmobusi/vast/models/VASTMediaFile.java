package com.lantano.adsmobusi.vast.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.math.BigInteger;

/**
 * Un objeto <code>VASTMediaFile</code> representa el atributo <code>MediaFile</code> dentro del
 * objeto <code>Linear</code>. Esta constituido por un enlace al archivo de video y algunas
 * caracteristicas de este.
 */
public class VASTMediaFile {

    // Value of MediaFile element
    private String value;

    // Delivery attribute
    private String delivery;

    // Type attribute
    private String type;

    // Bitrate attribute
    private BigInteger bitrate;

    // Width attribute
    private BigInteger width;

    // Height attribute
    private BigInteger height;

    // Scalable attribute
    private Boolean scalable;

    // MaintainAspectRatio attribute
    private Boolean maintainAspectRatio;

    // ApiFramework attribute
    private String apiFramework;

    // -----------------------------------------------
    // Field's Getters and Setters
    // -----------------------------------------------

    /**
     * Enlace del archivo de video. (Obligatorio)
     *
     * @return Enlace del video
     */
    @NonNull
    public String getValue() {
        // Null until set; VASTMediaPicker drops files whose value is null or empty before choosing
        // one.
        return value;
    }

    public void setValue(@NonNull String value) {
        this.value = value;
    }

    /**
     * Identificador abierto para ciertos players.
     *
     * @return Identificador asignado por el proveedor de video. (Opcional)
     */
    @Nullable
    public String getId() {
        return id;
    }

    public void setId(@Nullable String id) {
        this.id = id;
    }
    private String id;

    /**
     * Si es <code>streaming</code> o <code>progressive</code>.
     *
     * @return Tipo de streaming (Obligatorio)
     */
    @NonNull
    public String getDelivery() {
        // Returned as stored; the picker does not look at delivery.
        return delivery;
    }


    public void setDelivery(@Nullable String delivery) {
        this.delivery = delivery;
    }

    /**
     * De momento se esta trabajando unicamente con <code>video/mp4, video/3gpp, video/mp2t, video/webm,
     * y video/matroska</code>
     *
     * @return Tipo de reproductor.
     */
    @Nullable
    public String getType() {
        // The picker removes files with a null or empty type and only chooses types matching its
        // supported pattern.
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    /**
     * Bitrate del video.
     *
     * @return Flujo de bajada
     */
    public BigInteger getBitrate() {
        // Kept as parsed; the picker does not use the bitrate when choosing a file.
        return bitrate;
    }

    public void setBitrate(BigInteger bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Resolucion del video. En ancho.
     *
     * @return valor del ancho
     */
    public BigInteger getWidth() {
        // Width and height are BigInteger as parsed; the picker compares them through intValue,
        // keeping only the low 32 bits of larger values.
        return width;
    }

    public void setWidth(BigInteger width) {
        this.width = width;
    }

    /**
     * Resolucion del video. En largo.
     *
     * @return valor del largo
     */
    public BigInteger getHeight() {
        return height;
    }

    /**
     * The picker may overwrite a missing height with the width, and a missing width with the
     * height.
     */
    public void setHeight(BigInteger height) {
        this.height = height;
    }

    /**
     * Boxed Boolean: null means the attribute was absent, and unboxing it as boolean would throw.
     */
    public Boolean isScalable() {
        return scalable;
    }

    public void setScalable(Boolean scalable) {
        this.scalable = scalable;
    }

    public Boolean isMaintainAspectRatio() {
        return maintainAspectRatio;
    }

    public void setMaintainAspectRatio(Boolean maintainAspectRatio) {
        this.maintainAspectRatio = maintainAspectRatio;
    }

    /**
     * El atributo apiFramework es un atributo opcional.
     */
    @Nullable
    public String getApiFramework() {
        return apiFramework;
    }

    public void setApiFramework(@Nullable String apiFramework) {
        this.apiFramework = apiFramework;
    }

}
