/*
 * Holds the channel id public key that the client data carries under cid_pubkey, as key type,
 * curve and x and y strings mapped to the JSON keys kty, crv, x and y. ClientData declares its
 * cid_pubkey field with this type, and the string factory below turns a string value into an
 * instance or into null.
 */
package jp.co.fendalix.cloudgate.model.otp.u2f;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.Strings;

import java.io.Serializable;

import jp.co.fendalix.cloudgate.model.util.Json;

/**
 * Data for the "cid_pubkey" field of the client data.
 */
public class ChannelId implements Serializable
{
    private static final long serialVersionUID = 5400674785093323847L;

    @JsonProperty("kty")
    private String keyType;

    @JsonProperty("crv")
    private String curve;

    @JsonProperty("x")
    private String x;

    @JsonProperty("y")
    private String y;

    private final static String UNUSED = "unused";

    /**
     * Returns null for a null or empty string and for the literal "unused", so a cid_pubkey of
     * "unused" leaves ClientData.getChannelId() null; any other string is handed to
     * Json.readJsonObject as JSON text to be read into this class.
     */
    @JsonCreator
    public static ChannelId channelId(String json)
    {
        if (Strings.isNullOrEmpty(json) || UNUSED.equals(json)) {
            return null;
        }
        else {
            return Json.readJsonObject(json, ChannelId.class);
        }
    }

    public ChannelId()
    {
    }

    public ChannelId(String keyType, String curve, String x, String y)
    {
        this();
        this.keyType = keyType;
        this.curve = curve;
        this.x = x;
        this.y = y;
    }

    public String getKeyType()
    {
        return keyType;
    }

    public void setKeyType(String keyType)
    {
        this.keyType = keyType;
    }

    public String getCurve()
    {
        return curve;
    }

    public void setCurve(String curve)
    {
        this.curve = curve;
    }

    public String getX()
    {
        return x;
    }

    public void setX(String x)
    {
        this.x = x;
    }

    public String getY()
    {
        return y;
    }

    public void setY(String y)
    {
        this.y = y;
    }
}
