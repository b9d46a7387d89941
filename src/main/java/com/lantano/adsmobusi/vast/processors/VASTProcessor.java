/*
 * Parses a VAST XML string with the platform DOM parser and reduces its first InLine element to a
 * VASTModel. process clears the previous model and returns the error code of the first step that
 * fails: parsing, finding an InLine, or picking a media file. Only on success does it store the
 * model that getModel returns. Every MediaFile under the InLine is converted, with absent or
 * malformed attributes left null, and the injected VASTMediaPicker chooses one. Impression,
 * ClickThrough, ClickTracking and Error texts are collected from anywhere beneath that InLine.
 */
package com.lantano.adsmobusi.vast.processors;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lantano.adsmobusi.LantanoVASTPlayer;
import com.lantano.adsmobusi.vast.models.VASTMediaFile;
import com.lantano.adsmobusi.vast.models.VASTModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Procesa un documento VAST y obtiene su anuncio lineal (InLine) con el mejor MediaFile.
 */
public class VASTProcessor {

    /**
     * Codigos de error de VAST.
     */
    private static final int ERROR_XML_PARSING = 100;
    private static final int ERROR_NO_AD = 303;
    private static final int ERROR_NO_MEDIA_FILE = 403;

    private final VASTMediaPicker mediaPicker;

    /**
     * Holds the result of the last call to process and is null after any call that failed.
     */
    private VASTModel model;

    public VASTProcessor(@NonNull VASTMediaPicker mediaPicker) {
        this.mediaPicker = mediaPicker;
    }

    /**
     * Procesa el XML de VAST.
     *
     * @param xmlData XML del documento VAST
     * @return {@link LantanoVASTPlayer#ERROR_NONE} si hay un anuncio que se puede reproducir, o el
     * codigo de error de VAST en otro caso
     */
    public int process(@NonNull String xmlData) {
        // Cleared first, so a failed call never leaves the ad of an earlier document behind.
        model = null;
        final Document document;
        try {
            // The input is trimmed because whitespace before an XML declaration is a parse error.
            // Any exception from the factory, builder or parser returns the parsing code.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xmlData.trim())));
        } catch (Exception e) {
            return ERROR_XML_PARSING;
        }

        // getElementsByTagName searches the whole tree in document order, so an InLine nested in
        // any other element is found too. Only the first one is used, and later ads are ignored.
        final NodeList inLines = document.getElementsByTagName("InLine");
        if (inLines.getLength() == 0) {
            return ERROR_NO_AD;
        }
        final Element inLine = (Element) inLines.item(0);

        final List<VASTMediaFile> mediaFiles = new ArrayList<>();
        final NodeList mediaFileElements = inLine.getElementsByTagName("MediaFile");
        for (int i = 0; i < mediaFileElements.getLength(); i++) {
            mediaFiles.add(toMediaFile((Element) mediaFileElements.item(i)));
        }
        // The picker may return null, for an empty list or when no file suits it, and then the
        // no-media code is returned.
        final VASTMediaFile mediaFile = mediaPicker.pickVideo(mediaFiles);
        if (mediaFile == null) {
            return ERROR_NO_MEDIA_FILE;
        }

        // Only the first non-empty ClickThrough is kept. Because texts already drops blank
        // elements, a whitespace-only ClickThrough gives null.
        final List<String> clickThroughs = texts(inLine, "ClickThrough");
        model = new VASTModel(mediaFile,
                texts(inLine, "Impression"),
                clickThroughs.isEmpty() ? null : clickThroughs.get(0),
                texts(inLine, "ClickTracking"),
                texts(inLine, "Error"));
        return LantanoVASTPlayer.ERROR_NONE;
    }

    /**
     * @return El anuncio del ultimo documento procesado sin error, o null
     */
    @Nullable
    public VASTModel getModel() {
        return model;
    }

    @NonNull
    private static VASTMediaFile toMediaFile(@NonNull Element element) {
        final VASTMediaFile mediaFile = new VASTMediaFile();
        mediaFile.setValue(element.getTextContent().trim());
        mediaFile.setId(attribute(element, "id"));
        mediaFile.setDelivery(attribute(element, "delivery"));
        mediaFile.setType(attribute(element, "type"));
        // number trims the value before parsing it, so " 500 " gives 500 and "high" gives null.
        mediaFile.setBitrate(number(attribute(element, "bitrate")));
        mediaFile.setWidth(number(attribute(element, "width")));
        mediaFile.setHeight(number(attribute(element, "height")));
        // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" give false
        // and an absent attribute gives null.
        mediaFile.setScalable(bool(attribute(element, "scalable")));
        mediaFile.setMaintainAspectRatio(bool(attribute(element, "maintainAspectRatio")));
        mediaFile.setApiFramework(attribute(element, "apiFramework"));
        return mediaFile;
    }

    /**
     * Los textos, sin espacios alrededor, de los elementos con ese nombre; los vacios se omiten.
     */
    @NonNull
    private static List<String> texts(@NonNull Element parent, @NonNull String tag) {
        final List<String> result = new ArrayList<>();
        final NodeList elements = parent.getElementsByTagName(tag);
        for (int i = 0; i < elements.getLength(); i++) {
            // getTextContent includes the text of CDATA sections and child elements before
            // trimming.
            final String text = elements.item(i).getTextContent().trim();
            if (!text.isEmpty()) {
                result.add(text);
            }
        }
        return result;
    }

    @Nullable
    private static String attribute(@NonNull Element element, @NonNull String name) {
        // hasAttribute keeps an absent attribute apart from an empty one, since getAttribute alone
        // returns an empty string for both.
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    @Nullable
    private static BigInteger number(@Nullable String value) {
        try {
            // BigInteger accepts any number of digits, so large values do not overflow.
            return value == null ? null : new BigInteger(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private static Boolean bool(@Nullable String value) {
        return value == null ? null : Boolean.valueOf(value.trim());
    }
}
