package jp.co.fendalix.cloudgate.model.otp.yn.messages;

import java.io.Serializable;

/**
 * Interface for Yes/No messages.<br/>
 * All Yes/No messages should already have a Yes/No application URL.
 *
 */
public interface YesNoApplication extends Serializable {}
