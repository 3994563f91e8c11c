/*
 * Serializable marker type for yes/no outcomes; it declares no methods.
 */
package jp.co.fendalix.cloudgate.model.otp.yn.store;

import java.io.Serializable;

public interface YesNoResult extends Serializable {

}
