/*
 * Collects what is known about one OAuth or OpenID Connect authentication in a mutable,
 * serializable holder. It covers the organization and issuer names, the incoming request, the
 * authenticated user, the single sign-on session, the issued token, the client, and which protocol
 * type and flow are in use. The nested value classes are immutable once constructed, and three of
 * them offer a factory that returns an instance with every field null for use as a placeholder.
 * Token is derived from an OAuthToken by fromOAuthToken, which converts the lifetime from
 * milliseconds to seconds. Every field of the holder starts as null or false until its setter is
 * called.
 */
package jp.co.fendalix.cloudgate.model.oauth;

import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.fendalix.cloudgate.model.oauth.enums.OAuthTokenType;

import org.joda.time.DateTime;

/**
 * Silences a static-analysis check about cyclic class dependencies; the nested Token refers to
 * OAuthToken. The annotation has no effect at runtime.
 */
@SuppressWarnings({
        "CyclicClassDependency"
})
public class OAuthAuthenticationInfo implements Serializable {

    private static final long serialVersionUID = 8179229748254487955L;

    // Held separately from AuthenticatedUser's organizationName; no code here keeps the two equal.
    private String organizationName;
    private String identityProviderIssuerName;
    private String serviceProviderIdentifier;
    // Nested members start as null rather than as the empty placeholders, so readers must handle
    // null unless a setter has run.
    private OAuthAuthenticationRequest authAuthenticationRequest;
    private AuthenticatedUser authenticatedUser;
    private SingleSignOnSession singleSignOnSession;
    private Token token;
    private Client client;
    private Type type;
    private TypeFlow typeFlow;
    // Defaults to false and is the only field left out of toString.
    private boolean customerAdminServiceProviderPresent;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getIdentityProviderIssuerName() {
        return identityProviderIssuerName;
    }

    public void setIdentityProviderIssuerName(String identityProviderIssuerName) {
        this.identityProviderIssuerName = identityProviderIssuerName;
    }

    public String getServiceProviderIdentifier() {
        return serviceProviderIdentifier;
    }

    public void setServiceProviderIdentifier(String serviceProviderIdentifier) {
        this.serviceProviderIdentifier = serviceProviderIdentifier;
    }

    public OAuthAuthenticationRequest getAuthAuthenticationRequest() {
        return authAuthenticationRequest;
    }

    public void setAuthAuthenticationRequest(OAuthAuthenticationRequest authAuthenticationRequest) {
        this.authAuthenticationRequest = authAuthenticationRequest;
    }

    public AuthenticatedUser getAuthenticatedUser() {
        return authenticatedUser;
    }

    public void setAuthenticatedUser(AuthenticatedUser authenticatedUser) {
        this.authenticatedUser = authenticatedUser;
    }

    public SingleSignOnSession getSingleSignOnSession() {
        return singleSignOnSession;
    }

    public void setSingleSignOnSession(SingleSignOnSession singleSignOnSession) {
        this.singleSignOnSession = singleSignOnSession;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public TypeFlow getTypeFlow() {
        return typeFlow;
    }

    public void setTypeFlow(TypeFlow typeFlow) {
        this.typeFlow = typeFlow;
    }

    public boolean isCustomerAdminServiceProviderPresent() {
        return customerAdminServiceProviderPresent;
    }

    public void setCustomerAdminServiceProviderPresent(boolean customerAdminServiceProviderPresent) {
        this.customerAdminServiceProviderPresent = customerAdminServiceProviderPresent;
    }

    // Nested values print through their own toString, and a null member prints as null.
    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(this).
                add("organizationName", organizationName).
                add("identityProviderIssuerName", identityProviderIssuerName).
                add("serviceProviderIdentifier", serviceProviderIdentifier).
                add("authAuthenticationRequest", authAuthenticationRequest).
                add("authenticatedUser", authenticatedUser).
                add("singleSignOnSession", singleSignOnSession).
                add("token", token).
                add("client", client).
                add("type", type).
                add("typeFlow", typeFlow).
                toString();
    }

    // Captures the query string and endpoint URI of the incoming authentication request; both may
    // be null, as the empty factory shows.
    public static final class OAuthAuthenticationRequest implements Serializable {
        private static final long serialVersionUID = -7507592123745380973L;

        private final String query;
        private final URI endpointUri;

        /**
         * Each call builds a new instance with both fields null; there is no shared constant and
         * no equals override, so two placeholders are different objects.
         */
        public static OAuthAuthenticationRequest emptyOAuthAuthenticationRequest()
        {
            return new OAuthAuthenticationRequest(null, null);
        }

        public OAuthAuthenticationRequest(String query, URI endpointUri)
        {
            this.query = query;
            this.endpointUri = endpointUri;
        }

        public URI getEndpointUri() {
            return endpointUri;
        }

        public String getQuery() {
            return query;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).
                    add("query", query).
                    add("endpointUri", endpointUri).
                    toString();
        }
    }

    // Identifies the user by organization, realm and user name; none of them is checked for null.
    public static final class AuthenticatedUser implements Serializable {
        private static final long serialVersionUID = -7760144805423358386L;

        private final String organizationName;
        private final String realmName;
        private final String userName;

        /**
         * Returns a new all-null instance on each call, like the other empty factories here.
         */
        public static AuthenticatedUser emptyAuthenticatedUser()
        {
            return new AuthenticatedUser(null, null, null);
        }

        public AuthenticatedUser(String organizationName, String realmName, String userName)
        {
            this.organizationName = organizationName;
            this.realmName = realmName;
            this.userName = userName;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getRealmName() {
            return realmName;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).
                    add("organizationName", organizationName).
                    add("realmName", realmName).
                    add("userName", userName).
                    toString();
        }
    }

    // Keeps the session status as a plain string, its creation time as a Joda DateTime, the relay
    // state and a session token string; any of them may be null.
    public static final class SingleSignOnSession implements Serializable {

        private static final long serialVersionUID = 5988848246108437298L;

        private final String status;
        private final DateTime creationDateTime;
        private final String relayState;
        private final String token;

        /**
         * Returns a new instance with all four fields null.
         */
        public static SingleSignOnSession emptySingleSignOnSession()
        {
            return new SingleSignOnSession(null, null, null, null);
        }

        public SingleSignOnSession(String status, DateTime creationDateTime, String relayState, String token)
        {
            this.status = status;
            this.creationDateTime = creationDateTime;
            this.relayState = relayState;
            this.token = token;
        }

        public String getStatus() {
            return status;
        }

        public DateTime getCreationDateTime() {
            return creationDateTime;
        }

        public String getRelayState() {
            return relayState;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).
                    add("status", status).
                    add("creationDateTime", creationDateTime).
                    add("relayState", relayState).
                    add("token", token).
                    toString();
        }
    }

    // Immutable copy of a token's type, value and times, with the lifetime stored in seconds
    // rather than in the milliseconds OAuthToken uses.
    public static final class Token implements Serializable {

        private static final long serialVersionUID = -5385290744650066531L;

        private final OAuthTokenType type;
        private final String value;
        private final DateTime issueTime;
        private final DateTime expirationTime;
        private final long lifetimeInSecs;

        /**
         * A positive lifetime is converted with TimeUnit, which truncates: 90500 ms becomes 90 s
         * and 999 ms becomes 0. Zero or negative lifetimes pass through unchanged, so -1 stays -1.
         * The expiration time is copied from OAuthToken and is null when the lifetime is not
         * positive. A null argument throws NullPointerException at the first getter call.
         */
        public static Token fromOAuthToken(OAuthToken oAuthToken)
        {
            long lifetime = oAuthToken.getLifetimeInMillis();
            if (lifetime > 0)
            {
                lifetime = TimeUnit.MILLISECONDS.toSeconds(lifetime);
            }

            return new Token(
                    oAuthToken.getTokenType(),
                    oAuthToken.getToken(),
                    oAuthToken.getIssueTime(),
                    oAuthToken.getExpiryTime(),
                    lifetime);
        }

        /**
         * Takes the lifetime already in seconds. The three time values are stored as given, with
         * no check that they agree.
         */
        public Token(OAuthTokenType type, String value, DateTime issueTime, DateTime expirationTime, long lifetimeInSecs)
        {
            this.type = type;
            this.value = value;
            this.issueTime = issueTime;
            this.expirationTime = expirationTime;
            this.lifetimeInSecs = lifetimeInSecs;
        }

        public OAuthTokenType getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public DateTime getIssueTime() {
            return issueTime;
        }

        public DateTime getExpirationTime() {
            return expirationTime;
        }

        public long getLifetimeInSecs() {
            return lifetimeInSecs;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).
                    add("type", type).
                    add("value", value).
                    add("issueTime", issueTime).
                    add("expirationTime", expirationTime).
                    add("lifetimeInSecs", lifetimeInSecs).
                    toString();
        }
    }

    // Describes the OAuth client by display name, client id and scopes.
    public static final class Client implements Serializable {

        private static final long serialVersionUID = -8907100528201042539L;

        private final String clientName;
        private final String clientId;
        private final List<String> scopes;

        /**
         * Stores the scopes list reference it is given; no copy is made here, so later changes the
         * caller makes to that list show through getScopes.
         */
        public Client(String clientName, String clientId, List<String> scopes)
        {
            this.clientName = clientName;
            this.clientId = clientId;
            this.scopes = scopes;
        }

        public String getClientName() {
            return clientName;
        }

        public String getClientId() {
            return clientId;
        }

        public List<String> getScopes() {
            return scopes;
        }

        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper(this).
                    add("clientName", clientName).
                    add("clientId", clientId).
                    add("scopes", scopes).
                    toString();
        }
    }

    // Which protocol the authentication follows; the holder's type stays null until setType is
    // called.
    public enum Type {
        OPENID_CONNECT, OAUTH2
    }

    // Which grant flow produced the authentication: the authorization flow or the client
    // credentials flow.
    public enum TypeFlow {
        AUTHORIZATION_FLOW, CLIENT_CREDENTIALS_FLOW
    }
}
