/*
 * Holds the claims and signing inputs for a JWT as an immutable value, filled in through the
 * nested Builder. Builder.build checks that issuer, subject and audience are non-empty and that
 * both times are set, then calls the private constructor. The access token and private key are
 * optional and may stay null. To derive a changed copy, seed a Builder from an existing instance
 * with usingJwtParam, adjust it with its setters and build again.
 */
package jp.co.fendalix.cloudgate.model.oauth;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;
import java.security.PrivateKey;
import java.util.Date;

import javax.annotation.Nonnull;

public class JwtParam implements Serializable {

    private static final long serialVersionUID = 7884428867961386005L;

    private final String issuer;
    private final String subject;
    private final String audience;
    private final Date expirationTime;
    private final Date issueTime;
    private final String accessToken;
    private final PrivateKey privateKey;

    /**
     * Private so that instances come only from Builder.build, which has already checked the
     * mandatory fields.
     */
    private JwtParam(String issuer, String subject, String audience, Date expirationTime, Date issueTime, String accessToken, PrivateKey privateKey) {
        this.issuer = issuer;
        this.subject = subject;
        this.audience = audience;
        this.expirationTime = expirationTime;
        this.issueTime = issueTime;
        this.accessToken = accessToken;
        this.privateKey = privateKey;
    }

    public String getIssuer() {
        return issuer;
    }

    public String getSubject() {
        return subject;
    }

    public String getAudience() {
        return audience;
    }

    /**
     * Returns the same Date object that was handed to the builder, so whoever else holds that Date
     * holds the stored time too.
     */
    public Date getExpirationTime() {
        return expirationTime;
    }

    public Date getIssueTime() {
        return issueTime;
    }

    /**
     * May be null, because build does not require an access token.
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * May be null, because build does not require a private key.
     */
    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public static class Builder {

        private String issuer;
        private String subject;
        private String audience;
        private Date expirationTime;
        private Date issueTime;
        private String accessToken;
        private PrivateKey privateKey;

        /**
         * The checks run in the order issuer, subject, audience, expiration time, issue time. With
         * several fields missing, the IllegalArgumentException carries the message of the first
         * one. An empty string fails the same way as null. Building does not reset the builder, so
         * build can be called again, with or without further setter calls.
         */
        public JwtParam build()
        {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(issuer), "Issuer is mandatory");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(subject), "Subject is mandatory");
            Preconditions.checkArgument(!Strings.isNullOrEmpty(audience), "Audience is mandatory");
            Preconditions.checkArgument(expirationTime != null, "Expiration Time is mandatory");
            Preconditions.checkArgument(issueTime != null, "Issue Time is mandatory");

            return new JwtParam(issuer, subject, audience, expirationTime, issueTime, accessToken, privateKey);
        }

        /**
         * Overwrites all seven builder fields with the given instance's values, including a null
         * access token or key. Call it before the setters whose values should differ in the copy,
         * or they will be overwritten. A null argument throws IllegalArgumentException even though
         * the parameter is marked Nonnull.
         */
        public Builder usingJwtParam(@Nonnull JwtParam jwtParam)
        {
            Preconditions.checkArgument(jwtParam != null, "JwtParam cannot be null");

            return issuer(jwtParam.getIssuer()).
                    subject(jwtParam.getSubject()).
                    audience(jwtParam.getAudience()).
                    expirationTime(jwtParam.getExpirationTime()).
                    issueTime(jwtParam.getIssueTime()).
                    accessToken(jwtParam.getAccessToken()).
                    privateKey(jwtParam.getPrivateKey());
        }

        public Builder issuer(String issuer)
        {
            this.issuer = issuer;
            return this;
        }

        public Builder subject(String subject)
        {
            this.subject = subject;
            return this;
        }

        public Builder audience(String audience)
        {
            this.audience = audience;
            return this;
        }

        public Builder expirationTime(Date expirationTime)
        {
            this.expirationTime = expirationTime;
            return this;
        }

        public Builder issueTime(Date issueTime)
        {
            this.issueTime = issueTime;
            return this;
        }

        public Builder accessToken(String accessToken)
        {
            this.accessToken = accessToken;
            return this;
        }

        public Builder privateKey(PrivateKey privateKey)
        {
            this.privateKey = privateKey;
            return this;
        }
    }
}
