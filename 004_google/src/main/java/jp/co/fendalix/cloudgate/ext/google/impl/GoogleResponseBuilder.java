/*
 * Application-scoped factory that gives each new GoogleResponse the injected @Google Deserializer,
 * together with the caller's return type and media type. The caller still has to supply the
 * HttpResponse through response().
 */
package jp.co.fendalix.cloudgate.ext.google.impl;

import com.google.common.net.MediaType;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import jp.co.fendalix.cloudgate.ext.google.annotation.Google;
import jp.co.fendalix.cloudgate.ext.google.serialization.Deserializer;

@ApplicationScoped
public class GoogleResponseBuilder {

    @Inject
    @Google
    private Deserializer deserializer;

    public <R> GoogleResponse<R> newResponse(Class<R> returnType, MediaType mediaType) {
        return new GoogleResponse<R>(deserializer)
                .returnType(returnType)
                .mediaType(mediaType);
    }
}
