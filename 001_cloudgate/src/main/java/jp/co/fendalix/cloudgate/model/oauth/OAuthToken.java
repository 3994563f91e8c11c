/*
 * Represents an issued OAuth token with its type, issue time and lifetime, built only through the
 * nested Builder. The constructor derives the expiry time once, as the issue time plus the
 * lifetime.
 */
package jp.co.fendalix.cloudgate.model.oauth;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

import javax.annotation.Nonnull;

import jp.co.fendalix.cloudgate.common.util.Encoding;
import jp.co.fendalix.cloudgate.common.util.Uuid;
import jp.co.fendalix.cloudgate.model.oauth.enums.OAuthTokenType;

import org.joda.time.DateTime;

public class OAuthToken implements Serializable {

    private static final long serialVersionUID = 3000426750080380075L;

    private final String token;
    private final OAuthTokenType tokenType;
    private final DateTime issueTime;
    private final DateTime expiryTime;
    private final long lifetimeInMillis;

    /**
     * Example: an issueTime of 10:00:00 with a lifetime of 90000 ms gives an expiryTime of
     * 10:01:30. The Nonnull markers are not enforced. A null issueTime fails only when the
     * lifetime is positive, with a NullPointerException from plus.
     */
    private OAuthToken(@Nonnull String token, @Nonnull OAuthTokenType tokenType, @Nonnull DateTime issueTime, long lifetimeInMillis) {
        this.token = token;
        this.tokenType = tokenType;
        this.issueTime = issueTime;
        this.lifetimeInMillis = lifetimeInMillis;
        // a non-positive lifetime means the token never expires
        this.expiryTime = lifetimeInMillis > 0 ? issueTime.plus(lifetimeInMillis) : null;
    }

    public String getToken() {
        return token;
    }
    public OAuthTokenType getTokenType() {
        return tokenType;
    }
    public DateTime getIssueTime() {
        return issueTime;
    }
    public DateTime getExpiryTime() {
        return expiryTime;
    }
    public long getLifetimeInMillis() {
        return lifetimeInMillis;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this).
                add("token", token).
                add("tokenType", tokenType).
                add("issueTime", issueTime).
                add("expiryTime", expiryTime).
                add("lifetimeInMillis", lifetimeInMillis).
                toString();
    }

    public static class Builder {

        private String token;
        private OAuthTokenType tokenType;
        private DateTime issueTime;
        /**
         * Defaults to 0, so a token built without calling lifetimeInMillis gets a null expiry
         * time.
         */
        private long lifetimeInMillis;

        /**
         * Passes the values through unchecked, so a token or type never set yields an OAuthToken
         * holding null there.
         */
        public OAuthToken build()
        {
            return new OAuthToken(token, tokenType, issueTime, lifetimeInMillis);
        }

        public Builder token(String token)
        {
            this.token = token;
            return this;
        }

        /**
         * Sets the token to the hex encoding of the bytes from Uuid.newAsBytes, replacing any
         * value given to token. Whichever of the two methods is called last wins.
         */
        public Builder hexUuidToken()
        {
            this.token = Encoding.hexEncode(Uuid.newAsBytes());
            return this;
        }

        public Builder tokenType(OAuthTokenType tokenType)
        {
            this.tokenType = tokenType;
            return this;
        }

        public Builder issueTime(DateTime issueTime)
        {
            this.issueTime = issueTime;
            return this;
        }

        public Builder lifetimeInMillis(long lifetimeInMillis)
        {
            this.lifetimeInMillis = lifetimeInMillis;
            return this;
        }
    }
}
