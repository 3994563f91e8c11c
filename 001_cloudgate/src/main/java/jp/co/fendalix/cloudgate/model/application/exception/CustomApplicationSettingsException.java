/*
 * A checked exception that declares no fields or constructors of its own.
 */
package jp.co.fendalix.cloudgate.model.application.exception;

public class CustomApplicationSettingsException extends Exception {
    private static final long serialVersionUID = -8485371344163160011L;

}
